/*
 * Shows a dialog where the user picks a cancellation cause, may add detail text and must give an
 * experience rating, then hands them to the hosting WaitingRoomActivity. The constructor stores
 * the appointment flag and the cause list. onCreate checks that there is a current user.
 * onCreateView binds the views, fills the spinner and hides the sections that do not apply.
 * onResume sizes the window. The confirm button checks that a cause is chosen and the rating is
 * nonzero before calling the activity, and the other two buttons either defer to the activity or
 * just close.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSRate;
import ar.com.dorravan.doc24commons.model.CancelConsultationCauses;
import ar.com.dorravan.doc24commons.model.InfoCancelConsultation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class CancelConsultationDialogFragment extends DialogFragment {

    @BindView(R2.id.spCancelConsultationCause)
    Spinner spCancelConsultationCause;
    @BindView(R2.id.etDetailCancelConsultation)
    PSEditText etDetailCancelConsultation;
    @BindView(R2.id.experienceRate)
    PSRate experienceRate;
    @BindView(R2.id.rl_appointment)
    RelativeLayout rlScheduleAppointment;
    @BindView(R2.id.rl_cause_cancel)
    RelativeLayout rlCauseCancel;

    /**
     * Kept index-aligned with causesString so that a spinner position picks the matching cause
     * object; after setCauses, index 0 of both lists is the placeholder.
     */
    private ArrayList<CancelConsultationCauses> causesCancelConsultation = new ArrayList<>();
    private ArrayList<String> causesString = new ArrayList<>();
    /**
     * Zero hides the schedule-appointment section in onCreateView; any other value leaves it
     * visible.
     */
    private int showAppointment;
    private ArrayAdapter<String> causesStringAdapter;
    private Context context;
    private User user;

    public CancelConsultationDialogFragment() {
    }

    /**
     * Keeps the cause list reference and the appointment flag from infoCancelConsultation; the
     * context is used later to build the spinner adapter.
     */
    public CancelConsultationDialogFragment(Context context, InfoCancelConsultation infoCancelConsultation) {
        this.showAppointment = infoCancelConsultation.is_appointment_allowed;
        this.causesCancelConsultation = infoCancelConsultation.causes;
        this.context = context;
    }

    public static CancelConsultationDialogFragment newInstance(Context context, InfoCancelConsultation infoCancelConsultation) {
        return new CancelConsultationDialogFragment(context, infoCancelConsultation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog);

        // With no host activity the dialog is dismissed before the current user is read.
        if (getActivity() == null) {
            dismissAllowingStateLoss();
            return;
        }
        this.user = CommonApp.controller().getCurrentUser();

        // With no logged-in user, the dialog shows a generic error and closes itself.
        if (this.user == null) {
            Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_generic));
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing happens here because the dialog window exists by now; the width is 95% of the
        // screen, e.g. 1080 px gives (int) 1026.0 = 1026.
        Window window = getDialog().getWindow();
        if (window != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95f);

            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_dialog_cancel_consultation, container, false);
        // Binding must come before setCauses and the visibility change, since the view fields stay
        // unset until it runs.
        ButterKnife.bind(this, view);

        setCauses();

        if (showAppointment == 0) {
            rlScheduleAppointment.setVisibility(View.GONE);
        }

        return view;
    }

    private void setCauses() {
        // With no causes the whole cause section is hidden, and confirmCancelConsultation then
        // takes its matching no-cause path.
        if (causesCancelConsultation == null || causesCancelConsultation.isEmpty()) {
            rlCauseCancel.setVisibility(View.GONE);
            return;
        }

        // The adapter is backed by causesString itself, so the entries added below appear once
        // notifyDataSetChanged runs.
        causesStringAdapter = new ArrayAdapter<>(context, R.layout.element_psspinner, causesString);
        causesStringAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        spCancelConsultationCause.setAdapter(causesStringAdapter);

        for (CancelConsultationCauses cause : causesCancelConsultation) {
            causesString.add(cause.cause);
        }

        // Placeholder entry at the top; id -1 marks "no cause selected"
        CancelConsultationCauses selectACause = new CancelConsultationCauses();
        selectACause.cause = getString(R.string.select_consultation_cause);
        selectACause.id = -1;
        // Inserting at index 0 in both lists keeps them aligned, e.g. [A, B] becomes [placeholder,
        // A, B], and spinner position 2 still maps to B.
        causesCancelConsultation.add(0, selectACause);
        causesString.add(0, selectACause.cause);

        causesStringAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.btnConfirmCancelConsultation)
    public void confirmCancelConsultation() {
        // Mirrors the empty check in setCauses: with no causes shown, the activity is asked to
        // cancel without cause, detail or rating.
        if (causesCancelConsultation == null || causesCancelConsultation.isEmpty()) {
            ((WaitingRoomActivity) getActivity()).cancelConsultation();
            dismissAllowingStateLoss();
            return;
        }

        // The spinner position indexes the cause list directly; this relies on the alignment set
        // up in setCauses.
        CancelConsultationCauses appointmentCause =
                causesCancelConsultation.get(spCancelConsultationCause.getSelectedItemPosition());
        // Sends the trimmed text when Utils.isValid accepts it, and an empty string otherwise.
        String appointmentDetails = Utils.isValid(etDetailCancelConsultation.getText().toString().trim()) ?
                etDetailCancelConsultation.getText().toString().trim() : "";

        // The placeholder is still selected, so the user gets a hint and the dialog stays open.
        if (appointmentCause.id == -1) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.please_select_a_cause));
            return;
        }

        double rate = experienceRate.getRate();
        // A rating of 0 counts as not rated; the dialog stays open until the user rates.
        if (rate == 0) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.rate_your_experience));
            return;
        }

        if (getActivity() != null) {
            ((WaitingRoomActivity) getActivity()).cancelConsultation(appointmentCause.id, appointmentDetails, rate);
        } else {
            Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_getting_consultation_virtual_id));
        }

        // Closes the dialog once the request has been handed to the activity.
        dismissAllowingStateLoss();
    }

    /**
     * Leaves the dialog open; the activity decides what follows.
     */
    @OnClick(R2.id.btnScheduleAppointment)
    public void scheduleAppointment() {
        ((WaitingRoomActivity) getActivity()).confirmCancelAndScheduleAppointmentDialog();
    }

    @OnClick(R2.id.btnCloseCancelConsultationDialog)
    public void closeCancelConsultationDialog() {
        // Closes without cancelling anything.
        dismissAllowingStateLoss();
    }
}
