/*
 * Drives sign-up from the login screen under Robolectric, one step at a time. Each helper fills
 * the current step's fields and presses the check button, then runs the main looper so that posted
 * work and web-service replies reach the screen. A test knows which step is showing by which field
 * ids exist: a null findViewById means the flow never reached that step. Tests also read the users
 * saved on the rule's server and the app's current user. reach walks the screen's object fields to
 * get the barcode tracker factory, so a scanned DNI can be handed in by hand.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ar.com.dorravan.acasalud.activities.LoginActivity;
import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.SignupActivity;
import ar.com.dorravan.doc24commons.elements.PSElementGender;
import ar.com.dorravan.doc24commons.utils.BarcodeTrackerFactory;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sign-up from the login screen: its steps, the catalogues it loads, the password check and the DNI scan. */
@RunWith(AppTestRunner.class)
public class SignupTest {

    private static final String TERMS_TITLE = "Términos y condiciones de ACA Salud Telemedicina";

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Before
    public void freshProcess() {
        // the sign-up keeps its form in a static field, empty in a new process
        SignupActivity.USER = null;
    }

    @Test
    public void signingUpOpensMainAndTheNewAccountCanLogIn() {
        Activity signup = openSignup();
        acceptTerms(signup);
        fillName(signup, "Lucía", "Fernández");
        fillPersonalInfo(signup, "35111222");
        fillAccount(signup, "lucia.fernandez@example.com", "Nueva2025x");
        // After the account step's check, the profile picture selector appearing shows that the
        // flow moved on.
        next(signup);
        WebServiceRule.await(() -> signup.findViewById(R.id.profilePicSelector) != null);

        // Next on the picture step creates the account, so the test waits until the e-mail shows
        // on the confirmation.
        next(signup);
        WebServiceRule.await(() -> Screens.texts(signup).contains("lucia.fernandez@example.com"));
        assertTrue(Screens.texts(signup).contains("¡Listo! Ya creaste tu cuenta"));
        // The birth date 1990-01-01 comes from fillPersonalInfo choosing year 1990 and leaving
        // month and day at their defaults, and "F" from its female button.
        JsonObject stored = ws.server.find("users", "email", "lucia.fernandez@example.com");
        assertEquals("Fernández", stored.get("apellido").getAsString());
        assertEquals("1990-01-01", stored.get("fecha_nacimiento").getAsString());
        assertEquals("F", stored.get("sexo").getAsString());
        assertEquals("35111222", stored.get("valor_identificacion").getAsString());

        next(signup);
        MainActivity main = (MainActivity) Screens.next(signup);
        assertTrue(Screens.texts(main).contains("Hola, Lucía"));
        WebServiceRule.await(() -> main.findViewById(R.id.familyBtt).getVisibility() == View.VISIBLE);

        // Logging out and back in with the same e-mail and password shows that the server accepts
        // the new account.
        main.findViewById(R.id.logoutBtt).performClick();
        Activity login = Screens.next(main);
        ((EditText) login.findViewById(R.id.userEditText)).setText("lucia.fernandez@example.com");
        ((EditText) login.findViewById(R.id.passEditText)).setText("Nueva2025x");
        login.findViewById(R.id.enterBtt).performClick();
        // Login finishes itself once the server accepts, and the screen after it greets by first
        // name.
        WebServiceRule.await(login::isFinishing);
        assertTrue(Screens.texts(Screens.next(login)).contains("Hola, Lucía"));
    }

    @Test
    public void anEmptyRequiredFieldStaysOnItsStepWithItsError() {
        Activity signup = openSignup();
        acceptTerms(signup);
        // Only the last name is typed, so the name field is the one left empty.
        type(signup, R.id.userLastname, "Fernández");
        next(signup);

        EditText name = signup.findViewById(R.id.userName);
        assertEquals("Completá este campo", String.valueOf(name.getError()));
        // The personal-info field is absent, so the flow stayed on the name step.
        assertNull(signup.findViewById(R.id.userIdentificationNumber));
    }

    @Test
    public void theTermsMustBeAccepted() {
        Activity signup = openSignup();
        next(signup);

        assertTrue(Screens.texts(signup).contains("Para continuar, aceptá los términos y condiciones"));
        assertNull(signup.findViewById(R.id.userName));
    }

