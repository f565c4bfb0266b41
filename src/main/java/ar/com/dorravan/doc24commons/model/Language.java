/*
 * Holds one language entry that Gson fills from JSON, and it can also be Java-serialized.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Language implements Serializable {

    /**
     * Gson maps JSON key id_idioma here, and a missing key leaves this at 0.
     */
    @SerializedName("id_idioma")
    public int langId;
    @SerializedName("idioma")
    public String language;
    @SerializedName("tag")
    public String tag;

}
