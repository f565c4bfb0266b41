package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando hay un error al intentar realizar un registro.
 */
public class SignupException extends Exception {

    String msg;
    
    public SignupException() {
        msg = "Wops! Ha ocurrido un error al intentar registrarte. Intenta nuevamente en unos segundos.";
    }
    
    public SignupException(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
