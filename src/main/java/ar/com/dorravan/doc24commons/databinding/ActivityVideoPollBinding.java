/*
 * Gives typed access to the views of the activity_video_poll layout: a platform rating and a
 * professional rating, each with a detail edit field, a container and a question icon, plus a bar,
 * a footer and a previous consultations row. Callers either create the layout through inflate,
 * which passes the new root to bind, or call bind directly on a view tree they already have. bind
 * looks up every required child by id and wraps the two included layouts in their own binding
 * classes. It builds the object only when every child is found, and otherwise throws a
 * NullPointerException naming the first missing id.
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
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSRate;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Holds view references only; every field points into the single view tree that was passed to
 * bind.
 */
public final class ActivityVideoPollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSQuestionIcon arrowPlatformIcon;

  @NonNull
  public final PSQuestionIcon arrowProfessionalIcon;

  /**
   * A nested binding for the included bar layout rather than a view, so the bar's own views are
   * reached through this object.
   */
  @NonNull
  public final BarSimpleBinding barSimple;

  /**
   * Also a nested binding, for the included footer layout; the field name is kept as it appears in
   * the layout id.
   */
  @NonNull
  public final ContentFooterNextBinding footerCofirm;

  @NonNull
  public final ImageView ivPreviousConsultations;

  @NonNull
  public final LinearLayout llEndConsultationInfo;

  @NonNull
  public final PSEditText platformDetail;

  @NonNull
  public final LinearLayout platformDetailView;

  @NonNull
  public final PSRate platformRate;

  @NonNull
  public final PSEditText professionalDetail;

  @NonNull
  public final LinearLayout professionalDetailView;

  @NonNull
  public final PSRate professionalRate;

  @NonNull
  public final PSTextView tvPreviousConsultations;

  /**
   * Private, so instances come only from bind, which passes in views it has already found.
   */
  private ActivityVideoPollBinding(@NonNull RelativeLayout rootView,
      @NonNull PSQuestionIcon arrowPlatformIcon, @NonNull PSQuestionIcon arrowProfessionalIcon,
      @NonNull BarSimpleBinding barSimple, @NonNull ContentFooterNextBinding footerCofirm,
      @NonNull ImageView ivPreviousConsultations, @NonNull LinearLayout llEndConsultationInfo,
      @NonNull PSEditText platformDetail, @NonNull LinearLayout platformDetailView,
      @NonNull PSRate platformRate, @NonNull PSEditText professionalDetail,
      @NonNull LinearLayout professionalDetailView, @NonNull PSRate professionalRate,
      @NonNull PSTextView tvPreviousConsultations) {
    this.rootView = rootView;
    this.arrowPlatformIcon = arrowPlatformIcon;
    this.arrowProfessionalIcon = arrowProfessionalIcon;
    this.barSimple = barSimple;
    this.footerCofirm = footerCofirm;
    this.ivPreviousConsultations = ivPreviousConsultations;
    this.llEndConsultationInfo = llEndConsultationInfo;
    this.platformDetail = platformDetail;
    this.platformDetailView = platformDetailView;
    this.platformRate = platformRate;
    this.professionalDetail = professionalDetail;
    this.professionalDetailView = professionalDetailView;
    this.professionalRate = professionalRate;
    this.tvPreviousConsultations = tvPreviousConsultations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPollBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // With no parent, the root's layout params from the XML are not applied until the caller adds
    // the view somewhere.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static ActivityVideoPollBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params while adding the view stays an explicit step below.
    View root = layoutInflater.inflate(R.layout.activity_video_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, so when several views are absent the error names the
   * earliest one. For example, if both platformDetail and professionalRate are missing, the
   * message reports platformDetail.
   */
  @NonNull
  public static ActivityVideoPollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrowPlatformIcon;
      // The result is assigned to a typed variable, so a view with this id but of another class
      // fails with ClassCastException here instead of being reported as missing.
      PSQuestionIcon arrowPlatformIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowPlatformIcon == null) {
        break missingId;
      }

      id = R.id.arrowProfessionalIcon;
      PSQuestionIcon arrowProfessionalIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowProfessionalIcon == null) {
        break missingId;
      }

      id = R.id.bar_simple;
      View barSimple = ViewBindings.findChildViewById(rootView, id);
      if (barSimple == null) {
        break missingId;
      }
      // The included bar is wrapped before the next lookup; if a later lookup fails, this wrapper
      // is simply dropped.
      BarSimpleBinding binding_barSimple = BarSimpleBinding.bind(barSimple);

      id = R.id.footer_cofirm;
      View footerCofirm = ViewBindings.findChildViewById(rootView, id);
      if (footerCofirm == null) {
        break missingId;
      }
      ContentFooterNextBinding binding_footerCofirm = ContentFooterNextBinding.bind(footerCofirm);

      id = R.id.ivPreviousConsultations;
      ImageView ivPreviousConsultations = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousConsultations == null) {
        break missingId;
      }

      id = R.id.llEndConsultationInfo;
      LinearLayout llEndConsultationInfo = ViewBindings.findChildViewById(rootView, id);
      if (llEndConsultationInfo == null) {
        break missingId;
      }

      id = R.id.platformDetail;
      PSEditText platformDetail = ViewBindings.findChildViewById(rootView, id);
      if (platformDetail == null) {
        break missingId;
      }

      id = R.id.platformDetailView;
      LinearLayout platformDetailView = ViewBindings.findChildViewById(rootView, id);
      if (platformDetailView == null) {
        break missingId;
      }

      id = R.id.platformRate;
      PSRate platformRate = ViewBindings.findChildViewById(rootView, id);
      if (platformRate == null) {
        break missingId;
      }

      id = R.id.professionalDetail;
      PSEditText professionalDetail = ViewBindings.findChildViewById(rootView, id);
      if (professionalDetail == null) {
        break missingId;
      }

      id = R.id.professionalDetailView;
      LinearLayout professionalDetailView = ViewBindings.findChildViewById(rootView, id);
      if (professionalDetailView == null) {
        break missingId;
      }

      id = R.id.professionalRate;
      PSRate professionalRate = ViewBindings.findChildViewById(rootView, id);
      if (professionalRate == null) {
        break missingId;
      }

      id = R.id.tvPreviousConsultations;
      PSTextView tvPreviousConsultations = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousConsultations == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityVideoPollBinding((RelativeLayout) rootView, arrowPlatformIcon,
          arrowProfessionalIcon, binding_barSimple, binding_footerCofirm, ivPreviousConsultations,
          llEndConsultationInfo, platformDetail, platformDetailView, platformRate,
          professionalDetail, professionalDetailView, professionalRate, tvPreviousConsultations);
    }
    // This point is reached only through a break, so id still holds the id whose lookup failed;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
