/*
 * Gson model of an appointment that extends Consultation with patient and professional names, ids,
 * price, rankings and success count, each mapped from a snake_case JSON key. The date and time
 * arrive as two separate strings and are not parsed here.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Appointment extends Consultation{
    @SerializedName("logo")
    public String picture;
    @SerializedName("id_paciente")
    public int idPacient;
    @SerializedName("id_turno")
    public int apppointmentId;
    @SerializedName("nombre_paciente")
    public String namePacient;
    @SerializedName("apellido_paciente")
    public String lastNamePacient;
    @SerializedName("fecha_turno")
    public String appointmentDate;
    @SerializedName("hora_turno")
    public String appointmentTime;
    @SerializedName("ranking_promedio")
    public double averageRanking;
    @SerializedName("valor_consulta_normal")
    public double price;
    @SerializedName("ranking_acumulado")
    public double accumulatedRanking;
    @SerializedName("consultas_exitosas_acumuladas")
    public int  success;
    @SerializedName("nombre_profesional")
    public String  professionalName;
    @SerializedName("apellido_profesional")
    public String  professionalLastName;
    /**
     * Has no SerializedName, so Gson matches it by the field name itself; it can also be filled in
     * code after parsing.
     */
    public String  chatToken;
}
