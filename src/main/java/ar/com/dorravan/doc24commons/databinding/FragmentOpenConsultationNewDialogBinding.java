/*
 * Holds typed references to the views of the open-consultation dialog layout,
 * R.layout.fragment_open_consultation_new_dialog. Both inflate overloads build the view tree and
 * pass its root to bind. bind resolves nine child views by id and hands them, with the ScrollView
 * root, to the private constructor. After bind returns, every public field is set and none is
 * reassigned. If any id is absent, bind throws and returns no binding.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Instances come only from bind, because the constructor is private; the root stays private and is
 * reached through getRoot.
 */
public final class FragmentOpenConsultationNewDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ScrollView only after all
   * child lookups succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCloseDialog;

  @NonNull
  public final Button btnContinueConsultation;

  @NonNull
  public final FontAwesomeIconTextView ivStethoscope;

  @NonNull
  public final LinearLayout llPreviousConsultationLink;

  @NonNull
  public final PSTextView tvInfoAdmin;

  @NonNull
  public final PSTextView tvPreviousConsultationLink;

  @NonNull
  public final PSTextView tvReConsultationTitle;

  @NonNull
  public final View viewSeparator;

  /**
   * viewSeparator and viewSeparator2 are plain Views with distinct ids, and bind requires both to
   * be present.
   */
  @NonNull
  public final View viewSeparator2;

  /**
   * Stores each reference as given without checking it; the fields are non-null only because bind
   * calls this after every lookup returned a view.
   */
  private FragmentOpenConsultationNewDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCloseDialog, @NonNull Button btnContinueConsultation,
      @NonNull FontAwesomeIconTextView ivStethoscope,
      @NonNull LinearLayout llPreviousConsultationLink, @NonNull PSTextView tvInfoAdmin,
      @NonNull PSTextView tvPreviousConsultationLink, @NonNull PSTextView tvReConsultationTitle,
      @NonNull View viewSeparator, @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnContinueConsultation = btnContinueConsultation;
    this.ivStethoscope = ivStethoscope;
    this.llPreviousConsultationLink = llPreviousConsultationLink;
    this.tvInfoAdmin = tvInfoAdmin;
    this.tvPreviousConsultationLink = tvPreviousConsultationLink;
    this.tvReConsultationTitle = tvReConsultationTitle;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenConsultationNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and the root element's layout_ attributes have no
    // container to build layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenConsultationNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params, and attach is
    // always false. Attaching on the next lines lets bind receive the inflated root itself rather
    // than the parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_open_consultation_new_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenConsultationNewDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id still naming
    // that view. The first absent view in this order is the one reported: if both ivStethoscope
    // and tvInfoAdmin are missing, the message names ivStethoscope.
    missingId: {
      id = R.id.btnCloseDialog;
      Button btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnContinueConsultation;
      Button btnContinueConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueConsultation == null) {
        break missingId;
      }

      id = R.id.ivStethoscope;
      // findChildViewById returns whatever view carries the id, and the assignment casts it to the
      // field type. An id placed on a different view class in the layout throws ClassCastException
      // here rather than the missing-id exception.
      FontAwesomeIconTextView ivStethoscope = ViewBindings.findChildViewById(rootView, id);
      if (ivStethoscope == null) {
        break missingId;
      }

      id = R.id.llPreviousConsultationLink;
      LinearLayout llPreviousConsultationLink = ViewBindings.findChildViewById(rootView, id);
      if (llPreviousConsultationLink == null) {
        break missingId;
      }

      id = R.id.tvInfoAdmin;
      PSTextView tvInfoAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoAdmin == null) {
        break missingId;
      }

      id = R.id.tvPreviousConsultationLink;
      PSTextView tvPreviousConsultationLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousConsultationLink == null) {
        break missingId;
      }

      id = R.id.tvReConsultationTitle;
      PSTextView tvReConsultationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReConsultationTitle == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentOpenConsultationNewDialogBinding((ScrollView) rootView, btnCloseDialog,
          btnContinueConsultation, ivStethoscope, llPreviousConsultationLink, tvInfoAdmin,
          tvPreviousConsultationLink, tvReConsultationTitle, viewSeparator, viewSeparator2);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
