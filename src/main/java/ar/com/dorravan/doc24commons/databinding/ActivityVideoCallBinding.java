/*
 * Gives typed references to the activity_video_call layout, whose root is a DrawerLayout
 * containing a FrameLayout. Only the frame is looked up by ID. The drawer field is the root itself
 * cast to DrawerLayout, so it is never searched for.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityVideoCallBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout attachFrame;

  /**
   * This is the same object as the root, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityVideoCallBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout attachFrame, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.attachFrame = attachFrame;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // With only one child to find, a plain check and throw replaces the labeled block used in the
    // other layouts.
    int id = R.id.attachFrame;
    FrameLayout attachFrame = ViewBindings.findChildViewById(rootView, id);
    if (attachFrame == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root directly gives the drawer; a root that is not a DrawerLayout throws
    // ClassCastException here.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new ActivityVideoCallBinding((DrawerLayout) rootView, attachFrame, drawerLayout);
  }
}
