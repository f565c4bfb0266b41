package ar.com.dorravan.doc24commons.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ar.com.dorravan.acasalud.AppTestRunner;
import ar.com.dorravan.acasalud.WebServiceRule;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = CommonApp.class)
public class LoginTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    private Object[] login(String email, String password) {
        Object[] answer = new Object[3];
        CommonApp.controller().login(email, password, "1.5.0", "28", "android", "15", "Google", "Pixel", "Personal",
                null, 23, (e, result) -> {
                    answer[0] = e;
                    answer[1] = result;
                    answer[2] = true;
                });
        WebServiceRule.await(() -> answer[2] != null);
        return answer;
    }

    @Test
    public void goodCredentialsReturnTheUserThatTheSessionKeeps() {
        Object[] answer = login("ana.gomez@example.com", "Salud2024!");

        assertNull(answer[0]);
        User user = (User) answer[1];
        assertEquals(101, user.id_usuario);
        assertTrue(CommonApp.controller().startSession(user));

        User current = CommonApp.controller().getCurrentUser();
        assertEquals(101, current.id_usuario);
        assertEquals("Ana", current.nombre);
        assertEquals("ana.gomez@example.com", current.email);
        assertEquals(user.ps_token, current.ps_token);
    }

    @Test
    public void aWrongPasswordIsALoginError() {
        Object[] answer = login("ana.gomez@example.com", "otra");

        assertTrue(answer[0] instanceof LoginException);
        assertEquals("Usuario o contraseña incorrectos", ((Exception) answer[0]).getMessage());
        assertNull(answer[1]);
        assertNull(CommonApp.controller().getCurrentUser());
    }
}
