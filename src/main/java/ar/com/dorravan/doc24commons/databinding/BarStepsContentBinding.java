/*
 * Gives typed access to the views of the bar_steps_content layout, a LinearLayout root that holds
 * a back button with its icon, a steps title, a toolbar image, a login bar, a steps widget and a
 * steps icon. Instances come only from bind, which both inflate methods call after inflating the
 * layout. bind resolves each child once, in a fixed order, and throws a NullPointerException
 * naming the first id it cannot find.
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
import ar.com.dorravan.doc24commons.elements.PSSteps;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

public final class BarStepsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backBtt;

  @NonNull
  public final IconTextView backBttIcon;

  @NonNull
  public final PSTextView barStepsTitle;

  @NonNull
  public final ImageView imgToolbar;

  @NonNull
  public final LinearLayout loginBar;

  @NonNull
  public final PSSteps steps;

  @NonNull
  public final PSBarIcon stepsIcon;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking it up as a
   * child.
   */
  @NonNull
  public final LinearLayout toolbarContent;

  private BarStepsContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backBtt,
      @NonNull IconTextView backBttIcon, @NonNull PSTextView barStepsTitle,
      @NonNull ImageView imgToolbar, @NonNull LinearLayout loginBar, @NonNull PSSteps steps,
      @NonNull PSBarIcon stepsIcon, @NonNull LinearLayout toolbarContent) {
    this.rootView = rootView;
    this.backBtt = backBtt;
    this.backBttIcon = backBttIcon;
    this.barStepsTitle = barStepsTitle;
    this.imgToolbar = imgToolbar;
    this.loginBar = loginBar;
    this.steps = steps;
    this.stepsIcon = stepsIcon;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarStepsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarStepsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind expects; attaching is
    // done by hand afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bar_steps_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarStepsContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block replaces a chain of nested ifs: any null result breaks out with id still set
    // to the view that was missing, and only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.backBtt;
      LinearLayout backBtt = ViewBindings.findChildViewById(rootView, id);
      if (backBtt == null) {
        break missingId;
      }

      id = R.id.backBttIcon;
      IconTextView backBttIcon = ViewBindings.findChildViewById(rootView, id);
      if (backBttIcon == null) {
        break missingId;
      }

      id = R.id.barStepsTitle;
      PSTextView barStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (barStepsTitle == null) {
        break missingId;
      }

      id = R.id.img_toolbar;
      ImageView imgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbar == null) {
        break missingId;
      }

      id = R.id.loginBar;
      LinearLayout loginBar = ViewBindings.findChildViewById(rootView, id);
      if (loginBar == null) {
        break missingId;
      }

      id = R.id.steps;
      PSSteps steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.stepsIcon;
      PSBarIcon stepsIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepsIcon == null) {
        break missingId;
      }

      // The root is not searched for, because the child lookup covers only views below rootView;
      // this cast, like the one for rootView, throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout toolbarContent = (LinearLayout) rootView;

      return new BarStepsContentBinding((LinearLayout) rootView, backBtt, backBttIcon, barStepsTitle,
          imgToolbar, loginBar, steps, stepsIcon, toolbarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
