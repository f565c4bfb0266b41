/*
 * Collects a rating after a consultation. The user must give non-zero professional and platform
 * rates, optionally with free-text details, before the results are written into the shared static
 * Atention and sent with the static Consultation through the app controller. The controller
 * reports back through OnConsultationRate, which routes to rateError or rateSuccess. Both statics
 * must be set before the activity is created, and CONSULTATION is cleared on destroy. On success
 * the screen either moves to EndConsultationActivity for invited consultations or may offer an
 * app-rating dialog before finishing.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSRate;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.utils.AppRate;
import ar.com.dorravan.doc24commons.utils.PreferenceHelper;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

public class VideoPollActivity extends AuthActivity {
    /**
     * Both must be non-null when the activity is created; sendFeedback writes the ratings into
     * ATENTION in place.
     */
    public static Consultation CONSULTATION;
    public static Atention ATENTION;
    private OnConsultationRate onConsultationRate;

    @BindView(R2.id.arrow_platform_icon)
    PSQuestionIcon arrowPlatformIcon;
    @BindView(R2.id.arrow_professional_icon)
    PSQuestionIcon arrowProfessionalIcon;
    @BindView(R2.id.btn_left_text)
    View cancelText;
    @BindView(R2.id.btn_left_icon)
    View cancelIcon;
    @BindView(R2.id.professional_question)
    PSRate professionalRate;
    @BindView(R2.id.professional_detail)
    PSEditText professionalDetail;
    @BindView(R2.id.professional_question_detail)
    View professionalDetailView;
    @BindView(R2.id.platform_question)
    PSRate platformRate;
    @BindView(R2.id.platform_detail)
    PSEditText platformDetail;
    @BindView(R2.id.platform_question_detail)
    View platformDetailView;
    @BindView(R2.id.btn_right_text)
    PSTextView nextText;
    @BindView(R2.id.btn_right_icon)
    PSBarIcon nextIcon;
    @BindView(R2.id.tv_previous_consultations)
    PSTextView tvPreviousConsultations;
    @BindView(R2.id.iv_previous_consultations)
    ImageView ivPreviousConsultations;
    @BindView(R2.id.ll_end_consultation_info)
    LinearLayout llEndConsultationInfo;

    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_poll);

        // A missing consultation or attention shows an error and finishes the activity.
        if (VideoPollActivity.CONSULTATION==null) {
            Utils.ShowSnackBarWithError(VideoPollActivity.this, getString(R.string.error_getting_consultation_virtual_id));
            finish();
        }
        if (VideoPollActivity.ATENTION==null) {
            Utils.ShowSnackBarWithError(VideoPollActivity.this, getString(R.string.error_getting_consultation_virtual_id));
            finish();
        }

        onConsultationRate = new OnConsultationRate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        cancelIcon.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.INVISIBLE);
        setBarTitle(R.string.consultation_finished);
        nextText.setText(R.string.send);
        nextIcon.beCheck();

        // Only for brand 1 is the previous-consultations label wrapped in quotation marks.
        if (CommonApp.BRAND == 1) {
            tvPreviousConsultations.setText("\"" + getString(R.string.previous_consultations_prescriptions) + "\"");
        }
        // An isFromInvitation value of 1 marks an invited consultation, and for those the
        // end-of-consultation info block is hidden.
        if(VideoPollActivity.CONSULTATION.isFromInvitation == 1){
            llEndConsultationInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Video Poll");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Only CONSULTATION is cleared here; ATENTION keeps its last values.
        CONSULTATION =null;
    }

    @Override
    public void onBackPressed() {
        // Back is blocked so the form must be submitted; the user only sees a reminder.
        Utils.ShowSnackBarWithInfo(this, getString(R.string.please_fill_the_consultation_form));
    }

    @OnClick({R2.id.platform_question_detail})
    public void togglePlatformDetail(View view) {
        // A VISIBLE detail becomes GONE and its arrow rotates back to 0. A GONE or INVISIBLE
        // detail becomes VISIBLE and its arrow turns to 180 degrees over 200 ms.
        int visibilityConfig = platformDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        platformDetail.setVisibility(visibilityConfig);

        int rotation = visibilityConfig == View.VISIBLE ? 180: 0;
        arrowPlatformIcon.animate().rotation(rotation).setDuration(200);
    }

    @OnClick({R2.id.professional_question_detail})
    public void toggleProfessionalDetail(View view) {
        int visibilityConfig = professionalDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        professionalDetail.setVisibility(visibilityConfig);

        int rotation = visibilityConfig == View.VISIBLE ? 180: 0;
        arrowProfessionalIcon.animate().rotation(rotation).setDuration(200);
    }

    @OnClick({R2.id.btn_right_text, R2.id.btn_right_icon})
    public void sendFeedback(View view) {
        // A rate of 0 means no rating was chosen. The professional rate is checked first, so when
        // both are unset only its message appears.
        double rate = professionalRate.getRate();
        if(rate == 0){
            Utils.ShowSnackBarWithInfo(this, getString(R.string.please_fill_professional_rate));
            return;
        }
        // Written before the platform check, so if that check fails ATENTION already holds the new
        // professional rate.
        VideoPollActivity.ATENTION.professionalRate =rate;

        rate = platformRate.getRate();
        if(rate == 0){
            Utils.ShowSnackBarWithInfo(this, getString(R.string.please_fill_platform_rate));
            return;
        }
        VideoPollActivity.ATENTION.platformRate =rate;

        VideoPollActivity.ATENTION.professionalDetail =  professionalDetail.getText().toString() ;
        VideoPollActivity.ATENTION.platformDetail = platformDetail.getText().toString();

        // Any earlier preloader is dismissed so repeated taps do not stack dialogs.
        if (preloader != null)
            preloader.dismiss();

        // The preloader is shown only when a request is actually sent; onConsultationRate's
        // handlers dismiss it.
        if (VideoPollActivity.CONSULTATION !=null){
            preloader = Utils.Preloader(this, R.string.rating_consultation);
            CommonApp.controller().rateConsultation(user, VideoPollActivity.CONSULTATION, VideoPollActivity.ATENTION, onConsultationRate);
        }else{
            Utils.ShowSnackBarWithError(VideoPollActivity.this, getString(R.string.error_getting_consultation_virtual_id));
        }
    }

    /* ---------------------------------------------------------------------------------------------
     *	Responders
     * ---------------------------------------------------------------------------------------------
     */
    private class OnConsultationRate implements Callback {

        @Override
        public void done(Exception e) {
            // A null exception means the rating was accepted.
            if (e != null)
                rateError(e);
            else
                rateSuccess();
        }
    }

    private void rateError(Exception e) {
        // Callbacks may arrive after the activity is finishing; they are then ignored.
        if (isFinishing())
            return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        String error = getString(R.string.error_generic);
        // Logs the exception message, or the generic error text when the message is null.
        Log.e("VideoPollActivity ", e.getMessage() != null ? e.getMessage() : error);
        Utils.ShowSnackBarWithError(this, error);

        // An auth failure logs the user out through kickout, and a NullConsultationException
        // closes the screen. Other errors leave the form open for another try.
        if (e instanceof MethodAuthException)
            kickout();

        if (e instanceof NullConsultationException)
            finish();

    }

    private void rateSuccess() {
        if (isFinishing())
            return;
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        Utils.ShowSnackBarWithInfo(this, getString(R.string.thanks_4_ur_feedback));

        // Invited consultations go straight to EndConsultationActivity.
        if (VideoPollActivity.CONSULTATION != null && VideoPollActivity.CONSULTATION.isFromInvitation == 1) {
            Intent i = new Intent(this, EndConsultationActivity.class);
            startActivity(i);
            finish();
        } else {
            // A platform rate at or above the AppRate threshold increments the stored count. The
            // rate dialog appears only if AppRate allows it and that count is over its limit, and
            // the activity then finishes when the dialog's button is clicked. In every other case
            // it finishes at once.
            if (platformRate.getRate() >= AppRate.platformRate) {
                PreferenceHelper.setPlatformRateNumber(this, PreferenceHelper.getPlatformRateNumber(this) + 1);
                if (AppRate.with(this).shouldShowRateDialog() && AppRate.with(this).isOverPlatformRateNumber()) {
                    AppRate.with(this).setOnClickButtonListener(() -> finish()).showRateDialog(this);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }
}
