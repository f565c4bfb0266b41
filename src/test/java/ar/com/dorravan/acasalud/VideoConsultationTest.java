/*
 * Drives the on-demand video consultation end to end under Robolectric and asserts on what the app
 * sends to the test's web service. The helpers build on one another: main, causeStep,
 * toPaymentStep, confirmCovered, waitingRoom, ringing, inCall. Each test starts from the deepest
 * one it needs and follows each next screen through Screens.next. The test also plays the doctor:
 * it grants or cancels access on ws.server and joins the call's OpenTok session in doctorJoins.
 * App time passes only through await, letTimePass and tap, which idle the main looper. setUp
 * records every created activity in screens so that tearDown can destroy the ones still alive.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.CallTestActivity;
import ar.com.dorravan.doc24commons.activities.IncomingCallActivity;
import ar.com.dorravan.doc24commons.activities.VcCanceledForRetriesActivity;
import ar.com.dorravan.doc24commons.activities.VideoCallActivity;
import ar.com.dorravan.doc24commons.activities.VideoPollOptionsActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;

import com.google.gson.JsonObject;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Consultations;
import server.Payments;

/**
 * The on-demand video consultation from Main's entry: the request, the waiting room, the doctor's call, the call
 * test, the call on the OpenTok stand-in and the poll; the doctor is this test, through the stand-ins.
 */
@RunWith(AppTestRunner.class)
public class VideoConsultationTest {

    /**
     * Used as the name of the doctor's publisher in doctorJoins, and as text that the ringing room
     * and the call are expected to show.
     */
    private static final String DOCTOR = "Dra. Sofía Herrera";

    /**
     * ws.server is read and changed directly: find looks up stored records, and the Consultations
     * and Payments helpers move a consultation or payment along as the doctor or payment side
     * would.
     */
    @Rule
    public WebServiceRule ws = new WebServiceRule();

    /** The consultation the user requested. */
    private int consultationId;

    /** The screens this test started, ended with it as Android ends them with the app's process. */
    private final List<Activity> screens = new ArrayList<>();

