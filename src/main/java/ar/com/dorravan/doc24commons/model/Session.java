/*
 * Session id and token, each mapped from a key of the same name.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Session {
	@SerializedName("session")
	public String session;
	
	@SerializedName("token")
	public String token;
}
