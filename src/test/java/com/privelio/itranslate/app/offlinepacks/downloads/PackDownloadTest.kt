/*
 * Builds an OfflinePackManager by hand under a plain Application, with no app component, over a
 * reflective DialectSettings and a VoiceDownloader that only records its calls. It starts the
 * German pack's download. It then checks that the DownloadManager received exactly that pack's
 * tensor download URIs. It also checks that voices were requested once, for English and German in
 * that order.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.app.DownloadManager
import android.content.Context
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.PackFileUtils
import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.RemotePackInfo
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSettings
import com.cynolor.translationkit.voice.VoiceDownloader
import java.lang.reflect.Proxy
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * Runs under the platform Application class, so the app's own application class and its injection
 * do not take part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackDownloadTest {

    @Test
    fun tappingADownloadablePackEnqueuesItsFilesAndVoicesForBothLanguages() {
        RemotePackInfo.baseUrl = "http://127.0.0.1:9"
        val context: Context = RuntimeEnvironment.getApplication()
        // Every DialectSettings call is answered by its return type: false, an empty map, an empty
        // list, or null for anything else; a method returning a primitive other than boolean would
        // fail on the null.
        val settings = Proxy.newProxyInstance(DialectSettings::class.java.classLoader, arrayOf(DialectSettings::class.java)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Map::class.java -> emptyMap<Any, Any>()
                List::class.java -> emptyList<Any>()
                else -> null
            }
        } as DialectSettings
        // Wires the manager from its parts directly, with a US-locale dialect source over the
        // settings above.
        val manager = OfflinePackManager(context, OfflinePackManager2(context, DialectDataSource(Locale.US, settings)),
            DownloadTracker(context), AnalyticsTracker2())
        // Each voice request is recorded as a list; the callback is never invoked, so the download
        // never reports completion.
        val voiceRequests = mutableListOf<List<*>>()
        val voices = object : VoiceDownloader {
            override fun downloadVoices(context: Context, dialectIds: Collection<Locale>, callback: (Boolean) -> Unit) {
                voiceRequests.add(dialectIds.toList())
            }
        }
        val downloader = OfflinePackDownloader(context, manager, voices)
        // room for the download and its unpacking
        ShadowStatFs.registerStats(PackFileUtils.getFilesDirectoryPath(context), 1_000_000, 1_000_000, 1_000_000)
        // Throws NoSuchElementException if the seeded packs contain no German dialect.
        val german = manager.packsLiveData.value!!.first { it.first.dialect.key == DialectKey.DE }.first

        downloader.resumeOrDownload(german)
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Compared as sets, so the order and any duplicate requests do not matter, only which URIs
        // were enqueued.
        assertEquals(german.tensorPackDownloads.map { it.downloadUri }.toSet(),
            (0..downloads.requestCount).mapNotNull { downloads.getRequest(it.toLong()) }.map { shadowOf(it).uri }.toSet())
        // Exactly one voice request is expected, with its locales in this order.
        assertEquals(listOf(listOf(Locale("en"), Locale("de"))), voiceRequests)
    }
}