    /**
     * Runs before each test, so every test starts with the choreographer paused, the permissions
     * granted, a WiFi network and an empty screens list.
     */
    @Before
    public void setUp() {
        // the waiting room animates without end: the app's clock only runs while the test lets time pass
        ShadowChoreographer.setPaused(true);
        // Every activity the app creates, including ones the test builds itself with Robolectric,
        // passes through these callbacks.
        Application app = RuntimeEnvironment.getApplication();
        // Only onActivityCreated does anything; the other callbacks are empty because the
        // interface requires them.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // Creation order is kept, so tearDown destroys the screens in the order they were
                // made.
                screens.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // With these granted, tapping the call test goes straight on; the permission test denies
        // them again for its own run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // a user on WiFi (Robolectric's default network is EDGE, too slow for a call)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments build a connected WiFi NetworkInfo whose availability flag is true, so the
        // app sees a usable WiFi connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        // the waiting room's timer runs on its own thread until the screen is destroyed
        for (Activity screen : screens) {
            // Skips screens that the app already finished and destroyed; calling onDestroy a
            // second time would run their cleanup twice.
            if (!screen.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
        // The audio device is set through a static method, so it is cleared here to keep the next
        // test from starting with this test's device.
        AudioDeviceManager.setAudioDevice(null);
    }

    /**
     * The stored consultation must reflect the request made in confirmCovered: the specialty, the
     * cause, the answers and the coverage that was chosen.
     */
    @Test
    public void aCoveredConsultationReachesTheWaitingRoomAndIsStored() {
        // At this point confirmCovered has already set consultationId to the consultation now in
        // the waiting room.
        Activity room = waitingRoom();

        // Waiting for a text the room shows gives its startup requests time to reach the server
        // before the records are read.
        awaitText(room, "Revisá tu conexión");
        JsonObject stored = ws.server.find("consultations", "id_consulta_virtual", consultationId);
        assertTrue(Consultations.inWaitingRoom(ws.server).contains(consultationId));
        assertEquals(1001, stored.get("id_persona").getAsInt());
        assertEquals("Clínica médica", stored.get("especialidad").getAsString());
        assertEquals("Fiebre", stored.get("motivo").getAsString());
        // Three answers: clickAll in toPaymentStep answered every question of the Fiebre cause
        // with no, and there are three of them.
        assertEquals(3, stored.getAsJsonArray("respuestas").size());
        assertEquals("ACA Salud", stored.get("forma_pago").getAsString());

        // the first consultation asks to confirm the contact data, with the account's phone filled in
        await(() -> dialog(room, "contact_confirm") != null);
        // The dialog's window, looked up again now that the await has seen it exist.
        View contact = dialog(room, "contact_confirm");
        assertEquals("1145678901", ((EditText) contact.findViewById(R.id.etContactConfirmPhone)).getText().toString());
        // Confirming sends the phone, and the next line waits until the server has marked the user
        // as confirmed.
        tap(contact.findViewById(R.id.btnContactConfirm));
        await(() -> ws.server.find("users", "id_usuario", 101).has("contacto_confirmado"));
        // The server keeps the phone with a prefix in front of the digits that the dialog showed.
        assertEquals("541145678901", ws.server.find("users", "id_usuario", 101).get("telefono_movil").getAsString());
    }

    /**
     * Follows the whole path after the doctor calls: room, call test, call, then chat both ways
     * and a change of audio output.
     */
    @Test
    public void theDoctorsCallLeadsThroughTheCallTestIntoTheCall() {
        Activity room = ringing();
        assertTrue(Screens.texts(room).contains(DOCTOR));
        assertTrue(Screens.texts(room).contains("¡El profesional te está esperando! Ya podés ingresar a la consulta."));

        // The room only finishes after the tap, and it finishes before the call test appears; the
        // call test then finishes on its own and starts the call.
        tap(room.findViewById(R.id.test_bt));
        await(room::isFinishing);
        Activity test = Screens.next(room);
        assertTrue(test instanceof CallTestActivity);
        await(test::isFinishing);
        Activity call = Screens.next(test);
        assertTrue(call instanceof VideoCallActivity);
        JsonObject attention = ws.server.find("vc_attentions", "id_consulta_virtual", consultationId);
        // Entering the call records the patient's entry time on the attention.
        assertTrue(attention.has("fecha_ingreso_paciente"));

        List<String> seen = new ArrayList<>();
        // The doctor connects only after the call screen exists, so the patient's stream is
        // already published or about to be.
        Session doctor = doctorJoins(call, seen);
        // The app publishes its stream under the name publisher; the doctor's listener records it
        // as "stream publisher".
        await(() -> seen.contains("stream publisher"));
        assertTrue(Screens.texts(call).contains(DOCTOR));

        // Chat goes in both directions: the doctor's signal must show on the call screen, and the
        // patient's message must reach the doctor's listener as a chat signal.
        doctor.sendSignal(VideoCallActivity.SIGNAL_TYPE_CHAT, "Hola Ana, ¿cómo te sentís?");
        awaitText(call, "Hola Ana, ¿cómo te sentís?");
        ((EditText) call.findViewById(R.id.txt_message)).setText("Tengo fiebre desde ayer");
        tap(call.findViewById(R.id.btn_send));
        await(() -> seen.contains("chat Tengo fiebre desde ayer"));
        awaitText(call, "Tengo fiebre desde ayer");

        // the sound goes to the earpiece when the user picks it among the audio outputs
        tap(call.findViewById(R.id.btn_more));
        clickInDialog(call, "options_fragment_dialog", "Salida de audio");
        clickInDialog(call, "audio_options_fragment_dialog", "Auriculares");
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        // With the earpiece picked, the speakerphone must be off.
        assertFalse(audio.isSpeakerphoneOn());
    }

    /**
     * Hanging up ends the attention, then the poll's answers and the platform rating are stored
     * separately.
     */
    @Test
    public void endingTheCallSendsThePollAndTheRating() {
        Activity call = inCall();
        doctorJoins(call, new ArrayList<>());
        // The hang-up button is awaited until it is enabled before it is tapped.
        await(() -> call.findViewById(R.id.hangupBtt).isEnabled());

        tap(call.findViewById(R.id.hangupBtt));
        // The finish dialog asks for confirmation; only Aceptar lets the call screen finish and
        // start the poll.
        clickInDialog(call, "finish_dialog", "Aceptar");
        await(call::isFinishing);
        Activity poll = Screens.next(call);
        assertTrue(poll instanceof VideoPollOptionsActivity);
        awaitText(poll, "¿Pudo resolver el motivo de su consulta?");
        // Checks the first option of every radio group in the poll; the assertion below expects
        // that option of the first question to be Sí.
        for (RadioGroup group : radioGroups(poll.getWindow().getDecorView())) group.check(group.getChildAt(0).getId());
        // The star is looked up inside platformRateOptions, so the tap reaches the platform rating
        // and not some other rating.
        tap(poll.findViewById(R.id.platformRateOptions).findViewById(R.id.star5));
        tap(poll.findViewById(R.id.btnAnswer));
        await(poll::isFinishing);

        JsonObject attention = ws.server.find("vc_attentions", "id_consulta_virtual", consultationId);
        // After the poll is sent, the attention's state must be F.
        assertEquals("F", attention.get("estado_atencion").getAsString());
        assertEquals(5, attention.getAsJsonObject("calificacion").get("calificacion_plataforma").getAsInt());
        JsonObject answers = ws.server.find("poll_answers", "id_consulta_virtual", consultationId);
        assertEquals("Sí", answers.getAsJsonArray("respuestas").get(0).getAsJsonObject().get("respuesta").getAsString());
    }

    /**
     * Going back from the causes must reload them for the newly chosen specialty, not keep the
     * earlier list.
     */
    @Test
    public void anotherSpecialtyChosenAfterGoingBackListsItsOwnCauses() {
        Activity add = causeStep();
        // Back moves the request screen one step back to the specialties; it does not finish the
        // screen.
        add.onBackPressed();
        awaitText(add, "Dermatología");
        click(add.getWindow().getDecorView(), "Dermatología");
        awaitText(add, "Acné");
        assertFalse(Screens.texts(add).contains("Fiebre"));
    }

    /**
     * The room asks for the denied permissions; the test grants them and replies as the system
     * would, and the room then goes on to the call test.
     */
    @Test
    public void answeringWithoutCameraAndMicrophoneGoesOnOnceTheUserAllowsThem() {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS};
        // Undoes the grant made in setUp, so the room must request the permissions first.
        shadowOf(app).denyPermissions(permissions);
        Activity room = ringing();

        tap(room.findViewById(R.id.test_bt));
        // The request the room made when the test button was tapped; its code and list are handed
        // back unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(room).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length]; // each PERMISSION_GRANTED (0)
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        await(room::isFinishing);
        assertTrue(Screens.next(room) instanceof CallTestActivity);
    }

    /**
     * The call test must still reach the call when the system destroys it and builds it again from
     * its saved state.
     */
    @Test
    public void theCallTestRecreatedByTheSystemStillLeadsIntoTheCall() {
        Activity room = ringing();
        tap(room.findViewById(R.id.test_bt));
        await(room::isFinishing);
        // Reads the intent the room started, so both call test instances get the same extras.
        Intent intent = shadowOf(room).getNextStartedActivity();
        Bundle state = new Bundle();
        // the system ends the screen without finishing it (as when the device turns) and makes it again
        Robolectric.buildActivity(CallTestActivity.class, intent).setup().pause().stop().saveInstanceState(state).destroy();
        // The second instance is restored from that state; it must finish on its own and start the
        // call.
        Activity test = Robolectric.buildActivity(CallTestActivity.class, intent).setup(state).get();
        await(test::isFinishing);
        assertTrue(Screens.next(test) instanceof VideoCallActivity);
    }

    /**
     * Back in the waiting room offers a cancel dialog with a cause, a comment and a rating; all
     * three must be stored on the consultation.
     */
    @Test
    public void cancellingInTheWaitingRoomWithACause() {
        Activity room = waitingRoom();

        room.onBackPressed();
        await(() -> dialog(room, "cause_cancel") != null);
        View cancel = dialog(room, "cause_cancel");
        ((Spinner) cancel.findViewById(R.id.spCancelConsultationCause)).setSelection(2);
        ((EditText) cancel.findViewById(R.id.etDetailCancelConsultation)).setText("Me siento mejor");
        // The fourth star of experienceRate, stored as a rating of 4.
        tap(cancel.findViewById(R.id.experienceRate).findViewById(R.id.star4));
        tap(cancel.findViewById(R.id.btnConfirmCancelConsultation));
        await(room::isFinishing);

        JsonObject stored = ws.server.find("consultations", "id_consulta_virtual", consultationId);
        assertEquals("C", stored.get("estado").getAsString());
        JsonObject cause = stored.getAsJsonObject("cancelacion");
        // The spinner item at position 2 is expected to be this cause.
        assertEquals("Ya no necesito la consulta", cause.get("motivo").getAsString());
        assertEquals("Me siento mejor", cause.get("comentario").getAsString());
        assertEquals(4, cause.get("calificacion").getAsInt());
        // Once cancelled, the consultation must leave the waiting room list.
        assertFalse(Consultations.inWaitingRoom(ws.server).contains(consultationId));
    }

    /**
     * An electronic payment reaches the waiting room only after the server marks it paid.
     */
    @Test
    public void anElectronicPaymentReachesTheWaitingRoomOnlyOncePaid() {
        Activity add = toPaymentStep();
        // type2 picks the electronic payment, whose cost must be shown before confirming.
        tap(add.findViewById(R.id.type2));
        awaitText(add, "$4500.0");
        tap(add.findViewById(R.id.confirmBtt));
        // Confirming swaps the confirm button for the pay button.
        await(() -> add.findViewById(R.id.payBtt).isShown());
        assertFalse(add.findViewById(R.id.confirmBtt).isShown());

        tap(add.findViewById(R.id.payBtt));
        WebView page = add.findViewById(R.id.webView);
        // The server lists one waiting payment, the one just created; its reference must end the
        // loaded URL.
        String reference = Payments.waiting(ws.server).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pago/" + reference));
        // The shadow WebView loads nothing, so the page-finished callback, which starts the
        // checks, is called by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        // the page checks the payment every 15 seconds: unpaid, the user stays on it
        letTimePass(Duration.ofSeconds(16));
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());

        // After markPaid, the next check within 16 seconds lets the screen finish and start the
        // waiting room.
        Payments.markPaid(ws.server, reference);
        letTimePass(Duration.ofSeconds(16));
        await(add::isFinishing);
        Activity room = Screens.next(add);
        assertTrue(room instanceof WaitingRoomActivity);
        // the room asks to confirm the contact data once the country codes come back
        await(() -> dialog(room, "contact_confirm") != null);
    }

