/*
 * Gives typed access to the fragment_dialog_contact_confirm layout: its ConstraintLayout root and
 * nine child views, held in final fields. inflate builds the tree and passes its root to bind.
 * bind looks up every id in a fixed order, throws at the first missing one, and otherwise calls
 * the private constructor with all nine views. Once built, the object never changes and always
 * refers to the same view tree.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentDialogContactConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null after construction, because bind throws before
   * constructing an instance if any of these views is missing.
   */
  @NonNull
  public final Button btnCancelContactConfirm;

  @NonNull
  public final Button btnContactConfirm;

  @NonNull
  public final PSEditText etContactConfirmEmail;

  @NonNull
  public final PSEditText etContactConfirmPhone;

  @NonNull
  public final Spinner spInternationalPhoneCode;

  @NonNull
  public final PSTextView tvContactConfirmEmail;

  @NonNull
  public final PSTextView tvContactConfirmPhone;

  @NonNull
  public final PSTextView tvInfoContactConfirm;

  @NonNull
  public final PSTextView tvTitleContactConfirm;

  /**
   * Private, so bind is its only caller here. It assigns the checked views without further checks.
   */
  private FragmentDialogContactConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelContactConfirm, @NonNull Button btnContactConfirm,
      @NonNull PSEditText etContactConfirmEmail, @NonNull PSEditText etContactConfirmPhone,
      @NonNull Spinner spInternationalPhoneCode, @NonNull PSTextView tvContactConfirmEmail,
      @NonNull PSTextView tvContactConfirmPhone, @NonNull PSTextView tvInfoContactConfirm,
      @NonNull PSTextView tvTitleContactConfirm) {
    this.rootView = rootView;
    this.btnCancelContactConfirm = btnCancelContactConfirm;
    this.btnContactConfirm = btnContactConfirm;
    this.etContactConfirmEmail = etContactConfirmEmail;
    this.etContactConfirmPhone = etContactConfirmPhone;
    this.spInternationalPhoneCode = spInternationalPhoneCode;
    this.tvContactConfirmEmail = tvContactConfirmEmail;
    this.tvContactConfirmPhone = tvContactConfirmPhone;
    this.tvInfoContactConfirm = tvInfoContactConfirm;
    this.tvTitleContactConfirm = tvTitleContactConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogContactConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogContactConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so the call returns the layout's own root. The parent is used
    // only to create that root's layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_contact_confirm, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogContactConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its lookup, so a break leaves the failing id in id. For
    // example, if tvContactConfirmPhone is absent, six views have already been found, and id
    // equals R.id.tvContactConfirmPhone when the block is left.
    missingId: {
      id = R.id.btnCancelContactConfirm;
      Button btnCancelContactConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelContactConfirm == null) {
        break missingId;
      }

      id = R.id.btnContactConfirm;
      Button btnContactConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnContactConfirm == null) {
        break missingId;
      }

      id = R.id.etContactConfirmEmail;
      PSEditText etContactConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (etContactConfirmEmail == null) {
        break missingId;
      }

      id = R.id.etContactConfirmPhone;
      PSEditText etContactConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (etContactConfirmPhone == null) {
        break missingId;
      }

      id = R.id.spInternationalPhoneCode;
      Spinner spInternationalPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (spInternationalPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvContactConfirmEmail;
      PSTextView tvContactConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactConfirmEmail == null) {
        break missingId;
      }

      id = R.id.tvContactConfirmPhone;
      PSTextView tvContactConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactConfirmPhone == null) {
        break missingId;
      }

      id = R.id.tvInfoContactConfirm;
      PSTextView tvInfoContactConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContactConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitleContactConfirm;
      PSTextView tvTitleContactConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContactConfirm == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentDialogContactConfirmBinding((ConstraintLayout) rootView,
          btnCancelContactConfirm, btnContactConfirm, etContactConfirmEmail, etContactConfirmPhone,
          spInternationalPhoneCode, tvContactConfirmEmail, tvContactConfirmPhone,
          tvInfoContactConfirm, tvTitleContactConfirm);
    }
    // Turns the leftover numeric id into its package:id/name resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
