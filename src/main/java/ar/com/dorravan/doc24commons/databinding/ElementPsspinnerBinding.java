/*
 * Wraps the element_psspinner layout, whose root view is a PSTextView, so the binding's only
 * reference is that root. The inflate overloads produce the view and pass it to bind, which
 * rejects null and casts it to PSTextView.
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

public final class ElementPsspinnerBinding implements ViewBinding {
  @NonNull
  private final PSTextView rootView;

  private ElementPsspinnerBinding(@NonNull PSTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PSTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only resolves the root's layout params, unless attachToParent is true; in that case
   * the root is also added to parent, so parent must be non-null.
   */
  @NonNull
  public static ElementPsspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psspinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsspinnerBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at run time, so this check keeps a null
    // from being cast and stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to look up, so the only way to fail past the null check is a root that
    // is not a PSTextView.
    return new ElementPsspinnerBinding((PSTextView) rootView);
  }
}
