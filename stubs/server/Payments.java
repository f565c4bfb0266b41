// Part of the Doc24 web-service stand-in (see WebService): the electronic-payment gateway (Mercado Pago's place)
// that video consultations, chats and offline prescriptions share. A payment is made for what is paid (type and
// id: a video consultation "P", a chat "T", an offline prescription "O") with an amount; it gets a reference and a
// payment link (the checkout page below, which PaymentWebView opens) and waits ("W") until the gateway approves
// it ("A") or rejects it ("R"). The gateway is the other party: only a test's own call (markPaid, markRejected)
// decides. Its rows are those of the gateway that Chats started (table "chat_payments", same fields, made by
// Chats.createPayment), so a reference made through either class is one payment that both see.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Payments {

    static final String TABLE = "chat_payments";
    static final String WAITING = "W";
    static final String APPROVED = "A";
    static final String REJECTED = "R";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Payments() {
    }

    static void register(WebService ws) {
        // the checkout page of a payment link (PaymentWebView loads link_mercadopago / link_pago): what is paid,
        // the amount and where the payment stands
        ws.on("GET", "/pago/{referencia}", r -> {
            JsonObject payment = find(ws, r.get("referencia"));
            if (payment == null) throw new WebService.HttpError(404, page("Pago", "<p>El enlace de pago no es válido.</p>"));
            String state = Doctors.string(payment, "estado_pago");
            String shown = APPROVED.equals(state) ? "Pago aprobado"
                    : REJECTED.equals(state) ? "Pago rechazado: puede intentarlo nuevamente"
                    : WAITING.equals(state) ? "Pendiente de pago" : "Pago cancelado";
            String body = "<p>" + HealthRecord.html(concept(payment)) + "</p>\n"
                    + "<p>Importe: $" + String.format(Locale.ROOT, "%.2f", Doctors.number(payment, "monto")) + "</p>\n"
                    + "<p>Referencia: " + HealthRecord.html(Doctors.string(payment, "referencia_mercadopago")) + "</p>\n"
                    + "<p>Estado: " + HealthRecord.html(shown) + "</p>\n";
            return page("Mercado Pago", body);
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // for the other classes of the service
    // ---------------------------------------------------------------------------------------------------------

    /** A new payment of that amount for what is paid (type, id) by the user: its row (reference, link, state W). */
    static JsonObject create(WebService ws, JsonObject user, String type, int id, double amount) {
        return Chats.createPayment(ws, user, type, id, amount);
    }

    /** The payment of that reference, else null. */
    static JsonObject find(WebService ws, String reference) {
        return reference == null ? null : ws.find(TABLE, "referencia_mercadopago", reference);
    }

    /** The state of the payment of that reference ("W", "A", "R", or "C" when given up), null if none. */
    static String state(WebService ws, String reference) {
        return Doctors.string(find(ws, reference), "estado_pago");
    }

    /** The payer gives up a payment still waiting (what it paid for was cancelled). */
    static void cancel(WebService ws, String reference) {
        Chats.cancelPayment(ws, reference);
    }

    // ---------------------------------------------------------------------------------------------------------
    // the gateway's side (called by tests)
    // ---------------------------------------------------------------------------------------------------------

    /** The gateway approves the payment of that reference (waiting, or rejected and paid again). */
    public static void markPaid(WebService ws, String reference) {
        JsonObject payment = find(ws, reference);
        if (payment == null) throw new IllegalArgumentException("no payment " + reference);
        String state = Doctors.string(payment, "estado_pago");
        if (!WAITING.equals(state) && !REJECTED.equals(state)) {
            throw new IllegalStateException("the payment " + reference + " is not waiting (" + state + ")");
        }
        payment.addProperty("estado_pago", APPROVED);
        payment.addProperty("fecha_pago", LocalDateTime.now().format(DATE_TIME));
    }

    /** The gateway rejects the payment of that reference (the card was refused). */
    public static void markRejected(WebService ws, String reference) {
        JsonObject payment = find(ws, reference);
        if (payment == null) throw new IllegalArgumentException("no payment " + reference);
        if (!WAITING.equals(Doctors.string(payment, "estado_pago"))) {
            throw new IllegalStateException("the payment " + reference + " is not waiting");
        }
        payment.addProperty("estado_pago", REJECTED);
        payment.addProperty("fecha_rechazo", LocalDateTime.now().format(DATE_TIME));
    }

    /** The references of the payments waiting at the gateway, oldest first. */
    public static List<String> waiting(WebService ws) {
        List<String> references = new ArrayList<>();
        for (JsonElement e : ws.table(TABLE)) {
            JsonObject payment = e.getAsJsonObject();
            if (WAITING.equals(Doctors.string(payment, "estado_pago"))) {
                references.add(Doctors.string(payment, "referencia_mercadopago"));
            }
        }
        return references;
    }

    // ---------------------------------------------------------------------------------------------------------

    private static String concept(JsonObject payment) {
        String type = Doctors.string(payment, "tipo");
        int id = Doctors.integer(payment, "id");
        if ("T".equals(type)) return "Consulta por chat N° " + id;
        if ("O".equals(type)) return "Receta sin consulta (solicitud N° " + id + ")";
        return "Videoconsulta N° " + id;
    }

    private static WebService.Raw page(String title, String body) {
        String html = "<!DOCTYPE html>\n<html lang=\"es\"><head><meta charset=\"utf-8\"><title>" + HealthRecord.html(title)
                + "</title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>\n<body>\n<h1>"
                + HealthRecord.html(title) + "</h1>\n" + body + "</body></html>\n";
        return new WebService.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
