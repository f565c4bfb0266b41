// Part of the Doc24 web-service stand-in (see WebService): the consultation history of a person. Table
// "attentions": one row per attention (atención) that a professional closed, with its virtual consultation
// (id_consulta_virtual), the person, its kind (GUARDIA / PROGRAMADA), start and duration, and what the professional
// wrote: reason, current illness, diagnoses, indications, alert signs, practices, medication, the files he shared
// (files_atencion) and the patient's attachments (uploads), whose "file" is a path of this server (/files/...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class History {

    /** How the consultation dates are shown (list, detail, web version). */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    /** How long a link to the web version of a consultation is valid. */
    private static final long LINK_MINUTES = 60;

    private History() {
    }

    static void register(WebService ws) {
        // getPreviousConsultations (PacientHistoryActivity): the attentions of a person, newest first
        ws.on("GET", "/ws/pte/historial-atenciones/{pid}", r -> {
            JsonObject person = HealthRecord.person(ws, r.user(), r.get("pid"));
            JsonArray history = new JsonArray();
            for (JsonObject attention : attentions(ws, person.get("id_persona").getAsInt())) {
                JsonObject item = new JsonObject();
                item.add("id_atencion", attention.get("id_atencion"));
                item.add("id_consulta_virtual", attention.get("id_consulta_virtual"));
                item.addProperty("fecha_acceso", shown(attention));
                item.add("motivo", attention.get("motivo"));
                item.add("profesional", attention.get("profesional"));
                item.add("duracion", attention.get("duracion"));
                item.add("diagnostico", attention.get("diagnostico"));
                history.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id_persona", person.get("id_persona").getAsInt());
            answer.add("historial", history);
            return answer;
        });

        // previousConsultationLink (ConsultationDetailActivity): a link, valid for a while, to the web version of
        // a consultation of one of the user's persons; the answer is the JSON string of the link
        ws.on("GET", "/ws/pte/link-historial-consulta/{idConsulta}", r -> {
            JsonObject user = r.user();
            JsonObject attention = attentionOf(ws, user, r.get("idConsulta"));
            JsonObject link = new JsonObject();
            link.addProperty("clave", WebService.newToken());
            link.add("id_consulta_virtual", attention.get("id_consulta_virtual"));
            link.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            link.addProperty("vence", LocalDateTime.now().plusMinutes(LINK_MINUTES).format(HealthRecord.DATE_TIME));
            ws.table("consultation_links").add(link);
            return ws.url() + "/web/historial-consulta/" + link.get("clave").getAsString();
        });

        // getConsultationDetail (ConsultationDetailActivity, when no web link): the whole attention
        ws.on("GET", "/ws/pte/historial-consulta/{consultationId}", r -> {
            JsonObject attention = attentionOf(ws, r.user(), r.get("consultationId"));
            JsonObject answer = new JsonObject();
            answer.add("historial", detail(ws, attention));
            return answer;
        });

        // the web version the link opens: the consultation as a page, with its images and PDF files by URL
        ws.on("GET", "/web/historial-consulta/{clave}", r -> {
            JsonObject link = ws.find("consultation_links", "clave", r.get("clave"));
            if (link == null) {
                throw new WebService.HttpError(404, HealthRecord.page("Consulta", "<p>El enlace no es válido.</p>"));
            }
            if (LocalDateTime.parse(link.get("vence").getAsString(), HealthRecord.DATE_TIME).isBefore(LocalDateTime.now())) {
                throw new WebService.HttpError(410, HealthRecord.page("Consulta", "<p>El enlace venció. Vuelva a abrir la consulta desde la aplicación.</p>"));
            }
            JsonObject attention = ws.find("attentions", "id_consulta_virtual", link.get("id_consulta_virtual").getAsInt());
            return webVersion(ws, attention);
        });
    }

    /**
     * The doctor closes an attention of a consultation of person idPersona: it enters the person's history (and
     * journal) now, with its reason, diagnosis and indications. kind is "GUARDIA" or "PROGRAMADA". Returns the
     * id_atencion.
     */
    static int closeAttention(WebService ws, int idPersona, int idConsultaVirtual, String kind,
                                           String profesional, String motivo, String diagnostico, String indicaciones) {
        JsonObject row = new JsonObject();
        int id = Doctors.nextId(ws, "attentions", "id_atencion", 1);
        row.addProperty("id_atencion", id);
        row.addProperty("id_consulta_virtual", idConsultaVirtual);
        row.addProperty("id_persona", idPersona);
        row.addProperty("tipo", kind);
        row.addProperty("fecha_inicio", LocalDateTime.now().withNano(0).format(HealthRecord.DATE_TIME));
        row.addProperty("profesional", profesional);
        row.addProperty("motivo", motivo);
        JsonArray diagnoses = new JsonArray();
        if (diagnostico != null) {
            JsonObject d = new JsonObject();
            d.addProperty("diagnostico", diagnostico);
            diagnoses.add(d);
        }
        row.add("diagnostico", diagnoses);
        row.addProperty("conducta_terapeutica", indicaciones);
        ws.table("attentions").add(row);
        return id;
    }

    /** The journal events of the consultations of a person (for get-phr-eventos). */
    static List<JsonObject> journalEvents(WebService ws, int pid) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject attention : attentions(ws, pid)) {
            String typeName = "PROGRAMADA".equalsIgnoreCase(Doctors.string(attention, "tipo"))
                    ? "CONSULTA VIRTUAL PROGRAMADA" : "CONSULTA DE GUARDIA VIRTUAL";
            JsonObject type = ws.find("event_types", "tipo_evento", typeName);
            JsonObject event = type != null ? HealthRecord.eventType(type) : new JsonObject();
            if (type == null) event.addProperty("tipo_evento", typeName);
            event.add("id_consulta", attention.get("id_consulta_virtual"));
            event.add("fecha_inicio", attention.get("fecha_inicio"));
            event.add("observaciones", attention.get("motivo"));
            events.add(event);
        }
        return events;
    }

    // ---------------------------------------------------------------------------------------------------------

    private static List<JsonObject> attentions(WebService ws, int pid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ws.table("attentions")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id_persona").getAsInt() == pid) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("fecha_inicio").getAsString()).reversed());
        return rows;
    }

    /** The attention of virtual consultation id if its person is one the user may see; else a 404. */
    private static JsonObject attentionOf(WebService ws, JsonObject user, String id) {
        Integer consultation = HealthRecord.integer(id);
        JsonObject attention = consultation == null ? null : ws.find("attentions", "id_consulta_virtual", consultation);
        if (attention == null || HealthRecord.personOrNull(ws, user, attention.get("id_persona").getAsString()) == null) {
            throw new WebService.HttpError(404, WebService.state(0, "No existe la consulta"));
        }
        return attention;
    }

    private static String shown(JsonObject attention) {
        String start = attention.get("fecha_inicio").getAsString();
        try {
            return LocalDateTime.parse(start, HealthRecord.DATE_TIME).format(SHOWN);
        } catch (DateTimeParseException e) {
            return start;
        }
    }

    /** The attention as model ConsultationDetail.History: dates shown, file paths as URLs of this server. */
    private static JsonObject detail(WebService ws, JsonObject attention) {
        JsonObject h = new JsonObject();
        for (String field : new String[]{"id_atencion", "id_consulta_virtual", "motivo", "enfermedad_actual",
                "signos_alerta", "derivada", "derivada_presencial_obligatoria", "presencial_requerida",
                "conducta_terapeutica", "derivada_comentarios", "motivo_extendido_consulta", "duracion", "profesional"}) {
            if (attention.has(field)) h.add(field, attention.get(field));
        }
        h.addProperty("fecha_acceso", shown(attention));
        h.add("diagnostico", list(attention, "diagnostico"));
        h.add("practicas", list(attention, "practicas"));
        h.add("medicacion", list(attention, "medicacion"));
        h.add("uploads", files(ws, attention, "uploads", "id_atencion"));
        h.add("files_atencion", files(ws, attention, "files_atencion", "idAtencion"));
        return h;
    }

    /** The files of a list of the attention, each with the attention's id (named as the model reads it) and its URL. */
    private static JsonArray files(WebService ws, JsonObject attention, String field, String idName) {
        JsonArray files = new JsonArray();
        for (JsonElement e : list(attention, field)) {
            JsonObject file = e.getAsJsonObject().deepCopy();
            file.add(idName, attention.get("id_atencion"));
            file.addProperty("file", HealthRecord.fileUrl(ws, Doctors.string(file, "file")));
            files.add(file);
        }
        return files;
    }

    private static JsonArray list(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    private static WebService.Raw webVersion(WebService ws, JsonObject attention) {
        JsonObject d = detail(ws, attention);
        StringBuilder b = new StringBuilder("<h1>Consulta del ").append(HealthRecord.html(d.get("fecha_acceso").getAsString())).append("</h1>\n");
        JsonObject person = HealthRecord.anyPerson(ws, attention.get("id_persona").getAsInt());
        if (person != null) {
            b.append(entry("Paciente", Doctors.string(person, "nombre") + " " + Doctors.string(person, "apellido")));
        }
        b.append(entry("Profesional", text(d, "profesional")));
        String times = d.get("fecha_acceso").getAsString();
        if (d.has("duracion") && !d.get("duracion").isJsonNull()) times += " - Duración: " + d.get("duracion").getAsInt() + " minutos";
        b.append(entry("Fecha y duración", times));
        b.append(entry("Motivo", text(d, "motivo")));
        b.append(entry("Enfermedad actual", text(d, "enfermedad_actual")));
        List<String> diagnoses = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("diagnostico")) diagnoses.add(Doctors.string(e.getAsJsonObject(), "diagnostico"));
        b.append(items("Diagnóstico", diagnoses));
        b.append(entry("Indicaciones", text(d, "conducta_terapeutica")));
        b.append(entry("Signos de alarma", text(d, "signos_alerta")));
        b.append(entry("Requiere atención presencial", text(d, "presencial_requerida")));
        List<String> practices = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("practicas")) {
            JsonObject p = e.getAsJsonObject();
            practices.add(Doctors.string(p, "tipo_practica") + ": " + Doctors.string(p, "practica"));
        }
        b.append(items("Prácticas indicadas", practices));
        List<String> medication = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("medicacion")) {
            JsonObject m = e.getAsJsonObject();
            StringBuilder s = new StringBuilder();
            for (String field : new String[]{"principio_activo", "forma_farmaceutica", "concentracion", "contenido"}) {
                String v = Doctors.string(m, field);
                if (v != null && !v.isEmpty()) s.append(s.length() > 0 ? " " : "").append(v);
            }
            String dose = Doctors.string(m, "dosificacion");
            if (dose != null && !dose.isEmpty()) s.append(" - ").append(dose);
            medication.add(s.toString());
        }
        b.append(items("Medicación recetada", medication));
        String derivation = text(d, "derivada");
        if (derivation != null) {
            String s = derivation;
            if (text(d, "derivada_presencial_obligatoria") != null) s += " (presencial obligatoria: " + text(d, "derivada_presencial_obligatoria") + ")";
            if (text(d, "derivada_comentarios") != null) s += ". " + text(d, "derivada_comentarios");
            b.append(entry("Derivación a especialista", s));
        }
        StringBuilder files = new StringBuilder();
        for (JsonElement e : d.getAsJsonArray("files_atencion")) {
            JsonObject f = e.getAsJsonObject();
            String name = Doctors.string(f, "nombre_file");
            files.append("<li><a href=\"").append(HealthRecord.html(Doctors.string(f, "file"))).append("\" download>")
                    .append(HealthRecord.html(name != null ? name : "Archivo")).append("</a></li>\n");
        }
        if (files.length() > 0) b.append("<h2>Archivos del profesional</h2>\n<ul>\n").append(files).append("</ul>\n");
        StringBuilder uploads = new StringBuilder();
        for (JsonElement e : d.getAsJsonArray("uploads")) {
            JsonObject u = e.getAsJsonObject();
            String url = HealthRecord.html(Doctors.string(u, "file"));
            String detail = HealthRecord.html(Doctors.string(u, "detalle"));
            if ("IMG".equalsIgnoreCase(Doctors.string(u, "tipo_archivo"))) {
                uploads.append("<figure><img src=\"").append(url).append("\" alt=\"").append(detail).append("\"><figcaption>")
                        .append(detail).append("</figcaption></figure>\n");
            } else {
                uploads.append("<p><a href=\"").append(url).append("\" download>").append(detail).append("</a></p>\n");
            }
        }
        if (uploads.length() > 0) b.append("<h2>Adjuntos</h2>\n").append(uploads);
        return HealthRecord.page("Consulta del " + d.get("fecha_acceso").getAsString(), b.toString());
    }

    private static String text(JsonObject row, String field) {
        String v = Doctors.string(row, field);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static String entry(String title, String value) {
        if (value == null || value.trim().isEmpty()) return "";
        return "<h2>" + HealthRecord.html(title) + "</h2>\n<p>" + HealthRecord.html(value.trim()) + "</p>\n";
    }

    private static String items(String title, List<String> values) {
        if (values.isEmpty()) return "";
        StringBuilder b = new StringBuilder("<h2>").append(HealthRecord.html(title)).append("</h2>\n<ul>\n");
        for (String v : values) b.append("<li>").append(HealthRecord.html(v)).append("</li>\n");
        return b.append("</ul>\n").toString();
    }
}
