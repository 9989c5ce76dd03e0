/*
 * Serializes SessionData protobuf messages for a DataStore by parsing and writing raw protobuf
 * bytes, and supplies the default instance as the store's value before anything is saved.
 */
package com.dormevan.pico.data.sessionManager.repository.storage.internal.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.dormevan.pico.SessionData
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object SessionStateSerializer : Serializer<SessionData> {
    override val defaultValue: SessionData = SessionData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): SessionData {
        try {
            return SessionData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse error lets DataStore treat the file as corrupt rather than crash.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: SessionData, output: OutputStream) {
        t.writeTo(output)
    }
}
