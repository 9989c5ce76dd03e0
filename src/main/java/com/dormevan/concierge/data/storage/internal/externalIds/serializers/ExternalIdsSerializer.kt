/*
 * Converts PersistentIds protobuf messages to and from the byte streams a DataStore reads and
 * writes, and turns malformed input into DataStore's corruption error.
 */
package com.dormevan.concierge.data.storage.internal.externalIds.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.dormevan.concierge.PersistentIds
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

internal object ExternalIdsSerializer : Serializer<PersistentIds> {

    /**
     * DataStore hands out this empty message when no file exists yet.
     */
    override val defaultValue: PersistentIds = PersistentIds.getDefaultInstance()

    override suspend fun writeTo(t: PersistentIds, output: OutputStream) = t.writeTo(output)

    override suspend fun readFrom(input: InputStream): PersistentIds = try {
        PersistentIds.parseFrom(input)
    } catch (ex: InvalidProtocolBufferException) {
        // CorruptionException lets DataStore apply a corruption handler if one is set; otherwise
        // the read fails.
        throw CorruptionException("Cannot read proto.", ex)
    }
}
