/*
 * Binds the content_contact_info layout: a ScrollView holding email and phone fields with their
 * labels, a phone code spinner, an info text, and confirm and skip buttons. bind checks the ten
 * children in a fixed order and breaks out at the first one missing. Only that view is named in
 * the exception, even if several are absent. Both inflate overloads call bind, and the root must
 * be a ScrollView for the final cast to succeed.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_contact_info].
 *
 **/
public final class ContentContactInfoBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final PSEditText etEmail;

  @NonNull
  public final PSEditText etPhone;

  /**
   * A LinearLayout held apart from etEmail and tvEmail, so the email row as a whole can be reached
   * directly.
   */
  @NonNull
  public final LinearLayout fieldEmail;

  /**
   * The phone counterpart of fieldEmail, held apart from etPhone, tvPhone and spPhoneCode.
   */
  @NonNull
  public final LinearLayout fieldPhone;

  @NonNull
  public final Spinner spPhoneCode;

  @NonNull
  public final PSTextView tvEmail;

  @NonNull
  public final PSTextView tvInfo;

  @NonNull
  public final PSTextView tvPhone;

  /**
   * Private, so each instance comes from bind, which passes only views it has found.
   */
  private ContentContactInfoBinding(@NonNull ScrollView rootView, @NonNull Button btnConfirm,
      @NonNull Button btnSkip, @NonNull PSEditText etEmail, @NonNull PSEditText etPhone,
      @NonNull LinearLayout fieldEmail, @NonNull LinearLayout fieldPhone,
      @NonNull Spinner spPhoneCode, @NonNull PSTextView tvEmail, @NonNull PSTextView tvInfo,
      @NonNull PSTextView tvPhone) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSkip = btnSkip;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.fieldEmail = fieldEmail;
    this.fieldPhone = fieldPhone;
    this.spPhoneCode = spPhoneCode;
    this.tvEmail = tvEmail;
    this.tvInfo = tvInfo;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params unless
    // attachToParent asks for addView, which fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.content_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for reporting. If btnConfirm and tvPhone are both missing, id still
      // holds R.id.btnConfirm when the block is left, so only that name reaches the message.
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.etEmail;
      PSEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      PSEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      LinearLayout fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.fieldPhone;
      LinearLayout fieldPhone = ViewBindings.findChildViewById(rootView, id);
      if (fieldPhone == null) {
        break missingId;
      }

      id = R.id.spPhoneCode;
      Spinner spPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (spPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      PSTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      PSTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      PSTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the ScrollView cast can still throw
      // ClassCastException.
      return new ContentContactInfoBinding((ScrollView) rootView, btnConfirm, btnSkip, etEmail,
          etPhone, fieldEmail, fieldPhone, spPhoneCode, tvEmail, tvInfo, tvPhone);
    }
    // If the id has no resource entry, getResourceName throws Resources.NotFoundException instead
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
