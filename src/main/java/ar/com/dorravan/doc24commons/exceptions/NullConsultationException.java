package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando hay algún problema iniciando la consulta
 */
public class NullConsultationException extends Exception {

    private String msg = "Wops! Ha ocurrido un error. Por favor, intente de nuevo.";

    @Override
    public String getMessage() {
        return msg;
    }
}
