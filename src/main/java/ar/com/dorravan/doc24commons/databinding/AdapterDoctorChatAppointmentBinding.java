/*
 * Binds the doctor chat appointment row. inflate builds the tree, and bind gathers five required
 * children by id plus docView taken from the root itself. It returns an instance with every field
 * set, or throws for the first missing view. Because docView is the root cast to RelativeLayout,
 * it and getRoot always return the same object, and the root must be a RelativeLayout.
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

import com.joanzapata.iconify.widget.IconTextView;

public final class AdapterDoctorChatAppointmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSTextView docName;

  @NonNull
  public final ImageView docPicture;

  @NonNull
  public final RelativeLayout docView;

  @NonNull
  public final IconTextView iconView;

  @NonNull
  public final PSTextView specialtyName;

  @NonNull
  public final PSTextView tvMaxWait;

  @NonNull
  public final PSTextView waitingTime;

  private AdapterDoctorChatAppointmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PSTextView docName, @NonNull ImageView docPicture,
      @NonNull RelativeLayout docView, @NonNull IconTextView iconView,
      @NonNull PSTextView specialtyName, @NonNull PSTextView tvMaxWait,
      @NonNull PSTextView waitingTime) {
    this.rootView = rootView;
    this.docName = docName;
    this.docPicture = docPicture;
    this.docView = docView;
    this.iconView = iconView;
    this.specialtyName = specialtyName;
    this.tvMaxWait = tvMaxWait;
    this.waitingTime = waitingTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDoctorChatAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDoctorChatAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters while
    // letting bind work on the layout root. attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.adapter_doctor_chat_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDoctorChatAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of every lookup so that, on break, the code after the block knows which
    // view was missing. Lookups run in field order and stop at the first null.
    missingId: {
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

      // docView needs no search. This cast fails with ClassCastException for a root that is not a
      // RelativeLayout, after docName and docPicture were already found.
      RelativeLayout docView = (RelativeLayout) rootView;

      id = R.id.iconView;
      IconTextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.specialtyName;
      PSTextView specialtyName = ViewBindings.findChildViewById(rootView, id);
      if (specialtyName == null) {
        break missingId;
      }

      id = R.id.tvMaxWait;
      PSTextView tvMaxWait = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxWait == null) {
        break missingId;
      }

      id = R.id.waitingTime;
      PSTextView waitingTime = ViewBindings.findChildViewById(rootView, id);
      if (waitingTime == null) {
        break missingId;
      }

      return new AdapterDoctorChatAppointmentBinding((RelativeLayout) rootView, docName, docPicture,
          docView, iconView, specialtyName, tvMaxWait, waitingTime);
    }
    // For example, a layout lacking tvMaxWait stops at that lookup and waitingTime is never
    // searched. The exception message then carries the tvMaxWait resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
