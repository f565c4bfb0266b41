/*
 * Gives typed access to the views of the bar_simple_content layout: a LinearLayout root with a
 * back button area, a title, a toolbar image, a login bar and a right bar icon. Both inflate
 * methods end in bind, and bind can also take a view inflated elsewhere. bind resolves each child
 * once and stores it in a final field.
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
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class BarSimpleContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backBtt;

  @NonNull
  public final PSTextView barTitle;

  @NonNull
  public final ImageView imgToolbar;

  @NonNull
  public final LinearLayout loginBar;

  @NonNull
  public final PSBarIcon rightBarIcon;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private BarSimpleContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backBtt,
      @NonNull PSTextView barTitle, @NonNull ImageView imgToolbar, @NonNull LinearLayout loginBar,
      @NonNull PSBarIcon rightBarIcon) {
    this.rootView = rootView;
    this.backBtt = backBtt;
    this.barTitle = barTitle;
    this.imgToolbar = imgToolbar;
    this.loginBar = loginBar;
    this.rightBarIcon = rightBarIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarSimpleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarSimpleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent,
    // and bind gets the right view; parent still supplies layout params, and attaching happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bar_simple_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarSimpleContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view:
    // if backBtt is found but barTitle is not, the error names barTitle.
    missingId: {
      id = R.id.backBtt;
      LinearLayout backBtt = ViewBindings.findChildViewById(rootView, id);
      if (backBtt == null) {
        break missingId;
      }

      id = R.id.barTitle;
      PSTextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.img_toolbar;
      ImageView imgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbar == null) {
        break missingId;
      }

      id = R.id.loginBar;
      LinearLayout loginBar = ViewBindings.findChildViewById(rootView, id);
      if (loginBar == null) {
        break missingId;
      }

      id = R.id.rightBarIcon;
      PSBarIcon rightBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightBarIcon == null) {
        break missingId;
      }

      return new BarSimpleContentBinding((LinearLayout) rootView, backBtt, barTitle, imgToolbar,
          loginBar, rightBarIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
