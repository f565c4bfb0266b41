/*
 * Links a ScheduleAppointmentDialogFragment's message text view and schedule button to the layout
 * and routes clicks to openSchedule and closeDialog. The constructor must see both buttons and the
 * text view in the source layout; unbind nulls the fragment's fields, detaches both listeners and
 * can run only once.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.Button;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduleAppointmentDialogFragment_ViewBinding implements Unbinder {
  private ScheduleAppointmentDialogFragment target;

  private View openScheduleView;

  private View closeDialogView;

  public ScheduleAppointmentDialogFragment_ViewBinding(
      final ScheduleAppointmentDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a PSTextView fails here with the field description in the
    // error.
    target.tvScheduleAppointment = Utils.findRequiredViewAsType(source, R.id.tvScheduleAppointment, "field 'tvScheduleAppointment'", PSTextView.class);
    view = Utils.findRequiredView(source, R.id.btnScheduleAppointment, "field 'btnScheduleAppointment' and method 'openSchedule'");
    target.btnScheduleAppointment = Utils.castView(view, R.id.btnScheduleAppointment, "field 'btnScheduleAppointment'", Button.class);
    openScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSchedule();
      }
    });
    // The close button has no field on the fragment, so closeDialogView is the only reference kept
    // to detach its listener later.
    view = Utils.findRequiredView(source, R.id.btnCloseDialog, "method 'closeDialog'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleAppointmentDialogFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScheduleAppointment = null;
    target.btnScheduleAppointment = null;

    // The listeners capture the fragment, so removing them drops the views' hold on it.
    openScheduleView.setOnClickListener(null);
    openScheduleView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
