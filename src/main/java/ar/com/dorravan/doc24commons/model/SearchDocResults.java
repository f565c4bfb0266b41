/*
 * Gson model of a professional search response: a status and a list of results, each with
 * provider, professional and user ids, name, logo and specialties.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchDocResults {

	@SerializedName("estado")
	public int estado;
	
	/**
	 * Starts empty, so callers can iterate it when resultados is missing.
	 */
	@SerializedName("resultados")
	public ArrayList<Result> resultados = new ArrayList<Result>();
	
	public class Result{
		@SerializedName("id_prestador")
		public int idPrestador;
		
		@SerializedName("id_profesional")
		public int idProfesional;
		
		@SerializedName("id_usuario")
		public int idUsuario;
		
		@SerializedName("denominacion")
		public String denominacion;
		
		@SerializedName("logo")
		public String logo;
		
		@SerializedName("path_logo")
		public String pathLogo;
		
		/**
		 * Initialized empty for the same reason as resultados.
		 */
		@SerializedName("especialidades")
		public ArrayList<Specialty> especialidades = new ArrayList<Specialty>();
	}
	
	
}
