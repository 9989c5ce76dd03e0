/*
 * Opens the download progress activity in CURRENT_DIALECTS mode, with the pack server base URL set
 * to a local address and disk space registered for the pack files. It then reads the download
 * requests the shadow DownloadManager recorded and expects three of them, all under that base URL.
 * It also checks that the content root's first child shows the view model's progress followed by "
 * %". Clicking the second child must finish the activity with RESULT_CANCELED.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cynolor.offlinekit.PackFileUtils
import com.cynolor.offlinekit.RemotePackInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The pack-download progress screen as the voice and text tabs open it, injected by the app's component. */
@RunWith(RobolectricTestRunner::class)
class PackDownloadProgressTest {

    @Test
    fun theScreenDownloadsThePacksOfTheCurrentPairShowsProgressAndCancelClosesIt() {
        // The base URL is static and must be set before the activity starts, since the enqueued
        // URIs are built from it; only the recorded requests are checked and nothing is fetched.
        RemotePackInfo.baseUrl = "http://127.0.0.1:9"
        val context: Context = RuntimeEnvironment.getApplication()
        // Registers room in the pack files directory so the downloads are enqueued rather than
        // refused for lack of space.
        ShadowStatFs.registerStats(PackFileUtils.getFilesDirectoryPath(context), 1_000_000, 1_000_000, 1_000_000)
        val intent = Intent(context, OfflinePacksDownloadProgressActivity::class.java)
            .putExtra("EXTRA_DOWNLOAD_MODE", DownloadScope.CURRENT_DIALECTS)
        val activity = Robolectric.buildActivity(OfflinePacksDownloadProgressActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Scans ids 0 through requestCount inclusive and drops the ids that have no request, so it
        // works whether the ids start at 0 or 1.
        val urls = (0..downloads.requestCount).mapNotNull { downloads.getRequest(it.toLong()) }.map { shadowOf(it).uri.toString() }
        // the default pair's translation pack and both speech packs are fetched from the pack server
        assertEquals(3, urls.size)
        assertTrue(urls.all { it.startsWith("http://127.0.0.1:9/") })
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Finds views by their child index, so reordering the screen's layout breaks these
        // lookups.
        assertEquals("${activity.viewModel.progress.value} %", (root.getChildAt(0) as TextView).text.toString())

        (root.getChildAt(1) as Button).performClick()
        // Runs the work the click posted before the finishing state and the result are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
