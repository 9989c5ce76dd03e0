// Stands in for the Moloco SDK's device-info service interface and its result (com.moloco.sdk,
// not served).
package com.moloco.sdk.internal.services

internal interface DeviceInfoService {
    suspend operator fun invoke(): DeviceInfo
}

internal data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val hardware: String,
    val isTablet: Boolean,
    val platform: String,
    val osVersion: String,
    val osApi: Int,
    val locale: String,
    val carrier: String,
    val density: Float,
)
