package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando hay un error.
 */
public class NullCauseException extends Exception {

    private String msg = "Wops! Ha ocurrido un error. Asegúrese de haber seleccionado un motivo de consulta.";

    @Override
    public String getMessage() {
        return msg;
    }
}
