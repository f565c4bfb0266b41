/*
 * Code and description pair read from the "codigo" and "detalle" keys.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class CountryCodes {

    @SerializedName("codigo")
    public int code;
    @SerializedName("detalle")
    public String detail;

}
