/*
 * Cost response: the State data plus the "valor_consulta" amount as a double.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Cost extends State{

    @SerializedName("valor_consulta")
    public double value;

}
