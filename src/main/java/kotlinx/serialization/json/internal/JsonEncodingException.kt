/*
 * Error raised when JSON encoding fails; it is a JsonException, and so a SerializationException.
 */
package kotlinx.serialization.json.internal

internal class JsonEncodingException(message: String) : JsonException(message)
