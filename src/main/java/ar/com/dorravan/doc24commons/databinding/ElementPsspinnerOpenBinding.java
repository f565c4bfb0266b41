/*
 * Binds the open-spinner row layout, whose root is a single PSTextView exposed twice: once as the
 * root and once as txtItem. Inflation goes through inflate and then bind, which only null-checks
 * and casts.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ElementPsspinnerOpenBinding implements ViewBinding {
  @NonNull
  private final PSTextView rootView;

  /**
   * This is the same object as the root view. No child lookup is done for it, so it can never be
   * reported as missing.
   */
  @NonNull
  public final PSTextView txtItem;

  private ElementPsspinnerOpenBinding(@NonNull PSTextView rootView, @NonNull PSTextView txtItem) {
    this.rootView = rootView;
    this.txtItem = txtItem;
  }

  @Override
  @NonNull
  public PSTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsspinnerOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsspinnerOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.element_psspinner_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsspinnerOpenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException when the layout root is not a PSTextView.
    PSTextView txtItem = (PSTextView) rootView;

    return new ElementPsspinnerOpenBinding((PSTextView) rootView, txtItem);
  }
}
