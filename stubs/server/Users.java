// Part of the Doc24 web-service stand-in (see WebService): users and their sessions. A row of "users" is an account
// (email, pass, ps_token of the open session) and its own person (id_persona, nombre, apellido, ...), with the modules
// the account may use in "parametros.modulos".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Users {

    /** The module flags of model/User.java (private fields, named as Gson maps them) and the module each one is. */
    private static final String[][] MODULE_FLAGS = {
            {"guardia", "guardia"},
            {"programada", "programada"},
            {"texto", "texto"},
            {"micrositio", "micrositio"},
            {"historial", "historial"},
            {"agregarPersonas", "agregar_personas"},
            {"healthcheck", "healthcheck"},
            {"offlinePrescription", "receta_offline_activa"},
    };

    /** Fields of a users row that the service keeps to itself. */
    private static final String[] PRIVATE_FIELDS = {"pass", "consulta_gratuita_usada"};

    private Users() {
    }

    static void register(WebService ws) {
        // DataController.login: the e-mail and password of a registered user open a session (a new ps_token)
        ws.on("POST", "/ws/usr/login-user", r -> {
            JsonObject user = ws.find("users", "email", r.get("user"));
            if (user == null || !user.get("pass").getAsString().equals(r.get("pass"))) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "WRONGUSERPASS");
                error.addProperty("mensaje", "Usuario o contraseña incorrectos");
                throw new WebService.HttpError(401, error);
            }
            user.addProperty("ps_token", WebService.newToken());
            user.addProperty("push_user_id", r.get("push_user_id"));
            user.addProperty("push_registration_id", r.get("push_registration_id"));
            return session(ws, user);
        });

        // DataController.logout (MainActivity): the session ends; its token is no longer valid
        ws.on("POST", "/ws/usr/logout", r -> {
            JsonObject user = r.user();
            user.remove("ps_token");
            return WebService.state(1, "Sesión cerrada");
        });

        // getUserHomeModules (MainActivity): the modules of the account, as parametros.modulos and as the flags
        ws.on("GET", "/ws/pte/modulos-home", r -> {
            JsonObject user = r.user();
            JsonObject answer = new JsonObject();
            answer.addProperty("estado", 1);
            answer.add("parametros", parameters(user));
            addModuleFlags(user, answer);
            return answer;
        });
    }

    /**
     * What the service tells of a user: every field but the private ones, with its age of today, the absolute URLs
     * of its picture, the module flags at the top level and estado 1.
     */
    static JsonObject session(WebService ws, JsonObject user) {
        JsonObject answer = user.deepCopy();
        for (String field : PRIVATE_FIELDS) answer.remove(field);
        if (user.has("fecha_nacimiento")) answer.addProperty("edad", Accounts.age(user));
        for (String picture : new String[]{"link_foto", "thumbnail"}) {
            if (user.has(picture)) answer.addProperty(picture, HealthRecord.fileUrl(ws, Accounts.string(user, picture)));
        }
        answer.add("parametros", parameters(user));
        addModuleFlags(user, answer);
        answer.addProperty("estado", 1);
        return answer;
    }

    private static JsonObject parameters(JsonObject user) {
        JsonObject parameters = user.has("parametros") && user.get("parametros").isJsonObject()
                ? user.getAsJsonObject("parametros").deepCopy() : new JsonObject();
        if (!parameters.has("modulos") || !parameters.get("modulos").isJsonObject()) parameters.add("modulos", new JsonObject());
        JsonObject modules = parameters.getAsJsonObject("modulos");
        for (String[] flag : MODULE_FLAGS) {
            if (!modules.has(flag[1])) modules.addProperty(flag[1], 0);
        }
        return parameters;
    }

    private static void addModuleFlags(JsonObject user, JsonObject answer) {
        JsonObject modules = parameters(user).getAsJsonObject("modulos");
        for (String[] flag : MODULE_FLAGS) answer.addProperty(flag[0], modules.get(flag[1]).getAsInt());
    }

    /** Whether the account has the module (a key of parametros.modulos, e.g. "agregar_personas"). */
    static boolean hasModule(JsonObject user, String module) {
        JsonElement value = parameters(user).getAsJsonObject("modulos").get(module);
        return value != null && value.getAsInt() == 1;
    }
}
