/*
 * Converts CrashState protobuf messages to and from the bytes of the DataStore file. When the file
 * does not exist yet, DataStore uses the empty default message.
 */
package com.dormevan.pico.data.crashManager.repository.storage.internal.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.dormevan.pico.CrashState
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

internal object CrashStateSerializer : Serializer<CrashState> {
    override val defaultValue: CrashState = CrashState.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): CrashState {
        try {
            return CrashState.parseFrom(input)
        } catch (invalidProtocolBufferException: InvalidProtocolBufferException) {
            // Wrapping the parse failure as CorruptionException makes DataStore treat the file as
            // corrupt. A configured corruption handler can then replace it, instead of a raw
            // protobuf error escaping.
            throw CorruptionException("Cannot read proto.", invalidProtocolBufferException)
        }
    }

    override suspend fun writeTo(t: CrashState, output: OutputStream) {
        t.writeTo(output)
    }
}
