/*
 * Wraps the activity_appointment layout in typed references to eighteen views under a
 * RelativeLayout root: text fields, an image, four PSIconifyTextButton fields, three payment
 * LinearLayouts, a waiting LinearLayout and an included toolbar held as BarSimpleBinding. inflate
 * creates the view tree and hands it to bind. bind looks up all eighteen ids one after another and
 * passes them in the same order to the private constructor. Nothing is created unless every lookup
 * succeeds, so a caller never receives a partly filled binding. A missing id is reported through a
 * NullPointerException that carries its resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityAppointmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSTextView appointmentCost;

  @NonNull
  public final PSTextView appointmentDate;

  @NonNull
  public final PSIconifyTextButton cancelBtt;

  @NonNull
  public final PSTextView docName;

  @NonNull
  public final ImageView docPicture;

  @NonNull
  public final PSIconifyTextButton enterBtt;

  @NonNull
  public final PSTextView pacientName;

  /**
   * The three payment layouts are distinct ids. Code that shows or hides payment details must pick
   * the one it means, because all of them are required to exist.
   */
  @NonNull
  public final LinearLayout paymentCostLayout;

  @NonNull
  public final PSTextView paymentCostValue;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final PSTextView paymentName;

  @NonNull
  public final LinearLayout paymentNameLayout;

  @NonNull
  public final PSTextView paymentType;

  @NonNull
  public final PSIconifyTextButton reprogramBtt;

  @NonNull
  public final PSTextView specialtyName;

  @NonNull
  public final PSIconifyTextButton startBtt;

  /**
   * This is the only field held through another binding, so its views are reached as
   * toolbarInclude's fields and not directly from this class.
   */
  @NonNull
  public final BarSimpleBinding toolbarInclude;

  @NonNull
  public final LinearLayout waitingLayout;

  /**
   * The arguments are positional and many share the type PSTextView, so swapping two of them in
   * the call at the end of bind still compiles but wires the wrong views to the fields.
   */
  private ActivityAppointmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PSTextView appointmentCost, @NonNull PSTextView appointmentDate,
      @NonNull PSIconifyTextButton cancelBtt, @NonNull PSTextView docName,
      @NonNull ImageView docPicture, @NonNull PSIconifyTextButton enterBtt,
      @NonNull PSTextView pacientName, @NonNull LinearLayout paymentCostLayout,
      @NonNull PSTextView paymentCostValue, @NonNull LinearLayout paymentLayout,
      @NonNull PSTextView paymentName, @NonNull LinearLayout paymentNameLayout,
      @NonNull PSTextView paymentType, @NonNull PSIconifyTextButton reprogramBtt,
      @NonNull PSTextView specialtyName, @NonNull PSIconifyTextButton startBtt,
      @NonNull BarSimpleBinding toolbarInclude, @NonNull LinearLayout waitingLayout) {
    this.rootView = rootView;
    this.appointmentCost = appointmentCost;
    this.appointmentDate = appointmentDate;
    this.cancelBtt = cancelBtt;
    this.docName = docName;
    this.docPicture = docPicture;
    this.enterBtt = enterBtt;
    this.pacientName = pacientName;
    this.paymentCostLayout = paymentCostLayout;
    this.paymentCostValue = paymentCostValue;
    this.paymentLayout = paymentLayout;
    this.paymentName = paymentName;
    this.paymentNameLayout = paymentNameLayout;
    this.paymentType = paymentType;
    this.reprogramBtt = reprogramBtt;
    this.specialtyName = specialtyName;
    this.startBtt = startBtt;
    this.toolbarInclude = toolbarInclude;
    this.waitingLayout = waitingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built without attaching it, so that when parent is given, its layout params
    // apply before the optional addView below.
    View root = inflater.inflate(R.layout.activity_appointment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws, so callers that attach must
      // pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.appointmentCost;
      // Each lookup searches the views below rootView, not rootView itself, so an id placed on the
      // root would be reported as missing.
      PSTextView appointmentCost = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCost == null) {
        break missingId;
      }

      id = R.id.appointmentDate;
      PSTextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.cancelBtt;
      PSIconifyTextButton cancelBtt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtt == null) {
        break missingId;
      }

      id = R.id.docName;
      PSTextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.docPicture;
      // The image view is the one non-custom view type among the leading lookups; like the others,
      // a wrong type at this id fails on assignment.
      ImageView docPicture = ViewBindings.findChildViewById(rootView, id);
      if (docPicture == null) {
        break missingId;
      }

      id = R.id.enterBtt;
      PSIconifyTextButton enterBtt = ViewBindings.findChildViewById(rootView, id);
      if (enterBtt == null) {
        break missingId;
      }

      id = R.id.pacientName;
      PSTextView pacientName = ViewBindings.findChildViewById(rootView, id);
      if (pacientName == null) {
        break missingId;
      }

      id = R.id.paymentCostLayout;
      LinearLayout paymentCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentCostLayout == null) {
        break missingId;
      }

      id = R.id.paymentCostValue;
      PSTextView paymentCostValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentCostValue == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentName;
      PSTextView paymentName = ViewBindings.findChildViewById(rootView, id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.paymentNameLayout;
      LinearLayout paymentNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentNameLayout == null) {
        break missingId;
      }

      id = R.id.paymentType;
      PSTextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.reprogramBtt;
      PSIconifyTextButton reprogramBtt = ViewBindings.findChildViewById(rootView, id);
      if (reprogramBtt == null) {
        break missingId;
      }

      id = R.id.specialtyName;
      PSTextView specialtyName = ViewBindings.findChildViewById(rootView, id);
      if (specialtyName == null) {
        break missingId;
      }

      id = R.id.startBtt;
      PSIconifyTextButton startBtt = ViewBindings.findChildViewById(rootView, id);
      if (startBtt == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar is bound before waitingLayout is checked, so an error inside the included bar
      // surfaces ahead of a missing waitingLayout.
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      id = R.id.waitingLayout;
      LinearLayout waitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly: root, then the eighteen views in the
      // order they were found above.
      return new ActivityAppointmentBinding((RelativeLayout) rootView, appointmentCost,
          appointmentDate, cancelBtt, docName, docPicture, enterBtt, pacientName, paymentCostLayout,
          paymentCostValue, paymentLayout, paymentName, paymentNameLayout, paymentType, reprogramBtt,
          specialtyName, startBtt, binding_toolbarInclude, waitingLayout);
    }
    // For example, if docName is absent, the first three lookups succeed, the fourth leaves id at
    // R.id.docName, the remaining fourteen are never tried, and the message ends in
    // package:id/docName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
