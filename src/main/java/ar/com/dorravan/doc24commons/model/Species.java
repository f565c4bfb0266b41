package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

/**
 * Specie is a class for hold the logic data model  of a Specie.
 */
public class Species {

    /**
     * Represents the id of the specie
     */
    @SerializedName("id_especie")
    public int speciesId;

    /**
     * Represents the name of the specie
     */
    @SerializedName("especie")
    public String species;
}
