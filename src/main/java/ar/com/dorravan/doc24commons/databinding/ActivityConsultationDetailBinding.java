/*
 * Binds the activity_consultation_detail layout to 23 typed fields, one per required view. inflate
 * creates the tree and delegates to bind. bind checks each id in field order, builds nested
 * bindings for the footer, person-info and toolbar includes as it meets them, and returns the
 * holder only when every lookup succeeds. Otherwise it throws with the resource name of the first
 * missing id. getRoot exposes the RelativeLayout root that all fields hang under.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSConsultationDetailEntry;
import ar.com.dorravan.doc24commons.elements.PSConsultationDetailPdfEntry;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityConsultationDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSConsultationDetailEntry alertSigns;

  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final PSConsultationDetailEntry caseid;

  /**
   * Nested binding over the included footer, which gives access to that layout's own views.
   */
  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final PSConsultationDetailEntry diagnosis;

  @NonNull
  public final FloatingActionButton fabConsultationDetail;

  /**
   * files, medications, practices and uploads use PSConsultationDetailPdfEntry, while the other
   * detail rows use PSConsultationDetailEntry, so the two groups are not interchangeable.
   */
  @NonNull
  public final PSConsultationDetailPdfEntry files;

  @NonNull
  public final PSConsultationDetailEntry indications;

  @NonNull
  public final LinearLayout llScrollConsultations;

  @NonNull
  public final LinearLayout llVersionWebInfo;

  @NonNull
  public final PSConsultationDetailPdfEntry medications;

  /**
   * Like contentFooterNext, this holds the binding of an included block rather than its root View.
   */
  @NonNull
  public final ContentPersonInfoBinding personInfo;

  @NonNull
  public final PSConsultationDetailPdfEntry practices;

  @NonNull
  public final PSConsultationDetailEntry profesional;

  @NonNull
  public final PSConsultationDetailEntry reason;

  @NonNull
  public final PSConsultationDetailEntry requiredPresence;

  @NonNull
  public final PSConsultationDetailEntry specialistDerivation;

  @NonNull
  public final ScrollView svConsultations;

  @NonNull
  public final PSConsultationDetailEntry times;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  @NonNull
  public final PSTextView tvWebVersionInfo;

  @NonNull
  public final PSConsultationDetailPdfEntry uploads;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ActivityConsultationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull PSConsultationDetailEntry alertSigns, @NonNull LinearLayout btnDownload,
      @NonNull PSConsultationDetailEntry caseid,
      @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull PSConsultationDetailEntry diagnosis,
      @NonNull FloatingActionButton fabConsultationDetail,
      @NonNull PSConsultationDetailPdfEntry files, @NonNull PSConsultationDetailEntry indications,
      @NonNull LinearLayout llScrollConsultations, @NonNull LinearLayout llVersionWebInfo,
      @NonNull PSConsultationDetailPdfEntry medications, @NonNull ContentPersonInfoBinding personInfo,
      @NonNull PSConsultationDetailPdfEntry practices,
      @NonNull PSConsultationDetailEntry profesional, @NonNull PSConsultationDetailEntry reason,
      @NonNull PSConsultationDetailEntry requiredPresence,
      @NonNull PSConsultationDetailEntry specialistDerivation,
      @NonNull ScrollView svConsultations, @NonNull PSConsultationDetailEntry times,
      @NonNull BarSimpleBinding toolbarInclude, @NonNull PSTextView tvWebVersionInfo,
      @NonNull PSConsultationDetailPdfEntry uploads, @NonNull WebView webView) {
    this.rootView = rootView;
    this.alertSigns = alertSigns;
    this.btnDownload = btnDownload;
    this.caseid = caseid;
    this.contentFooterNext = contentFooterNext;
    this.diagnosis = diagnosis;
    this.fabConsultationDetail = fabConsultationDetail;
    this.files = files;
    this.indications = indications;
    this.llScrollConsultations = llScrollConsultations;
    this.llVersionWebInfo = llVersionWebInfo;
    this.medications = medications;
    this.personInfo = personInfo;
    this.practices = practices;
    this.profesional = profesional;
    this.reason = reason;
    this.requiredPresence = requiredPresence;
    this.specialistDerivation = specialistDerivation;
    this.svConsultations = svConsultations;
    this.times = times;
    this.toolbarInclude = toolbarInclude;
    this.tvWebVersionInfo = tvWebVersionInfo;
    this.uploads = uploads;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; the explicit addView below does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consultation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives bind a single exit for every failed lookup. If only webView is
    // missing, all 22 earlier lookups succeed and id still holds R.id.webView at the break, so the
    // message names webView. The nested bindings already built are then discarded.
    missingId: {
      id = R.id.alertSigns;
      PSConsultationDetailEntry alertSigns = ViewBindings.findChildViewById(rootView, id);
      if (alertSigns == null) {
        break missingId;
      }

      id = R.id.btn_download;
      LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.caseid;
      PSConsultationDetailEntry caseid = ViewBindings.findChildViewById(rootView, id);
      if (caseid == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      // Included layouts are looked up as a plain View because only their root id is known here;
      // the typed nested binding is built right after the null check.
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // This runs before the later lookups, so anything the nested bind throws surfaces ahead of
      // checks on later ids.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.diagnosis;
      PSConsultationDetailEntry diagnosis = ViewBindings.findChildViewById(rootView, id);
      if (diagnosis == null) {
        break missingId;
      }

      id = R.id.fabConsultationDetail;
      FloatingActionButton fabConsultationDetail = ViewBindings.findChildViewById(rootView, id);
      if (fabConsultationDetail == null) {
        break missingId;
      }

      id = R.id.files;
      PSConsultationDetailPdfEntry files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.indications;
      PSConsultationDetailEntry indications = ViewBindings.findChildViewById(rootView, id);
      if (indications == null) {
        break missingId;
      }

      id = R.id.llScrollConsultations;
      LinearLayout llScrollConsultations = ViewBindings.findChildViewById(rootView, id);
      if (llScrollConsultations == null) {
        break missingId;
      }

      id = R.id.ll_version_web_info;
      LinearLayout llVersionWebInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVersionWebInfo == null) {
        break missingId;
      }

      id = R.id.medications;
      PSConsultationDetailPdfEntry medications = ViewBindings.findChildViewById(rootView, id);
      if (medications == null) {
        break missingId;
      }

      id = R.id.personInfo;
      View personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }
      ContentPersonInfoBinding binding_personInfo = ContentPersonInfoBinding.bind(personInfo);

      id = R.id.practices;
      PSConsultationDetailPdfEntry practices = ViewBindings.findChildViewById(rootView, id);
      if (practices == null) {
        break missingId;
      }

      id = R.id.profesional;
      PSConsultationDetailEntry profesional = ViewBindings.findChildViewById(rootView, id);
      if (profesional == null) {
        break missingId;
      }

      id = R.id.reason;
      PSConsultationDetailEntry reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.requiredPresence;
      PSConsultationDetailEntry requiredPresence = ViewBindings.findChildViewById(rootView, id);
      if (requiredPresence == null) {
        break missingId;
      }

      id = R.id.specialistDerivation;
      PSConsultationDetailEntry specialistDerivation = ViewBindings.findChildViewById(rootView, id);
      if (specialistDerivation == null) {
        break missingId;
      }

      id = R.id.svConsultations;
      ScrollView svConsultations = ViewBindings.findChildViewById(rootView, id);
      if (svConsultations == null) {
        break missingId;
      }

      id = R.id.times;
      PSConsultationDetailEntry times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Same include pattern as the footer and person info: find the include root first, then wrap
      // it.
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      id = R.id.tvWebVersionInfo;
      PSTextView tvWebVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWebVersionInfo == null) {
        break missingId;
      }

      id = R.id.uploads;
      PSConsultationDetailPdfEntry uploads = ViewBindings.findChildViewById(rootView, id);
      if (uploads == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Swapping two arguments of the
      // same type, such as reason and diagnosis, would still compile but store the wrong views.
      return new ActivityConsultationDetailBinding((RelativeLayout) rootView, alertSigns, btnDownload,
          caseid, binding_contentFooterNext, diagnosis, fabConsultationDetail, files, indications,
          llScrollConsultations, llVersionWebInfo, medications, binding_personInfo, practices,
          profesional, reason, requiredPresence, specialistDerivation, svConsultations, times,
          binding_toolbarInclude, tvWebVersionInfo, uploads, webView);
    }
    // The failure surfaces as a NullPointerException carrying the id's package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
