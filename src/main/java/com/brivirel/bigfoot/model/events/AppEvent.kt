package com.brivirel.bigfoot.model.events

import android.os.Bundle

/**
 * A simple value object that wraps an event to be analyzed.
 *
 * All the data is going to be wrapped into Bundle for processing.
 */
abstract class AppEvent @JvmOverloads constructor(
    val name: String,
    private val mUniqueParam: String? = null
) {

    @JvmField
    val data: Bundle = Bundle()

    /**
     * Copies all data of [event] into this event.
     */
    fun attach(event: AppEvent): AppEvent {
        // Values are read back with getString, so string data is expected; keys already present
        // here are overwritten by the source event's values.
        if (event.hasData()) {
            val eventData = event.data
            for (key in eventData.keySet()) {
                data.putString(key, eventData.getString(key))
            }
        }
        return this
    }

    fun attach(key: String, value: String): AppEvent {
        data.putString(key, value)
        return this
    }

    /**
     * With a unique param, its current value is appended after a space. For example, "open" with
     * that key holding "x" gives "open x". A missing key gives "open null".
     */
    open fun getUniqueName(): String {
        return if (mUniqueParam == null) {
            name
        } else name + " " + data.getString(mUniqueParam)
    }

    fun hasData(): Boolean {
        return data.size() > 0
    }

    /**
     * A null value leaves the key absent instead of storing null.
     */
    protected fun putNullableString(key: String?, value: String?) {
        if (value != null) {
            data.putString(key, value)
        }
    }

    override fun toString(): String {
        return "AppEvent{" +
                "name='" + name + '\'' +
                ", data=" + data +
                '}'
    }

    companion object {
        @JvmField
        protected val DEFAULT = "Default"
        @JvmField
        protected val OTHER = "Other"
    }
}
