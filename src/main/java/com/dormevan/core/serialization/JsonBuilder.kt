/*
 * Builds AdditionalInfo values from name/value pairs. It offers @JvmStatic entry points for Java
 * callers and top-level shortcuts for Kotlin.
 */
package com.dormevan.core.serialization

/** One named value of an [AdditionalInfo]. */
typealias Field = Pair<String, Any?>

/** Makes [Field]s. */
object FieldFactory {
    @JvmStatic
    fun field(name: String, value: Any?): Field = name to value

    @JvmStatic
    fun stringField(name: String, value: String?): Field = name to value

    @JvmStatic
    fun intField(name: String, value: Int): Field = name to value
}

/** Builds an [AdditionalInfo] from fields or a map. */
object JsonBuilder {
    @JvmStatic
    fun build(vararg fields: Field): AdditionalInfo = AdditionalInfo(linkedMapOf(*fields))

    @JvmStatic
    fun build(values: Map<String, Any?>): AdditionalInfo = AdditionalInfo(values)
}

fun additionalInfoOf(vararg fields: Field): AdditionalInfo = JsonBuilder.build(*fields)

fun stringField(name: String, value: String?): Field = FieldFactory.stringField(name, value)
