/*
 * Describes a provider as returned by the server: the top-level id, name and state, plus an "info"
 * block read into Doc. Doc holds profile data, specialties, enrollments, and the rooms used for
 * scheduled and text consultations. The inner classes mirror the nested JSON objects.
 * getEnrollments flattens the enrollment list into one display string.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Doctor {

	@SerializedName("id_prestador")
	public int id;
	@SerializedName("denominacion")
	public String name;
	@SerializedName("info")
	public Doc doc;
	@SerializedName("estado")
	public int state;


	/**
	 * Builds "type number" pairs joined by spaces and trims the trailing space, e.g. enrollments
	 * (MN, 123) and (MP, 45) give "MN 123 MP 45". An empty list gives an empty string. The method
	 * reads doc.enrollments directly, so both doc and that list must be set before calling it.
	 */
	public String getEnrollments(){
		String result = "";
		for (Enrollment e : doc.enrollments) {
			result+=e.type+" "+e.number+" ";
		}
		return result.trim();
	}

	public class Doc {

		@SerializedName("id_usuario")
		public int userId;
		@SerializedName("id_profesional")
		public int profesionalId;
		@SerializedName("mini_cv")
		public String miniCv;
		@SerializedName("idioma")
		public String language;
		@SerializedName("titulo")
		public String degree;
		@SerializedName("id_prestador")
		public int lenderId;
		@SerializedName("logo")
		public String docPic;
		@SerializedName("especialidades")
		public ArrayList<Specialty> specialties;
		@SerializedName("matriculas")
		public ArrayList<Enrollment> enrollments;
		/**
		 * Both switches are ints from JSON; the text consultation switch comes from
		 * "texto_habilitada".
		 */
		@SerializedName("programada_habilitada")
		public int enableAppointment;
		@SerializedName("texto_habilitada")
		public int enableChat;
		@SerializedName("edad")
		public String age;
		@SerializedName("denominacion")
		public String name;
		/**
		 * The scheduled room and the text room share the AppointmentRoom shape, each with its own
		 * cost and age range.
		 */
		@SerializedName("consultorio_programado")
		public AppointmentRoom appointmentRoom;
		@SerializedName("consultorio_texto")
		public AppointmentRoom chatRoom;
		
	}
	public class Enrollment{
		@SerializedName("tipo_matricula")
		public String type;
		@SerializedName("numero_matricula")
		public String number;
	}
	public class AppointmentRoom{
		@SerializedName("id_consultorio")
		public int id;
		@SerializedName("valor_consulta_paciente")
		public int consultationCost;
		@SerializedName("acepta_financiador")
		public int acceptFinancier;
		@SerializedName("edad_inicio")
		public int initAge;
		@SerializedName("edad_fin")
		public int endAge;
		@SerializedName("privado")
		public int isPrivate;
		@SerializedName("modalidad_consultorio")
		public String mode;
		@SerializedName("codigo_doc24")
		public String doc24Code;
		@SerializedName("estado")
		public String state;
	}
	public class Financier{
		@SerializedName("denominacion")
		public String name;
	}
}
