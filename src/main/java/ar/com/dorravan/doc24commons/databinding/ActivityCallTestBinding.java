/*
 * Wraps the activity_call_test layout in typed references: a PSProgressBar, an ImageView, and the
 * included steps toolbar held as BarStepsBinding, under a RelativeLayout root. inflate passes the
 * new tree to bind. bind checks the three ids in order and either builds the binding or throws a
 * NullPointerException naming the first one absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSProgressBar;

public final class ActivityCallTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSProgressBar progressBar;

  @NonNull
  public final BarStepsBinding toolbarInclude;

  @NonNull
  public final ImageView wifiBtt;

  private ActivityCallTestBinding(@NonNull RelativeLayout rootView,
      @NonNull PSProgressBar progressBar, @NonNull BarStepsBinding toolbarInclude,
      @NonNull ImageView wifiBtt) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbarInclude = toolbarInclude;
    this.wifiBtt = wifiBtt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The root is added to parent only in the branch
    // below, and that branch needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_call_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.progressBar;
      // The result is assigned to PSProgressBar, so the view at this id must be that type or a
      // subclass, or the assignment fails with a ClassCastException.
      PSProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar binding is created before wifiBtt is checked, so a fault inside the included
      // layout surfaces first.
      BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

      id = R.id.wifiBtt;
      ImageView wifiBtt = ViewBindings.findChildViewById(rootView, id);
      if (wifiBtt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityCallTestBinding((RelativeLayout) rootView, progressBar,
          binding_toolbarInclude, wifiBtt);
    }
    // For example, if progressBar and toolbar_include are found but wifiBtt is not, the message
    // ends in package:id/wifiBtt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