    /**
     * A rejected voucher code is cleared and the payment choice stays; an accepted code brings the
     * cost to zero and lets the consultation be confirmed.
     */
    @Test
    public void aVoucherPaysTheConsultationOnlyWhenTheServiceAcceptsItsCode() {
        Activity add = toPaymentStep();
        View root = add.getWindow().getDecorView();
        EditText code = add.findViewById(R.id.codeET);
        code.setText("INVIERNO2023");
        // The code is sent only when the Validar voucher button is clicked.
        click(root, "Validar voucher");
        awaitText(add, "El código del voucher no es válido");
        // The rejected code is erased from the field and the type1 choice is still shown.
        assertEquals("", code.getText().toString());
        assertTrue(add.findViewById(R.id.type1).isShown());

        code.setText("EMPRESA50");
        click(root, "Validar voucher");
        // An accepted code shows a cost of $0.0 before confirming.
        awaitText(add, "$0.0");
        assertTrue(Screens.texts(add).contains("Voucher"));
        tap(add.findViewById(R.id.confirmBtt));
        await(add::isFinishing);
        Activity room = Screens.next(add);
        assertTrue(room instanceof WaitingRoomActivity);
        await(() -> dialog(room, "contact_confirm") != null);
        // consultationId is not set on this path, so the id is read from the first entry of the
        // waiting-room list.
        JsonObject stored = ws.server.find("consultations", "id_consulta_virtual", Consultations.inWaitingRoom(ws.server).get(0));
        // The server stores the code under the vaucher key, and the consultation's value as 0.
        assertEquals("EMPRESA50", stored.get("vaucher").getAsString());
        assertEquals(0.0, stored.get("valor_consulta").getAsDouble(), 0);
    }

