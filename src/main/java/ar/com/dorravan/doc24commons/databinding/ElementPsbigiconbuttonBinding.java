/*
 * Binds the element_psbigiconbutton layout, an icon text view, an image view and a text view
 * inside a LinearLayout root, to typed fields. inflate produces the view tree unattached,
 * optionally adds it to a parent, and hands it to bind. bind looks up the three children by id and
 * exposes the root twice, as getRoot and as psIconButton. Any missing child aborts with an
 * exception naming it.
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

import com.joanzapata.iconify.widget.IconTextView;

public final class ElementPsbigiconbuttonBinding implements ViewBinding {
  /**
   * Same object as psIconButton, both taken from the root cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView iconTextView;

  @NonNull
  public final ImageView imageView;

  /**
   * Not looked up by id: bind assigns the root view itself, so this can never be the missing view
   * reported.
   */
  @NonNull
  public final LinearLayout psIconButton;

  @NonNull
  public final PSTextView textView;

  private ElementPsbigiconbuttonBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView iconTextView, @NonNull ImageView imageView,
      @NonNull LinearLayout psIconButton, @NonNull PSTextView textView) {
    this.rootView = rootView;
    this.iconTextView = iconTextView;
    this.imageView = imageView;
    this.psIconButton = psIconButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsbigiconbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsbigiconbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.element_psbigiconbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsbigiconbuttonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iconTextView;
      IconTextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself plays this role, so no lookup or null check is needed. It must be a
      // LinearLayout, or this cast throws before textView is checked.
      LinearLayout psIconButton = (LinearLayout) rootView;

      id = R.id.textView;
      PSTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ElementPsbigiconbuttonBinding((LinearLayout) rootView, iconTextView, imageView,
          psIconButton, textView);
    }
    // id holds the resource id of the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