    @Test
    public void aMinorCannotSignUp() {
        Activity signup = openSignup();
        acceptTerms(signup);
        fillName(signup, "Lucía", "Fernández");
        // Unlike fillPersonalInfo, no birth year is chosen here, and the check refuses with the
        // age message.
        WebServiceRule.await(() -> Screens.personalInfoLoaded(signup));
        ((PSElementGender) signup.findViewById(R.id.userGender)).setGender("F");
        type(signup, R.id.userIdentificationNumber, "35111222");
        next(signup);

        assertTrue(Screens.texts(signup).contains("Tenés que ser mayor de 18 años para usar la app"));
        assertNull(signup.findViewById(R.id.userEmail));
    }

    @Test
    public void aWeakPasswordStaysOnTheAccountStep() {
        Activity signup = openSignup();
        acceptTerms(signup);
        fillName(signup, "Lucía", "Fernández");
        fillPersonalInfo(signup, "35111222");
        // This password is lowercase letters only; its message is awaited rather than checked at
        // once, and the picture step must not appear.
        fillAccount(signup, "lucia.fernandez@example.com", "debil");
        next(signup);

        WebServiceRule.await(() -> Screens.texts(signup).contains(
                "La contraseña no es segura. Combiná letras mayúsculas, minúsculas y números."));
        assertNull(signup.findViewById(R.id.profilePicSelector));
    }

    @Test
    public void aDocumentOfAnotherAccountSendsBackToThePersonalInfoStep() {
        Activity signup = openSignup();
        acceptTerms(signup);
        fillName(signup, "Lucía", "Fernández");
        fillPersonalInfo(signup, "28123456");
        fillAccount(signup, "lucia.fernandez@example.com", "Nueva2025x");
        next(signup);
        WebServiceRule.await(() -> signup.findViewById(R.id.profilePicSelector) != null);
        next(signup);

        // The server refusing the document during account creation sends the flow back to the
        // personal-info step with the typed number kept, and no user is stored or logged in.
        WebServiceRule.await(() -> Screens.texts(signup).contains("El número de identificación no es válido"));
        assertEquals("28123456", ((EditText) signup.findViewById(R.id.userIdentificationNumber)).getText().toString());
        assertNull(ws.server.find("users", "email", "lucia.fernandez@example.com"));
        assertNull(CommonApp.controller().getCurrentUser());
    }

    @Test
    public void aScannedDniFillsTheForm() throws Exception {
        // The scan option needs camera permission, granted to the application before the screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity signup = openSignup();
        acceptTerms(signup);
        // Accepting the terms shows the scan offer as a dialog fragment, found under the empty
        // tag.
        DialogFragment offer = (DialogFragment) ((FragmentActivity) signup).getSupportFragmentManager().findFragmentByTag("");
        offer.getDialog().findViewById(R.id.scanDni).performClick();
        // Running the looper lets the screen act on the scan click before a tracker is reached.
        WebServiceRule.idle();

        Barcode dni = new Barcode();
        dni.format = Barcode.PDF417;
        dni.valueFormat = Barcode.TEXT;
        dni.rawValue = "00512345678@FERNANDEZ@LUCIA@F@35111222@A@01/02/1990@15/06/2016";
        BarcodeTrackerFactory trackers = reach(signup, BarcodeTrackerFactory.class);
        // A tracker from the screen's factory is handed the barcode, as the detector would do, and
        // the looper then lets the screen fill the form.
        trackers.create(dni).onNewItem(1, dni);
        WebServiceRule.idle();

        assertEquals("LUCIA", ((EditText) signup.findViewById(R.id.userName)).getText().toString());
        assertEquals("FERNANDEZ", ((EditText) signup.findViewById(R.id.userLastname)).getText().toString());
        next(signup);
        WebServiceRule.await(() -> Screens.personalInfoLoaded(signup));
        assertEquals("35111222", ((EditText) signup.findViewById(R.id.userIdentificationNumber)).getText().toString());
        assertEquals("F", ((PSElementGender) signup.findViewById(R.id.userGender)).getGender());
        // The scanned birth date shows as year 1990, month position 1 and day "1".
        assertEquals("1990", ((Spinner) signup.findViewById(R.id.birthdayYear)).getSelectedItem());
        assertEquals(1, ((Spinner) signup.findViewById(R.id.birthdayMonth)).getSelectedItemPosition());
        assertEquals("1", ((Spinner) signup.findViewById(R.id.birthdayDate)).getSelectedItem());
        next(signup);
        assertTrue(signup.findViewById(R.id.userEmail) != null);
    }

