/*
 * Gives typed access to the element_psphoneringing layout: an ImageView and a title text view
 * inside a LinearLayout root, which is also exposed as psButtonView. inflate creates the tree and
 * passes it to bind, which searches for the two children and throws a NullPointerException naming
 * the first one missing.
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

/**
 * Represents  element psphoneringing binding.
 */
public final class ElementPsphoneringingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView phonePic;

  @NonNull
  public final PSTextView psButtonTitle;

  /**
   * This is not a separate child. bind assigns the root itself here, so psButtonView and getRoot()
   * return the same object.
   */
  @NonNull
  public final LinearLayout psButtonView;

  private ElementPsphoneringingBinding(@NonNull LinearLayout rootView, @NonNull ImageView phonePic,
      @NonNull PSTextView psButtonTitle, @NonNull LinearLayout psButtonView) {
    this.rootView = rootView;
    this.phonePic = phonePic;
    this.psButtonTitle = psButtonTitle;
    this.psButtonView = psButtonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsphoneringingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsphoneringingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psphoneringing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsphoneringingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.phonePic;
      ImageView phonePic = ViewBindings.findChildViewById(rootView, id);
      if (phonePic == null) {
        break missingId;
      }

      id = R.id.psButtonTitle;
      PSTextView psButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (psButtonTitle == null) {
        break missingId;
      }

      // No lookup or null check is done here, because the root is reused as this view. Only
      // phonePic and psButtonTitle can cause the missing-id error.
      LinearLayout psButtonView = (LinearLayout) rootView;

      // Both LinearLayout casts apply to the same rootView, so a root of any other type fails with
      // a ClassCastException.
      return new ElementPsphoneringingBinding((LinearLayout) rootView, phonePic, psButtonTitle,
          psButtonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
