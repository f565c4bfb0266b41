/*
 * Point of interest for a map, with its id, name and type, and coordinates kept as the strings
 * received under "latitud" and "longitud".
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class MapUpcn {

    @SerializedName("id_poi")
    public int id_poi;
    @SerializedName("poi")
    public String poi;
    @SerializedName("tipo_poi")
    public String tipo_poi;
    @SerializedName("latitud")
    public String latitud;
    @SerializedName("longitud")
    public String longitud;

}
