/*
 * Gson-serializable consent state with three values, written to JSON as snake_case strings.
 */
package com.brivirel.android.analytics

import com.google.gson.annotations.SerializedName

enum class DataCollectionConsent {
    @SerializedName("not_determined")
    NOT_DETERMINED,

    @SerializedName("authorized")
    AUTHORIZED,

    @SerializedName("denied")
    DENIED
}
