/*
 * Drives the profile screens end to end: each test launches the app, logs in through the login
 * screen, opens the profile from Main with openProfile, then taps through the screens, starting
 * each one a screen opens with Screens.next. Outcomes are checked three ways: texts on screen,
 * records in the test web server read with ws.server.find, and the session held by
 * CommonApp.controller(). A screen opened for a result only reaches its parent through returnTo,
 * and WebServiceRule.await or idle is needed between steps so the server's answers and the main
 * looper have run before anything is read.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ar.com.dorravan.acasalud.activities.LoginActivity;
import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.ProfileActivity;
import ar.com.dorravan.doc24commons.model.Notification;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The profile from Main: the user's data, editing the main person, e-mail, password, removing the account; log out. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * The seeded account's e-mail, used both to log in and as the key for finding her record in
     * the server's "users" store.
     */
    private static final String ANA = "ana.gomez@example.com";

    /**
     * ws.server holds the records that the assertions read back after the app's calls.
     */
    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Test
    public void theProfileShowsTheUser() {
        // With no session the launch lands on the login screen, which logIn fills in and leaves
        // for Main.
        Activity profile = openProfile(logIn(Screens.launch(), ANA, "Salud2024!"));

        // containsAll ignores order, so the check holds however the profile lays these texts out.
        assertTrue(Screens.texts(profile).containsAll(List.of(
                "Ana", "Gómez", ANA, "DNI 28123456", "Argentina", "Idioma: Español")));
    }

    @Test
    public void editingTheMainPersonSavesItAndTheProfileShowsIt() {
        Activity profile = openProfile(logIn(Screens.launch(), ANA, "Salud2024!"));
        profile.findViewById(R.id.editBtt).performClick();
        Activity edit = Screens.next(profile);
        // Lets the edit screen's own loading finish before its fields are read.
        WebServiceRule.idle();

        assertEquals("Ana", ((EditText) edit.findViewById(R.id.userName)).getText().toString());
        ((EditText) edit.findViewById(R.id.userName)).setText("Ana María");
        // Moves past the name step; the next step fills its lists on its own, so the year is read
        // only once both spinners have items.
        next(edit);
        WebServiceRule.await(() -> Screens.personalInfoLoaded(edit));
        WebServiceRule.idle();
        // The birth year comes from the stored date, which is later checked still to be 1985-04-12
        // after the save.
        assertEquals("1985", ((Spinner) edit.findViewById(R.id.birthdayYear)).getSelectedItem());
        // Two more steps reach the save, and the screen finishes once the server accepts it.
        next(edit);
        next(edit);
        WebServiceRule.await(edit::isFinishing);
        // Without handing back the result the profile would not refresh and would still show the
        // old name.
        returnTo(profile, edit);

        assertTrue(Screens.texts(profile).contains("Ana María"));
        // The change must reach the server record and the session alike, while the untouched birth
        // date stays as it was.
        assertEquals("Ana María", ws.server.find("users", "email", ANA).get("nombre").getAsString());
        assertEquals("1985-04-12", ws.server.find("users", "email", ANA).get("fecha_nacimiento").getAsString());
        assertEquals("Ana María", CommonApp.controller().getCurrentUser().nombre);
    }

    @Test
    public void aChangedPasswordReplacesTheOldOne() {
        // Main is kept, as logging out later goes through its button.
        MainActivity main = logIn(Screens.launch(), ANA, "Salud2024!");
        Activity profile = openProfile(main);
        profile.findViewById(R.id.changePassBtt).performClick();
        Activity change = Screens.next(profile);
        fillTwice(change, "Cambio2025x");
        change.findViewById(R.id.changeBtt).performClick();
        WebServiceRule.await(change::isFinishing);
        // The confirmation is read from the finished screen, whose views are still there to read.
        assertTrue(Screens.texts(change).contains("Tu contraseña se actualizó correctamente"));

        Activity login = logOut(main);
        // The old password must now be refused before the new one is tried.
        login = enterWrong(login, ANA, "Salud2024!");
        assertTrue(logIn(login, ANA, "Cambio2025x") instanceof MainActivity);
    }

    @Test
    public void aWeakNewPasswordIsRefused() {
        Activity profile = openProfile(logIn(Screens.launch(), ANA, "Salud2024!"));
        profile.findViewById(R.id.changePassBtt).performClick();
        Activity change = Screens.next(profile);
        fillTwice(change, "corta");
        change.findViewById(R.id.changeBtt).performClick();

        WebServiceRule.await(() -> Screens.texts(change).contains(
                "La contraseña no es segura. Combiná letras mayúsculas, minúsculas y números."));
        // The screen stays open for another try.
        assertFalse(change.isFinishing());
        // The stored password is still the old one, so the refusal happened before anything was
        // saved.
        assertEquals("Salud2024!", ws.server.find("users", "email", ANA).get("pass").getAsString());
    }

    @Test
    public void aChangedEmailIsShownAndLogsIn() {
        MainActivity main = logIn(Screens.launch(), ANA, "Salud2024!");
        Activity profile = openProfile(main);
        profile.findViewById(R.id.changeEmailBtt).performClick();
        Activity change = Screens.next(profile);
        fillTwice(change, "ana.nueva@example.com");
        change.findViewById(R.id.changeBtt).performClick();
        WebServiceRule.await(change::isFinishing);
        returnTo(profile, change);

        // The address is read back after the result was returned to the profile.
        assertTrue(Screens.texts(profile).contains("ana.nueva@example.com"));
        profile.finish();
        assertTrue(logIn(logOut(main), "ana.nueva@example.com", "Salud2024!") instanceof MainActivity);
    }

    @Test
    public void aRemovedAccountIsLoggedOutAndCannotLogInAgain() {
        MainActivity main = logIn(Screens.launch(), ANA, "Salud2024!");
        Activity profile = openProfile(main);
        profile.findViewById(R.id.deleteAccountBtt).performClick();
        WebServiceRule.idle();
        // The confirmation lives in a dialog fragment found by this tag; its positive button
        // performs the removal.
        confirm(profile, "delete_account_dialog");
        WebServiceRule.await(profile::isFinishing);
        returnTo(main, profile);

        // Removing the account finishes Main and starts the login screen.
        assertTrue(main.isFinishing());
        Activity login = Screens.next(main);
        assertTrue(login instanceof LoginActivity);
        assertNull(CommonApp.controller().getCurrentUser());
        assertNull(ws.server.find("users", "email", ANA));
        // enterWrong itself asserts the refusal, so its result is not needed.
        enterWrong(login, ANA, "Salud2024!");
    }

    @Test
    public void loggingOutClearsTheSessionAndTheStoredNotifications() {
        MainActivity main = logIn(Screens.launch(), ANA, "Salud2024!");
        Notification received = new Notification();
        received.type = Notification.NOTIFICATION_TYPE_CHAT;
        received.text = "La doctora respondió tu consulta";
        received.idConsultation = 7001;
        // Stores one notification locally, which logging out must then clear.
        CommonApp.controller().createNotification(received);
        assertEquals(1, CommonApp.controller().getTotalNotification());

        assertTrue(logOut(main) instanceof LoginActivity);
        assertNull(CommonApp.controller().getCurrentUser());
        assertEquals(0, CommonApp.controller().getTotalNotification());
        // The user record stays on the server, but its ps_token is removed.
        assertNull(ws.server.find("users", "email", ANA).get("ps_token"));
    }

    private MainActivity logIn(Activity login, String email, String password) {
        Screens.enter(login, email, password);
        WebServiceRule.await(login::isFinishing);
        // The cast fails the test if login leads anywhere but Main.
        return (MainActivity) Screens.next(login);
    }

    /** A login refused with the message of wrong credentials; the login screen stays. */
    private Activity enterWrong(Activity login, String email, String password) {
        Screens.enter(login, email, password);
        WebServiceRule.await(() -> Screens.texts(login).contains("Usuario o contraseña incorrectos"));
        assertFalse(login.isFinishing());
        return login;
    }

    private Activity logOut(MainActivity main) {
        main.findViewById(R.id.logoutBtt).performClick();
        WebServiceRule.idle();
        // The screen Main starts on logout, the login screen in these tests.
        return Screens.next(main);
    }

    private Activity openProfile(MainActivity main) {
        main.findViewById(R.id.profileBtt).performClick();
        Activity profile = Screens.next(main);
        // Fails at once if the profile button opened something else.
        assertTrue(profile instanceof ProfileActivity);
        return profile;
    }

    /**
     * Writes the same value into both fields, so the screen's repeat check passes and only its
     * other rules can refuse it.
     */
    private void fillTwice(Activity change, String value) {
        ((EditText) change.findViewById(R.id.firstET)).setText(value);
        ((EditText) change.findViewById(R.id.repeatET)).setText(value);
    }

    private void next(Activity edit) {
        // Advances the edit wizard one step, then lets the main looper run what the tap queued.
        edit.findViewById(R.id.nextIcon).performClick();
        WebServiceRule.idle();
    }

    /** Hands the result of a finished screen to the screen that started it for a result, as Android does. */
    private void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        WebServiceRule.idle();
    }

    private void confirm(Activity activity, String dialogTag) {
        // The cast assumes the screen is a FragmentActivity; a missing tag gives null and the next
        // line fails.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(dialogTag);
        dialog.getDialog().findViewById(R.id.positiveButton).performClick();
        WebServiceRule.idle();
    }
}
