package com.cynolor.subscriptionkit.user

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An enum whose values the server sends as a number.
 */
interface CodedEnum {
    val code: Int
}

/**
 * The serial name of each value: its code.
 */
fun <T : CodedEnum> Array<T>.toSerialNames(): Array<String> = map { it.code.toString() }.toTypedArray()

/**
 * Writes and reads each value under the serial name at the same index in `names`.
 */
open class NamedEnumSerializer<T : Enum<T>>(
    name: String,
    private val values: Array<T>,
    private val names: Array<String>,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(names[values.indexOf(value)])
    }

    override fun deserialize(decoder: Decoder): T {
        val serialName = decoder.decodeString()
        val index = names.indexOf(serialName)
        if (index < 0) throw SerializationException("Unknown ${descriptor.serialName} value: $serialName")
        return values[index]
    }
}
