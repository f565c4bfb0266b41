/*
 * Post-call poll screen that builds one radio group per question from the shared static poll data
 * and checks that every question, plus the platform rating when it is shown, is answered. It then
 * submits in up to two chained requests: the answers first, then the rating. The static fields are
 * only read here, and cleared to null when the screen finishes for good. pollSent records that the
 * answers were accepted, so a retry after a failed rating sends only the rating. A preloader
 * covers each send and is closed by whichever callback ends it.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ActivityVideoPollOptionsBinding;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.VideoPollInfo;
import ar.com.dorravan.doc24commons.model.VideoPollInfoQuery;
import ar.com.dorravan.doc24commons.utils.AppRate;
import ar.com.dorravan.doc24commons.utils.PreferenceHelper;
import ar.com.dorravan.doc24commons.utils.Utils;

import java.util.ArrayList;

/**
 * Post-call poll with options: shows each question of {@link #POLL_INFO} with its options and,
 * when the poll asks for it ({@code POLL_INFO.rate == 1}), the platform rating. Sends the answers
 * (and the rating) and then ends as {@link VideoPollActivity} does.
 */
public class VideoPollOptionsActivity extends AuthActivity {
    /**
     * Shared with whoever opens this screen; a null CONSULTATION or POLL_INFO ends the screen in
     * onCreate, while a null ATENTION only hides the platform rating.
     */
    public static Consultation CONSULTATION;
    public static Atention ATENTION;
    public static VideoPollInfo POLL_INFO;

    private ActivityVideoPollOptionsBinding binding;
    /**
     * One group per poll question, in the same order as POLL_INFO.poll, so sendAnswers can pair
     * each group with its question by index.
     */
    private final ArrayList<RadioGroup> answerGroups = new ArrayList<>();
    /**
     * True only when the poll asks for a rating and ATENTION exists; it decides both whether the
     * rating is shown and whether a rating request follows the answers.
     */
    private boolean ratePlatform;
    /**
     * Set once the server accepts the answers; a later send, after a failed rating, then skips
     * resending them.
     */
    private boolean pollSent = false;
    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPollOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // finish() does not stop the lifecycle here, so onPostCreate repeats this check together
        // with isFinishing before it uses the statics.
        if (CONSULTATION == null || POLL_INFO == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing() || CONSULTATION == null || POLL_INFO == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.consultation_finished);

        // An invited consultation hides the end-of-consultation info, and sendSuccess sends it to
        // EndConsultationActivity instead of the store-rating flow.
        if (CONSULTATION.isFromInvitation == 1) {
            binding.llEndConsultationInfo.setVisibility(View.GONE);
        }

        // For example, rate 1 with ATENTION present shows the rating; rate 1 with ATENTION null,
        // or any other rate, hides it and skips the rating request.
        ratePlatform = POLL_INFO.rate == 1 && ATENTION != null;
        int rateVisibility = ratePlatform ? View.VISIBLE : View.GONE;
        binding.tvRatePlatform.setText(R.string.rate_the_platform);
        binding.tvRatePlatform.setVisibility(rateVisibility);
        binding.platformRateOptions.setVisibility(rateVisibility);

        fillPoll();

        binding.btnAnswer.setText(R.string.send);
        binding.btnAnswer.setOnClickListener(v -> sendAnswers());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Video Poll Options");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Clears the statics only when leaving for good; a configuration change recreates the
        // screen without finishing it, and the new instance still needs them.
        if (isFinishing()) {
            CONSULTATION = null;
            POLL_INFO = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed, so the screen is left only through a successful send, a kickout or a
        // null-consultation error.
        Utils.ShowSnackBarWithInfo(this, getString(R.string.please_fill_the_consultation_form));
    }

    /* ---------------------------------------------------------------------------------------------
     *	Poll
     * ---------------------------------------------------------------------------------------------
     */

