/*
 * Binds the dialog_mini_cv layout to its RelativeLayout root and two child views. editName is not
 * looked up by id: it is the root view itself, so editName and getRoot() return the same object.
 * The two remaining views are resolved in order inside a labeled block. The first missing one ends
 * bind with a NullPointerException.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class DialogMiniCvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editName;

  @NonNull
  public final LinearLayout fragmentToolbar;

  @NonNull
  public final PSTextView txtMiniCv;

  private DialogMiniCvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editName, @NonNull LinearLayout fragmentToolbar,
      @NonNull PSTextView txtMiniCv) {
    this.rootView = rootView;
    this.editName = editName;
    this.fragmentToolbar = fragmentToolbar;
    this.txtMiniCv = txtMiniCv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniCvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniCvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mini_cv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniCvBinding bind(@NonNull View rootView) {
    // The root layout itself carries the editName id
    RelativeLayout editName = (RelativeLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.fragmentToolbar;
      // findChildViewById searches below the root, which is why the root's own id is taken by the
      // cast above rather than looked up here.
      LinearLayout fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      id = R.id.txt_mini_cv;
      PSTextView txtMiniCv = ViewBindings.findChildViewById(rootView, id);
      if (txtMiniCv == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as editName, so both fields refer to one view.
      return new DialogMiniCvBinding((RelativeLayout) rootView, editName, fragmentToolbar,
          txtMiniCv);
    }
    // Only fragmentToolbar or txt_mini_cv can be named here; editName is never looked up, so it
    // can never be reported missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
