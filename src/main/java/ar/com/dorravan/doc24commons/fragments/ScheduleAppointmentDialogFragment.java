/*
 * Dialog that shows the HTML message of a shared static AuthorizedPractice and, when appointments
 * are allowed, a button that runs a caller-supplied callback. Callers set authorizedPractice
 * before showing the dialog and may set the callback with setFunctionToCall. Both the close button
 * and the schedule button end by dismissing the dialog, with state loss allowed.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.Callable;

public class ScheduleAppointmentDialogFragment extends DialogFragment {

    /**
     * Static, so every instance reads the same value; whatever was set last is what the next
     * dialog displays.
     */
    public static AuthorizedPractice authorizedPractice;

    public static ScheduleAppointmentDialogFragment newInstance(){
        return new ScheduleAppointmentDialogFragment();
    }

    @BindView(R.id.tvScheduleAppointment)
    PSTextView tvScheduleAppointment;
    @BindView(R.id.btnScheduleAppointment)
    Button btnScheduleAppointment;

    private Callable<Void> functionToCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_schdeule_appointment_dialog, container, false);
        ButterKnife.bind(this, view);

        // With no practice set, the dialog dismisses itself but still returns the inflated view so
        // the framework gets a non-null view.
        if (authorizedPractice == null) {
            dismissAllowingStateLoss();
            return view;
        }

        tvScheduleAppointment.setText(Html.fromHtml(authorizedPractice.message));
        // LinkMovementMethod makes links inside the HTML message tappable.
        tvScheduleAppointment.setMovementMethod(LinkMovementMethod.getInstance());

        // Only an exact 0 hides the button; any other value, such as 1 or 2, leaves it visible.
        if (authorizedPractice.isAppointmentAllowed == 0) {
            btnScheduleAppointment.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.btnCloseDialog)
    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnScheduleAppointment)
    public void openSchedule() {
        // A missing callback is skipped, an exception from it is only printed, and the finally
        // block dismisses the dialog in every case.
        try {
            if (functionToCall != null) {
                functionToCall.call();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        // Width is 90% of the screen (1080 px gives 972), while height follows the content.
        window.setLayout((int)(getResources().getDisplayMetrics().widthPixels*0.90F), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setFunctionToCall(Callable<Void> functionToCall) {
        this.functionToCall = functionToCall;
    }
}
