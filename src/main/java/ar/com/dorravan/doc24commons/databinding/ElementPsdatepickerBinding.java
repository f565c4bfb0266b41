/*
 * Wraps the element_psdatepicker layout, a LinearLayout root holding three Spinners with ids
 * birthdayDate, birthdayMonth and birthdayYear, in an object whose final fields point at them.
 * Both inflate methods end in bind, and bind can also be called on a view tree the caller already
 * holds. bind either finds all three spinners and returns a filled instance or throws, naming the
 * first id it could not find.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ElementPsdatepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner birthdayDate;

  @NonNull
  public final Spinner birthdayMonth;

  @NonNull
  public final Spinner birthdayYear;

  private ElementPsdatepickerBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner birthdayDate, @NonNull Spinner birthdayMonth,
      @NonNull Spinner birthdayYear) {
    this.rootView = rootView;
    this.birthdayDate = birthdayDate;
    this.birthdayMonth = birthdayMonth;
    this.birthdayYear = birthdayYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsdatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and stays detached, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsdatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout parameters.
    // Attaching is done separately below so that root stays the layout's own top view rather than
    // parent. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.element_psdatepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsdatepickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.birthdayDate;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // the root is not a ViewGroup. The first null stops the lookups, so the error names the
      // earliest absent id in the order date, month, year.
      Spinner birthdayDate = ViewBindings.findChildViewById(rootView, id);
      if (birthdayDate == null) {
        break missingId;
      }

      id = R.id.birthdayMonth;
      Spinner birthdayMonth = ViewBindings.findChildViewById(rootView, id);
      if (birthdayMonth == null) {
        break missingId;
      }

      id = R.id.birthdayYear;
      Spinner birthdayYear = ViewBindings.findChildViewById(rootView, id);
      if (birthdayYear == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed, so a root of another
      // ViewGroup type fails here with ClassCastException rather than with the missing-view error.
      return new ElementPsdatepickerBinding((LinearLayout) rootView, birthdayDate, birthdayMonth,
          birthdayYear);
    }
    // getResourceName turns the int id into a readable name of the form package:id/birthdayMonth,
    // and that name ends the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
