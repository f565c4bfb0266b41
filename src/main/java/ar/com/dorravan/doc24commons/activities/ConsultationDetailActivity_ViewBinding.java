/*
 * Connects ConsultationDetailActivity's fields and click handlers to the views of its layout, on
 * top of what BaseActivity_ViewBinding binds. The constructor looks up each required id in the
 * source view, checks its type and stores it in the activity's field. It attaches debounced click
 * listeners that call clickWebConsultation, confirmCancel from both left toolbar views, and
 * downloadConsultationPdf. The four clickable views are kept so unbind() can remove their
 * listeners after nulling every field; only then does the parent unbind.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSConsultationDetailEntry;
import ar.com.dorravan.doc24commons.elements.PSConsultationDetailPdfEntry;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ConsultationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks these bindings as already
   * released.
   */
  private ConsultationDetailActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewLlVersionWebInfo;

  private View viewToolbarSimpleLeftIcon;

  private View viewToolbarSimpleLeftText;

  private View viewBtnDownloadConsultation;

  @UiThread
  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target) {
    // The activity form binds against the window's decor view, which holds the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationDetailActivity_ViewBinding(final ConsultationDetailActivity target, View source) {
    // The parent binds its views first; unbind releases them last, in reverse order.
    super(target, source);

    this.target = target;

    View view;
    // When the id is missing this throws with the quoted description, naming the field and method
    // that need it, so a layout without the view fails as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.ll_version_web_info, "field 'llVersionWebInfo' and method 'clickWebConsultation'");
    // castView checks that the found view is a LinearLayout before it is assigned.
    target.llVersionWebInfo = Utils.castView(view, R.id.ll_version_web_info, "field 'llVersionWebInfo'", LinearLayout.class);
    viewLlVersionWebInfo = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread gets
    // back to it, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWebConsultation();
      }
    });
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", PSBarIcon.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", PSTextView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacient_name, "field 'pacientName'", PSTextView.class);
    target.pacientId = Utils.findRequiredViewAsType(source, R.id.pacient_id, "field 'pacientId'", PSTextView.class);
    target.pacientAge = Utils.findRequiredViewAsType(source, R.id.pacient_age, "field 'pacientAge'", PSTextView.class);
    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacient_pic, "field 'pacientPic'", ImageView.class);
    target.profesional = Utils.findRequiredViewAsType(source, R.id.profesional, "field 'profesional'", PSConsultationDetailEntry.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", PSConsultationDetailEntry.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", PSConsultationDetailEntry.class);
    target.indications = Utils.findRequiredViewAsType(source, R.id.indications, "field 'indications'", PSConsultationDetailEntry.class);
    target.alertSigns = Utils.findRequiredViewAsType(source, R.id.alert_signs, "field 'alertSigns'", PSConsultationDetailEntry.class);
    target.diagnosis = Utils.findRequiredViewAsType(source, R.id.diagnosis, "field 'diagnosis'", PSConsultationDetailEntry.class);
    target.requiredPresence = Utils.findRequiredViewAsType(source, R.id.required_presence, "field 'requiredPresence'", PSConsultationDetailEntry.class);
    target.practices = Utils.findRequiredViewAsType(source, R.id.practices, "field 'practices'", PSConsultationDetailPdfEntry.class);
    target.medication = Utils.findRequiredViewAsType(source, R.id.medication, "field 'medication'", PSConsultationDetailPdfEntry.class);
    target.specialistDerivation = Utils.findRequiredViewAsType(source, R.id.specialist_derivation, "field 'specialistDerivation'", PSConsultationDetailEntry.class);
    target.uploadsView = Utils.findRequiredViewAsType(source, R.id.uploads, "field 'uploadsView'", PSConsultationDetailPdfEntry.class);
    target.filesView = Utils.findRequiredViewAsType(source, R.id.files_view, "field 'filesView'", PSConsultationDetailPdfEntry.class);
    target.caseid = Utils.findRequiredViewAsType(source, R.id.case_id, "field 'caseid'", PSConsultationDetailEntry.class);
    target.fabConsultationDetail = Utils.findRequiredViewAsType(source, R.id.fab_consultation_detail, "field 'fabConsultationDetail'", FloatingActionButton.class);
    target.scrollViewConsultations = Utils.findRequiredViewAsType(source, R.id.scroll_view_consultations, "field 'scrollViewConsultations'", ScrollView.class);
    target.llScrollConsultations = Utils.findRequiredViewAsType(source, R.id.ll_scroll_consultations, "field 'llScrollConsultations'", LinearLayout.class);
    // personInfo is bound as a plain View, with no type check.
    target.personInfo = Utils.findRequiredView(source, R.id.personInfo, "field 'personInfo'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvWebVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_web_version_info, "field 'tvWebVersionInfo'", TextView.class);
    // Both left toolbar views, the icon and the text, lead to the same confirmCancel.
    view = Utils.findRequiredView(source, R.id.toolbar_simple_left_icon, "method 'confirmCancel'");
    viewToolbarSimpleLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_simple_left_text, "method 'confirmCancel'");
    viewToolbarSimpleLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    // The download button is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_download_consultation, "method 'downloadConsultationPdf'");
    viewBtnDownloadConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadConsultationPdf();
      }
    });
  }

  @Override
  public void unbind() {
    ConsultationDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the layout views.
    target.llVersionWebInfo = null;
    target.nextIcon = null;
    target.nextText = null;
    target.pacientName = null;
    target.pacientId = null;
    target.pacientAge = null;
    target.pacientPic = null;
    target.profesional = null;
    target.times = null;
    target.reason = null;
    target.indications = null;
    target.alertSigns = null;
    target.diagnosis = null;
    target.requiredPresence = null;
    target.practices = null;
    target.medication = null;
    target.specialistDerivation = null;
    target.uploadsView = null;
    target.filesView = null;
    target.caseid = null;
    target.fabConsultationDetail = null;
    target.scrollViewConsultations = null;
    target.llScrollConsultations = null;
    target.personInfo = null;
    target.webView = null;
    target.tvWebVersionInfo = null;

    // Removing the listeners stops the views from holding callbacks into the activity.
    viewLlVersionWebInfo.setOnClickListener(null);
    viewLlVersionWebInfo = null;

    viewToolbarSimpleLeftIcon.setOnClickListener(null);
    viewToolbarSimpleLeftIcon = null;

    viewToolbarSimpleLeftText.setOnClickListener(null);
    viewToolbarSimpleLeftText = null;

    viewBtnDownloadConsultation.setOnClickListener(null);
    viewBtnDownloadConsultation = null;

    // The parent unbinds last, mirroring the constructor's order.
    super.unbind();
  }
}
