/*
 * Shows the details of one past consultation for the patient and consultation that a caller stores
 * in the static PACIENT and CONSULTATION fields before starting this activity. After creation it
 * first asks the controller for a web link. If a link arrives, the page is loaded in the embedded
 * WebView. Otherwise it either closes the screen (BRAND 23) or requests the structured detail,
 * which fills a scrollable list of entries, some with PDF or image download rows. Every download
 * goes through downloadFile, which opens an already saved copy or enqueues a DownloadManager
 * request that the onComplete receiver opens when it finishes. The preloader dialog, the receiver
 * flag, the last download id and the last path are shared fields that each new request overwrites,
 * so only the latest download is tracked.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSConsultationDetailEntry;
import ar.com.dorravan.doc24commons.elements.PSConsultationDetailPdfEntry;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.fragments.ImageFragment;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.ConsultationDetail;
import ar.com.dorravan.doc24commons.model.PatientConsultations;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * user, simpleRightIcon, setBarTitle, kickout, showErrorModalWithCallable and
 * resolveRegisterReceiver are not declared in this class and are inherited.
 */
public class ConsultationDetailActivity extends AuthActivity {

    /**
     * Request code handed to StorageUtils.requestStoragePermission. onRequestPermissionsResult
     * only delegates to super, so nothing in this class restarts the download once the permission
     * is granted.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * Must be set before launch. onPostCreate sends the app back to the main activity and finishes
     * when it is null.
     */
    public static User PACIENT;
    /**
     * Supplies consultationId for both controller calls, plus date and atentionId for the PDF URLs
     * and file names. It is not null-checked here, and detailConsultationSuccess overwrites its
     * atentionId with the loaded value.
     */
    public static PatientConsultations CONSULTATION;

    /**
     * Row whose tap re-requests the web link and opens it outside the app. showContent makes it
     * visible only while webLinkError is false.
     */
    @BindView(R.id.ll_version_web_info)     LinearLayout llVersionWebInfo;
    @BindView(R.id.next_icon)               PSBarIcon nextIcon;
    @BindView(R.id.next_text)               PSTextView nextText;
    @BindView(R.id.pacient_name)            PSTextView pacientName;
    @BindView(R.id.pacient_id)              PSTextView pacientId;
    @BindView(R.id.pacient_age)             PSTextView pacientAge;
    @BindView(R.id.pacient_pic)             ImageView pacientPic;
    @BindView(R.id.profesional)             PSConsultationDetailEntry profesional;
    @BindView(R.id.times)                   PSConsultationDetailEntry times;
    @BindView(R.id.reason)                  PSConsultationDetailEntry reason;
    @BindView(R.id.indications)             PSConsultationDetailEntry indications;
    @BindView(R.id.alert_signs)             PSConsultationDetailEntry alertSigns;
    @BindView(R.id.diagnosis)               PSConsultationDetailEntry diagnosis;
    @BindView(R.id.required_presence)       PSConsultationDetailEntry requiredPresence;
    /**
     * The PDF entries (practices, medication, uploadsView, filesView) are containers to which
     * detailConsultationSuccess adds one inflated row per downloadable item.
     */
    @BindView(R.id.practices)               PSConsultationDetailPdfEntry practices;
    @BindView(R.id.medication)              PSConsultationDetailPdfEntry medication;
    @BindView(R.id.specialist_derivation)   PSConsultationDetailEntry specialistDerivation;
    @BindView(R.id.uploads)                 PSConsultationDetailPdfEntry uploadsView;
    @BindView(R.id.files_view)              PSConsultationDetailPdfEntry filesView;
    @BindView(R.id.case_id)                 PSConsultationDetailEntry caseid;
    @BindView(R.id.fab_consultation_detail) FloatingActionButton fabConsultationDetail;
    /**
     * scrollViewConsultations and its single child llScrollConsultations are measured by
     * setFloatingButton to decide whether the scroll button is needed.
     */
    @BindView(R.id.scroll_view_consultations) ScrollView scrollViewConsultations;
    @BindView(R.id.ll_scroll_consultations) LinearLayout llScrollConsultations;
    @BindView(R.id.personInfo)              View personInfo;
    @BindView(R.id.webView)                 WebView webView;
    @BindView(R.id.tv_web_version_info)     TextView tvWebVersionInfo;

    /**
     * Created once in onCreate and reused for the detail request made when the web link fails.
     */
    private DetailConsultationCallback detailConsultationCallback;
    private DownloadManager dm;
    /**
     * Absolute path of the last file passed to downloadFile. onComplete opens it on devices where
     * StorageUtils.hasSdkHigherThanAndroid9() is false.
     */
    private String path;
    /**
     * Tracks whether onComplete is currently registered, so that onStop and onComplete do not
     * unregister it a second time.
     */
    private boolean receiverRegistered = false;
    /**
     * Id returned by the latest DownloadManager.enqueue. A newer download replaces it before the
     * earlier one completes.
     */
    private long downloadId;
    /**
     * Single progress dialog shared by every request. Callers dismiss the old one before assigning
     * a new one, so at most one is tracked.
     */
    private Dialog preloader;

    private static final int SCROLL_DOWN = 0;
    private static final int SCROLL_UP = 1;
    /**
     * Holds the action the next tap on the floating button performs, not the last scroll
     * direction. Its default of 0 equals SCROLL_DOWN, so the first tap jumps to the bottom.
     */
    private int scroll;

