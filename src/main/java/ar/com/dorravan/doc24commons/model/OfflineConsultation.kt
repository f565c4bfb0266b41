/*
 * Gson maps a consultation reply into a numeric state plus four nullable strings: message,
 * consultation value, payment link and payment reference.
 */
package ar.com.dorravan.doc24commons.model

import com.google.gson.annotations.SerializedName

data class OfflineConsultation(
    @SerializedName("estado")
    val state: Int,
    @SerializedName("mensaje")
    val message: String?,
    @SerializedName("valor_consulta")
    val consultationValue: String?,
    @SerializedName("link_pago")
    val paymentLink: String?,
    @SerializedName("referencia_pago")
    val paymentReference: String?
)
