/*
 * Shows a titled-less dialog with a scan button and a continue button. Scan asks the host activity
 * to start scanning when that host is a SignupActivity or AddPersonActivity, then closes the
 * dialog; continue only closes it.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddPersonActivity;
import ar.com.dorravan.doc24commons.activities.SignupActivity;

public class ScanDniFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_scan_dni, container, false);

        // Hosts of any other type get no scan call, and the dialog is still dismissed.
        view.findViewById(R.id.scanDni).setOnClickListener(view1 -> {
            if (getActivity() instanceof SignupActivity) {
                ((SignupActivity)getActivity()).showScan();
            } else if (getActivity() instanceof AddPersonActivity) {
                ((AddPersonActivity) getActivity()).showScan();
            }
            // Dismissing after calling showScan means the scan screen starts while this dialog is
            // being removed.
            dismiss();
        });

        view.findViewById(R.id.bttContinue).setOnClickListener(view12 -> {
            dismiss();
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        // Sizing runs in onResume, so each resume re-applies it from the current display metrics:
        // on a 1080x1920 screen the window becomes 972x1728, with the float product truncated by
        // the int cast.
        window.setLayout((int)(getResources().getDisplayMetrics().widthPixels*0.90F), (int)(getResources().getDisplayMetrics().heightPixels*0.90F));
        window.setGravity(Gravity.CENTER);
    }
}
