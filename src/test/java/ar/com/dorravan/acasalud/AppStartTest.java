/*
 * Checks the app's start under Robolectric with WebServiceRule answering its requests: with no
 * session the launcher lands on the login, valid credentials lead to the main screen with the
 * user's greeting and both consultation buttons, and a wrong password keeps the login open with
 * its message and no current user.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ar.com.dorravan.acasalud.activities.LoginActivity;
import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.doc24commons.CommonApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Test
    public void withoutASessionTheLauncherOpensTheLogin() {
        assertTrue(Screens.launch() instanceof LoginActivity);
    }

    @Test
    public void loggingInOpensMainWithTheUsersModules() {
        Activity login = Screens.launch();
        Screens.enter(login, "ana.gomez@example.com", "Salud2024!");
        // The login screen finishes itself once the session is set, so only after that is the next
        // started activity inspected.
        WebServiceRule.await(login::isFinishing);
        // Main starts a new task, so Back from it leaves the app instead of returning to the login
        int flags = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getFlags();
        // Masking keeps only the clear-task bit, so other flags sent along with it do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, flags & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Activity main = Screens.next(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("ana.gomez@example.com", CommonApp.controller().getCurrentUser().email);
        assertTrue(Screens.texts(main).contains("Hola, Ana"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.videoConsultationBtt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chatConsultationBtt).getVisibility());
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginWithItsError() {
        Activity login = Screens.launch();
        Screens.enter(login, "ana.gomez@example.com", "otra");
        // The wait is on the message rather than on a finish, since a refused login stays open.
        WebServiceRule.await(() -> Screens.texts(login).contains("Usuario o contraseña incorrectos"));

        assertFalse(login.isFinishing());
        // A refused login leaves no current user in the controller.
        assertEquals(null, CommonApp.controller().getCurrentUser());
    }
}
