/*
 * Gson model pairing a response's specialty list with its doctor list.
 */
package ar.com.dorravan.doc24commons.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the SerializedName keys, not the Kotlin property names.
 */
data class ProfessionalApointement(
    @SerializedName("especialidades")
    val professional: List<Specialty>,

    @SerializedName("profesionales")
    val doc: List<Doctor2>
)
