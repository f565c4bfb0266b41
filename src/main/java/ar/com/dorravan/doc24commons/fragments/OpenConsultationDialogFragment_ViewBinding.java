/*
 * Connects an OpenConsultationDialogFragment to its inflated layout. The constructor looks up each
 * required view in source, assigns it to the fragment's fields, and attaches debouncing listeners
 * that forward taps on confirm_case and cancel_case to confirmCase and cancelCase. unbind reverses
 * this by clearing the fragment's view fields and the listeners, and it may run only once.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenConsultationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is null after unbind.
   */
  private OpenConsultationDialogFragment target;

  /**
   * Kept, like cancelCaseView, so unbind can detach the listener.
   */
  private View confirmCaseView;

  private View cancelCaseView;

  public OpenConsultationDialogFragment_ViewBinding(final OpenConsultationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted string names the field
    // in that error.
    target.dialogTitle = Utils.findRequiredView(source, R.id.layoutOngoingTitle, "field 'dialogTitle'");
    target.txtConsultationDate = Utils.findRequiredViewAsType(source, R.id.consultation_date, "field 'txtConsultationDate'", PSTextView.class);
    target.txtConsultationPatient = Utils.findRequiredViewAsType(source, R.id.consultation_patient, "field 'txtConsultationPatient'", PSTextView.class);
    target.txtConsultationSpcialty = Utils.findRequiredViewAsType(source, R.id.consultation_speciaty, "field 'txtConsultationSpcialty'", PSTextView.class);
    target.txtConsultationReason = Utils.findRequiredViewAsType(source, R.id.consultation_reason, "field 'txtConsultationReason'", PSTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_case, "method 'confirmCase'");
    confirmCaseView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run confirmCase
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmCase(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_case, "method 'cancelCase'");
    cancelCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelCase(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OpenConsultationDialogFragment target = this.target;
    // A second unbind throws rather than doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.txtConsultationDate = null;
    target.txtConsultationPatient = null;
    target.txtConsultationSpcialty = null;
    target.txtConsultationReason = null;

    // Removing the listeners drops their references to the fragment.
    confirmCaseView.setOnClickListener(null);
    confirmCaseView = null;
    cancelCaseView.setOnClickListener(null);
    cancelCaseView = null;
  }
}
