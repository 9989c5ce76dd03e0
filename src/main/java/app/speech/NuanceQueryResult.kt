/*
 * Carries a reply's final_response value and its transcriptions and confidences lists, which are
 * both nullable, with the JSON keys mapped for Gson.
 */
package app.speech

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NuanceQueryResult(
        @Expose @SerializedName("final_response") val finalResponse: Int,
        @Expose val transcriptions: List<String>?,
        @Expose val confidences: List<Int>?)
