/*
 * Gson model of an uploaded file: attention id, path, upload date, description, user type, file
 * type and URL.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Upload {
	@SerializedName("id_atencion")
	public int atentionId;
	
	@SerializedName("path_file")
	public String pathFile;
	
	@SerializedName("fecha_upload")
	public String uploadDate;
	
	@SerializedName("detalle")
	public String description;
	
	@SerializedName("tipo_usuario")
	public String userType;
	
	@SerializedName("tipo_archivo")
	public String fileType;
	
	@SerializedName("file")
	public String fileUrl;
	
	/**
	 * Static but not final, so an assignment anywhere changes them for all code.
	 */
	public static String TYPEFILE = "FILE";
	public static String TYPEIMG = "IMG";
}
