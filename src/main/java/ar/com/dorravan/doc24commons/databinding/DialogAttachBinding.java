/*
 * Binds the dialog_attach layout: inflate builds the tree, and bind looks up three child views
 * under a RelativeLayout root in a fixed order and stores them in final fields. A binding is
 * created only when all three are found; otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class DialogAttachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraBtt;

  @NonNull
  public final ImageButton closeBtt;

  @NonNull
  public final LinearLayout galleryBtt;

  private DialogAttachBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cameraBtt,
      @NonNull ImageButton closeBtt, @NonNull LinearLayout galleryBtt) {
    this.rootView = rootView;
    this.cameraBtt = cameraBtt;
    this.closeBtt = closeBtt;
    this.galleryBtt = galleryBtt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params from it. The
    // addView below attaches it only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the throw after this block names exactly the first
    // view found missing; for example, R.id.closeBtt when cameraBtt exists but closeBtt does not.
    missingId: {
      id = R.id.cameraBtt;
      LinearLayout cameraBtt = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtt == null) {
        break missingId;
      }

      id = R.id.closeBtt;
      ImageButton closeBtt = ViewBindings.findChildViewById(rootView, id);
      if (closeBtt == null) {
        break missingId;
      }

      id = R.id.galleryBtt;
      LinearLayout galleryBtt = ViewBindings.findChildViewById(rootView, id);
      if (galleryBtt == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout, the type getRoot returns.
      return new DialogAttachBinding((RelativeLayout) rootView, cameraBtt, closeBtt, galleryBtt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
