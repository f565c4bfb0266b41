/*
 * Gives typed access to the element_psrate layout, which holds five IconTextView stars under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which looks up star1 to star5
 * in that order. bind then returns an instance holding all five, or throws a NullPointerException
 * naming the first star not found.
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

import com.joanzapata.iconify.widget.IconTextView;

public final class ElementPsrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The stars are five separate final fields, not an array. Code that walks them as a sequence,
   * for instance to light the first n, must list star1 to star5 in order itself.
   */
  @NonNull
  public final IconTextView star1;

  @NonNull
  public final IconTextView star2;

  @NonNull
  public final IconTextView star3;

  @NonNull
  public final IconTextView star4;

  @NonNull
  public final IconTextView star5;

  private ElementPsrateBinding(@NonNull LinearLayout rootView, @NonNull IconTextView star1,
      @NonNull IconTextView star2, @NonNull IconTextView star3, @NonNull IconTextView star4,
      @NonNull IconTextView star5) {
    this.rootView = rootView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent only resolves the root's layout params, and the root is added to parent
   * afterwards only when attachToParent is true.
   */
  @NonNull
  public static ElementPsrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsrateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each star id is stored before its search, so if star3 is missing, the block is left with id
    // equal to R.id.star3. star4 and star5 are then never searched.
    missingId: {
      id = R.id.star1;
      IconTextView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      IconTextView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      IconTextView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      IconTextView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      IconTextView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      // The LinearLayout cast applies to the root, so a different root type fails here even with
      // all five stars present.
      return new ElementPsrateBinding((LinearLayout) rootView, star1, star2, star3, star4, star5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
