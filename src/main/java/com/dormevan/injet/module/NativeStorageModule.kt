package com.dormevan.injet.module

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Values a web app keeps on the device. */
abstract class NativeStorageModule : InjetModule {
    @JsonClass(generateAdapter = true)
    data class SetValueInput(
        @Json(name = "key") val key: String,
        @Json(name = "value") val value: Any,
    )

    override fun identifier(): String = "nativeStorage"
}
