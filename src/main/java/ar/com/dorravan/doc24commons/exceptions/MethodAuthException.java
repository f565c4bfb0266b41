/*
 * Checked exception that always reports one fixed message asking the user to check WIFI or mobile
 * data.
 */
package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando hay un error.
 */
public class MethodAuthException extends Exception {

    private String msg = "No encontramos una conexión de datos. Asegurate de estar conectado a WIFI o a los datos móviles.";

    /**
     * Overrides getMessage, so Exception's own detail message is never returned.
     */
    @Override
    public String getMessage() {
        return msg;
    }
}
