/*
 * Manages the user's emergency contacts and sends them an alert. onPostCreate, skipped without a
 * session user, wires the footer, the pick button and the alert row, attaches a ContactsAdapter
 * and loads the contacts through CommonApp.controller(). Each server call first shows a preloader
 * and is answered by an inner callback that goes to showError or to a success method that
 * dismisses it. A picked phone number is read from the contacts provider, matched by name against
 * the loaded list, then added or updated, and the list is fetched again. An alert needs
 * confirmation, then the location permission step, and carries the last known location when there
 * is one.
 */
package ar.com.dorravan.doc24commons.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.adapters.ContactsAdapter;
import ar.com.dorravan.doc24commons.databinding.ActivitySettingsEmergencyBinding;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Contact;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Emergency contacts of the user: lists them, adds one picked from the phone contacts (or updates
 * the number of a contact already in the list), deletes them (through {@link ContactsAdapter}) and
 * sends them an emergency alert with the user's location.
 * <p>
 * Extra {@link #EXTRA_NO_CONTACTS}: the caller knows the user has no contacts yet, so the screen
 * starts by asking to add one.
 */
public class SettingsEmergencyActivity extends AuthActivity {

    /**
     * Boolean extra; when true a snackbar asks the user to add a contact as soon as the screen is
     * set up.
     */
    public static final String EXTRA_NO_CONTACTS = "NO_CONTACTS";

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult to route each
     * answer.
     */
    private static final int INTENT_PICK_CONTACT = 40;
    private static final int REQUEST_LOCATION_PERMISSION = 41;

    private ActivitySettingsEmergencyBinding binding;
    private ContactsAdapter adapter;
    /**
     * Local copy of the last loaded contacts; saveContact looks for duplicates in it and
     * confirmSendAlert checks it for emptiness, so it is only as fresh as the last
     * refreshContactList.
     */
    private final ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * One preloader at a time: showPreloader dismisses the previous one before storing the new one
     * here.
     */
    private Dialog preloader;
    private boolean noContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsEmergencyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        noContacts = getIntent().getBooleanExtra(EXTRA_NO_CONTACTS, false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (user == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.emergency_contacts);

        binding.contentFooterNext.cancelIcon.setVisibility(View.INVISIBLE);
        binding.contentFooterNext.cancelText.setVisibility(View.INVISIBLE);
        binding.contentFooterNext.nextIcon.beCheck();
        binding.contentFooterNext.nextText.setText(R.string.accept);
        // Accept only finishes, with no result set; each add, update and alert was already sent to
        // the server when it was made.
        binding.contentFooterNext.nextIcon.setOnClickListener(v -> finish());
        binding.contentFooterNext.nextText.setOnClickListener(v -> finish());

        binding.element1.setText(R.string.emergency_contacts_description);
        binding.element2.setText(R.string.emergency_no_contacts);
        binding.btnPickContact.setText(R.string.add_emergency_contact);
        binding.btnPickContact.setOnClickListener(v -> pickContact());
        binding.notifyEmergencyLayout.setOnClickListener(v -> confirmSendAlert());

        adapter = new ContactsAdapter(this, R.layout.adapter_contact_item, new ArrayList<>(), user, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.contactList.setLayoutManager(layoutManager);
        binding.contactList.setAdapter(adapter);

        // showContacts runs first with the still-empty list, so only the no-contacts text is
        // visible until the load answers.
        showContacts();
        if (noContacts) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.emergency_no_contacts));
        }
        refreshContactList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Emergency Contacts");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPreloader();
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI is read; a cancelled picker or a missing URI
        // is ignored.
        if (requestCode == INTENT_PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            contactPicked(data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // The alert is sent whether or not permission was granted; without it the user is told
            // it goes without location, and sendAlert then sends zero coordinates.
            if (!hasLocationPermission()) {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.emergency_alert_without_location));
            }
            sendAlert();
        }
    }

    /* ********************************************************
     *   CONTACT LIST
     ********************************************************/

    /**
     * Fetches the emergency contacts again (e.g. after one was deleted) and shows them.
     */
    public void refreshContactList() {
        showPreloader(R.string.getting_emergency_contacts);
        // The preloader shown here is dismissed by whichever path OnContactsCallback takes,
        // success or error.
        CommonApp.controller().getAlertContacts(user, new OnContactsCallback());
    }

    private class OnContactsCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            // A failed load goes to showError, which may also end the session on an auth error.
            if (e != null) {
                showError(e);
                return;
            }
            contactsSuccess(list);
        }
    }

    private void contactsSuccess(ArrayList<?> list) {
        // A callback can arrive after the screen is closing; in that case nothing is touched.
        if (isFinishing()) return;
        dismissPreloader();

        // The list is replaced, not merged, and a null list from the server counts as empty.
        contacts.clear();
        if (list != null) {
            for (Object item : list) {
                // Each item is cast to Contact, so a list holding another type throws
                // ClassCastException here.
                contacts.add((Contact) item);
            }
        }
        adapter.addContacts(contacts);
        showContacts();
    }

    private void showContacts() {
        // With contacts, the list and the alert row show and the no-contacts text hides; with
        // none, the reverse.
        boolean hasContacts = !contacts.isEmpty();
        binding.contactsLayout.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
        binding.contactList.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
        binding.notifyEmergencyLayout.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
        binding.element2.setVisibility(hasContacts ? View.GONE : View.VISIBLE);
    }

    /* ********************************************************
     *   ADD / UPDATE A CONTACT
     ********************************************************/

    private void pickContact() {
        // Picks from phone numbers rather than whole contacts, so the returned URI points at one
        // number row, which contactPicked queries for name and number.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        try {
            startActivityForResult(intent, INTENT_PICK_CONTACT);
        } catch (ActivityNotFoundException e) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_reading_contact));
        }
    }

    private void contactPicked(Uri contactUri) {
        String name = null;
        String number = null;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // try-with-resources closes the cursor and allows a null one; any failure is logged and
        // leaves number null, which the check below turns into the no-number message.
        try (Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
        } catch (Exception e) {
            Log.e("SettingsEmergency ", e.getMessage() != null ? e.getMessage() : "contact query");
        }

        if (!Utils.isValid(number)) {
            Utils.ShowSnackBarWithError(this, getString(R.string.emergency_contact_without_number));
            return;
        }
        number = number.trim();
        // A contact without a name is saved under its number; for example no name and " 011
        // 555-0100 " give name and number "011 555-0100".
        name = Utils.isValid(name) ? name.trim() : number;
        saveContact(name, number);
    }

    private void saveContact(String name, String number) {
        Contact existing = null;
        // Contacts are matched by name ignoring case, and only the first match is used.
        for (Contact contact : contacts) {
            if (contact.contactName != null && contact.contactName.equalsIgnoreCase(name)) {
                existing = contact;
                break;
            }
        }

        if (existing != null) {
            // Numbers are compared by digits only, so "011 555-0100" and "(011) 5550100" count as
            // the same and nothing is sent; a different number updates the existing contact
            // through its idUserContact.
            if (digits(number).equals(digits(existing.contactNumber))) {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.emergency_contact_already_added));
                return;
            }
            // Same person with another number: the contact is updated
            showPreloader(R.string.saving_emergency_contact);
            CommonApp.controller().updateUserContact(user, name, number, existing.idUserContact, new OnContactUpdated());
        } else {
            showPreloader(R.string.saving_emergency_contact);
            CommonApp.controller().addUserContact(user, name, number, new OnContactAdded());
        }
    }

    private static String digits(String number) {
        // Keeps only the characters 0 to 9; null becomes an empty string, so equals() can be
        // called on the result.
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    private class OnContactAdded implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            if (e == null) {
                // The add call can come back without an exception and still hold a State reporting
                // a problem; stateError turns that into an exception so both cases share
                // showError.
                e = stateError((State) object);
            }
            if (e != null) {
                showError(e);
                return;
            }
            contactSaved(R.string.emergency_contact_added);
        }
    }

    private class OnContactUpdated implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                showError(e);
                return;
            }
            contactSaved(R.string.emergency_contact_updated);
        }
    }

    private void contactSaved(int message) {
        if (isFinishing()) return;
        dismissPreloader();
        Utils.ShowSnackBarWithSuccess(this, getString(message));
        // Reloads so that both the adapter and the local contacts list include the saved change.
        refreshContactList();
    }

    /* ********************************************************
     *   EMERGENCY ALERT
     ********************************************************/

    private void confirmSendAlert() {
        // With no contacts loaded there is no one to alert, so only a hint is shown.
        if (contacts.isEmpty()) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.emergency_no_contacts));
            return;
        }
        showErrorModalWithCallable(getString(R.string.r_u_sure_send_emergency_alert),
                () -> {
                    requestLocationAndSend();
                    return null;
                },
                null,
                null,
                getString(R.string.send),
                getString(R.string.dismiss_modal),
                null,
                null,
                null,
                false,
                "send_emergency_alert_dialog",
                "ConfirmSendAlert");
    }

    private void requestLocationAndSend() {
        if (hasLocationPermission()) {
            sendAlert();
        } else {
            // Asks for both permissions; the answer arrives in onRequestPermissionsResult, which
            // sends the alert either way.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_LOCATION_PERMISSION);
        }
    }

    private boolean hasLocationPermission() {
        // Either permission is enough, so a grant limited to coarse location still counts.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return the most recent location the phone knows, or null when there is none (or no permission)
     */
    private Location lastKnownLocation() {
        if (!hasLocationPermission()) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // Checks every enabled provider and keeps the newest fix by time; for example a fix
            // with time 2000 wins over one with time 1000.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void sendAlert() {
        Location location = lastKnownLocation();
        // Without a location the alert carries 0 and 0 as coordinates and the plain detail text
        // with no map link.
        double latitude = 0;
        double longitude = 0;
        String detail = getString(R.string.emergency_alert_detail);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Locale.US keeps a dot as decimal separator in every device locale; %f prints six
            // decimals, so a latitude of -34.6 becomes -34.600000.
            detail = detail + " " + String.format(Locale.US, "https://maps.google.com/?q=%f,%f", latitude, longitude);
        }
        showPreloader(R.string.sending_emergency_alert);
        // Longitude is passed before latitude in this call.
        CommonApp.controller().sendUserAlert(user, longitude, latitude, detail, new OnAlertSent());
    }

    private class OnAlertSent implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            if (e == null) {
                e = stateError((State) object);
            }
            if (e != null) {
                showError(e);
                return;
            }
            alertSent();
        }
    }

    private void alertSent() {
        if (isFinishing()) return;
        dismissPreloader();
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.emergency_alert_sent));
    }

    /* ********************************************************
     *   HELPERS
     ********************************************************/

    /**
     * @return the error of a State answer that is not OK, or null
     */
    private static Exception stateError(State state) {
        // A null State counts as success, as does state 1; any other value becomes a
        // StateException carrying the message and the display flags.
        if (state == null || state.state == 1) {
            return null;
        }
        return new StateException(state.getMessage(), state.isHtml, state.showModal, state.localizedKey);
    }

    private void showError(Exception e) {
        // Reached from server callbacks, so it stops when the activity is already finishing.
        if (isFinishing()) return;
        dismissPreloader();

        String error = getString(R.string.error_generic);
        Log.e("SettingsEmergency ", e.getMessage() != null ? e.getMessage() : error);
        if (e instanceof MethodAuthException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.private_method_auth_exception));
            // Auth errors end the session through kickout, which in this class also finishes the
            // screen.
            kickout();
        } else if (e instanceof NoConnectivityException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.no_connection));
        } else if (e instanceof StateException && Utils.isValid(e.getMessage())) {
            resolveErrorComponentToShow((StateException) e, null);
        } else {
            Utils.ShowSnackBarWithError(this, error);
        }
    }

    private void showPreloader(int message) {
        dismissPreloader();
        preloader = Utils.Preloader(this, message);
    }

    private void dismissPreloader() {
        // Does nothing when no preloader was created or it is already hidden; the reference itself
        // is kept.
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }
}
