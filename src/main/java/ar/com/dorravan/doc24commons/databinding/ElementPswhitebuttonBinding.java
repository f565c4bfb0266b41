/*
 * Binds the white button layout: a LinearLayout root holding an ImageView and a PSTextView.
 * inflate feeds the new tree to bind. bind finds the image, takes the root itself as
 * psWhiteButton, then finds the text. It stops at the first missing child and throws with that
 * child's resource name.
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

public final class ElementPswhitebuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as the root, so this field and getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout psWhiteButton;

  @NonNull
  public final PSTextView textView;

  private ElementPswhitebuttonBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout psWhiteButton, @NonNull PSTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.psWhiteButton = psWhiteButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPswhitebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPswhitebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_pswhitebutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPswhitebuttonBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that failed.
    // For example, a missing textView leaves id at R.id.textView even though imageView was found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a LinearLayout throws ClassCastException here,
      // after imageView was already found.
      LinearLayout psWhiteButton = (LinearLayout) rootView;

      id = R.id.textView;
      PSTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ElementPswhitebuttonBinding((LinearLayout) rootView, imageView, psWhiteButton,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
