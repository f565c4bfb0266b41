/*
 * Models a specialty and its Doctor2 professionals, read by Gson from the Spanish JSON keys.
 */
package ar.com.dorravan.doc24commons.model

import com.google.gson.annotations.SerializedName

data class SpecialtyProfessional2(
    @SerializedName("id_especialidad")
    val id: Int,
    @SerializedName("especialidad")
    val name: String,
    @SerializedName("profesionales")
    val doc: List<Doctor2>,
    var isVisible: Boolean = false
)
