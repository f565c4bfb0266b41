/*
 * Form section for gender, birthday, identification type and number, country, language and, for
 * brand 19, a phone number. init creates the callback listeners and requests languages and
 * countries from the controller. When the countries arrive, a country is preselected and a change
 * listener is attached; that listener loads the identification types for the chosen country.
 * validate uses spinner positions as indexes into the lists kept here and writes every value into
 * the user only when all checks pass. firstCall makes EditPersonActivity.finishLoadSpinner run
 * after the first identification types are loaded.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddPersonActivity;
import ar.com.dorravan.doc24commons.activities.EditPersonActivity;
import ar.com.dorravan.doc24commons.activities.SignupActivity;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSElementGender;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.Country;
import ar.com.dorravan.doc24commons.model.IdentificationType;
import ar.com.dorravan.doc24commons.model.Language;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each spinner's adapter is built from the same list, in the same order, as the matching list
 * field, and validate and fill rely on that index match.
 */
public class UserPersonalInfo extends PSBindableView implements Bindable {

    @BindView(R2.id.userGender)
    PSElementGender userGender;
    @BindView(R2.id.userBirthday)
    PSDatePicker userBirthday;
    @BindView(R2.id.userIdentification)
    Spinner userIdentification;
    @BindView(R2.id.userIdentificationNumber)
    PSEditText userIdentificationNumber;
    @BindView(R2.id.userCountry)
    Spinner userCountry;
    @BindView(R2.id.userLanguage)
    Spinner userLanguage;
    @BindView(R2.id.userPhoneNumber)
    EditText userPhoneNumber;
    @BindView(R2.id.tvUserPhoneNumber)
    PSTextView tvUserPhoneNumber;

    private User user;

    /**
     * Entries are added on each successful countries load and are never removed, so the list
     * matches the country spinner only after one load.
     */
    private ArrayList<Country> countriesList = new ArrayList<>();
    /**
     * Set in init and cleared once the first identification types have been applied inside
     * EditPersonActivity. On an identification load error it stays true.
     */
    private boolean firstCall = false;
    /**
     * Replaced with a new list on every loadIdentificationTypes call, so types from a previous
     * country are never indexed.
     */
    private ArrayList<IdentificationType> identificationTypes = new ArrayList<IdentificationType>();
    private ArrayList<Language> languagesList = new ArrayList<>();

    /**
     * The three listeners are created in init; the load methods pass these fields, so they must
     * not run before init.
     */
    private OnIdentificationTypes identificationListener;
    private OnCountries countriesListener;
    private OnLanguages languagesListener;

    /**
     * identificationSuccess reads this flag to lock both identification fields. It is set in init
     * after the country load is requested, so it applies only to identification results handled
     * after that point.
     */
    public boolean disableIdentificationFields = false;

    public UserPersonalInfo(Activity c, User person) {
        super(c, R.layout.content_signup_personalinfo);
        user = person;
    }

    @Override
    public void init() {
        super.init();

        // Must be true before any load starts so that the first identification result notifies
        // EditPersonActivity.
        firstCall = true;
        identificationListener = new OnIdentificationTypes();
        countriesListener = new OnCountries();
        languagesListener = new OnLanguages();

        loadLanguages();
        loadCountries();

        // Brands 4 and 13 keep the gender element's default colour.
        if (CommonApp.BRAND != 4  && CommonApp.BRAND!=13) {
            userGender.setActivatedColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        }

        // For brand 2 the country stays at the one preselected in countriesSuccess.
        if (CommonApp.BRAND == 2) {
            userCountry.setEnabled(false);
            userCountry.setClickable(false);
        }

        // Brand 17 locks the identification fields only when the user already has an
        // identification number; brands 13, 8, 12 and 19 always lock them.
        if ((CommonApp.BRAND == 17
                && Utils.isValid(this.user.valor_identificacion))
                || CommonApp.BRAND == 13
                || CommonApp.BRAND == 8
                || CommonApp.BRAND == 12
                || CommonApp.BRAND == 19
        ) {
            this.disableIdentificationFields = true;
        }

        // Only brand 12 prefills the birthday here. If the date cannot be read into a Calendar,
        // the picker keeps its current value.
        if (CommonApp.BRAND == 12 && Utils.isValid(this.user.fecha_nacimiento)) {
            Calendar x = Utils.GetDate(this.user.fecha_nacimiento, "-");
            if (x != null) {
                userBirthday.setDate(x.get(Calendar.DAY_OF_MONTH))
                        .setMonth(x.get(Calendar.MONTH))
                        .setYear(x.get(Calendar.YEAR));
            }
        }

        // The phone fields appear only for brand 19, and validate then requires a phone number.
        if(CommonApp.BRAND == 19){
            tvUserPhoneNumber.setVisibility(View.VISIBLE);
            userPhoneNumber.setVisibility(View.VISIBLE);
            if(user.numero_telefono != null){
                userPhoneNumber.setText(user.numero_telefono);
            }

        }
    }

