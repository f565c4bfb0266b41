/*
 * Gson model for a response that carries specialty and doctor lists, plus a numeric status and an
 * error key. Every field is nullable, so any of them may be missing from the JSON.
 */
package ar.com.dorravan.doc24commons.model

import com.google.gson.annotations.SerializedName

data class SpecialtyProfessional(
    @SerializedName("especialidades")
    val specialty: List<Specialty>?,

    @SerializedName("profesionales")
    val doc: List<Doctor2>?,
    @SerializedName("estado")
    val status: Int?,
    @SerializedName("error_key")
    val errorKey: String?,
)
