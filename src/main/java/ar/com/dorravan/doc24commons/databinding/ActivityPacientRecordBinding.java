/*
 * Connects the patient-record layout to typed fields for three PSQuestionBinaryDescripted views
 * and two included sections. inflate inflates the layout and hands its root to bind. bind looks up
 * all five required children below that root before it calls the private constructor, so no public
 * field of a returned instance is null. The footer and toolbar are include roots, and each is
 * wrapped in its own nested binding.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSQuestionBinaryDescripted;

public final class ActivityPacientRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSQuestionBinaryDescripted alergies;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final PSQuestionBinaryDescripted cronicDisease;

  @NonNull
  public final PSQuestionBinaryDescripted medication;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityPacientRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull PSQuestionBinaryDescripted alergies,
      @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull PSQuestionBinaryDescripted cronicDisease,
      @NonNull PSQuestionBinaryDescripted medication, @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.alergies = alergies;
    this.contentFooterNext = contentFooterNext;
    this.cronicDisease = cronicDisease;
    this.medication = medication;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPacientRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacientRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater is told not to attach the view.
    // Attaching happens below, only when attachToParent is true, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_pacient_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacientRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    // Lookups run as alergies, content_footer_next, cronic_disease, medication, toolbar_include,
    // and the first miss ends the block. For example, if alergies and the footer are present but
    // cronic_disease is absent, id is left at cronic_disease, and medication and toolbar_include
    // are not checked.
    missingId: {
      id = R.id.alergies;
      PSQuestionBinaryDescripted alergies = ViewBindings.findChildViewById(rootView, id);
      if (alergies == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      // The resource id here is cronic_disease, while the field it fills is cronicDisease; the id
      // name is what must match the layout.
      id = R.id.cronic_disease;
      PSQuestionBinaryDescripted cronicDisease = ViewBindings.findChildViewById(rootView, id);
      if (cronicDisease == null) {
        break missingId;
      }

      id = R.id.medication;
      PSQuestionBinaryDescripted medication = ViewBindings.findChildViewById(rootView, id);
      if (medication == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityPacientRecordBinding((RelativeLayout) rootView, alergies,
          binding_contentFooterNext, cronicDisease, medication, binding_toolbarInclude);
    }
    // getResourceName expands the id to package:id/name, so the message shows which child was
    // missing, for example "<package>:id/cronic_disease".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
