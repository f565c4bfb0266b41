/*
 * Binds the content_consultation_payment_type layout: a ScrollView holding a check button, a code
 * input field and a voucher container. bind looks up the three children by id, stops at the first
 * one missing and reports it by resource name. The root itself fills both the private root field
 * and the public scrollView field. ContentConsultationPaymentBinding also uses this class, passing
 * it an included child view instead of inflating it.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_consultation_payment_type].
 *
 **/
public final class ContentConsultationPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PSIconifyTextButton checkBtt;

  @NonNull
  public final PSEditText codeET;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout voucherLayout;

  private ContentConsultationPaymentTypeBinding(@NonNull ScrollView rootView,
      @NonNull PSIconifyTextButton checkBtt, @NonNull PSEditText codeET,
      @NonNull ScrollView scrollView, @NonNull LinearLayout voucherLayout) {
    this.rootView = rootView;
    this.checkBtt = checkBtt;
    this.codeET = codeET;
    this.scrollView = scrollView;
    this.voucherLayout = voucherLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; if attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_consultation_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationPaymentTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBtt;
      PSIconifyTextButton checkBtt = ViewBindings.findChildViewById(rootView, id);
      if (checkBtt == null) {
        break missingId;
      }

      id = R.id.codeET;
      PSEditText codeET = ViewBindings.findChildViewById(rootView, id);
      if (codeET == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so this step cannot fail as missing and
      // leaves id unchanged. It throws ClassCastException if the root is not a ScrollView, before
      // voucherLayout is checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.voucherLayout;
      LinearLayout voucherLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherLayout == null) {
        break missingId;
      }

      return new ContentConsultationPaymentTypeBinding((ScrollView) rootView, checkBtt, codeET,
          scrollView, voucherLayout);
    }
    // Holds the first missing id, e.g. R.id.codeET when checkBtt was found but codeET was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
