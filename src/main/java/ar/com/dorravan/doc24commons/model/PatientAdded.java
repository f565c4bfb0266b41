/*
 * Response that, on top of State, carries the person id Gson reads from id_persona.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class PatientAdded extends State {
    @SerializedName("id_persona")
    public int patientId;

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }
}
