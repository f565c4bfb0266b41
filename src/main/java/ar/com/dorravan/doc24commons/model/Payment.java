/*
 * Gson model of a payment: an id, a one-letter type and a one-letter state, with the constants
 * naming those letters.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Payment {

    public static final int ID_PAYMENT_FREE = 9999999;

    public static final String PAYMENT_VOUCHER = "V";
    public static final String PAYMENT_INSURANCE = "F";
    public static final String PAYMENT_ELECTRONIC = "P";

    public static final String PAYMENT_STATE_APPROVED = "A";
    public static final String PAYMENT_STATE_WAITING = "W";
    public static final String PAYMENT_STATE_REJECTED = "R";

    public int id;
    /**
     * Like id, has no SerializedName, so Gson maps it from the key of the same name.
     */
    public String type;
    /**
     * Compare with the PAYMENT_STATE_* letters.
     */
    @SerializedName("estado_pago")
    public String paymentState;
}
