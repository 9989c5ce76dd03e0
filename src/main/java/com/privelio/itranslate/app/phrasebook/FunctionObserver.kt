/*
 * Adapts a lambda into a LiveData Observer; equality and hash follow the wrapped function, so
 * wrappers around one lambda instance match.
 */
package com.privelio.itranslate.app.phrasebook

import androidx.lifecycle.Observer

internal class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int = function.hashCode()
}
