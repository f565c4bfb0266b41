/*
 * Medical study record: a type, a date string, a description and a file.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Study {
	public static final int LAB_TEST = 4;
	public static final int IMAGE_TEST = 5;
	public static final int OTHER_TEST = 6;
	
	/**
	 * No SerializedName, so Gson reads it from a key named type.
	 */
	public int type;
	
	@SerializedName("fecha_practica")
	public String date;
	
	@SerializedName("detalle")
	public String description;
	
	@SerializedName("file")
	public String file;
}
