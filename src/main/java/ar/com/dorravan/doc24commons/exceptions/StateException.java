/*
 * Checked exception that carries a user-facing message, flags telling callers whether the text is
 * HTML and whether to show it in a modal, and an optional localization key.
 */
package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando hay un error de estado del sistema.
 */
public class StateException extends Exception {

    private String message;
    private boolean isHtml;
    private boolean showModal;
    private String localizedKey;
    
    /**
     * The default text is a generic message about getting no answer from the server; the flags
     * stay false and localizedKey stays null, as with the one-argument constructor.
     */
    public StateException() {
    	message = "Lo sentimos, parece que no hemos podido encontrar respuesta del servidor. Por favor " +
                "intenta nuevamente en unos segundos.";
    }
    
    public StateException(String message){
    	this.message = message;
    }
    
    public StateException(String message, boolean isHtml, boolean showModal, String localizedKey){
    	this.message = message;
    	this.isHtml = isHtml;
    	this.showModal = showModal;
    	this.localizedKey = localizedKey;
    }

    /**
     * Returns this class's own field instead of Throwable's message, so setMessage changes what
     * getMessage and getLocalizedMessage report.
     */
    @Override
    public String getMessage() {
        return message;
    }
    
    public boolean showModal(){
    	return showModal;
    }
    
    public boolean isHtml(){
    	return isHtml;
    }

    public String getLocalizedKey(){
        return localizedKey;
    }
    
    public void setMessage(String s){
        message=s;
    }
}
