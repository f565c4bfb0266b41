/*
 * Gson model of a reason question; answer has no key mapping, so it is matched by name or filled
 * in code.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class CauseQuestion {
    @SerializedName("id_pregunta_motivo")
    public int id;
    @SerializedName("pregunta")
    public String question;
    public String answer;
}
