/*
 * Exercises the chat consultation flow under Robolectric against the WebServiceRule's server:
 * requesting a chat from the main screen or a doctor's profile, paying for it, and exchanging
 * messages and attachments once it is open. Tests reach their screens through the request, payment
 * and conversation helpers, which tap views by their shown text, wait on WebServiceRule.await and
 * take the next started screen from Screens.next. Results are checked both on screen and through
 * server queries such as Chats.state, Chats.posts and Payments.waiting. The static fields
 * ChatConsultationDetailActivity.CHAT and ElectronicPaymentActivity.CONSULTATION give tests the id
 * of the chat just created.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.activities.ElectronicPaymentActivity;
import ar.com.dorravan.doc24commons.activities.PostAttachmentActivity;
import ar.com.dorravan.doc24commons.adapters.PostAdapter;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.Post;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFilter;

import server.Chats;
import server.Payments;

/**
 * Registers StringConstraintFilter for every test here, so any Filter used during them goes
 * through the shadow.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ChatConsultationTest.StringConstraintFilter.class)
public class ChatConsultationTest {

    /** Robolectric's Filter hands the text field's Editable to performFiltering; Android's hands its String. */
    @Implements(Filter.class)
    public static class StringConstraintFilter extends ShadowFilter {
        @Implementation
        @Override
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            // A null constraint stays null; any other is copied into a String before the inherited
            // filtering runs.
            super.filter(constraint == null ? null : constraint.toString(), listener);
        }
    }

    /**
     * JUnit creates the rule anew with each test's instance; Chats and Payments read and change
     * ws.server.
     */
    @Rule
    public WebServiceRule ws = new WebServiceRule();

    // ---------------------------------------------------------------------------------------------------------
    // requesting a chat
    // ---------------------------------------------------------------------------------------------------------

    @Test
    public void aFreeChatWithADoctorOpensItsConversation() {
        Activity chat = conversation();

        assertTrue(chat instanceof ChatConsultationDetailActivity);
        // The conversation helper confirms a free chat, and the server's state for its id must
        // read 'A', the value the paid chat reaches only once paid.
        assertEquals("A", Chats.state(ws.server, ChatConsultationDetailActivity.CHAT.chatId));
    }

    @Test
    public void aPaidChatOpensOnlyOnceItsPaymentIsApproved() {
        // Before any payment the server keeps the chat in state 'P', checked again after the
        // failed check below.
        Activity payment = payment();
        int chatId = ElectronicPaymentActivity.CONSULTATION.id;
        assertEquals("P", Chats.state(ws.server, chatId));
        assertTrue(Screens.texts(payment).contains("$1200.0"));

        // Checking a payment that was never made shows the wait-and-retry text and leaves both the
        // screen and the chat state as they were.
        tap(payment, "Ya pagué: verificar el pago");
        WebServiceRule.await(() -> Screens.texts(payment).contains(
                "Todavía no recibimos la confirmación del pago. Esperá unos minutos y volvé a intentar."));
        assertFalse(payment.isFinishing());
        assertEquals("P", Chats.state(ws.server, chatId));

        tap(payment, "Continuar con el pago");
        // Robolectric's WebView loads no pages, so the test calls the client's onPageFinished
        // itself, with the last URL loaded, as a finished page would.
        WebView page = payment.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Marks the only waiting payment paid, then moves the main looper's clock on 15 seconds so
        // delayed work queued on it runs.
        Payments.markPaid(ws.server, Payments.waiting(ws.server).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The payment screen finishes and opens the conversation, whose doctor's name shows once
        // loaded; the server then reports 'A'.
        WebServiceRule.await(payment::isFinishing);
        Activity chat = Screens.next(payment);
        assertTrue(chat instanceof ChatConsultationDetailActivity);
        WebServiceRule.await(() -> Screens.texts(chat).contains("Dr. Pablo Giménez"));
        assertEquals("A", Chats.state(ws.server, chatId));
    }

    @Test
    public void aRejectedPaymentGoesBackToPayAgain() {
        Activity payment = payment();
        tap(payment, "Continuar con el pago");
        // The waiting payment is rejected instead; after the same 15-second advance the screen
        // offers to pay again and stays open, with the chat still in 'P'.
        Payments.markRejected(ws.server, Payments.waiting(ws.server).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        WebServiceRule.await(() -> Screens.texts(payment).contains("El pago fue rechazado. Probá con otro medio de pago."));
        assertTrue(Screens.texts(payment).contains("Continuar con el pago"));
        assertFalse(payment.isFinishing());
        assertEquals("P", Chats.state(ws.server, ElectronicPaymentActivity.CONSULTATION.id));
    }

    @Test
    public void leavingTheUnpaidChatCancelsIt() {
        Activity payment = payment();
        // The cancel icon asks through a finish_dialog fragment; accepting ends the screen.
        payment.findViewById(R.id.cancelIcon).performClick();
        tap(dialog(payment, "finish_dialog"), "Aceptar");

        WebServiceRule.await(payment::isFinishing);
        // Leaving sets the chat to 'C' on the server and leaves no payment waiting.
        assertEquals("C", Chats.state(ws.server, ElectronicPaymentActivity.CONSULTATION.id));
        assertEquals(Arrays.asList(), Payments.waiting(ws.server));
    }

    @Test
    public void aChatRequestedFromADoctorsProfileGoesStraightToItsRoom() {
        // A chat from the profile of a doctor with one specialty skips the specialty and search
        // steps: after the patient, the confirmation shows doctor, patient, specialty and $ 0.0.
        Activity add = confirmingAChatFromSosasProfile();
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Dr. Martín Sosa", "Tomás Pérez", "Pediatría", "$ 0.0")));
        tap(add, "Confirmar");
        WebServiceRule.await(add::isFinishing);
        Activity chat = Screens.next(add);
        WebServiceRule.await(() -> Screens.texts(chat).contains("Dr. Martín Sosa"));
        // The finished request screen is destroyed, as Android would after the conversation shows,
        // so its teardown runs within this test.
        destroy(add);
    }

    @Test
    public void backFromTheConfirmationOfAOneSpecialtyDoctorReturnsToThePatients() {
        Activity add = confirmingAChatFromSosasProfile();
        // Back from the confirmation must show the patient list again, with the confirmation gone.
        add.onBackPressed();
        WebServiceRule.await(() -> Screens.texts(add).contains("Ana Gómez") && !Screens.texts(add).contains("Confirmar"));
        destroy(add);
    }

    @Test
    public void theSearchNarrowsTheDoctorsToTheOneNamed() {
        Activity add = request("Ana Gómez", "Clínica médica");
        // The search dialog's doctor-name field; typing starts a server search whose results fill
        // its adapter.
        AutoCompleteTextView name = searchDialog(add).findViewById(R.id.docAutocomplete);
        name.setText("Herrera");
        WebServiceRule.await(() -> name.getAdapter().getCount() > 0);
        // After the click, tapSuggestion searches every window for the suggestion row.
        name.performClick();
        tapSuggestion("Dra. Sofía Herrera");
        // Picking the suggestion writes the doctor's name into the field.
        assertEquals("Dra. Sofía Herrera", name.getText().toString());
        tap(searchDialog(add), "Buscar");

        // After the search the list must hold only the named doctor: the wait lasts until the old
        // list is gone, and the assertion checks another doctor is absent too.
        WebServiceRule.await(() -> !Screens.texts(add).contains("Dr. Pablo Giménez") && Screens.texts(add).contains("Dra. Sofía Herrera"));
        assertFalse(Screens.texts(add).contains("Dra. Laura Méndez"));
    }

    @Test
    public void theSuggestionsOpenedBeforeTheAnswerFollowTheLastTextTyped() {
        Activity add = request("Ana Gómez", "Clínica médica");
        AutoCompleteTextView name = searchDialog(add).findViewById(R.id.docAutocomplete);
        // Two texts typed back to back: the adapter must end with the doctors for the second, so
        // the later answer for the first must not replace them.
        name.setText("Herr"); // searched; the answers come on the main looper, after what follows
        name.setText("Acos");
        name.performClick();
        WebServiceRule.await(() -> name.getAdapter().getCount() > 0);
        // getItem(0) is a Doctor; its name must match the second text.
        assertEquals("Dr. Diego Acosta", ((Doctor) name.getAdapter().getItem(0)).name);
        tapSuggestion("Dr. Diego Acosta");
        assertEquals("Dr. Diego Acosta", name.getText().toString());
    }

    @Test
    public void aPrivateRoomIsListedOnlyByItsDoc24Code() {
        // A plain search in that specialty must not list the doctor with a private room.
        Activity add = request("Ana Gómez", "Dermatología");
        tap(searchDialog(add), "Buscar");
        WebServiceRule.idle();
        assertFalse(Screens.texts(add).contains("Dra. Carolina Ruiz"));

        // searchBtt opens the search dialog again, this time searched by the code typed into
        // docCode.
        add.findViewById(R.id.searchBtt).performClick();
        WebServiceRule.idle();
        ((EditText) searchDialog(add).findViewById(R.id.docCode)).setText("RUIZ24");
        tap(searchDialog(add), "Buscar");
        tap(add, "Dra. Carolina Ruiz");
        // The code search lists that doctor; tapping it shows doctor, specialty and a $ 1800.0
        // price.
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Dra. Carolina Ruiz", "Dermatología", "$ 1800.0")));
    }

    // ---------------------------------------------------------------------------------------------------------
    // the conversation
    // ---------------------------------------------------------------------------------------------------------

    @Test
    public void aMessageSentIsListedWithTheDoctorsReply() {
        Activity chat = conversation();
        // CHAT holds the chat just opened; its id is used for the server calls below.
        int chatId = ChatConsultationDetailActivity.CHAT.chatId;

        ((EditText) chat.findViewById(R.id.txt_message)).setText("Tomás tiene fiebre desde ayer");
        // Once sent, the text shows in the list of posts and the message field is emptied.
        chat.findViewById(R.id.sendBtt).performClick();
        WebServiceRule.await(() -> posts(chat).contains("Tomás tiene fiebre desde ayer"));
        assertEquals("", ((EditText) chat.findViewById(R.id.txt_message)).getText().toString());

        // The reply is added on the server only; the clock moves on 65 seconds so delayed work
        // queued on the main looper runs and the reply can show.
        Chats.doctorReplies(ws.server, chatId, "¿Cuánta fiebre tiene?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        WebServiceRule.await(() -> posts(chat).contains("¿Cuánta fiebre tiene?"));
        // collect walks views in child order, so indexOf compares positions in the list: the sent
        // message must come before the reply.
        assertTrue(posts(chat).indexOf("Tomás tiene fiebre desde ayer") < posts(chat).indexOf("¿Cuánta fiebre tiene?"));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Activity chat = conversation();

        ((EditText) chat.findViewById(R.id.txt_message)).setText("   ");
        // A message of spaces only is not sent: the button stays enabled, and neither the screen
        // nor the server gains a post.
        chat.findViewById(R.id.sendBtt).performClick();

        assertTrue(chat.findViewById(R.id.sendBtt).isEnabled());
        WebServiceRule.idle();
        assertEquals(Arrays.asList(), posts(chat));
        assertEquals(Arrays.asList(), Chats.posts(ws.server, ChatConsultationDetailActivity.CHAT.chatId));
    }

    @Test
    public void anImageAttachedIsListedAndOpens() throws Exception {
        Activity chat = conversation();
        // Opens the attach drawer, then answers its gallery picker with a 40 by 30 PNG written by
        // the test.
        openAttach(chat);
        pickFromGallery(chat, R.id.galleryBtt);
        ImageView preview = chat.findViewById(R.id.picPreview);
        // The picked picture shows as a preview once loaded; only then are the description and the
        // attach button used.
        WebServiceRule.await(() -> preview.getDrawable() != null);

        ((EditText) chat.findViewById(R.id.picDesc)).setText("Foto de la erupción");
        chat.findViewById(R.id.attachBtt).performClick();
        WebServiceRule.await(() -> posts(chat).contains("Foto de la erupción"));
        // Attaching shows the success text, and the server holds exactly one post, whose text is
        // the description.
        assertTrue(Screens.texts(chat).contains("El archivo se adjuntó correctamente"));
        assertEquals(Arrays.asList("Foto de la erupción"), Chats.posts(ws.server, ChatConsultationDetailActivity.CHAT.chatId));

        // The attachment icon inside the post list must be visible; clicking it opens
        // PostAttachmentActivity with the description and the doctor's name.
        View attachment = chat.findViewById(R.id.postList).findViewById(R.id.cameraBtt);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        attachment.performClick();
        Activity opened = Screens.next(chat);
        assertTrue(opened instanceof PostAttachmentActivity);
        assertTrue(Screens.texts(opened).containsAll(Arrays.asList("Foto de la erupción", "Dr. Martín Sosa")));
        // Picasso hands its results over after a delay of the clock, which only the test moves on
        WebServiceRule.await(() -> {
            // Each poll moves the clock 100 ms; the progress bar turning GONE marks the image load
            // as done, after which the preview has a drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return opened.findViewById(R.id.progressBar).getVisibility() == View.GONE;
        });
        assertTrue(((ImageView) opened.findViewById(R.id.picPreview)).getDrawable() != null);
    }

    @Test
    public void aDocumentAttachedIsListedAsAPdf() throws Exception {
        // Maps the pdf extension to application/pdf in the test's MimeTypeMap, so a .pdf name
        // resolves to that type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Activity chat = conversation();
        openAttach(chat);
        chat.findViewById(R.id.documentsBtt).performClick();
        // The documents button must ask with ACTION_OPEN_DOCUMENT; that request is taken here and
        // answered below.
        Intent picking = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picking.getAction());
        File document = new File(chat.getCacheDir(), "analisis.pdf");
        // A minimal PDF body goes into the app's cache directory and is offered as a content Uri
        // through FileProvider, whose authority is the package name plus .fileprovider.
        Files.write(document.toPath(), "%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        Uri picked = FileProvider.getUriForFile(chat, chat.getPackageName() + ".fileprovider", document);
        // The Uri goes back as the RESULT_OK data of the document request, as a document picker
        // returns it.
        shadowOf(chat).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(picked));
        WebServiceRule.idle();

        ((EditText) chat.findViewById(R.id.picDesc)).setText("Análisis de sangre");
        chat.findViewById(R.id.attachBtt).performClick();
        WebServiceRule.await(() -> posts(chat).contains("Análisis de sangre"));

        assertEquals(View.VISIBLE, chat.findViewById(R.id.postList).findViewById(R.id.cameraBtt).getVisibility());
        // The first post in the adapter is the one just attached; its file name must end in .pdf.
        Post listed = ((PostAdapter) ((RecyclerView) chat.findViewById(R.id.postList)).getAdapter()).getPosts().get(0);
        assertTrue(listed.file.endsWith(".pdf"));
    }

    @Test
    public void anAttachmentNeedsADescriptionAndAFile() throws Exception {
        Activity chat = conversation();
        openAttach(chat);

        // Attaching with nothing filled in asks for a description; with a description but still no
        // file it asks for a file; the server gets no post from either attempt.
        chat.findViewById(R.id.attachBtt).performClick();
        WebServiceRule.await(() -> Screens.texts(chat).contains("Escribí una descripción del archivo"));
        ((EditText) chat.findViewById(R.id.picDesc)).setText("Análisis de sangre");
        WebServiceRule.idle();
        chat.findViewById(R.id.attachBtt).performClick();
        WebServiceRule.await(() -> Screens.texts(chat).contains("Adjuntá un archivo"));

        assertEquals(Arrays.asList(), Chats.posts(ws.server, ChatConsultationDetailActivity.CHAT.chatId));
    }

    @Test
    public void aChatTheDoctorEndedTakesNoMoreMessages() {
        Activity chat = conversation();
        // The server ends the chat after the screen opened; sending then must show the inactive
        // text.
        Chats.doctorEndsChat(ws.server, ChatConsultationDetailActivity.CHAT.chatId);

        ((EditText) chat.findViewById(R.id.txt_message)).setText("¿Sigue ahí, doctor?");
        chat.findViewById(R.id.sendBtt).performClick();

        WebServiceRule.await(() -> Screens.texts(chat).contains("La consulta ya no está activa"));
        // The message bar becomes INVISIBLE and the attach icon GONE, and no post reaches the
        // server.
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.rl_message_container).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rightBarIcon).getVisibility());
        assertEquals(Arrays.asList(), Chats.posts(ws.server, ChatConsultationDetailActivity.CHAT.chatId));
    }

    // ---------------------------------------------------------------------------------------------------------
    // helpers
    // ---------------------------------------------------------------------------------------------------------

    /** Taps the conversation's attach icon: the attach drawer slides in. */
    private static void openAttach(Activity chat) {
        // The right bar icon opens the drawer at its END edge.
        chat.findViewById(R.id.rightBarIcon).performClick();
        DrawerLayout drawer = chat.findViewById(R.id.drawerLayout);
        // At most 60 steps of 16 ms, about a second of clock; each step calls computeScroll, which
        // a drawn frame would call, so the drawer's slide moves on.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(Gravity.END); frame++) {
            // the frames of the slide (Robolectric draws none)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The drawer must be fully open after those steps, or the test fails here.
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    /** Taps the picker of the attach drawer and answers the gallery it opens with a picture of the phone. */
    private static void pickFromGallery(Activity chat, int picker) throws Exception {
        // An activity with an ACTION_GET_CONTENT filter for openable images is registered, so an
        // image-picking intent resolves to it.
        IntentFilter gallery = new IntentFilter(Intent.ACTION_GET_CONTENT);
        gallery.addCategory(Intent.CATEGORY_DEFAULT);
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.addDataType("image/*");
        ComponentName galleryApp = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // Adds the component if absent, then attaches the filter to it.
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(galleryApp);
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(galleryApp, gallery);

        // Takes every activity started for result before, so the peek after the click returns the
        // one that click starts.
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        chat.findViewById(picker).performClick();
        Intent picking = shadowOf(chat).peekNextStartedActivityForResult().intent;
        // A 40 by 30 ARGB_8888 bitmap is written as PNG at quality 100 into the app's external
        // files directory, and its file Uri goes back to the app as the picked image.
        File picture = new File(chat.getExternalFilesDir(null), "erupcion.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        WebServiceRule.idle();
    }

    /** A chat of Ana with Dr. Giménez ($ 1200), requested from the app's start: its payment screen. */
    private Activity payment() {
        // The paid path: the search lists the specialty's doctors, the chosen one shows $ 1200.0,
        // and confirming finishes the request screen and opens the payment.
        Activity add = request("Ana Gómez", "Clínica médica");
        tap(searchDialog(add), "Buscar");
        tap(add, "Dr. Pablo Giménez");
        assertTrue(Screens.texts(add).contains("$ 1200.0"));
        tap(add, "Confirmar");
        WebServiceRule.await(add::isFinishing);
        Activity payment = Screens.next(add);
        assertTrue(payment instanceof ElectronicPaymentActivity);
        return payment;
    }

    /** A free chat of Tomás with Dr. Sosa, requested from the app's start: its conversation once loaded. */
    private Activity conversation() {
        // The free path: after the search the chosen doctor shows with patient, specialty and $
        // 0.0; confirming opens the conversation directly.
        Activity add = request("Tomás Pérez", "Pediatría");
        tap(searchDialog(add), "Buscar");
        tap(add, "Dr. Martín Sosa");
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Dr. Martín Sosa", "Tomás Pérez", "Pediatría", "$ 0.0")));
        tap(add, "Confirmar");
        WebServiceRule.await(add::isFinishing);
        Activity chat = Screens.next(add);
        WebServiceRule.await(() -> Screens.texts(chat).contains("Dr. Martín Sosa"));
        return chat;
    }

    /** Android destroys a finished screen once the next one shows (the request forgets the profile's doctor then). */
    private static void destroy(Activity finished) {
        // Pause, stop and destroy, in that order, as the lifecycle runs for a screen being closed.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(finished);
        instrumentation.callActivityOnStop(finished);
        instrumentation.callActivityOnDestroy(finished);
    }

    /** From Main's doctor search, Dr. Martín Sosa's profile (one specialty) and its chat for Tomás: the confirmation. */
    private static Activity confirmingAChatFromSosasProfile() {
        Activity main = Screens.main();
        // Typing into the main screen's search fills its adapter from the server; the test waits
        // for at least one item.
        AutoCompleteTextView search = main.findViewById(R.id.searchDoctor);
        search.setText("Sosa");
        WebServiceRule.await(() -> search.getAdapter().getCount() > 0);
        // the field shows its suggestions when they arrive in a visible window (Robolectric's is GONE)
        search.showDropDown();
        tapSuggestion("Dr. Martín Sosa");
        // Picking the suggestion opens the profile; its chat button opens the request with the
        // doctor already chosen.
        Activity profile = Screens.next(main);
        WebServiceRule.await(() -> Screens.texts(profile).contains("Dr. Martín Sosa"));
        profile.findViewById(R.id.chatBtt).performClick();
        Activity add = Screens.next(profile);

        tap(add, "Tomás Pérez");
        // The confirmation appears after the patient is picked; the helper returns at that point.
        WebServiceRule.await(() -> Screens.texts(add).contains("Confirmar"));
        return add;
    }

    /** Launches the app, logs Ana in, opens the chat request from Main and picks the patient and specialty. */
    private Activity request(String patient, String specialty) {
        // Opens the chat request from the main screen's chatConsultationBtt and taps the patient,
        // then the specialty, by their shown names.
        Activity main = Screens.main();
        main.findViewById(R.id.chatConsultationBtt).performClick();
        Activity add = Screens.next(main);
        tap(add, patient);
        tap(add, specialty);
        return add;
    }

    /** The doctor search that the list of doctors opens over itself. */
    private static View searchDialog(Activity add) {
        return dialog(add, "search_dialog");
    }

    /** The window of the dialog that the screen shows under that tag. */
    private static View dialog(Activity activity, String tag) {
        // Idles once instead of waiting, then requires the tagged dialog to be showing; tests call
        // it right after the tap that shows it.
        WebServiceRule.idle();
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(tag);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the suggestion that a text field's drop-down list shows. */
    private static void tapSuggestion(String text) {
        WebServiceRule.idle();
        // A drop-down list lives in its own popup window, so every root window held by
        // WindowManagerGlobal is searched, not only the activity's.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View row = Screens.findExact(windows.getRootView(name), text);
            // Climbs from the text to the view whose parent is an AdapterView, which is the row; a
            // text outside any list is skipped and the next window tried.
            while (row != null && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (row == null || !(row.getParent() instanceof AdapterView)) continue;
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            // performItemClick with the row's position and id acts like a tap on the row; the
            // first window holding a matching row wins.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            return;
        }
        throw new AssertionError("no suggestion " + text);
    }

    private static void tap(Activity activity, String text) {
        // Searches the activity's whole window.
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that shows the text (once it shows), as a finger would: its clickable container gets the click. */
    private static void tap(View window, String text) {
        // Waits until the text shows, then climbs to the nearest view with a click listener;
        // reaching the root without one fails the test instead of clicking nothing.
        WebServiceRule.await(() -> Screens.findExact(window, text) != null);
        View view = Screens.findExact(window, text);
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
        // A view that is not VISIBLE is skipped with all its children, so hidden rows add no text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, so a list showing nothing gives an empty result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so texts come out in the order of their
            // views.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
