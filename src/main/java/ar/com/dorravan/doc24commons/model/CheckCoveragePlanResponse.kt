/*
 * Gson maps the JSON keys estado and error_key onto a numeric status and an error key.
 */
package ar.com.dorravan.doc24commons.model

import com.google.gson.annotations.SerializedName

data class CheckCoveragePlanResponse(
    @SerializedName("estado")
    val status: Int,
    @SerializedName("error_key")
    val errorKey: String
)
