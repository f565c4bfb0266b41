/*
 * Gson model of a shared video call: channel, brand and token, the call data, a recording flag,
 * title, disclaimer text and a payment flag. The nested VcData carries the patient, professional,
 * appointment, identity, contact, reason and payment details of the call.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for shared video call consultations
 */
public class SharedVc extends State {

    /**
     * channel, brand and vcToken have no SerializedName, so Gson matches them only by these exact
     * key names.
     */
    public int channel;
    public int brand;
    public String vcToken;

    /**
     * Gson fills this from either a vc-data or an info key, so both response forms load the same
     * field.
     */
    @SerializedName(value = "vc-data" , alternate = {"info"})
    public VcData vcData;

    @SerializedName("recording")
    public int recording;

    @SerializedName("titulo")
    public String title;

    /**
     * The JSON key is spelled disclamer, and only that spelling is read here.
     */
    @SerializedName("disclamer")
    public String disclaimer;

    /**
     * An int rather than a boolean, read as is from ask_payment.
     */
    @SerializedName("ask_payment")
    public int askPayment;

    /**
     * Inner class, so Gson creates it only as part of a SharedVc.
     */
    public class VcData {
        @SerializedName("id_persona")
        public int personId;
        @SerializedName("id_profesional")
        public int professionalId;
        @SerializedName("id_prestador")
        public int providerId;
        @SerializedName("nombre")
        public String firstName;
        @SerializedName("apellido")
        public String lastName;
        @SerializedName("especialidad")
        public String specialty;
        @SerializedName("tipo_vc")
        public String vcType;
        @SerializedName("id_turno")
        public int appointmentId;
        @SerializedName("id_especialidad")
        public int specialtyId;
        @SerializedName("id_shared_vc")
        public int sharedVcId;
        @SerializedName("id_consultorio")
        public int roomId;
        @SerializedName("tipo")
        public String type;
        @SerializedName("id_idioma")
        public int idLanguage;
        /**
         * Unlike the other ids, read as a String.
         */
        @SerializedName("id_pais")
        public String idCountry;
        @SerializedName("id_tipo_identificacion")
        public int idIdentificationType;
        /**
         * Kept as the raw date text from fecha_nacimiento; no parsing is done here.
         */
        @SerializedName("fecha_nacimiento")
        public String birthdate;
        @SerializedName("sexo")
        public String sexo;
        @SerializedName("telefono_paciente")
        public String patientPhone;
        @SerializedName("email_paciente")
        public String patientEmail;
        @SerializedName("detalle_consulta")
        public String causeDetail;
        @SerializedName("valor_identificacion")
        public String identificationValue;
        /**
         * causeId pairs with causeDetail: one the numeric reason id, the other its free text.
         */
        @SerializedName("id_motivo_consulta")
        public int causeId;
        /**
         * Three payment fields: a numeric type id, a description and a type text.
         */
        @SerializedName("id_tipo_pago")
        public int idPaymentType;
        @SerializedName("medio_pago")
        public String paymentDescription;
        @SerializedName("tipo_pago")
        public String paymentType;
        /**
         * Raw text of fecha_link.
         */
        @SerializedName("fecha_link")
        public String linkDate;
        @SerializedName("origen_invitacion")
        public String invitationOrigin;
    }
}
