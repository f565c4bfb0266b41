/*
 * Holds one virtual consultation as exchanged as JSON through Gson. Each @SerializedName gives the
 * JSON key, and where an alternate is listed Gson also accepts that key when reading but writes
 * only the value name. Fields without an annotation use their Java name as the key. Besides the
 * data from the server, it keeps client-side settings such as audio-only mode and the video
 * capture resolution. It also keeps a private list of cause questions that setQuestion adds to,
 * getQuestions reads and clearQuestions resets.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;
import com.opentok.android.Publisher;

import java.util.ArrayList;
import java.util.HashMap;

public class Consultation  extends State {

    /**
     * Codes for the type field; the doc comment on type points only at the spontaneous and
     * scheduled codes, but the offline and text codes sit alongside them.
     */
    public static final String CONSULTATION_SPONTANEUS="E";
    public static final String CONSULTATION_SCHEDULE="P";
    public static final String CONSULTATION_OFFLINE="O";
    public static final String CONSULTATION_TEXT="T";
    @SerializedName("id_consulta_virtual")
    public int id;
    @SerializedName("fecha_acceso_sala_espera")
    public String date;
    /**
     * @see Consultation#CONSULTATION_SPONTANEUS
     * @see Consultation#CONSULTATION_SCHEDULE
     */
    public String type;
    public int waitingTime;
    @SerializedName("demora")
    public String estimatedWaitingTime;
    @SerializedName("link_foto")
    public String pacientPicture;

    @SerializedName("nombre")
    public String pacientName;
    @SerializedName("apellido")
    public String pacientLastName;
    @SerializedName("id_persona")
    public int pacientId;
    @SerializedName("edad")
    public int pacientAge;
    @SerializedName("id_atencion")
    public int atentionId;

    @SerializedName("id_consultorio")
    public int clinicId;
    @SerializedName(alternate = "consultorio",value = "denominacion")
    public String clinicName;

    @SerializedName("id_prestador")
    public int healthId=0;
    public String professionalPicture;

    public HashMap<String,Object> assistCardInfo;

    @SerializedName("motivo")
    public String reason;
    @SerializedName("id_especialidad")
    public int specialtyId;
    @SerializedName("especialidad")
    public String specialtyName;
    public String causeName;
    public String causeComment;
    public int causeId;
    @SerializedName("valor_consulta")
    public double consultationCost=-1;
    @SerializedName("id_tipo_pago")
    public int paymentTypeId;
    @SerializedName("tipo_pago")
    public String paymentType;
    @SerializedName("forma_pago")
    public String paymentName;
    public String idCountry;

    @SerializedName("vaucher")
    public String voucher;
    @SerializedName("id_mercadopago")
    public String electronicId;
    @SerializedName(alternate = "referencia_mercado_pago",value = "referencia_mercadopago")
    public String electronicReference;
    @SerializedName(alternate = "link_mercado_pago",value = "link_mercadopago")
    public String electronicLink;
    @SerializedName("estado_pago")
    public String paymentState;

    @SerializedName("retries")
    public int retries;
    @SerializedName("invitacion")
    public int isFromInvitation;
    @SerializedName("ask_contact_confirmation")
    public int askContactConfirmation;
    @SerializedName("padron")
    public int affiliate;
    @SerializedName("tipo_medio_pago")
    public String paymentMethodType;

    public int callTime;
    @SerializedName(alternate = "tag_idioma_consulta",value = "idioma_consulta")
    public String consultationLanguageTag;


    @SerializedName("traductor_requerido")
    public int translatorRequired;
    //Microsite Values
    public PersonInfo personInfo;
    @SerializedName("telefono_paciente")
    public Phone patientPhoneNumber;

    /**
     * Defaults to false and has no annotation, so it is read and written under its own name.
     */
    public boolean isAudioOnly=false;
    @SerializedName("embarazada")
    public Integer pregnant;
    public boolean appointmentsAvailable;

    /**
     * OpenTok publisher capture resolution, MEDIUM unless changed.
     */
    public Publisher.CameraCaptureResolution videoResoultion= Publisher.CameraCaptureResolution.MEDIUM;
    @SerializedName("email_paciente")
    public String patientEmail;

    /**
     * Starts empty; the getter hands out this same list, so anything a caller adds to it changes
     * the consultation.
     */
    private ArrayList<CauseQuestion> questions = new ArrayList<>();

    public ArrayList<CauseQuestion> getQuestions(){
        return questions;
    }

    /**
     * Appends one question and returns this so calls can chain, e.g.
     * c.setQuestion(a).setQuestion(b) leaves [a, b] in that order.
     */
    public Consultation setQuestion(CauseQuestion question){
        questions.add(question);
        return this;
    }

    /**
     * Swaps in a fresh list instead of clearing the old one, so a list obtained earlier from
     * getQuestions keeps its old contents.
     */
    public void clearQuestions(){
        questions = new ArrayList<>();
    }
}
