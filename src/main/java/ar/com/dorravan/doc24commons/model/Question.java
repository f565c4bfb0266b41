/*
 * One question and its answer, mapped from pregunta and respuesta.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Question {

	@SerializedName("pregunta")
	public String pregunta;

	@SerializedName("respuesta")
	public String respuesta;
}