    private void fillPoll() {
        // Clearing both the views and answerGroups keeps them in step if the poll is filled again.
        binding.llVideoPollOptions.removeAllViews();
        answerGroups.clear();
        // With no questions both lists stay empty, and sendAnswers goes straight to the rating
        // check and the request.
        if (POLL_INFO.poll == null) {
            return;
        }
        int margin = Utils.dpToPx(this, 16);
        for (VideoPollInfo.Poll poll : POLL_INFO.poll) {
            PSTextView question = new PSTextView(this, null);
            question.setText(poll.question);
            LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            questionParams.topMargin = margin;
            binding.llVideoPollOptions.addView(question, questionParams);

            RadioGroup group = new RadioGroup(this);
            group.setOrientation(RadioGroup.VERTICAL);
            if (poll.options != null) {
                for (String option : poll.options) {
                    RadioButton button = new RadioButton(this);
                    // Each button needs a distinct id, because RadioGroup tracks the checked
                    // button by id and sendAnswers looks it up with findViewById.
                    button.setId(View.generateViewId());
                    button.setText(option);
                    group.addView(button);
                }
            }
            binding.llVideoPollOptions.addView(group, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            answerGroups.add(group);
        }
    }

    private void sendAnswers() {
        if (CONSULTATION == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            return;
        }

        VideoPollInfoQuery query = new VideoPollInfoQuery();
        query.poll = new ArrayList<>();
        // Stops at the first unanswered question and names it; with three questions and the second
        // one unanswered, nothing is sent and the message quotes question two.
        for (int i = 0; i < answerGroups.size(); i++) {
            VideoPollInfo.Poll poll = POLL_INFO.poll.get(i);
            RadioGroup group = answerGroups.get(i);
            int checkedId = group.getCheckedRadioButtonId();
            if (checkedId == -1) {
                Utils.ShowSnackBarWithInfo(this, String.format(getString(R.string.please_answer_question), poll.question));
                return;
            }
            RadioButton checked = group.findViewById(checkedId);
            // The response carries the question text and the chosen option's text, not their
            // indexes.
            query.poll.add(query.new PollResponse(poll.question, checked.getText().toString()));
        }

        if (ratePlatform) {
            double rate = binding.platformRateOptions.getRate();
            // A rate of 0 is taken as no rating picked.
            if (rate == 0) {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.please_fill_platform_rate));
                return;
            }
            // The rating travels on ATENTION, which rateConsultation sends once the answers are
            // accepted.
            ATENTION.platformRate = rate;
        }

        // Closes any earlier preloader so that a retry never stacks two dialogs.
        if (preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.sending_poll);

        if (pollSent) {
            // Only the rating failed before: do not send the answers twice
            rateConsultation();
        } else {
            CommonApp.controller().sendPoll(user, CONSULTATION.id, query, new OnPollSent());
        }
    }

    private void rateConsultation() {
        CommonApp.controller().rateConsultation(user, CONSULTATION, ATENTION, new OnConsultationRate());
    }

    /* ---------------------------------------------------------------------------------------------
     *	Responders
     * ---------------------------------------------------------------------------------------------
     */
    private class OnPollSent implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            if (e != null) {
                sendError(e);
                return;
            }
            State state = (State) object;
            // A null body counts as success; only a state other than 1 is turned into an error.
            if (state != null && state.state != 1) {
                sendError(new StateException(state.getMessage(), state.isHtml, state.showModal, state.localizedKey));
                return;
            }
            // Set before rating, so that a rating failure followed by a retry goes straight to
            // rateConsultation.
            pollSent = true;
            if (ratePlatform) {
                rateConsultation();
            } else {
                sendSuccess();
            }
        }
    }

    private class OnConsultationRate implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null)
                sendError(e);
            else
                sendSuccess();
        }
    }

    private void sendError(Exception e) {
        // Nothing is shown once the screen is finishing.
        if (isFinishing())
            return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        String error = getString(R.string.error_generic);
        Log.e("VideoPollOptions ", e.getMessage() != null ? e.getMessage() : error);

        if (e instanceof NoConnectivityException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.no_connection));
        } else if (e instanceof StateException && Utils.isValid(e.getMessage())) {
            resolveErrorComponentToShow((StateException) e, null);
        } else {
            Utils.ShowSnackBarWithError(this, error);
        }

        // Auth errors also log the user out after the message, and a null consultation closes the
        // screen because nothing is left to answer.
        if (e instanceof MethodAuthException || e instanceof LoginException)
            kickout();

        if (e instanceof NullConsultationException)
            finish();
    }

    private void sendSuccess() {
        if (isFinishing())
            return;
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        Utils.ShowSnackBarWithInfo(this, getString(R.string.thanks_4_ur_feedback));

        // Invitations end on EndConsultationActivity. Otherwise a rating of at least
        // AppRate.platformRate (4) adds one good rating; for example the third such rating, while
        // the store dialog is still allowed, shows it, and the screen finishes on any of its
        // buttons.
        if (CONSULTATION != null && CONSULTATION.isFromInvitation == 1) {
            Intent i = new Intent(this, EndConsultationActivity.class);
            startActivity(i);
            finish();
        } else if (ratePlatform && binding.platformRateOptions.getRate() >= AppRate.platformRate) {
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
