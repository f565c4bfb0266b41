/*
 * Binds R.layout.fragment_schdeule_appointment_dialog, a ConstraintLayout holding two buttons and
 * one text view. Both inflate overloads end in bind. bind looks up btnCloseDialog,
 * btnScheduleAppointment and tvScheduleAppointment in that order. It builds the binding only when
 * all three exist, and otherwise throws naming the first absent id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentSchdeuleAppointmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id btnCloseDialog is also used by FragmentOpenConsultationNewDialogBinding. Each bind
   * searches only under its own root, so the two layouts do not clash.
   */
  @NonNull
  public final Button btnCloseDialog;

  @NonNull
  public final Button btnScheduleAppointment;

  @NonNull
  public final PSTextView tvScheduleAppointment;

  private FragmentSchdeuleAppointmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCloseDialog, @NonNull Button btnScheduleAppointment,
      @NonNull PSTextView tvScheduleAppointment) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnScheduleAppointment = btnScheduleAppointment;
    this.tvScheduleAppointment = tvScheduleAppointment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchdeuleAppointmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchdeuleAppointmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView keeps the returned root for bind, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_schdeule_appointment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchdeuleAppointmentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a lookup returns null the break leaves id naming that
    // view for the message below.
    missingId: {
      id = R.id.btnCloseDialog;
      Button btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnScheduleAppointment;
      Button btnScheduleAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleAppointment == null) {
        break missingId;
      }

      id = R.id.tvScheduleAppointment;
      PSTextView tvScheduleAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleAppointment == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, after
      // all three lookups have passed.
      return new FragmentSchdeuleAppointmentDialogBinding((ConstraintLayout) rootView,
          btnCloseDialog, btnScheduleAppointment, tvScheduleAppointment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
