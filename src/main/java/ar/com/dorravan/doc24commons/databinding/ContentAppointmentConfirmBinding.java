/*
 * Binds the content_appointment_confirm layout, whose root is a ScrollView, to typed fields: text
 * views for the date, doctor, specialty, patient and payment details, the doctor's ImageView, two
 * LinearLayout rows and the confirm PSButton. inflate creates the tree, optionally attaches it to
 * a parent and delegates to bind. bind resolves every child by id and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing id. The fields are
 * final and assigned only in the private constructor.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentAppointmentConfirmBinding implements ViewBinding {
  /**
   * Private root, handed out through getRoot as a ScrollView so callers can use scrolling methods
   * directly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PSTextView appointmentDate;

  @NonNull
  public final PSButton confirmBtt;

  @NonNull
  public final PSTextView docName;

  @NonNull
  public final ImageView docPicture;

  @NonNull
  public final LinearLayout llPaymentName;

  @NonNull
  public final LinearLayout llPaymentValue;

  @NonNull
  public final PSTextView pacientName;

  @NonNull
  public final PSTextView paymentCostValue;

  @NonNull
  public final PSTextView paymentName;

  @NonNull
  public final PSTextView paymentType;

  @NonNull
  public final PSTextView specialtyName;

  private ContentAppointmentConfirmBinding(@NonNull ScrollView rootView,
      @NonNull PSTextView appointmentDate, @NonNull PSButton confirmBtt,
      @NonNull PSTextView docName, @NonNull ImageView docPicture,
      @NonNull LinearLayout llPaymentName, @NonNull LinearLayout llPaymentValue,
      @NonNull PSTextView pacientName, @NonNull PSTextView paymentCostValue,
      @NonNull PSTextView paymentName, @NonNull PSTextView paymentType,
      @NonNull PSTextView specialtyName) {
    this.rootView = rootView;
    this.appointmentDate = appointmentDate;
    this.confirmBtt = confirmBtt;
    this.docName = docName;
    this.docPicture = docPicture;
    this.llPaymentName = llPaymentName;
    this.llPaymentValue = llPaymentValue;
    this.pacientName = pacientName;
    this.paymentCostValue = paymentCostValue;
    this.paymentName = paymentName;
    this.paymentType = paymentType;
    this.specialtyName = specialtyName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAppointmentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not computed for any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAppointmentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; the view is
    // added manually only when asked. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.content_appointment_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAppointmentConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the first missing view in this
    // order. For example, if paymentName and specialtyName are both absent, the error reports
    // paymentName.
    missingId: {
      id = R.id.appointmentDate;
      PSTextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.confirmBtt;
      PSButton confirmBtt = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtt == null) {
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

      id = R.id.llPaymentName;
      LinearLayout llPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentName == null) {
        break missingId;
      }

      id = R.id.llPaymentValue;
      LinearLayout llPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentValue == null) {
        break missingId;
      }

      id = R.id.pacientName;
      PSTextView pacientName = ViewBindings.findChildViewById(rootView, id);
      if (pacientName == null) {
        break missingId;
      }

      id = R.id.paymentCostValue;
      PSTextView paymentCostValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentCostValue == null) {
        break missingId;
      }

      id = R.id.paymentName;
      PSTextView paymentName = ViewBindings.findChildViewById(rootView, id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.paymentType;
      PSTextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.specialtyName;
      PSTextView specialtyName = ViewBindings.findChildViewById(rootView, id);
      if (specialtyName == null) {
        break missingId;
      }

      // All eleven children are confirmed non-null before this point, so the only way to fail here
      // is a ClassCastException when the root is not a ScrollView.
      return new ContentAppointmentConfirmBinding((ScrollView) rootView, appointmentDate, confirmBtt,
          docName, docPicture, llPaymentName, llPaymentValue, pacientName, paymentCostValue,
          paymentName, paymentType, specialtyName);
    }
    // Reached only by a break out of the block above. The resource name has the form
    // "package:id/name" and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
