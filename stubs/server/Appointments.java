// Part of the Doc24 web-service stand-in (see WebService): scheduled appointments. The doctors' appointment rooms
// ("consultorio_programado" of table "doctors", with a weekly "agenda" and "duracion_turno" minutes) give the
// slots of the coming weeks (table "appointment_slots", made when the service starts); the user books a free slot
// for one of the account's people (table "appointments"), sees the agenda, cancels (the slot is free again) and,
// when it is time, enters the appointment's video consultation. Also the phone check that confirming an
// appointment may ask for (validar-telefono, the code sent by message, its verification: table "phone_verifications").
// The other parties' side, for tests: doctorOpensSlot (a doctor adds a slot to the agenda) and codeSentTo (the
// code that the phone received).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Appointments {

    /** days of agenda the service offers from today */
    static final int AGENDA_DAYS = 28;
    /** the waiting room of an appointment opens this many minutes before it */
    static final int ENTRY_MINUTES_BEFORE = 15;
    /** booked appointments to come that one person may hold at a time */
    static final int MAX_ACTIVE_PER_PERSON = 3;
    /** id_tipo_pago of a plan-paid appointment without a plan of the person (Payment.ID_PAYMENT_FREE) */
    static final int FREE = 9999999;
    /** minutes a verification code is good for, and the wrong tries it takes */
    static final int CODE_MINUTES = 10;
    static final int CODE_TRIES = 3;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private Appointments() {
    }

    static void register(WebService ws) {
        makeSlots(ws);

        // DataController.searchDoctorBySpecialty (SearchDoctorFragment2): the specialties and professionals that
        // have free appointments, to choose one from
        ws.on("GET", "/ws/pte/info-filtros-turnos/{tagIdioma}", r -> {
            r.user();
            Search search = new Search();
            search.language = r.get("tagIdioma");
            search.privateToo = true;
            List<Integer> specialtyIds = new ArrayList<>();
            JsonArray professionals = new JsonArray();
            for (JsonObject doctor : doctorsWithSlots(ws, search)) {
                JsonObject d = doctor2(ws, doctor, Doctors.room(doctor, Doctors.APPOINTMENT_ROOM), null);
                d.remove("turnos");
                professionals.add(d);
                for (JsonElement id : doctor.getAsJsonArray("especialidades")) {
                    if (!specialtyIds.contains(id.getAsInt())) specialtyIds.add(id.getAsInt());
                }
            }
            JsonArray specialties = new JsonArray();
            for (JsonElement e : ws.table("specialties")) {
                if (specialtyIds.contains(Doctors.integer(e.getAsJsonObject(), "id_especialidad"))) specialties.add(e.deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.add("especialidades", specialties);
            answer.add("profesionales", professionals);
            return answer;
        });

        // DataController.searchDoctor (AppointmentSelectFragment): the professionals with their free appointments by
        // date; "offset" is the page number the fragment counts from 0
        ws.on("POST", "/ws/pte/listar-agenda-profesionales", r -> {
            r.user();
            Search search = search(r);
            search.professionalId = positive(r.get("id_profesional"));
            search.privateToo = search.professionalId != null;
            search.payment = r.get("tipo_pago");
            search.voucher = "1".equals(r.get("voucher"));
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            List<JsonObject> doctors = doctorsWithSlots(ws, search);
            if (doctors.isEmpty() && search.professionalId != null && !allowed(ws, search)) {
                answer.addProperty("error_key", "appointment_not_allowed");
            }
            int limit = Math.max(1, positiveOr(r.get("limit"), 10));
            int page = Math.max(0, positiveOr(r.get("offset"), 0));
            JsonArray professionals = new JsonArray();
            for (int i = page * limit; i < doctors.size() && i < (page + 1) * limit; i++) {
                JsonObject doctor = doctors.get(i);
                professionals.add(doctor2(ws, doctor, Doctors.room(doctor, Doctors.APPOINTMENT_ROOM), search));
            }
            answer.add("profesionales", professionals);
            return answer;
        });

        // DataController.searchDoctors (AppointmentDoctors of the first wizard): the free appointments, one by one,
        // paged by limit/offset; covered by a plan, paid electronically or with a voucher
        ws.on("POST", "/ws/pte/turnos-disponibles-financiador", r -> {
            Search search = oldSearch(r);
            search.payment = "F";
            return freeAppointments(ws, search, r);
        });
        ws.on("POST", "/ws/pte/turnos-disponibles-pago-electronico", r -> {
            Search search = oldSearch(r);
            search.payment = "P";
            return freeAppointments(ws, search, r);
        });
        ws.on("POST", "/ws/pte/turnos-disponibles-promocion", r -> {
            Search search = oldSearch(r);
            search.payment = "V";
            search.voucher = true;
            return freeAppointments(ws, search, r);
        });

        // DataController.addAppointment (AddAppointmentActivity2, AddAppointmentActivity): books a free slot for one
        // of the account's people. The screens map two codes: WRONGTURNOYAASIGNADO (the slot was taken) and
        // WRONGIDTIPOPAGO (the person holds MAX_ACTIVE_PER_PERSON appointments to come); other refusals say why.
        // A voucher is checked and used up as the video consultations do (tables "vouchers", "voucher_uses")
        ws.on("POST", "/ws/pte/confirmar-turno", r -> {
            JsonObject user = r.user();
            JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
            if (person == null) return WebService.state(0, "La persona seleccionada no pertenece a su cuenta");
            JsonObject slot = ws.find("appointment_slots", "id_turno", positiveOr(r.get("id_turno"), -1));
            if (slot == null) return WebService.state(0, "El turno no existe");
            JsonObject doctor = ws.find("doctors", "id_profesional", Doctors.integer(slot, "id_profesional"));
            JsonObject room = doctor == null ? null : Doctors.room(doctor, Doctors.APPOINTMENT_ROOM);
            if (room == null || Doctors.integer(room, "id_consultorio") != Doctors.integer(slot, "id_consultorio")
                    || !start(slot).isAfter(LocalDateTime.now())) {
                return WebService.state(0, "El turno ya no está disponible");
            }
            if (booking(ws, slot) != null) return WebService.state(0, "WRONGTURNOYAASIGNADO");
            Integer specialtyId = positive(r.get("id_especialidad"));
            if (specialtyId == null) specialtyId = doctor.getAsJsonArray("especialidades").get(0).getAsInt();
            if (!Doctors.attends(doctor, specialtyId)) return WebService.state(0, "El profesional no atiende esa especialidad");
            if (!Doctors.ageFits(room, Doctors.age(person))) return WebService.state(0, "El profesional no atiende pacientes de esa edad");
            String payment = r.get("medio_pago") == null ? "" : r.get("medio_pago").trim().toUpperCase();
            String voucher = null;
            JsonObject insurer = null;
            double cost;
            switch (payment) {
                case "P":
                    cost = Doctors.number(room, "valor_consulta_paciente");
                    break;
                case "F":
                    Integer plan = positive(r.get("id_tipo_pago"));
                    if (Doctors.integer(room, "acepta_financiador") != 1 || plan == null) return WebService.state(0, "El profesional no atiende por cobertura médica");
                    if (plan != FREE) {
                        JsonObject coverage = coverage(ws, Doctors.integer(person, "id_persona"), plan);
                        if (coverage == null) return WebService.state(0, "La cobertura seleccionada no es de " + Doctors.string(person, "nombre"));
                        insurer = ws.find("insurers", "id_financiador", Doctors.integer(coverage, "id_financiador"));
                    }
                    cost = 0;
                    break;
                case "V":
                    voucher = r.get("id_tipo_pago") == null ? "" : r.get("id_tipo_pago").trim();
                    if (Doctors.integer(room, "acepta_vaucher") != 1) return WebService.state(0, "El profesional no acepta vouchers");
                    String problem = Consultations.voucherProblem(ws, user, voucher);
                    if (problem != null) return WebService.state(0, problem);
                    cost = 0;
                    break;
                default:
                    return WebService.state(0, "Forma de pago inválida");
            }
            int personId = Doctors.integer(person, "id_persona");
            int held = 0;
            for (JsonObject a : active(ws)) {
                if (Doctors.integer(a, "id_persona") == personId && end(a).isAfter(LocalDateTime.now())) held++;
            }
            if (held >= MAX_ACTIVE_PER_PERSON) return WebService.state(0, "WRONGIDTIPOPAGO");

            JsonObject appointment = new JsonObject();
            appointment.add("id_turno", slot.get("id_turno"));
            appointment.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            appointment.addProperty("id_persona", personId);
            appointment.add("id_profesional", slot.get("id_profesional"));
            appointment.add("id_consultorio", slot.get("id_consultorio"));
            appointment.add("fecha_turno", slot.get("fecha_turno"));
            appointment.add("hora_turno", slot.get("hora_turno"));
            appointment.add("duracion", slot.get("duracion"));
            appointment.addProperty("id_especialidad", specialtyId);
            appointment.addProperty("tipo_pago", payment);
            appointment.addProperty("id_tipo_pago", "V".equals(payment) ? FREE : positiveOr(r.get("id_tipo_pago"), 0));
            appointment.addProperty("vaucher", voucher);
            if (insurer != null) appointment.add("financiador", insurer.get("denominacion"));
            appointment.addProperty("valor_consulta", cost);
            appointment.addProperty("estado", "A");
            appointment.addProperty("fecha_alta", LocalDateTime.now().format(Chats.DATE_TIME));
            ws.table("appointments").add(appointment);
            if (voucher != null) {
                JsonObject use = new JsonObject();
                use.addProperty("codigo", voucher.toUpperCase(Locale.ROOT));
                use.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
                use.add("id_turno", slot.get("id_turno"));
                use.addProperty("fecha", LocalDateTime.now().format(Chats.DATE_TIME));
                ws.table("voucher_uses").add(use);
            }
            return WebService.state(1, "Turno confirmado");
        });

        // DataController.cancelAppointment (AppointmentActivity): the user's appointment to come is cancelled and
        // its slot is free again
        ws.on("POST", "/ws/pte/cancelar-turno", r -> {
            JsonObject appointment = ownOrNull(ws, r.user(), r.get("id_turno"));
            if (appointment == null) return WebService.state(0, "El turno no existe");
            if (!start(appointment).isAfter(LocalDateTime.now())) return WebService.state(0, "El turno ya comenzó: no se puede cancelar");
            appointment.addProperty("estado", "C");
            appointment.addProperty("fecha_cancelacion", LocalDateTime.now().format(Chats.DATE_TIME));
            // a voucher that paid the appointment may be used again
            JsonArray uses = ws.table("voucher_uses");
            for (int i = uses.size() - 1; i >= 0; i--) {
                if (Doctors.integer(uses.get(i).getAsJsonObject(), "id_turno") == Doctors.integer(appointment, "id_turno")) uses.remove(i);
            }
            return WebService.state(1, "Turno cancelado");
        });

        // DataController.getAgenda (AppointmentsAgendaActivity): the user's appointments not over yet, soonest first
        ws.on("GET", "/ws/pte/agenda-turnos", r -> {
            JsonObject user = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : active(ws)) {
                if (Doctors.integer(a, "id_usuario") == Doctors.integer(user, "id_usuario")
                        && end(a).isAfter(LocalDateTime.now())) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparing(Appointments::start));
            JsonArray answer = new JsonArray();
            for (JsonObject a : list) answer.add(asAppointment(ws, user, a));
            return answer;
        });

        // DataController.isAppointmentAvailable (AppointmentActivity): in = 1 from ENTRY_MINUTES_BEFORE minutes before
        // the appointment to its end
        ws.on("POST", "/ws/pte/consulta-habilitada", r -> {
            JsonObject appointment = ownOrNull(ws, r.user(), r.get("id_turno"));
            if (appointment == null) throw new WebService.HttpError(404, WebService.state(0, "WRONGTURNO"));
            JsonObject answer = new JsonObject();
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime opens = start(appointment).minusMinutes(ENTRY_MINUTES_BEFORE);
            if (now.isBefore(opens)) {
                answer.addProperty("in", 0);
                answer.addProperty("mensaje", "La sala de espera abre el "
                        + opens.format(DateTimeFormatter.ofPattern("dd/MM/yyyy 'a las' HH:mm")));
            } else if (!now.isBefore(end(appointment))) {
                answer.addProperty("in", 0);
                answer.addProperty("mensaje", "El turno ya terminó");
            } else {
                answer.addProperty("in", 1);
                answer.addProperty("mensaje", "Turno habilitado");
            }
            return answer;
        });

        // DataController.addAppointmentConsultation (AppointmentActivity, "enter"): when the appointment is due, its
        // video consultation (one per appointment); with a cost still to pay it carries the payment reference
        ws.on("POST", "/ws/pte/insertar-consulta-programada", r -> {
            JsonObject user = r.user();
            JsonObject appointment = ownOrNull(ws, user, r.get("id_turno"));
            if (appointment == null) return WebService.state(0, "El turno no existe");
            if (Doctors.integer(appointment, "id_persona") != positiveOr(r.get("id_persona"), -1)
                    || Doctors.integer(appointment, "id_consultorio") != positiveOr(r.get("id_consultorio"), -1)) {
                return WebService.state(0, "Los datos no corresponden al turno");
            }
            LocalDateTime now = LocalDateTime.now();
            if (now.isBefore(start(appointment).minusMinutes(ENTRY_MINUTES_BEFORE))) {
                JsonObject error = WebService.state(0, "El turno todavía no está habilitado");
                error.addProperty("modal", true);
                return error;
            }
            if (!now.isBefore(end(appointment))) return WebService.state(0, "El turno ya terminó");
            appointment.addProperty("padron", positiveOr(r.get("padron"), 0));
            appointment.addProperty("device", r.get("device"));
            return consultationOf(ws, user, appointment);
        });

        // DataController.validatePhoneNumber (ContactConfirmDialogFragment of AddAppointmentActivity2): the number
        // (country code and number) is checked and given back in international form
        ws.on("GET", "/ws/pte/validar-telefono/{telefono}", r -> {
            r.user();
            String number = international(r.get("telefono"));
            if (number == null) return WebService.state(0, "El número de teléfono no es válido");
            JsonObject answer = WebService.state(1, null);
            answer.addProperty("respuesta", "valido");
            answer.addProperty("numero", number);
            return answer;
        });

        // DataController.sendVerificationCode: a new code is sent to the number (codeSentTo gives it to a test)
        ws.on("POST", "/ws/pte/enviar-codigo-verificacion-wa", r -> {
            JsonObject user = r.user();
            String number = international(r.get("telefono"));
            if (number == null) return WebService.state(0, "El número de teléfono no es válido");
            for (JsonElement e : ws.table("phone_verifications")) {
                JsonObject v = e.getAsJsonObject();
                if (number.equals(Doctors.string(v, "telefono")) && "P".equals(Doctors.string(v, "estado"))) {
                    v.addProperty("estado", "R");
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            v.addProperty("telefono", number);
            v.addProperty("codigo", String.format("%06d", RANDOM.nextInt(1_000_000)));
            v.addProperty("enviado", LocalDateTime.now().format(Chats.DATE_TIME));
            v.addProperty("intentos", 0);
            v.addProperty("estado", "P");
            // No message goes out in this stub. The code is only stored in "phone_verifications",
            // where codeSentTo reads it. The real service sends it to the number, as the answer
            // below tells the user.
            ws.table("phone_verifications").add(v);
            return WebService.state(1, "Te enviamos un código al " + number);
        });

        // DataController.verifyCode (VerificationCodeDialogFragment): the code sent to the person's number; when it
        // matches, the person's phone is validated and confirming appointments no longer asks for it
        ws.on("POST", "/ws/pte/validar-telefono", r -> {
            JsonObject user = r.user();
            JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
            if (person == null) return WebService.state(0, "La persona no está asociada a su cuenta");
            String national = Accounts.digits(r.get("telefono"));
            String country = Accounts.digits(r.get("codigo_pais"));
            if (national.isEmpty()) return WebService.state(0, "El número de teléfono no es válido");
            JsonObject pending = null;
            for (JsonElement e : ws.table("phone_verifications")) {
                JsonObject v = e.getAsJsonObject();
                String sent = Accounts.digits(Doctors.string(v, "telefono"));
                boolean sameNumber = country.isEmpty() || "0".equals(country)
                        ? sent.endsWith(national) : sent.equals(country + national);
                if (sameNumber && Doctors.integer(v, "id_usuario") == Doctors.integer(user, "id_usuario")
                        && "P".equals(Doctors.string(v, "estado"))) {
                    pending = v;
                }
            }
            if (pending == null) return WebService.state(0, "Pedí un nuevo código de verificación");
            LocalDateTime sentAt = LocalDateTime.parse(Doctors.string(pending, "enviado"), Chats.DATE_TIME);
            if (LocalDateTime.now().isAfter(sentAt.plusMinutes(CODE_MINUTES))) {
                pending.addProperty("estado", "V");
                return WebService.state(0, "El código venció. Pedí uno nuevo");
            }
            String code = r.get("codigo") == null ? "" : r.get("codigo").trim();
            if (!code.equals(Doctors.string(pending, "codigo"))) {
                int tries = Doctors.integer(pending, "intentos") + 1;
                pending.addProperty("intentos", tries);
                if (tries >= CODE_TRIES) pending.addProperty("estado", "V");
                return WebService.state(0, "El código ingresado no es correcto");
            }
            pending.addProperty("estado", "OK");
            person.addProperty("telefono_validado", 1);
            person.addProperty("forzar_validar_cel_confirmacion_turno", 0);
            return WebService.state(1, "Teléfono validado");
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // the other parties (called by tests)
    // ---------------------------------------------------------------------------------------------------------

    /** The doctor adds a slot of the appointment room's length at that time to the agenda; returns its id_turno. */
    public static int doctorOpensSlot(WebService ws, int professionalId, LocalDateTime start) {
        JsonObject doctor = ws.find("doctors", "id_profesional", professionalId);
        JsonObject room = doctor == null ? null : Doctors.room(doctor, Doctors.APPOINTMENT_ROOM);
        if (room == null) throw new IllegalArgumentException("the professional " + professionalId + " gives no appointments");
        return addSlot(ws, doctor, room, start.withSecond(0).withNano(0), slotMinutes(room));
    }

    /** The code the last message sent to that number carried (digits only are compared), else null. */
    public static String codeSentTo(WebService ws, String phone) {
        String wanted = Accounts.digits(phone);
        String code = null;
        for (JsonElement e : ws.table("phone_verifications")) {
            JsonObject v = e.getAsJsonObject();
            String sent = Accounts.digits(Doctors.string(v, "telefono"));
            if (!wanted.isEmpty() && (sent.equals(wanted) || sent.endsWith(wanted))) code = Doctors.string(v, "codigo");
        }
        return code;
    }

    // ---------------------------------------------------------------------------------------------------------
    // slots
    // ---------------------------------------------------------------------------------------------------------

    /** The slots of each appointment room's weekly agenda ({"dia": 1 Monday .. 7, "desde", "hasta"}) for AGENDA_DAYS. */
    private static void makeSlots(WebService ws) {
        LocalDate today = LocalDate.now();
        for (JsonObject doctor : Doctors.all(ws)) {
            JsonObject room = Doctors.room(doctor, Doctors.APPOINTMENT_ROOM);
            if (room == null || !room.has("agenda")) continue;
            int minutes = slotMinutes(room);
            for (int d = 0; d < AGENDA_DAYS; d++) {
                LocalDate date = today.plusDays(d);
                for (JsonElement e : room.getAsJsonArray("agenda")) {
                    JsonObject block = e.getAsJsonObject();
                    if (Doctors.integer(block, "dia") != date.getDayOfWeek().getValue()) continue;
                    LocalTime from = LocalTime.parse(Doctors.string(block, "desde"));
                    LocalTime to = LocalTime.parse(Doctors.string(block, "hasta"));
                    for (LocalTime t = from; !t.plusMinutes(minutes).isAfter(to) && !t.plusMinutes(minutes).equals(LocalTime.MIDNIGHT);
                         t = t.plusMinutes(minutes)) {
                        addSlot(ws, doctor, room, LocalDateTime.of(date, t), minutes);
                    }
                }
            }
        }
    }

    private static int slotMinutes(JsonObject room) {
        int minutes = Doctors.integer(room, "duracion_turno");
        return minutes > 0 ? minutes : 30;
    }

    private static int addSlot(WebService ws, JsonObject doctor, JsonObject room, LocalDateTime start, int minutes) {
        String date = start.toLocalDate().toString();
        String time = start.toLocalTime().format(TIME);
        for (JsonElement e : ws.table("appointment_slots")) {
            JsonObject s = e.getAsJsonObject();
            if (Doctors.integer(s, "id_profesional") == Doctors.integer(doctor, "id_profesional")
                    && date.equals(Doctors.string(s, "fecha_turno")) && time.equals(Doctors.string(s, "hora_turno"))) {
                return Doctors.integer(s, "id_turno");
            }
        }
        int id = Doctors.nextId(ws, "appointment_slots", "id_turno", 100001);
        JsonObject slot = new JsonObject();
        slot.addProperty("id_turno", id);
        slot.add("id_profesional", doctor.get("id_profesional"));
        slot.add("id_consultorio", room.get("id_consultorio"));
        slot.addProperty("fecha_turno", date);
        slot.addProperty("hora_turno", time);
        slot.addProperty("duracion", minutes);
        ws.table("appointment_slots").add(slot);
        return id;
    }

    static LocalDateTime start(JsonObject slotOrAppointment) {
        return LocalDateTime.of(LocalDate.parse(Doctors.string(slotOrAppointment, "fecha_turno")),
                LocalTime.parse(Doctors.string(slotOrAppointment, "hora_turno")));
    }

    static LocalDateTime end(JsonObject slotOrAppointment) {
        int minutes = Doctors.integer(slotOrAppointment, "duracion");
        return start(slotOrAppointment).plusMinutes(minutes > 0 ? minutes : 30);
    }

    /** The active appointment that holds the slot, else null. */
    private static JsonObject booking(WebService ws, JsonObject slot) {
        for (JsonObject a : active(ws)) {
            if (Doctors.integer(a, "id_turno") == Doctors.integer(slot, "id_turno")) return a;
        }
        return null;
    }

    private static List<JsonObject> active(WebService ws) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ws.table("appointments")) {
            if ("A".equals(Doctors.string(e.getAsJsonObject(), "estado"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The user's active appointment of that slot, else null. */
    private static JsonObject ownOrNull(WebService ws, JsonObject user, String slotId) {
        Integer id = Doctors.integer(slotId);
        if (id == null) return null;
        for (JsonObject a : active(ws)) {
            if (Doctors.integer(a, "id_turno") == id && Doctors.integer(a, "id_usuario") == Doctors.integer(user, "id_usuario")) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------
    // searching free appointments
    // ---------------------------------------------------------------------------------------------------------

    /** What the lists of free appointments filter by; null fields do not filter. */
    private static final class Search {
        Integer age;
        Integer specialtyId;
        Integer professionalId;
        Integer lenderId;
        String code;
        boolean privateToo;
        String payment;
        boolean voucher;
        Integer weekDay;
        LocalDate fromDate;
        LocalTime fromTime;
        LocalTime toTime;
        String language;
    }

    private static Search search(Request r) {
        Search s = new Search();
        s.age = Doctors.integer(r.get("edad"));
        s.specialtyId = positive(r.get("id_especialidad"));
        Integer day = positive(r.get("filtro_dia_semana"));
        s.weekDay = day != null && day <= 7 ? day : null;
        s.fromDate = date(r.get("filtro_fecha"));
        s.fromTime = time(r.get("filtro_hora_ini"));
        s.toTime = time(r.get("filtro_hora_fin"));
        s.language = r.get("tag_idioma");
        return s;
    }

    private static Search oldSearch(Request r) {
        r.user();
        Search s = search(r);
        s.lenderId = positive(r.get("id_prestador"));
        String code = r.get("codigo_doc24");
        s.code = code == null || code.trim().isEmpty() ? null : code.trim();
        return s;
    }

    /** Whether the doctor's room takes the patient and the payment of the search (not looking at slots). */
    private static boolean roomFits(JsonObject doctor, JsonObject room, Search s) {
        if (s.specialtyId != null && !Doctors.attends(doctor, s.specialtyId)) return false;
        if (s.professionalId != null && Doctors.integer(doctor, "id_profesional") != s.professionalId) return false;
        if (s.lenderId != null && Doctors.integer(doctor, "id_prestador") != s.lenderId) return false;
        if (s.code != null) {
            if (!s.code.equalsIgnoreCase(Doctors.string(room, "codigo_doc24"))) return false;
        } else if (!s.privateToo && Doctors.integer(room, "privado") == 1) {
            return false;
        }
        if (!Doctors.speaks(doctor, s.language) || !Doctors.ageFits(room, s.age)) return false;
        if ("F".equalsIgnoreCase(s.payment) && Doctors.integer(room, "acepta_financiador") != 1) return false;
        return !(s.voucher || "V".equalsIgnoreCase(s.payment)) || Doctors.integer(room, "acepta_vaucher") == 1;
    }

    private static boolean slotFits(WebService ws, JsonObject slot, Search s) {
        LocalDateTime start = start(slot);
        if (!start.isAfter(LocalDateTime.now()) || booking(ws, slot) != null) return false;
        if (s.fromDate != null && start.toLocalDate().isBefore(s.fromDate)) return false;
        if (s.weekDay != null && start.getDayOfWeek().getValue() != s.weekDay) return false;
        if (s.fromTime != null && start.toLocalTime().isBefore(s.fromTime)) return false;
        return s.toTime == null || start.toLocalTime().isBefore(s.toTime);
    }

    /** The free slots of the room that fit the search, soonest first. */
    private static List<JsonObject> freeSlots(WebService ws, JsonObject room, Search s) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement e : ws.table("appointment_slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (Doctors.integer(slot, "id_consultorio") == Doctors.integer(room, "id_consultorio") && slotFits(ws, slot, s)) {
                slots.add(slot);
            }
        }
        slots.sort(Comparator.comparing(Appointments::start));
        return slots;
    }

    /** The doctors whose appointment room fits the search and has a free slot that fits, soonest slot first. */
    private static List<JsonObject> doctorsWithSlots(WebService ws, Search s) {
        List<JsonObject> doctors = new ArrayList<>();
        Map<JsonObject, LocalDateTime> first = new LinkedHashMap<>();
        for (JsonObject doctor : Doctors.all(ws)) {
            JsonObject room = Doctors.room(doctor, Doctors.APPOINTMENT_ROOM);
            if (room == null || !roomFits(doctor, room, s)) continue;
            List<JsonObject> slots = freeSlots(ws, room, s);
            if (slots.isEmpty()) continue;
            doctors.add(doctor);
            first.put(doctor, start(slots.get(0)));
        }
        doctors.sort(Comparator.comparing((JsonObject d) -> first.get(d))
                .thenComparing(d -> Doctors.normalize(Doctors.string(d, "apellido"))));
        return doctors;
    }

    /** Whether the professional asked for gives appointments to this patient with this payment at all. */
    private static boolean allowed(WebService ws, Search s) {
        JsonObject doctor = ws.find("doctors", "id_profesional", s.professionalId);
        JsonObject room = doctor == null ? null : Doctors.room(doctor, Doctors.APPOINTMENT_ROOM);
        return room == null || roomFits(doctor, room, s);
    }

    /** What a patient pays for an appointment of the room with that payment. */
    private static double cost(JsonObject room, String payment) {
        return "P".equalsIgnoreCase(payment) ? Doctors.number(room, "valor_consulta_paciente") : 0;
    }

    /** A professional with the free appointments by date (Doctor2); search null: without appointments. */
    private static JsonObject doctor2(WebService ws, JsonObject doctor, JsonObject room, Search s) {
        JsonObject d = new JsonObject();
        d.add("id_profesional", doctor.get("id_profesional"));
        d.add("denominacion", doctor.get("denominacion"));
        d.add("id_consultorio", room.get("id_consultorio"));
        d.add("privado", room.get("privado"));
        d.add("edad_inicio", room.get("edad_inicio"));
        d.add("edad_fin", room.get("edad_fin"));
        d.addProperty("valor_consulta", (int) Math.round(cost(room, s == null ? "P" : s.payment)));
        d.add("logo", doctor.get("logo"));
        d.add("path_logo", doctor.get("logo"));
        d.add("especialidades", Doctors.specialtiesOf(ws, doctor));
        d.add("titulo", doctor.get("titulo"));
        d.add("idioma", doctor.get("idioma"));
        d.add("edad", doctor.get("edad"));
        JsonObject byDate = new JsonObject();
        if (s != null) {
            for (JsonObject slot : freeSlots(ws, room, s)) {
                String date = Doctors.string(slot, "fecha_turno");
                if (!byDate.has(date)) byDate.add(date, new JsonArray());
                JsonObject a = new JsonObject();
                a.add("id_turno", slot.get("id_turno"));
                a.add("fecha_turno", slot.get("fecha_turno"));
                a.add("hora_turno", slot.get("hora_turno"));
                a.add("id_consultorio", slot.get("id_consultorio"));
                if (s.specialtyId != null) a.addProperty("id_especialidad", s.specialtyId);
                byDate.getAsJsonArray(date).add(a);
            }
        }
        d.add("turnos", byDate);
        return d;
    }

    /** The free appointments one by one (Appointment), soonest first, paged by limit/offset. */
    private static JsonArray freeAppointments(WebService ws, Search s, Request r) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject doctor : Doctors.all(ws)) {
            JsonObject room = Doctors.room(doctor, Doctors.APPOINTMENT_ROOM);
            if (room == null || !roomFits(doctor, room, s)) continue;
            for (JsonObject slot : freeSlots(ws, room, s)) rows.add(new JsonObject[]{doctor, room, slot});
        }
        rows.sort(Comparator.comparing((JsonObject[] row) -> start(row[2]))
                .thenComparing(row -> Doctors.normalize(Doctors.string(row[0], "apellido"))));
        JsonArray answer = new JsonArray();
        for (JsonObject[] row : Chats.page(rows, r)) {
            JsonObject doctor = row[0];
            JsonObject room = row[1];
            JsonObject slot = row[2];
            JsonObject a = new JsonObject();
            a.add("id_turno", slot.get("id_turno"));
            a.add("fecha_turno", slot.get("fecha_turno"));
            a.add("hora_turno", slot.get("hora_turno"));
            a.add("id_consultorio", room.get("id_consultorio"));
            a.add("denominacion", doctor.get("denominacion"));
            a.add("nombre_profesional", doctor.get("nombre"));
            a.add("apellido_profesional", doctor.get("apellido"));
            a.add("id_prestador", doctor.get("id_prestador"));
            a.add("logo", doctor.get("logo"));
            int specialtyId = s.specialtyId != null ? s.specialtyId : doctor.getAsJsonArray("especialidades").get(0).getAsInt();
            a.addProperty("id_especialidad", specialtyId);
            a.addProperty("especialidad", Doctors.string(Doctors.specialty(ws, specialtyId), "especialidad"));
            a.addProperty("valor_consulta", cost(room, s.payment));
            a.add("valor_consulta_normal", room.get("valor_consulta_paciente"));
            a.addProperty("tipo_pago", s.payment);
            answer.add(a);
        }
        return answer;
    }

    // ---------------------------------------------------------------------------------------------------------
    // the user's appointments
    // ---------------------------------------------------------------------------------------------------------

    /** A booked appointment as the agenda shows it (Appointment). */
    private static JsonObject asAppointment(WebService ws, JsonObject user, JsonObject appointment) {
        JsonObject doctor = ws.find("doctors", "id_profesional", Doctors.integer(appointment, "id_profesional"));
        JsonObject person = Doctors.person(ws, user, Doctors.integer(appointment, "id_persona"));
        JsonObject specialty = Doctors.specialty(ws, Doctors.integer(appointment, "id_especialidad"));
        String payment = Doctors.string(appointment, "tipo_pago");
        JsonObject a = new JsonObject();
        a.addProperty("estado", 1);
        a.add("id_turno", appointment.get("id_turno"));
        a.add("fecha_turno", appointment.get("fecha_turno"));
        a.add("hora_turno", appointment.get("hora_turno"));
        a.add("id_consultorio", appointment.get("id_consultorio"));
        a.add("denominacion", doctor == null ? null : doctor.get("denominacion"));
        a.add("nombre_profesional", doctor == null ? null : doctor.get("nombre"));
        a.add("apellido_profesional", doctor == null ? null : doctor.get("apellido"));
        a.add("logo", doctor == null ? null : doctor.get("logo"));
        a.add("id_especialidad", appointment.get("id_especialidad"));
        a.addProperty("especialidad", Doctors.string(specialty, "especialidad"));
        a.add("id_paciente", appointment.get("id_persona"));
        a.add("id_persona", appointment.get("id_persona"));
        a.addProperty("nombre_paciente", Doctors.string(person, "nombre"));
        a.addProperty("apellido_paciente", Doctors.string(person, "apellido"));
        a.addProperty("edad", Doctors.age(person == null ? new JsonObject() : person));
        a.addProperty("tipo_pago", payment);
        a.add("id_tipo_pago", appointment.get("id_tipo_pago"));
        a.addProperty("forma_pago", paymentName(appointment));
        a.add("vaucher", appointment.get("vaucher"));
        a.add("valor_consulta", appointment.get("valor_consulta"));
        if (appointment.has("id_consulta_virtual")) a.add("id_consulta_virtual", appointment.get("id_consulta_virtual"));
        return a;
    }

    /**
     * The video consultation of the appointment (table "consultations", tipo "P"), made the first time the patient
     * enters: id_consulta_virtual, and what is still to pay (valor_consulta, with the payment's reference and link
     * while the electronic payment is not approved; 0 once it is or when nothing is paid).
     */
    private static JsonObject consultationOf(WebService ws, JsonObject user, JsonObject appointment) {
        JsonObject consultation = appointment.has("id_consulta_virtual")
                ? ws.find("consultations", "id_consulta_virtual", Doctors.integer(appointment, "id_consulta_virtual")) : null;
        if (consultation == null) {
            JsonObject doctor = ws.find("doctors", "id_profesional", Doctors.integer(appointment, "id_profesional"));
            JsonObject specialty = Doctors.specialty(ws, Doctors.integer(appointment, "id_especialidad"));
            int id = Doctors.nextId(ws, "consultations", "id_consulta_virtual", 50001);
            consultation = new JsonObject();
            consultation.addProperty("id_consulta_virtual", id);
            consultation.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            consultation.add("id_persona", appointment.get("id_persona"));
            consultation.add("id_consultorio", appointment.get("id_consultorio"));
            consultation.add("id_profesional", appointment.get("id_profesional"));
            consultation.add("denominacion", doctor == null ? null : doctor.get("denominacion"));
            consultation.add("id_especialidad", appointment.get("id_especialidad"));
            consultation.addProperty("especialidad", Doctors.string(specialty, "especialidad"));
            consultation.addProperty("tipo", "P");
            consultation.add("id_turno", appointment.get("id_turno"));
            consultation.add("tipo_pago", appointment.get("tipo_pago"));
            consultation.add("id_tipo_pago", appointment.get("id_tipo_pago"));
            consultation.addProperty("forma_pago", paymentName(appointment));
            consultation.add("vaucher", appointment.get("vaucher"));
            consultation.add("valor_consulta", appointment.get("valor_consulta"));
            consultation.addProperty("padron", Doctors.integer(appointment, "padron"));
            consultation.add("device", appointment.get("device"));
            consultation.addProperty("idioma_consulta", "ES");
            consultation.addProperty("traductor_requerido", 0);
            consultation.addProperty("estado", "E");
            consultation.addProperty("llamados", 0);
            String now = LocalDateTime.now().format(Chats.DATE_TIME);
            consultation.addProperty("fecha_alta", now);
            consultation.addProperty("ask_contact_confirmation", user.has("contacto_confirmado")
                    && user.get("contacto_confirmado").getAsBoolean() ? 0 : 1);
            double cost = Doctors.number(appointment, "valor_consulta");
            if ("P".equals(Doctors.string(appointment, "tipo_pago")) && cost > 0) {
                JsonObject payment = Payments.create(ws, user, "P", id, cost);
                for (String f : new String[]{"referencia_mercadopago", "link_mercadopago", "id_mercadopago"}) {
                    consultation.add(f, payment.get(f));
                }
                consultation.addProperty("tipo_medio_pago", "Mercado Pago");
                consultation.addProperty("estado_pago", Payments.WAITING);
            } else {
                consultation.addProperty("estado_pago", Payments.APPROVED);
                consultation.addProperty("fecha_acceso_sala_espera", now);
            }
            ws.table("consultations").add(consultation);
            appointment.addProperty("id_consulta_virtual", id);
        }
        String reference = Doctors.string(consultation, "referencia_mercadopago");
        if (reference != null && !"A".equals(Doctors.string(consultation, "estado_pago"))) {
            String state = Payments.state(ws, reference);
            if (state != null) consultation.addProperty("estado_pago", state);
        }
        boolean toPay = !"A".equals(Doctors.string(consultation, "estado_pago"));
        JsonObject answer = new JsonObject();
        answer.addProperty("estado", 1);
        answer.add("id_consulta_virtual", consultation.get("id_consulta_virtual"));
        for (String f : new String[]{"id_turno", "id_persona", "id_consultorio", "id_especialidad", "especialidad",
                "denominacion", "tipo_pago", "id_tipo_pago", "estado_pago"}) {
            answer.add(f, consultation.get(f));
        }
        answer.addProperty("valor_consulta", toPay ? Doctors.number(consultation, "valor_consulta") : 0);
        if (toPay) {
            for (String f : new String[]{"referencia_mercadopago", "link_mercadopago", "id_mercadopago"}) {
                answer.add(f, consultation.get(f));
            }
            answer.addProperty("tipo_medio_pago", "Mercado Pago");
        }
        return answer;
    }

    /** The person's coverage (table "person_insurances") with that plan, else null. */
    private static JsonObject coverage(WebService ws, int personId, int planId) {
        for (JsonElement e : ws.table("person_insurances")) {
            JsonObject row = e.getAsJsonObject();
            if (Doctors.integer(row, "id_persona") == personId && Doctors.integer(row, "id_financiador_plan") == planId) return row;
        }
        return null;
    }

    /** How the appointment is paid, as the screens name it: "Particular", "Voucher" or the insurer of the plan. */
    private static String paymentName(JsonObject appointment) {
        String payment = Doctors.string(appointment, "tipo_pago");
        if ("P".equals(payment)) return "Particular";
        if ("V".equals(payment)) return "Voucher";
        String insurer = Doctors.string(appointment, "financiador");
        return insurer != null ? insurer : "Cobertura médica";
    }

    // ---------------------------------------------------------------------------------------------------------
    // small helpers
    // ---------------------------------------------------------------------------------------------------------

    private static Integer positive(String value) {
        Integer i = Doctors.integer(value);
        return i != null && i > 0 ? i : null;
    }

    private static int positiveOr(String value, int otherwise) {
        Integer i = Doctors.integer(value);
        return i != null && i >= 0 ? i : otherwise;
    }

    private static LocalDate date(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** "HH:mm" (or "24:00", the end of the day: no limit) */
    private static LocalTime time(String value) {
        if (value == null || !value.trim().matches("\\d{1,2}:\\d{2}(:\\d{2})?")) return null;
        String[] parts = value.trim().split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        return hour >= 24 || minute > 59 ? null : LocalTime.of(hour, minute);
    }

    /**
     * The number in international form ("+" and 10 to 15 digits: country code and national number, as E.164), or
     * null when it cannot be a phone number.
     */
    static String international(String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        if (!trimmed.matches("\\+?[0-9 ()\\-]+")) return null;
        String digits = Accounts.digits(trimmed);
        if (digits.length() < 10 || digits.length() > 15 || digits.startsWith("0")) return null;
        return "+" + digits;
    }
}
