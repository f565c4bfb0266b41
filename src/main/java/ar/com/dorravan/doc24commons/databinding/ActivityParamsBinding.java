/*
 * Connects the params layout to typed fields for three PSParams views and two included sections.
 * inflate inflates the layout and hands its root to bind. bind looks up all five required children
 * below that root and calls the private constructor only after every lookup succeeds, so each
 * public field of a returned instance is non-null. The footer and toolbar include roots are
 * wrapped in their own nested bindings.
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
import ar.com.dorravan.doc24commons.elements.PSParams;

public final class ActivityParamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final PSParams pacientBMI;

  @NonNull
  public final PSParams pacientHeight;

  @NonNull
  public final PSParams pacientWeight;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFooterNextBinding contentFooterNext, @NonNull PSParams pacientBMI,
      @NonNull PSParams pacientHeight, @NonNull PSParams pacientWeight,
      @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.contentFooterNext = contentFooterNext;
    this.pacientBMI = pacientBMI;
    this.pacientHeight = pacientHeight;
    this.pacientWeight = pacientWeight;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent and without attaching, the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the parent only supplies layout
    // params. The addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParamsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    // Children are checked as content_footer_next, pacientBMI, pacientHeight, pacientWeight,
    // toolbar_include, and the first miss ends the block. For example, with the footer and
    // pacientBMI found but pacientHeight absent, id stays at pacientHeight, and pacientWeight and
    // the toolbar are not searched.
    missingId: {
      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // The contentFooterNext field holds this nested binding, not the raw include view.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.pacientBMI;
      PSParams pacientBMI = ViewBindings.findChildViewById(rootView, id);
      if (pacientBMI == null) {
        break missingId;
      }

      id = R.id.pacientHeight;
      PSParams pacientHeight = ViewBindings.findChildViewById(rootView, id);
      if (pacientHeight == null) {
        break missingId;
      }

      id = R.id.pacientWeight;
      PSParams pacientWeight = ViewBindings.findChildViewById(rootView, id);
      if (pacientWeight == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivityParamsBinding((RelativeLayout) rootView, binding_contentFooterNext,
          pacientBMI, pacientHeight, pacientWeight, binding_toolbarInclude);
    }
    // getResourceName gives the package:id/name form, so the message names the missing child, for
    // example "<package>:id/pacientHeight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
