package com.dormevan.android.core.extensions

import androidx.datastore.core.DataStore
import com.google.protobuf.GeneratedMessageLite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

// Returns a copy of this message with the given changes applied to its builder.
fun <M : GeneratedMessageLite<M, B>, B : GeneratedMessageLite.Builder<M, B>> M.modify(action: B.() -> Unit): M {
    val builder = toBuilder()
    builder.action()
    return builder.build()
}

// Emits the given value instead of failing when reading the store throws.
fun <T> DataStore<T>.flowFromStore(default: T): Flow<T> {
    return data.catch {
        emit(default)
    }
}

/**
 * Suspends until the store's first value, or returns default if reading the store throws.
 */
suspend fun <T> readFirstFromStore(store: DataStore<T>, default: T): T {
    return store.flowFromStore(default).first()
}

/**
 * Runs action on a builder copy of the current message inside updateData, so the read, change and
 * write happen as one atomic step.
 */
suspend fun <M : GeneratedMessageLite<M, B>, B : GeneratedMessageLite.Builder<M, B>> DataStore<M>.update(action: B.() -> Unit) {
    updateData { it.modify(action) }
}
