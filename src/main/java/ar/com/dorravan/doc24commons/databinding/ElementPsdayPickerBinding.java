/*
 * Binds the element_psday_picker layout, a LinearLayout root with seven ToggleButtons whose ids
 * run from ps_day_1 to ps_day_7, to final fields that callers read after inflating or binding.
 * Both inflate methods funnel into bind, which checks the buttons in order and either returns a
 * fully populated instance or throws for the first absent id. The root is exposed twice, through
 * getRoot and through llDaySelectorContainer, and both refer to the same object.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ElementPsdayPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this field with the root view itself rather than a child lookup, so it always
   * equals getRoot().
   */
  @NonNull
  public final LinearLayout llDaySelectorContainer;

  /**
   * Fields psDay1 to psDay7 match ids ps_day_1 to ps_day_7 one to one, in that order.
   */
  @NonNull
  public final ToggleButton psDay1;

  @NonNull
  public final ToggleButton psDay2;

  @NonNull
  public final ToggleButton psDay3;

  @NonNull
  public final ToggleButton psDay4;

  @NonNull
  public final ToggleButton psDay5;

  @NonNull
  public final ToggleButton psDay6;

  @NonNull
  public final ToggleButton psDay7;

  private ElementPsdayPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDaySelectorContainer, @NonNull ToggleButton psDay1,
      @NonNull ToggleButton psDay2, @NonNull ToggleButton psDay3, @NonNull ToggleButton psDay4,
      @NonNull ToggleButton psDay5, @NonNull ToggleButton psDay6, @NonNull ToggleButton psDay7) {
    this.rootView = rootView;
    this.llDaySelectorContainer = llDaySelectorContainer;
    this.psDay1 = psDay1;
    this.psDay2 = psDay2;
    this.psDay3 = psDay3;
    this.psDay4 = psDay4;
    this.psDay5 = psDay5;
    this.psDay6 = psDay6;
    this.psDay7 = psDay7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsdayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is detached and has no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsdayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and addView below does
    // the attaching so that root remains the layout's top view. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.element_psday_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsdayPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException and none of the seven buttons is searched.
      LinearLayout llDaySelectorContainer = (LinearLayout) rootView;

      id = R.id.ps_day_1;
      // Each lookup covers only rootView's descendants. Example: if ps_day_3 is absent, psDay1 and
      // psDay2 are found, id is left at ps_day_3, and the break skips the remaining four lookups.
      ToggleButton psDay1 = ViewBindings.findChildViewById(rootView, id);
      if (psDay1 == null) {
        break missingId;
      }

      id = R.id.ps_day_2;
      ToggleButton psDay2 = ViewBindings.findChildViewById(rootView, id);
      if (psDay2 == null) {
        break missingId;
      }

      id = R.id.ps_day_3;
      ToggleButton psDay3 = ViewBindings.findChildViewById(rootView, id);
      if (psDay3 == null) {
        break missingId;
      }

      id = R.id.ps_day_4;
      ToggleButton psDay4 = ViewBindings.findChildViewById(rootView, id);
      if (psDay4 == null) {
        break missingId;
      }

      id = R.id.ps_day_5;
      ToggleButton psDay5 = ViewBindings.findChildViewById(rootView, id);
      if (psDay5 == null) {
        break missingId;
      }

      id = R.id.ps_day_6;
      ToggleButton psDay6 = ViewBindings.findChildViewById(rootView, id);
      if (psDay6 == null) {
        break missingId;
      }

      id = R.id.ps_day_7;
      ToggleButton psDay7 = ViewBindings.findChildViewById(rootView, id);
      if (psDay7 == null) {
        break missingId;
      }

      // Reached only when all seven buttons were found, so no field of the result is ever null.
      return new ElementPsdayPickerBinding((LinearLayout) rootView, llDaySelectorContainer, psDay1,
          psDay2, psDay3, psDay4, psDay5, psDay6, psDay7);
    }
    // The resource name of the id left by the failed step ends the exception message, for example
    // package:id/ps_day_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
