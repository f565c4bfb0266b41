/*
 * Wires an EditPersonActivity to its layout. The constructor finds the edit layout, the next icon
 * and text, and the cancel icon and text in a source view, and stores them on the activity. It
 * also attaches debounced click listeners to the four clickable views; next calls footerNext and
 * cancel calls confirmCancel. Each clickable view is also kept in a private field so that unbind
 * can detach its listener later. A binding can be unbound only once.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditPersonActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditPersonActivity target;

  private View viewCancelText;

  private View viewNextIcon;

  private View viewCancelIcon;

  private View viewNextText;

  public EditPersonActivity_ViewBinding(EditPersonActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonActivity_ViewBinding(final EditPersonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.nextIcon, "field 'nextIcon' and method 'footerNext'");
    target.nextIcon = Utils.castView(view, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    viewNextIcon = view;
    // Both next views route to the same footerNext handler and pass the clicked view; the
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.footerNext(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'footerNext'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
    viewNextText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.footerNext(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
    // Cancel views are stored as plain View without a cast, and their handler takes no argument.
    target.cancelIcon = view;
    viewCancelIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "field 'cancelText' and method 'confirmCancel'");
    target.cancelText = view;
    viewCancelText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLayout = null;
    target.nextIcon = null;
    target.nextText = null;
    target.cancelIcon = null;
    target.cancelText = null;

    // Detaching each listener drops the anonymous listener, which holds a reference to the
    // activity.
    viewNextIcon.setOnClickListener(null);
    viewNextIcon = null;
    viewNextText.setOnClickListener(null);
    viewNextText = null;
    viewCancelIcon.setOnClickListener(null);
    viewCancelIcon = null;
    viewCancelText.setOnClickListener(null);
    viewCancelText = null;

    // The base class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
