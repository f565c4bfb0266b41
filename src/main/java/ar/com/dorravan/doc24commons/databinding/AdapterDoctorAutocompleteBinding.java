/*
 * Binds the doctor autocomplete row. inflate builds the tree, and bind finds the image, name and
 * specialties views. It returns an instance with all three set, or throws for the first one
 * missing. The root must be a RelativeLayout, which getRoot returns.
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
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class AdapterDoctorAutocompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView doctorImg;

  @NonNull
  public final PSTextView doctorName;

  @NonNull
  public final PSTextView doctorSpecialties;

  private AdapterDoctorAutocompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView doctorImg, @NonNull PSTextView doctorName,
      @NonNull PSTextView doctorSpecialties) {
    this.rootView = rootView;
    this.doctorImg = doctorImg;
    this.doctorName = doctorName;
    this.doctorSpecialties = doctorSpecialties;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDoctorAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDoctorAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attaching is done below when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_doctor_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDoctorAutocompleteBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the shared error path, with id still
    // holding the failed lookup's id. For example, if doctorName is missing, doctorSpecialties is
    // never searched and the message names doctorName.
    missingId: {
      id = R.id.doctorImg;
      ImageView doctorImg = ViewBindings.findChildViewById(rootView, id);
      if (doctorImg == null) {
        break missingId;
      }

      id = R.id.doctorName;
      PSTextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctorSpecialties;
      PSTextView doctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (doctorSpecialties == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new AdapterDoctorAutocompleteBinding((RelativeLayout) rootView, doctorImg, doctorName,
          doctorSpecialties);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
