/*
 * Maps the response that opens a consultation from a link, on top of the State data. LinkInfo is
 * the link record, with the patient's identity, contact, location and language data.
 * LinkParameters wraps a modules block of int switches for camera switching, history, guard,
 * microsite and text. The response also carries the payment type, specialty, assistCard travel
 * data, a ps_token, and language and translator availability. Some keys, such as
 * "idiomas-disponibles", contain hyphens and are not valid Java names, so only the explicit
 * annotations can map them.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LinkConsultationDataAC extends State {
    @SerializedName("link")
    public LinkInfo linkInfo;
    public class LinkInfo{
        @SerializedName("fecha_link")
        public String linkDate;
        @SerializedName("token_link")
        public String tokenLink;
        @SerializedName("id_usuario")
        public int userId;
        @SerializedName("id_pais")
        public String countryId;
        @SerializedName("idioma_tag")
        public String languageTag;

        @SerializedName("fecha_lectura_paciente")
        public String fechaLecturaPaciente;

        /**
         * Reading accepts either "valor_identificacion" or "numero_documento"; writing uses
         * "valor_identificacion".
         */
        @SerializedName(alternate = "numero_documento", value = "valor_identificacion")
        public String identificationValue;
        @SerializedName("email_paciente")
        public String patientEmail;

        @SerializedName("id_persona")
        public int personId;

        /**
         * The _parent keys hold a country and identification kept apart from the patient's own
         * values above.
         */
        @SerializedName("id_pais_parent")
        public String parentCountryId;
        @SerializedName("valor_identificacion_parent")
        public String parentIdentificationValue;

        @SerializedName("caseid_alfa")
        public String caseIdAlfa;
        @SerializedName("idioma")
        public String language;
        @SerializedName("pais")
        public String country;
        @SerializedName("nombre_paciente")
        public String patientFirstName;
        @SerializedName("apellido_paciente")
        public String patientLastName;
        @SerializedName("id_idioma")
        public int languageId;
        @SerializedName("tipo_identificacion")
        public String identificationType;
        @SerializedName("id_tipo_identificacion")
        public int identificationTypeId;
        @SerializedName("sexo_paciente")
        public String patientSex;
        @SerializedName("fecha_nacimiento_paciente")
        public String patientBirthday;
        @SerializedName("telefono1_paciente")
        public String patientPhone1;
        @SerializedName("telefono2_paciente")
        public String patientPhone2;
        @SerializedName("hospedaje_paciente")
        public String patientLocationSite;
        @SerializedName("habitacion_paciente")
        public String patientLocationRoom;
        @SerializedName("id_pais_ubicacion_paciente")
        public String patientLocationCountryId;
        @SerializedName("id_motivo_consulta_paciente")
        public int patientCauseId;

        @SerializedName("id_link")
        public int idLink;
        /**
         * Coordinates arrive as strings and are not parsed here; AssistCardInfo keeps its own pair
         * the same way.
         */
        @SerializedName("latitud")
        public String latitude;
        @SerializedName("longitud")
        public String longitude;
        
    }
    @SerializedName("parametros")
    public LinkParameters linkParameters;

    public class LinkParameters{
        @SerializedName("modulos")
        public LinkParametersModules modules;
    }

    /**
     * Each module is an int switch taken as received; nothing here turns it into a boolean.
     */
    public class LinkParametersModules{
        @SerializedName("camera_switch")
        public int cameraSwitch;
        @SerializedName("historial")
        public int history;
        @SerializedName("guardia")
        public int guard;
        @SerializedName("micrositio")
        public int microsite;
        @SerializedName("texto")
        public int text;
    }
    @SerializedName("id_tipo_pago")
    public int paymentTypeId;
    @SerializedName("tipo_pago")
    public String paymentType;

    @SerializedName("id_especialidad")
    public int idSpecialty;

    public class AssistCardInfo{

        @SerializedName("latitud")
        public String latitude;
        @SerializedName("longitud")
        public String longitude;
        @SerializedName("pais")
        public String country;
        @SerializedName("provincia")
        public String state;
        @SerializedName("ciudad")
        public String city;
        @SerializedName("direccion")
        public String address;
        @SerializedName("direccion_notas")
        public String addressNotes;
        @SerializedName("fecha_inicio_viaje")
        public String startDate;
        @SerializedName("fecha_fin_viaje")
        public String endDate;
        @SerializedName("telefono_contacto")
        public String contactPhone;
        /**
         * Boxed like Consultation.pregnant, so an absent key leaves null.
         */
        @SerializedName("embarazada")
        public Integer pregnant;
    }

    @SerializedName("assistCard")
    public AssistCardInfo assistCardInfo;
    @SerializedName("ps_token")
    public String psToken;

    /**
     * No initializer, so this list is null when the key is absent; the translator language list
     * behaves the same way.
     */
    @SerializedName("idiomas-disponibles")
    public ArrayList<Language> languagesAvailable;

    /**
     * A primitive boolean is false when the key is missing, so an absent key reads as not
     * available; the same applies to professionalAvailable.
     */
    @SerializedName("traductor-disponible")
    public boolean translatorAvailable;

    @SerializedName("idiomas-disponibles-traductor")
    public ArrayList<Language> languagesAvailableTranslator;

    @SerializedName("profesional-disponible")
    public boolean professionalAvailable;

}