    @Test
    public void aSecondSignUpStartsWithAnEmptyForm() {
        Activity login = Screens.launch();
        Activity first = openSignup(login);
        acceptTerms(first);
        fillName(first, "Lucía", "Fernández");
        fillPersonalInfo(first, "35111222");
        fillAccount(first, "lucia.fernandez@example.com", "Nueva2025x");
        next(first);
        // The first screen is finished once its account step is checked; the second is opened from
        // the same login screen.
        first.finish();

        Activity second = openSignup(login);
        assertFalse(((CheckBox) second.findViewById(R.id.termsCheckbox)).isChecked());
        acceptTerms(second);
        fillName(second, "Marta", "Gómez");
        fillPersonalInfo(second, "30111222");
        // The e-mail typed in the first sign-up must not carry over.
        assertEquals("", ((EditText) second.findViewById(R.id.userEmail)).getText().toString());
    }

    private Activity openSignup() {
        return openSignup(Screens.launch());
    }

    private Activity openSignup(Activity login) {
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.signupBtt).performClick();
        Activity signup = Screens.next(login);
        // The terms title only shows once the terms step has loaded, so the helper waits for it
        // before returning.
        WebServiceRule.await(() -> Screens.texts(signup).contains(TERMS_TITLE));
        return signup;
    }

    /**
     * Checks the box and moves on, which opens the name step.
     */
    private void acceptTerms(Activity signup) {
        ((CheckBox) signup.findViewById(R.id.termsCheckbox)).setChecked(true);
        next(signup);
    }

    private void fillName(Activity signup, String name, String lastname) {
        type(signup, R.id.userName, name);
        type(signup, R.id.userLastname, lastname);
        next(signup);
    }

    /** A woman born on 1 January 1990, of Argentina (the first country) with a DNI, speaking Spanish. */
    private void fillPersonalInfo(Activity signup, String dni) {
        // The spinners and other fields of this step appear only after its data has loaded.
        WebServiceRule.await(() -> Screens.personalInfoLoaded(signup));
        signup.findViewById(R.id.genderFem).performClick();
        ((Spinner) signup.findViewById(R.id.birthdayYear)).setSelection(1990 - 1901);
        type(signup, R.id.userIdentificationNumber, dni);
        next(signup);
    }

    /**
     * It does not press next, so a test can still change or check the step first.
     */
    private void fillAccount(Activity signup, String email, String password) {
        type(signup, R.id.userEmail, email);
        type(signup, R.id.userEmailRepeat, email);
        type(signup, R.id.userPass, password);
        type(signup, R.id.userPassRepeat, password);
    }

    /**
     * idle runs only what is already queued; where a server reply is needed, tests call await
     * afterwards.
     */
    private void next(Activity signup) {
        signup.findViewById(R.id.bCheck).performClick();
        WebServiceRule.idle();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The object of the type that the screen holds, through its fields (the camera source of the DNI scan holds the
     * detector that hands each barcode it reads to the trackers of the screen's factory).
     */
    private static <T> T reach(Object from, Class<T> type) throws IllegalAccessException {
        // An identity map counts each object once even when it overrides equals, and it ends
        // cycles between objects.
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        Deque<Object> queue = new ArrayDeque<>();
        queue.add(from);
        while (!queue.isEmpty()) {
            Object o = queue.poll();
            // The match test comes before the seen test, so the starting object and objects met
            // twice can still be returned.
            if (type.isInstance(o)) return type.cast(o);
            if (seen.put(o, true) != null) continue;
            // A collection is opened up into its elements rather than its own fields.
            if (o instanceof Collection) {
                queue.addAll((Collection<?>) o);
                continue;
            }
            // Climbs from the class through its superclasses, stopping at android framework
            // classes; fields are read only from app and vision-library classes, and other classes
            // are passed over.
            for (Class<?> c = o.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                if (!c.getName().startsWith("ar.com.dorravan") && !c.getName().startsWith("com.google.android.gms.vision")) continue;
                for (Field f : c.getDeclaredFields()) {
                    // Primitive and static fields are skipped, so the walk stays on the instances
                    // reachable from the screen.
                    if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    Object value = f.get(o);
                    if (value != null) queue.add(value);
                }
            }
        }
        // The walk is breadth-first, so the instance closest to the screen is the one returned;
        // the error means none was found.
        throw new AssertionError("no " + type.getSimpleName() + " reached");
    }
}
