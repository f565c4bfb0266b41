/*
 * Terms text: title and three disclaimer lengths.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Terms {
    @SerializedName("titulo")
    public String title;

    /**
     * Gson reads each disclaimer from the disclamer spelling or the disclaimer one.
     */
    @SerializedName(value = "disclamer", alternate = {"disclaimer"})
    public String disclaimer;

    @SerializedName(value = "disclamer_minimal", alternate = {"disclaimer_minimal"})
    public String disclaimer_minimal;

    @SerializedName(value = "disclamer_full", alternate = {"disclaimer_full"})
    public String disclaimer_full;
}
