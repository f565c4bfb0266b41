/*
 * Gives typed access to the five children of element_pspacient: three PSTextViews (pacient,
 * pacientDesc, pacientInitial), a PSBarIcon stepsIcon and an ImageView userPic, all under a
 * LinearLayout root. inflate builds the tree and ends in bind. bind resolves the five ids in that
 * order, stops at the first absent one and throws with its name; otherwise it returns an instance
 * whose fields stay fixed.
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

public final class ElementPspacientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView pacient;

  @NonNull
  public final PSTextView pacientDesc;

  @NonNull
  public final PSTextView pacientInitial;

  @NonNull
  public final PSBarIcon stepsIcon;

  @NonNull
  public final ImageView userPic;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private ElementPspacientBinding(@NonNull LinearLayout rootView, @NonNull PSTextView pacient,
      @NonNull PSTextView pacientDesc, @NonNull PSTextView pacientInitial,
      @NonNull PSBarIcon stepsIcon, @NonNull ImageView userPic) {
    this.rootView = rootView;
    this.pacient = pacient;
    this.pacientDesc = pacientDesc;
    this.pacientInitial = pacientInitial;
    this.stepsIcon = stepsIcon;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPspacientBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPspacientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and addView does the
    // attaching so that root stays the layout's top view. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.element_pspacient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPspacientBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.pacient;
      // The search covers only rootView's descendants. Each later lookup runs only if every
      // earlier one returned non-null.
      PSTextView pacient = ViewBindings.findChildViewById(rootView, id);
      if (pacient == null) {
        break missingId;
      }

      id = R.id.pacientDesc;
      PSTextView pacientDesc = ViewBindings.findChildViewById(rootView, id);
      if (pacientDesc == null) {
        break missingId;
      }

      id = R.id.pacientInitial;
      PSTextView pacientInitial = ViewBindings.findChildViewById(rootView, id);
      if (pacientInitial == null) {
        break missingId;
      }

      // The ids stepsIcon and userPic also appear in ElementPspacienttypeBinding; because each
      // lookup is scoped to its own rootView, the two layouts do not interfere.
      id = R.id.stepsIcon;
      PSBarIcon stepsIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepsIcon == null) {
        break missingId;
      }

      id = R.id.userPic;
      ImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a ViewGroup root of another type fails here
      // with ClassCastException.
      return new ElementPspacientBinding((LinearLayout) rootView, pacient, pacientDesc,
          pacientInitial, stepsIcon, userPic);
    }
    // The message ends with the resource name of the first absent id, for example
    // package:id/pacientInitial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
