/*
 * Poll answers sent back for one attention: its id plus question–answer pairs under encuesta.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoPollInfoQuery {

    @SerializedName("id_atencion")
    public int idAttention;

    @SerializedName("encuesta")
    public ArrayList<PollResponse> poll;

    public class PollResponse {

        @SerializedName("pregunta")
        public String question;

        @SerializedName("respuesta")
        public String answer;

        /**
         * Needed so Gson has a no-argument constructor to use when reading answers back.
         */
        public PollResponse() { }

        /**
         * PollResponse is an inner class, so creating one needs an enclosing query, e.g. query.new
         * PollResponse(q, a).
         */
        public PollResponse(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }
    }

}
