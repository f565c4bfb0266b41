/*
 * Connects an AppointmentConfirm to its layout. The constructor assigns one image view, seven text
 * views and two linear layouts to the target's fields. It also wires the confirm button to
 * target.confirm(). The button is kept in its own field so that unbind can remove its listener
 * after nulling the target's fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentConfirm_ViewBinding implements Unbinder {
  private AppointmentConfirm target;

  private View confirmBtt;

  public AppointmentConfirm_ViewBinding(final AppointmentConfirm target, View source) {
    this.target = target;

    target.docPicture = Utils.findRequiredViewAsType(source, R.id.docPicture, "field 'docPicture'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.docName, "field 'docName'", PSTextView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.specialtyName = Utils.findRequiredViewAsType(source, R.id.specialtyName, "field 'specialtyName'", PSTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointmentDate, "field 'appointmentDate'", PSTextView.class);
    target.paymentName = Utils.findRequiredViewAsType(source, R.id.paymentName, "field 'paymentName'", PSTextView.class);
    target.paymentCostValue = Utils.findRequiredViewAsType(source, R.id.paymentCostValue, "field 'paymentCostValue'", PSTextView.class);
    // The paymentCost field is filled from the view with id paymentType, so this field's name and
    // its id differ.
    target.paymentCost = Utils.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentCost'", PSTextView.class);
    target.llPaymentName = Utils.findRequiredViewAsType(source, R.id.llPaymentName, "field 'llPaymentName'", LinearLayout.class);
    target.llPaymentValue = Utils.findRequiredViewAsType(source, R.id.llPaymentValue, "field 'llPaymentValue'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirmBtt, "method 'confirm'");
    confirmBtt = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same frame, so a quick double tap calls confirm() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentConfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docPicture = null;
    target.docName = null;
    target.pacientName = null;
    target.specialtyName = null;
    target.appointmentDate = null;
    target.paymentName = null;
    target.paymentCostValue = null;
    target.paymentCost = null;
    target.llPaymentName = null;
    target.llPaymentValue = null;

    // Removing the listener drops the anonymous listener's reference to the target, which would
    // otherwise stay reachable through the button.
    confirmBtt.setOnClickListener(null);
    confirmBtt = null;
  }
}
