package ar.com.dorravan.doc24commons.model.anura;

import ar.com.dorravan.doc24commons.model.State;

import com.google.gson.annotations.SerializedName;

/**
 * Respuesta al pedir un estudio externo (bio-parámetros): el link de la medición o el mensaje del estado.
 */
public class ExternalStudyResponse extends State {

    @SerializedName("link")
    public String link;

    public String getLink() {
        return link;
    }

    public String getStatusMessage() {
        return getMessage();
    }
}
