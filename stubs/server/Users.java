// Part of the Doc24 web-service stand-in (see WebService): users and their sessions.
package server;

import com.google.gson.JsonObject;

final class Users {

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
            return session(user);
        });
    }

    /** What the service tells of a user: every field but the password, with estado 1. */
    static JsonObject session(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("pass");
        answer.addProperty("estado", 1);
        return answer;
    }
}
