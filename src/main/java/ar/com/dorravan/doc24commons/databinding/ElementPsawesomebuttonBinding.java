/*
 * Binds the element_psawesomebutton layout, two icon text views around a text view under a
 * LinearLayout root, to typed fields. Callers inflate through an overload that ends in bind, or
 * call bind on an existing view. bind resolves left, right and text by id once and throws with the
 * resource name of the first child it cannot find.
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
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ElementPsawesomebuttonBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeIconTextView left;

  @NonNull
  public final FontAwesomeIconTextView right;

  @NonNull
  public final PSTextView text;

  private ElementPsawesomebuttonBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeIconTextView left, @NonNull FontAwesomeIconTextView right,
      @NonNull PSTextView text) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsawesomebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsawesomebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. A caller asking to
    // attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.element_psawesomebutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsawesomebuttonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Checks run left, right, text. For example, with right and text both missing, only right is
      // named in the exception.
      id = R.id.left;
      FontAwesomeIconTextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      FontAwesomeIconTextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.text;
      PSTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ElementPsawesomebuttonBinding((LinearLayout) rootView, left, right, text);
    }
    // Only a break reaches here, leaving id at the resource id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
