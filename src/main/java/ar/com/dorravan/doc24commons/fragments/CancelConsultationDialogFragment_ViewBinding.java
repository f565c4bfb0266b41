/*
 * Binds CancelConsultationDialogFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It then attaches debouncing click
 * listeners to three buttons, each forwarding to a fragment method. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSRate;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CancelConsultationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CancelConsultationDialogFragment target;

  /**
   * The button views are kept only so that unbind can detach their listeners.
   */
  private View btnConfirmCancelConsultation;

  private View btnScheduleAppointment;

  private View btnCloseCancelConsultationDialog;

  @UiThread
  public CancelConsultationDialogFragment_ViewBinding(final CancelConsultationDialogFragment target,
      View source) {
    this.target = target;

    // A missing view or a wrong view type fails here, and the quoted string names the field in the
    // error.
    target.spCancelConsultationCause = Utils.findRequiredViewAsType(source, R.id.spCancelConsultationCause, "field 'spCancelConsultationCause'", Spinner.class);
    target.etDetailCancelConsultation = Utils.findRequiredViewAsType(source, R.id.etDetailCancelConsultation, "field 'etDetailCancelConsultation'", PSEditText.class);
    target.experienceRate = Utils.findRequiredViewAsType(source, R.id.experienceRate, "field 'experienceRate'", PSRate.class);
    target.rlScheduleAppointment = Utils.findRequiredViewAsType(source, R.id.rl_appointment, "field 'rlScheduleAppointment'", RelativeLayout.class);
    target.rlCauseCancel = Utils.findRequiredViewAsType(source, R.id.rl_cause_cancel, "field 'rlCauseCancel'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirmCancelConsultation, "method 'confirmCancelConsultation'");
    btnConfirmCancelConsultation = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancelConsultation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScheduleAppointment, "method 'scheduleAppointment'");
    btnScheduleAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduleAppointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseCancelConsultationDialog, "method 'closeCancelConsultationDialog'");
    btnCloseCancelConsultationDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCancelConsultationDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelConsultationDialogFragment target = this.target;
    // A second call fails rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spCancelConsultationCause = null;
    target.etDetailCancelConsultation = null;
    target.experienceRate = null;
    target.rlScheduleAppointment = null;
    target.rlCauseCancel = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    btnConfirmCancelConsultation.setOnClickListener(null);
    btnConfirmCancelConsultation = null;
    btnScheduleAppointment.setOnClickListener(null);
    btnScheduleAppointment = null;
    btnCloseCancelConsultationDialog.setOnClickListener(null);
    btnCloseCancelConsultationDialog = null;
  }
}