    // CLEAR GENDER AND BIRTHDAY
    @Override
    public void clear() {

        // Clears only gender and birthday; the spinners and the identification number keep their
        // values.
        if (userGender != null) {
            userGender.clear();
        }

        if (userBirthday != null) {
            userBirthday.clear();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a message. It writes
     * into the user only when it returns true, so a failed call leaves the user unchanged.
     */
    @Override
    public boolean validate() {
        Calendar myBirthDate;
        String gender;

        gender = userGender.getGender();
        // A null gender means none was picked.
        if (gender == null) {
            Utils.ShowSnackBarWithInfo(context,
                    context.getString(R.string.please_select_ur_gender));
            return false;
        }

        myBirthDate = userBirthday.getDate();
        // Age limits apply only on signup, and when editing the current user's own record: at
        // least 14 for brand 2 and 18 otherwise. For example, a 15-year-old passes for brand 2 but
        // fails elsewhere. Other screens, such as AddPersonActivity, have no age check.
        if (context instanceof SignupActivity) {
            if (CommonApp.BRAND == 2) {
                if (Utils.calculateAge(myBirthDate.getTime()) < 14) {
                    Utils.ShowSnackBarWithError(context,
                            context.getString(R.string.must_be_older_than_fourteen));
                    return false;
                }
            } else if (Utils.calculateAge(myBirthDate.getTime()) < 18) {
                Utils.ShowSnackBarWithError(context,
                        context.getString(R.string.must_be_older_than_eighteen));
                return false;
            }
        } else if (context instanceof EditPersonActivity) {
            if (user.id_persona == CommonApp.controller().getCurrentUser().id_persona) {
                if (CommonApp.BRAND == 2) {
                    if (Utils.calculateAge(myBirthDate.getTime()) < 14) {
                            Utils.ShowSnackBarWithError(context,
                                    context.getString(R.string.must_be_older_than_fourteen));
                        return false;
                    }
                } else if (Utils.calculateAge(myBirthDate.getTime()) < 18) {
                        Utils.ShowSnackBarWithError(context,
                                context.getString(R.string.must_be_older_than_eighteen));
                    return false;
                }
            }
        }

        // An empty list means languages never loaded. A reload is requested and the user has to
        // submit again.
        if (languagesList.size() == 0) {
            Utils.ShowSnackBarWithError(context,
                    context.getString(R.string.error_getting_languages));
            loadLanguages();
            return false;
        }
        // The selected position is used directly as an index into languagesList, so the spinner
        // adapter must hold the same entries in the same order.
        int langposition = userLanguage.getSelectedItemPosition();
        Language language = languagesList.get(langposition);

        if (language == null) {
            Utils.ShowSnackBarWithInfo(context,
                    context.getString(R.string.please_select_ur_language));
            return false;
        }

        // As with languages, a missing country list triggers a reload and fails this attempt.
        if (countriesList.size() == 0) {
            Utils.ShowSnackBarWithError(context,
                    context.getString(R.string.error_getting_countries));
            loadCountries();
            return false;
        }

        int countryPosition = userCountry.getSelectedItemPosition();
        Country country = countriesList.get(countryPosition);

        if (country == null) {
            Utils.ShowSnackBarWithInfo(context,
                    context.getString(R.string.please_select_ur_country));
            return false;
        }

        // Retries loading identification types for the currently selected country.
        if (identificationTypes.size() == 0) {
            Utils.ShowSnackBarWithError(context,
                    context.getString(R.string.error_while_getting_idetnfication_types));
            loadIdentificationTypes(country);
            return false;
        }
        int identificationPos = userIdentification.getSelectedItemPosition();
        IdentificationType identificationType = identificationTypes.get(identificationPos);

        if (identificationType == null) {
            Utils.ShowSnackBarWithInfo(context,
                    context.getString(R.string.please_select_ur_identification));
            return false;
        }


        String identificationNumber = userIdentificationNumber.getText().toString();

        // Only an empty string fails here; spaces are caught only by the Argentina length checks
        // below.
        if (identificationNumber.equalsIgnoreCase("")) {
            Utils.ShowSnackBarWithInfo(context,
                    context.getString(R.string.please_fill_ur_identification_number));
            userIdentificationNumber.requestFocus();
            return false;
        }

        // For Argentina the trimmed number must be at least 7 characters long. It may be at most 9
        // characters for type id 1 and 12 for other types. For example, "12345678" with type 1
        // passes, while "1234567890" fails because 10 > 9. The number is stored untrimmed.
        if(country.id_pais.equalsIgnoreCase("AR")){
            if(identificationNumber.trim().length() < 7){
                userIdentificationNumber.setError(context.getResources().getString(R.string.short_field));
                userIdentificationNumber.requestFocus();
                return  false;
            }

            if((identificationType.identificationId == 1 && identificationNumber.trim().length() > 9)
                    || (identificationType.identificationId != 1 && identificationNumber.trim().length() > 12)){
                userIdentificationNumber.setError(context.getResources().getString(R.string.long_field));
                userIdentificationNumber.requestFocus();
                return  false;
            }
        }

        if(CommonApp.BRAND == 19){
            String number = userPhoneNumber.getText().toString();
            // A blank or whitespace-only phone number fails. A valid number is stored as typed,
            // without trimming.
            if(!Utils.isValid(number.trim())){
                Utils.ShowSnackBarWithInfo(context,
                        context.getString(R.string.put_phone));
                userPhoneNumber.requestFocus();
                return false;
            }else{
                this.user.numero_telefono = number;
            }
        }

        user.sexo = gender;
        user.fecha_nacimiento = Utils.DateFormatter(myBirthDate, "yyyy-mm-dd");
        user.id_tipo_identificacion = identificationType.identificationId;
        user.valor_identificacion = identificationNumber;
        user.id_pais = country.id_pais;
        user.pais_nombre_iso = country.nombre_iso;
        user.id_idioma = language.langId;
        user.idioma_tag= language.tag;
        user.idioma = language.language;

        return true;
    }

    /**
     * The result arrives through OnCountries, which fills countriesList and the country spinner.
     */
    private void loadCountries() {
        CommonApp.controller().getCountries(this.countriesListener);
    }

    private void loadLanguages() {
        CommonApp.controller().getLanguages(this.languagesListener);
    }

    private void loadIdentificationTypes(Country x) {
        // Brand 19 makes no request: it builds a single DNI type with id 1, locks both
        // identification fields and, because OnIdentificationTypes never runs, notifies
        // EditPersonActivity here on the first call.
        if(CommonApp.BRAND == 19){
            this.identificationTypes = new ArrayList();
            IdentificationType type = new IdentificationType();
            type.identification = "DNI";
            type.identificationId = 1;
            this.identificationTypes.add(type);
            ArrayList<String> tmpIdentificationTypes = new ArrayList<>();
            tmpIdentificationTypes.add("DNI");
            ArrayAdapter<String> tmpAdapter = new ArrayAdapter(
                    this.context, R.layout.element_psspinner, tmpIdentificationTypes);
            tmpAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
            userIdentification.setAdapter(tmpAdapter);
            userIdentification.setSelection(0);
            userIdentification.setEnabled(false);
            userIdentificationNumber.setEnabled(false);
            if (this.firstCall) {
                if (context instanceof EditPersonActivity) {
                    firstCall = false;
                    ((EditPersonActivity) context).finishLoadSpinner();
                }
            }
            return;
        }
        // The spinner is emptied and locked until the new types arrive, and the list is reset so
        // that stale positions cannot be read.
        this.userIdentification.setEnabled(false);
        this.userIdentification.setAdapter(null);
        this.userIdentificationNumber.setEnabled(false);
        this.identificationTypes = new ArrayList();

        // Brand 8 requests every identification type; other brands request them filtered by
        // country.
        if (CommonApp.BRAND != 8) {
            CommonApp.controller().getIdentificationTypes(x, this.identificationListener);
        } else {
            CommonApp.controller().getIdentificationTypesAll(x, this.identificationListener);
        }
    }

    /**
     * Sends errors to countriesError and results to countriesSuccess.
     */
    private class OnCountries implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e != null) {
                countriesError(e);
                return;
            }
            countriesSuccess(list);
        }
    }

    private void countriesError(Exception e) {
        // The message is logged only when present; the snackbar is shown in either case.
        if (e.getMessage() != null) {
            Log.e("UserPersonalInfo ", e.getMessage());
        }
        Utils.ShowSnackBarWithError(
                context, context.getString(R.string.error_getting_countries));
    }

    /**
     * Fills countriesList and the spinner with each country's nombre_iso. It preselects the last
     * country whose id_pais matches the user's codigo_alfa2 or id_pais, defaulting to index 0. For
     * example, with [AR, UY, CL] and a user id_pais of "uy", the index is 1.
     */
    private void countriesSuccess(ArrayList<?> list) {
        int i;
        Country country;
        ArrayList<String> selectCountry;
        ArrayAdapter<String> tmpAdapter;

        int itemSelected = 0;
        selectCountry = new ArrayList<String>();
        for (i = 0; i < list.size(); i++) {
            country = (Country) list.get(i);
            selectCountry.add(country.nombre_iso);
            countriesList.add(country);

            if (country.id_pais.equalsIgnoreCase(this.user.codigo_alfa2) ||
                    country.id_pais.equalsIgnoreCase(this.user.id_pais)) {
                itemSelected = i;
            }
        }

        tmpAdapter =
                new ArrayAdapter<String>(
                        this.context,
                        R.layout.element_psspinner,
                        selectCountry);
        tmpAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        userCountry.setAdapter(tmpAdapter);
        userCountry.setSelection(itemSelected);
        // The listener is attached after the adapter and selection are set, and it is what loads
        // the identification types for the chosen country.
        userCountry.setOnItemSelectedListener(new OnCountryChange());
    }

    private class OnLanguages implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e != null) {
                langError();
                return;
            }
            langSuccess(list);
        }
    }

    /**
     * Shows the error only; a retry happens only from validate.
     */
    private void langError() {
        Utils.ShowSnackBarWithError(
                context, context.getString(R.string.error_getting_languages));
    }

    /**
     * Preselects the last language whose tag matches the user's idioma_tag, case-insensitively;
     * when none matches, the first language is selected.
     */
    private void langSuccess(ArrayList<?> list) {
        int i;
        ArrayAdapter<String> tmpAdapter;
        Language language;
        ArrayList<String> tmpLanguages;

        int itemSelected = 0;
        tmpLanguages = new ArrayList<String>();
        for (i = 0; i < list.size(); i++) {
            language = (Language) list.get(i);
            tmpLanguages.add(language.language);
            languagesList.add(language);
            if (language.tag.equalsIgnoreCase(this.user.idioma_tag)) {
                itemSelected = i;
            }
        }

        // SETTING THE LANGUAGE DATA
        tmpAdapter = new ArrayAdapter<String>(
                this.context, R.layout.element_psspinner, tmpLanguages);
        tmpAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        userLanguage.setAdapter(tmpAdapter);
        userLanguage.setSelection(itemSelected);
    }

    private class OnIdentificationTypes implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            // On an error, EditPersonActivity is not notified and firstCall stays true.
            if (e != null) {
                identificationError();
                return;
            }
            identificationSuccess(list);

            if (firstCall) {
                if (context instanceof EditPersonActivity) {
                    firstCall = false;
                    ((EditPersonActivity) context).finishLoadSpinner();
                }
            }
        }
    }

    private void identificationError() {
        Utils.ShowSnackBarWithError(
                context, context.getString(R.string.error_while_getting_idetnfication_types));
    }

    /**
     * Fills identificationTypes and the spinner, then sets the enabled state by brand and flag. It
     * selects the user's type by name, then by id, then falls back to the last type with id 1
     * (itemSelected2, default 0). For example, with types [Passport, DNI(id 1)] and no user type,
     * index 1 is selected.
     */
    private void identificationSuccess(ArrayList<?> list) {
        int i;
        int itemSelected = 0;
        int itemSelected2 = 0;
        ArrayAdapter<String> tmpAdapter;
        IdentificationType identpo;
        ArrayList<String> tmpIdentificationTypes;

        itemSelected = 0;
        tmpIdentificationTypes = new ArrayList<String>();
        for (i = 0; i < list.size(); i++) {
            identpo = (IdentificationType) list.get(i);
            identificationTypes.add(identpo);
            tmpIdentificationTypes.add(identpo.identification);
            if (identpo.identificationId == 1) {
                itemSelected2 = i;
            }
        }

        // SETTING THE IDENTIFICATION TYPES LOCALLY
        tmpAdapter = new ArrayAdapter<String>(
                this.context, R.layout.element_psspinner, tmpIdentificationTypes);
        tmpAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        userIdentification.setAdapter(tmpAdapter);

        // Brand 7 locks only the number. The type spinner stays disabled from
        // loadIdentificationTypes, since nothing here enables it.
        if (CommonApp.BRAND == 7) {
            userIdentificationNumber.setEnabled(false);
        } else {
            if (this.disableIdentificationFields) {
                userIdentificationNumber.setEnabled(false);
                userIdentification.setEnabled(false);
            } else {
                userIdentification.setEnabled(true);
                userIdentificationNumber.setEnabled(true);
            }
        }

        // A non-empty name that matches no type leaves the spinner at its default position. An
        // empty, non-null name skips both the id lookup and the id-1 fallback.
        if (this.user != null && this.user.tipo_identificacion != null) {
            if (!this.user.tipo_identificacion.isEmpty()) {
                // SETTING THE DEFAULT IDENTIFICATION TYPE
                for (itemSelected = 0; itemSelected < this.identificationTypes.size(); itemSelected++) {
                    if (this.identificationTypes.get(itemSelected)
                            .identification
                            .equalsIgnoreCase(user.tipo_identificacion)) {
                        userIdentification.setSelection(itemSelected);
                        break;
                    }
                }
            }
        } else {
            if (this.user != null && this.user.id_tipo_identificacion != 0) {
                // SETTING THE DEFAULT IDENTIFICATION TYPE
                for (itemSelected = 0; itemSelected < this.identificationTypes.size(); itemSelected++) {
                    if (this.identificationTypes.get(itemSelected)
                            .identificationId == this.user.id_tipo_identificacion) {
                        userIdentification.setSelection(itemSelected);
                        break;
                    }
                }
            } else {
                userIdentification.setSelection(itemSelected2);
            }
        }
    }

    /**
     * Each country selection reloads the identification types for that country.
     */
    private class OnCountryChange implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            Country country = countriesList.get(position);

            loadIdentificationTypes(country);

            // Argentina gets a numeric keyboard for the identification number; other countries get
            // text input.
            if (country.id_pais.equals(context.getString(R.string.argentina_id))) {
                userIdentificationNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                userIdentificationNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Affects only the number field; the type spinner is left as it is.
     */
    public void setDniReadOnly(boolean readOnly) {
        userIdentificationNumber.setEnabled(!readOnly);
    }

    /**
     * person must not be null, since its fields are read without a check. Spinner selections here
     * match only entries already loaded into the lists; when a list is still empty, that spinner
     * is left unchanged.
     */
    public void fill(User person) {
        //Gender
        if (person.sexo != null) {
            userGender.setGender(person.sexo);
        }

        //Birthday
        if (person.fecha_nacimiento != null) {
            Calendar x = null;

            // On signup and add-person screens the date is read with "/" first, and with "-" only
            // if that parse throws ArrayIndexOutOfBoundsException. Other screens use only "-".
            if (context instanceof SignupActivity) {
                try {
                    x = Utils.GetDate(person.fecha_nacimiento, "/");
                } catch (ArrayIndexOutOfBoundsException ex) {
                    try {
                        x = Utils.GetDate(person.fecha_nacimiento, "-");
                    } catch (ArrayIndexOutOfBoundsException ex2) {
                        ex2.printStackTrace();
                    }
                }
            } else if (context instanceof AddPersonActivity) {
                try {
                    x = Utils.GetDate(person.fecha_nacimiento, "/");
                } catch (ArrayIndexOutOfBoundsException ex) {
                    try {
                        x = Utils.GetDate(person.fecha_nacimiento, "-");
                    } catch (ArrayIndexOutOfBoundsException ex2) {
                        ex2.printStackTrace();
                    }
                }
            } else {
                x = Utils.GetDate(person.fecha_nacimiento, "-");
            }


            // If no date could be read, the picker keeps its current value.
            if (x != null) {
                userBirthday.setDate(x.get(Calendar.DAY_OF_MONTH))
                        .setMonth(x.get(Calendar.MONTH))
                        .setYear(x.get(Calendar.YEAR));
            }
        }

        //DNI
        if (person.valor_identificacion != null) {
            userIdentificationNumber.setText(person.valor_identificacion);
        }

        if (person.id_idioma != 0) {
            for (int i = 0; i < languagesList.size(); i++) {
                if (languagesList.get(i).langId == person.id_idioma) {
                    userLanguage.setSelection(i);
                    break;
                }
            }
        }

        //Country
        if (person.id_pais != null) {
            for (int i = 0; i < countriesList.size(); i++) {
                if (countriesList.get(i).id_pais.equalsIgnoreCase(person.id_pais)) {
                    userCountry.setSelection(i);
                    break;
                }
            }
        }


        //Identification
        if (person.id_tipo_identificacion != 0) {
            for (int i = 0; i < identificationTypes.size(); i++) {
                if (identificationTypes.get(i).identificationId == person.id_tipo_identificacion) {
                    userIdentification.setSelection(i);
                    break;
                }
            }
        }

    }
}
