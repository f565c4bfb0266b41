/*
 * Single news message read from the "mensaje" key.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("mensaje")
    public String message;
}
