/*
 * Identification document type as an id and a label, read from its Spanish JSON keys.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class IdentificationType {
    @SerializedName("id_tipo_identificacion")
    public int identificationId;
    @SerializedName("tipo_identificacion")
    public String identification;
}
