/*
 * Fills the cache from files shipped in the APK. It is used alone or as the remote provider's
 * fallback.
 */
package com.dormevan.injet.assets

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/** Copies a web app's file from the APK's assets under [bundlePath] into the cache. */
class BundledAssetProvider(
    private val context: Context,
    private val bundlePath: String,
    private val cache: AssetCache,
) : AssetProvider() {

    override suspend fun fetch(path: String): File? = withContext(Dispatchers.IO) {
        val target = cache.fileFor(path)
        try {
            // The two parts are joined with exactly one slash: "web/" and "/app/index.html" open
            // "web/app/index.html". A missing asset throws IOException and gives null.
            context.assets.open(bundlePath.trimEnd('/') + "/" + path.trimStart('/')).use { input ->
                target.parentFile?.mkdirs()
                target.outputStream().use { input.copyTo(it) }
            }
            target
        } catch (e: IOException) {
            null
        }
    }
}
