package com.dormevan.serialization.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** An adapter that looks up the adapter it hands on to only when first used. */
class LazyJsonAdapter<T>(private val delegate: Lazy<JsonAdapter<T>>) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T? = delegate.value.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: T?) = delegate.value.toJson(writer, value)
}
