package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server state telling whether the terms were accepted
 */
public class TermsAccepted extends State {

    @SerializedName("aceptado")
    public int accepted;
}
