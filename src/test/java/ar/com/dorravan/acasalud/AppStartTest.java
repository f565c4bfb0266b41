package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ar.com.dorravan.acasalud.activities.LoginActivity;
import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.acasalud.activities.SplashActivity;
import ar.com.dorravan.doc24commons.CommonApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    private Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Screens.next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
    }

    private void enter(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.userEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passEditText)).setText(password);
        login.findViewById(R.id.enterBtt).performClick();
    }

    @Test
    public void withoutASessionTheLauncherOpensTheLogin() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void loggingInOpensMainWithTheUsersModules() {
        Activity login = launch();
        enter(login, "ana.gomez@example.com", "Salud2024!");
        WebServiceRule.await(login::isFinishing);

        Activity main = Screens.next(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("ana.gomez@example.com", CommonApp.controller().getCurrentUser().email);
        assertTrue(Screens.texts(main).contains("Hola, Ana"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.videoConsultationBtt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chatConsultationBtt).getVisibility());
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginWithItsError() {
        Activity login = launch();
        enter(login, "ana.gomez@example.com", "otra");
        WebServiceRule.await(() -> Screens.texts(login).contains("Usuario o contraseña incorrectos"));

        assertFalse(login.isFinishing());
        assertEquals(null, CommonApp.controller().getCurrentUser());
    }
}