    /**
     * A picture taken in the call's attach drawer is uploaded with its description and then listed
     * when the drawer is opened again.
     */
    @Test
    public void aPictureTakenDuringTheCallIsAttachedAndListed() {
        Activity call = inCall();
        doctorJoins(call, new ArrayList<>());
        await(() -> call.findViewById(R.id.hangupBtt).isEnabled());

        openAttachments(call);
        tap(call.findViewById(R.id.cameraBtt));
        // The camera button shows pseudoCameraView; retakeBtt then leads to a bitmap in the
        // preview.
        assertTrue(call.findViewById(R.id.pseudoCameraView).isShown());
        tap(call.findViewById(R.id.retakeBtt));
        ImageView preview = call.findViewById(R.id.picPreview);
        await(() -> preview.getDrawable() instanceof BitmapDrawable);
        EditText description = call.findViewById(R.id.picDesc);
        description.setText("Foto de la garganta");
        // Attaching uploads the picture with its description and closes the drawer.
        tap(call.findViewById(R.id.attachBtt));
        awaitText(call, "El archivo se adjuntó correctamente");

        // the drawer closed; opened again, it lists the attachment that the service has
        openAttachments(call);
        awaitText(call, "Foto de la garganta");
        // After the upload the description field is left empty.
        assertEquals("", description.getText().toString());
        JsonObject upload = ws.server.find("vc_uploads", "detalle", "Foto de la garganta");
        assertEquals("IMG", upload.get("tipo_archivo").getAsString());
        // The upload must belong to the attention of this consultation.
        assertEquals(ws.server.find("vc_attentions", "id_consulta_virtual", consultationId).get("id_atencion").getAsInt(),
                upload.get("id_atencion").getAsInt());
    }

