/*
 * Connects the offline-prescription layout to typed fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the three required children below that root and
 * only then calls the private constructor, so a returned instance has every public field set. The
 * footer and toolbar children are include roots, so bind wraps each one in its own nested binding.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityOfflinePrescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityLayout;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final BarStepsBinding toolbarInclude;

  private ActivityOfflinePrescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityLayout, @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull BarStepsBinding toolbarInclude) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.contentFooterNext = contentFooterNext;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflinePrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflinePrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so the parent only supplies layout params.
    // Attaching is done in the next step, and only when asked. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_offline_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflinePrescriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    // Lookups run in the order activityLayout, content_footer_next, toolbar_include, so id holds
    // the first child that is missing. For example, if activityLayout is found but
    // content_footer_next is not, the break leaves id at content_footer_next and toolbar_include
    // is never searched.
    missingId: {
      id = R.id.activityLayout;
      LinearLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // The contentFooterNext field holds this nested binding, not the raw include view.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityOfflinePrescriptionBinding((RelativeLayout) rootView, activityLayout,
          binding_contentFooterNext, binding_toolbarInclude);
    }
    // getResourceName yields the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/content_footer_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
