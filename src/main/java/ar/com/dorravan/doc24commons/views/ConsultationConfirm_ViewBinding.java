/*
 * Connects ConsultationConfirm to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target, and gives the three buttons click
 * listeners that call confirm, try2pay and verifyPayment. unbind clears those fields and listeners
 * and may run only once.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsultationConfirm_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ConsultationConfirm target;

  /**
   * The three button views are kept so unbind can remove their listeners.
   */
  private View confirmBttView;

  private View payBttView;

  private View verifyBttView;

  public ConsultationConfirm_ViewBinding(final ConsultationConfirm target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.confirmBtt, "field 'confirmBtt' and method 'confirm'");
    target.confirmBtt = Utils.castView(view, R.id.confirmBtt, "field 'confirmBtt'", PSButton.class);
    confirmBttView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // confirm receives the clicked view; the other two handlers take no arguments.
        target.confirm(p0);
      }
    });
    // The remaining views are looked up and cast in one step each.
    target.paymentName = Utils.findRequiredViewAsType(source, R.id.paymentName, "field 'paymentName'", PSTextView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacienteName, "field 'pacientName'", PSTextView.class);
    target.paymentCost = Utils.findRequiredViewAsType(source, R.id.paymentCostValue, "field 'paymentCost'", PSTextView.class);
    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacientPic, "field 'pacientPic'", ImageView.class);
    target.paymentTypeText = Utils.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentTypeText'", PSTextView.class);
    target.specialtyName = Utils.findRequiredViewAsType(source, R.id.specialtyName, "field 'specialtyName'", PSTextView.class);
    target.specialtyLayout = Utils.findRequiredViewAsType(source, R.id.specialtyLayout, "field 'specialtyLayout'", LinearLayout.class);
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", LinearLayout.class);
    target.confirmBttLayout = Utils.findRequiredViewAsType(source, R.id.confirmBttLayout, "field 'confirmBttLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.payBtt, "field 'payBtt' and method 'try2pay'");
    target.payBtt = Utils.castView(view, R.id.payBtt, "field 'payBtt'", PSButton.class);
    payBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.try2pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.verifyBtt, "field 'verifyBtt' and method 'verifyPayment'");
    target.verifyBtt = Utils.castView(view, R.id.verifyBtt, "field 'verifyBtt'", PSButton.class);
    verifyBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyPayment();
      }
    });
    target.llPaymentName = Utils.findRequiredViewAsType(source, R.id.llPaymentName, "field 'llPaymentName'", LinearLayout.class);
    target.llPaymentValue = Utils.findRequiredViewAsType(source, R.id.llPaymentValue, "field 'llPaymentValue'", LinearLayout.class);
    target.tvPaymentMethodType = Utils.findRequiredViewAsType(source, R.id.payment_method_type, "field 'tvPaymentMethodType'", PSTextView.class);
  }

  @Override
  public void unbind() {
    ConsultationConfirm target = this.target;
    // A second call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the target holds no views after unbinding.
    target.confirmBtt = null;
    target.paymentName = null;
    target.pacientName = null;
    target.paymentCost = null;
    target.pacientPic = null;
    target.paymentTypeText = null;
    target.specialtyName = null;
    target.specialtyLayout = null;
    target.paymentLayout = null;
    target.confirmBttLayout = null;
    target.payBtt = null;
    target.verifyBtt = null;
    target.llPaymentName = null;
    target.llPaymentValue = null;
    target.tvPaymentMethodType = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the target.
    confirmBttView.setOnClickListener(null);
    confirmBttView = null;
    payBttView.setOnClickListener(null);
    payBttView = null;
    verifyBttView.setOnClickListener(null);
    verifyBttView = null;
  }
}
