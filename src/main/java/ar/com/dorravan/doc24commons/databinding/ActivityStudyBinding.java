/*
 * Gives typed references to the views of the activity_study layout: an image view, a title, a
 * progress bar and an included toolbar. Both inflate methods end in bind. bind checks the four IDs
 * in order and throws as soon as one is missing, naming that ID; otherwise it returns an instance
 * holding all four references.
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

public final class ActivityStudyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GestureImageView picPreview;

  @NonNull
  public final PSTextView previewTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the binding of the included toolbar, so its children are reached through that object
   * rather than searched again from this root.
   */
  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityStudyBinding(@NonNull RelativeLayout rootView,
      @NonNull GestureImageView picPreview, @NonNull PSTextView previewTitle,
      @NonNull ProgressBar progressBar, @NonNull BarSimpleBinding toolbarInclude) {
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
  public static ActivityStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when a parent is given, so that bind gets this layout's
    // root; attaching, if asked for, is done next with addView.
    View root = inflater.inflate(R.layout.activity_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block with id set to the ID that failed. For example, if
    // picPreview and previewTitle are found but progressBar is not, the thrown message names
    // progressBar and the toolbar lookup is skipped.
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
      // The toolbar view is found first and then handed to BarSimpleBinding.bind, which resolves
      // the toolbar's own children.
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityStudyBinding((RelativeLayout) rootView, picPreview, previewTitle,
          progressBar, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
