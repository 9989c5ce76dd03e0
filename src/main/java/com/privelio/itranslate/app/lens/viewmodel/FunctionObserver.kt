package com.privelio.itranslate.app.lens.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards changes to [function]; two such observers are equal when they wrap the same function.
 */
private class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Any observer that also exposes a function delegate counts as equal when that delegate is the
     * same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the same function that equals compares, so equal observers always hash alike.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
