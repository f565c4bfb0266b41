/*
 * Binds the content_consultation_payment layout, whose two required children are wrapped by nested
 * binding classes rather than held as plain views. bind finds each child by id and hands it to the
 * matching nested bind. Only after both succeed does it cast the root to LinearLayout and build
 * the instance. Both inflate overloads end in the same bind call, so both paths apply the same
 * checks.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_consultation_payment].
 *
 **/
public final class ContentConsultationPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentConsultationInsurancesBinding paymentInsuranceLayout;

  @NonNull
  public final ContentConsultationPaymentTypeBinding paymentTypeLayout;

  private ContentConsultationPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ContentConsultationInsurancesBinding paymentInsuranceLayout,
      @NonNull ContentConsultationPaymentTypeBinding paymentTypeLayout) {
    this.rootView = rootView;
    this.paymentInsuranceLayout = paymentInsuranceLayout;
    this.paymentTypeLayout = paymentTypeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens through addView, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.content_consultation_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentInsuranceLayout;
      View paymentInsuranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentInsuranceLayout == null) {
        break missingId;
      }
      // The insurance child is bound before the payment type child is looked up. A failure inside
      // this nested bind therefore surfaces ahead of a missing paymentTypeLayout.
      ContentConsultationInsurancesBinding binding_paymentInsuranceLayout = ContentConsultationInsurancesBinding.bind(paymentInsuranceLayout);

      id = R.id.paymentTypeLayout;
      View paymentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeLayout == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException if checkBtt, codeET or voucherLayout
      // is missing, and ClassCastException if the child is not a ScrollView. Neither exception is
      // caught here.
      ContentConsultationPaymentTypeBinding binding_paymentTypeLayout = ContentConsultationPaymentTypeBinding.bind(paymentTypeLayout);

      return new ContentConsultationPaymentBinding((LinearLayout) rootView,
          binding_paymentInsuranceLayout, binding_paymentTypeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
