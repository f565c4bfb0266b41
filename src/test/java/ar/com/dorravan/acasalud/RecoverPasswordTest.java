/*
 * Tests password recovery started from the login screen: recover opens the recovery screen and
 * submits an e-mail. A known address closes that screen with a toast, and the password reset on
 * the server then logs in; an unknown address keeps the screen with its error and leaves no record
 * in the server's "password_resets".
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import ar.com.dorravan.acasalud.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.Accounts;

/** Recover the password from the login screen. */
@RunWith(AppTestRunner.class)
public class RecoverPasswordTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Test
    public void aKnownAddressGetsTheRecoveryEmailAndTheNewPasswordLogsIn() {
        Activity login = Screens.launch();
        Activity recover = recover(login, "ana.gomez@example.com");
        WebServiceRule.await(recover::isFinishing);
        assertEquals("Te enviamos un e-mail con los pasos para restablecer tu contraseña.", ShadowToast.getTextOfLatestToast());

        // Sets the new password on the server as the e-mailed steps would; the login screen, still
        // open under the finished recovery screen, then logs in with it.
        assertTrue(Accounts.resetPasswordFromEmail(ws.server, "ana.gomez@example.com", "Recupero2025"));
        ((EditText) login.findViewById(R.id.userEditText)).setText("ana.gomez@example.com");
        ((EditText) login.findViewById(R.id.passEditText)).setText("Recupero2025");
        login.findViewById(R.id.enterBtt).performClick();
        WebServiceRule.await(login::isFinishing);
        assertTrue(Screens.next(login) instanceof MainActivity);
    }

    @Test
    public void anUnknownAddressStaysWithItsError() {
        Activity recover = recover(Screens.launch(), "nadie@example.com");
        WebServiceRule.await(() -> Screens.texts(recover).contains("El e-mail ingresado no pertenece a un usuario registrado"));

        assertFalse(recover.isFinishing());
        // No reset was stored for the unknown address.
        assertNull(ws.server.find("password_resets", "email", "nadie@example.com"));
    }

    private Activity recover(Activity login, String email) {
        login.findViewById(R.id.recoverBtt).performClick();
        Activity recover = Screens.next(login);
        ((EditText) recover.findViewById(R.id.userEditText)).setText(email);
        // Returns right after the tap without waiting, so each caller awaits the outcome it
        // expects.
        recover.findViewById(R.id.recoverBtt).performClick();
        return recover;
    }
}
