/*
 * Shows a dialog that asks the user to confirm a phone number, an international dialing code and
 * an email, pre-filled from the given Phone and email. On confirm it validates the input, hands
 * the chosen code and number to the listener, writes the email into the User and then runs the
 * callback. On cancel it only clears the listener's shown flag and runs the callback. Every input
 * comes through the constructor fields. The spinner labels and the countryCodes list are kept
 * index-aligned, so a spinner position picks the matching CountryCodes entry.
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
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.interfaces.ContactConfirmListener;
import ar.com.dorravan.doc24commons.model.CountryCodes;
import ar.com.dorravan.doc24commons.model.Phone;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ContactConfirmDialogFragment extends DialogFragment {

    @BindView(R2.id.etContactConfirmPhone)
    PSEditText etContactConfirmPhone;
    @BindView(R2.id.etContactConfirmEmail)
    PSEditText etContactConfirmEmail;
    @BindView(R2.id.spInternationalPhoneCode)
    Spinner spInternationalPhoneCode;

    /**
     * Replaced by the caller's list in the constructor, and setCountryCodes inserts a placeholder
     * at index 0 of it; countryCodesString holds the labels at the same indexes.
     */
    private ArrayList<CountryCodes> countryCodes = new ArrayList<>();
    private ArrayList<String> countryCodesString = new ArrayList<>();
    private ArrayAdapter<String> countryCodesStringAdapter;

    private User user;
    /**
     * Assigned only when validate succeeds, together with phoneNumber, and then read by the
     * confirm handler.
     */
    private int selectedCountryCode;
    private String phoneNumber;
    private Phone phone;
    private String email;
    private Context context;
    /**
     * Run after both confirm and cancel, once the listener has been notified.
     */
    private Callable<Void> functionToCall;
    private ContactConfirmListener listener;

    public ContactConfirmDialogFragment() {}

    /**
     * Keeps references to the arguments as given, so later edits to user and countryCodes reach
     * the caller's objects.
     */
    public ContactConfirmDialogFragment(Context context, User user, String email, Phone phone, ArrayList<CountryCodes> countryCodes,
                                        Callable<Void> functionToCall, ContactConfirmListener listener) {

        this.context = context;
        this.email = email;
        this.phone = phone;
        this.user = user;
        this.countryCodes = countryCodes;
        this.functionToCall = functionToCall;
        this.listener = listener;
    }

    public static ContactConfirmDialogFragment newInstance(Context context, User user, String email, Phone phone, ArrayList<CountryCodes> countryCodes,
                                                           Callable<Void> functionToCall, ContactConfirmListener listener) {
        return new ContactConfirmDialogFragment(context, user, email, phone, countryCodes, functionToCall, listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog);

        // Closes the dialog at once when the listener or callback is missing, for example after
        // creation through the no-argument constructor, because both click handlers call them.
        if (getActivity() == null || listener == null || functionToCall == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            // Sizes the window to 90% of the screen width, so a 1080 px wide display gives 972 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);

            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_dialog_contact_confirm, container, false);
        ButterKnife.bind(this, view);

        // The email is pre-filled only when a phone was given; without one no country is matched
        // by code, unless an entry has code 0, so the placeholder is shown.
        if (phone != null) {
            if (Utils.IsValidEmail(email)) {
                etContactConfirmEmail.setText(email);
            }

            if (Utils.isValid(phone.phoneNumber)) {
                etContactConfirmPhone.setText(phone.phoneNumber);
            }

            setCountryCodes(phone.code);
        } else {
            setCountryCodes(0);
        }

        return view;
    }

    private void setCountryCodes(int myCountryCode) {
        if (countryCodes == null || countryCodes.isEmpty()) {
            return;
        }

        // The adapter is bound to the still-empty label list; the notifyDataSetChanged call at the
        // end refreshes the spinner once the labels are added.
        countryCodesStringAdapter = new ArrayAdapter<>(context, R.layout.element_psspinner, countryCodesString);
        countryCodesStringAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        spInternationalPhoneCode.setAdapter(countryCodesStringAdapter);
        int selected = -1;

        for (CountryCodes item : countryCodes) {
            countryCodesString.add(item.detail);

            if (item.code == myCountryCode) {
                // indexOf returns the first label equal to this detail, and a later entry with the
                // same code overwrites an earlier match.
                selected = countryCodesString.indexOf(item.detail);
            }
        }

        // Placeholder entry at the top; code -1 marks "no country selected"
        CountryCodes selectACountry = new CountryCodes();
        selectACountry.detail = getString(R.string.country);
        selectACountry.code = -1;

        // Shifts every real entry up by one in both lists, so spinner position p still maps to
        // countryCodes.get(p).
        countryCodes.add(0, selectACountry);
        countryCodesString.add(0, selectACountry.detail);

        // Shifted by one for the placeholder; falls back to it when no code matched
        spInternationalPhoneCode.setSelection(selected + 1);
        countryCodesStringAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.btnContactConfirm)
    public void confirmCancelConsultation() {
        // validate has already shown the error, so nothing is reported or dismissed here.
        if (!validate()) return;
        Utils.hideKeyboard(requireContext(), requireView());

        // The listener receives the values that validate stored, before the dialog closes and the
        // callback runs.
        listener.executeNextAction(user, selectedCountryCode, phoneNumber);
        listener.updateDialogShown(false);
        dismiss();

        // Exceptions from the callback are printed and swallowed; the finally block dismisses the
        // dialog either way.
        try {
            functionToCall.call();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R2.id.btnCancelContactConfirm)
    public void closeCancelConsultationDialog() {
        // Cancel skips validation and executeNextAction, so no contact data is passed on.
        listener.updateDialogShown(false);

        try {
            functionToCall.call();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Checks run in order: country, phone present, email present, then email format. The first
     * failure shows its message and returns false. The email field is overwritten from the input
     * even when validation fails.
     */
    private boolean validate() {
        String phone = etContactConfirmPhone.getText().toString().trim();
        email = etContactConfirmEmail.getText().toString().trim();
        CountryCodes selectedCountry;

        // With no code list there is no spinner choice, so the given phone's code is used when it
        // is positive, otherwise 0.
        if (countryCodes == null || countryCodes.isEmpty()) {
            selectedCountry = new CountryCodes();
            selectedCountry.code = 0;
            if (this.phone != null && this.phone.code > 0) {
                selectedCountry.code = this.phone.code;
            }
        } else {
            selectedCountry = countryCodes.get(spInternationalPhoneCode.getSelectedItemPosition());
            // Code -1 is the placeholder, meaning the user has not picked a country.
            if (selectedCountry.code == -1) {
                Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.select_country_code));
                return false;
            }
        }

        if (!Utils.isValid(phone)) {
            etContactConfirmPhone.setError(getString(R.string.required_field));
            etContactConfirmPhone.requestFocus();

            return false;
        }

        if (!Utils.isValid(email)) {
            etContactConfirmEmail.setError(getString(R.string.required_field));
            etContactConfirmEmail.requestFocus();

            return false;
        }

        if (!Utils.IsValidEmail(email)) {
            etContactConfirmEmail.setError(getString(R.string.wrong_email_value));
            etContactConfirmEmail.requestFocus();

            return false;
        }

        // These fields are set only after every check has passed.
        this.selectedCountryCode = selectedCountry.code;
        this.phoneNumber = phone;

        // Updates the User object shared with the caller, not a copy.
        if (this.user != null) {
            this.user.email = email;
        }

        return true;
    }
}
