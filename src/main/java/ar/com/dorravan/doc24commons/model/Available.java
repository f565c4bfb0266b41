/*
 * Gson model with an int read from in and a message text.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Available {
    @SerializedName("in")
    public int in;
    @SerializedName("mensaje")
    public String message;
}
