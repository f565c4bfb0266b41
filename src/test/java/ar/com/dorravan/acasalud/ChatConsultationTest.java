package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ar.com.dorravan.acasalud.activities.SplashActivity;
import ar.com.dorravan.doc24commons.activities.AddChatConsultationActivity;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.activities.ElectronicPaymentActivity;
import ar.com.dorravan.doc24commons.activities.PostAttachmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.Chats;
import server.Payments;

@RunWith(AppTestRunner.class)
public class ChatConsultationTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    // ---------------------------------------------------------------------------------------------------------
    // requesting a chat
    // ---------------------------------------------------------------------------------------------------------

    @Test
    public void aFreeChatWithADoctorOpensItsConversation() {
        Activity add = request("Tomás Pérez", "Pediatría");
        tap(searchDialog(add), "Buscar");
        tap(add, "Dr. Martín Sosa");
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Dr. Martín Sosa", "Tomás Pérez", "Pediatría", "$ 0.0")));

        tap(add, "Confirmar");
        WebServiceRule.await(add::isFinishing);
        Activity chat = Screens.next(add);

        assertTrue(chat instanceof ChatConsultationDetailActivity);
        WebServiceRule.await(() -> Screens.texts(chat).contains("Dr. Martín Sosa"));
        assertEquals("A", Chats.state(ws.server, ChatConsultationDetailActivity.CHAT.chatId));
    }

    @Test
    public void aPaidChatOpensOnlyOnceItsPaymentIsApproved() {
        Activity add = request("Ana Gómez", "Clínica médica");
        tap(searchDialog(add), "Buscar");
        tap(add, "Dr. Pablo Giménez");
        assertTrue(Screens.texts(add).contains("$ 1200.0"));
        tap(add, "Confirmar");
        WebServiceRule.await(add::isFinishing);
        Activity payment = Screens.next(add);
        assertTrue(payment instanceof ElectronicPaymentActivity);
        int chatId = ElectronicPaymentActivity.CONSULTATION.id;
        assertEquals("P", Chats.state(ws.server, chatId));

        assertTrue(Screens.texts(payment).contains("$1200.0"));

        tap(payment, "Ya pagué: verificar el pago");
        WebServiceRule.await(() -> Screens.texts(payment).contains(
                "Todavía no recibimos la confirmación del pago. Esperá unos minutos y volvé a intentar."));
        assertFalse(payment.isFinishing());
        assertEquals("P", Chats.state(ws.server, chatId));

        tap(payment, "Continuar con el pago");
        WebView page = payment.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Payments.markPaid(ws.server, Payments.waiting(ws.server).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        WebServiceRule.await(payment::isFinishing);
        Activity chat = Screens.next(payment);
        assertTrue(chat instanceof ChatConsultationDetailActivity);
        WebServiceRule.await(() -> Screens.texts(chat).contains("Dr. Pablo Giménez"));
        assertEquals("A", Chats.state(ws.server, chatId));
    }

    // ---------------------------------------------------------------------------------------------------------
    // the conversation
    // ---------------------------------------------------------------------------------------------------------

    @Test
    public void aMessageSentIsListedWithTheDoctorsReply() {
        Activity chat = conversation();
        int chatId = ChatConsultationDetailActivity.CHAT.chatId;

        ((EditText) chat.findViewById(R.id.txt_message)).setText("Tomás tiene fiebre desde ayer");
        chat.findViewById(R.id.sendBtt).performClick();
        WebServiceRule.await(() -> posts(chat).contains("Tomás tiene fiebre desde ayer"));
        assertEquals("", ((EditText) chat.findViewById(R.id.txt_message)).getText().toString());

        Chats.doctorReplies(ws.server, chatId, "¿Cuánta fiebre tiene?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        WebServiceRule.await(() -> posts(chat).contains("¿Cuánta fiebre tiene?"));
        assertTrue(posts(chat).indexOf("Tomás tiene fiebre desde ayer") < posts(chat).indexOf("¿Cuánta fiebre tiene?"));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Activity chat = conversation();

        ((EditText) chat.findViewById(R.id.txt_message)).setText("   ");
        chat.findViewById(R.id.sendBtt).performClick();

        assertTrue(chat.findViewById(R.id.sendBtt).isEnabled());
        WebServiceRule.idle();
        assertEquals(Arrays.asList(), posts(chat));
        assertEquals(Arrays.asList(), Chats.posts(ws.server, ChatConsultationDetailActivity.CHAT.chatId));
    }

    @Test
    public void anImageAttachedIsListedAndOpens() throws Exception {
        Activity chat = conversation();
        openAttach(chat);
        pickFromGallery(chat, R.id.galleryBtt);
        ImageView preview = chat.findViewById(R.id.picPreview);
        WebServiceRule.await(() -> preview.getDrawable() != null);

        ((EditText) chat.findViewById(R.id.picDesc)).setText("Foto de la erupción");
        chat.findViewById(R.id.attachBtt).performClick();
        WebServiceRule.await(() -> posts(chat).contains("Foto de la erupción"));
        assertTrue(Screens.texts(chat).contains("El archivo se adjuntó correctamente"));
        assertEquals(Arrays.asList("Foto de la erupción"), Chats.posts(ws.server, ChatConsultationDetailActivity.CHAT.chatId));

        View attachment = chat.findViewById(R.id.postList).findViewById(R.id.cameraBtt);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        attachment.performClick();
        Activity opened = Screens.next(chat);
        assertTrue(opened instanceof PostAttachmentActivity);
        assertTrue(Screens.texts(opened).containsAll(Arrays.asList("Foto de la erupción", "Dr. Martín Sosa")));
        // Picasso hands its results over after a delay of the clock, which only the test moves on
        WebServiceRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return opened.findViewById(R.id.progressBar).getVisibility() == View.GONE;
        });
        assertTrue(((ImageView) opened.findViewById(R.id.picPreview)).getDrawable() != null);
    }

    // ---------------------------------------------------------------------------------------------------------
    // helpers

    /** Taps the conversation's attach icon: the attach drawer slides in. */
    private static void openAttach(Activity chat) {
        chat.findViewById(R.id.rightBarIcon).performClick();
        DrawerLayout drawer = chat.findViewById(R.id.drawerLayout);
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(Gravity.END); frame++) {
            // the frames of the slide (Robolectric draws none)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    /** Taps the picker of the attach drawer and answers the gallery it opens with a picture of the phone. */
    private static void pickFromGallery(Activity chat, int picker) throws Exception {
        IntentFilter gallery = new IntentFilter(Intent.ACTION_GET_CONTENT);
        gallery.addCategory(Intent.CATEGORY_DEFAULT);
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.addDataType("image/*");
        ComponentName galleryApp = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(galleryApp);
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(galleryApp, gallery);

        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        chat.findViewById(picker).performClick();
        Intent picking = shadowOf(chat).peekNextStartedActivityForResult().intent;
        File picture = new File(chat.getExternalFilesDir(null), "erupcion.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        WebServiceRule.idle();
    }

    /** A free chat of Tomás with Dr. Sosa, requested from the app's start: its conversation once loaded. */
    private Activity conversation() {
        Activity add = request("Tomás Pérez", "Pediatría");
        tap(searchDialog(add), "Buscar");
        tap(add, "Dr. Martín Sosa");
        tap(add, "Confirmar");
        WebServiceRule.await(add::isFinishing);
        Activity chat = Screens.next(add);
        WebServiceRule.await(() -> Screens.texts(chat).contains("Dr. Martín Sosa"));
        return chat;
    }
    // ---------------------------------------------------------------------------------------------------------

    /** Launches the app, logs Ana in, opens the chat request from Main and picks the patient and specialty. */
    private Activity request(String patient, String specialty) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity login = Screens.next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
        ((EditText) login.findViewById(R.id.userEditText)).setText("ana.gomez@example.com");
        ((EditText) login.findViewById(R.id.passEditText)).setText("Salud2024!");
        login.findViewById(R.id.enterBtt).performClick();
        WebServiceRule.await(login::isFinishing);
        Activity main = Screens.next(login);
        main.findViewById(R.id.chatConsultationBtt).performClick();
        Activity add = Screens.next(main);
        tap(add, patient);
        tap(add, specialty);
        return add;
    }

    /** The doctor search that the list of doctors opens over itself. */
    private static View searchDialog(Activity add) {
        DialogFragment search = (DialogFragment) ((FragmentActivity) add).getSupportFragmentManager()
                .findFragmentByTag("search_dialog");
        Dialog dialog = search.getDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that shows the text (once it shows), as a finger would: its clickable container gets the click. */
    private static void tap(View window, String text) {
        WebServiceRule.await(() -> find(window, text) != null);
        View view = find(window, text);
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) throw new AssertionError("nothing to tap on " + text);
            view = (View) view.getParent();
        }
        view.performClick();
        WebServiceRule.idle();
    }

    /** The texts that the conversation's list of posts shows. */
    private static List<String> posts(Activity chat) {
        List<String> texts = new ArrayList<>();
        collect(chat.findViewById(R.id.postList), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
