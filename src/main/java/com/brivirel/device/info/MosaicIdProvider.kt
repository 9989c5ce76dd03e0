/*
 * Supplies a persistent device identifier. The first call stores ANDROID_ID in private shared
 * preferences, or a random UUID when ANDROID_ID is unavailable or invalid, and later calls return
 * the stored value. The preferences are opened lazily through SharedPreferencesProvider, and
 * provide is synchronized so concurrent first calls cannot store different ids.
 */
package com.brivirel.device.info

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.brivirel.android.AppContext
import timber.log.Timber
import java.util.UUID

object MosaicIdProvider {

    private val preferencesLazy = lazy(SharedPreferencesProvider)

    private val preferences: SharedPreferences by preferencesLazy

    /**
     * A null id fails the check because the safe call yields null, which is not equal to true.
     */
    private fun isValidId(id: String?): Boolean {
        // Filters out empty and all-zeroes values
        return id?.any { it != '0' } == true
    }

    @Synchronized
    fun provide(): String {
        var mosaicId = preferences.getString(PREF_MOSAIC_ID, null)

        if (!isValidId(mosaicId)) {
            mosaicId = null

            Timber.i("Mosaic id initialization")
            try {
                val androidId = Settings.Secure.getString(
                    AppContext.app.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                if (isValidId(androidId)) {
                    mosaicId = androidId
                }
            } catch (e: Exception) {
                Timber.e(e, "Error during android id retrieving")
            }

            if (mosaicId == null) {
                Timber.i("Android id is null or invalid - generating random id")
                mosaicId = UUID.randomUUID().toString()
            }

            preferences
                .edit()
                .putString(PREF_MOSAIC_ID, mosaicId)
                .apply()
            Timber.i("Mosaic id initialized: $mosaicId")
        }

        // Non-null here, because either the stored id passed validation or one of the two branches
        // above assigned a value.
        return mosaicId!!
    }

    private const val PREF_MOSAIC_ID = "mosaic_id"
}

private object SharedPreferencesProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppContext.app.getSharedPreferences("mosaic_id_storage", Context.MODE_PRIVATE)
    }
}
