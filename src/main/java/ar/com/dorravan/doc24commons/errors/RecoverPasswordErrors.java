package ar.com.dorravan.doc24commons.errors;

import ar.com.dorravan.doc24commons.R;

import java.util.HashMap;

/**
 * Clase que tiene mapeos entre los errores de recuperación de contraseña y sus labels para mostrar en pantalla.
 */
public abstract class RecoverPasswordErrors {

    private static final HashMap <String, Integer> ERROR_CODES   = new HashMap <String, Integer> ();
    private static final HashMap <String, Integer> ERROR_MESSAGES = new HashMap <String, Integer> ();

    // Email
    public static final String ERROR_EMAIL = "WRONGUSER";

    static {
        ERROR_CODES.put(ERROR_EMAIL, 1);
        ERROR_MESSAGES.put(ERROR_EMAIL, R.string.email_doesnt_belong_to_registered_user);
    }

    public static boolean hasError(String error) {
        return ERROR_CODES.containsKey(error) && ERROR_MESSAGES.containsKey(error);
    }

    public static int getMessage(String error) {
        return ERROR_MESSAGES.get(error);
    }

}
