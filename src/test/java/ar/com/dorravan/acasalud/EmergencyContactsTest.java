/*
 * Each test logs in through Screens.main and then works on the emergency contacts screen while
 * WebServiceRule answers the app's requests, checking both the screen's texts and the rows
 * ws.server holds. Picking a contact is driven end to end: PhoneBook is registered under the
 * contacts authority, the screen's ACTION_PICK intent is taken from the shadow and answered with a
 * URI ending in a 1-based id, which the screen then queries. Deleting a contact and sending the
 * alert each pass through a confirmation DialogFragment found by its tag and accepted with its
 * positive button.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.doc24commons.activities.SettingsEmergencyActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The emergency contacts of the profile. For brand 23 the profile does not show its entry (ProfileActivity shows it
 * only for brand 7), so after logging in the screen is opened with the intent that entry sends.
 */
@RunWith(AppTestRunner.class)
public class EmergencyContactsTest {

    /**
     * Each row is a name then a number; a picked URI with id n reads row n-1.
     */
    private static final String[][] PHONE_BOOK = {
            {"Marta Gómez", "+54 9 351 444-5566"},
            {"Carlos Pérez", "+54 9 11 4444-0000"},
    };

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Test
    public void theProfileOfThisBrandHasNoEntryToThem() {
        MainActivity main = logIn();
        main.findViewById(R.id.profileBtt).performClick();
        Activity profile = Screens.next(main);

        // isShown is false if the entry or any of its ancestors is not visible.
        assertFalse(profile.findViewById(R.id.btt_config_emergency_contacts).isShown());
    }

    @Test
    public void aContactIsAddedFromThePhoneBookAndDeleted() {
        Activity emergency = openEmergencyContacts();
        // The second phone book entry is already among the user's contacts before anything is
        // picked.
        assertTrue(Screens.texts(emergency).contains("Carlos Pérez"));

        // The first entry is not yet a contact, so picking it adds a new one.
        pick(emergency, 1);
        WebServiceRule.await(() -> Screens.texts(emergency).contains("Marta Gómez"));
        assertTrue(Screens.texts(emergency).contains("El contacto se agregó correctamente"));
        // The stored object is kept so the final check can read the change the server makes to it
        // after the deletion.
        JsonObject stored = ws.server.find("emergency_contacts", "nombre_contacto", "Marta Gómez");
        assertEquals("+54 9 351 444-5566", stored.get("telefono_contacto").getAsString());

        RecyclerView list = emergency.findViewById(R.id.contactList);
        // getChildAt(1) is the second laid-out row of the list.
        list.getChildAt(1).findViewById(R.id.contactOptions).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // A popup item is not a view, so its click listener is fetched from the shadow and called
        // with the delete item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        // Lets the confirmation dialog be committed before it is looked up by its tag.
        WebServiceRule.idle();
        confirm(emergency, "exit_emergency_dialog");
        WebServiceRule.await(() -> !Screens.texts(emergency).contains("Marta Gómez"));

        assertTrue(Screens.texts(emergency).contains("Carlos Pérez"));
        // The deleted contact's row remains in the server with fecha_baja filled in rather than
        // being removed.
        assertFalse(stored.get("fecha_baja").isJsonNull());
    }

    @Test
    public void pickingAContactAgainWithAnotherNumberUpdatesIt() {
        Activity emergency = openEmergencyContacts();
        // This entry matches a contact the user already has, so the screen is expected to report
        // an update, not an addition.
        pick(emergency, 2);

        WebServiceRule.await(() -> Screens.texts(emergency).contains("+54 9 11 4444-0000"));
        assertTrue(Screens.texts(emergency).contains("El número del contacto se actualizó correctamente"));
        assertEquals("+54 9 11 4444-0000",
                ws.server.find("emergency_contacts", "nombre_contacto", "Carlos Pérez").get("telefono_contacto").getAsString());
    }

    @Test
    public void theAlertGoesToTheContactsWithThePlace() {
        // The permission and a GPS last known location are set before the screen opens, so the
        // alert can take its place from them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-34.6037);
        here.setLongitude(-58.3816);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity emergency = openEmergencyContacts();
        emergency.findViewById(R.id.notify_emergency_layout).performClick();
        WebServiceRule.idle();
        confirm(emergency, "send_emergency_alert_dialog");
        WebServiceRule.await(() -> Screens.texts(emergency).contains("Enviamos la alerta a tus contactos"));

        JsonObject alert = ws.server.find("emergency_alerts", "id_usuario", 101);
        // The coordinates pass through JSON as doubles, so they are compared within 1e-6 degrees.
        assertEquals(-34.6037, alert.get("latitud").getAsDouble(), 1e-6);
        assertEquals(-58.3816, alert.get("longitud").getAsDouble(), 1e-6);
        assertEquals("Carlos Pérez", alert.getAsJsonArray("destinatarios").get(0).getAsJsonObject()
                .get("nombre_contacto").getAsString());
    }

    private MainActivity logIn() {
        return (MainActivity) Screens.main();
    }

    /** The emergency contacts screen, opened as the profile's entry opens it, with the user's contacts loaded. */
    private Activity openEmergencyContacts() {
        Activity main = logIn();
        Intent entry = new Intent(main, SettingsEmergencyActivity.class).putExtra("NO_CONTACTS", false);
        Activity emergency = Robolectric.buildActivity(SettingsEmergencyActivity.class, entry).setup().get();
        // The list turns visible once the contacts are loaded; the idle after it lets the
        // remaining posted work run.
        WebServiceRule.await(() -> emergency.findViewById(R.id.contactList).getVisibility() == View.VISIBLE);
        WebServiceRule.idle();
        return emergency;
    }

    /** The user adds a contact and picks the phone book's entry (1-based) in the contacts app. */
    private void pick(Activity emergency, int entry) {
        // Registering under ContactsContract.AUTHORITY routes the screen's query of the picked URI
        // to PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        emergency.findViewById(R.id.btn_pick_contact).performClick();
        // No contacts app is started; the pick intent is read from the shadow and its result
        // delivered directly.
        Intent picker = shadowOf(emergency).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // For example, entry 2 gives the phone content URI ending in /2, which PhoneBook maps to
        // row index 1.
        Uri picked = ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, entry);
        shadowOf(emergency).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        WebServiceRule.idle();
    }

    private void confirm(Activity activity, String dialogTag) {
        // The dialog must already be shown under that tag on a FragmentActivity for this lookup to
        // find it.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(dialogTag);
        dialog.getDialog().findViewById(R.id.positiveButton).performClick();
        WebServiceRule.idle();
    }

    /** The phone's contacts app: the phone numbers of {@link #PHONE_BOOK}, one per row id. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // parseId reads the id at the end of the URI; id 1 maps to row 0.
            String[] row = PHONE_BOOK[(int) ContentUris.parseId(uri) - 1];
            // Columns follow the caller's projection: the number column gets the number and every
            // other column gets the name.
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : projection) {
                builder.add(ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column) ? row[1] : row[0]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed as a single phone item, whatever it points to.
            return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing and report no row, since only queries are
            // served.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
