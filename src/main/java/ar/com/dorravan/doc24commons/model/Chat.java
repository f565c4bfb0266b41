/*
 * Gson model of one chat consultation: ids, dates, the maximum response time, payment data and
 * links, state, picture, clinic name and specialty. Several fields accept two JSON spellings, and
 * the class defines two state codes to compare with state.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Chat {
    @SerializedName("id_consulta_chat")
    public int chatId;
    @SerializedName("id_profesional")
    public int professionalId;
    @SerializedName("id_persona")
    public int pacientId;
    @SerializedName("fecha_inicio")
    public String initDate;
    @SerializedName("fecha_acceso_sala_espera")
    public String date;
    @SerializedName("tiempo_maximo_respuesta")
    public int waitingTime;
    @SerializedName("id_consultorio")
    public int clinicId;
    @SerializedName("estado_pago")
    public String paymentState;
    /**
     * Starts at -1 and keeps that value when valor_consulta is absent, so a missing cost can be
     * told apart from a real zero cost.
     */
    @SerializedName("valor_consulta")
    public double consultationCost = -1;
    /**
     * Either key spelling fills the field when parsing; Gson writes only the value key when
     * serializing.
     */
    @SerializedName(value = "link_mercadopago" , alternate = "link_mercado_pago")
    public String electronicLink;
    @SerializedName(value = "referencia_mercadopago" ,alternate = "referencia_mercado_pago")
    public String electronicReference;
    @SerializedName("estado")
    public String state;
    @SerializedName("logo")
    public String professionalPicture;
    @SerializedName(value = "denominacion",alternate = "consultorio")
    public String clinicName;
    @SerializedName("especialidad")
    public String specialtyName;

    /**
     * Single-letter codes named for active and finalized chats, for comparing with state.
     */
    public static String CHAT_ACTIVE = "A";
    public static String CHAT_FINALIZED = "F";

}
