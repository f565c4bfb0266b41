/*
 * Binds the content_appointment_confirm2 layout, whose root is a ConstraintLayout, to typed
 * references for its four icon views and nine PSTextView labels and values. There are two ways in:
 * inflate builds the view tree, optionally adds it to a parent, and then hands it to bind; bind
 * takes an existing tree, looks up every child by id and builds the binding. If any required child
 * is absent, bind throws a NullPointerException naming that id, so a binding is never returned
 * half-filled. All fields are final and set once in the private constructor, so a binding always
 * reflects the tree it was built from.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentAppointmentConfirm2Binding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as ConstraintLayout so callers get the
   * concrete layout class without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontAwesomeIconTextView iconDate;

  @NonNull
  public final FontAwesomeIconTextView iconPatient;

  @NonNull
  public final FontAwesomeIconTextView iconPayment;

  @NonNull
  public final FontAwesomeIconTextView iconProfessional;

  @NonNull
  public final PSTextView tvConfirm;

  @NonNull
  public final PSTextView tvDate;

  @NonNull
  public final PSTextView tvDateValue;

  @NonNull
  public final PSTextView tvPatient;

  @NonNull
  public final PSTextView tvPatientName;

  @NonNull
  public final PSTextView tvPayment;

  @NonNull
  public final PSTextView tvPaymentName;

  @NonNull
  public final PSTextView tvProfessional;

  @NonNull
  public final PSTextView tvProfessionalName;

  /**
   * The same object as rootView, because bind passes the root cast to ConstraintLayout for both
   * constructor arguments; it is not looked up as a child.
   */
  @NonNull
  public final ConstraintLayout viewGroup;

  private ContentAppointmentConfirm2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FontAwesomeIconTextView iconDate, @NonNull FontAwesomeIconTextView iconPatient,
      @NonNull FontAwesomeIconTextView iconPayment,
      @NonNull FontAwesomeIconTextView iconProfessional, @NonNull PSTextView tvConfirm,
      @NonNull PSTextView tvDate, @NonNull PSTextView tvDateValue, @NonNull PSTextView tvPatient,
      @NonNull PSTextView tvPatientName, @NonNull PSTextView tvPayment,
      @NonNull PSTextView tvPaymentName, @NonNull PSTextView tvProfessional,
      @NonNull PSTextView tvProfessionalName, @NonNull ConstraintLayout viewGroup) {
    this.rootView = rootView;
    this.iconDate = iconDate;
    this.iconPatient = iconPatient;
    this.iconPayment = iconPayment;
    this.iconProfessional = iconProfessional;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
    this.tvDateValue = tvDateValue;
    this.tvPatient = tvPatient;
    this.tvPatientName = tvPatientName;
    this.tvPayment = tvPayment;
    this.tvPaymentName = tvPaymentName;
    this.tvProfessional = tvProfessional;
    this.tvProfessionalName = tvProfessionalName;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout params are not resolved against any
   * container and the view is not attached anywhere.
   */
  @NonNull
  public static ContentAppointmentConfirm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAppointmentConfirm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout params suited to
    // that parent without adding the view. The optional attach is then done by hand below. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_appointment_confirm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding goes through the same lookup path as an externally inflated view, so both entry
    // points enforce the same required children.
    return bind(root);
  }

  @NonNull
  public static ContentAppointmentConfirm2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // The lookups run in a fixed order and id is overwritten before each one, so after a break id
    // holds the first missing view in that order. For example, if both tv_date and tv_patient_name
    // are absent, the error names tv_date.
    missingId: {
      id = R.id.iconDate;
      FontAwesomeIconTextView iconDate = ViewBindings.findChildViewById(rootView, id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.iconPatient;
      FontAwesomeIconTextView iconPatient = ViewBindings.findChildViewById(rootView, id);
      if (iconPatient == null) {
        break missingId;
      }

      id = R.id.iconPayment;
      FontAwesomeIconTextView iconPayment = ViewBindings.findChildViewById(rootView, id);
      if (iconPayment == null) {
        break missingId;
      }

      id = R.id.iconProfessional;
      FontAwesomeIconTextView iconProfessional = ViewBindings.findChildViewById(rootView, id);
      if (iconProfessional == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      PSTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_date;
      PSTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_value;
      PSTextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tv_patient;
      PSTextView tvPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvPatient == null) {
        break missingId;
      }

      id = R.id.tv_patient_name;
      PSTextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      PSTextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_name;
      PSTextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      id = R.id.tv_professional;
      PSTextView tvProfessional = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
        break missingId;
      }

      id = R.id.tv_professional_name;
      PSTextView tvProfessionalName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionalName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, for instance when bind is
      // handed a view inflated from a different layout that happens to contain these ids.
      ConstraintLayout viewGroup = (ConstraintLayout) rootView;

      return new ContentAppointmentConfirm2Binding((ConstraintLayout) rootView, iconDate,
          iconPatient, iconPayment, iconProfessional, tvConfirm, tvDate, tvDateValue, tvPatient,
          tvPatientName, tvPayment, tvPaymentName, tvProfessional, tvProfessionalName, viewGroup);
    }
    // This line is reached only through a break, because the block otherwise ends in a return.
    // getResourceName turns the numeric id into the full "package:id/name" form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
