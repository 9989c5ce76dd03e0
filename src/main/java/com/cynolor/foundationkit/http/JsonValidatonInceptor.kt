/*
 * Gson type adapter factory that wraps each adapter it is asked for, so deserialized objects
 * implementing Validator are checked right after reading and any that fail come back as null.
 * Writing passes straight through to the wrapped adapter. Because create asks Gson for the next
 * adapter after this factory, registering it wraps whatever adapter Gson would otherwise have
 * chosen.
 */
package com.cynolor.foundationkit.http

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class JsonValidatonInceptor : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never ends up wrapping itself.
        val delegate = gson.getDelegateAdapter(this, type)!!
        return InterceptorAdapter(delegate)
    }

    class InterceptorAdapter<T>(delegate: TypeAdapter<T>) : TypeAdapter<T>() {

        private val delegate: TypeAdapter<T>

        init {
            try {
                this.delegate = delegate
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

        override fun read(`in`: JsonReader): T? {
            val value = delegate.read(`in`)
            // A Validator checks itself by passing itself to valid; any value that is not a
            // Validator is returned exactly as read.
            return if (value is Validator && !value.valid(value)) {
                null
            } else {
                value
            }
        }
    }
}
