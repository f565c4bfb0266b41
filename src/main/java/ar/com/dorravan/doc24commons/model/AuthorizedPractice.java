/*
 * Gson model of a practice-authorization reply: a status and message plus prior-consultation,
 * admin-info and reconsultation texts.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class AuthorizedPractice {
    @SerializedName("estado")
    public int state;
    @SerializedName("mensaje")
    public String message;
    /**
     * Both flags arrive as ints, not booleans, so callers compare them with numbers; a missing key
     * leaves them at 0.
     */
    @SerializedName("permitir_agendar")
    public int isAppointmentAllowed;
    @SerializedName("autorizada")
    public int authorized;
    @SerializedName("consulta_previa")
    public String previousConsultation;
    @SerializedName("link_registro_previo")
    public String previousConsultationLink;
    @SerializedName("info_consultas_administrativas")
    public String consultationAdminInfo;
    @SerializedName("mensaje_reconsulta")
    public String reconsultationMessage;
}
