/*
 * Holds typed references into the adapter_upload_item layout: a PSTextView, an ImageView and the
 * LinearLayout root, the last exposed both through getRoot and as uploadView. inflate builds the
 * tree and bind collects the views; bind looks up only the two children and throws
 * NullPointerException naming the first one it cannot find.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class AdapterUploadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView uploadDesc;

  @NonNull
  public final ImageView uploadType;

  @NonNull
  public final LinearLayout uploadView;

  private AdapterUploadItemBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView uploadDesc, @NonNull ImageView uploadType,
      @NonNull LinearLayout uploadView) {
    this.rootView = rootView;
    this.uploadDesc = uploadDesc;
    this.uploadType = uploadType;
    this.uploadView = uploadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUploadItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.uploadDesc;
      PSTextView uploadDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadDesc == null) {
        break missingId;
      }

      id = R.id.uploadType;
      ImageView uploadType = ViewBindings.findChildViewById(rootView, id);
      if (uploadType == null) {
        break missingId;
      }

      // uploadView is the root view itself rather than a child lookup, so it needs no null check,
      // and it and getRoot() return the same object.
      LinearLayout uploadView = (LinearLayout) rootView;

      return new AdapterUploadItemBinding((LinearLayout) rootView, uploadDesc, uploadType,
          uploadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
