/*
 * Extends Consultation with a channel, a ps token, a user id and a parameters object whose modulos
 * holds one int per module: history, scheduled, camera switch, microsite, guard and text.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for shared consultations
 */
public class SharedConsultation extends Consultation {

    @SerializedName("canal")
    public int channel;

    /**
     * Read from parametros; it stays null when that key is missing, so check before reading
     * modules.
     */
    @SerializedName("parametros")
    public SharedConsultationData sharedConsultationData;

    @SerializedName("ps_token")
    public String psToken;

    @SerializedName("id_usuario")
    public int userId;

    /**
     * Data model for specific data of the consultation
     */
    public class SharedConsultationData {
        @SerializedName("modulos")
        public SharedConsultationModules modules;
    }

    /**
     * Each field is an int read straight from the modulos key named in its annotation.
     */
    public class SharedConsultationModules {
        @SerializedName("historial")
        public int history;
        @SerializedName("programada")
        public int scheduled;
        @SerializedName("camera_switch")
        public int cameraSwitch;
        @SerializedName("micrositio")
        public int microsite;
        @SerializedName("guardia")
        public int guard;
        @SerializedName("texto")
        public int text;
    }
}
