/*
 * State response for one specialty: id, name, two frequency flags, logo and comment.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Specialty extends State{

	@SerializedName("id_especialidad")
	public int id;
	
	@SerializedName("especialidad")
	public String name;

	/**
	 * Both frequency flags are ints, not booleans.
	 */
	@SerializedName("frecuente_adultos")
	public int isFrecuent;
	
	@SerializedName("frecuente_pediatrica")
	public int isChildFrecuent;
	
	@SerializedName("logo")
	public String picUrl;
	@SerializedName("comentario")
	public String comment;
}
