/*
 * Insurer type as an id and a label, read from "id_tipo_financiador" and "tipo_financiador".
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class InsuranceType {
    @SerializedName("id_tipo_financiador")
    public int id;
    @SerializedName("tipo_financiador")
    public String type;
}
