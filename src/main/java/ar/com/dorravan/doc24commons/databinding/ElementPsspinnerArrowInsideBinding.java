/*
 * Wraps the element_psspinner_arrow_inside layout, whose root is itself a PSTextView, so the
 * binding holds only that view. inflate creates it and calls bind, which checks for null and casts
 * the root without searching for any children.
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

public final class ElementPsspinnerArrowInsideBinding implements ViewBinding {
  @NonNull
  private final PSTextView rootView;

  private ElementPsspinnerArrowInsideBinding(@NonNull PSTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PSTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsspinnerArrowInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the inflated view is added to parent, so a null parent is only
   * valid with false.
   */
  @NonNull
  public static ElementPsspinnerArrowInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psspinner_arrow_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsspinnerArrowInsideBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null succeeds, so without this check a
    // binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast fails with a ClassCastException if the given view is not a PSTextView.
    return new ElementPsspinnerArrowInsideBinding((PSTextView) rootView);
  }
}
