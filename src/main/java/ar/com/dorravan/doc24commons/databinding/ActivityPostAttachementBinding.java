/*
 * Binds the activity_post_attachement layout: a GestureImageView preview, a title text, a progress
 * bar and an included chat toolbar. inflate creates the view tree and hands its root to bind. bind
 * resolves the four ids in order and builds the BarChatBinding for the toolbar before constructing
 * the instance. A missing id aborts with an exception naming it.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.polites.android.gestureimageview.GestureImageView;

public final class ActivityPostAttachementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GestureImageView picPreview;

  @NonNull
  public final PSTextView previewTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The toolbar is kept as a BarChatBinding built from the included view, not as the view itself.
   */
  @NonNull
  public final BarChatBinding toolbarInclude;

  private ActivityPostAttachementBinding(@NonNull RelativeLayout rootView,
      @NonNull GestureImageView picPreview, @NonNull PSTextView previewTitle,
      @NonNull ProgressBar progressBar, @NonNull BarChatBinding toolbarInclude) {
    this.rootView = rootView;
    this.picPreview = picPreview;
    this.previewTitle = previewTitle;
    this.progressBar = progressBar;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostAttachementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAttachementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater. The parent still
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_attachement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAttachementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the error path below, with id left at the
    // failing view. For example, a missing progressBar yields a message carrying the resource name
    // of R.id.progressBar.
    missingId: {
      id = R.id.picPreview;
      GestureImageView picPreview = ViewBindings.findChildViewById(rootView, id);
      if (picPreview == null) {
        break missingId;
      }

      id = R.id.previewTitle;
      PSTextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarChatBinding binding_toolbarInclude = BarChatBinding.bind(toolbarInclude);

      // Throws ClassCastException unless the inflated root is a RelativeLayout.
      return new ActivityPostAttachementBinding((RelativeLayout) rootView, picPreview, previewTitle,
          progressBar, binding_toolbarInclude);
    }
    // getResourceName gives the package:type/entry form, so the message shows the id's name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
