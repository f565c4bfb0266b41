/*
 * Gson reads a professional's JSON record into this class, mapping Spanish keys onto Kotlin
 * properties.
 */
package ar.com.dorravan.doc24commons.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default: numbers 0, text empty or null, collections empty. Kotlin
 * therefore also emits a no-argument constructor. The properties are vars, so callers can change
 * them after parsing. The turnos object maps string keys to lists of Appointment.
 */
data class Doctor2(
    @SerializedName("id_profesional")
    var professionalId: Int = 0,
    @SerializedName("denominacion")
    var name: String = "",
    @SerializedName("id_consultorio")
    var id: Int = 0,
    @SerializedName("privado")
    var isPrivate: Int = 0,
    @SerializedName("edad_inicio")
    var initAge: Int = 0,
    @SerializedName("edad_fin")
    var endAge: Int = 0,
    @SerializedName("valor_consulta")
    var consultationCost: Int = 0,
    @SerializedName("logo")
    var docPic: String? = null,
    @SerializedName("path_logo")
    var pathLogo: String? = null,
    @SerializedName("especialidades")
    var specialties: List<Specialty> = emptyList(),
    @SerializedName("titulo")
    var degree: String? = null,
    @SerializedName("idioma")
    var language: String? = null,
    @SerializedName("edad")
    var age: String? = null,
    @SerializedName("turnos")
    var appointment: Map<String, List<Appointment>> = mapOf()
)
