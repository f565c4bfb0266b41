/*
 * State response adding a token and a session.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Token extends  State {
    @SerializedName("token")
    public String token;

    @SerializedName("session")
    public String session;

}
