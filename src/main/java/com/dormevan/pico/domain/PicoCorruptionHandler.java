/*
 * Acts as a DataStore corruption handler by casting the received exception to CorruptionException
 * and returning PicoDataStore.recoverFromCorruption's result.
 */
package com.dormevan.pico.domain;

import androidx.datastore.core.CorruptionException;

import kotlin.jvm.functions.Function1;

public final class PicoCorruptionHandler implements Function1 {
    @Override
    public final Object invoke(final Object exception) {
        // Any argument that is not a CorruptionException fails this cast with ClassCastException.
        return PicoDataStore.recoverFromCorruption((CorruptionException) exception);
    }
}
