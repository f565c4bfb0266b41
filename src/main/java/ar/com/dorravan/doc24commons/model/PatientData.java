/*
 * Patient lookup result with status, message and validity flag.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class PatientData {

	@SerializedName("estado")
	public int state;

	@SerializedName("mensaje")
	public String message;

	@SerializedName("valido")
	public boolean valid;

	/**
	 * Gson fills this User from either a user_data or a data key.
	 */
	@SerializedName(value = "user_data", alternate = {"data"})
	public User data;

}
