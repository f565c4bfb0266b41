// Part of the Doc24 web-service stand-in (see WebService): the accounts. The catalogues of the sign-up (countries,
// identification types, languages, the brand's terms), the password-strength rule, the sign-up itself (a new row of
// "users", which holds the account and its own person), the password recovery, the changes of the profile, e-mail
// and password, the removal of the account, and the user's emergency contacts and alerts.
// Tables: users, countries, identification_types, languages, terms, brands (the modules a new account of the brand
// gets), password_resets, emergency_contacts, emergency_alerts; pictures go to "files" (served by /files/{name}).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Accounts {

    /** The message the screens know for a password that is not strong enough. */
    static final String WEAK_PASSWORD = "Password no valida";
    static final int MAX_CONTACTS = 5;
    static final int MAX_PICTURE_BYTES = 5 * 1024 * 1024;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]{2,}$");
    private static final Pattern YEAR_FIRST = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})([ T].*)?");
    private static final Pattern DAY_FIRST = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");

    private Accounts() {
    }

    static void register(WebService ws) {
        // --- catalogues of the sign-up and the person forms (UserPersonalInfo, AddPersonFragment) ------------------
        ws.on("GET", "/ws/com/paises", r -> ws.table("countries").deepCopy());

        ws.on("GET", "/ws/com/idiomas", r -> ws.table("languages").deepCopy());

        // getIdentificationTypes: the types of the country (and the ones valid in any country) shown by default
        ws.on("GET", "/ws/com/tipos-identificacion/{country}", r -> identificationTypes(ws, r.get("country"), false));

        // getIdentificationTypesAll: every type of the country and every type valid anywhere
        ws.on("GET", "/ws/com/tipos-identificacion/{country}/{all}",
                r -> identificationTypes(ws, r.get("country"), "1".equals(r.get("all"))));

        // getTerms (SignupTerms): the brand's terms in the language, else in Spanish
        ws.on("GET", "/ws/com/disclamer/{brand}/{languageTag}", r -> {
            JsonObject terms = terms(ws, r.get("brand"), r.get("languageTag"));
            if (terms == null) terms = terms(ws, r.get("brand"), "ES");
            if (terms == null) throw new WebService.HttpError(404, WebService.state(0, "No hay términos para la marca"));
            JsonObject answer = terms.deepCopy();
            answer.remove("brand");
            answer.remove("tag");
            return answer;
        });

        // --- password strength: the sign-up (no session) and the password change (with session) -----------------
        ws.on("POST", "/ws/usr/check_password_strength/{brand}", r -> {
            String password = r.get("password");
            if (r.get("psToken") != null || r.get("psIdUsuario") != null) {
                JsonObject user = r.user();
                if (!isStrong(password)) return WebService.state(0, WEAK_PASSWORD);
                if (password.equals(string(user, "pass"))) {
                    return WebService.state(0, "La nueva contraseña debe ser distinta de la actual");
                }
                return WebService.state(1, "Contraseña segura");
            }
            return isStrong(password) ? WebService.state(1, "Contraseña segura") : WebService.state(0, WEAK_PASSWORD);
        });

        // --- sign-up (ApiController.signup: OkHttp multipart, answer read by UserParser) ------------------------
        ws.on("POST", "/ws/usr/register-user", r -> signup(ws, r));

        // --- password recovery (RecoverActivity; the brand is not 2, so the "request" variant) ------------------
        ws.on("POST", "/ws/usr/reset_password_request/{brand}/{profile}", r -> {
            String email = trimmed(r.get("user"));
            if (!isEmail(email)) return WebService.state(0, "WRONGEMAIL");
            JsonObject user = ws.find("users", "email", email);
            if (user == null) return WebService.state(0, "WRONGUSER");
            JsonObject reset = new JsonObject();
            reset.addProperty("id_reset", Doctors.nextId(ws, "password_resets", "id_reset", 1));
            reset.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            reset.addProperty("email", string(user, "email"));
            reset.addProperty("token", WebService.newToken());
            reset.addProperty("tag_idioma", r.get("tag_idioma"));
            reset.addProperty("fecha", LocalDateTime.now().format(DATE_TIME));
            reset.addProperty("usado", false);
            ws.table("password_resets").add(reset);
            return WebService.state(1, "Te enviamos un e-mail con los pasos para restablecer tu contraseña");
        });

        // --- profile of the account's own person (EditPersonActivity with the main person; OkHttp multipart) ------
        // Errors: estado 0 with the code of the field (SignupErrors). Success: the person, without "estado", with
        // link_foto / thumbnail when it has a picture (ApiController.updateProfile reads them).
        ws.on("POST", "/ws/pte/update-perfil-paciente", r -> {
            JsonObject user = r.user();
            Map<String, Request.Part> form = r.multipart();
            if (form == null) return WebService.state(0, "Formulario inválido");
            PersonForm person = PersonForm.read(form, "id_idioma");
            String error = person.validate(ws, true);
            if (error == null && documentTakenByAnotherAccount(ws, person, user)) error = "WRONGVALORIDENTIFICACION";
            if (error != null) return WebService.state(0, error);
            String picture = storePicture(ws, form.get("contenido_adjunto"), "persona-" + user.get("id_persona").getAsInt());
            if (BAD_PICTURE.equals(picture)) return WebService.state(0, "La foto debe ser una imagen de hasta 5 MB");
            person.applyTo(ws, user);
            setPicture(user, picture);
            return Family.view(ws, user, true);
        });

        // --- e-mail of the account (UpdateCredentialsActivity, extra_type 2) -------------------------------------
        ws.on("POST", "/ws/pte/update-email", r -> {
            JsonObject user = r.user();
            String email = trimmed(r.get("email"));
            if (!isEmail(email)) return coded("WRONGEMAIL", "El e-mail ingresado no es válido");
            if (email.equalsIgnoreCase(string(user, "email"))) {
                return coded("WRONGEMAIL", "El e-mail ingresado es el que ya tenés");
            }
            if (ws.find("users", "email", email) != null) {
                return coded("WRONGEMAIL", "El e-mail ingresado ya pertenece a otra cuenta");
            }
            user.addProperty("email", email);
            return WebService.state(1, "E-mail actualizado");
        });

        // --- password of the account (UpdateCredentialsActivity, after check_password_strength) ------------------
        ws.on("POST", "/ws/pte/update-credenciales-paciente", r -> {
            JsonObject user = r.user();
            String password = r.get("password");
            if (!isStrong(password)) {
                return coded(WEAK_PASSWORD, "La contraseña no es segura: combiná mayúsculas, minúsculas y números (8 o más caracteres)");
            }
            user.addProperty("pass", password);
            user.addProperty("forzar_reset_password", 0);
            return WebService.state(1, "Contraseña actualizada");
        });

        // --- removal of the account (ProfileActivity): the user, his people, their coverages and his contacts ----
        ws.on("POST", "/ws/pte/baja-usuario", r -> {
            JsonObject user = r.user();
            int userId = user.get("id_usuario").getAsInt();
            List<Integer> people = new ArrayList<>();
            people.add(user.get("id_persona").getAsInt());
            for (Iterator<JsonElement> it = ws.table("persons").iterator(); it.hasNext(); ) {
                JsonObject person = it.next().getAsJsonObject();
                if (intOf(person, "id_usuario") == userId) {
                    people.add(person.get("id_persona").getAsInt());
                    it.remove();
                }
            }
            removeWhere(ws.table("person_insurances"), row -> people.contains(intOf(row, "id_persona")));
            removeWhere(ws.table("emergency_contacts"), row -> intOf(row, "id_usuario") == userId);
            removeWhere(ws.table("password_resets"), row -> intOf(row, "id_usuario") == userId);
            removeWhere(ws.table("users"), row -> intOf(row, "id_usuario") == userId);
            return WebService.state(1, "Cuenta eliminada");
        });

        // --- emergency contacts (SettingsEmergencyActivity, ContactsAdapter) -------------------------------------
        ws.on("GET", "/ws/pte/get-contactos-alertas", r -> {
            JsonObject user = r.user();
            JsonArray answer = new JsonArray();
            for (JsonObject contact : contacts(ws, user)) answer.add(contact.deepCopy());
            return answer;
        });

        ws.on("POST", "/ws/pte/add-contacto-usuario", r -> {
            JsonObject user = r.user();
            String name = trimmed(r.get("nombre_contacto"));
            String phone = trimmed(r.get("telefono_contacto"));
            String error = contactError(name, phone);
            if (error != null) return WebService.state(0, error);
            List<JsonObject> contacts = contacts(ws, user);
            for (JsonObject contact : contacts) {
                if (digits(string(contact, "telefono_contacto")).equals(digits(phone))) {
                    return WebService.state(0, "Ese teléfono ya está entre tus contactos de emergencia");
                }
            }
            if (contacts.size() >= MAX_CONTACTS) {
                return WebService.state(0, "Podés tener hasta " + MAX_CONTACTS + " contactos de emergencia");
            }
            JsonObject contact = new JsonObject();
            int id = Doctors.nextId(ws, "emergency_contacts", "id_usuario_contacto", 1);
            contact.addProperty("id_usuario_contacto", id);
            contact.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            contact.addProperty("nombre_contacto", name);
            contact.addProperty("telefono_contacto", phone);
            contact.add("domicilio_contacto", null);
            contact.addProperty("fecha_alta", LocalDateTime.now().format(DATE_TIME));
            contact.add("fecha_baja", null);
            ws.table("emergency_contacts").add(contact);
            JsonObject answer = WebService.state(1, "Contacto agregado");
            answer.addProperty("id_usuario_contacto", id);
            return answer;
        });

        ws.on("POST", "/ws/pte/update-contacto-usuario", r -> {
            JsonObject user = r.user();
            JsonObject contact = contact(ws, user, r.get("id_usuario_contacto"));
            if (contact == null) return WebService.state(0, "El contacto no está entre tus contactos de emergencia");
            String name = trimmed(r.get("nombre_contacto"));
            String phone = trimmed(r.get("telefono_contacto"));
            String error = contactError(name, phone);
            if (error != null) return WebService.state(0, error);
            for (JsonObject other : contacts(ws, user)) {
                if (other != contact && digits(string(other, "telefono_contacto")).equals(digits(phone))) {
                    return WebService.state(0, "Ese teléfono ya está entre tus contactos de emergencia");
                }
            }
            contact.addProperty("nombre_contacto", name);
            contact.addProperty("telefono_contacto", phone);
            return WebService.state(1, "Contacto actualizado");
        });

        ws.on("POST", "/ws/pte/eliminar-contacto-usuario", r -> {
            JsonObject user = r.user();
            JsonObject contact = contact(ws, user, r.get("id_contacto"));
            if (contact == null) return WebService.state(0, "El contacto no está entre tus contactos de emergencia");
            contact.addProperty("fecha_baja", LocalDateTime.now().format(DATE_TIME));
            return WebService.state(1, "Contacto eliminado");
        });

        // sendUserAlert: the alert goes to every current contact (the app sends the place in "detalle" too)
        ws.on("POST", "/ws/pte/enviar-alerta-usuario", r -> {
            JsonObject user = r.user();
            List<JsonObject> contacts = contacts(ws, user);
            if (contacts.isEmpty()) return WebService.state(0, "No tenés contactos de emergencia");
            JsonObject alert = new JsonObject();
            alert.addProperty("id_alerta", Doctors.nextId(ws, "emergency_alerts", "id_alerta", 1));
            alert.addProperty("id_usuario", user.get("id_usuario").getAsInt());
            alert.addProperty("latitud", number(r.get("latitud")));
            alert.addProperty("longitud", number(r.get("longitud")));
            alert.addProperty("detalle", trimmed(r.get("detalle")));
            alert.addProperty("fecha", LocalDateTime.now().format(DATE_TIME));
            JsonArray to = new JsonArray();
            for (JsonObject contact : contacts) {
                JsonObject recipient = new JsonObject();
                recipient.add("id_usuario_contacto", contact.get("id_usuario_contacto"));
                recipient.add("nombre_contacto", contact.get("nombre_contacto"));
                recipient.add("telefono_contacto", contact.get("telefono_contacto"));
                to.add(recipient);
            }
            alert.add("destinatarios", to);
            ws.table("emergency_alerts").add(alert);
            return WebService.state(1, contacts.size() == 1
                    ? "Alerta enviada a tu contacto de emergencia"
                    : "Alerta enviada a tus " + contacts.size() + " contactos de emergencia");
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // what the other party does (for tests)
    // ---------------------------------------------------------------------------------------------------------

    /**
     * The user follows the link of the recovery e-mail (sent by reset_password_request) and sets a new password on
     * the web page. Returns false when no recovery was asked for that e-mail (or it was already used).
     */
    public static boolean resetPasswordFromEmail(WebService ws, String email, String newPassword) {
        JsonObject reset = null;
        for (JsonElement e : ws.table("password_resets")) {
            JsonObject row = e.getAsJsonObject();
            if (string(row, "email").equalsIgnoreCase(email) && !row.get("usado").getAsBoolean()) reset = row;
        }
        if (reset == null) return false;
        JsonObject user = ws.find("users", "id_usuario", reset.get("id_usuario").getAsInt());
        if (user == null) return false;
        reset.addProperty("usado", true);
        user.addProperty("pass", newPassword);
        user.addProperty("forzar_reset_password", 0);
        user.remove("ps_token");
        return true;
    }

    // ---------------------------------------------------------------------------------------------------------
    // sign-up
    // ---------------------------------------------------------------------------------------------------------

    private static Object signup(WebService ws, Request r) {
        Map<String, Request.Part> form = r.multipart();
        if (form == null) return WebService.state(0, "Formulario inválido");
        PersonForm person = PersonForm.read(form, "p_id_idioma");
        String error = person.validate(ws, true);
        String email = trimmed(Request.text(form.get("email")));
        String password = Request.text(form.get("password"));
        if (error == null && documentTakenByAnotherAccount(ws, person, null)) error = "WRONGVALORIDENTIFICACION";
        if (error == null && (!isEmail(email) || ws.find("users", "email", email) != null)) error = "WRONGEMAIL";
        if (error == null && !isStrong(password)) error = "WRONGPASSWORD";
        if (error != null) return WebService.state(0, error);
        JsonObject brand = ws.find("brands", "brand", trimmed(Request.text(form.get("brand"))));
        if (brand == null) return WebService.state(0, "La marca de la aplicación no existe");
        int userId = nextUniqueId(ws, "id_usuario", "users");
        int personId = Family.nextPersonId(ws);
        String picture = storePicture(ws, form.get("contenido_adjunto"), "persona-" + personId);
        if (BAD_PICTURE.equals(picture)) return WebService.state(0, "La foto debe ser una imagen de hasta 5 MB");

        JsonObject user = new JsonObject();
        user.addProperty("id_usuario", userId);
        user.addProperty("id_persona", personId);
        user.addProperty("email", email);
        user.addProperty("pass", password);
        person.applyTo(ws, user);
        setPicture(user, picture);
        user.addProperty("acceptedtyc", 1);
        user.addProperty("user_root", 1);
        user.addProperty("titular", true);
        user.addProperty("forzar_reset_password", intOf(trimmed(Request.text(form.get("forzar_reset_password")))));
        user.addProperty("fecha_alta", LocalDate.now().format(DAY));
        user.addProperty("brand", brand.get("brand").getAsInt());
        JsonObject parameters = new JsonObject();
        parameters.add("modulos", brand.getAsJsonObject("modulos").deepCopy());
        user.add("parametros", parameters);
        for (String field : new String[]{"app_version", "platform", "platform_version", "manufacturer", "model",
                "carrier", "push_user_id", "push_registration_id"}) {
            user.addProperty(field, Request.text(form.get(field)));
        }
        user.addProperty("ps_token", WebService.newToken());
        ws.table("users").add(user);

        JsonObject answer = Users.session(ws, user);
        answer.addProperty("usuario", email);
        answer.addProperty("mensaje", "Usuario registrado");
        return answer;
    }

    private static boolean documentTakenByAnotherAccount(WebService ws, PersonForm person, JsonObject except) {
        for (JsonElement e : ws.table("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != except && person.sameDocument(other)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------------------
    // catalogues
    // ---------------------------------------------------------------------------------------------------------

    private static JsonArray identificationTypes(WebService ws, String country, boolean all) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ws.table("identification_types")) {
            JsonObject type = e.getAsJsonObject();
            if (!validIn(type, country)) continue;
            if (!all && !type.get("basico").getAsBoolean()) continue;
            JsonObject item = new JsonObject();
            item.add("id_tipo_identificacion", type.get("id_tipo_identificacion"));
            item.add("tipo_identificacion", type.get("tipo_identificacion"));
            answer.add(item);
        }
        return answer;
    }

    /** Whether the identification type may be used in the country (a type without id_pais is valid anywhere). */
    static boolean validIn(JsonObject type, String country) {
        String typeCountry = string(type, "id_pais");
        return typeCountry.isEmpty() || typeCountry.equalsIgnoreCase(country);
    }

    private static JsonObject terms(WebService ws, String brand, String tag) {
        for (JsonElement e : ws.table("terms")) {
            JsonObject row = e.getAsJsonObject();
            if (string(row, "brand").equals(brand) && string(row, "tag").equalsIgnoreCase(tag)) return row;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------
    // emergency contacts
    // ---------------------------------------------------------------------------------------------------------

    /** The user's current contacts (not deleted), oldest first. */
    private static List<JsonObject> contacts(WebService ws, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        int userId = user.get("id_usuario").getAsInt();
        for (JsonElement e : ws.table("emergency_contacts")) {
            JsonObject row = e.getAsJsonObject();
            if (intOf(row, "id_usuario") == userId && isNull(row, "fecha_baja")) list.add(row);
        }
        return list;
    }

    private static JsonObject contact(WebService ws, JsonObject user, String id) {
        for (JsonObject contact : contacts(ws, user)) {
            if (String.valueOf(contact.get("id_usuario_contacto").getAsInt()).equals(trimmed(id))) return contact;
        }
        return null;
    }

    private static String contactError(String name, String phone) {
        if (name.isEmpty()) return "Ingresá el nombre del contacto";
        int digits = digits(phone).length();
        if (digits < 6 || digits > 15 || !phone.matches("[0-9+()\\-. ]+")) return "Ingresá un teléfono válido";
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------
    // the person fields of a form (sign-up, profile, people of the account)
    // ---------------------------------------------------------------------------------------------------------

    static final class PersonForm {
        String nombre;
        String apellido;
        String idPais;
        String idTipo;
        String valor;
        String fecha;
        LocalDate birth;
        String sexo;
        String idIdioma;
        String status;

        static PersonForm read(Map<String, Request.Part> form, String languageField) {
            PersonForm p = new PersonForm();
            p.nombre = trimmed(Request.text(form.get("nombre")));
            p.apellido = trimmed(Request.text(form.get("apellido")));
            p.idPais = trimmed(Request.text(form.get("id_pais"))).toUpperCase(Locale.ROOT);
            p.idTipo = trimmed(Request.text(form.get("id_tipo_identificacion")));
            p.valor = trimmed(Request.text(form.get("valor_identificacion")));
            p.fecha = trimmed(Request.text(form.get("fecha_nacimiento")));
            p.sexo = trimmed(Request.text(form.get("sexo"))).toUpperCase(Locale.ROOT);
            p.idIdioma = trimmed(Request.text(form.get(languageField)));
            p.status = form.containsKey("status") ? trimmed(Request.text(form.get("status"))) : null;
            return p;
        }

        /**
         * The code of the first wrong field (SignupErrors: WRONGNOMBRE, WRONGAPELLIDO, WRONGPAIS,
         * WRONGTIPOIDENTIFICACION, WRONGVALORIDENTIFICACION, WRONGFECHANACIMIENTO; WRONGSEXO, WRONGIDIOMA), or null.
         * The holder of an account must be 18 or older.
         */
        String validate(WebService ws, boolean adult) {
            if (!isName(nombre)) return "WRONGNOMBRE";
            if (!isName(apellido)) return "WRONGAPELLIDO";
            if (ws.find("countries", "id_pais", idPais) == null || idPais.isEmpty()) return "WRONGPAIS";
            JsonObject type = ws.find("identification_types", "id_tipo_identificacion", idTipo);
            if (idTipo.isEmpty() || type == null || !validIn(type, idPais)) return "WRONGTIPOIDENTIFICACION";
            valor = normalizedDocument(type, valor);
            if (valor == null) return "WRONGVALORIDENTIFICACION";
            birth = date(fecha);
            if (birth == null || birth.isAfter(LocalDate.now()) || birth.isBefore(LocalDate.now().minusYears(120))) {
                return "WRONGFECHANACIMIENTO";
            }
            if (adult && age(birth) < 18) return "WRONGFECHANACIMIENTO";
            if (!sexo.equals("M") && !sexo.equals("F")) return "WRONGSEXO";
            if (idIdioma.isEmpty() || ws.find("languages", "id_idioma", idIdioma) == null) return "WRONGIDIOMA";
            return null;
        }

        boolean sameDocument(JsonObject person) {
            return idPais.equalsIgnoreCase(string(person, "id_pais"))
                    && idTipo.equals(string(person, "id_tipo_identificacion"))
                    && valor.equalsIgnoreCase(string(person, "valor_identificacion"));
        }

        /** Writes the (validated) fields on a person row, with the names of the catalogues. */
        void applyTo(WebService ws, JsonObject row) {
            JsonObject country = ws.find("countries", "id_pais", idPais);
            JsonObject type = ws.find("identification_types", "id_tipo_identificacion", idTipo);
            JsonObject language = ws.find("languages", "id_idioma", idIdioma);
            row.addProperty("nombre", nombre);
            row.addProperty("apellido", apellido);
            row.addProperty("sexo", sexo);
            row.addProperty("fecha_nacimiento", birth.toString());
            row.addProperty("edad", age(birth));
            row.addProperty("id_tipo_identificacion", type.get("id_tipo_identificacion").getAsInt());
            row.addProperty("tipo_identificacion", string(type, "tipo_identificacion"));
            row.addProperty("valor_identificacion", valor);
            row.addProperty("id_pais", idPais);
            row.addProperty("codigo_alfa2", idPais);
            row.addProperty("pais_nombre_iso", string(country, "nombre_iso"));
            row.addProperty("id_idioma", language.get("id_idioma").getAsInt());
            row.addProperty("idioma", string(language, "idioma"));
            row.addProperty("idioma_tag", string(language, "tag"));
            if (status != null) row.addProperty("status", status);
        }
    }

    /** Names: letters, spaces, apostrophes and hyphens, 2 to 60 characters. */
    static boolean isName(String s) {
        return s != null && s.length() >= 2 && s.length() <= 60 && s.matches("[\\p{L}][\\p{L} '\\-]*");
    }

    /** The document number as stored (a DNI without dots), or null when it is not valid for its type. */
    static String normalizedDocument(JsonObject type, String value) {
        if (value == null) return null;
        String v = value.trim();
        if (string(type, "tipo_identificacion").equalsIgnoreCase("DNI")) {
            v = v.replace(".", "").replace(" ", "");
            return v.matches("[0-9]{7,9}") ? v : null;
        }
        v = v.replaceAll("[.\\s-]", "").toUpperCase(Locale.ROOT);
        return v.matches("[0-9A-Z]{5,20}") ? v : null;
    }

    /** Strong: 8 or more characters with an upper-case letter, a lower-case letter and a digit. */
    static boolean isStrong(String password) {
        return password != null && password.length() >= 8
                && password.chars().anyMatch(Character::isUpperCase)
                && password.chars().anyMatch(Character::isLowerCase)
                && password.chars().anyMatch(Character::isDigit);
    }

    static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A date as the app sends it: "yyyy-MM-dd" (or with a time after it), or "dd/MM/yyyy" (as the DNI reads). */
    static LocalDate date(String s) {
        if (s == null) return null;
        try {
            Matcher m = YEAR_FIRST.matcher(s.trim());
            if (m.matches()) {
                return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
            m = DAY_FIRST.matcher(s.trim());
            if (m.matches()) {
                return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
            }
        } catch (DateTimeException e) {
            return null;
        }
        return null;
    }

    static int age(LocalDate birth) {
        return Period.between(birth, LocalDate.now()).getYears();
    }

    /** The age of a person row from its birth date (or its stored age when the date is missing). */
    static int age(JsonObject person) {
        LocalDate birth = date(string(person, "fecha_nacimiento"));
        return birth != null ? age(birth) : intOf(person, "edad");
    }

    // ---------------------------------------------------------------------------------------------------------
    // pictures
    // ---------------------------------------------------------------------------------------------------------

    static final String BAD_PICTURE = "\u0000bad";

    /**
     * Keeps the picture of a form part in "files" (served by /files/{name}) and returns its path, null when the form
     * has none, or BAD_PICTURE when it is not an image or too big.
     */
    static String storePicture(WebService ws, Request.Part part, String prefix) {
        if (part == null || part.bytes.length == 0) return null;
        String type = part.type == null ? "" : part.type.toLowerCase(Locale.ROOT);
        if (!type.startsWith("image/") || part.bytes.length > MAX_PICTURE_BYTES) return BAD_PICTURE;
        return HealthRecord.storeFile(ws, part, prefix, type.contains("png") ? ".png" : ".jpg",
                type.equals("image/jpg") ? "image/jpeg" : type);
    }

    /** Makes a picture that storePicture kept (none when null) the person's photo and thumbnail. */
    static void setPicture(JsonObject person, String picture) {
        if (picture == null) return;
        person.addProperty("link_foto", picture);
        person.addProperty("thumbnail", picture);
    }

    // ---------------------------------------------------------------------------------------------------------
    // small helpers
    // ---------------------------------------------------------------------------------------------------------

    /** estado 0 with the code in "mensaje" and the text the screens show (State.getMessage) in "mensaje_default". */
    static JsonObject coded(String code, String text) {
        JsonObject o = WebService.state(0, code);
        o.addProperty("mensaje_default", text);
        return o;
    }

    /**
     * The next id of a kind that must never be given twice (an id of a removed account or person may still be named
     * by other tables): one more than the highest ever given, kept in table "sequences", and than any in the tables.
     */
    static int nextUniqueId(WebService ws, String field, String... tables) {
        JsonObject sequence = ws.find("sequences", "nombre", field);
        if (sequence == null) {
            sequence = new JsonObject();
            sequence.addProperty("nombre", field);
            sequence.addProperty("ultimo", 0);
            ws.table("sequences").add(sequence);
        }
        int next = intOf(sequence, "ultimo") + 1;
        for (String table : tables) next = Math.max(next, Doctors.nextId(ws, table, field, 1));
        sequence.addProperty("ultimo", next);
        return next;
    }

    static void removeWhere(JsonArray table, java.util.function.Predicate<JsonObject> condition) {
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            if (condition.test(it.next().getAsJsonObject())) it.remove();
        }
    }

    static String string(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int intOf(JsonObject o, String field) {
        return intOf(string(o, field));
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean isNull(JsonObject o, String field) {
        return !o.has(field) || o.get(field).isJsonNull();
    }

    static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Lower case without accents, for searches. */
    static String plain(String s) {
        String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT).trim();
    }

}
