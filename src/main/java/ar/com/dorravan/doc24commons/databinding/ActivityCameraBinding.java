/*
 * Wraps the activity_camera layout in typed references: a FrameLayout preview container, two
 * ImageButton fields, an ImageView and a plain View, under a RelativeLayout root. inflate builds
 * the tree and hands it to bind. bind looks up the five ids in order and creates the binding only
 * when every one of them is found. This layout has no included sub-layout, so every field is a
 * direct view reference.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as a FrameLayout, so callers can add child views to it; the binding adds none itself.
   */
  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final ImageButton changeCamBtt;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageButton retakeBtt;

  /**
   * Typed only as View, so any view class at this id satisfies the lookup, and no narrower API is
   * available through this field.
   */
  @NonNull
  public final View square;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cameraPreview, @NonNull ImageButton changeCamBtt,
      @NonNull ImageView preview, @NonNull ImageButton retakeBtt, @NonNull View square) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.changeCamBtt = changeCamBtt;
    this.preview = preview;
    this.retakeBtt = retakeBtt;
    this.square = square;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets parent supply layout params without
    // adding the view twice; addView below happens only on request.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // A null parent here would throw, so attachToParent true needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The resource id uses an underscore (camera_preview) while the field is camel case.
      // Renaming either one in the layout means updating this lookup.
      id = R.id.camera_preview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.changeCamBtt;
      ImageButton changeCamBtt = ViewBindings.findChildViewById(rootView, id);
      if (changeCamBtt == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.retakeBtt;
      ImageButton retakeBtt = ViewBindings.findChildViewById(rootView, id);
      if (retakeBtt == null) {
        break missingId;
      }

      id = R.id.square;
      // Because the type is View, only absence can make this lookup fail; a type mismatch cannot.
      View square = ViewBindings.findChildViewById(rootView, id);
      if (square == null) {
        break missingId;
      }

      // The constructor takes the root first, then the five views in lookup order; the two
      // ImageButton arguments share a type, so swapping them would still compile.
      return new ActivityCameraBinding((RelativeLayout) rootView, cameraPreview, changeCamBtt,
          preview, retakeBtt, square);
    }
    // For example, if camera_preview, changeCamBtt and preview are found but retakeBtt is not, id
    // holds R.id.retakeBtt, square is never checked, and the message ends in package:id/retakeBtt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
