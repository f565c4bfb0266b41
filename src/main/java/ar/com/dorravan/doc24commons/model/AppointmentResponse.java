/*
 * Gson envelope that carries an Appointment under respuesta and an int status under estado.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class AppointmentResponse {
    @SerializedName("respuesta")
    public Appointment appointment;
    @SerializedName("estado")
    public int state;
}
