package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando hay un error 404 de respuesta del server.
 */
public class Error404Exception extends Exception {

    private String msg = "Lo sentimos, parece que no hemos podido encontrar respuesta del servidor. Por favor " +
            "intenta nuevamente en unos segundos.";

    @Override
    public String getMessage() {
        return msg;
    }
}
