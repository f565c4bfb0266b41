/*
 * Data for cancelling a consultation: an int flag under "permitir_agendar" on whether scheduling
 * is allowed, and the list of cancel causes under "motivos".
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoCancelConsultation {

    @SerializedName("permitir_agendar")
    public int is_appointment_allowed;

    @SerializedName("motivos")
    public ArrayList<CancelConsultationCauses> causes;


}
