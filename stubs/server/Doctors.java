// Part of the Doc24 web-service stand-in (see WebService): the doctors (table "doctors", seeded from
// seed-doctors.json), their specialties (table "specialties"), their chat room ("consultorio_texto") and their
// appointment room ("consultorio_programado", with a weekly agenda), the doctor searches and the doctor profile.
// Also the small helpers the other parts of the service share (people of the account, ages, ids, numbers, text
// search): Chats, Appointments, Consultations, Payments and others call them, so their signatures stay as they are.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Doctors {

    static final String CHAT_ROOM = "consultorio_texto";
    static final String APPOINTMENT_ROOM = "consultorio_programado";

    private Doctors() {
    }

    static void register(WebService ws) {
        // DataController.searchDocs (chat search, DocsAdapter): doctors whose name contains the text, as Doctor
        ws.on("POST", "/ws/pte/search_prestadores", r -> {
            r.user();
            String text = normalize(r.get("prestador"));
            JsonArray answer = new JsonArray();
            if (text.length() < 3) return answer;
            for (JsonObject doctor : all(ws)) {
                if (!normalize(string(doctor, "denominacion")).contains(text)) continue;
                JsonObject d = new JsonObject();
                d.add("id_prestador", doctor.get("id_prestador"));
                d.add("denominacion", doctor.get("denominacion"));
                d.addProperty("estado", 1);
                answer.add(d);
            }
            return answer;
        });

        // DataController.searchDoctorAutocomplete (home doctor search, SearchDoctorAdapter, SearchDoctorFragment)
        ws.on("POST", "/ws/pte/search-profesionales", r -> {
            r.user();
            String text = normalize(r.get("search"));
            JsonArray results = new JsonArray();
            if (text.length() >= 3) {
                for (JsonObject doctor : all(ws)) {
                    if (!normalize(string(doctor, "denominacion")).contains(text)) continue;
                    if (room(doctor, CHAT_ROOM) == null && room(doctor, APPOINTMENT_ROOM) == null) continue;
                    JsonObject d = new JsonObject();
                    d.add("id_prestador", doctor.get("id_prestador"));
                    d.add("id_profesional", doctor.get("id_profesional"));
                    d.add("id_usuario", doctor.get("id_usuario"));
                    d.add("denominacion", doctor.get("denominacion"));
                    d.add("logo", doctor.get("logo"));
                    d.add("path_logo", doctor.get("logo"));
                    d.add("especialidades", specialtiesOf(ws, doctor));
                    results.add(d);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.add("resultados", results);
            return answer;
        });

        // DataController.getDoctorById (DoctorActivity): the doctor's profile with its rooms
        ws.on("GET", "/ws/pte/get-profesional-info/{idProfesional}", r -> {
            r.user();
            JsonObject doctor = ws.find("doctors", "id_profesional", r.get("idProfesional"));
            if (doctor == null) throw new WebService.HttpError(404, WebService.state(0, "WRONGPROFESIONAL"));
            JsonObject info = new JsonObject();
            for (String f : new String[]{"id_usuario", "id_profesional", "id_prestador", "mini_cv", "idioma", "titulo",
                    "logo", "matriculas", "edad", "denominacion"}) {
                info.add(f, doctor.get(f));
            }
            info.add("especialidades", specialtiesOf(ws, doctor));
            JsonObject appointmentRoom = room(doctor, APPOINTMENT_ROOM);
            JsonObject chatRoom = room(doctor, CHAT_ROOM);
            info.addProperty("programada_habilitada", appointmentRoom != null ? 1 : 0);
            info.addProperty("texto_habilitada", chatRoom != null ? 1 : 0);
            if (appointmentRoom != null) info.add("consultorio_programado", publicRoom(appointmentRoom));
            if (chatRoom != null) info.add("consultorio_texto", publicRoom(chatRoom));
            JsonObject answer = new JsonObject();
            answer.add("id_prestador", doctor.get("id_prestador"));
            answer.add("denominacion", doctor.get("denominacion"));
            answer.addProperty("estado", 1);
            answer.add("info", info);
            return answer;
        });

        // DataController.checkDoc24Code (DoctorActivity, private rooms): the room's Doc24 code
        ws.on("POST", "/ws/pte/validar-codigo-doc24", r -> {
            r.user();
            String code = r.get("codigo_doc24") == null ? "" : r.get("codigo_doc24").trim();
            JsonObject[] found = roomById(ws, integer(r.get("id_consultorio")));
            if (found == null || code.isEmpty()
                    || !code.equalsIgnoreCase(string(found[1], "codigo_doc24"))) {
                return WebService.state(0, "WRONGCODIGODOC24");
            }
            return WebService.state(1, null);
        });

        // DataController.getSpecialties (chat "T" / appointment "P" wizards): the specialties that some active
        // room of that kind attends, in the given language
        ws.on("GET", "/ws/pte/especialidades-consultorios/{type}/{idIdioma}", r -> {
            r.user();
            String type = r.get("type");
            String kind = "T".equalsIgnoreCase(type) ? CHAT_ROOM : "P".equalsIgnoreCase(type) ? APPOINTMENT_ROOM : null;
            if (kind == null) throw new WebService.HttpError(404, WebService.state(0, "WRONGTIPO"));
            List<Integer> ids = new ArrayList<>();
            for (JsonObject doctor : all(ws)) {
                JsonObject room = room(doctor, kind);
                if (room == null || !speaks(doctor, r.get("idIdioma"))) continue;
                for (JsonElement id : doctor.getAsJsonArray("especialidades")) {
                    if (!ids.contains(id.getAsInt())) ids.add(id.getAsInt());
                }
            }
            JsonArray answer = new JsonArray();
            for (JsonElement e : ws.table("specialties")) {
                if (ids.contains(e.getAsJsonObject().get("id_especialidad").getAsInt())) answer.add(e.deepCopy());
            }
            return sortedByName(answer);
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // doctors, rooms and specialties
    // ---------------------------------------------------------------------------------------------------------

    static List<JsonObject> all(WebService ws) {
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonElement e : ws.table("doctors")) doctors.add(e.getAsJsonObject());
        return doctors;
    }

    /** The doctor's room of that kind if the doctor attends it and it is active, else null. */
    static JsonObject room(JsonObject doctor, String kind) {
        String flag = kind.equals(CHAT_ROOM) ? "texto_habilitada" : "programada_habilitada";
        if (integer(doctor, flag) != 1 || !doctor.has(kind) || !doctor.get(kind).isJsonObject()) return null;
        JsonObject room = doctor.getAsJsonObject(kind);
        return "A".equalsIgnoreCase(string(room, "estado")) ? room : null;
    }

    /** {doctor, room, kind} of the active room with that id, else null. */
    static JsonObject[] roomById(WebService ws, Integer roomId) {
        if (roomId == null) return null;
        for (JsonObject doctor : all(ws)) {
            for (String kind : new String[]{CHAT_ROOM, APPOINTMENT_ROOM}) {
                JsonObject room = room(doctor, kind);
                if (room != null && integer(room, "id_consultorio") == roomId) {
                    JsonObject k = new JsonObject();
                    k.addProperty("kind", kind);
                    return new JsonObject[]{doctor, room, k};
                }
            }
        }
        return null;
    }

    /** The room as the profile shows it (no agenda, no Doc24 code). */
    private static JsonObject publicRoom(JsonObject room) {
        JsonObject copy = new JsonObject();
        for (String f : new String[]{"id_consultorio", "valor_consulta_paciente", "acepta_financiador", "edad_inicio",
                "edad_fin", "privado", "modalidad_consultorio", "estado"}) {
            copy.add(f, room.get(f));
        }
        return copy;
    }

    static boolean attends(JsonObject doctor, int specialtyId) {
        for (JsonElement id : doctor.getAsJsonArray("especialidades")) {
            if (id.getAsInt() == specialtyId) return true;
        }
        return false;
    }

    static boolean speaks(JsonObject doctor, String tag) {
        if (tag == null || tag.isEmpty() || !doctor.has("tags_idioma")) return true;
        for (JsonElement t : doctor.getAsJsonArray("tags_idioma")) {
            if (t.getAsString().equalsIgnoreCase(tag)) return true;
        }
        return false;
    }

    static boolean ageFits(JsonObject room, Integer age) {
        return age == null || (age >= integer(room, "edad_inicio") && age <= integer(room, "edad_fin"));
    }

    static JsonObject specialty(WebService ws, int id) {
        return ws.find("specialties", "id_especialidad", id);
    }

    static JsonArray specialtiesOf(WebService ws, JsonObject doctor) {
        JsonArray list = new JsonArray();
        for (JsonElement id : doctor.getAsJsonArray("especialidades")) {
            JsonObject s = specialty(ws, id.getAsInt());
            if (s != null) list.add(s.deepCopy());
        }
        return list;
    }

    private static JsonArray sortedByName(JsonArray specialties) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : specialties) list.add(e.getAsJsonObject());
        list.sort((a, b) -> normalize(string(a, "especialidad")).compareTo(normalize(string(b, "especialidad"))));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    // ---------------------------------------------------------------------------------------------------------
    // people of the account
    // ---------------------------------------------------------------------------------------------------------

    /** The person with that id if it is the user or one of the account's people (table "persons"), else null. */
    static JsonObject person(WebService ws, JsonObject user, Integer personId) {
        if (personId == null) return null;
        if (integer(user, "id_persona") == personId) return user;
        for (JsonElement e : ws.table("persons")) {
            JsonObject row = e.getAsJsonObject();
            if (integer(row, "id_persona") == personId && integer(row, "id_usuario") == integer(user, "id_usuario")) {
                return row;
            }
        }
        return null;
    }

    /** Age in whole years from the birth date ("yyyy-MM-dd"), else the "edad" field, else null. */
    static Integer age(JsonObject person) {
        String birth = string(person, "fecha_nacimiento");
        if (birth != null && birth.length() >= 10) {
            try {
                return Period.between(LocalDate.parse(birth.substring(0, 10)), LocalDate.now()).getYears();
            } catch (DateTimeParseException ignored) {
                // falls back to edad
            }
        }
        return person.has("edad") && !person.get("edad").isJsonNull() ? integer(person, "edad") : null;
    }

    // ---------------------------------------------------------------------------------------------------------
    // small helpers
    // ---------------------------------------------------------------------------------------------------------

    static String string(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The int value of a field (0 when absent or not a number). */
    static int integer(JsonObject o, String field) {
        Integer i = integer(string(o, field));
        return i == null ? 0 : i;
    }

    static Integer integer(String value) {
        if (value == null) return null;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(value.trim());
                return d == Math.rint(d) ? (int) d : null;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    static double number(JsonObject o, String field) {
        String s = string(o, field);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int nextId(WebService ws, String table, String field, int first) {
        int max = first - 1;
        for (JsonElement e : ws.table(table)) max = Math.max(max, integer(e.getAsJsonObject(), field));
        return max + 1;
    }

    /** Lower case without accents or extra spaces, for searching by name. */
    static String normalize(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").trim().replaceAll("\\s+", " ");
    }
}
