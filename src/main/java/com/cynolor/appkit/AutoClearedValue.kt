/*
 * Provides a fragment property delegate whose stored value is released when the fragment's
 * lifecycle reaches ON_DESTROY. The extension function creates a delegate bound to the calling
 * fragment. A read after clearing logs an error through Timber.
 */
package com.cynolor.appkit

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(fragment: Fragment) :
    ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        // The observer is registered at construction, so the delegate must be created while the
        // fragment's lifecycle can be observed.
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                value = null
            }
        })
    }

    // Only logs when the value is already cleared; the (possibly null) value is still returned
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (value == null) {
            timber.log.Timber.e(IllegalStateException("should never call auto-cleared-value get when it might not be available"))
        }
        return value as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

/**
 * Meant for use with `by` on a fragment property, for example `var binding by
 * autoCleared<Binding>()`.
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
