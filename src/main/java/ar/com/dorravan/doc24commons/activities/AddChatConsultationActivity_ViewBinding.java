/*
 * Binds AddChatConsultationActivity's fields and cancel click handlers to views found under a root
 * view, and undoes that wiring on unbind. The constructor first lets BaseActivity_ViewBinding bind
 * its own views. It then looks up each required view by id, assigns it to the activity, and
 * attaches debounced listeners that call confirmCancel. unbind should run once after construction:
 * it clears this class's references and listeners, then delegates to the superclass.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddChatConsultationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can clear the activity's fields; null means unbind has already run.
   */
  private AddChatConsultationActivity target;

  private View cancelIconView;

  private View cancelTextView;

  public AddChatConsultationActivity_ViewBinding(AddChatConsultationActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddChatConsultationActivity_ViewBinding(final AddChatConsultationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chatLayout, "field 'chatLayout'", LinearLayout.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'nextText'", PSTextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    View view;
    // The cancel icon is both a field and a click target, so it is found once and then cast, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
    target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmCancel();
      }
    });
    // The cancel text only gets a listener and is not stored on the activity; it routes to the
    // same confirmCancel as the icon.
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
    AddChatConsultationActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLayout = null;
    target.nextText = null;
    target.nextIcon = null;
    target.cancelIcon = null;

    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;

    super.unbind();
  }
}
