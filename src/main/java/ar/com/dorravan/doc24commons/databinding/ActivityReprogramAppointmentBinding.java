/*
 * Binds the activity_reprogram_appointment layout, which holds a LinearLayout and an included step
 * toolbar. inflate creates the views and passes the root to bind. bind checks appointmentLayout
 * and then toolbar_include, wraps the latter in a BarStepsBinding and builds the instance. If an
 * id can't be found, it throws an exception naming the first one missing.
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

public final class ActivityReprogramAppointmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appointmentLayout;

  /**
   * Unlike the other toolbar includes bound in this package, this include is wrapped in a
   * BarStepsBinding.
   */
  @NonNull
  public final BarStepsBinding toolbarInclude;

  private ActivityReprogramAppointmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appointmentLayout, @NonNull BarStepsBinding toolbarInclude) {
    this.rootView = rootView;
    this.appointmentLayout = appointmentLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReprogramAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReprogramAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params without adding it.
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reprogram_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReprogramAppointmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.appointmentLayout;
      LinearLayout appointmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (appointmentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

      // Requires a RelativeLayout root; otherwise the cast throws ClassCastException.
      return new ActivityReprogramAppointmentBinding((RelativeLayout) rootView, appointmentLayout,
          binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
