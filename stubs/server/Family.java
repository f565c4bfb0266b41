// Part of the Doc24 web-service stand-in (see WebService): the people of an account and their health insurance.
// The account's own person is its row of "users" (users.id_persona); the other people of the account (family
// members) are rows of "persons" with the id_usuario of their owner. Lists put the user himself first, then the
// others in the order they were added.
// Insurance: "insurers" (convenio: whether the insurer has an agreement), their "insurance_plans", the catalogues
// "insurance_types", "insurance_situations", "affiliation_types", and "person_insurances" (a person's coverages).
// "padron" is the registry of people that get-patientinfo-ac looks documents up in.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Family {

    private static final String[] PERSON_FIELDS = {"id_persona", "nombre", "apellido", "sexo", "fecha_nacimiento",
            "id_tipo_identificacion", "tipo_identificacion", "valor_identificacion", "id_pais", "codigo_alfa2",
            "pais_nombre_iso", "id_idioma", "idioma", "idioma_tag", "fecha_alta", "telefono", "status", "telefono_user",
            "forzar_validar_cel_confirmacion_turno"};

    private Family() {
    }

    static void register(WebService ws) {
        // --- the people of the account (ConsultationPacient, ConsultationPatient, AIChoosePatient, ...) ---------
        ws.on("GET", "/ws/pte/personas-asociadas", r -> {
            JsonObject user = r.user();
            JsonArray answer = new JsonArray();
            for (JsonObject person : people(ws, user)) answer.add(view(ws, person, person == user));
            return answer;
        });

        ws.on("GET", "/ws/pte/personas-asociadas-minimal", r -> {
            JsonObject user = r.user();
            JsonArray answer = new JsonArray();
            for (JsonObject person : people(ws, user)) {
                JsonObject item = new JsonObject();
                item.add("id_persona", person.get("id_persona"));
                item.add("nombre", person.get("nombre"));
                item.add("apellido", person.get("apellido"));
                item.addProperty("edad", Accounts.age(person));
                item.addProperty("user_root", person == user ? 1 : 0);
                answer.add(item);
            }
            return answer;
        });

        // findPeopleAssociated: the people whose name, surname or document contain search_string
        ws.on("POST", "/ws/pte/find-personas-asociadas", r -> {
            JsonObject user = r.user();
            String query = Accounts.plain(r.get("search_string"));
            JsonArray answer = new JsonArray();
            for (JsonObject person : people(ws, user)) {
                String name = Accounts.plain(Accounts.string(person, "nombre") + " " + Accounts.string(person, "apellido"));
                String surnameFirst = Accounts.plain(Accounts.string(person, "apellido") + " " + Accounts.string(person, "nombre"));
                String document = Accounts.plain(Accounts.string(person, "valor_identificacion"));
                if (query.isEmpty() || name.contains(query) || surnameFirst.contains(query) || document.contains(query)) {
                    answer.add(view(ws, person, person == user));
                }
            }
            return answer;
        });

        // getPersonById (WaitingRoomActivity)
        ws.on("GET", "/ws/pte/persona-asociada/{idPersona}", r -> {
            JsonObject user = r.user();
            JsonObject person = person(ws, user, r.get("idPersona"));
            if (person == null) throw new WebService.HttpError(404, WebService.state(0, "La persona no está asociada a tu cuenta"));
            return view(ws, person, person == user);
        });

        // addPerson (AddPersonActivity, AddPersonFragment: OkHttp multipart; answer read by PatientAddedParser,
        // whose "mensaje" the screen shows as it is)
        ws.on("POST", "/ws/pte/personas-asociadas/agregar", r -> {
            JsonObject user = r.user();
            Map<String, Request.Part> form = r.multipart();
            if (form == null) return WebService.state(0, "Formulario inválido");
            if (!Users.hasModule(user, "agregar_personas")) {
                return WebService.state(0, "Tu cuenta no permite agregar personas");
            }
            Accounts.PersonForm form2 = Accounts.PersonForm.read(form, "p_id_idioma");
            if (Accounts.trimmed(Request.text(form.get("p_id_idioma"))).matches("0?")) {
                form2.idIdioma = Accounts.string(user, "id_idioma"); // the account's language when none was chosen
            }
            String error = form2.validate(ws, false);
            if (error != null) return WebService.state(0, text(error));
            for (JsonObject person : people(ws, user)) {
                if (form2.sameDocument(person)) return WebService.state(0, "La persona ya forma parte de tu grupo familiar");
            }
            int id = nextPersonId(ws);
            String picture = Accounts.storePicture(ws, form.get("contenido_adjunto"), "persona-" + id);
            if (Accounts.BAD_PICTURE.equals(picture)) return WebService.state(0, "La foto debe ser una imagen de hasta 5 MB");
            JsonObject person = new JsonObject();
            person.addProperty("id_persona", id);
            person.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            form2.applyTo(ws, person);
            person.addProperty("fecha_alta", LocalDate.now().format(Accounts.DAY));
            Accounts.setPicture(person, picture);
            ws.table("persons").add(person);
            JsonObject answer = WebService.state(1, "Persona agregada");
            answer.addProperty("id_persona", id);
            return answer;
        });

        // updatePacient (EditPersonActivity, a person other than the main one: OkHttp multipart, StateParser);
        // a wrong field answers its SignupErrors code, which sends the screen back to that step
        ws.on("POST", "/ws/pte/update-persona/{pid}", r -> {
            JsonObject user = r.user();
            Map<String, Request.Part> form = r.multipart();
            if (form == null) return WebService.state(0, "Formulario inválido");
            JsonObject person = person(ws, user, r.get("pid"));
            if (person == null) return WebService.state(0, "La persona no está asociada a tu cuenta");
            Accounts.PersonForm update = Accounts.PersonForm.read(form, "id_idioma");
            String error = update.validate(ws, person == user);
            if (error == null) {
                for (JsonObject other : people(ws, user)) {
                    if (other != person && update.sameDocument(other)) error = "WRONGVALORIDENTIFICACION";
                }
            }
            if (error != null) return WebService.state(0, isSignupCode(error) ? error : text(error));
            String picture = Accounts.storePicture(ws, form.get("contenido_adjunto"), "persona-" + person.get("id_persona").getAsInt());
            if (Accounts.BAD_PICTURE.equals(picture)) return WebService.state(0, "La foto debe ser una imagen de hasta 5 MB");
            update.applyTo(ws, person);
            Accounts.setPicture(person, picture);
            return WebService.state(1, "Datos actualizados");
        });

        // removePacient: a family member leaves the account, with his coverages
        ws.on("GET", "/ws/pte/delete-persona/{pid}", r -> {
            JsonObject user = r.user();
            JsonObject person = person(ws, user, r.get("pid"));
            if (person == null) return WebService.state(0, "La persona no está asociada a tu cuenta");
            if (person == user) return WebService.state(0, "No podés eliminar al titular de la cuenta");
            int pid = person.get("id_persona").getAsInt();
            Accounts.removeWhere(ws.table("persons"), row -> row == person);
            Accounts.removeWhere(ws.table("person_insurances"), row -> Accounts.intOf(row, "id_persona") == pid);
            return WebService.state(1, "Persona eliminada");
        });

        // getPatientInfo (AddPersonFragment): the person of the registry with that document in that country
        ws.on("GET", "/ws/usr/get-patientinfo-ac/{uid}/{country}", r -> {
            r.user();
            String document = Accounts.digits(r.get("uid"));
            for (JsonElement e : ws.table("padron")) {
                JsonObject row = e.getAsJsonObject();
                if (!document.isEmpty() && Accounts.string(row, "valor_identificacion").equals(document)
                        && Accounts.string(row, "id_pais").equalsIgnoreCase(r.get("country"))) {
                    JsonObject data = new JsonObject();
                    data.add("nombre", row.get("nombre"));
                    data.add("apellido", row.get("apellido"));
                    data.add("sexo", row.get("sexo"));
                    data.add("valor_identificacion", row.get("valor_identificacion"));
                    data.add("id_pais_iso", row.get("id_pais"));
                    data.add("id_idioma", row.get("id_idioma"));
                    JsonObject answer = WebService.state(1, null);
                    answer.addProperty("valido", true);
                    answer.add("user_data", data);
                    return answer;
                }
            }
            JsonObject answer = WebService.state(0, "No encontramos a la persona en el padrón");
            answer.addProperty("valido", false);
            return answer;
        });

        // --- health insurance (AddHealthInsuranceActivity, AddHealtInsuranceType, AddHealthInsurancePlan) -------
        // getInsurances: the insurers with an agreement (the spinner; choosing one adds it at once)
        ws.on("GET", "/ws/pte/get-financiadores-convenio", r -> {
            r.user();
            List<JsonObject> insurers = new ArrayList<>();
            for (JsonElement e : ws.table("insurers")) {
                if (e.getAsJsonObject().get("convenio").getAsBoolean()) insurers.add(e.getAsJsonObject());
            }
            insurers.sort(Comparator.comparing(o -> Accounts.plain(Accounts.string(o, "denominacion"))));
            JsonArray answer = new JsonArray();
            for (JsonObject insurer : insurers) answer.add(insurer(insurer));
            return answer;
        });

        // searchInsuranceAutocomplete (SearchInsuranceAdapter, 4 letters or more): the insurers without an
        // agreement whose name contains the text (the ones with one are in the spinner; choosing one of these
        // leads to the free-consultation offer or the no-agreement notice)
        ws.on("GET", "/ws/pte/get-financiadores-inline/{financiador}", r -> {
            r.user();
            String query = Accounts.plain(r.get("financiador"));
            JsonArray answer = new JsonArray();
            if (query.length() < 3) return answer;
            for (JsonElement e : ws.table("insurers")) {
                JsonObject insurer = e.getAsJsonObject();
                if (!insurer.get("convenio").getAsBoolean()
                        && Accounts.plain(Accounts.string(insurer, "denominacion")).contains(query)) {
                    answer.add(insurer(insurer));
                }
            }
            return answer;
        });

        ws.on("GET", "/ws/pte/check-convenio-financiador/{idFinanciador}", r -> {
            r.user();
            JsonObject insurer = ws.find("insurers", "id_financiador", r.get("idFinanciador"));
            if (insurer == null) throw new WebService.HttpError(404, WebService.state(0, "El financiador no existe"));
            return insurer.get("convenio").getAsBoolean();
        });

        // checkFreeConsultation: whether the account has not used its free consultation yet
        ws.on("GET", "/ws/pte/check-consulta-gratuita", r -> hasFreeConsultation(r.user()));

        ws.on("GET", "/ws/pte/tipos-financiador", r -> {
            r.user();
            return ws.table("insurance_types").deepCopy();
        });

        ws.on("GET", "/ws/pte/financiadores-planes/{iid}", r -> {
            r.user();
            JsonObject insurer = ws.find("insurers", "id_financiador", r.get("iid"));
            if (insurer == null) throw new WebService.HttpError(404, WebService.state(0, "El financiador no existe"));
            JsonArray answer = new JsonArray();
            for (JsonObject plan : plans(ws, insurer.get("id_financiador").getAsInt())) {
                JsonObject item = new JsonObject();
                item.add("id_financiador_plan", plan.get("id_financiador_plan"));
                item.add("plan", plan.get("plan"));
                answer.add(item);
            }
            return answer;
        });

        ws.on("GET", "/ws/pte/financiadores-situacion", r -> {
            r.user();
            return ws.table("insurance_situations").deepCopy();
        });

        ws.on("GET", "/ws/pte/financiadores-tipos-afiliacion", r -> {
            r.user();
            return ws.table("affiliation_types").deepCopy();
        });

        // addHealthInsurance: a coverage with its plan, affiliate number, situation and affiliation type
        ws.on("POST", "/ws/pte/agregar-financiador", r -> {
            JsonObject user = r.user();
            JsonObject person = person(ws, user, r.get("id_persona"));
            if (person == null) return WebService.state(0, "La persona no está asociada a tu cuenta");
            JsonObject insurer = ws.find("insurers", "id_financiador", r.get("id_financiador"));
            if (insurer == null) return WebService.state(0, "Elegí un financiador");
            int insurerId = insurer.get("id_financiador").getAsInt();
            JsonObject plan = null;
            for (JsonObject p : plans(ws, insurerId)) {
                if (Accounts.string(p, "id_financiador_plan").equals(Accounts.trimmed(r.get("id_financiador_plan")))) plan = p;
            }
            if (plan == null) return WebService.state(0, "Elegí un plan del financiador");
            String number = Accounts.trimmed(r.get("numero_afiliado"));
            if (!number.matches("[0-9A-Za-z/\\-. ]{3,30}")) return WebService.state(0, "Ingresá un número de afiliado válido");
            JsonObject situation = ws.find("insurance_situations", "id_situacion", r.get("id_situacion"));
            if (situation == null) return WebService.state(0, "Elegí la situación del afiliado");
            JsonObject affiliation = ws.find("affiliation_types", "id_tipo_afiliacion", r.get("id_tipo_afiliacion"));
            if (affiliation == null) return WebService.state(0, "Elegí el tipo de afiliación");
            if (coverage(ws, person, insurerId) != null) return WebService.state(0, "La persona ya tiene esa cobertura");
            JsonObject row = coverageRow(ws, user, person, insurerId, plan.get("id_financiador_plan").getAsInt());
            row.addProperty("numero_afiliado", number);
            row.add("id_situacion", situation.get("id_situacion"));
            row.add("id_tipo_afiliacion", affiliation.get("id_tipo_afiliacion"));
            ws.table("person_insurances").add(row);
            return WebService.state(1, "Cobertura agregada");
        });

        // addHealthInsuranceMinimal (AddHealthInsuranceActivity): the insurer alone; the coverage gets its first plan
        ws.on("POST", "/ws/pte/agregar-financiador-minimal", r -> {
            JsonObject user = r.user();
            JsonObject person = person(ws, user, r.get("id_persona"));
            if (person == null) return WebService.state(0, "La persona no está asociada a tu cuenta");
            JsonObject insurer = ws.find("insurers", "id_financiador", r.get("id_financiador"));
            if (insurer == null) return WebService.state(0, "Elegí un financiador");
            int insurerId = insurer.get("id_financiador").getAsInt();
            List<JsonObject> plans = plans(ws, insurerId);
            if (plans.isEmpty()) return WebService.state(0, "El financiador no tiene planes disponibles");
            if (coverage(ws, person, insurerId) != null) return WebService.state(0, "La persona ya tiene esa cobertura");
            ws.table("person_insurances").add(coverageRow(ws, user, person, insurerId,
                    plans.get(0).get("id_financiador_plan").getAsInt()));
            return WebService.state(1, "Cobertura agregada");
        });

        // getHealthInsurance (payment step): the coverages of one of the account's people
        ws.on("GET", "/ws/pte/financiadores/{uid}", r -> {
            JsonObject user = r.user();
            JsonObject person = person(ws, user, r.get("uid"));
            if (person == null) throw new WebService.HttpError(404, WebService.state(0, "La persona no está asociada a tu cuenta"));
            int pid = person.get("id_persona").getAsInt();
            JsonArray answer = new JsonArray();
            for (JsonElement e : ws.table("person_insurances")) {
                JsonObject row = e.getAsJsonObject();
                if (Accounts.intOf(row, "id_persona") != pid) continue;
                JsonObject insurer = ws.find("insurers", "id_financiador", row.get("id_financiador").getAsInt());
                JsonObject plan = ws.find("insurance_plans", "id_financiador_plan", row.get("id_financiador_plan").getAsInt());
                JsonObject item = new JsonObject();
                item.add("id_financiador_persona", row.get("id_financiador_persona"));
                item.add("id_financiador", row.get("id_financiador"));
                item.addProperty("denominacion", Accounts.string(insurer, "denominacion"));
                item.add("id_financiador_plan", row.get("id_financiador_plan"));
                item.addProperty("plan", Accounts.string(plan, "plan"));
                item.add("numero_afiliado", row.get("numero_afiliado"));
                if (insurer != null && insurer.has("logo")) item.addProperty("logo", HealthRecord.fileUrl(ws, Accounts.string(insurer, "logo")));
                answer.add(item);
            }
            return answer;
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // people
    // ---------------------------------------------------------------------------------------------------------

    /** The account's people: the user himself first, then the family members in the order they were added. */
    static List<JsonObject> people(WebService ws, JsonObject user) {
        List<JsonObject> people = new ArrayList<>();
        people.add(user);
        List<JsonObject> others = new ArrayList<>();
        int userId = user.get("id_usuario").getAsInt();
        for (JsonElement e : ws.table("persons")) {
            JsonObject row = e.getAsJsonObject();
            if (Accounts.intOf(row, "id_usuario") == userId) others.add(row);
        }
        others.sort(Comparator.comparingInt(o -> o.get("id_persona").getAsInt()));
        people.addAll(others);
        return people;
    }

    /** The person id if it is the user's own or one of the account's people, else null. */
    static JsonObject person(WebService ws, JsonObject user, String id) {
        String wanted = Accounts.trimmed(id);
        for (JsonObject person : people(ws, user)) {
            if (Accounts.string(person, "id_persona").equals(wanted)) return person;
        }
        return null;
    }

    /** A person as the User model reads it (never the account's e-mail, password or session). */
    static JsonObject view(WebService ws, JsonObject row, boolean root) {
        JsonObject view = new JsonObject();
        for (String field : PERSON_FIELDS) {
            if (row.has(field)) view.add(field, row.get(field).deepCopy());
        }
        // the booking's phone check writes the phone typed into it (User.user_phone): empty when none is on file
        if (!view.has("telefono_user")) view.add("telefono_user", new JsonObject());
        view.addProperty("edad", Accounts.age(row));
        for (String picture : new String[]{"link_foto", "thumbnail"}) {
            if (row.has(picture)) view.addProperty(picture, HealthRecord.fileUrl(ws, Accounts.string(row, picture)));
        }
        view.addProperty("user_root", root ? 1 : 0);
        view.addProperty("complete", complete(row) ? 1 : 0);
        view.addProperty("titular", root);
        view.addProperty("titularidad", root ? "Titular" : "Familiar");
        return view;
    }

    /** Whether the person has the data a consultation needs (name, sex, birth date, document, country, language). */
    private static boolean complete(JsonObject row) {
        for (String field : new String[]{"nombre", "apellido", "sexo", "fecha_nacimiento", "id_tipo_identificacion",
                "valor_identificacion", "id_pais", "id_idioma"}) {
            String value = Accounts.string(row, field);
            if (value.trim().isEmpty()) return false;
        }
        return true;
    }

    /** The next id_persona (never given before), unique among the users' own people and the account's people. */
    static int nextPersonId(WebService ws) {
        return Accounts.nextUniqueId(ws, "id_persona", "users", "persons");
    }

    private static boolean isSignupCode(String code) {
        return code.equals("WRONGNOMBRE") || code.equals("WRONGAPELLIDO") || code.equals("WRONGPAIS")
                || code.equals("WRONGTIPOIDENTIFICACION") || code.equals("WRONGVALORIDENTIFICACION")
                || code.equals("WRONGFECHANACIMIENTO");
    }

    /** The text a screen shows for a field code of PersonForm.validate. */
    private static String text(String code) {
        switch (code) {
            case "WRONGNOMBRE": return "Ingresá un nombre válido (solo letras)";
            case "WRONGAPELLIDO": return "Ingresá un apellido válido (solo letras)";
            case "WRONGPAIS": return "Elegí el país de la persona";
            case "WRONGTIPOIDENTIFICACION": return "El tipo de documento no es válido para el país elegido";
            case "WRONGVALORIDENTIFICACION": return "El número de documento no es válido";
            case "WRONGFECHANACIMIENTO": return "La fecha de nacimiento no es válida";
            case "WRONGSEXO": return "Elegí el sexo de la persona";
            case "WRONGIDIOMA": return "Elegí el idioma de la persona";
            default: return code;
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // insurance
    // ---------------------------------------------------------------------------------------------------------

    private static JsonObject insurer(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("id_financiador", row.get("id_financiador"));
        item.add("denominacion", row.get("denominacion"));
        return item;
    }

    private static List<JsonObject> plans(WebService ws, int insurerId) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement e : ws.table("insurance_plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (Accounts.intOf(plan, "id_financiador") == insurerId) plans.add(plan);
        }
        plans.sort(Comparator.comparingInt(o -> o.get("id_financiador_plan").getAsInt()));
        return plans;
    }

    private static JsonObject coverage(WebService ws, JsonObject person, int insurerId) {
        int pid = person.get("id_persona").getAsInt();
        for (JsonElement e : ws.table("person_insurances")) {
            JsonObject row = e.getAsJsonObject();
            if (Accounts.intOf(row, "id_persona") == pid && Accounts.intOf(row, "id_financiador") == insurerId) return row;
        }
        return null;
    }

    private static JsonObject coverageRow(WebService ws, JsonObject user, JsonObject person, int insurerId, int planId) {
        JsonObject row = new JsonObject();
        row.addProperty("id_financiador_persona", Doctors.nextId(ws, "person_insurances", "id_financiador_persona", 1));
        row.addProperty("id_persona", person.get("id_persona").getAsInt());
        row.addProperty("id_financiador", insurerId);
        row.addProperty("id_financiador_plan", planId);
        row.add("numero_afiliado", null);
        row.add("id_situacion", null);
        row.add("id_tipo_afiliacion", null);
        row.addProperty("id_usuario", user.get("id_usuario").getAsInt());
        row.addProperty("fecha_alta", LocalDateTime.now().format(Accounts.DATE_TIME));
        return row;
    }

    static boolean hasFreeConsultation(JsonObject user) {
        return !(user.has("consulta_gratuita_usada") && user.get("consulta_gratuita_usada").getAsBoolean());
    }

    /**
     * For the consultations (consumir-consulta-gratuita): the account uses its free consultation. False when it had
     * already been used.
     */
    static boolean useFreeConsultation(JsonObject user) {
        if (!hasFreeConsultation(user)) return false;
        user.addProperty("consulta_gratuita_usada", true);
        return true;
    }
}
