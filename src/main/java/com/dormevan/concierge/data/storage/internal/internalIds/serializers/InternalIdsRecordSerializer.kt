/*
 * Serializes InternalIdsRecord protobuf messages for a DataStore: stored bytes are parsed back
 * into the message, and writes emit the message's own binary protobuf encoding.
 */
package com.dormevan.concierge.data.storage.internal.internalIds.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.dormevan.concierge.InternalIdsRecord
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object InternalIdsRecordSerializer : Serializer<InternalIdsRecord> {
    override val defaultValue: InternalIdsRecord = InternalIdsRecord.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): InternalIdsRecord {
        try {
            return InternalIdsRecord.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore passes a CorruptionException to its corruption handler, if one was
            // configured, instead of failing on the raw protobuf parse error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: InternalIdsRecord, output: OutputStream)
        = t.writeTo(output)
}
