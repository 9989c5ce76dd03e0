package com.dormevan.serialization.json

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import okio.buffer
import okio.sink
import okio.source
import java.io.InputStream
import java.io.OutputStream

/**
 * A DataStore serializer writing one JSON value through [adapter]. A store with nothing saved yet
 * reads null; a file that is no valid JSON for the adapter is a [CorruptionException].
 */
class JsonSerializer<T>(private val adapter: JsonAdapter<T>) : Serializer<T> {
    @Suppress("UNCHECKED_CAST")
    override val defaultValue: T
        get() = null as T

    override suspend fun readFrom(input: InputStream): T =
        try {
            adapter.fromJson(input.source().buffer()) as T
        } catch (exception: JsonDataException) {
            throw CorruptionException("Cannot read stored JSON.", exception)
        } catch (exception: JsonEncodingException) {
            throw CorruptionException("Cannot read stored JSON.", exception)
        }

    override suspend fun writeTo(t: T, output: OutputStream) {
        val sink = output.sink().buffer()
        adapter.toJson(sink, t)
        sink.flush()
    }
}