    /**
     * With the phone locked, the call notification's full-screen intent opens the incoming call
     * screen; swiping its button leads into the ringing waiting room.
     */
    @Test
    public void theFullScreenCallNotificationOpensTheIncomingCallAndThenTheWaitingRoom() {
        ringing();
        // the phone is locked, as when the full-screen notification shows
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Locking the keyguard makes the incoming call screen act as it does over a locked phone.
        shadowOf(keyguard).setKeyguardLocked(true);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted when the doctor called in ringing; its full-screen intent must
        // point to IncomingCallActivity.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The intent that the shadow PendingIntent saved; building the screen from it gives it the
        // same extras the system would.
        Intent fullScreen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(IncomingCallActivity.class.getName(), fullScreen.getComponent().getClassName());

        Activity incoming = Robolectric.buildActivity(IncomingCallActivity.class, fullScreen).setup().get();
        assertTrue(Screens.texts(incoming).contains("El profesional te está llamando"));
        View swipe = incoming.findViewById(R.id.swipe_button);
        // A press at y 10, then a move to y -100 ten milliseconds later: an upward drag of 110
        // pixels on the swipe button.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, -100, 0));
        // The move alone finishes the incoming screen, with no wait.
        assertTrue(incoming.isFinishing());
        Activity room = Screens.next(incoming);
        assertTrue(room instanceof WaitingRoomActivity);
        await(() -> room.findViewById(R.id.test_bt).isShown());
        assertTrue(Screens.texts(room).contains(DOCTOR));
    }

    /**
     * After two unanswered calls, a third one cancelled before the patient answers leads the room
     * to the cancelled-for-retries screen, and the server stores the consultation as cancelled.
     */
    @Test
    public void aThirdUnansweredCallCancelsTheConsultationForRetries() {
        // confirmCovered leaves the request screen finishing; the room is only taken from it after
        // the server state below is set.
        Activity add = confirmCovered();
        // the doctor called twice and the patient did not answer
        for (int i = 0; i < 2; i++) {
            Consultations.giveAccess(ws.server, consultationId);
            Consultations.cancelCall(ws.server, consultationId);
        }
        // The third call: access is granted and the room waits until it shows the test button.
        Consultations.giveAccess(ws.server, consultationId);
        Activity room = Screens.next(add);
        await(() -> room.findViewById(R.id.test_bt).isShown());
        // The third call is cancelled on the server while the room still shows it as ringing.
        Consultations.cancelCall(ws.server, consultationId);

        tap(room.findViewById(R.id.test_bt));
        await(room::isFinishing);
        // The room may start more than one screen here, so the one of this class is picked among
        // them.
        Activity canceled = startedScreen(room, VcCanceledForRetriesActivity.class);
        assertTrue(Screens.texts(canceled).contains("Tu consulta fue cancelada."));
        assertEquals("C", ws.server.find("consultations", "id_consulta_virtual", consultationId).get("estado").getAsString());
    }

    // ---------------------------------------------------------------------------------------------------------

