package com.cynolor.appkit

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that will not re-deliver a value when the system
 * returns the view to an active state, and emits each value only once.
 *
 * Multiple observers may be registered, but only one will ever be notified of a change.
 */
class SingleLiveEvent : MutableLiveData<Any>() {

    /**
     * Flag to indicate that a new value is pending delivery.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Registers an observer that is notified only of values that have not been delivered yet.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any>) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Forward the value only if it is still pending
        super.observe(owner) { t -> if (pending.compareAndSet(true, false)) { observer.onChanged(t) } }
    }

    /**
     * Pending is set before the superclass call, so the wrapping observer lets this value through.
     */
    override fun setValue(t: Any?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Posts the value, so it may be sent from any thread; it reaches observers on the main thread
     * through setValue.
     */
    fun dispatchValue(value: Any?) {
        super.postValue(value)
    }

    companion object {
        private val TAG = "SingleLiveEvent"
    }
}
