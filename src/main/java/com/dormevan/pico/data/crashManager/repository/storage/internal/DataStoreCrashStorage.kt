/*
 * Records a crash as a boolean in a DataStore of CrashState. markCrashed sets didCrash to true,
 * and consumeCrashFlag reads it and resets it to false, so each recorded crash is reported once.
 */
package com.dormevan.pico.data.crashManager.repository.storage.internal

import androidx.datastore.core.DataStore
import com.dormevan.android.core.extensions.readFirstFromStore
import com.dormevan.android.core.extensions.updateStore
import com.dormevan.pico.CrashState
import com.dormevan.pico.data.crashManager.repository.storage.CrashStorage

internal class DataStoreCrashStorage(
    private val dataStore: DataStore<CrashState>
) : CrashStorage {

    // Returns whether a crash was recorded and clears the flag if so.
    override suspend fun consumeCrashFlag(): Boolean {
        val didCrash = dataStore.readFirstFromStore(CrashState.getDefaultInstance()).didCrash
        if (didCrash) {
            // Writing only when the flag is set skips a disk write on the usual no-crash path.
            dataStore.updateStore { it.setDidCrash(false) }
        }
        return didCrash
    }

    override suspend fun markCrashed() {
        dataStore.updateStore { it.setDidCrash(true) }
    }
}