    /** Launches the app and logs Ana in, letting the call's timers run meanwhile: Main. */
    private static Activity main() {
        // Logs in with the test account; Main is the screen that login starts once it finishes.
        Activity login = Screens.launch();
        Screens.enter(login, "ana.gomez@example.com", "Salud2024!");
        await(login::isFinishing);
        return Screens.next(login);
    }

    /** From Main: the request for Ana herself in Clínica médica, at its causes. */
    private static Activity causeStep() {
        // Every path starts from a new login, so main is not kept between helpers.
        Activity main = main();
        tap(main.findViewById(R.id.videoConsultationBtt));
        Activity add = Screens.next(main);
        assertTrue(add instanceof AddConsultationActivity);
        View root = add.getWindow().getDecorView();
        // Each item is awaited before it is clicked, because the list is filled from the server's
        // answer.
        awaitText(add, "Ana Gómez");
        click(root, "Ana Gómez");
        awaitText(add, "Clínica médica");
        click(root, "Clínica médica");
        awaitText(add, "Fiebre");
        return add;
    }

    /** From Main: Ana for herself, Clínica médica, fever answering no to its questions; the payment step. */
    private Activity toPaymentStep() {
        // Builds on causeStep, which leaves the request at its causes.
        Activity add = causeStep();
        View root = add.getWindow().getDecorView();
        click(root, "Fiebre");
        awaitText(add, "¿Tiene dificultad para respirar?");
        // Clicks every noAnswer view in the screen, so each question is answered no whatever their
        // count.
        clickAll(root, R.id.noAnswer);
        tap(add.findViewById(R.id.nextText));
        // The payment step is ready once its type1 choice exists.
        await(() -> add.findViewById(R.id.type1) != null);
        return add;
    }

    /** The request paid by the health insurance, confirmed: the request screen has started the waiting room. */
    private Activity confirmCovered() {
        Activity add = toPaymentStep();
        // type1 is coverage by health insurance; its list of insurers is filled from the service.
        tap(add.findViewById(R.id.type1));
        await(() -> Screens.findExact(add.findViewById(R.id.insuranceList), "ACA Salud") != null);
        click(add.findViewById(R.id.insuranceList), "ACA Salud");
        // covered: no cost to show once the service answered it
        await(() -> add.findViewById(R.id.confirmBtt) != null && !add.findViewById(R.id.paymentCostValue).isShown());
        tap(add.findViewById(R.id.confirmBtt));
        await(add::isFinishing);
        // The newly confirmed request is taken to be the first consultation that the server lists
        // in the waiting room.
        consultationId = Consultations.inWaitingRoom(ws.server).get(0);
        return add;
    }

    /**
     * The request screen starts the waiting room when it finishes after the confirmation.
     */
    private Activity waitingRoom() {
        Activity room = Screens.next(confirmCovered());
        assertTrue(room instanceof WaitingRoomActivity);
        return room;
    }

    /** In the waiting room when the doctor calls. */
    private Activity ringing() {
        Activity room = waitingRoom();
        // Granting access on the server is the doctor's call; the room shows the test button once
        // it learns of it.
        Consultations.giveAccess(ws.server, consultationId);
        await(() -> room.findViewById(R.id.test_bt).isShown());
        return room;
    }

    /**
     * Passes through the call test, which finishes itself, to reach the call screen.
     */
    private Activity inCall() {
        Activity room = ringing();
        tap(room.findViewById(R.id.test_bt));
        await(room::isFinishing);
        Activity test = Screens.next(room);
        await(test::isFinishing);
        return Screens.next(test);
    }

    /** The doctor joins the call's OpenTok session and publishes; what the doctor's side receives goes to seen. */
    private Session doctorJoins(Activity call, List<String> seen) {
        // The attention holds the OpenTok key, session id and token that the doctor needs to join.
        JsonObject attention = ws.server.find("vc_attentions", "id_consulta_virtual", consultationId);
        Session doctor = new Session.Builder(call, attention.get("tokbox_api_key").getAsString(),
                attention.get("id_session_tokbox").getAsString()).build();
        doctor.setSessionListener(new Session.SessionListener() {
            @Override
            public void onConnected(Session session) {
                // The doctor publishes only after connecting, under the DOCTOR name that the call
                // screen is expected to show.
                session.publish(new Publisher.Builder(call).name(DOCTOR).build());
            }

            @Override
            public void onDisconnected(Session session) {
            }

            @Override
            public void onStreamReceived(Session session, Stream stream) {
                // Each stream the doctor's side receives is recorded as "stream " plus its name.
                seen.add("stream " + stream.getName());
            }

            @Override
            public void onStreamDropped(Session session, Stream stream) {
            }

            @Override
            public void onError(Session session, OpentokError error) {
            }
        });
        doctor.setSignalListener((Session session, String type, String data, Connection from) -> {
            // Signals from the doctor's own connection are skipped, so seen only holds what the
            // patient sent, as "type data".
            if (!from.equals(session.getConnection())) seen.add(type + " " + data);
        });
        // Connecting starts the session; onConnected then publishes.
        doctor.connect(attention.get("token_acceso").getAsString());
        return doctor;
    }