    /**
     * Receives DownloadManager completion broadcasts while a download enqueued by downloadFile is
     * pending.
     */
    private BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Newer devices open the result through its download id. Older ones open the file
            // written at path.
            if (StorageUtils.hasSdkHigherThanAndroid9()) {
                StorageUtils.openDownloadedAttachment(context, downloadId);
            } else {
                Utils.openPdfFile(context, path);
            }
            // The receiver unregisters itself after one completion, and downloadFile registers it
            // again for the next download.
            unregisterReceiver(onComplete);
            receiverRegistered = false;
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
        }
    };
    private String currentFile = "";
    /**
     * Set to true by OnWebLink when no web link could be obtained. showContent reads it to keep
     * the web-version row hidden.
     */
    private Boolean webLinkError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_detail);
        // Only the callback is prepared here. The first network call waits for onPostCreate, after
        // the views exist.
        detailConsultationCallback = new DetailConsultationCallback();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a patient there is nothing to show, and the method returns before any view or
        // CONSULTATION field is touched.
        if (PACIENT == null) {
            CommonApp.callMainActivity();
            finish();
            return;
        }

        setBarTitle(R.string.consultation_history);

        // simpleRightIcon may be absent from this layout, so it is hidden only when present.
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        // The "next" toolbar action is made INVISIBLE rather than GONE, so it keeps its space in
        // the bar.
        nextIcon.setVisibility(View.INVISIBLE);
        nextText.setVisibility(View.INVISIBLE);

        //set de los datos del paciente
        pacientName.setText(String.format(getResources().getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido));
        // The two format arguments are the identification type and its value, inserted into the
        // dummy_document pattern.
        pacientId.setText(String.format(getResources().getString(R.string.dummy_document), PACIENT.tipo_identificacion, PACIENT.valor_identificacion));
        pacientAge.setText(String.format(getResources().getString(R.string.pacient_age_years), String.valueOf(PACIENT.edad)));

        // The photo is loaded only for a valid URL. Otherwise the ImageView keeps its layout
        // image.
        if (Utils.isValid(PACIENT.picUrl)) {
            Picasso.with(this).load(PACIENT.picUrl).into(pacientPic);
        }

        // Only BRAND 2 shows the case id row. Its value is filled, or the row hidden again, in
        // detailConsultationSuccess.
        if (CommonApp.BRAND == 2){
            caseid.setVisibility(View.VISIBLE);
            caseid.setTitle(R.string.ac_case_id);
        }
        profesional.setTitle(R.string.profesional);

        // BRAND 20 titles the row as date and time, and detailConsultationSuccess also leaves out
        // the duration for that brand.
        if (20 == CommonApp.BRAND) {
            times.setTitle(R.string.date_and_time);
        } else {
            times.setTitle(R.string.date_duration);
        }
        reason.setTitle(R.string.cause);
        indications.setTitle(R.string.indications);
        alertSigns.setTitle(R.string.alert_signs);
        diagnosis.setTitle(R.string.diagnosis);
        requiredPresence.setTitle(R.string.presence_required);
        practices.setTitle(R.string.practices);
        medication.setTitle(R.string.medication);
        specialistDerivation.setTitle(R.string.specialist_derivation);
        filesView.setTitle(R.string.files_shared_by_professional);
        uploadsView.setTitle(R.string.attachs);
        // Builds "<problems text> here <web version text>", with black surrounding text and a
        // colored, underlined "here". Taps are handled by the whole llVersionWebInfo row through
        // clickWebConsultation, not by a span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();


        SpannableString baseString = new SpannableString( getString(R.string.if_you_have_problems_downloads) + " " );
        baseString.setSpan( new ForegroundColorSpan( Color.BLACK ), 0, baseString.length(), 0 );
        spannableStringBuilder.append( baseString );


        SpannableString terminosYCondiciones = new SpannableString(  getString(R.string.here) );
        terminosYCondiciones.setSpan(new ForegroundColorSpan( Color.parseColor("#186DD3")), 0, terminosYCondiciones.length(), 0);
        terminosYCondiciones.setSpan(new UnderlineSpan(), 0, terminosYCondiciones.length(), 0);
        spannableStringBuilder.append( terminosYCondiciones );

        SpannableString android = new SpannableString( " " +  getString(R.string.to_see_web_version) );
        android.setSpan( new ForegroundColorSpan( Color.BLACK ), 0, android.length(), 0 );
        spannableStringBuilder.append( android );

        tvWebVersionInfo.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE );


        // Closes any earlier preloader before the new one replaces the field reference. The web
        // link answer goes to OnWebLink, which either loads the WebView or falls back to the
        // detail request.
        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.getting_studies);
        CommonApp.controller().previousConsultationLink(user, CONSULTATION.consultationId, new OnWebLink() );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name each time the activity returns to the foreground.
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Consultation History Detail");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it keeps onStop from crashing, and the flag stays true in that
        // case. A download that completes after onStop will not be opened automatically.
        if (receiverRegistered) {
            try {
                unregisterReceiver(onComplete);
                receiverRegistered = false;
            } catch (IllegalArgumentException e) {e.printStackTrace(); }
        }
        // The dialog is dismissed on stop and on destroy, so it is not left attached to a window
        // that is going away.
        if ( preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK, while confirming exit from the toolbar returns RESULT_CANCELED,
        // so the caller can tell the two apart.
        setResult(RESULT_OK);
        finish();
    }


    @OnClick({R.id.toolbar_simple_left_icon, R.id.toolbar_simple_left_text})
    public void confirmCancel() {
        String message = getString(R.string.r_u_sure_want_2_exit_consultation_detail);
        String btn_two = getString(R.string.procced_modal);
        String btn_one = getString(R.string.dismiss_modal);
        // The lambda runs only when the proceed button is chosen. It returns null to satisfy a
        // Callable. btn_two (proceed) is passed before btn_one (dismiss).
        showErrorModalWithCallable(message, () -> {
            setResult(RESULT_CANCELED);
            finish();
            return null;
        }, null, null, btn_two, btn_one, null, null, null, false, "cancel_dialog", "ConfirmCancel");
    }

    @OnClick(R.id.ll_version_web_info)
    public void clickWebConsultation(){
        // Asks for the web link again, but OnAllowLink hands the URL to an external viewer instead
        // of the embedded WebView.
        Utils.DismissPreloader(preloader);
        preloader = Utils.Preloader( this, R.string.loading);
        CommonApp.controller().previousConsultationLink(user, CONSULTATION.consultationId, new OnAllowLink() );
    }

    @OnClick(R.id.btn_download_consultation)
    public void downloadConsultationPdf() {
        // requestStoragePermission returns true when it had to ask for permission. In that case
        // nothing happens, and the user must tap again after granting.
        if (!requestStoragePermission()) {
            if (preloader != null) {
                preloader.dismiss();
            }
            preloader = Utils.Preloader(this, R.string.download_file);
            // The URL carries the user id and token as query parameters. The file name strips
            // slashes, spaces and colons from CONSULTATION.date: for date "a/b c:d" and atentionId
            // 57 it becomes "atencion_abcd_57.pdf".
            String ws_parameters = "?psIdUsuario=" + user.id_usuario + "&psToken=" + user.ps_token;
            downloadFile(CommonApp.WS_ENDPOINT + "/ws/pte/get-pdf-vc/" + CONSULTATION.atentionId + ws_parameters, "atencion_" + CONSULTATION.date.replace("/", "")
                    .replace(" ", "").replace(":", "") + "_" + CONSULTATION.atentionId + ".pdf");
        }
    }

    /**
     * Wires the floating button that jumps to the top or bottom of the detail list. It is called
     * after detailConsultationSuccess has added all rows, because it measures the final content
     * height.
     */
    private void setFloatingButton() {
        scrollViewConsultations.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the measurement runs
                // only once.
                scrollViewConsultations.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int childHeight = llScrollConsultations.getHeight();
                int parentHeight = scrollViewConsultations.getHeight();
                int scrollPadding = scrollViewConsultations.getPaddingTop() + scrollViewConsultations.getPaddingBottom();
                // The button stays only when the content overflows the viewport. Example: parent
                // 1200, child 1000, padding 100 gives 1200 < 1100, which is false, so the button
                // is hidden and disabled.
                boolean sobra = parentHeight < (childHeight + scrollPadding);
                if (!sobra) {
                    fabConsultationDetail.hide();
                    fabConsultationDetail.setEnabled(false);
                }
            }
        });

        // Scrolling down switches the next tap to "go up". Only returning to within 22 pixels of
        // the top switches it back to "go down". Both changes are skipped while the button is not
        // shown.
        scrollViewConsultations.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if ((scrollY > oldScrollY) && fabConsultationDetail.isShown()) {
                scroll = SCROLL_UP;
                fabConsultationDetail.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));
            } else if ((scrollY < 22) && fabConsultationDetail.isShown()) {
                scroll = SCROLL_DOWN;
                fabConsultationDetail.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));
            }
        });

        // Each tap performs the stored action, then flips both the stored action and the icon, so
        // consecutive taps alternate between the bottom and the top.
        fabConsultationDetail.setOnClickListener(v -> {
            if (scroll == SCROLL_DOWN) {
                scrollViewConsultations.fullScroll(ScrollView.FOCUS_DOWN);
                scroll = SCROLL_UP;
                fabConsultationDetail.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));
            } else {
                scrollViewConsultations.fullScroll(ScrollView.FOCUS_UP);
                scroll = SCROLL_DOWN;
                fabConsultationDetail.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            }
        });
    }

    /**
     * Returns false when the download may proceed, either because permission is already held or
     * because StorageUtils.hasSdkHigherThanAndroid9() is true. Returns true after starting a
     * permission request, and the caller then aborts.
     */
    private boolean requestStoragePermission() {
        if (StorageUtils.hasStoragePermission(this) || StorageUtils.hasSdkHigherThanAndroid9()) {
            return false;
        }
        StorageUtils.requestStoragePermission(this, REQUEST_PERMISSIONS);
        return true;
    }

    /**
     * Returns early when the activity is already finishing, so no snackbar or kickout is aimed at
     * a closing window. An authentication failure also logs the user out after the generic error.
     */
    private void detailConsultationError(Exception e) {
        if (this.isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (e != null && e.getMessage() != null) {
            Log.e("ConsultationDetailAct ", e.getMessage());
        }
        Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        if (e instanceof MethodAuthException) {
            kickout();
        }
    }

    /**
     * Unlike detailConsultationError, this variant shows no message. It closes the screen with
     * RESULT_CANCELED, unless the failure is an authentication error, which triggers kickout
     * instead.
     */
    private void webLinkError(Exception e) {
        if (this.isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (e != null && e.getMessage() != null) {
            Log.e("ConsultationDetailAct ", e.getMessage());
        }
        if (e instanceof MethodAuthException) {
            kickout();
        }else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it.
     */
    private void getLink(String value) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(value));
        startActivity(i);
    }

    /**
     * Fills every entry from the loaded detail. Each entry either gets its value in the shared
     * text color or is set to GONE when its data is missing, so only populated sections stay
     * visible.
     */
    private void detailConsultationSuccess(ConsultationDetail detail) {
        if (this.isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        // showContent has already run by this point, so a null detail leaves the visible sections
        // with their titles but no values.
        if (detail == null)
            return;

        // Download URLs and file names read CONSULTATION.atentionId, so the id from the detail
        // replaces the one the caller supplied.
        CONSULTATION.atentionId = detail.history.atentionId;
        if (CommonApp.BRAND == 2){
            caseid.setVisibility(View.VISIBLE);
            if (Utils.isValid(detail.history.acCaseId)) {
                caseid.setValue(detail.history.acCaseId);
                caseid.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            } else caseid.setVisibility(View.GONE);
        }
        if (Utils.isValid(detail.history.profesional)) {
            profesional.setValue(detail.history.profesional);
            profesional.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
        } else profesional.setVisibility(View.GONE);


        // The times value is the formatted date, plus the formatted whole-number duration when one
        // exists and BRAND is not 20.
        if (!Utils.isValid(detail.history.date)) {
            times.setVisibility(View.GONE);
        } else {
            times.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            String timesString = String.format(getString(R.string.times_format_first), detail.history.date);
            if (detail.history.duration != null && CommonApp.BRAND != 20) {
                timesString += String.format(getString(R.string.times_format_second), String.valueOf(detail.history.duration.intValue()));
            }
            times.setValue(timesString);
        }

        // For BRAND 8, a reason whose upper-cased text starts with "SIN ESPECIFICAR" is hidden as
        // if it were missing.
        if (Utils.isValid(detail.history.reason) && !(CommonApp.BRAND == 8 && detail.history.reason.toUpperCase().startsWith("SIN ESPECIFICAR"))) {
            reason.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            reason.setValue(detail.history.reason);
        } else reason.setVisibility(View.GONE);

        if (!Utils.isValid(detail.history.conductaTerapeutica)) indications.setVisibility(View.GONE);
        else {
            indications.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            indications.setValue(detail.history.conductaTerapeutica);
        }
        if (!Utils.isValid(detail.history.alertSigns)) {
            alertSigns.setVisibility(View.GONE);
        }else {
            alertSigns.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            alertSigns.setValue(detail.history.alertSigns);
        }

        if (detail.history.diagnosis != null && !detail.history.diagnosis.isEmpty()) {
            diagnosis.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            String diagnosisString = "";
            for (int i = 0; i < detail.history.diagnosis.size(); i++) {
                // Each diagnosis is formatted with a second argument that is empty for the first
                // entry and a newline for the rest. Where that separator lands depends on the
                // diagnosis_format string.
                diagnosisString += String.format(getString(R.string.diagnosis_format), detail.history.diagnosis.get(i).diagnosis, i == 0 ? "" : "\n");
            }
            diagnosis.setValue(diagnosisString);
        } else diagnosis.setVisibility(View.GONE);


        // BRAND 20 never shows the required-presence row, even when the data is present.
        if (Utils.isValid(detail.history.presenceRequired) && CommonApp.BRAND != 20) {
            requiredPresence.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            requiredPresence.setValue(detail.history.presenceRequired);
        } else requiredPresence.setVisibility(View.GONE);

        // Practices are split into three buckets by their exact type text: "IMAGENES",
        // "LABORATORIO" and "OTROS". Any other type is dropped, and each line is followed by a
        // blank line that trim removes at the end.
        if (detail.history.practics != null && !detail.history.practics.isEmpty()) {
            String lab = "";
            String img = "";
            String otr = "";
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < detail.history.practics.size(); i++) {
                if (detail.history.practics.get(i).type.equals("IMAGENES")) {
                    img += String.format(getString(R.string.practics_format), detail.history.practics.get(i).type, detail.history.practics.get(i).practice, "") + "\n\n";
                } else if (detail.history.practics.get(i).type.equals("LABORATORIO")) {
                    lab += String.format(getString(R.string.practics_format), detail.history.practics.get(i).type, detail.history.practics.get(i).practice, "") + "\n\n";
                } else if (detail.history.practics.get(i).type.equals("OTROS")) {
                    otr += String.format(getString(R.string.practics_format), detail.history.practics.get(i).type, detail.history.practics.get(i).practice, "") + "\n\n";
                }
            }

            // Each non-empty bucket becomes its own row with a download button, added in the order
            // laboratory, other, images. A bucket with no entries adds no row.
            if (!lab.isEmpty()){
                View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, practices, false);
                PSTextView laboratoryView = view.findViewById(R.id.value);
                laboratoryView.setText(lab.trim());
                LinearLayout buttonLab = view.findViewById(R.id.btn_download);
                // Each download row repeats the same guard: the permission check, then replacing
                // the preloader, then the bucket's PDF download.
                buttonLab.setOnClickListener(v -> {
                    if (!requestStoragePermission()) {
                        if (preloader != null) {
                            preloader.dismiss();
                        }
                        preloader = Utils.Preloader(this, R.string.download_file);
                        downloadLaboratory();
                    }
                });
                practices.addView(view);
            }

            if (!otr.isEmpty()){
                View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, practices, false);
                PSTextView laboratoryView = view.findViewById(R.id.value);
                laboratoryView.setText(otr.trim());
                LinearLayout buttonOther = view.findViewById(R.id.btn_download);
                buttonOther.setOnClickListener(v -> {
                    if (!requestStoragePermission()) {
                        if (preloader != null) {
                            preloader.dismiss();
                        }
                        preloader = Utils.Preloader(this, R.string.download_file);
                        downloadOtherExams();
                    }
                });

                practices.addView(view);
            }

            if (!img.isEmpty()){
                View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, practices, false);
                PSTextView laboratoryView = view.findViewById(R.id.value);
                laboratoryView.setText(img.trim());
                LinearLayout buttonImg = view.findViewById(R.id.btn_download);
                buttonImg.setOnClickListener(v -> {
                    if (!requestStoragePermission()) {
                        if (preloader != null) {
                            preloader.dismiss();
                        }
                        preloader = Utils.Preloader(this, R.string.download_file);
                        downloadImages();
                    }
                });
                practices.addView(view);
            }
        } else practices.setVisibility(View.GONE);

        if (detail.history.medication != null && !detail.history.medication.isEmpty()) {
            String r = "", item = "";
            LayoutInflater inflater = LayoutInflater.from(this);
            r = "";
            item = "";

            // primero si existe agrupo info por id de farmalink.
            if (detail.history.medication.get(0).id_farmalink != 0) {
                // procede a mostrar vista agrupada por id de farmalink
                SparseArray<ArrayList<ConsultationDetail.Medication>> groupMap = new SparseArray<>();
                // When the first medication has a non-zero id_farmalink, all medications are
                // grouped by that field. SparseArray keeps keys sorted, so groups are shown in
                // ascending id order.
                for (ConsultationDetail.Medication med : detail.history.medication) {
                    int key_farmalink = med.id_farmalink;
                    if (groupMap.get(key_farmalink) != null) {
                        final ArrayList<ConsultationDetail.Medication> medsValue = groupMap.get(key_farmalink);
                        medsValue.add(med);
                    } else {
                        // group doesn't exist
                        final ArrayList<ConsultationDetail.Medication> medsValue = new ArrayList<>();
                        medsValue.add(med);
                        groupMap.put(key_farmalink, medsValue);
                    }
                }

                // se itera el SparseArray creado
                int mapSize = groupMap.size();
                // Each group is rendered as one row. r and item are reset per group, so every row
                // holds only its own medications.
                for (int i = 0; i < mapSize; i++) {
                    final ArrayList<ConsultationDetail.Medication> meds = groupMap.valueAt(i);
                    r = "";
                    item = "";
                    int keyCounter = 0;
                    for (ConsultationDetail.Medication med : meds) {
                        keyCounter++;
                        StringBuilder builder = new StringBuilder();
                        // Each medication starts with the localized "detail" label and a colon,
                        // followed by each non-empty field (active principle, type, concentration,
                        // size, dosification) on its own line.
                        builder.append(getString(R.string.detail));
                        builder.append(": ").append(System.lineSeparator());
                        if (Utils.isValid(med.activePrinciple)) {
                            builder.append(med.activePrinciple).append(System.lineSeparator());
                        }
                        if (Utils.isValid(med.type)) {
                            builder.append(med.type).append(System.lineSeparator());
                        }
                        if (Utils.isValid(med.concentration)) {
                            builder.append(med.concentration).append(System.lineSeparator());
                        }
                        if (Utils.isValid(med.size)) {
                            builder.append(med.size).append(System.lineSeparator());
                        }
                        if (Utils.isValid(med.dosification)) {
                            builder.append(med.dosification).append(System.lineSeparator());
                        }


                        // keyCounter equals the 1-based position, so two extra line breaks are
                        // added after every medication except the last one of the group. With
                        // three medications, the first two get separators.
                        if (meds.size() > keyCounter) {
                            builder.append(System.lineSeparator());
                            builder.append(System.lineSeparator());
                        }
                        item += builder.toString();
                    }
                    r += item;
                    View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, this.medication, false);
                    PSTextView value = view.findViewById(R.id.value);
                    value.setText(r.trim());
                    LinearLayout button = view.findViewById(R.id.btn_download);
                    // The listener captures this group's list, so the button downloads the
                    // prescription PDF for the group's id_farmalink.
                    button.setOnClickListener(v -> {
                        if (!requestStoragePermission()) {
                            if (preloader != null) {
                                preloader.dismiss();
                            }
                            preloader = Utils.Preloader(this, R.string.download_file);
                            downloadFarmalinkPrescription(meds.get(0).id_farmalink);
                        }
                    });
                    this.medication.addView(view);
                }
            } else {
            // si no existe info farmalink muestra la lista de medicamentos sin agrupar
                if (CommonApp.BRAND == 13) {
                    // For BRAND 13 each line is "<active principle> -- <dosification>": the third
                    // argument is an empty prefix. For example, A and B give "A -- B", and nulls
                    // become empty strings.
                    for (int i = 0; i < detail.history.medication.size(); i++) {
                        r += (String.format("%3$s%1$s -- %2$s", detail.history.medication.get(i).activePrinciple == null ? "" : detail.history.medication.get(i).activePrinciple.trim(),
                                detail.history.medication.get(i).dosification == null ? "" : detail.history.medication.get(i).dosification.trim(),
                                ""));
                        r += (System.lineSeparator());
                    }
                } else {
                    // Other brands pass five trimmed fields, with nulls turned into empty strings,
                    // plus an empty sixth argument to the medication_format pattern.
                    for (int i = 0; i < detail.history.medication.size(); i++) {
                        String activePrinciple = detail.history.medication.get(i).activePrinciple == null ? "" : detail.history.medication.get(i).activePrinciple.trim();
                        String type = detail.history.medication.get(i).type == null ? "" : detail.history.medication.get(i).type.trim();
                        String concentration = detail.history.medication.get(i).concentration == null ? "" : detail.history.medication.get(i).concentration.trim();
                        String size = detail.history.medication.get(i).size == null ? "" : detail.history.medication.get(i).size.trim();
                        String dosification = detail.history.medication.get(i).dosification == null ? "" : detail.history.medication.get(i).dosification.trim();
                        r += (String.format(getString(R.string.medication_format), activePrinciple, type, concentration, size, dosification, ""));
                        r += (System.lineSeparator());
                    }
                }
                // Without grouping, all medications share a single row whose button downloads the
                // whole medication PDF for the consultation.
                View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, this.medication, false);
                PSTextView value = view.findViewById(R.id.value);
                value.setText(r.trim());
                LinearLayout button = view.findViewById(R.id.btn_download);
                button.setOnClickListener(v -> {
                    if (!requestStoragePermission()) {
                        if (preloader != null) {
                            preloader.dismiss();
                        }
                        preloader = Utils.Preloader(this, R.string.download_file);
                        downloadMeds();
                    }
                });
                medication.addView(view);
            }
        } else medication.setVisibility(View.GONE);
        // Derivation text combines the specialty and the mandatory-presence value, then appends
        // any comments. BRAND 20 never shows it.
        if (Utils.isValid(detail.history.derivated) && CommonApp.BRAND != 20) {
            specialistDerivation.setValueColor(ContextCompat.getColor(this, R.color.colorTextPatientHistory));
            String derivativeString = String.format(getString(R.string.derivation_format_first), detail.history.derivated, detail.history.mandatoryPresencialDerivated);
            if (Utils.isValid(detail.history.derivatedComentaries)) {
                derivativeString += String.format(getString(R.string.derivation_format_second), detail.history.derivatedComentaries);
            }
            specialistDerivation.setValue(derivativeString);
        } else specialistDerivation.setVisibility(View.GONE);

        if (detail.history.files == null || detail.history.files.size() == 0) {
            filesView.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Each shared file is wrapped in an Upload so it can use the same download path as
            // patient uploads. A missing name falls back to "Archivo".
            for (ConsultationDetail.File file: detail.history.files){
                Upload upload = new Upload();
                upload.fileType = Upload.TYPEFILE;
                upload.description = (file.nombreFile != null) ? file.nombreFile : "Archivo";
                upload.fileUrl = file.file;
                // The MIME type is guessed from the name with its spaces removed. An image type
                // switches the item to TYPEIMG and the camera icon, so tapping opens a viewer
                // instead of downloading.
                String mimeType = StorageUtils.getMimeType(upload.description.replace(" ", ""));

                View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, filesView, false);
                LinearLayout button = view.findViewById(R.id.btn_download);
                PSTextView value = view.findViewById(R.id.value);
                // For shared files the value line is hidden and the name is shown in the
                // download_type label instead.
                value.setVisibility(View.GONE);
                PSTextView downlodType = view.findViewById(R.id.download_type);
                downlodType.setText( file.nombreFile);

                PSBarIcon pdfIcon = view.findViewById(R.id.pdfIcon);

                if (mimeType != null && mimeType.contains("image")) {
                    upload.fileType = Upload.TYPEIMG;
                    pdfIcon.beCamera();
                }
                button.setOnClickListener(v -> {
                    if (!requestStoragePermission()) {
                        if (preloader != null) {
                            preloader.dismiss();
                        }
                        preloader = Utils.Preloader(this, R.string.download_file);
                        downloadOtherFiles(upload);
                    }
                });
                filesView.addView(view);
            }
        }


        // Patient uploads keep their own fileType. Image uploads get the camera icon and a "view
        // attachment" label, and every row routes its tap to downloadOtherFiles.
        if (detail.history.uploads == null || detail.history.uploads.size() == 0) {
            uploadsView.setVisibility(View.GONE);
        } else {
            ArrayList<Upload> uploads = detail.history.uploads;

            LayoutInflater inflater = LayoutInflater.from(this);

            for (Upload upload : uploads){
                View view = inflater.inflate(R.layout.content_item_pdf_consultation_detail, uploadsView, false);
                PSTextView value = view.findViewById(R.id.value);
                PSTextView downlodType = view.findViewById(R.id.download_type);
                PSBarIcon pdfIcon = view.findViewById(R.id.pdfIcon);
                value.setText(upload.description);
                if (upload.fileType.equals(Upload.TYPEIMG)){
                    pdfIcon.beCamera();
                    downlodType.setText( R.string.view_attachment);
                }
                LinearLayout button = view.findViewById(R.id.btn_download);
                button.setOnClickListener(v -> {
                    if (!requestStoragePermission()) {
                        if (preloader != null) {
                            preloader.dismiss();
                        }
                        preloader = Utils.Preloader(this, R.string.download_file);
                        downloadOtherFiles(upload);
                    }
                });
                uploadsView.addView(view);
            }
        }
        // The floating button is set up last, after every row has been added, so its layout check
        // sees the full content.
        setFloatingButton();
        CONSULTATION.atentionId = detail.history.atentionId;
    }

    /**
     * Each specific PDF download builds an endpoint path that ends with CONSULTATION.atentionId,
     * adds the user id and token as query parameters, and passes a file name made from a prefix,
     * the date without slashes and the attention id.
     */
    private void downloadLaboratory() {
        String ws_parameters = "?psIdUsuario=" + user.id_usuario + "&psToken=" + user.ps_token;
        downloadFile(CommonApp.WS_ENDPOINT + "/ws/pte/get-pdf-laboratorios/" + CONSULTATION.atentionId + ws_parameters, "atencion_lab_" + CONSULTATION.date.replace("/", "") +
                "_" + CONSULTATION.atentionId + ".pdf");
    }

    private void downloadMeds() {
        String ws_parameters = "?psIdUsuario=" + user.id_usuario + "&psToken=" + user.ps_token;
        downloadFile(CommonApp.WS_ENDPOINT + "/ws/pte/get-pdf-medicamentos/" + CONSULTATION.atentionId + ws_parameters,
                "atencion_med_" + CONSULTATION.date.replace("/", "") + "_" + CONSULTATION.atentionId + ".pdf");
    }

    /**
     * The prescription variant appends the id_farmalink value to both the URL path and the file
     * name. Its prefix has no underscore before the date.
     */
    private void downloadFarmalinkPrescription(int id_farmalink) {
        String ws_parameters = "?psIdUsuario=" + user.id_usuario + "&psToken=" + user.ps_token;
        downloadFile(CommonApp.WS_ENDPOINT + "/ws/pte/get-pdf-medicamentos-byid/" + CONSULTATION.atentionId + "/" + id_farmalink + ws_parameters,
                "atencion_med_farma" + CONSULTATION.date.replace("/", "") + "_" + CONSULTATION.atentionId + "_" + id_farmalink + ".pdf");
    }

    private void downloadImages() {
        String ws_parameters = "?psIdUsuario=" + user.id_usuario + "&psToken=" + user.ps_token;
        downloadFile(CommonApp.WS_ENDPOINT + "/ws/pte/get-pdf-imagenes/" + CONSULTATION.atentionId + ws_parameters, "atencion_lab_img_" + CONSULTATION.date.replace("/", "") +
                "_" + CONSULTATION.atentionId + ".pdf");
    }

    private void downloadOtherExams() {
        String ws_parameters = "?psIdUsuario=" + user.id_usuario + "&psToken=" + user.ps_token;
        downloadFile(CommonApp.WS_ENDPOINT + "/ws/pte/get-pdf-otras/" + CONSULTATION.atentionId + ws_parameters, "atencion_other_exam_" + CONSULTATION.date.replace("/", "") +
                "_" + CONSULTATION.atentionId + ".pdf");
    }

    /**
     * A missing URL only shows an error. The preloader the caller opened stays up in that case.
     */
    private void downloadOtherFiles(Upload upload) {
        if (!Utils.isValid(upload.fileUrl)) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        }else {
            if (upload.fileType.equalsIgnoreCase(Upload.TYPEFILE)) {
                // Spaces are removed from the description. A trailing dot is dropped, and ".pdf"
                // is added unless the description already ends with it. "Lab results." becomes
                // "upload_Labresults.pdf", and "scan.pdf" stays "upload_scan.pdf".
                String fileTempName = "upload_" + upload.description.replace(" ", "");
                if (upload.description.endsWith(".")) {
                    fileTempName = fileTempName.substring(0, fileTempName.length() - 1);
                }
                if (!upload.description.endsWith(".pdf")) {
                    fileTempName = fileTempName + ".pdf";
                }
                downloadFile(upload.fileUrl, fileTempName);
            } else {
                // Images are shown in a dialog instead of being downloaded, so the preloader is
                // closed at once.
                if (preloader != null) {
                    preloader.dismiss();
                }
                FragmentManager fm = getSupportFragmentManager();

                FragmentTransaction ft = fm.beginTransaction();
                // Any earlier dialog with the "image_dialog" tag is removed in the same
                // transaction, so only one image viewer is open at a time.
                Fragment prev = fm.findFragmentByTag("image_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                ImageFragment.newInstance(upload).show(ft, "image_dialog");
            }
        }
    }


    /**
     * Shared by every download. It resolves the target inside the app's external downloads folder,
     * opens an existing copy directly, or enqueues a new download and registers onComplete to open
     * it when done.
     */
    private void downloadFile(String fileUrl, String destinationFile) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(destinationFile);
        // The MIME type is always set to PDF, including for shared files routed here.
        request.setMimeType("application/pdf");

        File root = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "");
        if (!root.exists()) {
            root.mkdirs();
        }
        // Only the last path segment of the requested name is kept, so a name with directories
        // still lands directly in the downloads folder.
        File destinationPath = new File(root, new File(destinationFile).getName());
        // A target whose canonical path falls outside the folder is refused with the generic
        // error.
        if (!isInsideFolder(root, destinationPath)) {
            Utils.DismissPreloader(preloader);
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
            return;
        }

        // path is stored before the branch because both the immediate open and the onComplete
        // receiver use it.
        path = destinationPath.getAbsolutePath();
        // A file with the same name already on disk is opened without downloading again. The
        // deterministic names above make repeat taps reuse the earlier download.
        if (destinationPath.exists()) {
            Utils.DismissPreloader(preloader);
            Utils.openPdfFile(this, path);
        } else {
            request.setDestinationUri(Uri.fromFile(destinationPath));
            dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver is registered before enqueueing, so a completion broadcast cannot
            // arrive before the receiver exists.
            resolveRegisterReceiver(onComplete, filter);
            receiverRegistered = true;
            downloadId = dm.enqueue(request);
        }
    }

    /**
     * Compares canonical paths, which resolves ".." segments and symbolic links. Any IOException
     * counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            // The trailing separator stops sibling folders from matching: with folder "/a/dl", the
            // file "/a/dl2/x" would pass a plain prefix check, but it fails against "/a/dl/".
            if (!folderPath.endsWith(File.separator)) {
                folderPath += File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Handles the structured detail response. The content is made visible before it is filled, so
     * a successful call always reveals the layout, even when the detail turns out to be null.
     */
    private class DetailConsultationCallback implements ObjectCallback {

        @Override
        public void done(Exception e, Object result) {
            if ( preloader != null) {
                preloader.dismiss();
            }
            if (e != null) {
                detailConsultationError(e);
            } else {
                showContent();
                detailConsultationSuccess((ConsultationDetail) result);
            }
        }
    }

    /**
     * Shows the consultation's web page inside the activity. JavaScript, DOM storage, popups,
     * cookies (including third-party ones) and autoplay are enabled before the page loads.
     */
    private void showWebView(String url){
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true); // permite que la web pueda abrir popups

        settings.setJavaScriptEnabled(true); // permite ejecutar el javascript en la web
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebChromeClient(new WebChromeClient());
        // The preloader from onPostCreate is dismissed when any page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (preloader != null) {
                    preloader.dismiss();
                }
            }

        });
        // Downloads started by the page go through downloadFile with a name taken from the
        // Content-Disposition header, so they share the same folder, reuse rule and completion
        // handling.
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimeType, contentLength) -> {
            preloader = Utils.Preloader(this, R.string.download_file);
            downloadFile(url1,getFileName( contentDisposition, mimeType));
        });

        webView.loadUrl(url);
    }

    /**
     * Reveals the native detail layout that the WebView route leaves hidden. The web-version row
     * appears only when webLinkError is false.
     */
    private void showContent(){
        if (!webLinkError){
            llVersionWebInfo.setVisibility(View.VISIBLE);
        }
        personInfo.setVisibility(View.VISIBLE);
        scrollViewConsultations.setVisibility(View.VISIBLE);
        fabConsultationDetail.setVisibility(View.VISIBLE);

    }

    /**
     * Extracts a quoted filename from a Content-Disposition header. `attachment;
     * filename="doc.pdf"` yields "doc.pdf". With no quoted name, the result is "descarga.pdf" for
     * a PDF MIME type and "descarga" otherwise.
     */
    private String getFileName(String header, String mimeType){
        Pattern pattern = Pattern.compile("filename=\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(header);
        String fileName = "descarga";

        if (matcher.find()) {
            fileName = matcher.group(1);
        }else if(mimeType.equals("application/pdf")){
            fileName += ".pdf";
        }
        if ( fileName != null ){
            // A duplicated extension collapses, so "x.pdf.pdf" becomes "x.pdf".
            fileName = fileName.replace(".pdf.pdf", ".pdf");
        }
        return fileName;
    }

    /**
     * Decides which route the screen takes after onPostCreate's link request. A link loads the
     * WebView. A failure or null result marks webLinkError and, except for BRAND 23, falls back to
     * the structured detail request.
     */
    private class OnWebLink implements ObjectCallback {

        @Override
        public void done(Exception e, Object result) {
            if (e == null && result != null){
                showWebView( result.toString());
            }else{
                webLinkError = true;
                // BRAND 23 has no native fallback: webLinkError closes the screen, or logs out on
                // an authentication failure.
                if (CommonApp.BRAND == 23){
                    webLinkError(e);
                    return;
                }else {
                    CommonApp.controller().getConsultationDetail(user, CONSULTATION.consultationId, detailConsultationCallback);
                }
            }
        }
    }

    /**
     * Handles the link requested from the web-version row. The preloader is always closed first,
     * then the URL opens externally or the generic error is shown.
     */
    private class OnAllowLink implements ObjectCallback {

        @Override
        public void done(Exception e, Object result) {
            if (preloader != null) {
                preloader.dismiss();
            }

            if (e == null && result != null){
                getLink( result.toString());
            }else{
                detailConsultationError(e);
            }
        }
    }
}
