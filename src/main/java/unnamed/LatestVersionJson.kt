package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The latest build the update check reports: where to get it and its signature.
 */
@JsonClass(generateAdapter = true)
data class LatestVersionJson(
    @Json(name = "build_native") val buildNative: String,
    @Json(name = "build_url") val buildUrl: String,
    val signature: String
)
