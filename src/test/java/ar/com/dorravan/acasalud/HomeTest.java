/*
 * Checks Main's entries against the local web service: the FAQ list, the offline prescription and
 * the stored request it leads to. offlinePrescriptionFor brings a patient through the patient and
 * phone steps to the payment choice; the two prescription tests then take the covered path or the
 * paid one. Results are checked on screen and dialog texts, and on what the service stored, read
 * through the server helpers.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.activities.FaqActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.Consultations;
import server.Payments;

/** Main's entries: the FAQ, the offline prescription and resuming an ongoing consultation. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Test
    public void theFaqListsTheServedQuestionsAndOpensAnAnswer() {
        Activity main = Screens.main();
        main.findViewById(R.id.faqBtt).performClick();
        Activity faq = Screens.next(main);
        assertTrue(faq instanceof FaqActivity);
        // The FAQ loads from the service, so the test waits for a served question before reading
        // the list.
        WebServiceRule.await(() -> Screens.texts(faq).contains("¿Qué es la guardia virtual?"));

        List<String> texts = Screens.texts(faq);
        assertTrue(texts.contains("¿Cuánto tengo que esperar?"));
        // Answers stay hidden until their question is tapped.
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Es una videoconsulta")));

        RecyclerView questions = faq.findViewById(R.id.questionsListView);
        // Tapping the first row's question shows its answer.
        questions.getChildAt(0).findViewById(R.id.question).performClick();
        assertTrue(Screens.texts(faq).stream().anyMatch(t -> t.startsWith("Es una videoconsulta")));
    }

    @Test
    public void aCoveredOfflinePrescriptionIsSentAndStored() {
        Activity offline = offlinePrescriptionFor("Ana", "1145678901");
        offline.findViewById(R.id.type1).performClick();
        // Choosing the first payment type shows the insurance list once it has loaded.
        WebServiceRule.await(() -> offline.findViewById(R.id.insuranceList).isShown());
        Screens.tap(offline.findViewById(R.id.insuranceList), "ACA Salud");
        // The confirm button must be shown with no dialog open, so the tap below reaches the
        // screen.
        WebServiceRule.await(() -> offline.findViewById(R.id.confirmBtt) != null && offline.findViewById(R.id.confirmBtt).isShown()
                && Screens.dialogTexts().isEmpty());

        offline.findViewById(R.id.confirmBtt).performClick();
        // The confirmation dialog names the patient and the phone with the +54 prefix.
        WebServiceRule.await(() -> Screens.dialogTexts().stream().anyMatch(t -> t.startsWith("Recibimos la solicitud de receta de Ana Gómez.")));
        assertTrue(Screens.dialogTexts().stream().anyMatch(t -> t.contains("Un médico se comunicará al +54 1145678901")));
        // The service stores one request for Ana, person 1001, of kind receta-offline with payment
        // type F.
        List<Map<String, String>> stored = Consultations.instantMonitorings(ws.server);
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).get("id_persona"));
        assertEquals("receta-offline", stored.get(0).get("monitoreo"));
        assertEquals("F", stored.get(0).get("tipo_pago"));

        // Accepting the dialog closes the offline screen.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        WebServiceRule.idle();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void anElectronicallyPaidOfflinePrescriptionIsSentOnlyOnceThePaymentIsApproved() {
        Activity offline = offlinePrescriptionFor("Tomás", "1145678902");
        offline.findViewById(R.id.type2).performClick();
        // The second payment type shows the price once no dialog is left open.
        WebServiceRule.await(() -> Screens.texts(offline).contains("$2500.0") && Screens.dialogTexts().isEmpty());
        offline.findViewById(R.id.verifyBtt).performClick();
        // Verifying before the payment is approved shows a wait notice and stores nothing.
        WebServiceRule.await(() -> Screens.texts(offline).contains("Todavía no recibimos la confirmación del pago. Esperá unos minutos y volvé a intentar."));
        assertTrue(Consultations.instantMonitorings(ws.server).isEmpty());

        // Marking the first waiting payment as paid lets the next verification send the request.
        Payments.markPaid(ws.server, Payments.waiting(ws.server).get(0));
        offline.findViewById(R.id.verifyBtt).performClick();
        WebServiceRule.await(() -> Screens.dialogTexts().stream().anyMatch(t -> t.startsWith("Recibimos la solicitud de receta de Tomás Pérez.")));
        List<Map<String, String>> stored = Consultations.instantMonitorings(ws.server);
        assertEquals(1, stored.size());
        assertEquals("1002", stored.get(0).get("id_persona"));
        // The paid request stores Tomás as person 1002 with payment type P.
        assertEquals("P", stored.get(0).get("tipo_pago"));
    }

    /** From Main, opens the offline prescription, picks the patient and confirms the phone: the payment step. */
    private Activity offlinePrescriptionFor(String patient, String phone) {
        Activity main = Screens.main();
        main.findViewById(R.id.offlinePrescriptionBtt).performClick();
        Activity offline = Screens.next(main);
        // The patient list loads from the service, so the test waits for the name before tapping
        // it.
        WebServiceRule.await(() -> Screens.find(offline.getWindow().getDecorView(), patient) != null);
        Screens.tap(offline.getWindow().getDecorView(), patient);
        // The +54 prefix shows that the phone step is open.
        WebServiceRule.await(() -> Screens.texts(offline).contains("+54"));
        ((EditText) offline.findViewById(R.id.etPhone)).setText(phone);
        offline.findViewById(R.id.btnConfirm).performClick();
        // The payment step is ready once the first payment type is shown.
        WebServiceRule.await(() -> offline.findViewById(R.id.type1) != null && offline.findViewById(R.id.type1).isShown());
        return offline;
    }
}
