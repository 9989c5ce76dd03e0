package com.dormevan.core.serialization

/**
 * Key/value information attached to an event, kept in insertion order. Values are strings,
 * numbers, booleans, lists and nested [AdditionalInfo]s; [toMap] turns nested ones into maps.
 */
class AdditionalInfo(values: Map<String, Any?> = emptyMap()) {
    private val values = LinkedHashMap<String, Any?>(values)

    fun putString(key: String, value: String?) = apply { values[key] = value }

    fun putBoolean(key: String, value: Boolean) = apply { values[key] = value }

    fun putInt(key: String, value: Int) = apply { values[key] = value }

    fun putLong(key: String, value: Long) = apply { values[key] = value }

    fun putFloat(key: String, value: Float) = apply { values[key] = value }

    fun putDouble(key: String, value: Double) = apply { values[key] = value }

    fun putObject(key: String, value: AdditionalInfo) = apply { values[key] = value }

    fun putValue(key: String, value: Any?) = apply { values[key] = value }

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }

    val keys: Set<String> get() = values.keys

    fun isEmpty(): Boolean = values.isEmpty()

    /** A new info with this one's entries, then [other]'s; on a shared key [other] wins. */
    fun merge(other: AdditionalInfo): AdditionalInfo =
        AdditionalInfo(values).also { it.values.putAll(other.values) }

    /** Plain maps and lists, nulls left out, ready for JSON. */
    fun toMap(): Map<String, Any> =
        values.entries
            .filter { it.value != null }
            .associate { it.key to plain(it.value!!) }

    override fun equals(other: Any?): Boolean = other is AdditionalInfo && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "AdditionalInfo($values)"

    private companion object {
        fun plain(value: Any): Any = when (value) {
            is AdditionalInfo -> value.toMap()
            is Collection<*> -> value.filterNotNull().map { plain(it) }
            else -> value
        }
    }
}

fun AdditionalInfo.putCollection(key: String, value: Collection<Any?>) = putValue(key, value.toList())
