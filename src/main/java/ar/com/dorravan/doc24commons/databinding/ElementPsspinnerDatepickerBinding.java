/*
 * Wraps the inflated date-picker spinner layout, whose root is itself a PSTextView, so getRoot
 * returns that typed view. Both inflate overloads end in bind, which only null-checks and casts;
 * no child views are looked up.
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

public final class ElementPsspinnerDatepickerBinding implements ViewBinding {
  @NonNull
  private final PSTextView rootView;

  private ElementPsspinnerDatepickerBinding(@NonNull PSTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PSTextView getRoot() {
    return rootView;
  }

  public static @NonNull ElementPsspinnerDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ElementPsspinnerDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, while false leaves
    // attaching to the single addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.element_psspinner_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ElementPsspinnerDatepickerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated or supplied view is not a PSTextView.
    return new ElementPsspinnerDatepickerBinding((PSTextView) rootView);
  }
}
