// Part of the Doc24 web-service stand-in (see WebService): chat (text) consultations. The doctors' chat rooms
// ("consultorio_texto" of table "doctors", see Doctors), the chats the user opens (table "chats"), their posts
// (table "chat_posts") and the files attached to them (table "files", served by GET /files/{name}).
// A chat with a cost waits for its electronic payment (Payments: unpaid until a test calls Payments.markPaid); a
// free one starts at once. The doctor's side
// (replying, ending the chat) is done by a test through doctorReplies and doctorEndsChat.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Chats {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int MAX_FILE_BYTES = 10 * 1024 * 1024;
    /** what the service answers when a post goes to a chat that is not open (the app shows "no longer active") */
    static final String NOT_ACTIVE = "Usuario incorrecto";

    private Chats() {
    }

    static void register(WebService ws) {
        // DataController.chatDoctors (ChatDoctors): the chat rooms that attend the specialty for the patient's age,
        // answering within tiempo_espera hours; private rooms only by their Doc24 code; paged by limit/offset
        ws.on("POST", "/ws/cht/consultorios-chat-pago-electronico", r -> {
            r.user();
            Integer specialtyId = Doctors.integer(r.get("id_especialidad"));
            Integer age = Doctors.integer(r.get("edad"));
            Integer lender = Doctors.integer(r.get("id_prestador"));
            Integer hours = Doctors.integer(r.get("tiempo_espera"));
            String code = r.get("codigo_doc24") == null ? "" : r.get("codigo_doc24").trim();
            List<JsonObject[]> rooms = new ArrayList<>();
            for (JsonObject doctor : Doctors.all(ws)) {
                JsonObject room = Doctors.room(doctor, Doctors.CHAT_ROOM);
                if (room == null || specialtyId == null || !Doctors.attends(doctor, specialtyId)) continue;
                if (!Doctors.ageFits(room, age) || !Doctors.speaks(doctor, r.get("tag_idioma"))) continue;
                if (lender != null && Doctors.integer(doctor, "id_prestador") != lender) continue;
                if (hours != null && hours > 0 && Doctors.integer(room, "tiempo_maximo_respuesta") > hours * 60) continue;
                if (!code.isEmpty() ? !code.equalsIgnoreCase(Doctors.string(room, "codigo_doc24"))
                        : Doctors.integer(room, "privado") == 1) {
                    continue;
                }
                rooms.add(new JsonObject[]{doctor, room});
            }
            Comparator<JsonObject[]> order = "1".equals(r.get("orden"))
                    ? Comparator.comparingDouble(d -> Doctors.number(d[1], "valor_consulta_paciente"))
                    : Comparator.comparingInt(d -> Doctors.integer(d[1], "tiempo_maximo_respuesta"));
            rooms.sort(order.thenComparing(d -> Doctors.normalize(Doctors.string(d[0], "apellido"))));
            JsonArray answer = new JsonArray();
            JsonObject specialty = specialtyId == null ? null : Doctors.specialty(ws, specialtyId);
            for (JsonObject[] d : page(rooms, r)) answer.add(roomAsChat(d[0], d[1], specialty));
            return answer;
        });

        // DataController.getChatRoomById (chat with the doctor of DoctorActivity): the doctor's chat room for a specialty
        ws.on("POST", "/ws/pte/get-consultorio-chat-especialidad", r -> {
            r.user();
            JsonObject[] found = Doctors.roomById(ws, Doctors.integer(r.get("id_consultorio")));
            Integer specialtyId = Doctors.integer(r.get("id_especialidad"));
            if (found == null || !Doctors.CHAT_ROOM.equals(found[2].get("kind").getAsString())
                    || specialtyId == null || !Doctors.attends(found[0], specialtyId)) {
                throw new WebService.HttpError(404, WebService.state(0, "WRONGCONSULTORIO"));
            }
            return roomAsChat(found[0], found[1], Doctors.specialty(ws, specialtyId));
        });

        // DataController.addChatConsultation (ChatConfirm): opens a chat of one of the account's people with a room;
        // a free room starts it (estado_pago A), else it waits for the payment of its reference
        ws.on("POST", "/ws/cht/insertar-consulta-chat", r -> {
            JsonObject user = r.user();
            JsonObject person = Doctors.person(ws, user, Doctors.integer(r.get("id_persona")));
            if (person == null) throw new WebService.HttpError(400, WebService.state(0, "WRONGPERSONA"));
            JsonObject[] found = Doctors.roomById(ws, Doctors.integer(r.get("id_consultorio")));
            if (found == null || !Doctors.CHAT_ROOM.equals(found[2].get("kind").getAsString())) {
                throw new WebService.HttpError(400, WebService.state(0, "WRONGCONSULTORIO"));
            }
            JsonObject doctor = found[0];
            JsonObject room = found[1];
            Integer specialtyId = Doctors.integer(r.get("id_especialidad"));
            if (specialtyId == null || !Doctors.attends(doctor, specialtyId)) {
                throw new WebService.HttpError(400, WebService.state(0, "WRONGESPECIALIDAD"));
            }
            if (!Doctors.ageFits(room, Doctors.age(person))) {
                throw new WebService.HttpError(400, WebService.state(0, "WRONGEDAD"));
            }
            JsonObject specialty = Doctors.specialty(ws, specialtyId);
            double cost = Doctors.number(room, "valor_consulta_paciente");
            JsonObject chat = new JsonObject();
            int id = Doctors.nextId(ws, "chats", "id_consulta_chat", 3001);
            chat.addProperty("id_consulta_chat", id);
            chat.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
            chat.addProperty("id_persona", Doctors.integer(person, "id_persona"));
            chat.add("id_profesional", doctor.get("id_profesional"));
            chat.add("id_consultorio", room.get("id_consultorio"));
            chat.addProperty("id_especialidad", specialtyId);
            chat.addProperty("especialidad", Doctors.string(specialty, "especialidad"));
            chat.add("denominacion", doctor.get("denominacion"));
            chat.add("logo", doctor.get("logo"));
            chat.add("tiempo_maximo_respuesta", room.get("tiempo_maximo_respuesta"));
            chat.addProperty("valor_consulta", cost);
            chat.addProperty("tag_idioma", r.get("tag_idioma"));
            chat.addProperty("fecha_inicio", LocalDateTime.now().format(DATE_TIME));
            if (cost > 0) {
                JsonObject payment = Payments.create(ws, user, "T", id, cost);
                chat.addProperty("estado", "P");
                chat.addProperty("estado_pago", "W");
                chat.add("referencia_mercadopago", payment.get("referencia_mercadopago"));
                chat.add("link_mercadopago", payment.get("link_mercadopago"));
            } else {
                chat.addProperty("estado", "A");
                chat.addProperty("estado_pago", "A");
            }
            ws.table("chats").add(chat);
            return asChat(ws, chat);
        });

        // DataController.checkChatPayment (payment of a chat): the payment state of the chat's reference;
        // once approved the chat is open
        ws.on("POST", "/ws/cht/check-pago-chat", r -> {
            JsonObject chat = ownChat(ws, r.user(), r.get("id_consulta_chat"));
            String reference = Doctors.string(chat, "referencia_mercadopago");
            if (reference == null || !reference.equals(r.get("referencia_mercadopago"))) {
                throw new WebService.HttpError(404, WebService.state(0, "WRONGREFERENCIA"));
            }
            String state = paymentState(ws, chat);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", Doctors.integer(chat, "id_consulta_chat"));
            answer.addProperty("type", "T");
            answer.addProperty("estado_pago", state);
            answer.addProperty("referencia_mercadopago", reference);
            return answer;
        });

        // DataController.cancelChatConsultation (leaving the payment of a chat): a chat not paid yet is cancelled
        ws.on("POST", "/ws/cht/cancelar-chat-paciente", r -> {
            JsonObject chat = ownChatOrNull(ws, r.user(), r.get("id_consulta_chat"));
            if (chat == null) return WebService.state(0, "WRONGCHAT");
            if ("A".equals(paymentState(ws, chat))) return WebService.state(0, "WRONGCHATPAGADO");
            if ("C".equals(Doctors.string(chat, "estado"))) return WebService.state(1, null);
            chat.addProperty("estado", "C");
            String reference = Doctors.string(chat, "referencia_mercadopago");
            if (reference != null) Payments.cancel(ws, reference);
            return WebService.state(1, null);
        });

        // DataController.getChatById (ChatConsultationDetailActivity): the user's chat, as a one-item list
        ws.on("GET", "/ws/cht/get-consulta-chat-paciente/{idConsulta}", r -> {
            JsonObject chat = ownChatOrNull(ws, r.user(), r.get("idConsulta"));
            JsonArray answer = new JsonArray();
            if (chat != null) {
                paymentState(ws, chat);
                answer.add(asChat(ws, chat));
            }
            return answer;
        });

        // DataController.getPostChatPacient (ChatConsultationDetailActivity): the chat's posts, oldest first
        ws.on("GET", "/ws/cht/posts-chat-paciente/{idConsulta}", r -> {
            JsonObject chat = ownChat(ws, r.user(), r.get("idConsulta"));
            int chatId = Doctors.integer(chat, "id_consulta_chat");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : ws.table("chat_posts")) {
                if (Doctors.integer(e.getAsJsonObject(), "id_consulta_chat") == chatId) posts.add(e.getAsJsonObject());
            }
            posts.sort(Comparator.comparing((JsonObject p) -> Doctors.string(p, "fecha_post"))
                    .thenComparingInt(p -> Doctors.integer(p, "id_post_id")));
            JsonArray answer = new JsonArray();
            for (JsonObject post : posts) answer.add(asPost(ws, post));
            return answer;
        });

        // DataController.sendPostChat (ChatConsultationDetailActivity): the patient's message in an open chat
        ws.on("POST", "/ws/cht/insertar-post-chat-paciente", r -> {
            JsonObject user = r.user();
            JsonObject chat = ownChatOrNull(ws, user, r.get("id_consulta_chat"));
            if (chat == null || !isOpen(ws, chat)) return WebService.state(0, NOT_ACTIVE);
            String text = r.get("detalle") == null ? "" : r.get("detalle").trim();
            if (text.isEmpty()) return WebService.state(0, "WRONGDETALLE");
            addPost(ws, chat, Doctors.integer(user, "id_usuario"), "P", text, null, null);
            return WebService.state(1, null);
        });

        // DataController.attachPostChatImage (PostAttachFragment, OkHttp multipart: descripcion, id_consulta_chat,
        // tipo_usuario, contenido_adjunto): the file is kept and listed as a post of the patient with its attachment
        ws.on("POST", "/ws/cht/adjuntar-contenido-chat-paciente", r -> {
            JsonObject user = r.user();
            Map<String, Request.Part> form = r.multipart();
            if (form == null) return WebService.state(0, "WRONGFORMULARIO");
            JsonObject chat = ownChatOrNull(ws, user, Request.text(form.get("id_consulta_chat")));
            if (chat == null || !isOpen(ws, chat)) return WebService.state(0, NOT_ACTIVE);
            if (!"P".equalsIgnoreCase(Accounts.trimmed(Request.text(form.get("tipo_usuario"))))) {
                return WebService.state(0, "WRONGTIPOUSUARIO");
            }
            String description = Accounts.trimmed(Request.text(form.get("descripcion")));
            if (description.isEmpty()) return WebService.state(0, "WRONGDESCRIPCION");
            Request.Part file = form.get("contenido_adjunto");
            if (file == null || file.filename == null || file.bytes.length == 0) return WebService.state(0, "WRONGADJUNTO");
            if (file.bytes.length > MAX_FILE_BYTES) return WebService.state(0, "WRONGTAMANIO");
            String type = file.type == null ? "" : file.type.toLowerCase(Locale.ROOT).trim();
            if (!type.startsWith("image/") && !type.equals("application/pdf")) return WebService.state(0, "WRONGTIPOARCHIVO");
            int postId = Doctors.nextId(ws, "chat_posts", "id_post_id", 1);
            String path = HealthRecord.storeFile(ws, file, "chat-" + Doctors.integer(chat, "id_consulta_chat") + "-" + postId,
                    HealthRecord.extension(file.filename, type), type.equals("image/jpg") ? "image/jpeg" : type);
            addPost(ws, chat, Doctors.integer(user, "id_usuario"), "P", description, path, file.filename);
            return WebService.state(1, null);
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // the doctor's side (called by tests)
    // ---------------------------------------------------------------------------------------------------------

    /** The chat's doctor answers in an open chat; returns the id of the new post. */
    public static int doctorReplies(WebService ws, int chatId, String text) {
        JsonObject chat = ws.find("chats", "id_consulta_chat", chatId);
        if (chat == null || !isOpen(ws, chat)) throw new IllegalStateException("the chat " + chatId + " is not open");
        if (text == null || text.trim().isEmpty()) throw new IllegalArgumentException("empty reply");
        JsonObject doctor = ws.find("doctors", "id_profesional", Doctors.integer(chat, "id_profesional"));
        return addPost(ws, chat, Doctors.integer(doctor, "id_usuario"), "M", text.trim(), null, null);
    }

    /** The chat's doctor ends the chat: it is finished (estado F) and takes no more posts. */
    public static void doctorEndsChat(WebService ws, int chatId) {
        JsonObject chat = ws.find("chats", "id_consulta_chat", chatId);
        if (chat == null || !isOpen(ws, chat)) throw new IllegalStateException("the chat " + chatId + " is not open");
        chat.addProperty("estado", "F");
        chat.addProperty("fecha_fin", LocalDateTime.now().format(DATE_TIME));
    }

    /** The chat's state as the service keeps it (P waiting for its payment, A open, F finished, C cancelled). */
    public static String state(WebService ws, int chatId) {
        JsonObject chat = ws.find("chats", "id_consulta_chat", chatId);
        if (chat == null) throw new IllegalArgumentException("no chat " + chatId);
        paymentState(ws, chat);
        return Doctors.string(chat, "estado");
    }

    /** The texts of the chat's posts, in the order they were stored. */
    public static List<String> posts(WebService ws, int chatId) {
        List<String> texts = new ArrayList<>();
        for (JsonElement e : ws.table("chat_posts")) {
            JsonObject post = e.getAsJsonObject();
            if (Doctors.integer(post, "id_consulta_chat") == chatId) texts.add(Doctors.string(post, "detalle"));
        }
        return texts;
    }

    // ---------------------------------------------------------------------------------------------------------
    // the payment gateway's bookkeeping (table "chat_payments"), which Payments uses for create and cancel:
    // a payment waits ("W") until a test's own Payments.markPaid approves it
    // ---------------------------------------------------------------------------------------------------------

    /** A new payment of that amount for a chat ("T") or a consultation ("P"): its reference and payment link. */
    static JsonObject createPayment(WebService ws, JsonObject user, String type, int id, double amount) {
        String reference = "MP-" + type + id + "-" + WebService.newToken().substring(0, 8);
        JsonObject payment = new JsonObject();
        payment.addProperty("referencia_mercadopago", reference);
        payment.addProperty("id_mercadopago", WebService.newToken().substring(0, 12));
        payment.addProperty("link_mercadopago", ws.url() + "/pago/" + reference);
        payment.addProperty("tipo", type);
        payment.addProperty("id", id);
        payment.addProperty("monto", amount);
        payment.addProperty("id_usuario", Doctors.integer(user, "id_usuario"));
        payment.addProperty("estado_pago", "W");
        payment.addProperty("fecha_alta", LocalDateTime.now().format(DATE_TIME));
        ws.table("chat_payments").add(payment);
        return payment;
    }

    /** The payer gives up a payment still waiting: it is cancelled ("C"). */
    static void cancelPayment(WebService ws, String reference) {
        JsonObject payment = ws.find("chat_payments", "referencia_mercadopago", reference);
        if (payment != null && "W".equals(Doctors.string(payment, "estado_pago"))) payment.addProperty("estado_pago", "C");
    }

    // ---------------------------------------------------------------------------------------------------------
    // chats and posts
    // ---------------------------------------------------------------------------------------------------------

    private static JsonObject ownChatOrNull(WebService ws, JsonObject user, String id) {
        JsonObject chat = ws.find("chats", "id_consulta_chat", Doctors.integer(id) == null ? "" : id.trim());
        if (chat == null || Doctors.integer(chat, "id_usuario") != Doctors.integer(user, "id_usuario")) return null;
        return chat;
    }

    private static JsonObject ownChat(WebService ws, JsonObject user, String id) {
        JsonObject chat = ownChatOrNull(ws, user, id);
        if (chat == null) throw new WebService.HttpError(404, WebService.state(0, "WRONGCHAT"));
        return chat;
    }

    /**
     * The chat's payment state ("A" approved, "W" waiting, "R" rejected, "C" cancelled), brought up to date from
     * the payment of its reference: a chat waiting for its payment opens when the payment is approved.
     */
    static String paymentState(WebService ws, JsonObject chat) {
        String reference = Doctors.string(chat, "referencia_mercadopago");
        if (reference != null && !"A".equals(Doctors.string(chat, "estado_pago"))) {
            String state = Payments.state(ws, reference);
            if (state == null) return Doctors.string(chat, "estado_pago");
            chat.addProperty("estado_pago", state);
            if ("A".equals(state) && "P".equals(Doctors.string(chat, "estado"))) {
                chat.addProperty("estado", "A");
                chat.addProperty("fecha_inicio", LocalDateTime.now().format(DATE_TIME));
            }
        }
        return Doctors.string(chat, "estado_pago");
    }

    private static boolean isOpen(WebService ws, JsonObject chat) {
        paymentState(ws, chat);
        return "A".equals(Doctors.string(chat, "estado"));
    }

    private static int addPost(WebService ws, JsonObject chat, int userId, String userType, String text,
                               String file, String fileName) {
        int id = Doctors.nextId(ws, "chat_posts", "id_post_id", 1);
        JsonObject post = new JsonObject();
        post.addProperty("id_post_id", id);
        post.add("id_consulta_chat", chat.get("id_consulta_chat"));
        post.addProperty("id_usuario", userId);
        post.addProperty("tipo_usuario", userType);
        post.addProperty("fecha_post", LocalDateTime.now().format(DATE_TIME));
        post.addProperty("detalle", text);
        post.addProperty("file", file);
        post.addProperty("path_file", fileName);
        ws.table("chat_posts").add(post);
        return id;
    }

    /** A post as the app reads it (Post), with the absolute URL of its file. */
    private static JsonObject asPost(WebService ws, JsonObject post) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"id_post_id", "id_usuario", "tipo_usuario", "fecha_post", "detalle", "path_file"}) {
            p.add(f, post.get(f));
        }
        String file = Doctors.string(post, "file");
        p.addProperty("file", file == null ? null : ws.url() + file);
        return p;
    }

    /** A chat as the app reads it (Chat). */
    private static JsonObject asChat(WebService ws, JsonObject chat) {
        JsonObject c = new JsonObject();
        for (String f : new String[]{"id_consulta_chat", "id_profesional", "id_persona", "fecha_inicio", "tiempo_maximo_respuesta",
                "id_consultorio", "estado_pago", "valor_consulta", "link_mercadopago", "referencia_mercadopago", "estado",
                "logo", "denominacion", "especialidad", "id_especialidad"}) {
            if (chat.has(f)) c.add(f, chat.get(f));
        }
        return c;
    }

    /** A chat room as the app reads it (Chat) in the list of rooms. */
    private static JsonObject roomAsChat(JsonObject doctor, JsonObject room, JsonObject specialty) {
        JsonObject c = new JsonObject();
        c.add("id_consultorio", room.get("id_consultorio"));
        c.add("id_profesional", doctor.get("id_profesional"));
        c.add("denominacion", doctor.get("denominacion"));
        c.add("logo", doctor.get("logo"));
        c.add("valor_consulta", room.get("valor_consulta_paciente"));
        c.add("tiempo_maximo_respuesta", room.get("tiempo_maximo_respuesta"));
        if (specialty != null) {
            c.add("id_especialidad", specialty.get("id_especialidad"));
            c.add("especialidad", specialty.get("especialidad"));
        }
        return c;
    }

    /** The rows of one page: limit rows from offset. */
    static <T> List<T> page(List<T> rows, Request r) {
        Integer limit = Doctors.integer(r.get("limit"));
        Integer offset = Doctors.integer(r.get("offset"));
        int from = Math.max(0, offset == null ? 0 : offset);
        int to = limit == null || limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, to);
    }
}
