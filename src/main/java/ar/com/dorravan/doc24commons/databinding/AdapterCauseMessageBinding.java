/*
 * Wraps the adapter_cause_message layout and exposes its LinearLayout root twice, as getRoot() and
 * as causeView, which refer to the same object.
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

public final class AdapterCauseMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind finds no child view here.
   */
  @NonNull
  public final LinearLayout causeView;

  private AdapterCauseMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout causeView) {
    this.rootView = rootView;
    this.causeView = causeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCauseMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static AdapterCauseMessageBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params, and the view is added
    // explicitly when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.adapter_cause_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCauseMessageBinding bind(@NonNull View rootView) {
    // A null root throws here, before either cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // causeView is the root itself, so a root of another type fails this cast with
    // ClassCastException.
    LinearLayout causeView = (LinearLayout) rootView;

    return new AdapterCauseMessageBinding((LinearLayout) rootView, causeView);
  }
}
