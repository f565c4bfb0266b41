/*
 * Binds the doctor appointment row layout. inflate builds the tree and passes its root to bind,
 * which collects six required children plus the root itself. It returns an instance with every
 * field set, or throws naming the first absent view. docView is not looked up: bind takes it from
 * the root, so docView and getRoot always return the same object.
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
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

public final class AdapterDoctorAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView appointmentDate;

  @NonNull
  public final PSTextView docName;

  @NonNull
  public final ImageView docPicture;

  @NonNull
  public final LinearLayout docView;

  @NonNull
  public final IconTextView iconView;

  @NonNull
  public final PSTextView pacientName;

  @NonNull
  public final PSTextView specialtyName;

  private AdapterDoctorAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView appointmentDate, @NonNull PSTextView docName,
      @NonNull ImageView docPicture, @NonNull LinearLayout docView,
      @NonNull IconTextView iconView, @NonNull PSTextView pacientName,
      @NonNull PSTextView specialtyName) {
    this.rootView = rootView;
    this.appointmentDate = appointmentDate;
    this.docName = docName;
    this.docPicture = docPicture;
    this.docView = docView;
    this.iconView = iconView;
    this.pacientName = pacientName;
    this.specialtyName = specialtyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDoctorAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDoctorAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters; attaching is a separate step so bind
    // still sees the inflated root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_doctor_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDoctorAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so breaking out leaves id naming exactly the view that was
    // missing, and later lookups are skipped.
    missingId: {
      id = R.id.appointmentDate;
      PSTextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.docName;
      PSTextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.docPicture;
      ImageView docPicture = ViewBindings.findChildViewById(rootView, id);
      if (docPicture == null) {
        break missingId;
      }

      // No search happens here: docView is the root cast to LinearLayout. A root of any other type
      // throws ClassCastException before iconView is even looked up.
      LinearLayout docView = (LinearLayout) rootView;

      id = R.id.iconView;
      IconTextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.pacientName;
      PSTextView pacientName = ViewBindings.findChildViewById(rootView, id);
      if (pacientName == null) {
        break missingId;
      }

      id = R.id.specialtyName;
      PSTextView specialtyName = ViewBindings.findChildViewById(rootView, id);
      if (specialtyName == null) {
        break missingId;
      }

      return new AdapterDoctorAppointmentBinding((LinearLayout) rootView, appointmentDate, docName,
          docPicture, docView, iconView, pacientName, specialtyName);
    }
    // getResourceName turns the recorded id into its full resource name. For example, a missing
    // pacientName view is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
