package ar.com.dorravan.doc24commons.exceptions;

import ar.com.dorravan.doc24commons.R;

/**
 * Se emite cuando hay un error.
 */
public class MethodAuthException extends Exception {

    private String msg = String.valueOf(R.string.no_connection);

    @Override
    public String getMessage() {
        return msg;
    }
}
