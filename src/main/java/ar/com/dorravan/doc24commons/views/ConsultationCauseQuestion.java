/*
 * Shows the yes/no questions tied to the consultation's chosen cause, then collects the answers
 * and a free-text comment into the Consultation. init sets the cause title and calls refresh,
 * which shows a preloader and asks CommonApp.controller() for the questions. The callback either
 * reports an error or builds one PSQuestionBinary widget per question. questionsHash links each
 * question to its widget; validate walks that map to copy answers into the consultation, and clear
 * uses it to remove the widgets. setCause switches the cause and reloads the list.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSQuestionBinary;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.Cause;
import ar.com.dorravan.doc24commons.model.CauseQuestion;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ConsultationCauseQuestion extends ConsultationView {

    @BindView(R2.id.questionsList)
    LinearLayout questionListView;

    @BindView(R2.id.comment)
    PSEditText commentEditText;

    @BindView(R2.id.questionListTitle)
    PSTextView questionListTitle;

    @BindView(R2.id.problemView)
    View problemView;

    @BindView(R2.id.causeTitle)
    PSTextView causeTitle;

    @BindView(R2.id.arrowIcon)
    PSQuestionIcon arrowIcon;

    private ArrayList<CauseQuestion> questions = new ArrayList<>();
    /**
     * Each displayed question is keyed to its widget here: clear removes exactly these widgets
     * from the layout, and validate reads the answers from them.
     */
    private HashMap<CauseQuestion, PSQuestionBinary> questionsHash = new HashMap<>();
    /**
     * Holds the progress dialog from refresh, which is dismissed when a response arrives or before
     * a new one is shown.
     */
    private Dialog preloader;
    private final User user;
    private final Cause cause;

    private OnCauseQuestionsCallback causeQuestionCallback;

    public ConsultationCauseQuestion(Activity ctx, Consultation consultation, User user, Cause cause) {
        super(ctx, consultation, R.layout.content_cause_questions);
        this.user = user;
        this.cause = cause;
    }

    @Override
    public void init() {
        super.init();
        //Set the name of the problem
        causeTitle.setText(consultation.causeName);
        //Download questions
        causeQuestionCallback = new OnCauseQuestionsCallback();

        refresh();
    }

    //region Lifecycle
    @Override
    public void clear() {
        // Besides removing the widgets, clear replaces both collections with new instances and
        // also drops any questions already stored in the consultation.
        super.clear();
        //Clear the existing lists
        this.questions = new ArrayList<>();
        //Get views in the question hashmap and destroy them
        for (CauseQuestion key : questionsHash.keySet()) {
            PSQuestionBinary binaryChoice = questionsHash.get(key);
            questionListView.removeView(binaryChoice);
        }
        //Clear the hashmap
        this.questionsHash = new HashMap<>();
        consultation.clearQuestions();
    }

    //Clicking on this should collapse/expand the comment field
    @OnClick(R2.id.problemView)
    public void toggleProblem(View v) {
        int currentVisibility = commentEditText.getVisibility();
        // Any state other than GONE, including INVISIBLE, counts as shown, so a tap hides the
        // field. For example, VISIBLE becomes GONE with the arrow at 0°, and GONE becomes VISIBLE
        // with the arrow at -180°.
        boolean isGoingInvisible = currentVisibility != View.GONE;
        commentEditText.setVisibility(isGoingInvisible ? View.GONE : View.VISIBLE);
        int destinationRotation = isGoingInvisible ? 0 : -180;
        arrowIcon.animate().rotation(destinationRotation).setDuration(200);
    }
    //endregion

    @Override
    public boolean validate() {
        //Validate every question
        for (CauseQuestion key : questionsHash.keySet()) {
            PSQuestionBinary binaryChoice = questionsHash.get(key);
            String answer = binaryChoice.getAnswer();
            if (!Utils.isValid(answer)) {
                Utils.ShowSnackBarWithInfo(context, fillQuestionMessage(key));
                //Clear the existent answers
                cause.clearQuestions();
                return false;
            } else {
                key.answer = answer;
                consultation.setQuestion(key);
            }
        }
        //Save the comment
        String comment = commentEditText.getText().toString();
        // The comment is stored only after every question has an answer, so a failed validate
        // leaves causeComment unchanged.
        consultation.causeComment = comment;
        return true;
    }

    //region Methods
    private void refresh() {
        // API CALLS AND LIST FILLING
        //Spawn the questions
        if (preloader != null)
            preloader.dismiss();
        // Any earlier dialog is dismissed first, so repeated calls, such as from setCause, do not
        // stack preloaders.
        this.preloader = Utils.Preloader(context, R.string.getting_cause_questions);
        // The outcome reaches causeQuestionCallback, whose done method routes it to listError or
        // listSuccess.
        CommonApp.controller().getCauseQuestions(user, consultation, consultation.consultationLanguageTag, causeQuestionCallback);
    }

    private void listError(Exception t) {
        //If activity is being destroyed, do nothing
        if (context.isFinishing())
            return;
        // After the finishing check, the dialog is closed before any message is shown.
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
        //Use this to show error on the SnackBar
        String errorMessage = context.getString(R.string.error_generic);
        // The server's message is only logged, with the generic text as the fallback when the
        // exception has none; the user always sees the generic error.
        String serverValue = t.getMessage();
        Log.e("ConsultationCauseQuest ", serverValue != null ? serverValue : errorMessage);
        Utils.ShowSnackBarWithError(context, errorMessage);
        //Terminate session if required
        if (t instanceof MethodAuthException) {
            AddConsultationActivity activity = (AddConsultationActivity) context;
            activity.kickout();
        }
    }

    private void listSuccess(ArrayList<CauseQuestion> newQuestions) {
        //If activity is being destroyed, do nothing
        if (context.isFinishing())
            return;
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
        int visible = View.VISIBLE;
        // The size is read before clear, which does not touch newQuestions, so the count still
        // matches the incoming list.
        int size = newQuestions.size();
        clear();
        //If there are no questions, hide the list and notify
        if (size == 0) {
            // With 0 questions, the title and the list are both set to GONE, a snackbar explains
            // why, and the loop below adds nothing.
            visible = View.GONE;
            Utils.ShowSnackBarWithError(context, context.getString(R.string.no_questions_associated));
        }
        questionListTitle.setVisibility(visible);
        questionListView.setVisibility(visible);

        clear();
        // The caller's list is reversed in place, so the server's last question is added first and
        // appears at the top; for example, [A, B, C] is shown as C, B, A.
        Collections.reverse(newQuestions);
        //Show questions in the list
        for (int i = 0; i < size; i++) {
            CauseQuestion question = newQuestions.get(i);
            // Each widget is built without attributes and given the shared icon color; validate
            // later reads its answer back with getAnswer.
            PSQuestionBinary binaryChoice = new PSQuestionBinary(context, null);
            binaryChoice.setIconColor(ContextCompat.getColor(context, R.color.causeQuestionIconColor));
            binaryChoice.setQuestion(question.question);
            questionListView.addView(binaryChoice);
            questionsHash.put(question, binaryChoice);
        }
    }

    public void setCause(Cause cause) {
        // The id and name are written into the consultation before reloading. Old question widgets
        // stay on screen until listSuccess clears them, and an error leaves them in place.
        consultation.causeId = cause.id;
        consultation.causeName = cause.cause;
        causeTitle.setText(consultation.causeName);
        refresh();
    }
    //endregion

    //region callback
    private class OnCauseQuestionsCallback implements ListCallback {
        @Override
        public void done(Exception t, ArrayList<?> queryResult) {
            if (t != null) {
                listError(t);
            } else {
                // The cast is unchecked, so elements that are not CauseQuestion would only fail
                // later, when listSuccess reads them.
                listSuccess((ArrayList<CauseQuestion>) queryResult);
            }
        }
    }
    //endregion

    //region localization method
    public String fillQuestionMessage(CauseQuestion question) {
        Resources appResources = context.getResources();
        int mainMessage = R.string.please_answer_question;
        // String.format inserts question.question as the first argument of the
        // please_answer_question text.
        return String.format(appResources.getString(mainMessage), question.question);
    }

    public void dismissPreloader() {
        // This does nothing when no dialog exists or it is already hidden.
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
    }
    //endregion
}
