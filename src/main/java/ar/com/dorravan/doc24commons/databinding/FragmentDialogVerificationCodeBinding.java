/*
 * Holds the three views of the fragment_dialog_verification_code layout, a validate button, a code
 * input and an info text, under a LinearLayout root. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds each view by id in a fixed order and fails on the first one
 * that is absent. Callers then reach the views through the public final fields, which are set once
 * the holder is built.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentDialogVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSButton btnCodeValidate;

  @NonNull
  public final PSEditText etVerificationCode;

  @NonNull
  public final PSTextView tvInfoVerificationCode;

  private FragmentDialogVerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull PSButton btnCodeValidate, @NonNull PSEditText etVerificationCode, @NonNull PSTextView tvInfoVerificationCode) {
    this.rootView = rootView;
    this.btnCodeValidate = btnCodeValidate;
    this.etVerificationCode = etVerificationCode;
    this.tvInfoVerificationCode = tvInfoVerificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. When attachToParent is true the root is
    // added by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_dialog_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogVerificationCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id, looks the view up and breaks out on null. The block is left only through
    // the return, so reaching the code after it means some id was not found.
    missingId: {
      id = R.id.btn_code_validate;
      PSButton btnCodeValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeValidate == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      PSEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_info_verification_code;
      PSTextView tvInfoVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoVerificationCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type fails with a
      // ClassCastException.
      return new FragmentDialogVerificationCodeBinding((LinearLayout) rootView, btnCodeValidate, etVerificationCode, tvInfoVerificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