    /** The call's "more" options, "Adjuntar archivos": the attach drawer slides in (Robolectric draws no frames). */
    private static void openAttachments(Activity call) {
        tap(call.findViewById(R.id.btn_more));
        clickInDialog(call, "options_fragment_dialog", "Adjuntar archivos");
        DrawerLayout drawer = call.findViewById(R.id.drawerLayout);
        // At most 60 frames of 16 ms, about a second, each followed by computeScroll so the
        // drawer's slide advances without drawing.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(Gravity.END); frame++) {
            letTimePass(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The drawer must be open at the end side after those frames.
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    /** The screen that the activity started (among several) of that class, started as Android would. */
    private static Activity startedScreen(Activity from, Class<? extends Activity> type) {
        // Drains the queue of started intents; each one that is not of the class asked for is
        // consumed and skipped.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null;
             intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                // Builds the first match up to resumed.
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        // No intent of the class was left in the queue.
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /** Lets the app run (its clock, the web service's answers) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // A wall-clock limit of 60 seconds, not app time, so a condition that never holds fails
        // instead of hanging.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass lets 20 ms of app time pass, then sleeps 5 ms of real time so work on
            // other threads, such as the web service's answers, can reach the looper. A condition
            // that first holds after 50 passes has let 1 second of app time pass.
            letTimePass(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void letTimePass(Duration duration) {
        // Runs the main looper's tasks due within the duration and moves its clock forward by it;
        // with the choreographer paused, frames do not run on their own.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void awaitText(Activity activity, String text) {
        // Same wait as await, but the failure lists the texts shown instead of a bare timeout.
        try {
            await(() -> Screens.texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' in " + Screens.texts(activity));
        }
    }

    /** The window of the dialog fragment shown with that tag, or null. */
    private static View dialog(Activity activity, String tag) {
        // A tag that is not found, a fragment that is not a dialog, or a dialog not yet created
        // all give null.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // The decor view, so texts inside the dialog can be searched for like those in a screen.
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                ? ((DialogFragment) fragment).getDialog().getWindow().getDecorView() : null;
    }

    private static void clickInDialog(Activity activity, String tag, String text) {
        // Waits for both the dialog and the text inside it, since the dialog's content can appear
        // after the dialog.
        await(() -> dialog(activity, tag) != null && Screens.findExact(dialog(activity, tag), text) != null);
        // The dialog is looked up again for the click.
        click(dialog(activity, tag), text);
    }

    /** A tap on the view; the app then runs what the tap queued. */
    private static void tap(View view) {
        // performClick only runs the click listener; the 20 ms that follow let queued work run.
        view.performClick();
        letTimePass(Duration.ofMillis(20));
    }

    /** Clicks the view that shows the text (or its nearest clickable parent). */
    private static void click(View root, String text) {
        // The text must be shown exactly by some view under root.
        View view = Screens.findExact(root, text);
        if (view == null) throw new AssertionError("no '" + text + "'");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    /**
     * Depth first over the whole tree: every view with the id is clicked, including views nested
     * inside others with the same id.
     */
    private static void clickAll(View view, int id) {
        // The view is clicked before its children are searched.
        if (view.getId() == id) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickAll(((ViewGroup) view).getChildAt(i), id);
        }
    }

    /**
     * Collects the radio groups in tree order; it does not look inside a group, so a nested group
     * is not collected.
     */
    private static List<RadioGroup> radioGroups(View view) {
        List<RadioGroup> groups = new ArrayList<>();
        if (view instanceof RadioGroup) {
            groups.add((RadioGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) groups.addAll(radioGroups(((ViewGroup) view).getChildAt(i)));
        }
        return groups;
    }
}
