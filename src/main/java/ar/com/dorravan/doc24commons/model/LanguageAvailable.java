/*
 * Holds a Gson-mapped JSON reply telling whether a professional and a translator are available,
 * which languages each offers, and a numeric state code.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LanguageAvailable {
    @SerializedName("profesional-disponible")
    public boolean professionalAvailable;

    /**
     * Gson leaves this list null when its key is missing from the JSON.
     */
    @SerializedName("idiomas-disponibles")
    public ArrayList<Language> languagesAvailable;

    @SerializedName("traductor-disponible")
    public boolean translatorAvailable;

    @SerializedName("idiomas-disponibles-traductor")
    public ArrayList<Language> languagesAvailableTranslator;

    @SerializedName("estado")
    public int state;
}
