/*
 * Situation option as an id and a label, read from "id_situacion" and "situacion".
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class HealthInsuranceSituation {
    @SerializedName("id_situacion")
    public int id;
    @SerializedName("situacion")
    public String situation;
}
