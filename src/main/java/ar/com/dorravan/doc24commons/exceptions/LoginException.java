package ar.com.dorravan.doc24commons.exceptions;

import ar.com.dorravan.doc24commons.utils.Utils;

/**
 * Se emite cuando hay un error de e-mail o password en el login.
 *
 */
public class LoginException extends Exception {

    private String error;
    private String errorMessage;
    
    public LoginException() {
    }
    
    public LoginException(String error) {
        this.error = error;
    }
    
    public LoginException(String error, String errorMessage){
        this.error = error;
        this.errorMessage = errorMessage;
    }
    
    /**
     * Devuelve el error o el mensaje que deberá mostrarse al usuario.
     */
    @Override
    public String getMessage(){
        if(Utils.isValid(error)){
            return Utils.isValid(errorMessage)? errorMessage:error;
        }
        else 
            return "Usuario o contraseña incorrectos";
    }

}
