/*
 * Post-consultation poll data: a rate flag and questions, each with its options as strings.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoPollInfo extends State {

    @SerializedName("calificar")
    public int rate;

    /**
     * Null, not empty, when encuesta is missing.
     */
    @SerializedName("encuesta")
    public ArrayList<Poll> poll;

    public class Poll {
        @SerializedName("pregunta")
        public String question;

        @SerializedName("opciones")
        public ArrayList<String> options;
    }
}
