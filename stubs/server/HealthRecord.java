// Part of the Doc24 web-service stand-in (see WebService): the personal health record of a person (health
// questionnaire, weight and height, studies with their files, journal events), the files it serves by URL, and
// the AI wellness measurement (Anura bio-parameters study).
// A person is the logged-in user's own (users.id_persona) or one of the people of the account (table "persons",
// rows with id_persona and id_usuario of their owner).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class HealthRecord {

    /** Study categories: the ids of the study types that are categories (model Study.LAB_TEST, IMAGE_TEST, OTHER_TEST) */
    static final int LAB = 4;
    static final int IMAGE = 5;
    static final int OTHER = 6;

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int MAX_FILE_BYTES = 10 * 1024 * 1024;

    private HealthRecord() {
    }

    static void register(WebService ws) {
        // --- health questionnaire (PacientRecordActivity) -----------------------------------------------------
        // getFullPersonInfo: the allergies, chronic diseases and medication of a person; [] while none was saved
        ws.on("GET", "/ws/pte/cuestionario-salud/{pid}", r -> {
            JsonObject person = person(ws, r.user(), r.get("pid"));
            JsonArray answer = new JsonArray();
            JsonObject record = ws.find("health_records", "id_persona", person.get("id_persona").getAsInt());
            if (record != null) {
                JsonObject info = new JsonObject();
                info.addProperty("id_phr", record.get("id_phr").getAsInt());
                for (String field : new String[]{"alergias", "enfermedades", "medicacion"}) {
                    info.addProperty(field, record.get(field).getAsInt());
                    info.add(field + "_detalle", record.get(field + "_detalle"));
                }
                answer.add(info);
            }
            return answer;
        });

        // updatePacientInfo: saves the questionnaire; a "yes" needs its detail, a "no" clears it
        ws.on("POST", "/ws/pte/cuestionario-salud", r -> {
            JsonObject user = r.user();
            JsonObject person = personOrNull(ws, user, r.get("id_persona"));
            if (person == null) return WebService.state(0, "La persona no está asociada a su cuenta");
            JsonObject values = new JsonObject();
            String[][] questions = {{"alergias", "las alergias"}, {"enfermedades", "las enfermedades crónicas"},
                    {"medicacion", "la medicación"}};
            for (String[] question : questions) {
                Integer yes = integer(r.get(question[0]));
                if (yes == null || (yes != 0 && yes != 1)) {
                    return WebService.state(0, "Indique si tiene " + question[1]);
                }
                String detail = Accounts.trimmed(r.get(question[0] + "_detalle"));
                if (yes == 1 && detail.isEmpty()) {
                    return WebService.state(0, "Describa " + question[1]);
                }
                values.addProperty(question[0], yes);
                values.addProperty(question[0] + "_detalle", yes == 1 ? detail : "");
            }
            int pid = person.get("id_persona").getAsInt();
            JsonObject record = ws.find("health_records", "id_persona", pid);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id_phr", Doctors.nextId(ws, "health_records", "id_phr", 1));
                record.addProperty("id_persona", pid);
                ws.table("health_records").add(record);
            }
            for (Map.Entry<String, JsonElement> value : values.entrySet()) record.add(value.getKey(), value.getValue());
            record.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            record.addProperty("fecha_actualizacion", LocalDateTime.now().format(DATE_TIME));
            return WebService.state(1, "Datos actualizados");
        });

        // --- weight and height (ParamsActivity) --------------------------------------------------------------
        // personInfo: the current (last measured) weight and height of a person; [] while none was measured
        ws.on("GET", "/ws/pte/parametros-actuales/{pid}", r -> {
            JsonObject person = person(ws, r.user(), r.get("pid"));
            JsonArray answer = new JsonArray();
            JsonObject current = currentParams(ws, person.get("id_persona").getAsInt());
            if (current != null) {
                JsonObject info = new JsonObject();
                info.addProperty("id_phr", current.get("id_parametro").getAsInt());
                info.addProperty("peso", current.get("peso").getAsDouble());
                info.addProperty("altura", current.get("altura").getAsDouble());
                answer.add(info);
            }
            return answer;
        });

        // insertParams: a new measurement of weight (kg) and height (cm), kept with the earlier ones
        ws.on("POST", "/ws/pte/insertar-parametros-antropometricos", r -> {
            JsonObject user = r.user();
            JsonObject person = personOrNull(ws, user, r.get("id_persona"));
            if (person == null) return WebService.state(0, "La persona no está asociada a su cuenta");
            Double weight = decimal(r.get("peso"));
            if (weight == null || weight <= 0 || weight > 400) {
                return WebService.state(0, "Ingrese un peso válido en kilogramos");
            }
            Double height = decimal(r.get("altura"));
            if (height == null || height < 30 || height > 250) {
                return WebService.state(0, "Ingrese una altura válida en centímetros");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_parametro", Doctors.nextId(ws, "anthropometric_params", "id_parametro", 1));
            row.addProperty("id_persona", person.get("id_persona").getAsInt());
            row.addProperty("peso", weight);
            row.addProperty("altura", height);
            row.addProperty("fecha", LocalDateTime.now().format(DATE_TIME));
            row.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            ws.table("anthropometric_params").add(row);
            return WebService.state(1, "Parámetros guardados");
        });

        // --- studies (MedicalExamsActivity) ------------------------------------------------------------------
        ws.on("GET", "/ws/pte/get-tipos-practicas", r -> {
            r.user();
            JsonArray answer = new JsonArray();
            for (JsonElement e : ws.table("study_types")) {
                JsonObject type = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id_practica", type.get("id_practica"));
                item.add("practica", type.get("practica"));
                answer.add(item);
            }
            return answer;
        });
        ws.on("GET", "/ws/pte/get-uploads-phr-laboratorio/{pid}", r -> studies(ws, r, LAB));
        ws.on("GET", "/ws/pte/get-uploads-phr-imagenes/{pid}", r -> studies(ws, r, IMAGE));
        ws.on("GET", "/ws/pte/get-uploads-phr-otros/{pid}", r -> studies(ws, r, OTHER));
        // insertImageStudy (OkHttp multipart: detalle, fecha_practica, id_persona, contenido_adjunto)
        ws.on("POST", "/ws/pte/insertar-phr-upload-laboratorio", r -> insertStudy(ws, r, LAB));
        ws.on("POST", "/ws/pte/insertar-phr-upload-imagenes", r -> insertStudy(ws, r, IMAGE));
        ws.on("POST", "/ws/pte/insertar-phr-upload-otros", r -> insertStudy(ws, r, OTHER));

        // --- health journal (PacientHealthJournalActivity, NewEventActivity) ---------------------------------
        // the types a patient records himself (the consultation types are written by the service)
        ws.on("GET", "/ws/pte/get-tipos-eventos", r -> {
            r.user();
            JsonArray answer = new JsonArray();
            for (JsonElement e : ws.table("event_types")) {
                JsonObject type = e.getAsJsonObject();
                if (!bool(type, "carga_paciente")) continue;
                answer.add(eventType(type));
            }
            return answer;
        });

        // the journal: the events the user recorded and the consultations of the person, newest first
        ws.on("GET", "/ws/pte/get-phr-eventos/{pid}", r -> {
            JsonObject person = person(ws, r.user(), r.get("pid"));
            int pid = person.get("id_persona").getAsInt();
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : ws.table("journal_events")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("id_persona").getAsInt() != pid) continue;
                JsonObject type = ws.find("event_types", "id_tipo_evento", row.get("id_tipo_evento").getAsInt());
                JsonObject event = eventType(type);
                event.add("id_consulta", JsonNull.INSTANCE);
                event.add("fecha_inicio", row.get("fecha_inicio"));
                event.add("observaciones", row.get("observaciones"));
                events.add(event);
            }
            events.addAll(History.journalEvents(ws, pid));
            events.sort(Comparator.comparing((JsonObject o) -> o.get("fecha_inicio").getAsString()).reversed());
            JsonArray answer = new JsonArray();
            events.forEach(answer::add);
            return answer;
        });

        ws.on("POST", "/ws/pte/insertar-evento-paciente", r -> {
            JsonObject user = r.user();
            JsonObject person = personOrNull(ws, user, r.get("id_persona"));
            if (person == null) return WebService.state(0, "La persona no está asociada a su cuenta");
            Integer typeId = integer(r.get("id_tipo_evento"));
            JsonObject type = typeId == null ? null : ws.find("event_types", "id_tipo_evento", typeId);
            if (type == null || !bool(type, "carga_paciente")) {
                return WebService.state(0, "Seleccione un tipo de evento válido");
            }
            LocalDate date = date(r.get("fecha_inicio"));
            if (date == null) return WebService.state(0, "Ingrese la fecha del evento");
            if (date.isAfter(LocalDate.now())) return WebService.state(0, "La fecha del evento no puede ser futura");
            String detail = Accounts.trimmed(r.get("observaciones"));
            if (detail.isEmpty()) return WebService.state(0, "Describa el evento");
            JsonObject row = new JsonObject();
            row.addProperty("id_evento", Doctors.nextId(ws, "journal_events", "id_evento", 1));
            row.addProperty("id_persona", person.get("id_persona").getAsInt());
            row.addProperty("id_tipo_evento", typeId);
            row.addProperty("fecha_inicio", date.toString());
            row.addProperty("observaciones", detail);
            row.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            row.addProperty("fecha_alta", LocalDateTime.now().format(DATE_TIME));
            ws.table("journal_events").add(row);
            return WebService.state(1, "Evento guardado");
        });

        // --- files served by URL (study files, files of a consultation) ---------------------------------------
        ws.on("GET", "/files/{name}", r -> {
            JsonObject file = ws.find("files", "name", r.get("name"));
            if (file == null) throw new WebService.HttpError(404, WebService.state(0, "No existe el archivo"));
            return new WebService.Raw(file.get("content_type").getAsString(), bytes(file));
        });

        // --- AI wellness measurement (AICheckActivity) -------------------------------------------------------
        // newBioParamsStudy: opens a measurement for a person and answers the link of its page. The session is
        // user_id (a form field) with psToken: this call sends no psIdUsuario.
        ws.on("POST", "/ws/usr/bioparams-study/new", r -> {
            JsonObject user = ws.find("users", "id_usuario", r.get("user_id"));
            if (user == null || !user.has("ps_token") || !user.get("ps_token").getAsString().equals(r.get("psToken"))) {
                throw new WebService.HttpError(401, WebService.state(0, "WRONGTOKEN"));
            }
            JsonObject person = personOrNull(ws, user, r.get("patient_id"));
            if (person == null) return bioAnswer(0, "La persona no está asociada a su cuenta", null);
            int pid = person.get("id_persona").getAsInt();
            LocalDate birth = date(Doctors.string(person, "fecha_nacimiento"));
            if (birth != null && Period.between(birth, LocalDate.now()).getYears() < 18) {
                return bioAnswer(0, "La medición de bienestar es solo para mayores de 18 años", null);
            }
            // weight and height as sent, else the last ones of the health record
            JsonObject current = currentParams(ws, pid);
            Double height = decimal(r.get("height"));
            if (height == null && current != null) height = current.get("altura").getAsDouble();
            Double weight = decimal(r.get("weight"));
            if (weight == null && current != null) weight = current.get("peso").getAsDouble();
            if (height == null || weight == null) {
                return bioAnswer(0, "Cargue el peso y la altura de la persona en su registro de salud antes de la medición", null);
            }
            if (height < 120 || height > 220) return bioAnswer(0, "La altura debe estar entre 120 y 220 cm", null);
            if (weight < 30 || weight > 300) return bioAnswer(0, "El peso debe estar entre 30 y 300 kg", null);
            JsonObject study = new JsonObject();
            study.addProperty("id_estudio", Doctors.nextId(ws, "bio_studies", "id_estudio", 1));
            study.addProperty("id_persona", pid);
            study.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            study.addProperty("origen", "anura");
            study.addProperty("altura", height);
            study.addProperty("peso", weight);
            study.addProperty("id_tipo_identificacion", r.get("identification_type"));
            study.addProperty("valor_identificacion", r.get("identification_value"));
            study.addProperty("telefono", r.get("telephone"));
            study.addProperty("email", r.get("email"));
            study.addProperty("idioma", r.get("language_tag"));
            study.addProperty("id_pais", r.get("country_id"));
            study.addProperty("token", WebService.newToken());
            study.addProperty("estado", "PENDIENTE");
            study.addProperty("fecha", LocalDateTime.now().format(DATE_TIME));
            ws.table("bio_studies").add(study);
            return bioAnswer(1, "Estudio creado", ws.url() + "/anura/medicion/" + study.get("token").getAsString());
        });

        // the measurement page the link opens (MeasurementWebViewActivity)
        ws.on("GET", "/anura/medicion/{token}", r -> {
            JsonObject study = ws.find("bio_studies", "token", r.get("token"));
            if (study == null) {
                throw new WebService.HttpError(404, page("Medición de bienestar", "<p>El enlace de la medición no es válido.</p>"));
            }
            JsonObject person = anyPerson(ws, study.get("id_persona").getAsInt());
            String name = person == null ? "" : Doctors.string(person, "nombre") + " " + Doctors.string(person, "apellido");
            String body = "<h1>Test de bienestar</h1>"
                    + "<p>Paciente: " + html(name.trim()) + "</p>"
                    + "<p>Altura: " + number(study.get("altura").getAsDouble()) + " cm &middot; Peso: "
                    + number(study.get("peso").getAsDouble()) + " kg</p>"
                    + "<p>Estado: " + html(study.get("estado").getAsString()) + "</p>"
                    + "<p>Mire a la cámara durante 30 segundos, con buena luz y sin moverse.</p>";
            return page("Test de bienestar", body);
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // persons
    // ---------------------------------------------------------------------------------------------------------

    /** The person pid if the user may see it (the user's own, or one of the account's people), else a 403. */
    static JsonObject person(WebService ws, JsonObject user, String pid) {
        JsonObject person = personOrNull(ws, user, pid);
        if (person == null) throw new WebService.HttpError(403, WebService.state(0, "La persona no está asociada a su cuenta"));
        return person;
    }

    static JsonObject personOrNull(WebService ws, JsonObject user, String pid) {
        Integer id = integer(pid);
        return id == null ? null : Doctors.person(ws, user, id);
    }

    /** The person pid, whoever's it is (a user's own person or one of the account's people). */
    static JsonObject anyPerson(WebService ws, int pid) {
        JsonObject person = ws.find("users", "id_persona", pid);
        return person != null ? person : ws.find("persons", "id_persona", pid);
    }

    // ---------------------------------------------------------------------------------------------------------
    // studies
    // ---------------------------------------------------------------------------------------------------------

    private static Object studies(WebService ws, Request r, int category) {
        JsonObject person = person(ws, r.user(), r.get("pid"));
        int pid = person.get("id_persona").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ws.table("studies")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id_persona").getAsInt() == pid && row.get("categoria").getAsInt() == category) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("fecha_practica").getAsString())
                .thenComparing(o -> o.get("id_estudio").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject study = new JsonObject();
            study.add("fecha_practica", row.get("fecha_practica"));
            study.add("detalle", row.get("detalle"));
            study.addProperty("file", fileUrl(ws, Doctors.string(row, "file")));
            answer.add(study);
        }
        return answer;
    }

    private static Object insertStudy(WebService ws, Request r, int category) {
        JsonObject user = r.user();
        Map<String, Request.Part> form = r.multipart();
        if (form == null) return WebService.state(0, "Formulario inválido");
        JsonObject person = personOrNull(ws, user, Request.text(form.get("id_persona")));
        if (person == null) return WebService.state(0, "La persona no está asociada a su cuenta");
        String detail = Accounts.trimmed(Request.text(form.get("detalle")));
        if (detail.isEmpty()) return WebService.state(0, "Describa el estudio");
        LocalDate date = date(Request.text(form.get("fecha_practica")));
        if (date == null) return WebService.state(0, "Ingrese la fecha del estudio");
        if (date.isAfter(LocalDate.now())) return WebService.state(0, "La fecha del estudio no puede ser futura");
        Request.Part file = form.get("contenido_adjunto");
        if (file == null || file.filename == null || file.bytes.length == 0) {
            return WebService.state(0, "Adjunte la imagen o el documento del estudio");
        }
        if (file.bytes.length > MAX_FILE_BYTES) return WebService.state(0, "El archivo supera los 10 MB");
        String type = file.type == null ? "application/octet-stream" : file.type.toLowerCase(Locale.ROOT);
        if (!type.startsWith("image/") && !type.equals("application/pdf")) {
            return WebService.state(0, "Adjunte una imagen o un PDF");
        }
        int id = Doctors.nextId(ws, "studies", "id_estudio", 1);
        String path = storeFile(ws, file, "estudio-" + id, extension(file.filename, type), type);

        JsonObject row = new JsonObject();
        row.addProperty("id_estudio", id);
        row.addProperty("id_persona", person.get("id_persona").getAsInt());
        row.addProperty("categoria", category);
        row.addProperty("fecha_practica", date.toString());
        row.addProperty("detalle", detail);
        row.addProperty("file", path);
        row.addProperty("id_usuario", user.get("id_usuario").getAsInt());
        row.addProperty("fecha_alta", LocalDateTime.now().format(DATE_TIME));
        ws.table("studies").add(row);
        return WebService.state(1, "Estudio guardado");
    }

    /** The extension of a stored file: the file name's own, else one for its content type. */
    static String extension(String filename, String type) {
        int dot = filename.lastIndexOf('.');
        if (dot >= 0 && filename.length() - dot <= 6 && filename.substring(dot + 1).matches("[A-Za-z0-9]+")) {
            return filename.substring(dot).toLowerCase(Locale.ROOT);
        }
        if (type.equals("application/pdf")) return ".pdf";
        if (type.startsWith("image/")) return "." + type.substring(6).replaceAll("[^a-z0-9]", "");
        return "";
    }

    /** The absolute URL of a file path of this server ("/files/x.pdf"); null stays null. */
    static String fileUrl(WebService ws, String path) {
        if (path == null || path.isEmpty()) return null;
        return path.startsWith("/") ? ws.url() + path : path;
    }

    // ---------------------------------------------------------------------------------------------------------
    // files: uploaded bytes, or a small PDF / PNG made from the seed row (lineas / color)
    // ---------------------------------------------------------------------------------------------------------

    /**
     * Keeps the file of a form part in "files" (served by /files/{name}) with that content type, under a new name
     * made of prefix, a random part and extension; returns its path.
     */
    static String storeFile(WebService ws, Request.Part part, String prefix, String extension, String type) {
        String name = prefix + "-" + WebService.newToken().substring(0, 8) + extension;
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("content_type", type);
        file.addProperty("nombre_original", part.filename);
        file.addProperty("size", part.bytes.length);
        file.addProperty("data", Base64.getEncoder().encodeToString(part.bytes));
        ws.table("files").add(file);
        return "/files/" + name;
    }

    static byte[] bytes(JsonObject file) {
        if (file.has("data")) return Base64.getDecoder().decode(file.get("data").getAsString());
        String type = file.get("content_type").getAsString();
        if (type.equals("application/pdf")) {
            List<String> lines = new ArrayList<>();
            if (file.has("lineas")) for (JsonElement line : file.getAsJsonArray("lineas")) lines.add(line.getAsString());
            return pdf(lines);
        }
        return png(file.has("color") ? file.get("color").getAsString() : "#cccccc");
    }

    /** A one-page PDF (Helvetica, WinAnsi) with the lines, its first one as the title. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n/F1 16 Tf\n56 780 Td\n");
        for (int i = 0; i < lines.size(); i++) {
            if (i == 1) text.append("/F1 11 Tf\n");
            if (i > 0) text.append("0 -").append(i == 1 ? 28 : 16).append(" Td\n");
            text.append('(').append(pdfText(lines.get(i))).append(") Tj\n");
        }
        text.append("ET\n");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                null};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] offsets = new int[objects.length];
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n");
            if (objects[i] != null) {
                write(out, objects[i] + "\n");
            } else {
                write(out, "<< /Length " + content.length + " >>\nstream\n");
                out.write(content, 0, content.length);
                write(out, "\nendstream\n");
            }
            write(out, "endobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) write(out, String.format("%010d 00000 n \n", offset));
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String pdfText(String line) {
        StringBuilder s = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') s.append('\\').append(c);
            else if (c == '•') s.append('-');
            else if (c < 256) s.append(c);
            else s.append('?');
        }
        return s.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    /** A 48x48 PNG of one colour ("#rrggbb"). */
    static byte[] png(String color) {
        int rgb;
        try {
            rgb = Integer.parseInt(color.replace("#", ""), 16);
        } catch (NumberFormatException e) {
            rgb = 0xcccccc;
        }
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---------------------------------------------------------------------------------------------------------
    // helpers
    // ---------------------------------------------------------------------------------------------------------

    private static JsonObject currentParams(WebService ws, int pid) {
        JsonObject current = null;
        for (JsonElement e : ws.table("anthropometric_params")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id_persona").getAsInt() != pid) continue;
            if (current == null || row.get("fecha").getAsString().compareTo(current.get("fecha").getAsString()) > 0
                    || (row.get("fecha").getAsString().equals(current.get("fecha").getAsString())
                    && row.get("id_parametro").getAsInt() > current.get("id_parametro").getAsInt())) {
                current = row;
            }
        }
        return current;
    }

    static JsonObject eventType(JsonObject type) {
        JsonObject item = new JsonObject();
        item.add("id_tipo_evento", type.get("id_tipo_evento"));
        item.add("tipo_evento", type.get("tipo_evento"));
        return item;
    }

    private static JsonObject bioAnswer(int state, String message, String link) {
        JsonObject answer = WebService.state(state, message);
        if (link != null) answer.addProperty("link", link);
        return answer;
    }

    static WebService.Raw page(String title, String body) {
        String html = "<!DOCTYPE html>\n<html lang=\"es\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + html(title)
                + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
        return new WebService.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String html(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean bool(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    static Integer integer(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double decimal(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            double d = Double.parseDouble(s.trim().replace(',', '.'));
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.US, "%.1f", d);
    }

    /** A date "yyyy-MM-dd" (a time after it is ignored), or null. */
    static LocalDate date(String s) {
        if (s == null || s.trim().length() < 10) return null;
        try {
            return LocalDate.parse(s.trim().substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
