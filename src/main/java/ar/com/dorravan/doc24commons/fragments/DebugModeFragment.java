/*
 * Hosts a debug screen where the user picks a web-service endpoint and a forced location from two
 * spinners, then confirms through an info dialog before anything changes. Both buttons store a
 * Callable in positiveCallable and show the dialog with this fragment as its positive listener, so
 * accepting runs the last stored action through onClickPositive. Leaving debug mode writes a fixed
 * brand endpoint, turns debug mode off and restarts the app. Applying writes the chosen endpoint
 * and location and restarts only when the endpoint check reports a change. Results go to
 * CommonApp's static WS_ENDPOINT and its sp() storage.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.interfaces.OnPositiveButtonClickedInfoDialogListener;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class DebugModeFragment extends Fragment implements OnPositiveButtonClickedInfoDialogListener {

    @BindView(R.id.btn_debug_mode)
    Button btnDebugMode;
    @BindView(R.id.sp_environment)
    Spinner spEnviroment;
    @BindView(R.id.sp_location)
    Spinner spLocation;
    View view;
    /**
     * Action for the dialog's accept button; each button click overwrites it, so if a dialog is
     * already showing and no new one opens, accepting runs whichever action was stored last.
     */
    private Callable<Void> positiveCallable;
    /**
     * Spinner positions 0 to 3, updated by the item-selected listeners and read by applyConfig to
     * choose the endpoint and the stored location.
     */
    private int selectedEnviroment, selectedLocation;
    /**
     * Chooses between the two endpoint lists; set in onCreate, so it is ready before onViewCreated
     * and both click actions read it.
     */
    private boolean brandAc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandAc = CommonApp.BRAND == 2;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_dialog_debug_mode, container, false);
        // Binding must happen before onViewCreated, which uses btnDebugMode and both spinners.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Brand 13 only gets a different button text color; other brands keep the layout default.
        if (13 == CommonApp.BRAND) {
            //Cambia el color del botón
            btnDebugMode.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        List<String> enviroments = Arrays.asList(getActivity().getResources().getStringArray(R.array.environments));
        ArrayAdapter<String> adapterEnv = new ArrayAdapter<>(getActivity(), R.layout.element_psspinner, enviroments);
        adapterEnv.setDropDownViewResource(R.layout.element_psspinner_open);
        spEnviroment.setAdapter(adapterEnv);
        // The listener is set before the preselection below, so the spinner reports that
        // preselected position here too, and applying without touching the spinner keeps the
        // current endpoint.
        spEnviroment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedEnviroment = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List<String> locations = Arrays.asList(getActivity().getResources().getStringArray(R.array.locations));
        ArrayAdapter<String> adapterLoc = new ArrayAdapter<>(getActivity(), R.layout.element_psspinner, locations);
        adapterLoc.setDropDownViewResource(R.layout.element_psspinner_open);
        spLocation.setAdapter(adapterLoc);
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedLocation = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Preselects the spinner entry matching the current endpoint, with the same position order
        // applyConfig uses: 0, 1, 2, 3. An empty or unlisted endpoint leaves the spinner at its
        // first position.
        String enviroment = CommonApp.WS_ENDPOINT;
        if (!enviroment.isEmpty()) {
            // Each brand compares against its own four endpoint strings; a string from the other
            // brand's list matches nothing here.
            if (brandAc) {
                switch (enviroment) {
                    case "https://apiaws.telemed.example":
                        spEnviroment.setSelection(2);
                        break;
                    case "https://demoapiaws.telemed.example":
                        spEnviroment.setSelection(3);
                        break;
                    case "https://tapiaws.telemed.example":
                        spEnviroment.setSelection(1);
                        break;
                    case "https://dapiaws.telemed.example":
                        spEnviroment.setSelection(0);
                        break;
                }
            } else {
                switch (enviroment) {
                    case "https://api.telemed.example":
                        spEnviroment.setSelection(2);
                        break;
                    case "https://demoapi.telemed.example":
                        spEnviroment.setSelection(3);
                        break;
                    case "https://tapi.telemed.example":
                        spEnviroment.setSelection(1);
                        break;
                    case "https://dapi.telemed.example":
                        spEnviroment.setSelection(0);
                        break;
                }
            }
        }
    }

    @Override
    public void onClickPositive() {
        // Does nothing when no button has stored an action yet.
        if (positiveCallable != null) {
            try {
                positiveCallable.call();
            } catch (Exception ex) {
                // The message can be null, so an empty string is logged instead.
                Log.e("Response execution", ex.getMessage() != null ? ex.getMessage() : "");
            }
        }
    }

    @OnClick(R.id.btn_debug_mode)
    public void exitDebugMode() {
        //DIALOG
        InfoDialogFragment.Builder dialog = new InfoDialogFragment.Builder()
                .setMessage(getString(R.string.msg_exit_debug_mode))
                .setPositiveButtonText(getString(R.string.accept))
                .setNegativeButtonText(getString(R.string.dismiss_modal))
                .setCancelable(false);
        //SI EJECUTA ESTO
        positiveCallable = (Callable<Void>) () -> {
            // Ignores the spinners and always falls back to the brand's fixed endpoint. The
            // endpoint is set in memory and in storage before the restart.
            String url = brandAc ? "https://apiaws.telemed.example" : "https://api.telemed.example";
            CommonApp.WS_ENDPOINT = url;
            CommonApp.sp().saveWsEndpoint(CommonApp.WS_ENDPOINT);
            CommonApp.sp().saveDebugMode(false);
            getParentFragmentManager().popBackStack();
            CommonApp.restartApp();
            return null;
        };
        // If a dialog tagged error_dialog already exists, no new dialog appears, but the action
        // above has still replaced positiveCallable.
        showDialogFragmentError(dialog);

    }

    @OnClick(R.id.btn_apply)
    public void apply() {
        //DIALOG
        InfoDialogFragment.Builder dialog = new InfoDialogFragment.Builder()
                .setMessage(getString(R.string.msg_apply_debug_config))
                .setPositiveButtonText(getString(R.string.accept))
                .setNegativeButtonText(getString(R.string.dismiss_modal))
                .setCancelable(false);
        //SI EJECUTA ESTO
        positiveCallable = (Callable<Void>) () -> {
            applyConfig();
            return null;
        };
        showDialogFragmentError(dialog);
    }

    public static DebugModeFragment newInstance() {
        return new DebugModeFragment();
    }

    private void applyConfig() {
        // Stays false if selectedEnviroment is outside 0 to 3. In that case no endpoint is written
        // and no restart follows, but the location is still saved.
        boolean changeRequired = false;
        if (brandAc) {
            // Each case compares the stored endpoint, ignoring case, with the string in that case,
            // then sets the endpoint in memory and in storage. Example: brand not 2, position 3,
            // with the stored value equal to that case's string, gives changeRequired false and no
            // restart.
            switch (selectedEnviroment) {
                case 0:
                    changeRequired = !"https://dapiaws.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://dapiaws.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://dapiaws.telemed.example");
                    break;
                case 1:
                    changeRequired = !"https://tapi.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://tapiaws.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://tapiaws.telemed.example");
                    break;
                case 2:
                    changeRequired = !"https://api.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://apiaws.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://apiaws.telemed.example");
                    break;
                case 3:
                    changeRequired = !"https://demoapi.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://demoapiaws.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://demoapiaws.telemed.example");
                    break;
            }
        } else {
            switch (selectedEnviroment) {
                case 0:
                    changeRequired = !"https://dapi.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://dapi.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://dapi.telemed.example");
                    break;
                case 1:
                    changeRequired = !"https://tapi.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://tapi.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://tapi.telemed.example");
                    break;
                case 2:
                    changeRequired = !"https://api.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://api.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://api.telemed.example");
                    break;
                case 3:
                    changeRequired = !"https://demoapi.telemed.example".equalsIgnoreCase(CommonApp.sp().getWsEndpoint());
                    CommonApp.WS_ENDPOINT = "https://demoapi.telemed.example";
                    CommonApp.sp().saveWsEndpoint("https://demoapi.telemed.example");
                    break;
            }
        }

        // The location is saved on every apply, whatever the endpoint outcome, and a location
        // change alone never triggers a restart.
        CommonApp.sp().saveForceLocation(selectedLocation);

        // The screen is popped before any restart, so it closes whether or not a restart follows.
        getParentFragmentManager().popBackStack();
        if (changeRequired) {
            CommonApp.restartApp();
        }
    }


    /**
     * DIALOG METHODS
     **/
    protected void showDialogFragmentError(InfoDialogFragment.Builder dialog) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The tag lookup keeps a second dialog from stacking on one that is still showing.
        Fragment prev = fragmentManager.findFragmentByTag("error_dialog");
        if (null == prev) {
            try {
                // Links the dialog's positive button back to onClickPositive, which runs
                // positiveCallable.
                dialog.setPositiveListener(this);
                DialogFragment df = dialog.build();
                df.show(fragmentManager, "error_dialog");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // show or commit can throw IllegalStateException when the fragment manager's state
                // rules out a transaction; it is logged and no dialog appears.
                Utils.logError(null, "ShowDialogFragmentError", e);
            }
        }
    }
}
