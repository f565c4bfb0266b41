/*
 * Gives typed access to the views of the element_pspatient_card layout, so a caller can fill in a
 * patient card without looking views up again. The inflate overloads build the tree and pass it to
 * bind, or a caller can hand bind a tree it already has. bind finds six required children in a
 * fixed order and stores them, with the LinearLayout root, in final fields. If a child is absent,
 * it throws a NullPointerException naming that view's resource.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Represents  element pspatient card binding.
 */
public final class ElementPspatientCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is final and set once by the private constructor, so a binding stays tied to
   * the one tree it was built from; a new inflation needs a new binding.
   */
  @NonNull
  public final CardView cardPatient;

  @NonNull
  public final PSTextView patientAge;

  @NonNull
  public final PSTextView patientDischargeDate;

  @NonNull
  public final PSTextView patientIdentification;

  @NonNull
  public final PSTextView patientName;

  @NonNull
  public final ImageView patientPic;

  private ElementPspatientCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardPatient, @NonNull PSTextView patientAge,
      @NonNull PSTextView patientDischargeDate, @NonNull PSTextView patientIdentification,
      @NonNull PSTextView patientName, @NonNull ImageView patientPic) {
    this.rootView = rootView;
    this.cardPatient = cardPatient;
    this.patientAge = patientAge;
    this.patientDischargeDate = patientDischargeDate;
    this.patientIdentification = patientIdentification;
    this.patientName = patientName;
    this.patientPic = patientPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML are not resolved against any container.
   */
  @NonNull
  public static ElementPspatientCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPspatientCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve the root's layout params, and attachment is left to
    // addView below. Passing true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.element_pspatient_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPspatientCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the search, so when a view is absent and control breaks out
    // of this block, id still names that view. For example, if card_patient is found but
    // patientAge is not, id holds R.id.patientAge, and the message reports it.
    missingId: {
      id = R.id.card_patient;
      CardView cardPatient = ViewBindings.findChildViewById(rootView, id);
      if (cardPatient == null) {
        break missingId;
      }

      id = R.id.patientAge;
      PSTextView patientAge = ViewBindings.findChildViewById(rootView, id);
      if (patientAge == null) {
        break missingId;
      }

      id = R.id.patientDischargeDate;
      PSTextView patientDischargeDate = ViewBindings.findChildViewById(rootView, id);
      if (patientDischargeDate == null) {
        break missingId;
      }

      id = R.id.patientIdentification;
      PSTextView patientIdentification = ViewBindings.findChildViewById(rootView, id);
      if (patientIdentification == null) {
        break missingId;
      }

      id = R.id.patientName;
      PSTextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.patientPic;
      ImageView patientPic = ViewBindings.findChildViewById(rootView, id);
      if (patientPic == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout. Any other root fails
      // here with a ClassCastException, even after every lookup has succeeded.
      return new ElementPspatientCardBinding((LinearLayout) rootView, cardPatient, patientAge,
          patientDischargeDate, patientIdentification, patientName, patientPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
