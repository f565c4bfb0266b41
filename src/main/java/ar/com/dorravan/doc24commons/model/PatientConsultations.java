/*
 * Gson model of one consultation in a patient's list: ids, start date, notes, author professional,
 * and history and diagnosis lists typed by classes nested in ConsultationDetail.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatientConsultations extends EventType {

    @SerializedName("id_atencion")
    public int atentionId;

    @SerializedName("id_consulta")
    public int consultationId;

    @SerializedName("fecha_inicio")
    public String date;

    @SerializedName("observaciones")
    public String observations;

    @SerializedName("id_profesional")
    public int professionalId;

    @SerializedName("historial")
    public ArrayList<ConsultationDetail.History> history;

    /**
     * Has no SerializedName, so Gson fills it only from a key named reason.
     */
    public String reason;

    /**
     * Starts empty, so it is not null when diagnostico is absent.
     */
    @SerializedName("diagnostico")
    public ArrayList<ConsultationDetail.Diagnosis> diagnosis = new ArrayList<>();
}
