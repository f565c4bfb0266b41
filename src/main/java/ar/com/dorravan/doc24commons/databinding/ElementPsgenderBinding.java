/*
 * Holds the two ImageViews with ids genderFem and genderMale from the element_psgender layout,
 * whose root must be a LinearLayout. inflate builds the view tree and hands it to bind, which
 * finds both images under the root or throws. Instances come only from bind, because the
 * constructor is private.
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

public final class ElementPsgenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderFem;

  @NonNull
  public final ImageView genderMale;

  private ElementPsgenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView genderFem,
      @NonNull ImageView genderMale) {
    this.rootView = rootView;
    this.genderFem = genderFem;
    this.genderMale = genderMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsgenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsgenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent supplies layout parameters, and addView attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.element_psgender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsgenderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.genderFem;
      // Lookup order is genderFem, then genderMale, so when both are absent the message names
      // genderFem.
      ImageView genderFem = ViewBindings.findChildViewById(rootView, id);
      if (genderFem == null) {
        break missingId;
      }

      id = R.id.genderMale;
      ImageView genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a ViewGroup root of another type then
      // fails with ClassCastException.
      return new ElementPsgenderBinding((LinearLayout) rootView, genderFem, genderMale);
    }
    // Converts the failed int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
