/*
 * Shows a dialog before a new consultation is opened, filled from the static authorizedPractice:
 * admin info and a reconsultation message rendered as HTML, and, when there is a previous
 * consultation, its date and time as a link into the patient's history. Callers must set
 * authorizedPractice, and PACIENT for the link, before the dialog is created. With no practice the
 * dialog skips straight to continuing. Continuing calls back into the hosting
 * AddConsultationActivity to fetch the available consultation languages and then dismisses;
 * closing only dismisses.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.PacientHistoryActivity;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class OpenConsultationNewDialogFragment extends DialogFragment {

    /**
     * Static state read in onCreateView and shared by every instance, so it must be set before the
     * dialog is created; null means there is nothing to show and the flow continues at once.
     */
    public static AuthorizedPractice authorizedPractice=null;
    /**
     * Patient handed on to PacientHistoryActivity through its own static field when the
     * previous-consultation link is tapped.
     */
    public static User PACIENT = null;

    /**
     * Only set by the one-argument constructor; nothing else in this class reads it.
     */
    private Context context;

    @BindView(R.id.tvReConsultationTitle) PSTextView tvReConsultationTitle;
    @BindView(R.id.tvPreviousConsultationLink) PSTextView tvPreviousConsultationLink;
    @BindView(R.id.tvInfoAdmin) PSTextView tvInfoAdmin;




    public OpenConsultationNewDialogFragment() {
        // Default public constructor
    }

    public OpenConsultationNewDialogFragment(Context context) {
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, drawn with the device default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_open_consultation_new_dialog, container, false);
        ButterKnife.bind(this, v);

        // With no practice there is nothing to ask, so the continue action runs at once, which
        // dismisses the dialog, and no view is returned.
        if (authorizedPractice==null){
            continueConsultation();
            return null;
        }

        if(authorizedPractice.consultationAdminInfo != null){
            tvInfoAdmin.setText(Html.fromHtml(authorizedPractice.consultationAdminInfo));
        }

        if(authorizedPractice.reconsultationMessage != null){
            tvReConsultationTitle.setText(Html.fromHtml(authorizedPractice.reconsultationMessage));
        }

        if(authorizedPractice.previousConsultation != null){

            // previousConsultation is expected to hold a date, a single space and a time; the date
            // part is reformatted and the time part is trimmed below.
            String dateComplete = authorizedPractice.previousConsultation.split(" ")[0];
            String timeComplete = authorizedPractice.previousConsultation.split(" ")[1];

            String date = Utils.DateFormatter(dateComplete,"dd/mm/yyyy");
            String time = timeComplete;

            // A time with seconds such as 14:30:00 (8 characters) is cut to 14:30; a time of any
            // other length is shown as received.
            if(timeComplete.length() == 8){
                time = timeComplete.substring(0,5);
            }

            String previousConsultationText = String.format(
                    getResources().getString(R.string.consultation_day_format),
                    date,time
            );

            // The formatted text is only shown, and the view only made clickable, when a link is
            // also present; otherwise the link view keeps its layout text.
            if(authorizedPractice.previousConsultationLink != null){

                tvPreviousConsultationLink.setText(previousConsultationText);
                tvPreviousConsultationLink.setOnClickListener(v1 -> {

                    Intent i = new Intent(getActivity(), PacientHistoryActivity.class);
                    // The patient is passed through PacientHistoryActivity's static field rather
                    // than the intent, so it is set before starting the activity.
                    PacientHistoryActivity.PACIENT = PACIENT;
                    startActivity(i);

                });
            }

        }

        return v;
    }



    @OnClick(R.id.btnCloseDialog)
    public void closeDialog(){
        // Allowing state loss keeps the dismiss from throwing if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnContinueConsultation)
    public void continueConsultation(){

        // Casts the host, so this dialog must be shown from an AddConsultationActivity.
        AddConsultationActivity addConsultationActivity = ((AddConsultationActivity)getActivity());
        addConsultationActivity.getAvailableLanguageConsultation();
        dismissAllowingStateLoss();
    }

    public static OpenConsultationNewDialogFragment newInstance(Context c) {

        // Nothing is put into the fragment arguments; all data reaches the dialog through the
        // static fields.
        return new OpenConsultationNewDialogFragment(c);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Sizing is done in onResume, once the dialog window exists: width is 99% of the screen,
        // e.g. 1080 px gives 1069 px after the int cast truncates 1069.2, and height wraps the
        // content.
        window.setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.99f), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

}
