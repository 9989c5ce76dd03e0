// Stands in for two flow helpers of the Moloco SDK's ad renderer (com.moloco.sdk, an ad network SDK
// that isn't served), which its view-visibility tracker builds on.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/** Emits whether [view] is attached to its window now and on every later attach or detach. */
internal suspend fun FlowCollector<Boolean>.collectLatestIsAttachedWindow(view: View) {
    emitAll(callbackFlow {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { trySend(true) }
            override fun onViewDetachedFromWindow(v: View) { trySend(false) }
        }
        view.addOnAttachStateChangeListener(listener)
        trySend(view.isAttachedToWindow)
        awaitClose { view.removeOnAttachStateChangeListener(listener) }
    })
}

/** Keeps the latest value only, drops repeats, and runs the upstream on the main thread. */
internal fun <T> Flow<T>.conflateDistinctMain(): Flow<T> =
    conflate().distinctUntilChanged().flowOn(Dispatchers.Main)
