/*
 * Study type id and name from id_practica and practica.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class StudyType {
	@SerializedName("id_practica")
	public int typeId;
	
	@SerializedName("practica")
	public String type;
	
	/**
	 * Returns the name alone, which may be null.
	 */
	public String toString(){
		return type;
	}
}
