/*
 * Turns a JSON response into a PatientAdded, copying only the keys that are present. Malformed
 * input or a value of the wrong type is swallowed, leaving whatever fields were set before the
 * failure.
 */
package ar.com.dorravan.doc24commons.parser;

import ar.com.dorravan.doc24commons.model.PatientAdded;

import org.json.JSONObject;

public abstract class PatientAddedParser {
    public static PatientAdded Parse(String json) {
        PatientAdded patientAdded = new PatientAdded();
        // Zero is the state whenever the estado key is missing or the JSON cannot be parsed.
        patientAdded.setState(0);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("estado"))
                patientAdded.setState(obj.getInt("estado"));
            if (obj.has("mensaje"))
                patientAdded.setMessage(obj.getString("mensaje"));
            if (obj.has("id_persona"))
                patientAdded.setPatientId(obj.getInt("id_persona"));
        } catch (Exception e) {

        }
        return patientAdded;

    }
}
