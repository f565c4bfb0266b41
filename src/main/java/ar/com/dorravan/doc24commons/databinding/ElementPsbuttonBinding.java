/*
 * Binds the element_psbutton layout, an icon text view and a title text view inside a LinearLayout
 * root, to typed fields. Both inflate overloads end in bind, which can also take a view inflated
 * elsewhere. bind finds the two children by id and exposes the root a second time as psButtonView.
 * Absent children lead to an exception with their resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

public final class ElementPsbuttonBinding implements ViewBinding {
  /**
   * Same object as psButtonView, both taken from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView iconView;

  @NonNull
  public final PSTextView psButtonTitle;

  /**
   * bind assigns the root view here instead of looking it up, so it never causes the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout psButtonView;

  private ElementPsbuttonBinding(@NonNull LinearLayout rootView, @NonNull IconTextView iconView,
      @NonNull PSTextView psButtonTitle, @NonNull LinearLayout psButtonView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.psButtonTitle = psButtonTitle;
    this.psButtonView = psButtonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout root. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.element_psbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsbuttonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // iconView is checked first, so it is the one named if both children are missing.
      id = R.id.iconView;
      IconTextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.psButtonTitle;
      PSTextView psButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (psButtonTitle == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. A root that is not a LinearLayout
      // throws a ClassCastException here.
      LinearLayout psButtonView = (LinearLayout) rootView;

      return new ElementPsbuttonBinding((LinearLayout) rootView, iconView, psButtonTitle,
          psButtonView);
    }
    // id is the resource id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
