/*
 * Gson model of a clinic entry: provider, clinic and specialty ids, computed waiting time, average
 * attention time and ranking, logo, name, session, specialty and mode. The Java field names repeat
 * the JSON keys, except tiempo_espera, which reads tiempo_espera_calculado.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Clinic {
    @SerializedName("id_prestador")
    public int id_prestador;
    @SerializedName("id_consultorio")
    public int id_consultorio;
    @SerializedName("tiempo_espera_calculado")
    public int tiempo_espera;
    @SerializedName("tiempo_atencion_promedio")
    public double tiempo_atencion_promedio;
    @SerializedName("ranking_promedio")
    public double ranking_promedio;
    @SerializedName("logo")
    public String logo;
    @SerializedName("denominacion")
    public String denominacion;
    @SerializedName("session")
    public String session;
    @SerializedName("id_especialidad")
    public int id_especialidad;
    @SerializedName("especialidad")
    public String especialidad;
    @SerializedName("modalidad_consultorio")
    public String modalidad_consultorio;

    /**
     * Shared default clinic id; as a static final int it is a compile-time constant, so other
     * classes copy its value when they are compiled.
     */
    public static final int DEFAULT_CLINIC = 9999999;
}
