/*
 * Loads, edits and saves a patient's weight and height, and shows a body mass index derived from
 * them. The patient comes from the static PACIENT, which onSaveInstanceState saves and
 * onPostCreate restores when the static was lost. onPostCreate wires the footer and fields, then
 * asks the controller for the patient's info, and PersonInfoCallback fills the fields. saveData
 * validates the two numbers and sends them through insertParams; InsertCallback then closes with
 * RESULT_OK, and failures from either request go to showError. The single preloader field is
 * dismissed before each new preloader is shown.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ActivityParamsBinding;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Health parameters of a patient: weight and height, which the user edits, and the body mass
 * index computed from them.
 */
public class ParamsActivity extends AuthActivity {
    /**
     * Must be set before this screen opens; both the fetch and the save read it.
     */
    public static User PACIENT;

    private ActivityParamsBinding binding;
    /**
     * Holds the fetched info when there is one, so a save writes only weight and height on top of
     * it.
     */
    private PersonInfo pacientInfo;
    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParamsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pacientInfo = new PersonInfo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // When a recreated activity finds the static empty, the patient is taken from the saved
        // state; the class loader is set so the parcelable can be rebuilt.
        if (PACIENT == null && savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
            PACIENT = savedInstanceState.getParcelable(getString(R.string.patient_key));
        }
        // With no patient there is nothing to show, so the main screen is opened instead.
        if (PACIENT == null) {
            CommonApp.callMainActivity();
            finish();
            return;
        }
        if (user == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        setBarTitle(R.string.params);
        binding.contentFooterNext.nextIcon.beCheck();
        binding.contentFooterNext.nextText.setText(R.string.save_changes);
        binding.contentFooterNext.nextIcon.setOnClickListener(v -> saveData());
        binding.contentFooterNext.nextText.setOnClickListener(v -> saveData());
        binding.contentFooterNext.cancelIcon.setOnClickListener(v -> confirmCancel());
        binding.contentFooterNext.cancelText.setOnClickListener(v -> confirmCancel());

        binding.pacientWeight.setParamTitle(R.string.weight_kg);
        binding.pacientHeight.setParamTitle(R.string.height_cm);
        binding.pacientBMI.setParamTitle(R.string.bmi);

        // Weight and height get a decimal keyboard; parse still accepts a comma as separator.
        int decimalInput = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        binding.pacientWeight.getParamET().setInputType(decimalInput);
        binding.pacientHeight.getParamET().setInputType(decimalInput);
        // The BMI is computed, never typed
        binding.pacientBMI.setParamEnabled(false);

        // Each edit of weight or height recomputes the BMI field live.
        TextWatcher recompute = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showBMI();
            }
        };
        binding.pacientWeight.getParamET().addTextChangedListener(recompute);
        binding.pacientHeight.getParamET().addTextChangedListener(recompute);

        // Any earlier preloader is closed first so two never stack.
        if (preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_personal_info);
        CommonApp.controller().getPersonInfo(user, PACIENT, new PersonInfoCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Personal Health Params");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so the patient survives when the static field is lost along with the process.
        outState.putParcelable(getString(R.string.patient_key), PACIENT);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    /**
     * Back goes through the same exit confirmation as the cancel button.
     */
    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    public void confirmCancel() {
        String msg = getString(R.string.r_u_sure_want_2_exit_health_info);
        String procced = getString(R.string.procced_modal);
        String dismiss = getString(R.string.dismiss_modal);
        // Only proceeding leaves, with RESULT_CANCELED; dismissing keeps the user on the screen.
        Callable<Void> proccedHandler = () -> {
            setResult(RESULT_CANCELED);
            finish();
            return null;
        };
        showErrorModalWithCallable(msg, proccedHandler, null, null,
                procced, dismiss, null, null, null, false,
                "exit_health_info_dialog", "ConfirmCancel");
    }

    public void saveData() {
        // Closes the keyboard before validation shows an error or the save shows the preloader.
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }

        double weight = parse(binding.pacientWeight.getParamValue());
        // Empty, unparsable, zero and negative input all come out at 0 or below and are rejected.
        // Weight is checked before height, so only the first bad field gets the error and the
        // focus.
        if (weight <= 0) {
            binding.pacientWeight.getParamET().setError(getString(R.string.please_fill_valid_weight));
            binding.pacientWeight.getParamET().requestFocus();
            return;
        }
        double height = parse(binding.pacientHeight.getParamValue());
        if (height <= 0) {
            binding.pacientHeight.getParamET().setError(getString(R.string.please_fill_valid_height));
            binding.pacientHeight.getParamET().requestFocus();
            return;
        }
        // pacientInfo is changed only once both values pass.
        pacientInfo.weight = weight;
        pacientInfo.height = height;

        if (preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.saving_params);
        CommonApp.controller().insertParams(user, PACIENT, pacientInfo, new InsertCallback());
    }

    /* ********************************************************
     *   VALUES
     ********************************************************/

    /**
     * @return the number typed (a comma is taken as the decimal separator), or 0 when it is not one
     */
    private static double parse(String value) {
        // For example, " 72,5 " becomes 72.5, while "abc" or "1.2.3" gives 0.
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double value) {
        // Whole values drop the decimals, so 70.0 gives "70"; others keep one decimal with a dot,
        // so 72.5 gives "72.5".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    private void showBMI() {
        // A throwaway PersonInfo is used so live typing never alters pacientInfo before a save.
        PersonInfo info = new PersonInfo();
        info.weight = parse(binding.pacientWeight.getParamValue());
        info.height = parse(binding.pacientHeight.getParamValue());
        double bmi = info.getBMI();
        // The BMI stays blank unless both it and the weight are positive; Locale.US keeps the dot
        // as separator.
        binding.pacientBMI.setParamValue(bmi > 0 && info.weight > 0 ? String.format(Locale.US, "%.1f", bmi) : "");
    }

    /* ********************************************************
     *   RESPONDERS
     ********************************************************/

    private class PersonInfoCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e != null) {
                showError(e);
                return;
            }
            // Only the first element of the list is used; an empty or missing list leaves the
            // fields blank.
            personSuccess(list != null && list.size() > 0 ? (PersonInfo) list.get(0) : null);
        }
    }

    private void personSuccess(PersonInfo info) {
        // The answer may arrive after the activity started finishing, and then the UI is left
        // alone.
        if (isFinishing())
            return;
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
        if (info == null)
            return;

        pacientInfo = info;
        // Stored values of zero or below show as empty rather than 0.
        binding.pacientWeight.setParamValue(info.weight > 0 ? format(info.weight) : "");
        binding.pacientHeight.setParamValue(info.height > 0 ? format(info.height) : "");
        // Refreshes the BMI from the values just placed in the fields.
        showBMI();
    }

    private class InsertCallback implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                showError(e);
                return;
            }
            insertSuccess();
        }
    }

    private void insertSuccess() {
        if (isFinishing())
            return;
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // On success the caller gets RESULT_OK and this screen closes.
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.data_updated_ok));
        setResult(RESULT_OK);
        finish();
    }

    private void showError(Exception e) {
        if (isFinishing())
            return;
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        String msg = getString(R.string.error_generic);
        // Logs the exception's message, or the generic text when it has none.
        Log.e("ParamsActivity ", e.getMessage() != null ? e.getMessage() : msg);
        // An auth failure ends the session through kickout, which also closes the screen;
        // no-connectivity and other errors only show a snackbar and leave the screen open, so the
        // user can save again.
        if (e instanceof MethodAuthException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.private_method_auth_exception));
            kickout();
        } else if (e instanceof NoConnectivityException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.no_connection));
        } else if (e instanceof StateException) {
            resolveErrorComponentToShow((StateException) e, null);
        } else {
            Utils.ShowSnackBarWithError(this, msg);
        }
    }
}
