/*
 * Contract for a check that accepts or rejects any value, null included.
 */
package com.cynolor.foundationkit.http

interface PostValidation {
    fun valid(value: Any?): Boolean
}
