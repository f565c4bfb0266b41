/*
 * Gives typed access to the element_psprogressbar layout, which holds one ProgressBar inside a
 * LinearLayout root. inflate creates the tree and calls bind, which requires the psProgressBar
 * child and throws a NullPointerException with its resource name if it is absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

/**
 * Represents  element psprogressbar binding.
 */
public final class ElementPsprogressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar psProgressBar;

  private ElementPsprogressbarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar psProgressBar) {
    this.rootView = rootView;
    this.psProgressBar = psProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsprogressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must then
   * be non-null.
   */
  @NonNull
  public static ElementPsprogressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psprogressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsprogressbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, id can only hold R.id.psProgressBar when the block is left early. That
    // is the only name the error message can report.
    missingId: {
      id = R.id.psProgressBar;
      ProgressBar psProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (psProgressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type fails here with a
      // ClassCastException.
      return new ElementPsprogressbarBinding((LinearLayout) rootView, psProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
