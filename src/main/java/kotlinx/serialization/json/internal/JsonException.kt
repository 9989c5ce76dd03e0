/*
 * Common internal base of the JSON decoding and encoding errors, extending SerializationException.
 */
package kotlinx.serialization.json.internal

import kotlinx.serialization.SerializationException

internal open class JsonException(message: String) : SerializationException(message)
