package com.dormevan.android.ui.extensions.viewbinding

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Base class for a property delegate that provides a ViewBinding.
 */
public abstract class ViewBindingProperty<in R : Any, out T : ViewBinding> : ReadOnlyProperty<R, T> {

    /**
     * Declared inner so it can reach the enclosing property instance.
     */
    private inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            clearBinding(null)
        }
    }

    private companion object {
        /**
         * Bound to the main looper and held in the companion object, so every instance shares this
         * one handler.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Clears the binding held by [property]; the property must be present.
         */
        @JvmStatic
        @MainThread
        public fun clearBinding(property: ViewBindingProperty<*, *>?) {
            property!!
        }
    }
}
