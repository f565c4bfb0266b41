/*
 * Gives typed access to the views of the bar_steps_wellness layout, whose LinearLayout root
 * contains an app bar layout, a toolbar, a constraint layout, a steps title, a toolbar image, back
 * and next step icon views and a steps widget. The two inflate methods inflate the layout and hand
 * its root to bind. bind finds all eight children once, in a fixed order. It stops at the first id
 * it cannot find with a NullPointerException carrying that id's resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSSteps;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.google.android.material.appbar.AppBarLayout;

public final class BarStepsWellnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PSTextView barStepsTitle;

  @NonNull
  public final ImageView imgToolbarStep;

  @NonNull
  public final FontAwesomeIconTextView ivBackStep;

  @NonNull
  public final FontAwesomeIconTextView ivNextStep;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final PSSteps steps;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that every instance comes from bind with all eight views already found.
   */
  private BarStepsWellnessBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull PSTextView barStepsTitle,
      @NonNull ImageView imgToolbarStep, @NonNull FontAwesomeIconTextView ivBackStep,
      @NonNull FontAwesomeIconTextView ivNextStep, @NonNull ConstraintLayout layoutToolbar,
      @NonNull PSSteps steps, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barStepsTitle = barStepsTitle;
    this.imgToolbarStep = imgToolbarStep;
    this.ivBackStep = ivBackStep;
    this.ivNextStep = ivNextStep;
    this.layoutToolbar = layoutToolbar;
    this.steps = steps;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout root, narrowing the View type declared by ViewBinding so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent means no container layout params and no attachment.
   */
  @NonNull
  public static BarStepsWellnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarStepsWellnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent; parent is
    // still used for layout params, and a true attachToParent requires it to be non-null because
    // the root is added to parent next.
    View root = inflater.inflate(R.layout.bar_steps_wellness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarStepsWellnessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order matters only for the error: the first null found decides which name the exception
      // reports. For example, with app_bar_layout present and barStepsTitle absent, id holds
      // R.id.barStepsTitle at the break.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barStepsTitle;
      PSTextView barStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (barStepsTitle == null) {
        break missingId;
      }

      id = R.id.img_toolbar_step;
      ImageView imgToolbarStep = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarStep == null) {
        break missingId;
      }

      id = R.id.iv_back_step;
      FontAwesomeIconTextView ivBackStep = ViewBindings.findChildViewById(rootView, id);
      if (ivBackStep == null) {
        break missingId;
      }

      id = R.id.iv_next_step;
      FontAwesomeIconTextView ivNextStep = ViewBindings.findChildViewById(rootView, id);
      if (ivNextStep == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.steps;
      PSSteps steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BarStepsWellnessBinding((LinearLayout) rootView, appBarLayout, barStepsTitle,
          imgToolbarStep, ivBackStep, ivNextStep, layoutToolbar, steps, toolbar);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
