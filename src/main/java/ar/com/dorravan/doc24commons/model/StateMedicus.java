/*
 * Status, message, token and url from one response.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class StateMedicus {

	@SerializedName("estado")
	public int state;
	
	@SerializedName("mensaje")
	public String message;
	
	@SerializedName("token")
	public String token;
	
	@SerializedName("url")
	public String url;
	
}
