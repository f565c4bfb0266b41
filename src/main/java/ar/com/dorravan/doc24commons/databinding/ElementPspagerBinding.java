/*
 * Binds element_pspager, a LinearLayout root with one PSTextView child, psButtonTitle. The root
 * itself is also exposed as psButtonView. inflate creates the tree and calls bind, which looks up
 * the title and throws if it is absent.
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

public final class ElementPspagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView psButtonTitle;

  /**
   * bind assigns the root view here, so this field and getRoot() always return the same object.
   */
  @NonNull
  public final LinearLayout psButtonView;

  private ElementPspagerBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView psButtonTitle, @NonNull LinearLayout psButtonView) {
    this.rootView = rootView;
    this.psButtonTitle = psButtonTitle;
    this.psButtonView = psButtonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPspagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPspagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request, which needs a non-null parent
    // and keeps root as the layout's own top view.
    View root = inflater.inflate(R.layout.element_pspager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPspagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.psButtonTitle;
      // Searched only among rootView's descendants. This is the only lookup, so a failure always
      // names psButtonTitle.
      PSTextView psButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (psButtonTitle == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a ViewGroup root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout psButtonView = (LinearLayout) rootView;

      return new ElementPspagerBinding((LinearLayout) rootView, psButtonTitle, psButtonView);
    }
    // Turns R.id.psButtonTitle into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
