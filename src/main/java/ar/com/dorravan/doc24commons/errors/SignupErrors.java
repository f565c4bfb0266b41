/*
 * Maps signup error keys, received as strings, to a group number and to the string resource id of
 * the message shown on screen. The class initializer fills both static maps once and nothing
 * changes them afterwards, so every lookup is static and needs no instance.
 */
package ar.com.dorravan.doc24commons.errors;

import ar.com.dorravan.doc24commons.R;

import java.util.HashMap;

/**
 * Clase que tiene mapeos entre los errores de registro y sus labels para mostrar en pantalla.
 */
public abstract class SignupErrors {

    /**
     * Group numbers: the name fields map to 1, identification, country and birth date to 2, and
     * email and password to 3.
     */
    private static final HashMap <String, Integer> ERROR_CODES   = new HashMap <String, Integer> ();
    private static final HashMap <String, Integer> ERROR_MESSAGES = new HashMap <String, Integer> ();

    // Apellido
    public static final String ERROR_LASTNAME = "WRONGAPELLIDO";

    // Nombre
    public static final String ERROR_NAME = "WRONGNOMBRE";

    // Tipo de identificación
    public static final String ERROR_IDTYPE = "WRONGTIPOIDENTIFICACION";

    // Número de identificación
    public static final String ERROR_IDNUMBER = "WRONGVALORIDENTIFICACION";

    // País
    public static final String ERROR_COUNTRY = "WRONGPAIS";

    // Fecha de nacimiento
    public static final String ERROR_BIRTHDATE = "WRONGFECHANACIMIENTO";

    // Email
    public static final String ERROR_EMAIL = "WRONGEMAIL";

    // Pass
    public static final String ERROR_PASSWORD = "WRONGPASSWORD";

    static {
        // Every key is put into both maps, so each defined constant passes hasError.
        ERROR_CODES.put(ERROR_LASTNAME, 1);
        ERROR_MESSAGES.put(ERROR_LASTNAME, R.string.signup_wrong_lastname);

        ERROR_CODES.put(ERROR_NAME, 1);
        ERROR_MESSAGES.put(ERROR_NAME, R.string.signup_wrong_name);

        ERROR_CODES.put(ERROR_IDTYPE, 2);
        ERROR_MESSAGES.put(ERROR_IDTYPE, R.string.signup_wrong_id_type);

        ERROR_CODES.put(ERROR_IDNUMBER, 2);
        ERROR_MESSAGES.put(ERROR_IDNUMBER, R.string.signup_wrong_id_number);

        ERROR_CODES.put(ERROR_COUNTRY, 2);
        ERROR_MESSAGES.put(ERROR_COUNTRY, R.string.signup_wrong_country);

        ERROR_CODES.put(ERROR_BIRTHDATE, 2);
        ERROR_MESSAGES.put(ERROR_BIRTHDATE, R.string.signup_wrong_birthdate);

        ERROR_CODES.put(ERROR_EMAIL, 3);
        ERROR_MESSAGES.put(ERROR_EMAIL, R.string.signup_wrong_email);

        ERROR_CODES.put(ERROR_PASSWORD, 3);
        ERROR_MESSAGES.put(ERROR_PASSWORD, R.string.signup_wrong_pass);
    }

    /**
     * True only when the key is in both maps; a null or unknown key gives false.
     */
    public static boolean hasError(String error) {
        return ERROR_CODES.containsKey(error) && ERROR_MESSAGES.containsKey(error);
    }

    /**
     * Unboxes the stored Integer, so an unknown key throws NullPointerException, and getMessage
     * does the same; call hasError first.
     */
    public static int getView(String error) {
        return ERROR_CODES.get(error);
    }

    public static int getMessage(String error) {
        return ERROR_MESSAGES.get(error);
    }

}
