/*
 * Language option with its numeric id, display name and tag, read from "id_idioma", "idioma" and
 * "tag".
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Language {

    @SerializedName("id_idioma")
    public int langId;
    @SerializedName("idioma")
    public String language;
    @SerializedName("tag")
    public String tag;

}
