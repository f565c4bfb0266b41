/*
 * Gson model of one attention. It joins the consultation state and cancellation flag, the
 * professional's profile and registration details, and the video session id with its API key, each
 * read from its own JSON key.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Atention {
    @SerializedName("id_atencion")
    public int id;
    @SerializedName("token_acceso")
    public String accessToken;
    @SerializedName("cancelada")
    public boolean canceled;
    @SerializedName("estado_consulta")
    public String consultationState;
    @SerializedName("ranking_promedio")
    public double rate;
    /**
     * professionalRate, platformRate, platformDetail, professionalDetail and finishDate carry no
     * SerializedName, so Gson matches them by field name, and they stay 0 or null when those names
     * are absent.
     */
    public double professionalRate;
    public double platformRate;
    @SerializedName("id_consultorio")
    public int roomId;
    @SerializedName("id_profesional")
    public int professionalId;
    @SerializedName("nombre")
    public String profressionalName;
    @SerializedName("apellido")
    public String professionalLastname;
    @SerializedName("link_foto")
    public String professionalPic;
    @SerializedName("sexo")
    public String professsionalSex;
    @SerializedName("tipo_matricula")
    public String professionalMatType;
    @SerializedName("numero_matricula")
    public String professionalMatId;
    public String platformDetail;
    public String professionalDetail;
    public String finishDate;
    @SerializedName("atenciones_exitosas_acumuladas")
    public int consultationSucceded;
    @SerializedName("id_session_tokbox")
    public String sessionToken;
    @SerializedName("tokbox_api_key")
    public String tokboxApiKey;
}
