/*
 * Callback contract for reporting an error message together with its exception.
 */
package com.cynolor.foundationkit.errortracking

interface ErrorEventListener {
    fun onError(message: String, exception: Exception)
}
