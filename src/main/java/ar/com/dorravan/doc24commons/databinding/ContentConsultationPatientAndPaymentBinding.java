/*
 * Wraps the content_consultation_patient_and_payment layout: a NestedScrollView root holding three
 * PSAwesomeButtons, a PSEditText, two RecyclerViews, a ProgressBar, a PSPaymentTupleCard and four
 * PSTextViews. Both inflate methods inflate the layout and pass its root to bind. bind resolves
 * all twelve views in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException with that id's resource name. A binding is built only when every view is
 * present, so its public fields are all non-null.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSAwesomeButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSPaymentTupleCard;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentConsultationPatientAndPaymentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to NestedScrollView, and getRoot returns it as the
   * ViewBinding root.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Several fields differ from their resource ids: this one is bound from btt_add_Insurance,
   * bttAddPerson from btt_add_person, bttNextStep from btt_next_step, fieldVoucher from
   * field_voucher and progressBar from progress_bar. Error messages show the id form.
   */
  @NonNull
  public final PSAwesomeButton bttAddInsurance;

  @NonNull
  public final PSAwesomeButton bttAddPerson;

  @NonNull
  public final PSAwesomeButton bttNextStep;

  @NonNull
  public final PSEditText fieldVoucher;

  @NonNull
  public final RecyclerView insuranceList;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final PSTextView patientListTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PSPaymentTupleCard psPaymentTuple;

  @NonNull
  public final PSTextView subMenuTitle;

  @NonNull
  public final PSTextView tvInfo;

  @NonNull
  public final PSTextView tvPaymentMethodTitle;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found.
   */
  private ContentConsultationPatientAndPaymentBinding(@NonNull NestedScrollView rootView,
      @NonNull PSAwesomeButton bttAddInsurance, @NonNull PSAwesomeButton bttAddPerson,
      @NonNull PSAwesomeButton bttNextStep, @NonNull PSEditText fieldVoucher,
      @NonNull RecyclerView insuranceList, @NonNull RecyclerView patientList,
      @NonNull PSTextView patientListTitle, @NonNull ProgressBar progressBar,
      @NonNull PSPaymentTupleCard psPaymentTuple, @NonNull PSTextView subMenuTitle,
      @NonNull PSTextView tvInfo, @NonNull PSTextView tvPaymentMethodTitle) {
    this.rootView = rootView;
    this.bttAddInsurance = bttAddInsurance;
    this.bttAddPerson = bttAddPerson;
    this.bttNextStep = bttNextStep;
    this.fieldVoucher = fieldVoucher;
    this.insuranceList = insuranceList;
    this.patientList = patientList;
    this.patientListTitle = patientListTitle;
    this.progressBar = progressBar;
    this.psPaymentTuple = psPaymentTuple;
    this.subMenuTitle = subMenuTitle;
    this.tvInfo = tvInfo;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationPatientAndPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without a container's layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationPatientAndPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent supplies only layout parameters, and the
    // addView below does the attaching. A true attachToParent with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.content_consultation_patient_and_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationPatientAndPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is stored before each of the twelve lookups, so at a break it holds the first id
      // not found, and the later lookups are skipped. For example, if the three buttons are found
      // but field_voucher is not, the message names field_voucher, even though the field is called
      // fieldVoucher.
      id = R.id.btt_add_Insurance;
      // findChildViewById is generic, so a view with this id of another class throws
      // ClassCastException at the assignment instead of reaching the null check. The same holds
      // for every lookup below.
      PSAwesomeButton bttAddInsurance = ViewBindings.findChildViewById(rootView, id);
      if (bttAddInsurance == null) {
        break missingId;
      }

      id = R.id.btt_add_person;
      PSAwesomeButton bttAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (bttAddPerson == null) {
        break missingId;
      }

      id = R.id.btt_next_step;
      PSAwesomeButton bttNextStep = ViewBindings.findChildViewById(rootView, id);
      if (bttNextStep == null) {
        break missingId;
      }

      id = R.id.field_voucher;
      PSEditText fieldVoucher = ViewBindings.findChildViewById(rootView, id);
      if (fieldVoucher == null) {
        break missingId;
      }

      id = R.id.insuranceList;
      RecyclerView insuranceList = ViewBindings.findChildViewById(rootView, id);
      if (insuranceList == null) {
        break missingId;
      }

      id = R.id.patientList;
      RecyclerView patientList = ViewBindings.findChildViewById(rootView, id);
      if (patientList == null) {
        break missingId;
      }

      id = R.id.patientListTitle;
      PSTextView patientListTitle = ViewBindings.findChildViewById(rootView, id);
      if (patientListTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.psPaymentTuple;
      // The id psPaymentTuple must resolve to a PSPaymentTupleCard, since that is the declared
      // type of this local.
      PSPaymentTupleCard psPaymentTuple = ViewBindings.findChildViewById(rootView, id);
      if (psPaymentTuple == null) {
        break missingId;
      }

      id = R.id.subMenuTitle;
      PSTextView subMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (subMenuTitle == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      PSTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodTitle;
      PSTextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a NestedScrollView.
      return new ContentConsultationPatientAndPaymentBinding((NestedScrollView) rootView,
          bttAddInsurance, bttAddPerson, bttNextStep, fieldVoucher, insuranceList, patientList,
          patientListTitle, progressBar, psPaymentTuple, subMenuTitle, tvInfo, tvPaymentMethodTitle);
    }
    // Reached only through a break. getResourceName converts the stored int id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
