/*
 * Error raised when JSON decoding fails; it is a JsonException, and so a SerializationException.
 */
package kotlinx.serialization.json.internal

internal class JsonDecodingException(message: String) : JsonException(message)
