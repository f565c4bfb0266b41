package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.activities.AddHealthInsuranceActivity;
import ar.com.dorravan.doc24commons.activities.EditPersonActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.model.HealthInsurance;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.Consultations;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowStringFilter.class)
public class FamilyAndInsuranceTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    private Activity main;

    @Test
    public void aFamilyMemberAddedFromTheAppointmentIsListedInTheFamilyGroupAndOfferedForAConsultation() {
        Activity appointment = newAppointment();
        Activity add = addPerson(appointment, "Lucía", "Fernández", "30456789");
        returnTo(appointment, add);
        see(appointment, "Fernández, Lucía");
        assertTrue(Screens.texts(appointment).contains(
                Period.between(LocalDate.of(2019, 5, 10), LocalDate.now()).getYears() + " años"));

        Activity family = open(R.id.familyBtt);
        see(family, "Lucía Fernández");
        assertTrue(Screens.texts(family).contains("Tomás Pérez"));
        // brand 23 adds people only from the appointment: the family group offers no "Agregar"
        assertFalse(Screens.texts(family).contains("Agregar"));
        Activity consultation = open(R.id.videoConsultationBtt);
        see(consultation, "Lucía Fernández");
    }

    @Test
    public void aPersonAddedOnceTheSessionIsNoLongerValidShowsTheRefusalsMessage() {
        Activity appointment = newAppointment();
        ws.server.find("users", "id_usuario", 101).addProperty("ps_token", "no longer valid");
        Activity add = addPerson(appointment, "Lucía", "Fernández", "30456789");
        see(add, "No encontramos una conexión de datos. Asegurate de estar conectado a WIFI o a los datos móviles.");
    }

    @Test
    public void anAddPersonStepWithAnEmptyNameStaysWithItsError() {
        Activity appointment = newAppointment();
        appointment.findViewById(R.id.btt_add_person).performClick();
        Activity add = nextForResult(appointment);
        ((EditText) add.findViewById(R.id.userLastname)).setText("Fernández");
        next(add);

        EditText name = add.findViewById(R.id.userName);
        assertEquals("Completá este campo", String.valueOf(name.getError()));
        assertTrue(name.isShown());
        assertFalse(add.isFinishing());
    }

    @Test
    public void addingSomeoneAlreadyInTheFamilyGroupStaysWithTheServersMessage() {
        Activity appointment = newAppointment();
        Activity add = addPerson(appointment, "Tomás", "Pérez", "55321987");
        see(add, "La persona ya forma parte de tu grupo familiar");
        assertFalse(add.isFinishing());
    }

    @Test
    public void editingAFamilyMemberShowsTheNewNameAndOffersNoRemoval() {
        Activity family = open(R.id.familyBtt);
        EditPersonActivity edit = editPerson(family, "Tomás Pérez");
        // brand 23 removes nobody: the bar's trash icon is hidden
        assertEquals(View.GONE, edit.barRightIcon.getVisibility());
        ((EditText) edit.findViewById(R.id.userName)).setText("Tomás Andrés");
        nextToPersonalData(edit);
        next(edit);
        next(edit);
        returnTo(family, edit);
        see(family, "Tomás Andrés Pérez");
        assertFalse(Screens.texts(family).contains("Tomás Pérez"));
    }

    @Test
    public void editingAFamilyMemberWithTheDocumentOfAnotherGoesBackToThatStep() {
        Activity family = open(R.id.familyBtt);
        EditPersonActivity edit = editPerson(family, "Tomás Pérez");
        nextToPersonalData(edit);
        ((EditText) edit.findViewById(R.id.userIdentificationNumber)).setText("28123456");
        next(edit);
        next(edit);

        see(edit, "El número de identificación no es válido");
        assertTrue(edit.findViewById(R.id.userIdentificationNumber).isShown());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void anInsurerWithAnAgreementIsAddedAndOfferedForThePayment() {
        Activity consultation = consultationPaymentFor("Tomás Pérez");
        Activity insurance = addInsurance(consultation);
        select(insurance, R.id.insurance, "Obra Social Agraria");
        returnTo(consultation, insurance);
        see(consultation, "Obra Social Agraria");
        assertTrue(Screens.texts(consultation).contains("ACA Salud"));
    }

    @Test
    public void theAddInsuranceScreenRecreatedByTheSystemKeepsItsPersonAndDropsItsDialog() {
        Activity consultation = consultationPaymentFor("Tomás Pérez");
        tap(consultation, "Agregar");
        ActivityController<AddHealthInsuranceActivity> controller =
                Robolectric.buildActivity(AddHealthInsuranceActivity.class, shadowOf(consultation).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.cancelText).performClick();
        WebServiceRule.idle();
        controller.recreate(); // as when the device turns, while the confirmation of leaving is shown
        Activity insurance = shown(controller.get());
        // that dialog cannot be rebuilt (its texts and answers are not kept), so it is not shown empty
        assertNull(((FragmentActivity) insurance).getSupportFragmentManager().findFragmentByTag("cancel_dialog"));
        shadowOf(insurance).setCallingActivity(consultation.getComponentName());
        select(insurance, R.id.insurance, "Obra Social Agraria");
        returnTo(consultation, insurance);
        see(consultation, "Obra Social Agraria");
    }

    @Test
    public void theInsurerSearchSuggestsForTheLastTextTyped() {
        Activity insurance = addInsurance(consultationPaymentFor("Tomás Pérez"));
        AutoCompleteTextView search = insurance.findViewById(R.id.searchInsuranceAutocomplete);
        search.requestFocus();
        search.setText("Pamp"); // searched; its answer comes on the main looper, after the next text
        search.setText("Hori");
        WebServiceRule.await(search::isPopupShowing);
        assertEquals("Prepaga Horizonte", ((HealthInsurance) search.getAdapter().getItem(0)).name);
    }

    @Test
    public void anInsurerWithoutAgreementOffersTheFreeConsultationThatReachesTheWaitingRoom() {
        Activity consultation = consultationPaymentFor("Tomás Pérez");
        Activity insurance = addInsurance(consultation);
        search(insurance, "Horizonte", "Prepaga Horizonte");
        tapInDialog(insurance, "free_consultation_offer_Dialog", "Continuar con la consulta");
        returnTo(consultation, insurance);
        // RESULT_FREE_CONSULTATION: the consultation goes to its confirmation without cost
        see(consultation, "Voucher");
        see(consultation, "$0.0");
        // confirmed, it goes to the waiting room unpaid and uses up the account's free consultation
        consultation.findViewById(R.id.confirmBtt).performClick();
        WebServiceRule.await(consultation::isFinishing);
        assertEquals(WaitingRoomActivity.class.getName(), shadowOf(consultation).getNextStartedActivity().getComponent().getClassName());
        JsonObject stored = ws.server.find("consultations", "id_consulta_virtual", Consultations.inWaitingRoom(ws.server).get(0));
        assertEquals(1002, stored.get("id_persona").getAsInt());
        WebServiceRule.await(() -> stored.has("consulta_gratuita"));
        assertTrue(ws.server.find("users", "id_usuario", 101).get("consulta_gratuita_usada").getAsBoolean());
    }

    @Test
    public void decliningTheFreeConsultationGoesBackToThePaymentChoiceWithoutTheInsurer() {
        Activity consultation = consultationPaymentFor("Tomás Pérez");
        Activity insurance = addInsurance(consultation);
        search(insurance, "Horizonte", "Prepaga Horizonte");
        tapInDialog(insurance, "free_consultation_offer_Dialog", "Cancelar");
        returnTo(consultation, insurance);
        // RESULT_NO_AGREEMENT: the payment step is back at its choice; the insurer was not added
        assertFalse(Screens.texts(consultation).contains("Agregar"));
        tap(consultation, "Mi cobertura");
        see(consultation, "ACA Salud");
        assertFalse(Screens.texts(consultation).contains("Prepaga Horizonte"));
    }

    // --- the user's steps ------------------------------------------------------------------------------------

    /** Launches the app, logs in as Ana and opens the screen of the Main button. */
    private Activity open(int button) {
        if (main == null) main = Screens.main();
        main.findViewById(button).performClick();
        return shown(Screens.next(main));
    }

    /** Main, My appointments, New appointment: the patient and payment step. */
    private Activity newAppointment() {
        Activity agenda = open(R.id.appointmentsBtt);
        agenda.findViewById(R.id.appointmentBtt).performClick();
        Activity appointment = nextForResult(agenda);
        see(appointment, "Pérez, Tomás");
        return appointment;
    }

    /** The add person steps from the screen's "Agregar persona": name, personal data, picture; then adds. */
    private static Activity addPerson(Activity from, String name, String lastName, String document) {
        from.findViewById(R.id.btt_add_person).performClick();
        Activity add = nextForResult(from);
        ((EditText) add.findViewById(R.id.userName)).setText(name);
        ((EditText) add.findViewById(R.id.userLastname)).setText(lastName);
        nextToPersonalData(add);
        add.findViewById(R.id.genderFem).performClick();
        select(add, R.id.birthdayDate, "10");
        select(add, R.id.birthdayMonth, "Mayo");
        select(add, R.id.birthdayYear, "2019");
        ((EditText) add.findViewById(R.id.userIdentificationNumber)).setText(document);
        next(add);
        assertEquals("Agregar persona", ((TextView) add.findViewById(R.id.nextText)).getText().toString());
        next(add);
        return add;
    }

    /** Taps the person in the family group: the edition, at its name step. */
    private static EditPersonActivity editPerson(Activity family, String person) {
        tap(family, person);
        return (EditPersonActivity) nextForResult(family);
    }

    /** Goes on to the personal data step and waits until it shows the person's data. */
    private static void nextToPersonalData(Activity screen) {
        next(screen);
        WebServiceRule.await(() -> Screens.personalInfoLoaded(screen));
        WebServiceRule.idle();
    }

    /** Taps "Agregar" among the patient's coverages: the add insurance screen. */
    private static Activity addInsurance(Activity consultation) {
        tap(consultation, "Agregar");
        return nextForResult(consultation);
    }

    /** Main, Video consultation: the patient, Pediatría, Fiebre with its questions answered, the payment. */
    private Activity consultationPaymentFor(String patient) {
        Activity consultation = open(R.id.videoConsultationBtt);
        tap(consultation, patient);
        tap(consultation, "Pediatría");
        tap(consultation, "Fiebre");
        see(consultation, "¿El niño es menor de 3 meses?");
        answerNo(consultation.getWindow().getDecorView());
        next(consultation);
        tap(consultation, "Mi cobertura");
        see(consultation, "Agregar");
        return consultation;
    }

    private static void answerNo(View view) {
        if (view.getId() == R.id.noAnswer) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) answerNo(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Types in the insurer search and picks the insurer from the drop-down. */
    private static void search(Activity screen, String typed, String insurer) {
        AutoCompleteTextView search = screen.findViewById(R.id.searchInsuranceAutocomplete);
        search.requestFocus();
        search.setText(typed);
        WebServiceRule.await(search::isPopupShowing);
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if (((HealthInsurance) search.getAdapter().getItem(i)).name.equals(insurer)) search.setListSelection(i);
        }
        search.performCompletion();
        WebServiceRule.idle();
    }

    /** Taps the button with the text in the dialog shown with the tag. */
    private static void tapInDialog(Activity screen, String tag, String text) {
        WebServiceRule.await(() -> ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        View button = Screens.findExact(dialog.getDialog().getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("the dialog has no " + text);
        button.performClick();
        WebServiceRule.idle();
    }

    // --- running the screens as Android does ------------------------------------------------------------------

    /** Starts the screen that {@code from} started for a result, as Android would (it knows its caller). */
    private static Activity nextForResult(Activity from) {
        Activity screen = Screens.next(from);
        shadowOf(screen).setCallingActivity(from.getComponentName());
        return shown(screen);
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void returnTo(Activity from, Activity screen) {
        try {
            WebServiceRule.await(screen::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(screen.getLocalClassName() + " stays open: " + Screens.texts(screen));
        }
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        WebServiceRule.idle();
    }

    /** The window is shown and has the focus, as Android's window manager does with a resumed activity. */
    private static Activity shown(Activity screen) {
        screen.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        screen.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        WebServiceRule.idle();
        return screen;
    }

    /** Taps the footer's next (ButterKnife takes one tap per frame: the frame runs after it). */
    private static void next(Activity screen) {
        screen.findViewById(R.id.nextText).performClick();
        WebServiceRule.idle();
    }

    /** Picks the spinner's item that shows the text, once the spinner offers it (some load their items). */
    private static void select(Activity screen, int spinner, String item) {
        Spinner view = screen.findViewById(spinner);
        try {
            WebServiceRule.await(() -> position(view, item) >= 0);
        } catch (AssertionError e) {
            throw new AssertionError(item + " is not offered");
        }
        view.setSelection(position(view, item));
        WebServiceRule.idle();
    }

    private static int position(Spinner view, String item) {
        for (int i = 0; i < view.getCount(); i++) {
            if (String.valueOf(view.getItemAtPosition(i)).equals(item)) return i;
        }
        return -1;
    }

    /** Waits until the screen shows the text. */
    private static void see(Activity screen, String text) {
        try {
            WebServiceRule.await(() -> Screens.texts(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" is not shown: " + Screens.texts(screen));
        }
    }

    /** Taps what shows the text: the view itself or, in a list's row, the one that takes the tap. */
    private static void tap(Activity screen, String text) {
        see(screen, text);
        View view = Screens.findExact(screen.getWindow().getDecorView(), text);
        View target = null;
        while (target == null) {
            target = clickable(view);
            view = (View) view.getParent();
        }
        target.performClick();
        WebServiceRule.idle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
