/*
 * Gson model of a phone: international code, number and detail text.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Phone  {
    @SerializedName("codigo_internacional")
    public int code;
    @SerializedName("telefono")
    public String phoneNumber;
    @SerializedName("detalle")
    public String detail;
}
