/*
 * Carries a consultation status result: the delay text, a numeric state code, and the attention
 * and consultation states as strings.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class ConsultationState {

    @SerializedName("demora")
    public String estimatedWaitingTime;
    @SerializedName("estado")
    public int state;
    @SerializedName("estado_atencion")
    public String atentionState;
    @SerializedName("estado_consulta")
    public String consultationState;
}
