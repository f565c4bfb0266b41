/*
 * Drives the app's appointment screens end to end under Robolectric against the server in the
 * WebServiceRule. Each test seeds or edits that server's tables, walks from the main screen
 * through the agenda and the booking wizard by tapping views found by their shown text, then
 * checks both the screens and what the server records. The helpers chain into one path: openAgenda
 * opens the agenda from the main screen, searchSpecialty and searchMendez fill the wizard up to
 * the doctor's card, and book picks a time, confirms and hands the wizard's result back to the
 * agenda through returnTo. Helpers lay a window out before reading its texts, because rows of a
 * list exist only after a layout. Conditions go to WebServiceRule.await, whose failures arrive as
 * AssertionError.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity2;
import ar.com.dorravan.doc24commons.activities.AddChatConsultationActivity;
import ar.com.dorravan.doc24commons.activities.AppointmentActivity;
import ar.com.dorravan.doc24commons.activities.DoctorActivity;
import ar.com.dorravan.doc24commons.activities.ElectronicPaymentActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.broadcasts.AgendaReceiver;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.model.SearchDocResults;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

import server.Appointments;
import server.Payments;

/**
 * Appointments from Main's "turnos" entry and Main's doctor search, against the web-service stand-in: booking Dra.
 * Laura Méndez's free slots for Ana (paid by herself), the agenda, cancelling, paying and entering, the phone check
 * some people must pass to confirm, the reminder, and the doctor's profile.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowStringFilter.class)
public class AppointmentsTest {

    /**
     * Professional ids on the server: the value matched against id_profesional in the
     * appointment_slots table and passed to Appointments.doctorOpensSlot.
     */
    private static final int MENDEZ = 501;
    private static final int GIMENEZ = 505;
    /**
     * DAY and TIME build the same strings the agenda rows and the doctor's card show, so a
     * LocalDateTime becomes the exact text a test looks for; TIME gives 24-hour, zero-padded
     * values such as 09:05.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * JUnit runs each test on a new instance of the class, so the rule is created again for every
     * test; its server is reached through ws.server.
     */
    @Rule
    public WebServiceRule ws = new WebServiceRule();

    /**
     * Runs before every test, so each starts with AddAppointmentActivity2.DOCTOR null whatever
     * order the tests run in.
     */
    @Before
    public void noDoctorChosenYet() {
        AddAppointmentActivity2.DOCTOR = null; // the last test's profile screen is never closed
    }

    /**
     * The first free slot on the card is the one booked: its time and day are cut out of the
     * card's text, booked, and then looked for in the agenda's rows.
     */
    @Test
    public void bookingAFreeSlotPutsItInTheAgendaAndTakesItFromTheDoctorsFreeSlots() {
        Activity agenda = openAgenda();
        Activity wizard = searchMendez(agenda);
        String offered = nextOffered(wizard);
        // The card text ends in 'HH:mm hs', so the five characters stopping three before the end
        // are the time: for a text of length 40, substring(32, 37) takes HH:mm and leaves out '
        // hs'.
        String time = offered.substring(offered.length() - 8, offered.length() - 3);
        // The 15-character prefix 'Próximo turno: ' is skipped and the next ten characters are
        // taken, exactly one dd/MM/yyyy date.
        String day = offered.substring("Próximo turno: ".length(), "Próximo turno: ".length() + 10);

        book(agenda, wizard, time);

        List<String> shown = Screens.texts(agenda);
        // An agenda row joins day and time as 'dd/MM/yyyy - HH:mm hs'; the whole list is the
        // failure message, so a failure prints what was shown.
        assertTrue(shown.toString(), shown.contains(day + " - " + time + " hs"));
        assertTrue(shown.contains("Dra. Laura Méndez"));
        assertTrue(shown.contains("Ana Gómez"));
        // A second search from the same agenda must offer some other slot as next, which holds
        // only if the server no longer lists the booked one as free.
        assertNotEquals(offered, nextOffered(searchMendez(agenda)));
    }

    @Test
    public void theReminderIsSetAMinuteBeforeTheAppointmentAndPostsItsNotification() {
        // Thirty minutes ahead with seconds cut off, so the slot matches the HH:mm on the card and
        // the reminder's minute can be compared exactly.
        LocalDateTime start = LocalDateTime.now().plusMinutes(30).truncatedTo(ChronoUnit.MINUTES);
        // The slot is opened on the server before the agenda loads, so the card's list of times
        // contains it.
        Appointments.doctorOpensSlot(ws.server, MENDEZ, start);
        Activity agenda = openAgenda();
        book(agenda, searchMendez(agenda), start.format(TIME));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) agenda.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the alarm due first without removing it, so it can still
        // be fired below.
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        // The trigger time is turned back into local wall-clock time and cut to minutes, so an
        // appointment at 10:30 must give an alarm somewhere within 10:29.
        assertEquals(start.minusMinutes(1), LocalDateTime.ofInstant(Instant.ofEpochMilli(reminder.getTriggerAtMs()),
                ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES));
        // The alarm's PendingIntent must be aimed at AgendaReceiver.
        assertEquals(AgendaReceiver.class.getName(), shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());

        // fireAlarm sends the PendingIntent as Android would at the trigger time; idle then lets
        // the receiver run and post its notification.
        alarms.fireAlarm(reminder);
        WebServiceRule.idle();
        List<Notification> posted = shadowOf((NotificationManager) agenda.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is expected, so a second one posted for the same reminder also
        // fails the test.
        assertEquals(1, posted.size());
        assertEquals("Recordatorio de turno", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void cancellingAnAppointmentNotYetDueFreesItsSlotAgain() {
        // Booked 30 minutes ahead so it is not yet due: the start button answers with the refusal
        // text instead of moving on to the price.
        LocalDateTime start = LocalDateTime.now().plusMinutes(30).truncatedTo(ChronoUnit.MINUTES);
        Appointments.doctorOpensSlot(ws.server, MENDEZ, start);
        Activity agenda = openAgenda();
        book(agenda, searchMendez(agenda), start.format(TIME));
        String shownDate = start.format(DAY) + " - " + start.format(TIME) + " hs";

        // The row is found by its exact 'dd/MM/yyyy - HH:mm hs' text, and its clickable container
        // opens the appointment screen.
        tap(agenda.getWindow().getDecorView(), shownDate);
        Activity appointment = Screens.next(agenda);
        assertTrue(appointment instanceof AppointmentActivity);
        click(appointment, R.id.startBtt);
        // Confirms that this appointment counts as not yet due before it is cancelled.
        awaitText(appointment, "Todavía no podés ingresar: la sala de espera abre unos minutos antes del turno");

        click(appointment, R.id.cancelBtt);
        // The confirmation is a dialog fragment tagged cancel_dialog; its own window is searched
        // for the accept button.
        tap(dialog(appointment, "cancel_dialog"), "Aceptar");
        // The appointment screen finishes once the cancellation is taken; only then is its result
        // handed back to the agenda.
        WebServiceRule.await(appointment::isFinishing);
        returnTo(agenda, appointment);
        // The agenda is read only after its refresh indicator stops, so its rows come from the
        // reload that follows the result.
        WebServiceRule.await(() -> !refreshing(agenda));
        assertFalse(Screens.texts(agenda).contains(shownDate));
        // Cancelling must also take back the reminder set at booking, leaving no scheduled alarm
        // at all.
        assertTrue("no reminder left", shadowOf((AlarmManager) agenda.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().isEmpty());

        // A new search from the agenda must list the freed time on the card again.
        Activity wizard = searchMendez(agenda);
        assertTrue(Screens.texts(wizard).contains(start.format(TIME)));
    }

    @Test
    public void anAppointmentDueNowIsPaidAndEnteredIntoItsWaitingRoom() {
        // Five minutes ahead, against the thirty of the tests above, so the start button shows the
        // price instead of the refusal.
        LocalDateTime start = LocalDateTime.now().plusMinutes(5).truncatedTo(ChronoUnit.MINUTES);
        Appointments.doctorOpensSlot(ws.server, MENDEZ, start);
        Activity agenda = openAgenda();
        book(agenda, searchMendez(agenda), start.format(TIME));
        tap(agenda.getWindow().getDecorView(), start.format(DAY) + " - " + start.format(TIME) + " hs");
        Activity appointment = Screens.next(agenda);

        click(appointment, R.id.startBtt);
        // The price shows on the appointment screen before entering; enterBtt then finishes it and
        // opens the payment.
        awaitText(appointment, "$ 3000.0");
        click(appointment, R.id.enterBtt);
        WebServiceRule.await(appointment::isFinishing);
        Activity payment = Screens.next(appointment);
        assertTrue(payment instanceof ElectronicPaymentActivity);

        click(payment, R.id.payBtt);
        // Pressing pay must leave exactly one payment waiting on the server; its id is used to
        // mark it paid later.
        List<String> waiting = Payments.waiting(ws.server);
        assertEquals(1, waiting.size());
        // Moves the main looper's clock on 20 seconds so delayed work queued there runs; with the
        // payment still unpaid, the screen must stay open.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        WebServiceRule.idle();
        assertFalse("unpaid, it stays on the payment", payment.isFinishing());

        // Once the server marks the payment paid, the clock moves on again and the payment screen
        // must finish.
        Payments.markPaid(ws.server, waiting.get(0));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        WebServiceRule.await(payment::isFinishing);
        // (not started here: its timer turns for ever, which Robolectric's looper would run without end)
        assertEquals(WaitingRoomActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPersonWhoMustCheckThePhoneBooksOnlyWithTheCodeSentToIt() {
        // row returns the users entry with id_persona 1001; the edits below are made on that
        // object, and the app's requests are expected to see them.
        JsonObject ana = row("users", "id_persona", 1001);
        // This test sets forzar_validar_cel_confirmacion_turno to 1 on the row of the person
        // expected to face the phone check, and gives the row a phone of country code 54 and that
        // number.
        ana.addProperty("forzar_validar_cel_confirmacion_turno", 1);
        JsonObject phone = new JsonObject();
        phone.addProperty("codigo_internacional", 54);
        phone.addProperty("telefono", "1145678901");
        ana.add("telefono_user", phone);
        Activity agenda = openAgenda();
        FragmentActivity wizard = confirmNextSlotOfMendez(agenda);

        // The first dialog asks for contact details; an email is typed and sent, and the test
        // waits for the verification_code dialog that follows.
        View contact = dialog(wizard, "contact_confirm");
        ((EditText) contact.findViewById(R.id.etContactConfirmEmail)).setText("ana.gomez@example.com");
        contact.findViewById(R.id.btnContactConfirm).performClick();
        WebServiceRule.await(() -> wizard.getSupportFragmentManager().findFragmentByTag("verification_code") != null);
        // codeSentTo returns the code the server sent to that number, built as '+', then the
        // country code 54, then the number on file.
        String code = Appointments.codeSentTo(ws.server, "+541145678901");

        View verification = dialog(wizard, "verification_code");
        ((EditText) verification.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        verification.findViewById(R.id.btn_code_validate).performClick();
        // A wrong code shows the error and leaves the wizard open; the same dialog is then used
        // again with the right code.
        awaitText(wizard, "El código ingresado no es correcto");
        assertFalse(wizard.isFinishing());

        ((EditText) verification.findViewById(R.id.et_verification_code)).setText(code);
        verification.findViewById(R.id.btn_code_validate).performClick();
        // The right code lets the booking finish; given the result, the agenda must then list the
        // doctor's name.
        WebServiceRule.await(wizard::isFinishing);
        returnTo(agenda, wizard);
        awaitText(agenda, "Dra. Laura Méndez");
    }

    @Test
    public void aPersonWithNoPhoneOnFileGetsTheCodeOnThePhoneTypedAndKeepsIt() {
        JsonObject ana = row("users", "id_persona", 1001);
        ana.addProperty("forzar_validar_cel_confirmacion_turno", 1);
        ana.remove("telefono");
        Activity agenda = openAgenda();
        FragmentActivity wizard = confirmNextSlotOfMendez(agenda);

        View contact = dialog(wizard, "contact_confirm");
        // The country comes from the spinner; the loop selects the entry reading 'Argentina
        // (+54)', the last one if several match, and changes nothing if none does.
        Spinner country = contact.findViewById(R.id.spInternationalPhoneCode);
        for (int i = 0; i < country.getCount(); i++) {
            if ("Argentina (+54)".equals(country.getItemAtPosition(i))) country.setSelection(i);
        }
        ((EditText) contact.findViewById(R.id.etContactConfirmEmail)).setText("ana.gomez@example.com");
        ((EditText) contact.findViewById(R.id.etContactConfirmPhone)).setText("1155550000");
        // The typed number goes with the chosen +54, so the server sends the code to
        // +541155550000.
        contact.findViewById(R.id.btnContactConfirm).performClick();
        View verification = dialog(wizard, "verification_code");
        ((EditText) verification.findViewById(R.id.et_verification_code)).setText(Appointments.codeSentTo(ws.server, "+541155550000"));
        verification.findViewById(R.id.btn_code_validate).performClick();

        WebServiceRule.await(wizard::isFinishing);
        returnTo(agenda, wizard);
        awaitText(agenda, "Dra. Laura Méndez");
        // The number typed in the dialog must end up on the person's row, under telefono_user.
        assertEquals("1155550000", ana.getAsJsonObject("telefono_user").get("telefono").getAsString());
    }

    @Test
    public void aDoctorWithTheSlotsOfOneDayShowsNoOtherDay() {
        // For the GIMENEZ doctor, keeps only the slots dated like that doctor's first slot in the
        // table; other doctors' slots are left as they are.
        JsonArray slots = ws.server.table("appointment_slots"); // Dr. Giménez keeps the slots of one day only
        String day = null;
        for (int i = 0; i < slots.size(); i++) {
            JsonObject slot = slots.get(i).getAsJsonObject();
            if (slot.get("id_profesional").getAsInt() != GIMENEZ) continue;
            if (day == null) day = slot.get("fecha_turno").getAsString();
            // remove(i--) steps back after a removal, so the slot shifted into position i is
            // checked next: removing the one at 4 moves the old 5 to 4, and i comes back to 4.
            if (!day.equals(slot.get("fecha_turno").getAsString())) slots.remove(i--);
        }
        // The doctor is chosen by name on the specialty list, then the search for free slots is
        // sent.
        Activity wizard = searchSpecialty(openAgenda(), "Clínica médica");
        tap(wizard.getWindow().getDecorView(), "Dr. Pablo Giménez");
        click(wizard, R.id.ll_btn_search);
        WebServiceRule.await(() -> nextOffered(wizard) != null);

        // bbt_more shows the other days; with one day on the server only the first date column is
        // visible, and the second and third date and weekday views are GONE.
        click(wizard, R.id.bbt_more);
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.tv_date1).getVisibility());
        for (int id : new int[]{R.id.tv_date2, R.id.tv_day2, R.id.tv_date3, R.id.tv_day3}) {
            assertEquals(View.GONE, wizard.findViewById(id).getVisibility());
        }
    }

    @Test
    public void leavingTheSearchBeforeItsEmptyAnswerComesKeepsTheWizardRunning() {
        Activity wizard = searchSpecialty(openAgenda(), "Clínica médica");
        tap(wizard.getWindow().getDecorView(), "Dra. Laura Méndez");
        // Every slot on the server is removed, so the search answers with nothing.
        JsonArray slots = ws.server.table("appointment_slots");
        while (slots.size() > 0) slots.remove(0);
        wizard.findViewById(R.id.ll_btn_search).performClick();
        ((FragmentActivity) wizard).getSupportFragmentManager().executePendingTransactions(); // the search is sent
        wizard.onBackPressed(); // before its answer, which comes on the main looper
        // Idles for half a second of wall-clock time, so the answer, which arrives after the
        // screen was left, is handled within the test.
        long answered = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < answered) WebServiceRule.idle();
        // Handling the empty answer after leaving must not finish the wizard.
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void mainsDoctorSearchOpensTheProfileWhoseButtonsScheduleAndChat() {
        // Typing 'Ménd' and taking the first suggestion opens that doctor's profile; both of the
        // doctor's specialties must be listed there.
        Activity doctor = searchDoctorFromMain("Ménd");
        awaitText(doctor, "Dra. Laura Méndez");
        List<String> shown = Screens.texts(doctor);
        assertTrue(shown.toString(), shown.contains("Clínica médica"));
        assertTrue(shown.contains("Cardiología"));

        // The appointment button must start the booking wizard, and the chat button the chat
        // request.
        click(doctor, R.id.appointmentBtt);
        assertTrue(Screens.next(doctor) instanceof AddAppointmentActivity2);
        click(doctor, R.id.chatBtt);
        assertTrue(Screens.next(doctor) instanceof AddChatConsultationActivity);
    }

    @Test
    public void mainsDoctorSearchSuggestsForTheLastTextTyped() {
        Activity main = loginAsAna();
        PSAutocompleTextView search = main.findViewById(R.id.searchDoctor);
        onTop(main);
        search.requestFocus();
        // Two texts typed one after another: the suggestions shown must belong to the second, so
        // the later answer for the first must not replace them.
        search.setText("Pere"); // searched; its answer comes on the main looper, after the next text
        search.setText("Ménd");
        WebServiceRule.await(search::isPopupShowing);
        // The first suggestion's denominacion is the doctor matching the second text.
        assertEquals("Dra. Laura Méndez", ((SearchDocResults.Result) search.getAdapter().getItem(0)).denominacion);
    }

    @Test
    public void aPrivateRoomIsScheduledOnlyWithItsDoc24Code() {
        // The doctor found by 'Pere' needs a code before scheduling; the appointment button opens
        // the dialog that enterDocCode fills.
        Activity doctor = searchDoctorFromMain("Pere");
        awaitText(doctor, "Lic. Javier Pereyra");

        click(doctor, R.id.appointmentBtt);
        // A wrong code shows the error and starts no screen; getNextStartedActivity returns null
        // when nothing was started.
        enterDocCode("OTRO");
        awaitText(doctor, "El código ingresado no es válido");
        assertEquals(null, shadowOf(doctor).getNextStartedActivity());

        click(doctor, R.id.appointmentBtt);
        // The code the server holds for this doctor is accepted, and the booking wizard opens.
        enterDocCode("PEREYRA");
        WebServiceRule.await(() -> shadowOf(doctor).peekNextStartedActivity() != null);
        assertTrue(Screens.next(doctor) instanceof AddAppointmentActivity2);
    }

    // ---------------------------------------------------------------------------------------------------------

    private Activity loginAsAna() {
        // Screens.main gives the screen the app opens on; it is checked to be MainActivity before
        // its views are used.
        Activity main = Screens.main();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Types in Main's doctor search and picks the first doctor offered: the doctor's profile. */
    private Activity searchDoctorFromMain(String typed) {
        Activity main = loginAsAna();
        PSAutocompleTextView search = main.findViewById(R.id.searchDoctor);
        // AutoCompleteTextView shows its drop-down only while it and its window have focus, so the
        // window is made to look on top and the field takes focus before typing.
        onTop(main);
        search.requestFocus();
        search.setText(typed);
        WebServiceRule.await(search::isPopupShowing);
        // setListSelection(0) and performCompletion pick the first suggestion as a finger would,
        // which opens the doctor's profile.
        search.setListSelection(0);
        search.performCompletion();
        Activity doctor = Screens.next(main);
        assertTrue(doctor instanceof DoctorActivity);
        return doctor;
    }

    /** Main's appointments entry: the agenda, loaded. */
    private Activity openAgenda() {
        Activity main = loginAsAna();
        // The agenda loads its rows on opening; the helper returns only after the refresh
        // indicator has stopped.
        main.findViewById(R.id.appointmentsBtt).performClick();
        Activity agenda = Screens.next(main);
        WebServiceRule.await(() -> !refreshing(agenda));
        return agenda;
    }

    /** The window of the screen on top is shown and has the focus, as Android's window manager makes it. */
    private static void onTop(Activity activity) {
        // dispatchAppVisibility marks the window visible and the focus change gives it window
        // focus, which no window manager does here; idle then lets the views react.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        WebServiceRule.idle();
    }

    private static boolean refreshing(Activity agenda) {
        // The agenda counts as loaded once its SwipeRefreshLayout no longer shows the refresh
        // indicator; await loops on this.
        return ((SwipeRefreshLayout) agenda.findViewById(R.id.swipeContainer)).isRefreshing();
    }

    /** A new appointment from the agenda: Ana, paid by herself, Dra. Méndez's free slots found. */
    private Activity searchMendez(Activity agenda) {
        Activity wizard = searchSpecialty(agenda, "Clínica médica");
        tap(wizard.getWindow().getDecorView(), "Dra. Laura Méndez");
        click(wizard, R.id.ll_btn_search);
        // The card's 'Próximo turno' text appears only once the slots have come back, so await
        // polls nextOffered until it is not null.
        WebServiceRule.await(() -> nextOffered(wizard) != null);
        return wizard;
    }

    /** A new appointment from the agenda: Ana, paid by herself, the specialty's doctors listed. */
    private Activity searchSpecialty(Activity agenda, String specialty) {
        // The wizard first lists patients: it waits for the patient's name, picks the patient and
        // 'Particular', then goes on to the specialty list.
        agenda.findViewById(R.id.appointmentBtt).performClick();
        Activity wizard = Screens.next(agenda);
        awaitText(wizard, "Gómez, Ana");
        tap(wizard.getWindow().getDecorView(), "Gómez, Ana");
        tap(wizard.getWindow().getDecorView(), "Particular");
        click(wizard, R.id.btt_next_step);
        click(wizard, R.id.et_search_prof_specialties);
        // The specialty list comes from the server, so its entry is awaited before being tapped.
        awaitText(wizard, specialty);
        tap(wizard.getWindow().getDecorView(), specialty);
        return wizard;
    }

    /** The "Próximo turno: dd/MM/yyyy a las HH:mm hs" of the doctor's card. */
    private static String nextOffered(Activity wizard) {
        // Lays out first so the list binds the card's rows; returns null while no text starts with
        // the prefix, which callers treat as not yet loaded.
        layout(wizard.getWindow().getDecorView());
        for (String text : Screens.texts(wizard)) {
            if (text.startsWith("Próximo turno: ")) return text;
        }
        return null;
    }

    /** Searches Dra. Méndez, picks her next slot and confirms it: the wizard, at the phone check that follows. */
    private FragmentActivity confirmNextSlotOfMendez(Activity agenda) {
        FragmentActivity wizard = (FragmentActivity) searchMendez(agenda);
        String offered = nextOffered(wizard);
        // Same cut as in the booking test: the HH:mm before ' hs' at the end of the card text is
        // the time tapped.
        tap(wizard.getWindow().getDecorView(), offered.substring(offered.length() - 8, offered.length() - 3));
        click(wizard, R.id.tv_confirm);
        return wizard;
    }

    /** Picks the slot at that time on the doctor's card, confirms, and goes back to the refreshed agenda. */
    private static void book(Activity agenda, Activity wizard, String time) {
        tap(wizard.getWindow().getDecorView(), time);
        click(wizard, R.id.tv_confirm);
        // Confirming finishes the wizard only once the booking is accepted; its result goes back
        // to the agenda, which reloads, and the last layout binds the new rows for reading.
        WebServiceRule.await(wizard::isFinishing);
        returnTo(agenda, wizard);
        WebServiceRule.await(() -> !refreshing(agenda));
        layout(agenda.getWindow().getDecorView());
    }

    /** Hands the result of a finished screen back to the screen that started it, as Android does. */
    private static void returnTo(Activity caller, Activity finished) {
        // The finished screen's starting intent, result code and result intent are passed, so the
        // caller's onActivityResult sees what the finished screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        WebServiceRule.idle();
    }

    private static void enterDocCode(String code) {
        // Found as the latest Dialog Robolectric saw shown, not through a fragment tag.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.doc_code)).setText(code);
        dialog.findViewById(R.id.dialog_accept).performClick();
        WebServiceRule.idle();
    }

    private JsonObject row(String table, String field, int value) {
        // Returns the first row whose field equals the value; throws AssertionError naming field,
        // value and table when none does.
        for (JsonElement e : ws.server.table(table)) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + field + " " + value + " in " + table);
    }

    /** The window of the dialog fragment shown with that tag. */
    private static View dialog(Activity activity, String tag) {
        // Waits until a fragment with the tag is added, then returns the decor view of its
        // dialog's window so views inside the dialog can be found.
        WebServiceRule.await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getDialog().getWindow().getDecorView();
    }

    private static void awaitText(Activity activity, String text) {
        try {
            WebServiceRule.await(() -> {
                // Each poll lays out again, since rows bound after new data exist only after a
                // layout.
                layout(activity.getWindow().getDecorView());
                return Screens.texts(activity).contains(text);
            });
        } catch (AssertionError e) {
            // The failure names the missing text and lists every text shown, keeping the original
            // error as its cause.
            throw new AssertionError("\"" + text + "\" not shown: " + Screens.texts(activity), e);
        }
    }

    private static void click(Activity activity, int id) {
        // Lays out before finding the view, so a view inside a list row is bound and can be found.
        layout(activity.getWindow().getDecorView());
        activity.findViewById(id).performClick();
        WebServiceRule.idle();
    }

    /** Taps the shown view with that text (or the nearest clickable view holding it), as a finger would. */
    private static void tap(View root, String text) {
        layout(root);
        View view = Screens.findExact(root, text);
        // Climbs from the view with the text to the nearest parent with a click listener; if none
        // is found up to the root, the root itself is clicked.
        if (view == null) throw new AssertionError("nothing shows \"" + text + "\"");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        WebServiceRule.idle();
    }

    /** Lays the window out as the screen would, so that lists bind the rows they show. */
    private static void layout(View root) {
        // Measures at exactly 1080 by 1920 pixels and places the root at the top left; a
        // RecyclerView binds only the rows fitting that height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
