/*
 * Wires ElectronicPaymentActivity's views and click handlers on top of the bindings its
 * BaseActivity_ViewBinding parent sets up, and later tears them down. The constructor looks up
 * each view in the source hierarchy and stores three of them in activity fields. It attaches
 * debounced listeners so that both cancelIcon and cancelText call confirmCancel. unbind clears
 * those fields and listeners, then unbinds the parent.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ElectronicPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ElectronicPaymentActivity target;

  /**
   * Holds the cancelIcon view so unbind can detach its listener; view2951 does the same for
   * cancelText.
   */
  private View view2952;

  private View view2951;

  public ElectronicPaymentActivity_ViewBinding(ElectronicPaymentActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ElectronicPaymentActivity_ViewBinding(ElectronicPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", LinearLayout.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'nextText'", PSTextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
    target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
    view2952 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a double tap does not run confirmCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    // cancelText is looked up only for its click handler and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
    view2951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentLayout = null;
    target.nextText = null;
    target.nextIcon = null;
    target.cancelIcon = null;

    view2952.setOnClickListener(null);
    view2952 = null;
    view2951.setOnClickListener(null);
    view2951 = null;

    super.unbind();
  }
}
