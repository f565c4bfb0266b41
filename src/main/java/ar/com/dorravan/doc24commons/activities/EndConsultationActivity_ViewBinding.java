/*
 * Binds EndConsultationActivity's notification icon field and routes taps on btn_exit to callExit
 * through a debounced listener, extending the base activity bindings. unbind clears the field and
 * the exit button's listener before delegating to the parent. A second call throws, because target
 * is already null.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSNotificationCount;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EndConsultationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EndConsultationActivity target;

  private View view2994;

  public EndConsultationActivity_ViewBinding(EndConsultationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EndConsultationActivity_ViewBinding(EndConsultationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iconNotification = Utils.findRequiredViewAsType(source, R.id.iconNotification, "field 'iconNotification'", PSNotificationCount.class);
    // btn_exit is required only for its click handler, so a layout without it fails here at bind
    // time rather than on tap.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'callExit'");
    view2994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callExit();
      }
    });
  }

  @Override
  public void unbind() {
    EndConsultationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconNotification = null;

    view2994.setOnClickListener(null);
    view2994 = null;

    super.unbind();
  }
}
