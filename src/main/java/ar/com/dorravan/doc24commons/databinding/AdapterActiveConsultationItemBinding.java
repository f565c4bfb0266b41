/*
 * Wraps the adapter_active_consultation_item layout; the binding declares no child fields, so its
 * LinearLayout root is the only view it exposes.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.com.dorravan.doc24commons.R;

public final class AdapterActiveConsultationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdapterActiveConsultationItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterActiveConsultationItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static AdapterActiveConsultationItemBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the view is added
    // explicitly when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.adapter_active_consultation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookups happen, so bind fails in only two ways: a null root throws
   * NullPointerException with the message rootView, and a root that is not a LinearLayout fails
   * the cast with ClassCastException.
   */
  @NonNull
  public static AdapterActiveConsultationItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdapterActiveConsultationItemBinding((LinearLayout) rootView);
  }
}
