/*
 * Binds ContactConfirmDialogFragment to its layout. It fills two text fields and a phone-code
 * spinner from the source view, then wires the confirm and cancel buttons to the fragment's
 * confirmCancelConsultation and closeCancelConsultationDialog methods through debouncing
 * listeners. unbind clears the fields and listeners and can run only once.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactConfirmDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ContactConfirmDialogFragment target;

  private View btnContactConfirm;

  private View btnCancelContactConfirm;

  @UiThread
  public ContactConfirmDialogFragment_ViewBinding(final ContactConfirmDialogFragment target,
      View source) {
    this.target = target;

    target.etContactConfirmPhone = Utils.findRequiredViewAsType(source, R.id.etContactConfirmPhone, "field 'etContactConfirmPhone'", PSEditText.class);
    target.etContactConfirmEmail = Utils.findRequiredViewAsType(source, R.id.etContactConfirmEmail, "field 'etContactConfirmEmail'", PSEditText.class);
    target.spInternationalPhoneCode = Utils.findRequiredViewAsType(source, R.id.spInternationalPhoneCode, "field 'spInternationalPhoneCode'", Spinner.class);
    View view;
    // The confirm button goes to the fragment's confirmCancelConsultation method under that name.
    view = Utils.findRequiredView(source, R.id.btnContactConfirm, "method 'confirmCancelConsultation'");
    btnContactConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancelConsultation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelContactConfirm, "method 'closeCancelConsultationDialog'");
    btnCancelContactConfirm = view;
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
    ContactConfirmDialogFragment target = this.target;
    // A repeated unbind throws instead of touching the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContactConfirmPhone = null;
    target.etContactConfirmEmail = null;
    target.spInternationalPhoneCode = null;

    // Detaching the listeners drops their captured references to the fragment before the button
    // views are released.
    btnContactConfirm.setOnClickListener(null);
    btnContactConfirm = null;
    btnCancelContactConfirm.setOnClickListener(null);
    btnCancelContactConfirm = null;
  }
}
