package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for shared consultations for chat mode
 */
public class SharedChat extends State {

	/**
	 * Cost of the consultation
	 */
	@SerializedName("valor-consulta")
	public String cost;
	@SerializedName("titulo")
	public String title;
	@SerializedName("subtitulo")
	public String subtitle;

	@SerializedName("chat-data")
	public ChatData chatData;

	/**
	 * Data model of chat specific data
	 */
	public class ChatData {
		@SerializedName("id_profesional")
		public int professionalId;
		@SerializedName("id_consultorio")
		public int roomId;
		@SerializedName("id_especialidad")
		public int specialtyId;
	}

	@SerializedName("persona-data")
	public PersonData personData;

	/**
	 * Data model for person datas
	 */
	public class PersonData {
		@SerializedName("id_persona")
		public int personId;
		@SerializedName("nombre")
		public String firstName;
		@SerializedName("apellido")
		public String lastName;
	}

	@SerializedName("prestador-data")
	public MedicareData medicareData;

	/**
	 * Data model for medicare datas
	 */
	public class MedicareData {
		@SerializedName("id_prestador")
		public int medicareId;
		@SerializedName("denominacion")
		public String name;
		@SerializedName("logo")
		public String logo;
		@SerializedName("path_logo")
		public String pathLogo;
		@SerializedName("especialidad")
		public String specialty;
		@SerializedName("id_especialidad")
		public int specialtyId;
	}
}
