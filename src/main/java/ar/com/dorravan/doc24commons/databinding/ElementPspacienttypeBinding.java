/*
 * Binds the element_pspacienttype layout, exposing two PSTextViews (pacientType, pacientTypeDesc),
 * a PSBarIcon stepsIcon and an ImageView userPic under a LinearLayout root. Both inflate methods
 * end in bind. bind looks the four ids up in order under the root and returns a filled instance,
 * or throws a NullPointerException naming the first id it could not find.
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

public final class ElementPspacienttypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView pacientType;

  @NonNull
  public final PSTextView pacientTypeDesc;

  @NonNull
  public final PSBarIcon stepsIcon;

  @NonNull
  public final ImageView userPic;

  /**
   * Private, so instances come only from bind with all four children already found.
   */
  private ElementPspacienttypeBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView pacientType, @NonNull PSTextView pacientTypeDesc,
      @NonNull PSBarIcon stepsIcon, @NonNull ImageView userPic) {
    this.rootView = rootView;
    this.pacientType = pacientType;
    this.pacientTypeDesc = pacientTypeDesc;
    this.stepsIcon = stepsIcon;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPspacienttypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters from a parent and no attachment; the caller adds
    // getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPspacienttypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and addView attaches afterwards on request, so the value
    // passed to bind is the layout's own root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.element_pspacienttype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPspacienttypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.pacientType;
      // findChildViewById searches only below rootView and returns null if the root is not a
      // ViewGroup, which is reported as a missing pacientType.
      PSTextView pacientType = ViewBindings.findChildViewById(rootView, id);
      if (pacientType == null) {
        break missingId;
      }

      id = R.id.pacientTypeDesc;
      PSTextView pacientTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (pacientTypeDesc == null) {
        break missingId;
      }

      id = R.id.stepsIcon;
      PSBarIcon stepsIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepsIcon == null) {
        break missingId;
      }

      // Example: if only userPic is absent, the first three lookups succeed, id is set to
      // R.id.userPic, the check fails and control jumps past the return to the throw.
      id = R.id.userPic;
      ImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a ViewGroup root of another type throws
      // ClassCastException only after all four children were found.
      return new ElementPspacienttypeBinding((LinearLayout) rootView, pacientType, pacientTypeDesc,
          stepsIcon, userPic);
    }
    // getResourceName converts the id left by the failed step into the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
