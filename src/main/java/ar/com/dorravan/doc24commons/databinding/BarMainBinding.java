/*
 * Binds the bar_main layout, whose root is a RelativeLayout rather than a LinearLayout, and
 * exposes seven child views as public final fields, among them a PSNotificationCount, a PSBarIcon
 * and an ImageView. inflate builds the tree and hands its root to bind; bind resolves each child
 * by id once, in declaration order, so later code reads fields instead of searching. The first id
 * that yields null stops binding with a NullPointerException naming that id, and a root of another
 * type fails on the RelativeLayout cast.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSNotificationCount;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class BarMainBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching getRoot's return type, so callers get the root without
   * casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtt;

  @NonNull
  public final PSTextView barHello;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final PSNotificationCount iconNotification;

  @NonNull
  public final ImageView imgToolbar;

  @NonNull
  public final LinearLayout loginBar;

  @NonNull
  public final PSBarIcon shareBtt;

  private BarMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backBtt,
      @NonNull PSTextView barHello, @NonNull LinearLayout buttonContainer,
      @NonNull PSNotificationCount iconNotification, @NonNull ImageView imgToolbar,
      @NonNull LinearLayout loginBar, @NonNull PSBarIcon shareBtt) {
    this.rootView = rootView;
    this.backBtt = backBtt;
    this.barHello = barHello;
    this.buttonContainer = buttonContainer;
    this.iconNotification = iconNotification;
    this.imgToolbar = imgToolbar;
    this.loginBar = loginBar;
    this.shareBtt = shareBtt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater derives layout params from parent without attaching; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backBtt;
      LinearLayout backBtt = ViewBindings.findChildViewById(rootView, id);
      if (backBtt == null) {
        break missingId;
      }

      id = R.id.barHello;
      PSTextView barHello = ViewBindings.findChildViewById(rootView, id);
      if (barHello == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.iconNotification;
      PSNotificationCount iconNotification = ViewBindings.findChildViewById(rootView, id);
      if (iconNotification == null) {
        break missingId;
      }

      // The resource id is img_toolbar while the field is imgToolbar, so an error for this view
      // names img_toolbar.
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

      id = R.id.shareBtt;
      PSBarIcon shareBtt = ViewBindings.findChildViewById(rootView, id);
      if (shareBtt == null) {
        break missingId;
      }

      // Construction happens only after all seven lookups succeed, and the constructor is private,
      // so no instance holds a null view field.
      return new BarMainBinding((RelativeLayout) rootView, backBtt, barHello, buttonContainer,
          iconNotification, imgToolbar, loginBar, shareBtt);
    }
    // id still holds the value from the failing lookup; for example, a layout lacking both
    // iconNotification and shareBtt reports iconNotification, since it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
