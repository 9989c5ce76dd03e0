package com.privelio.itranslate.app.offlinepacks

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import com.cynolor.offlinekit.PackFileUtils
import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.translation.TranslationPackDownload
import com.cynolor.translationkit.dialects.DialectKey
import com.dormevan.StubServer
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import okhttp3.OkHttpClient
import okhttp3.Request
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The offline pack screen as the app's component injects it. */
@RunWith(RobolectricTestRunner::class)
class PackListScreenTest {

    @get:Rule
    val server = StubServer()

    @Test
    fun theScreenListsThePacksAndSendsAFreeUserToThePaywall() {
        val activity = Robolectric.buildActivity(OfflinePackActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val packs = activity.offlinePackCoordinator.packsLiveData.value!!
        val banner = if (packs.any { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }) 1 else 0
        // update banner (if any), card top, section title, one row per pack, card bottom
        assertEquals(banner + packs.size + 3, activity.binding.list.adapter!!.itemCount)
        // the list starts below the toolbar, so no row is hidden under it
        val toolbar = activity.findViewById<android.view.View>(at.nk.tools.iTranslate.R.id.toolbar)
        assertTrue(toolbar.bottom > 0)
        assertTrue(activity.binding.list.top >= toolbar.bottom)
        // the update banner's actions stand below its title, not over it
        val title = activity.findViewById<android.view.View>(at.nk.tools.iTranslate.R.id.banner_title)
        assertTrue(activity.findViewById<android.view.View>(at.nk.tools.iTranslate.R.id.banner_action).top >= title.bottom)
        // the billing stand-in owns nothing: the user is unpaid, so the Pro page opens and this screen closes
        assertEquals(ProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPackIsDownloadedFromTheAppsServer() {
        // the start command points the app's component at the server replacement
        val app = RuntimeEnvironment.getApplication() as MainApplication
        System.setProperty("start.backend", server.baseUrl)
        try {
            DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        } finally {
            System.clearProperty("start.backend")
        }
        val activity = Robolectric.buildActivity(OfflinePackActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowStatFs.registerStats(PackFileUtils.getFilesDirectoryPath(app), 1_000_000, 1_000_000, 1_000_000)
        val german = activity.offlinePackCoordinator.packsLiveData.value!!.first { it.first.dialect.key == DialectKey.DE }.first

        activity.offlinePackDownloader.resumeOrDownload(german)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val pack = german.tensorPackDownloads.first { it is TranslationPackDownload }
        val uri = (0..downloads.requestCount).mapNotNull { downloads.getRequest(it.toLong()) }.map { shadowOf(it).uri.toString() }
            .single { it.endsWith("/" + pack.fileName) }
        OkHttpClient().newCall(Request.Builder().url(uri).build()).execute().use { assertEquals(uri, 200, it.code) }
    }
}
