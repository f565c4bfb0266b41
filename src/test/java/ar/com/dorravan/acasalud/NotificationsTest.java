package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.acasalud.activities.LoginActivity;
import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.acasalud.activities.SplashActivity;
import ar.com.dorravan.acasalud.services.FirebaseNotificationService;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.User;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationController;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Chats;
import server.Consultations;

/** Pushes while the app runs, Main's notifications and Main's offer to resume an ongoing consultation. */
@RunWith(AppTestRunner.class)
public class NotificationsTest {

    /**
     * Both the body of the pushes and the text looked up in the notifications list.
     */
    private static final String REPLY = "El Dr. respondió tu consulta por chat";

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    /** The waiting rooms a test opened: they are closed after it, as their timers would outlive it. */
    private final List<ActivityController<WaitingRoomActivity>> rooms = new ArrayList<>();

    @After
    public void closeWaitingRooms() {
        for (ActivityController<WaitingRoomActivity> room : rooms) {
            // A room the test already destroyed, as in the turned-phone test, is left alone.
            if (!room.get().isDestroyed()) room.pause().stop().destroy();
        }
        // The choreographer's pause outlives the test, so later tests would get no frames without
        // this.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void aChatPushWhileTheAppRunsIsListedMarkedReadWhenOpenedAndOpensItsChat() throws Exception {
        Activity main = main();
        int chat = freeChatForTomas();
        Chats.doctorReplies(ws.server, chat, "Que tome mucho líquido.");
        // A push received in the foreground is listed and counted as unread.
        oneSignalPush(REPLY, chatPush(chat), false);

        main.findViewById(R.id.iconNotification).performClick();
        WebServiceRule.idle();
        assertEquals("1", unread(main));
        Screens.tap(main.getWindow().getDecorView(), REPLY);
        Activity conversation = Screens.next(main);
        assertTrue(conversation instanceof ChatConsultationDetailActivity);
        assertEquals(chat, ChatConsultationDetailActivity.CHAT.chatId);
        WebServiceRule.await(() -> Screens.texts(conversation).contains("Que tome mucho líquido."));
        // Opening the chat marks its notification read, so the bell shows no count, yet it stays
        // listed.
        assertEquals(null, unread(main));
        assertTrue(Screens.texts(main).contains(REPLY));
    }

    @Test
    public void theNotificationsArePagedAndAllCanBeMarkedRead() throws Exception {
        Activity main = main();
        int chat = freeChatForTomas();
        for (int i = 1; i <= 12; i++) oneSignalPush(REPLY + " " + i, chatPush(chat), false);

        main.findViewById(R.id.iconNotification).performClick();
        WebServiceRule.idle();
        RecyclerView list = main.findViewById(R.id.notificationContent);
        // Twelve are unread, but only eleven rows are there before "Ver más" is tapped, and twelve
        // after.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("12", unread(main));
        // Scrolling binds the row holding "Ver más", so it can be found by its text.
        list.scrollToPosition(10);
        WebServiceRule.idle();
        Screens.tap(list, "Ver más");
        assertEquals(12, list.getAdapter().getItemCount());

        Screens.tap(main.getWindow().getDecorView(), "Marcar todas como leídas");
        assertEquals(null, unread(main));
    }

    @Test
    public void tappingAChatPushMarksItReadAndOpensTheApp() throws Exception {
        Activity main = main();
        int chat = freeChatForTomas();
        oneSignalPush(REPLY, chatPush(chat), false);
        // The same push arrives in the foreground and then its notification is tapped.
        oneSignalPush(REPLY, chatPush(chat), true);

        // The tap starts the app afresh at the splash, which goes on to Main.
        Activity splash = Screens.next(null);
        assertTrue(splash instanceof SplashActivity);
        Activity home = Screens.next(splash);
        assertTrue(home instanceof MainActivity);
        // Tapping the notification marked it read.
        assertEquals(null, unread(home));
    }

    @Test
    public void aVideoCallPushInTheWaitingRoomIsReportedStoredAndBringsTheCall() {
        ActivityController<WaitingRoomActivity> room = waitingRoom();
        // The server lets the doctor in and returns the data of the push it sends for it.
        Map<String, String> push = Consultations.giveAccess(ws.server, Consultations.inWaitingRoom(ws.server).get(0));
        // the phone is turned: the screen is made anew and has lost the consultation, which the push hands it
        // unless its own search for the active consultations answers first
        Intent intent = room.getIntent();
        room.pause().stop().destroy();
        // Rebuilt from the same intent, as after a rotation.
        ActivityController<WaitingRoomActivity> again = Robolectric.buildActivity(WaitingRoomActivity.class, intent).setup();
        rooms.add(again);
        WaitingRoomActivity turned = again.get();

        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        // Delivered through the Firebase service; the sender given to the builder plays no part.
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(push).build());
        awaitFrames(() -> Screens.texts(turned).contains("¡El profesional te está esperando! Ya podés ingresar a la consulta."));

