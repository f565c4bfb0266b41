/*
 * Wraps the content_consultation_confirm_preview layout, a LinearLayout root with twelve required
 * child views: one PSButton, five LinearLayouts, one ImageView and five PSTextViews. Both inflate
 * methods inflate the layout and hand its root to bind. bind looks each child up in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names that id.
 * An instance exists only when every lookup succeeded. The confirm screen's binding builds this
 * one through bind on its confirmPreview child.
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
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentConsultationConfirmPreviewBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind and returned by getRoot as the ViewBinding
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor sets every view field once, and bind calls it only after all twelve lookups
   * returned non-null, so no field is null on a built instance.
   */
  @NonNull
  public final PSButton confirmBtt;

  @NonNull
  public final LinearLayout confirmBttLayout;

  @NonNull
  public final LinearLayout llPaymentName;

  @NonNull
  public final LinearLayout llPaymentValue;

  @NonNull
  public final ImageView pacientPic;

  @NonNull
  public final PSTextView pacienteName;

  @NonNull
  public final PSTextView paymentCostValue;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final PSTextView paymentName;

  @NonNull
  public final PSTextView paymentType;

  @NonNull
  public final LinearLayout specialtyLayout;

  @NonNull
  public final PSTextView specialtyName;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ContentConsultationConfirmPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull PSButton confirmBtt, @NonNull LinearLayout confirmBttLayout,
      @NonNull LinearLayout llPaymentName, @NonNull LinearLayout llPaymentValue,
      @NonNull ImageView pacientPic, @NonNull PSTextView pacienteName,
      @NonNull PSTextView paymentCostValue, @NonNull LinearLayout paymentLayout,
      @NonNull PSTextView paymentName, @NonNull PSTextView paymentType,
      @NonNull LinearLayout specialtyLayout, @NonNull PSTextView specialtyName) {
    this.rootView = rootView;
    this.confirmBtt = confirmBtt;
    this.confirmBttLayout = confirmBttLayout;
    this.llPaymentName = llPaymentName;
    this.llPaymentValue = llPaymentValue;
    this.pacientPic = pacientPic;
    this.pacienteName = pacienteName;
    this.paymentCostValue = paymentCostValue;
    this.paymentLayout = paymentLayout;
    this.paymentName = paymentName;
    this.paymentType = paymentType;
    this.specialtyLayout = specialtyLayout;
    this.specialtyName = specialtyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationConfirmPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters come from no container, and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationConfirmPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that attaching is done only by the addView below. With
    // attachToParent true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_consultation_confirm_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationConfirmPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the first id not found. For
      // example, if confirmBtt and confirmBttLayout are found but llPaymentName is not, id equals
      // R.id.llPaymentName, and the later lookups are never run.
      id = R.id.confirmBtt;
      // findChildViewById returns a generic type, so a view with this id that is not a PSButton
      // throws ClassCastException at this assignment instead of reaching the null check.
      PSButton confirmBtt = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtt == null) {
        break missingId;
      }

      id = R.id.confirmBttLayout;
      LinearLayout confirmBttLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmBttLayout == null) {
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

      id = R.id.pacientPic;
      ImageView pacientPic = ViewBindings.findChildViewById(rootView, id);
      if (pacientPic == null) {
        break missingId;
      }

      id = R.id.pacienteName;
      PSTextView pacienteName = ViewBindings.findChildViewById(rootView, id);
      if (pacienteName == null) {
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

      id = R.id.paymentType;
      PSTextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.specialtyLayout;
      LinearLayout specialtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialtyLayout == null) {
        break missingId;
      }

      id = R.id.specialtyName;
      PSTextView specialtyName = ViewBindings.findChildViewById(rootView, id);
      if (specialtyName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a LinearLayout.
      return new ContentConsultationConfirmPreviewBinding((LinearLayout) rootView, confirmBtt,
          confirmBttLayout, llPaymentName, llPaymentValue, pacientPic, pacienteName,
          paymentCostValue, paymentLayout, paymentName, paymentType, specialtyLayout,
          specialtyName);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
