/*
 * Starts the licences activity and checks its action bar title and the bundled asset page its web
 * view loaded.
 */
package com.privelio.itranslate.app.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licences screen the settings open, in the app as started from the manifest. */
@RunWith(RobolectricTestRunner::class)
class OpenSourceLibrariesTest {

    @Test
    fun theLicencesScreenShowsTheAcknowledgementsPageUnderItsTitle() {
        val activity = Robolectric.buildActivity(OpenSourceLibrariesActivity::class.java).setup().get()
        assertEquals("Open source libraries", activity.supportActionBar!!.title)
        // The shadow records the last URL given to the web view, so the page never has to render.
        assertEquals("file:///android_asset/acknowledgements.html", shadowOf(activity.binding.webView).lastLoadedUrl)
    }
}
