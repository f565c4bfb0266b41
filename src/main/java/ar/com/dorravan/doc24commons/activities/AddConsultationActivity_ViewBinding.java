/*
 * Binds AddConsultationActivity's layout, footer and cancel views to ids under a root view, and
 * undoes that binding on unbind. The constructor first calls BaseActivity_ViewBinding. It then
 * finds each required view, stores it on the activity where there is a matching field, and keeps
 * its own reference to each clickable view. The next text and next icon both forward to footerNext
 * with the clicked view. The cancel icon and cancel text both call confirmCancel. unbind reverses
 * these steps in the same order and ends by delegating to the superclass.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddConsultationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared first in unbind, so that a null here marks the bindings as already released.
   */
  private AddConsultationActivity target;

  private View nextTextView;

  private View nextIconView;

  private View cancelIconView;

  private View cancelTextView;

  public AddConsultationActivity_ViewBinding(AddConsultationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddConsultationActivity_ViewBinding(final AddConsultationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The consultationLayout field is filled from the socialRegisterLayout id, so that id must be
    // present in this activity's layout or the lookup throws.
    target.consultationLayout = Utils.findRequiredViewAsType(source, R.id.socialRegisterLayout, "field 'consultationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'footerNext'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets footerNext tell whether the text or the icon was tapped.
        target.footerNext(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextIcon, "field 'nextIcon' and method 'footerNext'");
    target.nextIcon = Utils.castView(view, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    nextIconView = view;
    // A debounced listener ignores further taps until the current click has been handled, so a
    // quick double tap calls footerNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.footerNext(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
    target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    AddConsultationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing steps means any repeat call hits the check above.
    this.target = null;

    target.consultationLayout = null;
    target.nextText = null;
    target.nextIcon = null;
    target.cancelIcon = null;

    // Listeners are removed from the kept views, so the views no longer reference the activity
    // through their click handlers.
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    nextIconView.setOnClickListener(null);
    nextIconView = null;
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;

    // The base class clears its own bindings last, after this subclass has released everything it
    // set up.
    super.unbind();
  }
}
