/*
 * Binds the activity_recover layout: an included simple toolbar, a button and an edit text.
 * inflate builds the tree and calls bind. bind resolves bar_simple first, wraps it in a
 * BarSimpleBinding, then finds the other two views. Any missing id ends in an exception naming it.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;

public final class ActivityRecoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name follows the include's id bar_simple; it holds a BarSimpleBinding, not the view.
   */
  @NonNull
  public final BarSimpleBinding barSimple;

  @NonNull
  public final PSButton recoverBtt;

  @NonNull
  public final PSEditText userEditText;

  private ActivityRecoverBinding(@NonNull RelativeLayout rootView,
      @NonNull BarSimpleBinding barSimple, @NonNull PSButton recoverBtt,
      @NonNull PSEditText userEditText) {
    this.rootView = rootView;
    this.barSimple = barSimple;
    this.recoverBtt = recoverBtt;
    this.userEditText = userEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // bar_simple is checked first, so a layout missing both it and recoverBtt reports
      // bar_simple.
      id = R.id.bar_simple;
      View barSimple = ViewBindings.findChildViewById(rootView, id);
      if (barSimple == null) {
        break missingId;
      }
      BarSimpleBinding binding_barSimple = BarSimpleBinding.bind(barSimple);

      id = R.id.recoverBtt;
      PSButton recoverBtt = ViewBindings.findChildViewById(rootView, id);
      if (recoverBtt == null) {
        break missingId;
      }

      id = R.id.userEditText;
      PSEditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityRecoverBinding((RelativeLayout) rootView, binding_barSimple, recoverBtt,
          userEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
