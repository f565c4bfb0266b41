/*
 * Wraps the attach_header_layout layout, which exposes no child views, so the binding carries only
 * its LinearLayout root. inflate creates the tree and bind wraps its root; bind performs no id
 * lookups and so cannot fail on a missing view.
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

public final class AttachHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AttachHeaderLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attach_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachHeaderLayoutBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView, and a root that is
    // not a LinearLayout fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AttachHeaderLayoutBinding((LinearLayout) rootView);
  }
}
