/*
 * Country entry read from JSON with its id and ISO name.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("id_pais")
    public String id_pais;
    @SerializedName("nombre_iso")
    public String nombre_iso;
}
