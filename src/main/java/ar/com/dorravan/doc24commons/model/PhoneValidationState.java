/*
 * State response adding the answer text and the number it concerns.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class PhoneValidationState  extends State {
    @SerializedName("respuesta")
    public String response;
    @SerializedName("numero")
    public String number;
}