        // The app reports receiving the push: exactly one receipt, from the firebase service.
        List<Map<String, String>> receipts = Consultations.pushReceipts(ws.server, Integer.parseInt(push.get("id_notificacion")));
        assertEquals(1, receipts.size());
        assertEquals("firebase", receipts.get(0).get("servicio"));
        // The push is also stored on the device under its consultation.
        assertTrue(CommonApp.controller().getNotifVcIfExist(Integer.parseInt(push.get("id_atencion"))) > 0);
    }

    @Test
    public void mainOffersTheOngoingConsultationAndResumesItInTheWaitingRoom() {
        ActivityController<WaitingRoomActivity> room = waitingRoom();
        // The resumed room holds the consultation that is waiting on the server.
        assertEquals(Consultations.inWaitingRoom(ws.server).get(0).intValue(), WaitingRoomActivity.CONSULTATION.id);
        assertTrue(Screens.texts(room.get()).contains("Videoconsulta"));
    }

    /** Ana, with a consultation in the waiting room, reopens the app and takes Main's offer to resume it. */
    private ActivityController<WaitingRoomActivity> waitingRoom() {
        // The first launch logs in; the consultation is asked for while a session exists.
        main();
        requestCoveredConsultation();
        // Relaunching makes Main look for ongoing consultations and offer the one just requested.
        Activity again = main();
        WebServiceRule.await(() -> Screens.dialogTexts().contains("Tenés una consulta en curso"));
        assertTrue(Screens.dialogTexts().containsAll(List.of("Ana Gómez", "Clínica médica")));
        // the waiting room's animations never end: frames come only when the clock is advanced
        ShadowChoreographer.setPaused(true);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Volver a la sala de espera");
        Intent intent = shadowOf(again).getNextStartedActivity();
        assertEquals(WaitingRoomActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is only recorded when started, so the room is built from it by hand.
        ActivityController<WaitingRoomActivity> room = Robolectric.buildActivity(WaitingRoomActivity.class, intent).setup();
        rooms.add(room);
        // on entering, she confirms how the doctor can reach her
        awaitFrames(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnContactConfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContactConfirm).performClick();
        awaitFrames(() -> !ShadowDialog.getLatestDialog().isShowing());
        return room;
    }

    /**
     * Runs the main looper until the condition holds, letting the clock run a frame at a time: the waiting room
     * animates for ever, so its frames come only as the clock advances (see ShadowChoreographer.setPaused).
     */
    private static void awaitFrames(BooleanSupplier condition) {
        WebServiceRule.await(() -> {
            // 16 ms is about one frame at 60 frames a second.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Launches the app (logging in as Ana when there is no session) and lands on Main. */
    private Activity main() {
        Activity next = Screens.launch();
        if (next instanceof LoginActivity) {
            Activity login = next;
            Screens.enter(login, "ana.gomez@example.com", "Salud2024!");
            WebServiceRule.await(login::isFinishing);
            next = Screens.next(login);
        }
        return next;
    }

    /** The unread count over Main's bell, or null when it shows none. */
    private static String unread(Activity main) {
        TextView count = main.findViewById(R.id.textCount);
        // The count is hidden when nothing is unread.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    /** Ana asks for a covered on-duty video consultation for herself, as the video-consultation wizard sends it. */
    private void requestCoveredConsultation() {
        Consultation consultation = new Consultation();
        consultation.pacientId = 1001;
        consultation.specialtyId = 1;
        consultation.paymentType = "F";
        consultation.paymentTypeId = 2012;
        // A one-element array lets the callback hand back either the error or the result.
        Object[] answer = {null};
        CommonApp.controller().addConsultation(CommonApp.controller().getCurrentUser(), consultation, "ES",
                (e, o) -> answer[0] = e != null ? e : o);
        // Wait for the callback, then fail the test if it brought an error.
        WebServiceRule.await(() -> answer[0] != null);
        if (answer[0] instanceof Exception) throw new AssertionError(answer[0]);
    }

    /** Ana opens a free pediatric chat for Tomás, as the chat wizard sends it; its id. */
    private int freeChatForTomas() {
        User tomas = new User();
        tomas.id_persona = 1002;
        Appointment room = new Appointment();
        room.clinicId = 7102;
        room.specialtyId = 2;
        Object[] answer = {null};
        CommonApp.controller().addChatConsultation(CommonApp.controller().getCurrentUser(), tomas, room,
                (e, o) -> answer[0] = e != null ? e : o);
        WebServiceRule.await(() -> answer[0] != null);
        if (answer[0] instanceof Exception) throw new AssertionError(answer[0]);
        return ((Chat) answer[0]).chatId;
    }

    private static JSONObject chatPush(int chat) throws Exception {
        // The push's data: its type and the chat's id.
        return new JSONObject().put("type", "CH").put("id_consulta_chat", chat);
    }

    /**
     * A OneSignal push arrives while the app is in the foreground (the SDK hands it to the app's foreground
     * handler) or, when opened, the user taps its notification (the SDK hands it to the app's opened handler).
     */
    private static void oneSignalPush(String body, JSONObject data, boolean opened) throws Exception {
        JSONObject payload = new JSONObject().put("alert", body)
                .put("custom", new JSONObject().put("i", UUID.randomUUID().toString()).put("a", data).toString());
        // The constructor is not public, so it is reached by reflection; so are the handlers
        // below.
        Constructor<OSNotification> notification = OSNotification.class.getDeclaredConstructor(JSONObject.class);
        notification.setAccessible(true);
        OSNotification received = notification.newInstance(payload);
        if (opened) {
            Method fire = OneSignal.class.getDeclaredMethod("fireNotificationOpenedHandler", OSNotificationOpenedResult.class);
            fire.setAccessible(true);
            fire.invoke(null, new OSNotificationOpenedResult(received, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        } else {
            Constructor<OSNotificationController> controller = OSNotificationController.class.getDeclaredConstructor(
                    Context.class, OSNotification.class, JSONObject.class, boolean.class, boolean.class, Long.class);
            controller.setAccessible(true);
            Method fire = OneSignal.class.getDeclaredMethod("fireForegroundHandlers", OSNotificationController.class);
            fire.setAccessible(true);
            // The last argument is the time received, in seconds.
            fire.invoke(null, controller.newInstance(RuntimeEnvironment.getApplication(), received, payload, false, false,
                    System.currentTimeMillis() / 1000));
        }
        // Let the handlers and the requests they make finish.
        WebServiceRule.idle();
    }
}
