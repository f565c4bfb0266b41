// Part of the Doc24 web-service stand-in (see WebService): on-demand video consultations (guardia virtual) and
// what goes around them: the request wizard (guard specialties, causes and their questions, authorization,
// cost, voucher, free consultation, the consultation with its electronic payment), the waiting room (access
// given by the doctor, state, cancellation, contact data, push data), the call (pre-call token, entering, files
// attached during the call, end, errors the app logs), the end-of-call rating and survey, the offline
// prescription (its payment preference and the request itself), the FAQ and the receipt of push notifications.
//
// Tables: "consultations" (shared with Appointments, whose appointment consultations enter the same waiting room;
// estado E waiting, A being attended, C cancelled, F finished; an electronic payment still to approve keeps it
// out of the room), "vc_attentions" (each call of a doctor: estado_atencion A open, C cancelled, F finished; the
// OpenTok session, token and key the call uses), "vc_uploads" (files of a call, their bytes in "files", served by
// GET /files/{name}), "guard_rooms" (the doctors' on-demand rooms, "en_linea" when the doctor is connected),
// "consultation_causes", "cause_questions", "consultation_tariffs", "vouchers" / "voucher_uses", "cancel_causes",
// "country_codes", "video_poll_questions" / "poll_answers", "offline_requests" / "instant_monitorings", "faq",
// "push_notifications", "error_logs". Doctors and specialties are those of Doctors ("doctors", "specialties"), the
// people and coverages those of Family ("persons", "person_insurances", "insurers"; the account's free consultation
// is Family's); payments are made through Payments; a finished attention enters History ("attentions").
//
// The doctor's side, for tests: inWaitingRoom (the consultations waiting for a doctor), giveAccess (a doctor calls
// the patient: the attention the waiting room finds, and the push data the service sends), cancelCall (the call
// is cancelled, e.g. the patient does not answer; at the MAX_CALLS-th call the consultation is cancelled) and
// finishCall (the doctor ends the attention and writes it into the person's history).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Consultations {

    /** id_tipo_pago of a consultation that costs nothing (free consultation, covered by the plan). */
    static final int FREE = 9999999;
    /** id_tipo_pago of the electronic payment (Doc24Constants.Payment.MERCADO_PAGO). */
    static final int MERCADO_PAGO = 1;
    /** id_motivo_consulta of "another cause" (no questions). */
    static final int OTHER_CAUSE = 9999999;
    /** id_consultorio the app sends while no room has taken the consultation (Clinic.DEFAULT_CLINIC). */
    static final int NO_ROOM = 9999999;
    /** the doctors' calls that a consultation gets before it is cancelled for retries */
    static final int MAX_CALLS = 3;
    /** hours after a finished consultation in which a new one of the same person is a reconsultation */
    static final int RECONSULTATION_HOURS = 48;
    /** the OpenTok project of the video calls */
    static final String TOKBOX_API_KEY = "47812345";
    private static final int MAX_FILE_BYTES = 10 * 1024 * 1024;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Consultations() {
    }

    static void register(WebService ws) {
        registerRequest(ws);
        registerWaitingRoom(ws);
        registerCall(ws);
        registerPoll(ws);
        registerOffline(ws);
        registerCommon(ws);
    }

    // =========================================================================================================
    // the request (AddConsultationActivity and its steps)
    // =========================================================================================================

    private static void registerRequest(WebService ws) {
        // DataController.spontaneousSpecialties (ConsultationFrecuentSpecialties): the specialties that some active
        // guard room attends in that language, by name (the app keeps the frequent ones for the patient's age)
        ws.on("GET", "/ws/pte/especialidades-guardia/{idIdioma}", r -> {
            r.user();
            List<Integer> ids = new ArrayList<>();
            for (JsonObject room : guardRooms(ws)) {
                JsonObject doctor = doctorOf(ws, room);
                if (doctor == null || !Doctors.speaks(doctor, r.get("idIdioma"))) continue;
                for (int id : specialtiesOf(room, doctor)) if (!ids.contains(id)) ids.add(id);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : ws.table("specialties")) {
                if (ids.contains(Doctors.integer(e.getAsJsonObject(), "id_especialidad"))) list.add(e.getAsJsonObject().deepCopy());
            }
            list.sort(Comparator.comparing(s -> Doctors.normalize(Doctors.string(s, "especialidad"))));
            JsonArray answer = new JsonArray();
            list.forEach(answer::add);
            return answer;
        });

        // DataController.getCauses (AddConsultationActivity.loadCauses): the causes of a guard specialty, in order
        ws.on("GET", "/ws/pte/motivos-consulta/{specialty}/{idIdioma}", r -> {
            r.user();
            Integer specialty = Doctors.integer(r.get("specialty"));
            if (specialty == null || Doctors.specialty(ws, specialty) == null) {
                throw new WebService.HttpError(404, WebService.state(0, "No existe la especialidad"));
            }
            List<JsonObject> causes = rows(ws, "consultation_causes", "id_especialidad", specialty);
            causes.sort(Comparator.comparingInt(c -> Doctors.integer(c, "orden")));
            JsonArray answer = new JsonArray();
            for (JsonObject c : causes) {
                JsonObject cause = new JsonObject();
                cause.add("id_motivo_consulta", c.get("id_motivo_consulta"));
                cause.add("motivo", c.get("motivo"));
                cause.add("logo", c.get("logo"));
                answer.add(cause);
            }
            return answer;
        });

        // DataController.getCauseQuestions (ConsultationCauseQuestion): the yes/no questions of a cause; "another
        // cause" has none
        ws.on("GET", "/ws/pte/preguntas-consulta/{cause}/{idIdioma}", r -> {
            r.user();
            Integer cause = Doctors.integer(r.get("cause"));
            JsonArray answer = new JsonArray();
            if (cause != null && cause == OTHER_CAUSE) return answer;
            if (cause == null || ws.find("consultation_causes", "id_motivo_consulta", cause) == null) {
                throw new WebService.HttpError(404, WebService.state(0, "No existe el motivo de consulta"));
            }
            for (JsonObject q : questionsOf(ws, cause)) {
                JsonObject question = new JsonObject();
                question.add("id_pregunta_motivo", q.get("id_pregunta_motivo"));
                question.add("pregunta", q.get("pregunta"));
                answer.add(question);
            }
            return answer;
        });

        // DataController.authorizePractice (AddConsultationActivity.selectPacient, and the appointment wizards):
        // may that person of the account have a consultation of that kind (the account's module, no consultation
        // of the person already open); a reconsultation within RECONSULTATION_HOURS carries the previous one
        ws.on("POST", "/ws/pte/autorizar-prestacion", r -> {
            JsonObject user = r.user();
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("permitir_agendar", module(user, "programada"));
            JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
            String kind = r.get("tipo_consulta") == null ? "" : r.get("tipo_consulta").trim().toUpperCase(Locale.ROOT);
            String module = "E".equals(kind) ? "guardia" : "P".equals(kind) ? "programada" : "T".equals(kind) ? "texto"
                    : "O".equals(kind) ? "receta_offline_activa" : null;
            String refusal = null;
            if (person == null) refusal = "La persona seleccionada no pertenece a su cuenta";
            else if (module == null) refusal = "Tipo de consulta inválido";
            else if (module(user, module) != 1) refusal = "Su plan no incluye este tipo de consulta";
            else if ("E".equals(kind)) {
                JsonObject open = openConsultationOf(ws, Doctors.integer(person, "id_persona"));
                if (open != null && paid(ws, open)) {
                    refusal = Doctors.string(person, "nombre") + " ya tiene una videoconsulta en curso (N° "
                            + Doctors.integer(open, "id_consulta_virtual") + ")";
                }
            }
            if (refusal != null) {
                answer.addProperty("autorizada", 0);
                answer.addProperty("mensaje", refusal);
                return answer;
            }
            answer.addProperty("autorizada", 1);
            if ("E".equals(kind)) {
                JsonObject previous = recentFinished(ws, Doctors.integer(person, "id_persona"));
                if (previous != null) {
                    answer.addProperty("consulta_previa", Doctors.string(previous, "fecha_fin"));
                    answer.addProperty("link_registro_previo", ws.url() + "/ws/pte/historial-consulta/"
                            + Doctors.integer(previous, "id_consulta_virtual"));
                    answer.addProperty("mensaje_reconsulta", "<b>" + Doctors.string(person, "nombre")
                            + " tuvo una videoconsulta en las últimas " + RECONSULTATION_HOURS + " horas.</b> Si es por el "
                            + "mismo motivo, revise antes las indicaciones del profesional.");
                    answer.addProperty("info_consultas_administrativas", "Los certificados y recetas de una consulta "
                            + "anterior se descargan desde el historial de consultas; no hace falta iniciar una nueva.");
                }
            }
            return answer;
        });

        // DataController.getAvailableLanguage (AddConsultationActivity, brand 1): whether a doctor on duty speaks
        // the language, else the languages that the doctors on duty speak
        ws.on("GET", "/ws/pte/check-disponibilidad-idioma-paciente/{idPatient}/{tagLanguage}", r -> {
            JsonObject user = r.user();
            if (Doctors.person(ws, user, Doctors.integer(r.get("idPatient"))) == null) {
                throw new WebService.HttpError(404, WebService.state(0, "No existe la persona"));
            }
            String tag = r.get("tagLanguage");
            boolean available = false;
            JsonArray languages = new JsonArray();
            List<String> tags = new ArrayList<>();
            for (JsonObject room : guardRooms(ws)) {
                JsonObject doctor = doctorOf(ws, room);
                if (doctor == null || Doctors.integer(room, "en_linea") != 1) continue;
                if (Doctors.speaks(doctor, tag)) available = true;
                if (!doctor.has("tags_idioma")) continue;
                for (JsonElement t : doctor.getAsJsonArray("tags_idioma")) {
                    String code = t.getAsString().toUpperCase(Locale.ROOT);
                    if (tags.contains(code)) continue;
                    tags.add(code);
                    JsonObject language = new JsonObject();
                    JsonObject known = languageOf(ws, code);
                    language.addProperty("id_idioma", known == null ? tags.size() : Doctors.integer(known, "id_idioma"));
                    language.addProperty("idioma", known == null ? code : Doctors.string(known, "idioma"));
                    language.addProperty("tag", code);
                    languages.add(language);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("profesional-disponible", available);
            answer.add("idiomas-disponibles", available ? new JsonArray() : languages);
            answer.addProperty("traductor-disponible", false);
            answer.add("idiomas-disponibles-traductor", new JsonArray());
            return answer;
        });

        // DataController.getOptionsSelectSpecialty (ConsultationConfirm): when no doctor of the specialty is
        // connected now, a message that offers an appointment instead (permitir_agendar when some appointment
        // room attends it)
        ws.on("GET", "/ws/pte/opciones-seleccionar-especialidad/{idEspecialidad}/{tagIdioma}/{tipoPago}", r -> {
            r.user();
            Integer id = Doctors.integer(r.get("idEspecialidad"));
            JsonObject specialty = id == null ? null : Doctors.specialty(ws, id);
            if (specialty == null) throw new WebService.HttpError(404, WebService.state(0, "No existe la especialidad"));
            boolean online = false;
            for (JsonObject room : guardRooms(ws)) {
                JsonObject doctor = doctorOf(ws, room);
                if (doctor != null && Doctors.integer(room, "en_linea") == 1 && specialtiesOf(room, doctor).contains(id)) online = true;
            }
            boolean appointments = false;
            for (JsonObject doctor : Doctors.all(ws)) {
                if (Doctors.room(doctor, Doctors.APPOINTMENT_ROOM) != null && Doctors.attends(doctor, id)) appointments = true;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("autorizada", 1);
            answer.addProperty("permitir_agendar", appointments ? 1 : 0);
            if (!online) {
                answer.addProperty("mensaje", "En este momento no hay profesionales de "
                        + Doctors.string(specialty, "especialidad") + " conectados para atenderlo."
                        + (appointments ? " Puede agendar un turno de videoconsulta." : " Intente nuevamente más tarde."));
            }
            return answer;
        });

        // DataController.getConsultationCost (ConsultationConfirm): what the consultation costs with that payment
        // (the room's price for a room's consultation, else the tariff of the kind, payment and specialty)
        ws.on("POST", "/ws/pte/get-valor-consulta", r -> {
            JsonObject user = r.user();
            Integer personId = Doctors.integer(r.get("id_persona"));
            if (personId != null && personId != 0 && Doctors.person(ws, user, personId) == null) {
                throw new WebService.HttpError(404, WebService.state(0, "No existe la persona"));
            }
            String payment = upper(r.get("tipo_pago"));
            if (!"P".equals(payment) && !"F".equals(payment) && !"V".equals(payment)) throw refused("Forma de pago inválida");
            Double cost = null;
            Integer roomId = Doctors.integer(r.get("id_consultorio"));
            JsonObject[] room = roomId == null || roomId == 0 || roomId == NO_ROOM ? null : Doctors.roomById(ws, roomId);
            if (room != null) cost = "P".equals(payment) ? Doctors.number(room[1], "valor_consulta_paciente") : 0.0;
            if (cost == null) cost = cost(ws, upper(r.get("tipo_consulta")), payment, intOr(r.get("id_tipo_pago"), 0),
                    intOr(r.get("id_especialidad"), 0));
            if (cost == null) throw refused("No hay tarifa para esa consulta");
            JsonObject value = new JsonObject();
            value.addProperty("estado", 1);
            value.addProperty("valor_consulta", cost);
            JsonArray answer = new JsonArray();
            answer.add(value);
            return answer;
        });

        // DataController.checkVoucher (ConsultationPayment, also the appointment and offline wizards): whether
        // the code is a voucher the user may still use
        ws.on("POST", "/ws/pte/check-vaucher", r -> {
            JsonObject user = r.user();
            String problem = voucherProblem(ws, user, r.get("vaucher"));
            return problem == null ? WebService.state(1, "Voucher válido") : WebService.state(0, problem);
        });

        // DataController.addConsultation (ConsultationConfirm confirmed): the consultation of the person, paid by
        // the plan ("F"; 9999999 = free), electronically ("P": with a cost it carries the payment's reference and
        // link and enters the waiting room once paid); the service works out the cost
        ws.on("POST", "/ws/pte/insertar-consulta", r -> {
            JsonObject user = r.user();
            String payment = upper(r.get("tipo_pago"));
            if (!"P".equals(payment) && !"F".equals(payment)) return WebService.state(0, "Forma de pago inválida");
            int paymentId = intOr(r.get("id_tipo_pago"), 0);
            if ("P".equals(payment) && paymentId != MERCADO_PAGO) return WebService.state(0, "Medio de pago inválido");
            if ("F".equals(payment) && paymentId <= 0) return WebService.state(0, "Seleccione la cobertura médica");
            return newConsultation(ws, user, r, payment, paymentId, null);
        });

        // DataController.addConsultation with a voucher: the voucher pays the consultation and is used up
        ws.on("POST", "/ws/pte/insertar-consulta-vaucher", r -> {
            JsonObject user = r.user();
            String code = r.get("vaucher") == null ? null : r.get("vaucher").trim();
            String problem = voucherProblem(ws, user, code);
            if (problem != null) return WebService.state(0, problem);
            return newConsultation(ws, user, r, "V", 0, code);
        });

        // DataController.useFreeConsultation (after a consultation paid as free, 9999999, when an insurer without
        // agreement offered it): the account's free consultation (one per account, see Family) is used up by the
        // account's latest free consultation
        ws.on("POST", "/ws/pte/consumir-consulta-gratuita", r -> {
            JsonObject user = r.user();
            Integer insurer = Doctors.integer(r.get("id_financiador"));
            if (insurer == null || ws.find("insurers", "id_financiador", insurer) == null) return WebService.state(0, "Financiador inválido");
            JsonObject consultation = null;
            for (JsonObject c : consultationsOfUser(ws, Doctors.integer(user, "id_usuario"))) {
                if ("F".equals(Doctors.string(c, "tipo_pago")) && Doctors.integer(c, "id_tipo_pago") == FREE
                        && !"C".equals(Doctors.string(c, "estado")) && !c.has("consulta_gratuita")
                        && (consultation == null || Doctors.integer(c, "id_consulta_virtual") > Doctors.integer(consultation, "id_consulta_virtual"))) {
                    consultation = c;
                }
            }
            if (consultation == null) return WebService.state(0, "No hay una consulta gratuita para registrar");
            if (!Family.useFreeConsultation(user)) return WebService.state(0, "Ya utilizó su consulta gratuita");
            consultation.addProperty("consulta_gratuita", true);
            consultation.addProperty("id_financiador", insurer);
            return WebService.state(1, "Consulta gratuita registrada");
        });

        // DataController.checkPayment (ConsultationConfirm, PaymentWebView, ElectronicPaymentActivity): the state
        // of the payment of the user's consultation; once approved the consultation is in the waiting room
        ws.on("POST", "/ws/pte/check-pago", r -> {
            JsonObject consultation = ownConsultation(ws, r.user(), r.get("id_consulta_virtual"));
            String reference = Doctors.string(consultation, "referencia_mercadopago");
            if (reference == null || !reference.equals(r.get("referencia_mercadopago"))) {
                throw new WebService.HttpError(404, WebService.state(0, "No existe el pago"));
            }
            paid(ws, consultation);
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.add("id", consultation.get("id_consulta_virtual"));
            answer.addProperty("type", kindOf(consultation));
            answer.add("estado_pago", consultation.get("estado_pago"));
            answer.addProperty("referencia_mercadopago", reference);
            return answer;
        });
    }

    /** The consultation the request describes, for the user's person, paid that way (voucher: its code). */
    private static Object newConsultation(WebService ws, JsonObject user, Request r, String payment, int paymentId, String voucher) {
        JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
        if (person == null) return WebService.state(0, "La persona seleccionada no pertenece a su cuenta");
        int personId = Doctors.integer(person, "id_persona");
        if (module(user, "guardia") != 1) return WebService.state(0, "Su plan no incluye videoconsultas de guardia");
        int specialtyId = intOr(r.get("id_especialidad"), 0);
        JsonObject specialty = Doctors.specialty(ws, specialtyId);
        if (specialty == null || !guardSpecialty(ws, specialtyId)) return WebService.state(0, "La especialidad no atiende por guardia");
        JsonObject open = openConsultationOf(ws, personId);
        if (open != null && paid(ws, open)) {
            return WebService.state(0, Doctors.string(person, "nombre") + " ya tiene una videoconsulta en curso");
        }
        String paymentName = "V".equals(payment) ? "Voucher" : "P".equals(payment) ? "Particular" : "Consulta sin cargo";
        if ("F".equals(payment) && paymentId != FREE) {
            JsonObject coverage = null;
            for (JsonObject row : rows(ws, "person_insurances", "id_persona", personId)) {
                if (Doctors.integer(row, "id_financiador_plan") == paymentId) coverage = row;
            }
            if (coverage == null) return WebService.state(0, "La cobertura seleccionada no es de " + Doctors.string(person, "nombre"));
            JsonObject insurer = ws.find("insurers", "id_financiador", Doctors.integer(coverage, "id_financiador"));
            if (insurer != null && insurer.has("convenio") && !insurer.get("convenio").getAsBoolean()) {
                return WebService.state(0, "La cobertura de " + Doctors.string(insurer, "denominacion") + " no tiene convenio para videoconsultas");
            }
            paymentName = insurer != null ? Doctors.string(insurer, "denominacion") : "Cobertura médica";
        }

        Integer causeId = Doctors.integer(r.get("id_motivo_consulta"));
        JsonObject cause = null;
        if (causeId != null && causeId != OTHER_CAUSE) {
            cause = ws.find("consultation_causes", "id_motivo_consulta", causeId);
            if (cause == null || Doctors.integer(cause, "id_especialidad") != specialtyId) {
                return WebService.state(0, "El motivo de consulta no corresponde a la especialidad");
            }
        }
        JsonArray answers = new JsonArray();
        String given = r.get("respuestas");
        if (given != null && !given.trim().isEmpty()) {
            if (cause == null) return WebService.state(0, "Las respuestas no corresponden al motivo de consulta");
            for (String pair : given.split("&")) {
                int eq = pair.indexOf('=');
                Integer questionId = eq < 0 ? null : Doctors.integer(pair.substring(0, eq));
                String value = eq < 0 ? "" : pair.substring(eq + 1).trim().toUpperCase(Locale.ROOT);
                JsonObject question = questionId == null ? null : ws.find("cause_questions", "id_pregunta_motivo", questionId);
                if (question == null || Doctors.integer(question, "id_motivo_consulta") != causeId) {
                    return WebService.state(0, "Las respuestas no corresponden al motivo de consulta");
                }
                if (!"SI".equals(value) && !"NO".equals(value)) {
                    return WebService.state(0, "Responda \"" + Doctors.string(question, "pregunta") + "\"");
                }
                JsonObject answer = new JsonObject();
                answer.add("id_pregunta_motivo", question.get("id_pregunta_motivo"));
                answer.add("pregunta", question.get("pregunta"));
                answer.addProperty("respuesta", value);
                answers.add(answer);
            }
        } else if (cause != null && !"V".equals(payment) && !questionsOf(ws, causeId).isEmpty()) {
            return WebService.state(0, "Responda las preguntas del motivo de consulta");
        }

        Double cost = "V".equals(payment) ? Double.valueOf(0) : cost(ws, "E", payment, paymentId, specialtyId);
        if (cost == null) return WebService.state(0, "No hay tarifa para esa consulta");

        if (open != null) {
            // an earlier request of the person left unpaid is replaced by this one
            open.addProperty("estado", "C");
            open.addProperty("fecha_fin", now());
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancelada_por", "S");
            cancel.addProperty("motivo", "Reemplazada por una nueva solicitud sin haberse pagado");
            cancel.addProperty("fecha", now());
            open.add("cancelacion", cancel);
            String reference = Doctors.string(open, "referencia_mercadopago");
            if (reference != null) Payments.cancel(ws, reference);
        }
        int id = Doctors.nextId(ws, "consultations", "id_consulta_virtual", 50001);
        JsonObject c = new JsonObject();
        c.addProperty("id_consulta_virtual", id);
        c.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
        c.addProperty("id_persona", personId);
        c.addProperty("tipo", "E");
        c.addProperty("estado", "E");
        c.addProperty("id_especialidad", specialtyId);
        c.addProperty("especialidad", Doctors.string(specialty, "especialidad"));
        c.addProperty("id_motivo_consulta", causeId == null ? 0 : causeId);
        c.addProperty("motivo", cause != null ? Doctors.string(cause, "motivo")
                : causeId != null && causeId == OTHER_CAUSE ? "Otro motivo" : null);
        c.add("respuestas", answers);
        String detail = r.get("detalle_motivo_consulta");
        if (detail != null && !detail.trim().isEmpty()) c.addProperty("detalle_motivo_consulta", detail.trim());
        c.addProperty("tipo_pago", payment);
        c.addProperty("id_tipo_pago", paymentId);
        c.addProperty("forma_pago", paymentName);
        if (voucher != null) c.addProperty("vaucher", voucher);
        c.addProperty("valor_consulta", cost);
        c.addProperty("padron", intOr(r.get("padron"), 0));
        c.addProperty("device", r.get("device"));
        String language = r.get("idioma_consulta");
        c.addProperty("idioma_consulta", language == null || language.trim().isEmpty() ? "ES" : language.trim().toUpperCase(Locale.ROOT));
        c.addProperty("traductor_requerido", intOr(r.get("traductor_requerido"), 0));
        c.addProperty("id_consultorio", NO_ROOM);
        c.addProperty("llamados", 0);
        c.addProperty("fecha_alta", now());
        c.addProperty("ask_contact_confirmation", user.has("contacto_confirmado")
                && user.get("contacto_confirmado").getAsBoolean() ? 0 : 1);
        if (cost > 0) {
            JsonObject p = Payments.create(ws, user, "P", id, cost);
            for (String f : new String[]{"referencia_mercadopago", "link_mercadopago", "id_mercadopago"}) c.add(f, p.get(f));
            c.addProperty("tipo_medio_pago", "Mercado Pago");
            c.addProperty("estado_pago", Payments.WAITING);
        } else {
            c.addProperty("estado_pago", Payments.APPROVED);
            c.addProperty("fecha_acceso_sala_espera", now());
        }
        ws.table("consultations").add(c);
        if (voucher != null) {
            JsonObject use = new JsonObject();
            use.addProperty("codigo", voucher.toUpperCase(Locale.ROOT));
            use.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            use.addProperty("id_consulta_virtual", id);
            use.addProperty("fecha", now());
            ws.table("voucher_uses").add(use);
        }
        JsonObject answer = wire(ws, c);
        answer.addProperty("estado", 1);
        answer.addProperty("mensaje", cost > 0 ? "Consulta creada: pendiente de pago" : "Consulta creada");
        return answer;
    }

    // =========================================================================================================
    // the waiting room (WaitingRoomActivity)
    // =========================================================================================================

    private static void registerWaitingRoom(WebService ws) {
        // DataController.getActiveConsultations (waiting room without consultation, Main, push handlers): the
        // user's consultations in the waiting room or being attended, newest first
        ws.on("GET", "/ws/pte/get_consultas_activas", r -> {
            JsonObject user = r.user();
            List<JsonObject> active = new ArrayList<>();
            for (JsonObject c : consultationsOfUser(ws, Doctors.integer(user, "id_usuario"))) {
                if (inRoom(ws, c)) active.add(c);
            }
            active.sort(Comparator.comparingInt((JsonObject c) -> Doctors.integer(c, "id_consulta_virtual")).reversed());
            JsonArray answer = new JsonArray();
            for (JsonObject c : active) answer.add(wire(ws, c));
            return answer;
        });

        // DataController.getConsultationAccess (the waiting room asks every 5 seconds): the doctor's open call of
        // the consultation (what the call needs), nothing while no doctor calls, the cancellation once cancelled
        ws.on("GET", "/ws/pte/get_acceso_atencion/{cid}", r -> {
            JsonObject c = ownConsultation(ws, r.user(), r.get("cid"));
            JsonArray answer = new JsonArray();
            if ("C".equals(Doctors.string(c, "estado"))) {
                JsonObject last = lastAttention(ws, c);
                JsonObject cancelled = last != null ? wireAttention(ws, last, c) : new JsonObject();
                cancelled.addProperty("id_atencion", last != null ? Doctors.integer(last, "id_atencion") : 0);
                cancelled.addProperty("cancelada", true);
                cancelled.addProperty("estado_consulta", "C");
                answer.add(cancelled);
                return answer;
            }
            JsonObject open = openAttention(ws, c);
            if (open != null && paid(ws, c)) answer.add(wireAttention(ws, open, c));
            return answer;
        });

        // DataController.getConsultationState (waiting room, pre-call test and call): the state of the latest
        // attention (A open, C cancelled, F finished) and of the consultation (A active, C cancelled, F finished)
        ws.on("GET", "/ws/pte/get-estado-consulta/{idConsulta}", r -> {
            JsonObject c = ownConsultation(ws, r.user(), r.get("idConsulta"));
            JsonObject last = lastAttention(ws, c);
            String consultationState = wireState(c);
            if (last == null && !"C".equals(consultationState)) return WebService.state(0, "La consulta no tiene una atención asignada");
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("estado_atencion", last == null ? "C" : Doctors.string(last, "estado_atencion"));
            answer.addProperty("estado_consulta", consultationState);
            return answer;
        });

        // DataController.getInfoCancelConsultation (leaving the waiting room): the causes to choose from, and
        // whether the account may schedule an appointment instead
        ws.on("GET", "/ws/pte/informacion-cancelacion/{languageTag}", r -> {
            JsonObject user = r.user();
            JsonArray causes = new JsonArray();
            for (JsonObject cause : inLanguage(ws, "cancel_causes", r.get("languageTag"))) {
                JsonObject c = new JsonObject();
                c.add("id_motivo_cancelacion", cause.get("id_motivo_cancelacion"));
                c.add("motivo_cancelacion", cause.get("motivo_cancelacion"));
                causes.add(c);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("permitir_agendar", module(user, "programada"));
            answer.add("motivos", causes);
            return answer;
        });

        // DataController.cancelConsultation (waiting room, pre-call test, payment step): the patient cancels the
        // consultation (with the cause, comment and rating of the cancel dialog, when given); its call ends and
        // a payment still waiting is given up
        ws.on("POST", "/ws/pte/cancelar-consulta", r -> {
            JsonObject user = r.user();
            JsonObject c = ownConsultationOrNull(ws, user, r.get("id_consulta"));
            if (c == null) return WebService.state(0, "No existe la consulta");
            if (Doctors.integer(c, "id_persona") != intOr(r.get("id_persona"), -1)) return WebService.state(0, "La consulta no es de esa persona");
            String state = Doctors.string(c, "estado");
            if ("C".equals(state)) return WebService.state(1, "La consulta ya estaba cancelada");
            if ("F".equals(state)) return WebService.state(0, "La consulta ya finalizó");
            JsonObject cancel = new JsonObject();
            if (r.get("id_motivo_cancelacion") != null) {
                Integer causeId = Doctors.integer(r.get("id_motivo_cancelacion"));
                JsonObject cause = causeId == null ? null : ws.find("cancel_causes", "id_motivo_cancelacion", causeId);
                if (cause == null) return WebService.state(0, "Seleccione el motivo de la cancelación");
                int rating = intOr(r.get("calificacion"), 0);
                if (rating < 1 || rating > 5) return WebService.state(0, "Califique su experiencia de 1 a 5");
                cancel.addProperty("id_motivo_cancelacion", causeId);
                cancel.add("motivo", cause.get("motivo_cancelacion"));
                String comment = r.get("motivo_cancelacion");
                if (comment != null && !comment.trim().isEmpty()) cancel.addProperty("comentario", comment.trim());
                cancel.addProperty("calificacion", rating);
            }
            cancel.addProperty("segundos_espera", Math.max(0, intOr(r.get("segundos_espera"), 0)));
            cancel.addProperty("cancelada_por", "P");
            cancel.addProperty("fecha", now());
            c.add("cancelacion", cancel);
            c.addProperty("estado", "C");
            c.addProperty("fecha_fin", now());
            JsonObject open = openAttention(ws, c);
            if (open != null) {
                open.addProperty("estado_atencion", "C");
                open.addProperty("motivo_fin", "cancelada por el paciente");
                open.addProperty("fecha_fin", now());
            }
            String reference = Doctors.string(c, "referencia_mercadopago");
            if (reference != null) Payments.cancel(ws, reference);
            return WebService.state(1, "Consulta cancelada");
        });

        // DataController.expireConsultation (the waiting room's entry countdown ran out): the call the patient did
        // not take expires; the consultation stays in the waiting room
        ws.on("POST", "/ws/pte/caducar-atencion", r -> {
            JsonObject user = r.user();
            JsonObject a = ownAttentionOrNull(ws, user, r.get("id_atencion"));
            if (a == null || Doctors.integer(a, "id_persona") != intOr(r.get("id_persona"), -1)) {
                return WebService.state(0, "No existe la atención");
            }
            if (!"A".equals(Doctors.string(a, "estado_atencion"))) return WebService.state(0, "La atención ya no está abierta");
            a.addProperty("estado_atencion", "C");
            a.addProperty("motivo_fin", "caducada: el paciente no ingresó");
            a.addProperty("fecha_fin", now());
            return WebService.state(1, "Atención caducada");
        });

        // DataController.updateContactInfo (contact confirmation of the waiting room, offline prescription): the
        // account's mobile number (country code and number, together) and contact e-mail
        ws.on("POST", "/ws/pte/update-contact-info", r -> {
            JsonObject user = r.user();
            String phone = r.get("telefono_movil") == null ? "" : r.get("telefono_movil").replaceAll("[\\s()+-]", "");
            if (!phone.matches("\\d{8,15}")) return WebService.state(0, "Ingrese un número de teléfono válido");
            String mail = r.get("mail");
            if (mail != null && !mail.trim().isEmpty() && !mail.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return WebService.state(0, "Ingrese un e-mail válido");
            }
            int code = phoneCode(ws, user, phone);
            JsonObject mobile = new JsonObject();
            mobile.addProperty("codigo_internacional", code);
            mobile.addProperty("telefono", code > 0 ? phone.substring(String.valueOf(code).length()) : phone);
            mobile.addProperty("detalle", "Celular");
            user.add("telefono_user", mobile);
            user.addProperty("telefono_movil", phone);
            if (mail != null && !mail.trim().isEmpty()) user.addProperty("email_contacto", mail.trim());
            user.addProperty("contacto_confirmado", true);
            return WebService.state(1, "Datos de contacto actualizados");
        });

        // DataController.updatePushData (waiting room, when the push ids change): the device's data and push ids
        // of the session's user; the answer is the user
        ws.on("POST", "/ws/pte/update-push-data", r -> {
            JsonObject user = r.user();
            for (String field : new String[]{"app_version", "app_build", "platform", "platform_version", "manufacturer",
                    "model", "carrier"}) {
                String value = r.get(field);
                if (value != null && !value.trim().isEmpty()) user.addProperty(field, value.trim());
            }
            for (String field : new String[]{"push_user_id", "push_registration_id"}) {
                String value = r.get(field);
                if (value != null && !value.trim().isEmpty()) user.addProperty(field, value.trim());
            }
            return Users.session(ws, user);
        });
    }

    // =========================================================================================================
    // the call (CallTestActivity, VideoCallActivity, AttachFragment)
    // =========================================================================================================

    private static void registerCall(WebService ws) {
        // DataController.accessToken (CallTestActivity): an OpenTok session and token for the connection test
        ws.on("GET", "/ws/pte/get-token-acceso", r -> {
            JsonObject user = r.user();
            // The session id is put together here from a fixed prefix, the project key and a
            // random token, whereas OpenTok sessions are created by OpenTok's own service through
            // its server SDKs or REST API, so OpenTok has no session under this id.
            String session = "2_MX4" + TOKBOX_API_KEY + "-precall-" + WebService.newToken();
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("session", session);
            // The token keeps OpenTok's "T1==" form but encodes only the session, role and
            // connection data; tokens made by OpenTok's server SDKs also carry the project id, a
            // signature made with the project's secret, a creation time, a nonce and an expiry.
            answer.addProperty("token", "T1==" + Base64.getEncoder().encodeToString(("session_id=" + session
                    + "&role=publisher&connection_data=id_usuario:" + Doctors.integer(user, "id_usuario"))
                    .getBytes(StandardCharsets.UTF_8)));
            return answer;
        });

        // DataController.enterConsultation (CallTestActivity): the patient enters the doctor's open call; estado 0
        // when that call is no longer open (expired, cancelled)
        ws.on("POST", "/ws/pte/ingresar-atencion", r -> {
            JsonObject user = r.user();
            JsonObject a = ownAttentionOrNull(ws, user, r.get("id_atencion"));
            if (a == null) return WebService.state(0, "No existe la atención");
            if (!"A".equals(Doctors.string(a, "estado_atencion"))) return WebService.state(0, "La atención expiró");
            if (Doctors.integer(a, "id_profesional") != intOr(r.get("id_profesional"), -1)
                    || Doctors.integer(a, "id_consultorio") != intOr(r.get("id_consultorio"), -1)) {
                return WebService.state(0, "La atención no corresponde a ese profesional");
            }
            JsonObject c = ws.find("consultations", "id_consulta_virtual", Doctors.integer(a, "id_consulta_virtual"));
            if (!a.has("fecha_ingreso_paciente")) {
                a.addProperty("fecha_ingreso_paciente", now());
                a.addProperty("segundos_espera", Math.max(0, intOr(r.get("segundos_espera"), 0)));
            }
            c.addProperty("estado", "A");
            return WebService.state(1, "Ingresando a la consulta");
        });

        // DataController.endConsultation (the patient hangs up): the attention and the consultation are finished,
        // with the call's seconds
        ws.on("POST", "/ws/pte/finalizar-atencion", r -> {
            JsonObject user = r.user();
            JsonObject a = ownAttentionOrNull(ws, user, r.get("id_atencion"));
            if (a == null) return WebService.state(0, "No existe la atención");
            String state = Doctors.string(a, "estado_atencion");
            if ("F".equals(state)) return WebService.state(1, "La atención ya había finalizado");
            if (!"A".equals(state)) return WebService.state(0, "La atención fue cancelada");
            JsonObject c = ws.find("consultations", "id_consulta_virtual", Doctors.integer(a, "id_consulta_virtual"));
            finish(a, c, "P", Math.max(0, intOr(r.get("segundos_atencion"), 0)));
            return WebService.state(1, "Consulta finalizada");
        });

        // DataController.getUploads (AttachFragment): the files of the attention, the patient's and the doctor's
        ws.on("GET", "/ws/pte/uploads-atencion/{aid}", r -> {
            JsonObject a = ownAttentionOrNull(ws, r.user(), r.get("aid"));
            if (a == null) throw new WebService.HttpError(404, WebService.state(0, "No existe la atención"));
            JsonArray answer = new JsonArray();
            for (JsonObject u : rows(ws, "vc_uploads", "id_atencion", Doctors.integer(a, "id_atencion"))) answer.add(wireUpload(ws, u));
            return answer;
        });

        // DataController.attachVideoCallImage (AttachFragment, OkHttp multipart: descripcion, id_atencion,
        // contenido_adjunto): a photo or document the patient shares during the call
        ws.on("POST", "/ws/pte/adjuntar-contenido", r -> {
            JsonObject user = r.user();
            Map<String, Request.Part> form = r.multipart();
            if (form == null) return WebService.state(0, "Formulario inválido");
            JsonObject a = ownAttentionOrNull(ws, user, Request.text(form.get("id_atencion")));
            if (a == null) return WebService.state(0, "No existe la atención");
            if (!"A".equals(Doctors.string(a, "estado_atencion"))) return WebService.state(0, "La atención ya finalizó");
            String description = trimmed(Request.text(form.get("descripcion")));
            if (description.isEmpty()) return WebService.state(0, "Describa el archivo");
            Request.Part file = form.get("contenido_adjunto");
            if (file == null || file.filename == null || file.bytes.length == 0) return WebService.state(0, "Adjunte un archivo");
            if (file.bytes.length > MAX_FILE_BYTES) return WebService.state(0, "El archivo supera los 10 MB");
            String type = file.type == null ? "" : file.type.toLowerCase(Locale.ROOT).trim();
            if (type.equals("image/jpg")) type = "image/jpeg";
            if (!type.startsWith("image/") && !type.equals("application/pdf")) return WebService.state(0, "Adjunte una imagen o un PDF");
            int id = Doctors.nextId(ws, "vc_uploads", "id_upload", 1);
            String path = HealthRecord.storeFile(ws, file, "atencion-" + Doctors.integer(a, "id_atencion") + "-" + id,
                    extension(file.filename, type), type);
            JsonObject upload = new JsonObject();
            upload.addProperty("id_upload", id);
            upload.add("id_atencion", a.get("id_atencion"));
            upload.addProperty("path_file", file.filename);
            upload.addProperty("fecha_upload", now());
            upload.addProperty("detalle", description);
            upload.addProperty("tipo_usuario", "P");
            upload.addProperty("tipo_archivo", type.startsWith("image/") ? "IMG" : "FILE");
            upload.addProperty("file", path);
            ws.table("vc_uploads").add(upload);
            return WebService.state(1, "Archivo adjuntado");
        });

        // DataController.logError (pre-call test and call): an error the app reports, kept with the device
        ws.on("POST", "/ws/pte/log-error", r -> {
            JsonObject user = r.user();
            String error = r.get("error");
            if (error == null || error.trim().isEmpty()) return WebService.state(0, "Error vacío");
            JsonObject log = new JsonObject();
            log.addProperty("id_log", Doctors.nextId(ws, "error_logs", "id_log", 1));
            log.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            log.addProperty("app", r.get("app"));
            log.addProperty("device", r.get("device"));
            log.addProperty("error", error.trim());
            log.addProperty("fecha", now());
            ws.table("error_logs").add(log);
            return WebService.state(1, null);
        });
    }

    // =========================================================================================================
    // after the call (VideoPollActivity, VideoPollOptionsActivity)
    // =========================================================================================================

    private static void registerPoll(WebService ws) {
        // DataController.getVideoPollOptions (end of the call): whether the patient rates the attention (one that
        // the patient entered and that finished, not rated yet) and the survey of the consultation's payment, if
        // not answered yet
        ws.on("GET", "/ws/pte/flujo-finalizar-vc/{idConsulta}", r -> {
            JsonObject c = ownConsultation(ws, r.user(), r.get("idConsulta"));
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("calificar", rateable(ws, c) != null ? 1 : 0);
            JsonArray poll = new JsonArray();
            if ("F".equals(Doctors.string(c, "estado")) && !answered(ws, c)) {
                for (JsonObject q : survey(ws, c)) {
                    JsonObject item = new JsonObject();
                    item.add("pregunta", q.get("pregunta"));
                    item.add("opciones", q.get("opciones"));
                    poll.add(item);
                }
            }
            answer.add("encuesta", poll);
            return answer;
        });

        // DataController.rateConsultation (VideoPollActivity: professional and platform; VideoPollOptionsActivity:
        // platform only): the rating of a finished attention, once
        ws.on("POST", "/ws/pte/calificar-atencion", r -> {
            JsonObject user = r.user();
            JsonObject a = ownAttentionOrNull(ws, user, r.get("id_atencion"));
            if (a == null) return WebService.state(0, "No existe la atención");
            if (!"F".equals(Doctors.string(a, "estado_atencion"))) return WebService.state(0, "La atención no finalizó");
            if (a.has("calificacion")) return WebService.state(0, "La atención ya fue calificada");
            int professionalId = intOr(r.get("id_profesional"), 0);
            if (professionalId != 0 && professionalId != Doctors.integer(a, "id_profesional")) {
                return WebService.state(0, "El profesional no corresponde a la atención");
            }
            int platform = intOr(r.get("calificacion_plataforma"), 0);
            int professional = intOr(r.get("calificacion_profesional"), 0);
            if (platform < 1 || platform > 5) return WebService.state(0, "Califique la plataforma de 1 a 5");
            if (professional < 0 || professional > 5) return WebService.state(0, "Califique al profesional de 1 a 5");
            JsonObject rating = new JsonObject();
            rating.addProperty("calificacion_profesional", professional);
            rating.addProperty("calificacion_plataforma", platform);
            rating.addProperty("detalle_profesional", trimmed(r.get("detalle_profesional")));
            rating.addProperty("detalle_plataforma", trimmed(r.get("detalle_plataforma")));
            rating.addProperty("fecha_egreso_paciente", r.get("fecha_egreso_paciente"));
            rating.addProperty("fecha", now());
            a.add("calificacion", rating);
            return WebService.state(1, "Gracias por su calificación");
        });

        // DataController.sendPoll (VideoPollOptionsActivity, JSON body VideoPollInfoQuery): the answers of the
        // consultation's survey; the app puts the consultation's id in "id_atencion" (as it asked for the survey)
        ws.on("POST", "/ws/pte/finalizar-encuesta", r -> {
            JsonObject user = r.user();
            JsonObject query;
            try {
                query = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return WebService.state(0, "Encuesta inválida");
            }
            JsonObject c = ownConsultationOrNull(ws, user, Doctors.string(query, "id_atencion"));
            if (c == null) return WebService.state(0, "No existe la consulta");
            if (!"F".equals(Doctors.string(c, "estado"))) return WebService.state(0, "La consulta no finalizó");
            if (answered(ws, c)) return WebService.state(0, "La encuesta ya fue respondida");
            List<JsonObject> questions = survey(ws, c);
            if (questions.isEmpty()) return WebService.state(0, "La consulta no tiene encuesta");
            Map<String, String> given = new HashMap<>();
            JsonElement poll = query.get("encuesta");
            if (poll != null && poll.isJsonArray()) {
                for (JsonElement e : poll.getAsJsonArray()) {
                    if (!e.isJsonObject()) continue;
                    given.put(Doctors.string(e.getAsJsonObject(), "pregunta"), Doctors.string(e.getAsJsonObject(), "respuesta"));
                }
            }
            JsonArray answers = new JsonArray();
            for (JsonObject q : questions) {
                String question = Doctors.string(q, "pregunta");
                String value = given.get(question);
                boolean option = false;
                for (JsonElement o : q.getAsJsonArray("opciones")) if (o.getAsString().equals(value)) option = true;
                if (!option) return WebService.state(0, "Responda \"" + question + "\"");
                JsonObject answer = new JsonObject();
                answer.addProperty("pregunta", question);
                answer.addProperty("respuesta", value);
                answers.add(answer);
            }
            JsonObject row = new JsonObject();
            row.add("id_consulta_virtual", c.get("id_consulta_virtual"));
            row.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            row.add("respuestas", answers);
            row.addProperty("fecha", now());
            ws.table("poll_answers").add(row);
            return WebService.state(1, "Gracias por responder la encuesta");
        });
    }

    // =========================================================================================================
    // offline prescription (OfflinePrescriptionActivity)
    // =========================================================================================================

    private static void registerOffline(WebService ws) {
        // DataController.getOfflineConsultationCost (ConsultationConfirm): what the prescription costs with that
        // payment; an electronic payment with a cost gets its payment preference (link and reference). The
        // request stays pending until the prescription is asked for
        ws.on("POST", "/ws/pte/get-prefrencia-pago-offline", r -> {
            JsonObject user = r.user();
            JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
            if (person == null) throw new WebService.HttpError(404, WebService.state(0, "No existe la persona"));
            if (module(user, "receta_offline_activa") != 1) throw refused("Su plan no incluye recetas sin consulta");
            String payment = upper(r.get("tipo_pago"));
            if (!"P".equals(payment) && !"F".equals(payment) && !"V".equals(payment)) throw refused("Forma de pago inválida");
            int paymentId = intOr(r.get("id_tipo_pago"), 0);
            Double cost = "V".equals(payment) ? Double.valueOf(0) : cost(ws, "O", payment, paymentId, 0);
            if (cost == null) throw refused("No hay tarifa para la receta");
            int id = Doctors.nextId(ws, "offline_requests", "id_solicitud", 1);
            JsonObject request = new JsonObject();
            request.addProperty("id_solicitud", id);
            request.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            request.add("id_persona", person.get("id_persona"));
            request.addProperty("tipo_pago", payment);
            request.addProperty("id_tipo_pago", paymentId);
            request.addProperty("valor", cost);
            request.addProperty("estado", "P");
            request.addProperty("fecha_alta", now());
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.addProperty("valor_consulta", String.valueOf(cost));
            if (cost > 0) {
                JsonObject p = Payments.create(ws, user, "O", id, cost);
                request.add("referencia_pago", p.get("referencia_mercadopago"));
                answer.add("link_pago", p.get("link_mercadopago"));
                answer.add("referencia_pago", p.get("referencia_mercadopago"));
            }
            ws.table("offline_requests").add(request);
            return answer;
        });

        // DataController.checkOfflinePayment (ConsultationConfirm, PaymentWebView): the state of the payment of
        // one of the user's offline prescription requests
        ws.on("GET", "/ws/pte/check-pago-offline/{referencia}", r -> {
            JsonObject user = r.user();
            JsonObject payment = Payments.find(ws, r.get("referencia"));
            if (payment == null || !"O".equals(Doctors.string(payment, "tipo"))
                    || Doctors.integer(payment, "id_usuario") != Doctors.integer(user, "id_usuario")) {
                throw new WebService.HttpError(404, WebService.state(0, "No existe el pago"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.add("id", payment.get("id"));
            answer.addProperty("type", "O");
            answer.add("estado_pago", payment.get("estado_pago"));
            return answer;
        });

        // DataController.addInstantMonitoring (OfflinePrescriptionActivity, "receta-offline"): the request for a
        // prescription without consultation: a doctor calls the person at that phone. The user's pending request
        // must be paid (or cost nothing)
        ws.on("POST", "/ws/pte/agregar-monitoreo-instantaneo", r -> {
            JsonObject user = r.user();
            JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
            if (person == null) return WebService.state(0, "La persona seleccionada no pertenece a su cuenta");
            String kind = trimmed(r.get("monitoreo"));
            if (kind.isEmpty()) return WebService.state(0, "Tipo de solicitud inválido");
            int code = intOr(r.get("codigo_internacional"), 0);
            String phone = r.get("telefono") == null ? "" : r.get("telefono").replaceAll("[\\s()+-]", "");
            if (code <= 0 || ws.find("country_codes", "codigo", code) == null) return WebService.state(0, "Seleccione el código de país");
            if (!phone.matches("\\d{6,15}")) return WebService.state(0, "Ingrese un número de teléfono válido");
            int userId = Doctors.integer(user, "id_usuario");
            int personId = Doctors.integer(person, "id_persona");
            for (JsonElement e : ws.table("instant_monitorings")) {
                JsonObject m = e.getAsJsonObject();
                if (Doctors.integer(m, "id_persona") == personId && kind.equals(Doctors.string(m, "monitoreo"))
                        && "P".equals(Doctors.string(m, "estado"))) {
                    return WebService.state(0, Doctors.string(person, "nombre") + " ya tiene una solicitud de receta en curso");
                }
            }
            JsonObject usable = null;
            boolean pending = false;
            for (JsonElement e : ws.table("offline_requests")) {
                JsonObject request = e.getAsJsonObject();
                if (Doctors.integer(request, "id_usuario") != userId || !"P".equals(Doctors.string(request, "estado"))) continue;
                pending = true;
                String reference = Doctors.string(request, "referencia_pago");
                boolean settled = Doctors.number(request, "valor") <= 0
                        || (reference != null && Payments.APPROVED.equals(Payments.state(ws, reference)));
                if (settled && (usable == null || Doctors.integer(request, "id_solicitud") > Doctors.integer(usable, "id_solicitud"))) {
                    usable = request;
                }
            }
            if (pending && usable == null) return WebService.state(0, "El pago de la receta todavía no fue acreditado");
            JsonObject m = new JsonObject();
            m.addProperty("id_monitoreo", Doctors.nextId(ws, "instant_monitorings", "id_monitoreo", 1));
            m.addProperty("id_usuario", userId);
            m.addProperty("id_persona", personId);
            m.addProperty("monitoreo", kind);
            m.addProperty("codigo_internacional", code);
            m.addProperty("telefono", phone);
            if (usable != null) {
                m.add("id_solicitud", usable.get("id_solicitud"));
                m.add("tipo_pago", usable.get("tipo_pago"));
                m.add("valor", usable.get("valor"));
                usable.addProperty("estado", "U");
            }
            m.addProperty("estado", "P");
            m.addProperty("fecha_alta", now());
            ws.table("instant_monitorings").add(m);
            return WebService.state(1, "<b>Recibimos la solicitud de receta de " + Doctors.string(person, "nombre") + " "
                    + Doctors.string(person, "apellido") + ".</b><br>Un médico se comunicará al +" + code + " " + phone
                    + " dentro de las próximas 24 horas.");
        });
    }

    /** A request the service refuses (the app shows its generic error). */
    private static WebService.HttpError refused(String message) {
        return new WebService.HttpError(400, WebService.state(0, message));
    }

    // =========================================================================================================
    // phone codes, FAQ, push receipts
    // =========================================================================================================

    private static void registerCommon(WebService ws) {
        // DataController.getCountryCodes (contact confirmation, ContactInfo): the international phone codes
        ws.on("GET", "/ws/com/codigos_telefonicos", r -> {
            List<JsonObject> codes = new ArrayList<>();
            for (JsonElement e : ws.table("country_codes")) codes.add(e.getAsJsonObject());
            codes.sort(Comparator.comparing(c -> Doctors.normalize(Doctors.string(c, "detalle"))));
            JsonArray answer = new JsonArray();
            for (JsonObject c : codes) {
                JsonObject code = new JsonObject();
                code.add("codigo", c.get("codigo"));
                code.add("detalle", c.get("detalle"));
                answer.add(code);
            }
            return answer;
        });

        // DataController.getFAQ (FaqActivity): the brand's questions in the language (Spanish when there are none)
        ws.on("GET", "/ws/com/faq/{brand}/{idIdioma}", r -> {
            Integer brand = Doctors.integer(r.get("brand"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : ws.table("faq")) {
                if (brand != null && Doctors.integer(e.getAsJsonObject(), "brand") == brand) all.add(e.getAsJsonObject());
            }
            List<JsonObject> chosen = inLanguage(all, r.get("idIdioma"));
            chosen.sort(Comparator.comparingInt(q -> Doctors.integer(q, "orden")));
            JsonArray answer = new JsonArray();
            for (JsonObject q : chosen) {
                JsonObject question = new JsonObject();
                question.add("pregunta", q.get("pregunta"));
                question.add("respuesta", q.get("respuesta"));
                answer.add(question);
            }
            return answer;
        });

        // DataController.notifyPushReception (App / FirebaseNotificationService / OneSignalNotificationService, a
        // video-call push): the device tells that the push the service sent arrived
        ws.on("POST", "/ws/usr/notificar-recepcion-push", r -> {
            Integer id = Doctors.integer(r.get("id_notificacion"));
            JsonObject push = id == null ? null : ws.find("push_notifications", "id_notificacion", id);
            if (push == null) return WebService.state(0, "No existe la notificación");
            String service = r.get("tipo") == null ? "" : r.get("tipo").trim().toLowerCase(Locale.ROOT);
            if (!service.equals("onesignal") && !service.equals("firebase")) return WebService.state(0, "Servicio de notificaciones inválido");
            JsonObject receipt = new JsonObject();
            receipt.addProperty("platform", r.get("platform"));
            receipt.addProperty("os", r.get("os"));
            receipt.addProperty("device", r.get("device"));
            receipt.addProperty("servicio", service);
            receipt.addProperty("fecha", now());
            if (!push.has("recepciones")) push.add("recepciones", new JsonArray());
            push.getAsJsonArray("recepciones").add(receipt);
            return WebService.state(1, "Recepción registrada");
        });
    }

    // =========================================================================================================
    // the doctor's side (called by tests)
    // =========================================================================================================

    /** The consultations in the waiting room that no doctor is calling, by their time of entry. */
    public static List<Integer> inWaitingRoom(WebService ws) {
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonElement e : ws.table("consultations")) {
            JsonObject c = e.getAsJsonObject();
            if ("E".equals(Doctors.string(c, "estado")) && paid(ws, c) && openAttention(ws, c) == null) waiting.add(c);
        }
        waiting.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Doctors.string(c, "fecha_acceso_sala_espera")))
                .thenComparingInt(c -> Doctors.integer(c, "id_consulta_virtual")));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : waiting) ids.add(Doctors.integer(c, "id_consulta_virtual"));
        return ids;
    }

    /**
     * A doctor calls the patient of a consultation in the waiting room: the doctor of the consultation's
     * appointment, else one on duty in a guard room of its specialty (a connected one first). The waiting room
     * finds the call; the answer is the data of the push the service sends to the patient (type VC, id_atencion,
     * id_notificacion, body), as FirebaseNotificationService receives it.
     */
    public static Map<String, String> giveAccess(WebService ws, int consultationId) {
        JsonObject c = ws.find("consultations", "id_consulta_virtual", consultationId);
        if (c == null) throw new IllegalArgumentException("no consultation " + consultationId);
        if (!"E".equals(Doctors.string(c, "estado")) || !paid(ws, c)) {
            throw new IllegalStateException("the consultation " + consultationId + " is not in the waiting room");
        }
        if (openAttention(ws, c) != null) throw new IllegalStateException("a doctor is already calling " + consultationId);
        JsonObject doctor;
        int roomId;
        if (c.has("id_profesional") && !c.get("id_profesional").isJsonNull()) {
            doctor = ws.find("doctors", "id_profesional", Doctors.integer(c, "id_profesional"));
            roomId = Doctors.integer(c, "id_consultorio");
        } else {
            JsonObject room = null;
            for (JsonObject candidate : guardRooms(ws)) {
                JsonObject d = doctorOf(ws, candidate);
                if (d == null || !specialtiesOf(candidate, d).contains(Doctors.integer(c, "id_especialidad"))) continue;
                if (room == null || (Doctors.integer(candidate, "en_linea") == 1 && Doctors.integer(room, "en_linea") != 1)) room = candidate;
            }
            if (room == null) throw new IllegalStateException("no doctor on duty for specialty " + Doctors.integer(c, "id_especialidad"));
            doctor = doctorOf(ws, room);
            roomId = Doctors.integer(room, "id_consultorio");
        }
        if (doctor == null) throw new IllegalStateException("no doctor for consultation " + consultationId);

        int attentionId = Doctors.nextId(ws, "vc_attentions", "id_atencion", 70001);
        // As with the connection test, the call's session id is built here rather than created by
        // OpenTok's service, so OpenTok has no session under it.
        String session = "1_MX4" + TOKBOX_API_KEY + "-" + WebService.newToken();
        JsonObject a = new JsonObject();
        a.addProperty("id_atencion", attentionId);
        a.add("id_consulta_virtual", c.get("id_consulta_virtual"));
        a.add("id_usuario", c.get("id_usuario"));
        a.add("id_persona", c.get("id_persona"));
        a.add("id_profesional", doctor.get("id_profesional"));
        a.addProperty("id_consultorio", roomId);
        a.addProperty("estado_atencion", "A");
        a.addProperty("id_session_tokbox", session);
        // The call's token carries no signature, project id, creation time, nonce or expiry, all
        // of which OpenTok's server SDKs put into the tokens they generate.
        a.addProperty("token_acceso", "T1==" + Base64.getEncoder().encodeToString(("session_id=" + session
                + "&role=publisher&connection_data=id_atencion:" + attentionId).getBytes(StandardCharsets.UTF_8)));
        a.addProperty("tokbox_api_key", TOKBOX_API_KEY);
        a.addProperty("fecha_llamado", now());
        ws.table("vc_attentions").add(a);
        c.addProperty("llamados", Doctors.integer(c, "llamados") + 1);
        c.add("id_profesional", doctor.get("id_profesional"));
        c.addProperty("id_consultorio", roomId);
        c.add("denominacion", doctor.get("denominacion"));

        int pushId = Doctors.nextId(ws, "push_notifications", "id_notificacion", 1);
        String body = Doctors.string(doctor, "denominacion") + " te está llamando. Ingresá a la consulta.";
        JsonObject push = new JsonObject();
        push.addProperty("id_notificacion", pushId);
        push.add("id_usuario", c.get("id_usuario"));
        push.addProperty("type", "VC");
        push.addProperty("id_atencion", attentionId);
        push.addProperty("body", body);
        push.addProperty("fecha_envio", now());
        ws.table("push_notifications").add(push);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", "VC");
        data.put("id_atencion", String.valueOf(attentionId));
        data.put("id_notificacion", String.valueOf(pushId));
        data.put("body", body);
        return data;
    }

    /** The prescription requests without consultation (agregar-monitoreo-instantaneo) the service stored, in order. */
    public static List<Map<String, String>> instantMonitorings(WebService ws) {
        return rows(ws, "instant_monitorings");
    }

    /** The receipts the devices reported (notificar-recepcion-push) for a push the service sent. */
    public static List<Map<String, String>> pushReceipts(WebService ws, int pushId) {
        JsonObject push = ws.find("push_notifications", "id_notificacion", pushId);
        List<Map<String, String>> receipts = new ArrayList<>();
        if (push != null && push.has("recepciones")) {
            for (JsonElement e : push.getAsJsonArray("recepciones")) receipts.add(fields(e.getAsJsonObject()));
        }
        return receipts;
    }

    private static List<Map<String, String>> rows(WebService ws, String table) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonElement e : ws.table(table)) rows.add(fields(e.getAsJsonObject()));
        return rows;
    }

    private static Map<String, String> fields(JsonObject row) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : row.entrySet()) {
            fields.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
        }
        return fields;
    }

    /**
     * The doctor's open call of the consultation is cancelled (the patient did not answer, the doctor dropped):
     * the consultation goes back to the waiting room, or is cancelled for retries at the MAX_CALLS-th call.
     */
    public static void cancelCall(WebService ws, int consultationId) {
        JsonObject c = ws.find("consultations", "id_consulta_virtual", consultationId);
        JsonObject a = c == null ? null : openAttention(ws, c);
        if (a == null) throw new IllegalStateException("no open call for consultation " + consultationId);
        a.addProperty("estado_atencion", "C");
        a.addProperty("motivo_fin", "cancelada por el profesional");
        a.addProperty("fecha_fin", now());
        c.addProperty("estado", "E");
        if (Doctors.integer(c, "llamados") >= MAX_CALLS) {
            c.addProperty("estado", "C");
            c.addProperty("fecha_fin", now());
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancelada_por", "M");
            cancel.addProperty("motivo", "Sin respuesta del paciente tras " + MAX_CALLS + " llamados");
            cancel.addProperty("fecha", now());
            c.add("cancelacion", cancel);
        }
    }

    /**
     * The doctor ends the consultation's attention (the open call, or the one the patient already left) and
     * writes it into the person's history with the diagnosis and indications (either may be null).
     */
    public static void finishCall(WebService ws, int consultationId, String diagnosis, String indications) {
        JsonObject c = ws.find("consultations", "id_consulta_virtual", consultationId);
        if (c == null) throw new IllegalArgumentException("no consultation " + consultationId);
        JsonObject a = openAttention(ws, c);
        if (a != null) {
            finish(a, c, "M", seconds(Doctors.string(a, "fecha_ingreso_paciente")));
        } else {
            a = lastAttention(ws, c);
            if (a == null || !"F".equals(Doctors.string(a, "estado_atencion")) || a.has("id_historia")) {
                throw new IllegalStateException("no attention to finish for consultation " + consultationId);
            }
        }
        JsonObject doctor = ws.find("doctors", "id_profesional", Doctors.integer(a, "id_profesional"));
        String reason = Doctors.string(c, "motivo") != null ? Doctors.string(c, "motivo") : Doctors.string(c, "especialidad");
        int history = History.closeAttention(ws, Doctors.integer(c, "id_persona"), consultationId,
                "P".equals(Doctors.string(c, "tipo")) ? "PROGRAMADA" : "GUARDIA", Doctors.string(doctor, "denominacion"),
                reason, diagnosis, indications);
        a.addProperty("id_historia", history);
        JsonObject record = ws.find("attentions", "id_atencion", history);
        if (record != null) {
            record.addProperty("duracion", Math.max(1, (Doctors.integer(a, "segundos_atencion") + 59) / 60));
            JsonArray uploads = new JsonArray();
            for (JsonObject u : rows(ws, "vc_uploads", "id_atencion", Doctors.integer(a, "id_atencion"))) uploads.add(u.deepCopy());
            record.add("uploads", uploads);
        }
    }

    // =========================================================================================================
    // consultations and attentions
    // =========================================================================================================

    /** The consultation as the app reads it (Consultation). */
    private static JsonObject wire(WebService ws, JsonObject c) {
        boolean paid = paid(ws, c);
        JsonObject person = HealthRecord.anyPerson(ws, Doctors.integer(c, "id_persona"));
        JsonObject owner = ws.find("users", "id_usuario", Doctors.integer(c, "id_usuario"));
        JsonObject o = new JsonObject();
        o.add("id_consulta_virtual", c.get("id_consulta_virtual"));
        o.addProperty("type", kindOf(c));
        o.add("fecha_acceso_sala_espera", c.get("fecha_acceso_sala_espera"));
        o.add("id_persona", c.get("id_persona"));
        o.addProperty("nombre", Doctors.string(person, "nombre"));
        o.addProperty("apellido", Doctors.string(person, "apellido"));
        Integer age = person == null ? null : Doctors.age(person);
        o.addProperty("edad", age == null ? 0 : age);
        o.addProperty("link_foto", Doctors.string(person, "link_foto"));
        JsonObject open = openAttention(ws, c);
        o.addProperty("id_atencion", open == null ? 0 : Doctors.integer(open, "id_atencion"));
        o.addProperty("id_consultorio", c.has("id_consultorio") ? Doctors.integer(c, "id_consultorio") : NO_ROOM);
        o.add("denominacion", c.get("denominacion"));
        o.add("motivo", c.get("motivo"));
        o.add("id_especialidad", c.get("id_especialidad"));
        o.add("especialidad", c.get("especialidad"));
        o.addProperty("valor_consulta", Doctors.number(c, "valor_consulta"));
        o.add("id_tipo_pago", c.get("id_tipo_pago"));
        o.add("tipo_pago", c.get("tipo_pago"));
        o.add("forma_pago", c.get("forma_pago"));
        o.add("vaucher", c.get("vaucher"));
        for (String f : new String[]{"id_mercadopago", "referencia_mercadopago", "link_mercadopago", "tipo_medio_pago"}) {
            o.add(f, c.get(f));
        }
        o.addProperty("estado_pago", paid ? Payments.APPROVED : Doctors.string(c, "estado_pago"));
        o.addProperty("retries", Doctors.integer(c, "llamados"));
        o.addProperty("invitacion", 0);
        o.addProperty("ask_contact_confirmation", Doctors.integer(c, "ask_contact_confirmation"));
        o.addProperty("padron", Doctors.integer(c, "padron"));
        o.addProperty("idioma_consulta", c.has("idioma_consulta") ? Doctors.string(c, "idioma_consulta") : "ES");
        o.addProperty("traductor_requerido", Doctors.integer(c, "traductor_requerido"));
        JsonObject phone = contactPhone(ws, owner);
        if (phone != null) o.add("telefono_paciente", phone);
        String mail = owner == null ? null : Doctors.string(owner, "email_contacto") != null
                ? Doctors.string(owner, "email_contacto") : Doctors.string(owner, "email");
        o.addProperty("email_paciente", mail);
        return o;
    }

    /** The attention as the app reads it (Atention): the call's OpenTok data and its doctor. */
    private static JsonObject wireAttention(WebService ws, JsonObject a, JsonObject c) {
        JsonObject doctor = ws.find("doctors", "id_profesional", Doctors.integer(a, "id_profesional"));
        JsonObject o = new JsonObject();
        o.add("id_atencion", a.get("id_atencion"));
        o.add("token_acceso", a.get("token_acceso"));
        o.addProperty("cancelada", "C".equals(Doctors.string(a, "estado_atencion")) || "C".equals(Doctors.string(c, "estado")));
        o.addProperty("estado_consulta", wireState(c));
        o.add("id_consultorio", a.get("id_consultorio"));
        o.add("id_profesional", a.get("id_profesional"));
        o.add("id_session_tokbox", a.get("id_session_tokbox"));
        o.add("tokbox_api_key", a.get("tokbox_api_key"));
        if (doctor != null) {
            o.add("nombre", doctor.get("nombre"));
            o.add("apellido", doctor.get("apellido"));
            o.add("link_foto", doctor.get("logo"));
            String title = Doctors.string(doctor, "denominacion");
            o.addProperty("sexo", title != null && title.startsWith("Dra") ? "F" : "M");
            JsonElement licenses = doctor.get("matriculas");
            if (licenses != null && licenses.isJsonArray() && licenses.getAsJsonArray().size() > 0) {
                JsonObject license = licenses.getAsJsonArray().get(0).getAsJsonObject();
                o.add("tipo_matricula", license.get("tipo_matricula"));
                o.add("numero_matricula", license.get("numero_matricula"));
            }
            int professionalId = Doctors.integer(doctor, "id_profesional");
            int attended = 0;
            int ratings = 0;
            int total = 0;
            for (JsonElement e : ws.table("vc_attentions")) {
                JsonObject other = e.getAsJsonObject();
                if (Doctors.integer(other, "id_profesional") != professionalId) continue;
                if ("F".equals(Doctors.string(other, "estado_atencion")) && other.has("fecha_ingreso_paciente")) attended++;
                JsonElement rating = other.get("calificacion");
                if (rating != null && rating.isJsonObject() && Doctors.integer(rating.getAsJsonObject(), "calificacion_profesional") > 0) {
                    ratings++;
                    total += Doctors.integer(rating.getAsJsonObject(), "calificacion_profesional");
                }
            }
            JsonObject room = ws.find("guard_rooms", "id_consultorio", Doctors.integer(a, "id_consultorio"));
            o.addProperty("atenciones_exitosas_acumuladas", attended + Doctors.integer(room, "atenciones_previas"));
            o.addProperty("ranking_promedio", ratings == 0 ? 0 : Math.round(10.0 * total / ratings) / 10.0);
        }
        return o;
    }

    private static JsonObject wireUpload(WebService ws, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id_atencion", "path_file", "fecha_upload", "detalle", "tipo_usuario", "tipo_archivo"}) {
            o.add(f, u.get(f));
        }
        o.addProperty("file", ws.url() + Doctors.string(u, "file"));
        return o;
    }

    /** The consultation's state as the app knows it: A active (waiting or attended), C cancelled, F finished. */
    private static String wireState(JsonObject c) {
        String state = Doctors.string(c, "estado");
        return "C".equals(state) || "F".equals(state) ? state : "A";
    }

    /** "E" on-demand or "P" appointment (the consultation's "tipo"). */
    private static String kindOf(JsonObject c) {
        String kind = Doctors.string(c, "tipo");
        return kind == null ? "E" : kind;
    }

    /** Whether the consultation's electronic payment, if it has one, is approved (and so it is in the room). */
    private static boolean paid(WebService ws, JsonObject c) {
        String reference = Doctors.string(c, "referencia_mercadopago");
        if (reference == null) return true;
        String state = Payments.state(ws, reference);
        if (state != null) c.addProperty("estado_pago", state);
        boolean paid = Payments.APPROVED.equals(state);
        if (paid && !c.has("fecha_acceso_sala_espera")) c.addProperty("fecha_acceso_sala_espera", now());
        return paid;
    }

    /** In the waiting room or being attended (and paid). */
    private static boolean inRoom(WebService ws, JsonObject c) {
        String state = Doctors.string(c, "estado");
        return ("E".equals(state) || "A".equals(state)) && paid(ws, c);
    }

    /** The on-demand consultation of the person not finished nor cancelled (paid or not), else null. */
    private static JsonObject openConsultationOf(WebService ws, int personId) {
        for (JsonElement e : ws.table("consultations")) {
            JsonObject c = e.getAsJsonObject();
            String state = Doctors.string(c, "estado");
            if (Doctors.integer(c, "id_persona") == personId && "E".equals(kindOf(c)) && ("E".equals(state) || "A".equals(state))) {
                return c;
            }
        }
        return null;
    }

    /** The person's consultation finished within RECONSULTATION_HOURS, the latest, else null. */
    private static JsonObject recentFinished(WebService ws, int personId) {
        JsonObject latest = null;
        LocalDateTime since = LocalDateTime.now().minusHours(RECONSULTATION_HOURS);
        for (JsonElement e : ws.table("consultations")) {
            JsonObject c = e.getAsJsonObject();
            LocalDateTime end = dateTime(Doctors.string(c, "fecha_fin"));
            if (Doctors.integer(c, "id_persona") != personId || !"F".equals(Doctors.string(c, "estado")) || end == null
                    || end.isBefore(since)) {
                continue;
            }
            if (latest == null || end.isAfter(dateTime(Doctors.string(latest, "fecha_fin")))) latest = c;
        }
        return latest;
    }

    private static List<JsonObject> consultationsOfUser(WebService ws, int userId) {
        return rows(ws, "consultations", "id_usuario", userId);
    }

    private static JsonObject ownConsultationOrNull(WebService ws, JsonObject user, String id) {
        Integer consultationId = Doctors.integer(id);
        JsonObject c = consultationId == null ? null : ws.find("consultations", "id_consulta_virtual", consultationId);
        return c != null && Doctors.integer(c, "id_usuario") == Doctors.integer(user, "id_usuario") ? c : null;
    }

    /** The user's consultation with that id, else a 404. */
    private static JsonObject ownConsultation(WebService ws, JsonObject user, String id) {
        JsonObject c = ownConsultationOrNull(ws, user, id);
        if (c == null) throw new WebService.HttpError(404, WebService.state(0, "No existe la consulta"));
        return c;
    }

    private static JsonObject ownAttentionOrNull(WebService ws, JsonObject user, String id) {
        Integer attentionId = Doctors.integer(id);
        JsonObject a = attentionId == null ? null : ws.find("vc_attentions", "id_atencion", attentionId);
        return a != null && Doctors.integer(a, "id_usuario") == Doctors.integer(user, "id_usuario") ? a : null;
    }

    private static JsonObject openAttention(WebService ws, JsonObject c) {
        JsonObject last = lastAttention(ws, c);
        return last != null && "A".equals(Doctors.string(last, "estado_atencion")) ? last : null;
    }

    private static JsonObject lastAttention(WebService ws, JsonObject c) {
        JsonObject last = null;
        for (JsonObject a : rows(ws, "vc_attentions", "id_consulta_virtual", Doctors.integer(c, "id_consulta_virtual"))) {
            if (last == null || Doctors.integer(a, "id_atencion") > Doctors.integer(last, "id_atencion")) last = a;
        }
        return last;
    }

    /** The finished attention of the consultation that the patient entered and has not rated, else null. */
    private static JsonObject rateable(WebService ws, JsonObject c) {
        JsonObject last = lastAttention(ws, c);
        return last != null && "F".equals(Doctors.string(last, "estado_atencion")) && last.has("fecha_ingreso_paciente")
                && !last.has("calificacion") ? last : null;
    }

    private static void finish(JsonObject a, JsonObject c, String by, int seconds) {
        a.addProperty("estado_atencion", "F");
        a.addProperty("finalizada_por", by);
        a.addProperty("segundos_atencion", seconds);
        a.addProperty("fecha_fin", now());
        if (c != null) {
            c.addProperty("estado", "F");
            c.addProperty("fecha_fin", now());
        }
    }

    private static int seconds(String since) {
        LocalDateTime start = dateTime(since);
        return start == null ? 0 : (int) Math.max(0, Duration.between(start, LocalDateTime.now()).getSeconds());
    }

    /** The survey that applies to the consultation (by its payment), in order. */
    private static List<JsonObject> survey(WebService ws, JsonObject c) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement e : ws.table("video_poll_questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonElement payments = q.get("tipos_pago");
            boolean applies = payments == null || !payments.isJsonArray();
            if (!applies) {
                for (JsonElement p : payments.getAsJsonArray()) if (p.getAsString().equals(Doctors.string(c, "tipo_pago"))) applies = true;
            }
            if (applies) questions.add(q);
        }
        questions.sort(Comparator.comparingInt(q -> Doctors.integer(q, "orden")));
        return questions;
    }

    private static boolean answered(WebService ws, JsonObject c) {
        return !rows(ws, "poll_answers", "id_consulta_virtual", Doctors.integer(c, "id_consulta_virtual")).isEmpty();
    }

    // =========================================================================================================
    // rooms, costs, vouchers, people
    // =========================================================================================================

    /** The active guard rooms ("guard_rooms", estado A). */
    private static List<JsonObject> guardRooms(WebService ws) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : ws.table("guard_rooms")) {
            if ("A".equalsIgnoreCase(Doctors.string(e.getAsJsonObject(), "estado"))) rooms.add(e.getAsJsonObject());
        }
        return rooms;
    }

    private static JsonObject doctorOf(WebService ws, JsonObject room) {
        return ws.find("doctors", "id_profesional", Doctors.integer(room, "id_profesional"));
    }

    /** The specialties a guard room attends: its own list (those of its doctor), else all of its doctor's. */
    private static List<Integer> specialtiesOf(JsonObject room, JsonObject doctor) {
        List<Integer> ids = new ArrayList<>();
        JsonElement own = room.get("especialidades");
        for (JsonElement id : own != null && own.isJsonArray() ? own.getAsJsonArray() : doctor.getAsJsonArray("especialidades")) {
            if (Doctors.attends(doctor, id.getAsInt())) ids.add(id.getAsInt());
        }
        return ids;
    }

    private static boolean guardSpecialty(WebService ws, int specialtyId) {
        for (JsonObject room : guardRooms(ws)) {
            JsonObject doctor = doctorOf(ws, room);
            if (doctor != null && specialtiesOf(room, doctor).contains(specialtyId)) return true;
        }
        return false;
    }

    private static List<JsonObject> questionsOf(WebService ws, int causeId) {
        List<JsonObject> questions = rows(ws, "cause_questions", "id_motivo_consulta", causeId);
        questions.sort(Comparator.comparingInt(q -> Doctors.integer(q, "orden")));
        return questions;
    }

    /**
     * The tariff ("consultation_tariffs") of a consultation kind (E on-demand, P appointment, O offline
     * prescription) paid that way: the specialty's row, else the kind's general one (id_especialidad 0). A free
     * consultation (9999999) and a voucher cost nothing. Null when there is no tariff.
     */
    private static Double cost(WebService ws, String kind, String payment, int paymentId, int specialtyId) {
        if ("V".equals(payment) || ("F".equals(payment) && paymentId == FREE)) return 0.0;
        JsonObject general = null;
        for (JsonElement e : ws.table("consultation_tariffs")) {
            JsonObject t = e.getAsJsonObject();
            if (!String.valueOf(kind).equals(Doctors.string(t, "tipo_consulta")) || !payment.equals(Doctors.string(t, "tipo_pago"))) continue;
            int specialty = Doctors.integer(t, "id_especialidad");
            if (specialty == specialtyId && specialtyId != 0) return Doctors.number(t, "valor");
            if (specialty == 0) general = t;
        }
        return general == null ? null : Doctors.number(general, "valor");
    }

    /** Why the user may not use that voucher code, or null when it may. */
    static String voucherProblem(WebService ws, JsonObject user, String code) {
        if (code == null || code.trim().isEmpty()) return "Ingrese el código del voucher";
        JsonObject voucher = ws.find("vouchers", "codigo", code.trim());
        if (voucher == null) return "El voucher no existe";
        LocalDate until = HealthRecord.date(Doctors.string(voucher, "vencimiento"));
        if (until != null && until.isBefore(LocalDate.now())) return "El voucher está vencido";
        int used = 0;
        boolean byUser = false;
        for (JsonElement e : ws.table("voucher_uses")) {
            JsonObject use = e.getAsJsonObject();
            if (!Doctors.string(voucher, "codigo").equalsIgnoreCase(Doctors.string(use, "codigo"))) continue;
            used++;
            if (Doctors.integer(use, "id_usuario") == Doctors.integer(user, "id_usuario")) byUser = true;
        }
        if (used >= Doctors.integer(voucher, "usos_maximos")) return "El voucher ya fue utilizado";
        if (byUser && voucher.has("uno_por_usuario") && voucher.get("uno_por_usuario").getAsBoolean()) return "Ya utilizó este voucher";
        return null;
    }

    /** A module of the account's plan (parametros.modulos), 0 when absent. */
    private static int module(JsonObject user, String name) {
        JsonElement parameters = user.get("parametros");
        if (parameters == null || !parameters.isJsonObject()) return 0;
        JsonElement modules = parameters.getAsJsonObject().get("modulos");
        if (modules == null || !modules.isJsonObject()) return 0;
        return Doctors.integer(modules.getAsJsonObject(), name);
    }

    /** The account's contact phone (Phone): the confirmed mobile, else the phone with the country's code. */
    private static JsonObject contactPhone(WebService ws, JsonObject owner) {
        if (owner == null) return null;
        JsonElement mobile = owner.get("telefono_user");
        if (mobile != null && mobile.isJsonObject()) return mobile.getAsJsonObject().deepCopy();
        String phone = Doctors.string(owner, "telefono");
        if (phone == null || phone.trim().isEmpty()) return null;
        JsonObject country = ws.find("country_codes", "id_pais", Doctors.string(owner, "id_pais"));
        JsonObject o = new JsonObject();
        o.addProperty("codigo_internacional", Doctors.integer(country, "codigo"));
        o.addProperty("telefono", phone.trim());
        o.addProperty("detalle", "Teléfono");
        return o;
    }

    /** The country code a full number starts with (the account's country's first), 0 if none. */
    private static int phoneCode(WebService ws, JsonObject user, String phone) {
        JsonObject own = ws.find("country_codes", "id_pais", Doctors.string(user, "id_pais"));
        if (own != null && phone.startsWith(Doctors.string(own, "codigo"))) return Doctors.integer(own, "codigo");
        int best = 0;
        for (JsonElement e : ws.table("country_codes")) {
            String code = Doctors.string(e.getAsJsonObject(), "codigo");
            if (code != null && phone.startsWith(code) && code.length() > String.valueOf(best).length()) best = Integer.parseInt(code);
        }
        return best;
    }

    private static JsonObject languageOf(WebService ws, String tag) {
        for (JsonElement e : ws.table("languages")) {
            JsonObject l = e.getAsJsonObject();
            if (tag.equalsIgnoreCase(Doctors.string(l, "tag")) || tag.equalsIgnoreCase(Doctors.string(l, "idioma_tag"))) return l;
        }
        return null;
    }

    /** The rows of a table in that language ("idioma"), Spanish when there are none in it. */
    private static List<JsonObject> inLanguage(WebService ws, String table, String language) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : ws.table(table)) all.add(e.getAsJsonObject());
        return inLanguage(all, language);
    }

    private static List<JsonObject> inLanguage(List<JsonObject> rows, String language) {
        String wanted = language == null ? "ES" : language.trim().toUpperCase(Locale.ROOT);
        for (String tag : new String[]{wanted, "ES"}) {
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject row : rows) if (tag.equalsIgnoreCase(Doctors.string(row, "idioma"))) chosen.add(row);
            if (!chosen.isEmpty()) return chosen;
        }
        return new ArrayList<>();
    }

    // =========================================================================================================
    // small helpers
    // =========================================================================================================

    private static List<JsonObject> rows(WebService ws, String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ws.table(table)) {
            if (Doctors.integer(e.getAsJsonObject(), field) == value) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(DATE_TIME);
    }

    private static LocalDateTime dateTime(String value) {
        if (value == null) return null;
        try {
            return LocalDateTime.parse(value.trim(), DATE_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int intOr(String value, int otherwise) {
        Integer i = Doctors.integer(value);
        return i == null ? otherwise : i;
    }

    private static String upper(String value) {
        return value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
    }

    private static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    private static String extension(String filename, String type) {
        int dot = filename.lastIndexOf('.');
        if (dot >= 0 && dot < filename.length() - 1) return filename.substring(dot).toLowerCase(Locale.ROOT);
        return type.equals("application/pdf") ? ".pdf" : type.equals("image/png") ? ".png" : ".jpg";
    }
}
