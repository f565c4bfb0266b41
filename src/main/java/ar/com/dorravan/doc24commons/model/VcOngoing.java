/*
 * Ongoing virtual consultation: extends CaseAC with the consultation id and the payment reference,
 * id and link, all kept as strings.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class VcOngoing extends CaseAC {

    @SerializedName("id_consulta_virtual")
    public int id;

    @SerializedName("referencia_mercadopago")
    public String electronicReference;

    @SerializedName("id_mercadopago")
    public String electronicId;

    @SerializedName("link_mercadopago")
    public String electronicLink;
}
