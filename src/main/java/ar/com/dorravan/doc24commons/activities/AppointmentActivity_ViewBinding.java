/*
 * Binds the appointment screen's views and click handlers to an AppointmentActivity, on top of the
 * base binding. The constructor finds each required view under a root view, stores it in the
 * activity's fields, and gives three buttons debounced click listeners that call activity methods.
 * It keeps those three button views so unbind can remove their listeners. Unbind clears everything
 * and then calls the base unbind; it can run only once.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentActivity target;

  private View startBttView;
  private View enterBttView;
  private View cancelBttView;

  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    // The base binding runs first, so its views are bound before the ones below.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required, and the quoted text names the field in the error raised when the id
    // is absent or the view has another type.
    target.docPicture = Utils.findRequiredViewAsType(source, R.id.docPicture, "field 'docPicture'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.docName, "field 'docName'", PSTextView.class);
    target.specialtyName = Utils.findRequiredViewAsType(source, R.id.specialtyName, "field 'specialtyName'", PSTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointmentDate, "field 'appointmentDate'", PSTextView.class);
    target.paymentName = Utils.findRequiredViewAsType(source, R.id.paymentName, "field 'paymentName'", PSTextView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    // One lookup serves as both the field and the click target, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.startBtt, "field 'startBtt' and method 'verifyAppointment'");
    target.startBtt = Utils.castView(view, R.id.startBtt, "field 'startBtt'", PSIconifyTextButton.class);
    startBttView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so
    // verifyAppointment is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.verifyAppointment(clicked);
      }
    });
    target.waitingLayout = Utils.findRequiredView(source, R.id.waitingLayout, "field 'waitingLayout'");
    target.paymentLayout = Utils.findRequiredView(source, R.id.paymentLayout, "field 'paymentLayout'");
    target.paymentCostLayout = Utils.findRequiredView(source, R.id.paymentCostLayout, "field 'paymentCostLayout'");
    target.appointmentCost = Utils.findRequiredViewAsType(source, R.id.appointmentCost, "field 'appointmentCost'", PSTextView.class);
    target.paymentNameLayout = Utils.findRequiredView(source, R.id.paymentNameLayout, "field 'paymentNameLayout'");
    // Only click handlers are bound for enterBtt and cancelBtt, and this class keeps their views
    // only for unbind.
    view = Utils.findRequiredView(source, R.id.enterBtt, "method 'addScheduledConsultation'");
    enterBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addScheduledConsultation(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtt, "method 'cancelAppointment'");
    cancelBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelAppointment(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    // The target is cleared on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docPicture = null;
    target.docName = null;
    target.specialtyName = null;
    target.appointmentDate = null;
    target.paymentName = null;
    target.pacientName = null;
    target.startBtt = null;
    target.waitingLayout = null;
    target.paymentLayout = null;
    target.paymentCostLayout = null;
    target.appointmentCost = null;
    target.paymentNameLayout = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    startBttView.setOnClickListener(null);
    startBttView = null;
    enterBttView.setOnClickListener(null);
    enterBttView = null;
    cancelBttView.setOnClickListener(null);
    cancelBttView = null;

    super.unbind();
  }
}
