/*
 * Runs a two-step dialog that adds a person. When the view is created it asks the shared
 * controller for countries and fills the spinner. The next button validates the ID number,
 * birthday and country, then asks the controller for that person's data. The finish button submits
 * the person built from that reply. Each controller reply reaches one of three inner callback
 * classes, which split errors from results and pass them to private methods that do their work on
 * the UI thread. The fetched person is kept in newPatient between the two steps.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.PacientsListActivity;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.SimpleCallback;
import ar.com.dorravan.doc24commons.model.Country;
import ar.com.dorravan.doc24commons.model.PatientData;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Objects;

public class AddPersonFragment extends DialogFragment {
    /**
     * Created once in onCreate and reused for every request. onCreate runs before onCreateView, so
     * onCountries is set by the time the countries request is made.
     */
    private OnCountries onCountries;
    private OnPatientDataFetched onPatientDataFetched;
    private OnAddPerson onAddPerson;

    @BindView(R.id.country)
    Spinner country;
    @BindView(R.id.idNumber)
    PSEditText idNumber;
    @BindView(R.id.userBirthday)
    PSDatePicker userBirthday;
    @BindView(R.id.name)
    PSTextView name;
    @BindView(R.id.age)
    PSTextView age;
    @BindView(R.id.id)
    PSTextView idPatient;
    @BindView(R.id.country2)
    PSTextView country2;
    @BindView(R.id.gender)
    PSTextView gender;
    @BindView(R.id.firstStep)
    RelativeLayout firstStep;
    @BindView(R.id.secondStep)
    RelativeLayout secondStep;

    /**
     * Countries in the order the controller returned them. The spinner's selected position is used
     * directly as an index into this list.
     */
    private ArrayList<Country> countriesList = new ArrayList<>();
    /**
     * Set only in the found branch of dataSuccess, then read by addPerson and addPersonSuccess.
     */
    private User newPatient;
    /**
     * Shown just before the patient-data request and dismissed by whichever data callback answers.
     */
    private Dialog preloader;

    public AddPersonFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        onCountries = new OnCountries();
        onPatientDataFetched = new OnPatientDataFetched();
        onAddPerson = new OnAddPerson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_add_person, container, false);
        ButterKnife.bind(this, root);
        // The request starts each time the view is built. Its result comes back through
        // onCountries, which hops to the UI thread before touching the spinner.
        CommonApp.controller().getCountries(onCountries);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is not shown as a dialog, and requireNonNull then
        // throws.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // The window takes 90% of the screen width and 60% of its height. For example, a 1080x2160
        // screen gives a 972x1296 dialog, and the casts drop any fraction.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9F), height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6F);
        assert window != null;
        window.setLayout(width, height); // Set new dimensions
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.nextButton)
    public void checkData() {
        View viewInput;
        // Hides the soft keyboard before validating. When nothing has focus, a fresh View stands
        // in so the call still has a view to take a window token from.
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        viewInput = getActivity().getCurrentFocus();
        if (viewInput == null) {
            viewInput = new View(getActivity());
        }
        assert imm != null;
        imm.hideSoftInputFromWindow(viewInput.getWindowToken(), 0);

        // The checks run in order and the first failure shows a snackbar and stops. No request is
        // sent until the ID, birthday, a distinct ID and a country are all present.
        if (idNumber.getText().toString().isEmpty()) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.must_have_id));
            return;
        }

        if (userBirthday.getDate() == null) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.must_set_birthday));
            return;
        }

        // Rejects an ID equal to the logged-in user's own identification value.
        if (CommonApp.controller().getCurrentUser().valor_identificacion.equals(idNumber.getText().toString())) {
            Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_add_person));
            return;
        }
        // A spinner with no selection reports -1, as before countries load or after the countries
        // request fails.
        if (country.getSelectedItemPosition() < 0) {
            Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_getting_countries));
            return;
        }
        preloader = Utils.Preloader(getActivity(), R.string.getting_person_data);
        // Sends the trimmed ID and the id_pais of the country at the spinner's index. The reply
        // goes to onPatientDataFetched.
        CommonApp.controller().getPatientInfo(CommonApp.controller().getCurrentUser(),
                idNumber.getText().toString().trim(),
                countriesList.get(country.getSelectedItemPosition()).id_pais,
                onPatientDataFetched);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.finish)
    public void addPerson() {
        // Submits newPatient as prepared in dataSuccess. Success arrives through
        // OnAddPerson.done(int) and failure through done(Exception).
        CommonApp.controller().addPerson(CommonApp.controller().getCurrentUser(), newPatient, null, onAddPerson);
    }

    /**
     * Returns early if the fragment is no longer attached to an activity. The spinner is filled on
     * the UI thread.
     */
    private void countriesSuccess(final ArrayList<Country> list) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> nameList = new ArrayList<>();
                    // Builds the display names and appends to countriesList in the same loop, so
                    // position i in the adapter and the list refer to the same country.
                    for (int i = 0; i < list.size(); i++) {
                        Country country = list.get(i);
                        nameList.add(country.nombre_iso);
                        countriesList.add(country);
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.element_psspinner, nameList);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
                    country.setAdapter(spinnerArrayAdapter);
                    // Selecting position 0 makes getSelectedItemPosition non-negative once the
                    // list is non-empty.
                    country.setSelection(0);
                }
            });

        }
    }

    private void countriesError(final Exception exception) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs the exception message, or the generic error text when the message is
                    // null, but always shows the fixed countries error to the user.
                    Log.e("AddPersonFragment ", exception.getMessage() != null ? exception.getMessage() : getString(R.string.error_generic));
                    Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_getting_countries));
                }
            });
        }
    }

    private void dataSuccess(final PatientData data) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void run() {
                    // The preloader is dismissed first, whatever the outcome.
                    if (preloader != null && preloader.isShowing()) {
                        preloader.dismiss();
                    }

                    // A state of 0 or missing data is treated as "no record found." A
                    // non-cancelable alert is shown and the first step stays visible so the user
                    // can try again.
                    if (data.state == 0 || data.data == null) {
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage(R.string.no_assistcard_data_message);
                        alertDialogBuilder.setTitle(R.string.u_dont_have_assistcard_account);
                        alertDialogBuilder.setPositiveButton(R.string.accept,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                        // The contact button opens the configured contact URL with an ACTION_VIEW
                        // intent, which hands it to whatever app handles links.
                        alertDialogBuilder.setNeutralButton(R.string.contact_us,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        String url = getString(R.string.url_contact_ac);
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Patient data found: show the confirmation step
                        firstStep.setVisibility(View.GONE);
                        secondStep.setVisibility(View.VISIBLE);
                        // newPatient is the fetched object itself, adjusted in place. Its country
                        // becomes the ISO country id, its birth date comes from the picker in the
                        // backend date format rather than from the reply, and its identification
                        // type is set to 1.
                        newPatient = data.data;
                        newPatient.id_pais = data.data.id_pais_iso;
                        newPatient.fecha_nacimiento = null;
                        newPatient.fecha_nacimiento = Utils.DateFormatter(userBirthday.getDate(), getString(R.string.backend_date_format));
                        newPatient.id_tipo_identificacion = 1;
                        name.setText(String.format(getString(R.string.full_id_format), data.data.nombre, data.data.apellido));
                        // The age label shows the picked birthday in the display date format, not
                        // a computed age.
                        age.setText(String.format(getString(R.string.birthday_format), Utils.DateFormatter(userBirthday.getDate(), getString(R.string.date_format))));
                        idPatient.setText(String.format(getString(R.string.dni_format), data.data.valor_identificacion));
                        country2.setText(String.format(getString(R.string.natinality_format), data.data.id_pais_iso));
                        // "M" in any case shows male, and any other non-null value shows female. A
                        // null sexo leaves the label's text unchanged.
                        if (data.data.sexo != null)
                            gender.setText(data.data.sexo.equalsIgnoreCase("M") ? getString(R.string.male) : getString(R.string.female));
                    }
                }
            });

        }
    }

    private void dataError(final Exception exception) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (preloader != null && preloader.isShowing()) {
                        preloader.dismiss();
                    }
                    // Shows the exception's own message when there is one, otherwise the generic
                    // error text.
                    if (exception.getMessage() != null) {
                        Log.e("AddPersonFragment ", exception.getMessage());
                        Utils.ShowSnackBarWithError(requireActivity(), exception.getMessage());
                    } else {
                        Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_generic));
                    }
                }
            });
        }
    }

    private void addPersonError(final Exception exception) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("AddPersonFragment ", exception.getMessage() != null ? exception.getMessage() : getString(R.string.error_generic));
                    Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_add_person));
                    // An authentication failure closes the dialog. Any failure also flips back to
                    // the first step so the person can be looked up again.
                    if (exception instanceof MethodAuthException) {
                        dismiss();
                    }
                    firstStep.setVisibility(View.VISIBLE);
                    secondStep.setVisibility(View.GONE);
                }
            });
        }
    }

    private void addPersonSuccess(final int patientId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stores the id returned for the new person before handing it on. An
                    // AddConsultationActivity host selects it, a PacientsListActivity host
                    // rebuilds its list, and any other host only sees the dialog close.
                    newPatient.id_persona = patientId;//Finish the flow
                    if (getActivity() instanceof AddConsultationActivity) {
                        ((AddConsultationActivity) getActivity()).selectPacient(newPatient);
                    } else if (getActivity() instanceof PacientsListActivity) {
                        ((PacientsListActivity) getActivity()).reAddPacientsView();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * The cast to a Country list is unchecked, so it relies on the controller passing Country
     * items for the countries request.
     */
    private class OnCountries implements ListCallback {

        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e != null) {
                countriesError(e);
            } else {
                countriesSuccess((ArrayList<Country>) list);
            }
        }
    }

    /**
     * Forwards a non-null exception to dataError. Otherwise it casts the result to PatientData for
     * dataSuccess.
     */
    private class OnPatientDataFetched implements ObjectCallback {

        @Override
        public void done(Exception e, Object object) {
            if (e != null) {
                dataError(e);
            } else {
                dataSuccess((PatientData) object);
            }
        }
    }

    private class OnAddPerson implements SimpleCallback {

        /**
         * Only a non-null exception is acted on. A call with null does nothing, because success is
         * reported through done(int).
         */
        @Override
        public void done(Exception e) {
            if (e != null) {
                addPersonError(e);
            }
        }

        @Override
        public void done(int id) {
            addPersonSuccess(id);
        }
    }

}
