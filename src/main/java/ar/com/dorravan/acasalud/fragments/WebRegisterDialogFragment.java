/*
 * Shows a cancelable dialog with no title, whose register button opens a fixed web address in
 * whatever app handles it and whose close icon just dismisses it. Width and centering are applied
 * in onResume, once the dialog window exists. Instances come from newInstance with an empty
 * argument bundle.
 */
package ar.com.dorravan.acasalud.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class WebRegisterDialogFragment extends DialogFragment {

    public WebRegisterDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and uses the device default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_web_register, container, false);
        setCancelable(true);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Dialog takes 90% of the screen width
        int percentSize = (int)(getResources().getDisplayMetrics().widthPixels *0.90f);

        // Example: on a screen 1080 pixels wide the width is (int)(1080 × 0.90) = 972 pixels, and
        // the height follows the content.
        window.setLayout(percentSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    @OnClick(R.id.btnRegisterNow)
    public void confirm(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://online.insurer.example/ingreso"));
        // Starts the view intent only if some activity can handle it, since starting one with no
        // handler would throw.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // With no handler, a short toast appears instead, and only while the fragment is still
            // attached to an activity.
            if ( getActivity() != null)
                Utils.Toast(getActivity(), R.string.application_not_available_for_url, Toast.LENGTH_SHORT);
        }
        // Dismisses in both cases; the state-loss variant does not throw if the state has already
        // been saved.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ivCloseModal)
    public void close(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Sets an empty argument bundle, so getArguments returns a bundle rather than null.
     */
    public static WebRegisterDialogFragment newInstance() {
        WebRegisterDialogFragment fragment = new WebRegisterDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
