/*
 * Gson model of a person's health answers: int flags and free-text details for diseases, allergies
 * and medication, weight, height and record ids.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class PersonInfo {
    @SerializedName("enfermedades")
    public int hasDeseases;
    @SerializedName("alergias")
    public int hasAlergies;
    @SerializedName("medicacion")
    public int hasMedication;
    @SerializedName("peso")
    public double weight;
    @SerializedName("altura")
    public double height;
    @SerializedName("alergias_detalle")
    public String alergies;
    @SerializedName("enfermedades_detalle")
    public String deseases;
    @SerializedName("medicacion_detalle")
    public String medication;
    @SerializedName("id_phr")
    public int phrId;
    @SerializedName("id_pregunta_hdr")
    public int questionId;

    /**
     * Returns weight over height squared times 10000, e.g. weight 70 and height 175 give 70 /
     * 30625 * 10000 ≈ 22.86; a height of 0 returns 0.0 instead of dividing by zero.
     */
    public Double getBMI()
    {
        double result = 0.0;
        if(height != 0) {
            result = weight / (height * height);
            result = result * 10000;
        }
        return result;
    }
}
