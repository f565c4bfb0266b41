/*
 * Gson model that pairs a cancellation reason's id with its text.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class CancelConsultationCauses {
    @SerializedName("id_motivo_cancelacion")
    public int id;
    @SerializedName("motivo_cancelacion")
    public String cause;
}
