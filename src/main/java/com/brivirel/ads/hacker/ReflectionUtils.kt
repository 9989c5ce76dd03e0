/*
 * Reads or writes a field by reflection and turns access on only for the call; a null instance
 * targets a static field.
 */
package com.brivirel.ads.hacker

object ReflectionUtils {

    @Suppress("UNCHECKED_CAST")
    fun <T> getFieldValue(sourceClass: Class<*>, name: String, instance: Any? = null): T {
        // getDeclaredField finds only fields declared on sourceClass itself, not inherited ones,
        // and throws NoSuchFieldException otherwise.
        val field = sourceClass.getDeclaredField(name)
        field.isAccessible = true
        val value = field.get(instance) as T
        field.isAccessible = false
        return value
    }

    fun setFieldValue(sourceClass: Class<*>, name: String, instance: Any? = null, value: Any) {
        val field = sourceClass.getDeclaredField(name)
        field.isAccessible = true
        field.set(instance, value)
        field.isAccessible = false
    }
}
