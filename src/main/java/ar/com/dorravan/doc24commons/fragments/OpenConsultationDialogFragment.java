/*
 * Shows a dialog that cannot be cancelled and describes the consultation held in the static
 * CONSULTATION field, which callers set before the view is created; if it is null the dialog
 * dismisses itself. onCreateView inflates the layout and binds the annotated views and click
 * handlers through ButterKnife. onViewCreated then fills the text fields, and onResume sizes the
 * window. Confirming asks the host activity, which must implement PSMainActivity, to call() and
 * then dismisses; cancelling only dismisses.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.PSMainActivity;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class OpenConsultationDialogFragment extends DialogFragment {

    /**
     * Shared static input read in onViewCreated; it must be set before the dialog is shown, since
     * a null value makes the dialog close at once.
     */
    public static Consultation CONSULTATION = null;

    @BindView(R.id.layoutOngoingTitle) View dialogTitle;
    @BindView(R.id.consultation_date) PSTextView txtConsultationDate;
    @BindView(R.id.consultation_patient) PSTextView txtConsultationPatient;
    @BindView(R.id.consultation_speciaty) PSTextView txtConsultationSpcialty;
    @BindView(R.id.consultation_reason) PSTextView txtConsultationReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_open_consultation, container, false);
        // Back presses and outside touches do not close the dialog, which leaves the confirm and
        // cancel buttons as the way out.
        getDialog().setCancelable(false);
        // Must run after inflation: it fills the @BindView fields and wires the @OnClick handlers
        // to views inside v.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (CONSULTATION == null) {
            dismiss(); // We have no consultation to display, dismiss fragment
            return;
        }

        // Only this brand value gets the accent colour on the title bar; other values keep the
        // layout's own background.
        if (CommonApp.BRAND == 13) {
            dialogTitle.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }

        // Consultation data
        if(Utils.isValid(CONSULTATION.date)) {
            // Only the first 10 characters of date are reformatted with the date_format pattern,
            // so date must be at least 10 characters long.
            txtConsultationDate.setText(Utils.DateFormatter(CONSULTATION.date.substring(0, 10), getString(R.string.date_format)));
        }
        // The patient line is set only when both name parts are valid; otherwise the layout's text
        // stays.
        if (Utils.isValid(CONSULTATION.pacientName) && Utils.isValid(CONSULTATION.pacientLastName)) {
            txtConsultationPatient.setText(String.format(getString(R.string.name_lastname), CONSULTATION.pacientName, CONSULTATION.pacientLastName));
        }
        if (Utils.isValid(CONSULTATION.specialtyName)) {
            txtConsultationSpcialty.setText(CONSULTATION.specialtyName);
        }
        if (Utils.isValid(CONSULTATION.reason)) {
            txtConsultationReason.setText(CONSULTATION.reason);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Width is 90% of the screen, e.g. a 1080 px wide display gives (int)(1080 * 0.9f) = 972
        // px; height wraps the content. This runs on every resume.
        window.setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.confirm_case)
    public void confirmCase(View v) {
        ((PSMainActivity)getActivity()).call();
        // dismissAllowingStateLoss lets the dialog close even if the activity's state has already
        // been saved by the time call() returns.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.cancel_case)
    public void cancelCase(View v) {
        // Only closes the dialog; nothing is reported to the activity.
        dismiss();
    }
}
