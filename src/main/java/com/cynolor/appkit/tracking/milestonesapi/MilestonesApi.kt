/*
 * Serializable models for a milestones request: the body wraps one Data object of app and device
 * details, which carries a list of Milestone entries, each with a timestamp, name and JSON
 * payload.
 */
package com.cynolor.appkit.tracking.milestonesapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

object MilestonesApi {

    /**
     * Several properties are serialized under different JSON keys, such as bundleId as
     * "bundle_identifier" and deviceName as "device".
     */
    @Serializable
    class Data(
        @SerialName("localization")
        val localization: String,
        @SerialName("installed_at")
        val installedAt: String,
        @SerialName("bundle_identifier")
        val bundleId: String,
        @SerialName("app_version")
        val appVersion: String,
        @SerialName("app_build")
        val appBuild: String,
        @SerialName("device")
        val deviceName: String,
        @SerialName("os")
        val osVersion: String,
        @SerialName("locale")
        val locale: String,
        @SerialName("milestones")
        val milestones: List<Milestone>
    )

    @Serializable
    class MilestonesRequestBody(
        @SerialName("data")
        val data: Data
    )

    /**
     * Because payload defaults to an empty JsonObject, it may be omitted when constructing a
     * Milestone or decoding JSON without that key.
     */
    @Serializable
    class Milestone(
        @SerialName("reached_at")
        val reachedAt: String,
        @SerialName("name")
        val name: String,
        @SerialName("payload")
        val payload: JsonObject = JsonObject(mapOf())
    )
}
