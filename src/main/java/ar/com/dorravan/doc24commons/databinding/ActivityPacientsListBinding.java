/*
 * Connects the patient-list layout to a LinearLayout field and an included toolbar section.
 * inflate inflates the layout and passes the root to bind. bind finds both children below that
 * root, wraps the toolbar include in its own binding, and only then builds the instance.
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

public final class ActivityPacientsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pacientsLayout;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityPacientsListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pacientsLayout, @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.pacientsLayout = pacientsLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPacientsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacientsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only gives layout params. A true
    // attachToParent adds the view below, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pacients_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacientsListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    // pacientsLayout is checked before toolbar_include. If both are missing, the exception names
    // pacientsLayout, because the first break skips the toolbar lookup.
    missingId: {
      id = R.id.pacientsLayout;
      LinearLayout pacientsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pacientsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityPacientsListBinding((RelativeLayout) rootView, pacientsLayout,
          binding_toolbarInclude);
    }
    // The id becomes its package:id/name form for the message, for example
    // "<package>:id/toolbar_include" when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
