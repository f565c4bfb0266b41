package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pet is a class for hold the logic data model  of a Pet.
 */
public class Pet extends User {

    /**
     * Represents the id of the Pet
     */
	@SerializedName("id_mascota")
    public int idMascota;

    /**
     * Represents the id of the specie related
     */
	@SerializedName("id_especie")
    public int idEspecie;

    /**
     * Represents the name of the specie related
     */
    @SerializedName("especie")
    public String especie;

    /**
     * Represents the breed of the Pet
     */
    @SerializedName("raza")
    public String raza;

    /**
     * Other information of the Pet
     */
    @SerializedName("otros_datos")
    public String otrosDatos;
}
