/*
 * Reads and writes InternalIds protobuf messages as the binary format behind a DataStore, handling
 * unparseable data the same way as the record serializer.
 */
package com.dormevan.concierge.data.storage.internal.internalIds.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.dormevan.concierge.InternalIds
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object InternalIdsSerializer : Serializer<InternalIds> {
    /**
     * DataStore returns this empty default instance when no stored file exists yet.
     */
    override val defaultValue: InternalIds = InternalIds.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): InternalIds {
        try {
            return InternalIds.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: InternalIds, output: OutputStream) = t.writeTo(output)
}
