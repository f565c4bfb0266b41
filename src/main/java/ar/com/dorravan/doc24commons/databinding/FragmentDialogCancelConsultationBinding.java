/*
 * Gives typed access to the fragment_dialog_cancel_consultation layout: its RelativeLayout root
 * and fifteen of its child views, held in final fields. inflate builds the tree and passes its
 * root to bind. bind checks each id in a fixed order and throws at the first id with no matching
 * view. If every id is found, bind hands all fifteen views to the private constructor. Field types
 * follow the views found in the layout, not the field name prefixes, so callers must go by the
 * declared types.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSRate;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentDialogCancelConsultationBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it is given to RelativeLayout, so the layout's
   * root must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed PSTextView, not Button, despite its btn prefix. Code that uses it gets only the methods
   * PSTextView provides.
   */
  @NonNull
  public final PSTextView btnCloseCancelConsultationDialog;

  /**
   * Typed LinearLayout, not Button, despite its btn prefix. The view with this id must be a
   * LinearLayout or a subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnConfirmCancelConsultation;

  @NonNull
  public final Button btnScheduleAppointment;

  @NonNull
  public final PSBarIcon cancelIcon;

  @NonNull
  public final PSTextView cancelText;

  @NonNull
  public final PSEditText etDetailCancelConsultation;

  @NonNull
  public final PSRate experienceRate;

  @NonNull
  public final LinearLayout llCloseCancelConsultationDialog;

  /**
   * Bound from the snake_case id rl_appointment, while the field uses camelCase. Search the layout
   * for the id form, not the field name. rlCauseCancel below follows the same pattern with
   * rl_cause_cancel.
   */
  @NonNull
  public final RelativeLayout rlAppointment;

  @NonNull
  public final RelativeLayout rlCauseCancel;

  @NonNull
  public final Spinner spCancelConsultationCause;

  @NonNull
  public final PSTextView tvCancelConsultationSubTitle;

  @NonNull
  public final PSTextView tvInfoAppointment;

  @NonNull
  public final PSTextView tvRateYourExperience;

  @NonNull
  public final PSTextView tvTitleCancelConsultation;

  /**
   * Private, so bind is the only caller here. It stores each view that bind has already checked,
   * in the same order as the fields.
   */
  private FragmentDialogCancelConsultationBinding(@NonNull RelativeLayout rootView,
      @NonNull PSTextView btnCloseCancelConsultationDialog,
      @NonNull LinearLayout btnConfirmCancelConsultation, @NonNull Button btnScheduleAppointment,
      @NonNull PSBarIcon cancelIcon, @NonNull PSTextView cancelText,
      @NonNull PSEditText etDetailCancelConsultation, @NonNull PSRate experienceRate,
      @NonNull LinearLayout llCloseCancelConsultationDialog, @NonNull RelativeLayout rlAppointment,
      @NonNull RelativeLayout rlCauseCancel, @NonNull Spinner spCancelConsultationCause,
      @NonNull PSTextView tvCancelConsultationSubTitle, @NonNull PSTextView tvInfoAppointment,
      @NonNull PSTextView tvRateYourExperience, @NonNull PSTextView tvTitleCancelConsultation) {
    this.rootView = rootView;
    this.btnCloseCancelConsultationDialog = btnCloseCancelConsultationDialog;
    this.btnConfirmCancelConsultation = btnConfirmCancelConsultation;
    this.btnScheduleAppointment = btnScheduleAppointment;
    this.cancelIcon = cancelIcon;
    this.cancelText = cancelText;
    this.etDetailCancelConsultation = etDetailCancelConsultation;
    this.experienceRate = experienceRate;
    this.llCloseCancelConsultationDialog = llCloseCancelConsultationDialog;
    this.rlAppointment = rlAppointment;
    this.rlCauseCancel = rlCauseCancel;
    this.spCancelConsultationCause = spCancelConsultationCause;
    this.tvCancelConsultationSubTitle = tvCancelConsultationSubTitle;
    this.tvInfoAppointment = tvInfoAppointment;
    this.tvRateYourExperience = tvRateYourExperience;
    this.tvTitleCancelConsultation = tvTitleCancelConsultation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCancelConsultationBinding inflate(@NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCancelConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so the returned view is the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_dialog_cancel_consultation, parent, false);
    // Calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCancelConsultationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id changes before each lookup, so after a break it holds the first id that had no view. For
    // example, if rl_cause_cancel is absent, the nine views before it have been found, the break
    // runs with id set to R.id.rl_cause_cancel, and the remaining five are not checked.
    missingId: {
      id = R.id.btnCloseCancelConsultationDialog;
      // Each lookup result is cast to the declared local type. A view with the right id but an
      // incompatible class throws ClassCastException here rather than producing null.
      PSTextView btnCloseCancelConsultationDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCancelConsultationDialog == null) {
        break missingId;
      }

      id = R.id.btnConfirmCancelConsultation;
      LinearLayout btnConfirmCancelConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCancelConsultation == null) {
        break missingId;
      }

      id = R.id.btnScheduleAppointment;
      Button btnScheduleAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleAppointment == null) {
        break missingId;
      }

      id = R.id.cancelIcon;
      PSBarIcon cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelText;
      PSTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.etDetailCancelConsultation;
      PSEditText etDetailCancelConsultation = ViewBindings.findChildViewById(rootView, id);
      if (etDetailCancelConsultation == null) {
        break missingId;
      }

      id = R.id.experienceRate;
      PSRate experienceRate = ViewBindings.findChildViewById(rootView, id);
      if (experienceRate == null) {
        break missingId;
      }

      id = R.id.llCloseCancelConsultationDialog;
      LinearLayout llCloseCancelConsultationDialog = ViewBindings.findChildViewById(rootView, id);
      if (llCloseCancelConsultationDialog == null) {
        break missingId;
      }

      id = R.id.rl_appointment;
      RelativeLayout rlAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rlAppointment == null) {
        break missingId;
      }

      id = R.id.rl_cause_cancel;
      RelativeLayout rlCauseCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCauseCancel == null) {
        break missingId;
      }

      id = R.id.spCancelConsultationCause;
      Spinner spCancelConsultationCause = ViewBindings.findChildViewById(rootView, id);
      if (spCancelConsultationCause == null) {
        break missingId;
      }

      id = R.id.tvCancelConsultationSubTitle;
      PSTextView tvCancelConsultationSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelConsultationSubTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoAppointment;
      PSTextView tvInfoAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoAppointment == null) {
        break missingId;
      }

      id = R.id.tvRateYourExperience;
      PSTextView tvRateYourExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvRateYourExperience == null) {
        break missingId;
      }

      id = R.id.tvTitleCancelConsultation;
      PSTextView tvTitleCancelConsultation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancelConsultation == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentDialogCancelConsultationBinding((RelativeLayout) rootView,
          btnCloseCancelConsultationDialog, btnConfirmCancelConsultation, btnScheduleAppointment,
          cancelIcon, cancelText, etDetailCancelConsultation, experienceRate,
          llCloseCancelConsultationDialog, rlAppointment, rlCauseCancel, spCancelConsultationCause,
          tvCancelConsultationSubTitle, tvInfoAppointment, tvRateYourExperience,
          tvTitleCancelConsultation);
    }
    // Converts the numeric id left over from the failed lookup into its package:id/name resource
    // name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
