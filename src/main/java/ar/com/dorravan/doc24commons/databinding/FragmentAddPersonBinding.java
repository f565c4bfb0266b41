/*
 * Binds the add-person fragment layout: a FrameLayout root holding two step containers, text
 * labels and buttons, a country Spinner, an id-number PSEditText and a birthday PSDatePicker.
 * inflate creates the tree and passes it to bind. bind looks up sixteen child views by id in one
 * fixed sequence and builds the binding only when every one is present. The first missing view
 * ends the search through a break out of the labeled block, and the error then names that view's
 * resource.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentAddPersonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PSTextView age;

  @NonNull
  public final PSTextView birthdayTitle;

  @NonNull
  public final Spinner country;

  @NonNull
  public final PSTextView country2;

  @NonNull
  public final PSTextView countryTitle;

  @NonNull
  public final PSTextView dialogTitle;

  @NonNull
  public final PSTextView dniTitle;

  @NonNull
  public final PSTextView finish;

  @NonNull
  public final RelativeLayout firstStep;

  @NonNull
  public final PSTextView gender;

  /**
   * View whose resource id is R.id.id, exposed under the field name id.
   */
  @NonNull
  public final PSTextView id;

  @NonNull
  public final PSEditText idNumber;

  @NonNull
  public final PSTextView name;

  @NonNull
  public final PSTextView nextButton;

  @NonNull
  public final RelativeLayout secondStep;

  /**
   * Birthday input. Like every field here, it is final and set once in the constructor.
   */
  @NonNull
  public final PSDatePicker userBirthday;

  /**
   * Private, so instances only come from bind, which first checks every child argument for null.
   */
  private FragmentAddPersonBinding(@NonNull FrameLayout rootView, @NonNull PSTextView age,
      @NonNull PSTextView birthdayTitle, @NonNull Spinner country,
      @NonNull PSTextView country2, @NonNull PSTextView countryTitle,
      @NonNull PSTextView dialogTitle, @NonNull PSTextView dniTitle, @NonNull PSTextView finish,
      @NonNull RelativeLayout firstStep, @NonNull PSTextView gender, @NonNull PSTextView id,
      @NonNull PSEditText idNumber, @NonNull PSTextView name, @NonNull PSTextView nextButton,
      @NonNull RelativeLayout secondStep, @NonNull PSDatePicker userBirthday) {
    this.rootView = rootView;
    this.age = age;
    this.birthdayTitle = birthdayTitle;
    this.country = country;
    this.country2 = country2;
    this.countryTitle = countryTitle;
    this.dialogTitle = dialogTitle;
    this.dniTitle = dniTitle;
    this.finish = finish;
    this.firstStep = firstStep;
    this.gender = gender;
    this.id = id;
    this.idNumber = idNumber;
    this.name = name;
    this.nextButton = nextButton;
    this.secondStep = secondStep;
    this.userBirthday = userBirthday;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens separately below, and
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_add_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPersonBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first miss. With both country and gender absent,
    // the exception names country, since it is checked first.
    missingId: {
      id = R.id.age;
      PSTextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.birthdayTitle;
      PSTextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.country;
      // The generic lookup returns whatever type is assigned to. A view with this id that is not a
      // Spinner throws ClassCastException here instead of reaching the missing-id branch.
      Spinner country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country2;
      PSTextView country2 = ViewBindings.findChildViewById(rootView, id);
      if (country2 == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      PSTextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      PSTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dniTitle;
      PSTextView dniTitle = ViewBindings.findChildViewById(rootView, id);
      if (dniTitle == null) {
        break missingId;
      }

      id = R.id.finish;
      PSTextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.firstStep;
      RelativeLayout firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.gender;
      PSTextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because id is already the int that tracks the current lookup; its value goes to
      // the field named id.
      PSTextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.idNumber;
      PSEditText idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.name;
      PSTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nextButton;
      PSTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.secondStep;
      RelativeLayout secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.userBirthday;
      PSDatePicker userBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userBirthday == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass. The root cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentAddPersonBinding((FrameLayout) rootView, age, birthdayTitle, country,
          country2, countryTitle, dialogTitle, dniTitle, finish, firstStep, gender, id_, idNumber,
          name, nextButton, secondStep, userBirthday);
    }
    // getResourceName yields a full name of the form package:id/entry, so the message tells which
    // of the sixteen views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
