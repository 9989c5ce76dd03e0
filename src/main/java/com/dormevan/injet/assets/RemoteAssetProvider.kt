/*
 * Downloads a web app file over HTTP into the cache. A non-success status, an I/O error, an empty
 * body or a malformed address is logged as a warning, and the bundled copy is fetched instead.
 */
package com.dormevan.injet.assets

import com.dormevan.networking.await
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.log
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.logger.DebugEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads a web app's file from [getAssetUrl] into the cache, waiting at most [timeout] seconds;
 * when the download fails, the shipped copy of [bundled] is used.
 */
class RemoteAssetProvider(
    timeout: Int,
    private val getAssetUrl: (String) -> String,
    private val cache: AssetCache,
    httpClient: OkHttpClient,
    private val bundled: BundledAssetProvider,
    private val spiderSense: FlagSetter,
) : AssetProvider() {

    /**
     * newBuilder shares the given client's connection pool, but the call timeout applies only to
     * this copy. That timeout covers the whole request, including the body.
     */
    private val client = httpClient.newBuilder().callTimeout(timeout.toLong(), TimeUnit.SECONDS).build()

    override suspend fun fetch(path: String): File? {
        val url = getAssetUrl(path)
        try {
            client.newCall(Request.Builder().url(url).build()).await().use { response ->
                if (response.isSuccessful) {
                    // A missing body is turned into IOException so it takes the same fallback
                    // path.
                    val body = response.body ?: throw IOException("empty answer")
                    return withContext(Dispatchers.IO) {
                        val target = cache.fileFor(path)
                        target.parentFile?.mkdirs()
                        target.outputStream().use { body.byteStream().copyTo(it) }
                        target
                    }
                }
                spiderSense.log(listOf("injet", "assets"), DebugEvent.Severity.WARNING, "HTTP ${response.code} for $url", AdditionalInfo())
            }
        } catch (e: IOException) {
            spiderSense.log(listOf("injet", "assets"), DebugEvent.Severity.WARNING, "${e.message} for $url", AdditionalInfo())
        } catch (e: IllegalArgumentException) {
            // OkHttp's Request.Builder.url throws this for an address it can't parse.
            spiderSense.log(listOf("injet", "assets"), DebugEvent.Severity.WARNING, "bad address $url", AdditionalInfo())
        }
        // Every failure above ends here; only a successful download returns earlier.
        return bundled.fetch(path)
    }
}
