/*
 * Reads the estado and mensaje keys of a JSON response into a State, with the state defaulting to
 * zero.
 */
package ar.com.dorravan.doc24commons.parser;

import ar.com.dorravan.doc24commons.model.State;

import org.json.JSONObject;

/**
 * Parser para todos los estados
 */
public abstract class StateParser {

    public static State Parse(String json) {
        State state = new State();
        state.setState(0);

        // Any parse or type error is swallowed, so callers get a State back, possibly only partly
        // filled, rather than an exception.
        try {
            JSONObject mJSONObj = new JSONObject(json);
            if ( mJSONObj.has( "estado") )
                state.setState( mJSONObj.getInt( "estado" ) );
            if ( mJSONObj.has("mensaje") )
                state.setMessage( mJSONObj.getString( "mensaje" ) );
        } catch (Exception ex) {
        }

        return state;
    }
}
