/*
 * Binds the element_pacient_params layout, which holds an icon, a title text view and a value edit
 * field, to typed fields under a RelativeLayout root. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, then call bind. bind resolves the three
 * children by id once and fails with the missing view's resource name if any is absent.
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
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ElementPacientParamsBinding implements ViewBinding {
  /**
   * Set only from the cast in bind, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSBarIcon iconChart;

  @NonNull
  public final PSTextView paramTitle;

  @NonNull
  public final PSEditText paramValue;

  private ElementPacientParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull PSBarIcon iconChart, @NonNull PSTextView paramTitle,
      @NonNull PSEditText paramValue) {
    this.rootView = rootView;
    this.iconChart = iconChart;
    this.paramTitle = paramTitle;
    this.paramValue = paramValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPacientParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPacientParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout root. When attachToParent is
    // true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.element_pacient_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPacientParamsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The order of checks decides which id is reported: if iconChart is missing, paramTitle and
      // paramValue are never looked up.
      id = R.id.iconChart;
      PSBarIcon iconChart = ViewBindings.findChildViewById(rootView, id);
      if (iconChart == null) {
        break missingId;
      }

      id = R.id.paramTitle;
      PSTextView paramTitle = ViewBindings.findChildViewById(rootView, id);
      if (paramTitle == null) {
        break missingId;
      }

      id = R.id.paramValue;
      PSEditText paramValue = ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      return new ElementPacientParamsBinding((RelativeLayout) rootView, iconChart, paramTitle,
          paramValue);
    }
    // Only reached through a break, with id left at the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
