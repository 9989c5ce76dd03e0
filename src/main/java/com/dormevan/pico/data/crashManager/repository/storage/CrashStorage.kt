/*
 * Stores a single crash flag on disk and builds its storage. The DataStore implementation is
 * backed by a protobuf file named crash.pb in the app's private files directory.
 */
package com.dormevan.pico.data.crashManager.repository.storage

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import com.dormevan.pico.data.crashManager.repository.storage.internal.DataStoreCrashStorage
import com.dormevan.pico.data.crashManager.repository.storage.internal.serializer.CrashStateSerializer
import java.io.File

internal interface CrashStorage {

    suspend fun consumeCrashFlag(): Boolean
    suspend fun markCrashed()

    companion object {

        private fun crashFile(context: Context): File =
            File(context.filesDir, "crash.pb")

        // Each call opens a new DataStore over the same file. DataStore allows only one active
        // instance per file in a process, so this should be called once and the result shared.
        fun create(context: Context): CrashStorage =
            DataStoreCrashStorage(
                DataStoreFactory.create(
                    serializer = CrashStateSerializer,
                    produceFile = { crashFile(context) }
                )
            )
    }
}
