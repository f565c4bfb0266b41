/*
 * Gson model of one message in a thread: ids, author type, date, text and an attached file name
 * and path.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Post {

	@SerializedName("id_post_id")
	public int idPost;

	@SerializedName("id_usuario")
	public int userId;

	@SerializedName("tipo_usuario")
	public String userType;

	@SerializedName("fecha_post")
	public String postDate;

	@SerializedName("detalle")
	public String postMessage;

	/**
	 * file holds a name and path_file a path, read as separate keys.
	 */
	@SerializedName("file")
	public String file;

	@SerializedName("path_file")
	public String pathFile;
}
