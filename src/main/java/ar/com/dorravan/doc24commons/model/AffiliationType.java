/*
 * Gson model that pairs an affiliation type's id with its text, read from id_tipo_afiliacion and
 * tipo_afiliacion.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class AffiliationType {
    @SerializedName("id_tipo_afiliacion")
    public int id;
    @SerializedName("tipo_afiliacion")
    public String afiliation;
}
