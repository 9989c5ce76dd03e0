/*
 * Holds one debug event in the form sent to the backend, with @Json mapping each property to its
 * snake_case key; generateAdapter makes Moshi serialize it through the generated
 * DebugEventForBackendJsonAdapter.
 */
package com.dormevan.spidersense.domain.network.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DebugEventForBackend(
    @Json(name = "id")
    val id: String,
    @Json(name = "severity")
    val severity: String,
    @Json(name = "categories")
    val categories: List<String>,
    @Json(name = "description")
    val description: String?,
    @Json(name = "error_code")
    val errorCode: String?,
    @Json(name = "info")
    val info: Map<String, Any>,
    @Json(name = "created_at")
    val createdAt: Double,
    @Json(name = "is_meta_event")
    val isMetaEvent: Boolean,
)
