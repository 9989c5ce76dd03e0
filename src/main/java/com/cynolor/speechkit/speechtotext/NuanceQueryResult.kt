/*
 * Gson model of a speech query result with a final-response flag, transcriptions and confidences.
 * Private setters leave filling to Gson, and equals and hashCode compare all three fields by
 * value.
 */
package com.cynolor.speechkit.speechtotext

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NuanceQueryResult {

    /**
     * JSON key final_response fills this; it stays 0 when the key is absent.
     */
    @SerializedName("final_response")
    @Expose
    var finalResponse: Int = 0
        private set

    @Expose
    var transcriptions: List<String>? = null
        private set

    @Expose
    var confidences: List<Int> = listOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NuanceQueryResult) return false

        if (finalResponse != other.finalResponse) return false
        if (transcriptions != other.transcriptions) return false
        if (confidences != other.confidences) return false

        return true
    }

    override fun hashCode(): Int {
        var result = finalResponse
        // A null transcriptions list contributes 0, so the hash stays consistent with equals
        // treating two nulls as equal.
        result = 31 * result + (transcriptions?.hashCode() ?: 0)
        result = 31 * result + confidences.hashCode()
        return result
    }

    override fun toString(): String {
        return "NuanceQueryResult(finalResponse=$finalResponse, transcriptions=$transcriptions, confidences=$confidences)"
    }


}
