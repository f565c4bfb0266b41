package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.acasalud.activities.SplashActivity;
import ar.com.dorravan.doc24commons.activities.FaqActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Consultations;
import server.Payments;

/** Main's entries: the FAQ, the offline prescription and resuming an ongoing consultation. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    /** Launches the app, logs in as Ana and lands on Main. */
    private Activity main() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity login = Screens.next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
        ((EditText) login.findViewById(R.id.userEditText)).setText("ana.gomez@example.com");
        ((EditText) login.findViewById(R.id.passEditText)).setText("Salud2024!");
        login.findViewById(R.id.enterBtt).performClick();
        WebServiceRule.await(login::isFinishing);
        return Screens.next(login);
    }

    @Test
    public void theFaqListsTheServedQuestionsAndOpensAnAnswer() {
        Activity main = main();
        main.findViewById(R.id.faqBtt).performClick();
        Activity faq = Screens.next(main);
        assertTrue(faq instanceof FaqActivity);
        WebServiceRule.await(() -> Screens.texts(faq).contains("¿Qué es la guardia virtual?"));

        List<String> texts = Screens.texts(faq);
        assertTrue(texts.contains("¿Cuánto tengo que esperar?"));
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Es una videoconsulta")));

        RecyclerView questions = faq.findViewById(R.id.questionsListView);
        questions.getChildAt(0).findViewById(R.id.question).performClick();
        assertTrue(Screens.texts(faq).stream().anyMatch(t -> t.startsWith("Es una videoconsulta")));
    }

    @Test
    public void aCoveredOfflinePrescriptionIsSentAndStored() {
        Activity offline = offlinePrescriptionFor("Ana", "1145678901");
        offline.findViewById(R.id.type1).performClick();
        WebServiceRule.await(() -> offline.findViewById(R.id.insuranceList).isShown());
        tap(offline, "ACA Salud");
        WebServiceRule.await(() -> offline.findViewById(R.id.confirmBtt) != null && offline.findViewById(R.id.confirmBtt).isShown()
                && dialogTexts().isEmpty());
        assertTrue(Screens.texts(offline).contains("Costo con tu cobertura:"));

        offline.findViewById(R.id.confirmBtt).performClick();
        WebServiceRule.await(() -> dialogTexts().stream().anyMatch(t -> t.startsWith("Recibimos la solicitud de receta de Ana Gómez.")));
        assertTrue(dialogTexts().stream().anyMatch(t -> t.contains("Un médico se comunicará al +54 1145678901")));
        List<Map<String, String>> stored = Consultations.instantMonitorings(ws.server);
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).get("id_persona"));
        assertEquals("receta-offline", stored.get(0).get("monitoreo"));
        assertEquals("F", stored.get(0).get("tipo_pago"));

        tap(ShadowDialog.getLatestDialog(), "Aceptar");
        assertTrue(offline.isFinishing());
    }

    @Test
    public void anElectronicallyPaidOfflinePrescriptionIsSentOnlyOnceThePaymentIsApproved() {
        Activity offline = offlinePrescriptionFor("Tomás", "1145678902");
        offline.findViewById(R.id.type2).performClick();
        WebServiceRule.await(() -> Screens.texts(offline).contains("$2500.0") && dialogTexts().isEmpty());
        offline.findViewById(R.id.verifyBtt).performClick();
        WebServiceRule.await(() -> Screens.texts(offline).contains("Todavía no recibimos la confirmación del pago. Esperá unos minutos y volvé a intentar."));
        assertTrue(Consultations.instantMonitorings(ws.server).isEmpty());

        Payments.markPaid(ws.server, Payments.waiting(ws.server).get(0));
        offline.findViewById(R.id.verifyBtt).performClick();
        WebServiceRule.await(() -> dialogTexts().stream().anyMatch(t -> t.startsWith("Recibimos la solicitud de receta de Tomás Pérez.")));
        List<Map<String, String>> stored = Consultations.instantMonitorings(ws.server);
        assertEquals(1, stored.size());
        assertEquals("1002", stored.get(0).get("id_persona"));
        assertEquals("P", stored.get(0).get("tipo_pago"));
    }

    /** From Main, opens the offline prescription, picks the patient and confirms the phone: the payment step. */
    private Activity offlinePrescriptionFor(String patient, String phone) {
        Activity main = main();
        main.findViewById(R.id.offlinePrescriptionBtt).performClick();
        Activity offline = Screens.next(main);
        WebServiceRule.await(() -> find(offline.getWindow().getDecorView(), patient) != null);
        tap(offline, patient);
        WebServiceRule.await(() -> Screens.texts(offline).contains("+54"));
        ((EditText) offline.findViewById(R.id.etPhone)).setText(phone);
        offline.findViewById(R.id.btnConfirm).performClick();
        WebServiceRule.await(() -> offline.findViewById(R.id.type1) != null && offline.findViewById(R.id.type1).isShown());
        return offline;
    }

    private static List<String> dialogTexts() {
        List<String> texts = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(android.app.Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
        WebServiceRule.idle();
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
