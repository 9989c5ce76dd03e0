/*
 * Wraps an optional callback as a function; invoking it without a callback does nothing.
 */
package com.cynolor.subscriptionkit.purchase

private class UserPurchasesCallback(private val callback: (() -> Unit)?): () -> Unit {
    override fun invoke() = callback?.invoke()?: Unit
}
