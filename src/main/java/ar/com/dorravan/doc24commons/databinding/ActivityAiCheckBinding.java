/*
 * Wraps the activity_ai_check layout in typed references: a RelativeLayout root, the LinearLayout
 * ai_views_layout, a footer binding and a BarStepsWellnessBinding for the included toolbar.
 * inflate always goes through bind, which checks the three ids in order and stops at the first one
 * that is absent. The toolbar here is bound as BarStepsWellnessBinding, unlike the BarStepsBinding
 * in the neighbouring step screens, so the included layout must match that binding.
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

public final class ActivityAiCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aiViewsLayout;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final BarStepsWellnessBinding toolbarInclude;

  private ActivityAiCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aiViewsLayout, @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull BarStepsWellnessBinding toolbarInclude) {
    this.rootView = rootView;
    this.aiViewsLayout = aiViewsLayout;
    this.contentFooterNext = contentFooterNext;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so parent here only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_ai_check, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiCheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.ai_views_layout;
      // The generic lookup result is assigned to a LinearLayout, so a view with this id of another
      // type fails with a ClassCastException rather than returning null.
      LinearLayout aiViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiViewsLayout == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // If the included layout's root does not match what BarStepsWellnessBinding.bind expects,
      // that call throws before any instance is built.
      BarStepsWellnessBinding binding_toolbarInclude = BarStepsWellnessBinding.bind(toolbarInclude);

      return new ActivityAiCheckBinding((RelativeLayout) rootView, aiViewsLayout,
          binding_contentFooterNext, binding_toolbarInclude);
    }
    // id holds whichever lookup failed last, so at most one missing view is reported even if
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
