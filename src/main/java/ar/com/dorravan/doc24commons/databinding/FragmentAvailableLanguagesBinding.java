/*
 * Gives typed access to the fragment_available_languages layout: its RelativeLayout root and
 * eleven named child views, held in final fields. inflate builds the view tree from the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and throws at
 * the first one it cannot find. If all are found, bind hands them to the private constructor. Each
 * instance stays tied to the single tree it was bound to, so callers read views from its fields
 * instead of looking them up again.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentAvailableLanguagesBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts whatever view it receives to RelativeLayout, so the
   * layout's root must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is non-null once an instance exists, because bind throws before it
   * reaches the constructor if any of these views is absent.
   */
  @NonNull
  public final Button btnCancelConsultation;

  @NonNull
  public final PSButton btnContinueConsultation;

  @NonNull
  public final ImageView imgDoctor;

  @NonNull
  public final RelativeLayout rlAvailableLanguages;

  @NonNull
  public final RelativeLayout rlChooseLanguageTitle;

  @NonNull
  public final RelativeLayout rlTitleDialog;

  @NonNull
  public final Spinner spAvailableLanguage;

  @NonNull
  public final PSTextView tvAvailableLanguages;

  @NonNull
  public final PSTextView tvLanguageListInfo;

  @NonNull
  public final PSTextView txtTitle;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so bind is the only way an instance is built here. The constructor stores the views
   * bind has already checked and does no checks of its own.
   */
  private FragmentAvailableLanguagesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelConsultation, @NonNull PSButton btnContinueConsultation,
      @NonNull ImageView imgDoctor, @NonNull RelativeLayout rlAvailableLanguages,
      @NonNull RelativeLayout rlChooseLanguageTitle, @NonNull RelativeLayout rlTitleDialog,
      @NonNull Spinner spAvailableLanguage, @NonNull PSTextView tvAvailableLanguages,
      @NonNull PSTextView tvLanguageListInfo, @NonNull PSTextView txtTitle,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnCancelConsultation = btnCancelConsultation;
    this.btnContinueConsultation = btnContinueConsultation;
    this.imgDoctor = imgDoctor;
    this.rlAvailableLanguages = rlAvailableLanguages;
    this.rlChooseLanguageTitle = rlChooseLanguageTitle;
    this.rlTitleDialog = rlTitleDialog;
    this.spAvailableLanguage = spAvailableLanguage;
    this.tvAvailableLanguages = tvAvailableLanguages;
    this.tvLanguageListInfo = tvLanguageListInfo;
    this.txtTitle = txtTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater returns the layout's own root rather than
    // the parent, and that root is what bind needs. The parent is still passed so the inflater can
    // build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_available_languages, parent, false);
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    // The root is added only after inflation, so bind runs on a view that is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableLanguagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so when a break leaves this block, id still holds the lookup
    // that failed. For example, if img_doctor is absent, both buttons have already been found, the
    // break runs with id equal to R.id.img_doctor, and the views after it are never looked up.
    missingId: {
      id = R.id.btnCancelConsultation;
      Button btnCancelConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelConsultation == null) {
        break missingId;
      }

      id = R.id.btnContinueConsultation;
      PSButton btnContinueConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueConsultation == null) {
        break missingId;
      }

      id = R.id.img_doctor;
      ImageView imgDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctor == null) {
        break missingId;
      }

      id = R.id.rlAvailableLanguages;
      RelativeLayout rlAvailableLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rlAvailableLanguages == null) {
        break missingId;
      }

      id = R.id.rlChooseLanguageTitle;
      RelativeLayout rlChooseLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseLanguageTitle == null) {
        break missingId;
      }

      id = R.id.rlTitleDialog;
      RelativeLayout rlTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleDialog == null) {
        break missingId;
      }

      id = R.id.spAvailableLanguage;
      Spinner spAvailableLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spAvailableLanguage == null) {
        break missingId;
      }

      id = R.id.tvAvailableLanguages;
      PSTextView tvAvailableLanguages = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLanguages == null) {
        break missingId;
      }

      id = R.id.tvLanguageListInfo;
      PSTextView tvLanguageListInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageListInfo == null) {
        break missingId;
      }

      id = R.id.txt_title;
      PSTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new FragmentAvailableLanguagesBinding((RelativeLayout) rootView, btnCancelConsultation,
          btnContinueConsultation, imgDoctor, rlAvailableLanguages, rlChooseLanguageTitle,
          rlTitleDialog, spAvailableLanguage, tvAvailableLanguages, tvLanguageListInfo, txtTitle,
          viewSeparator);
    }
    // Turns the failed numeric id into its full resource name, in package:id/name form, so the
    // exception message names the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
