/*
 * Robolectric test of ForceUpdater's decisions for build 364 as the Oracle's settings change. No
 * server is running, so all settings come in through oracle.update. The test checks NONE while the
 * build meets both minimums and SUGGESTED when only the suggested minimum is higher. When the
 * required minimum is higher, the dialog shown has only an Update button and back does not close
 * it.
 */
package com.dormevan.forceupdater

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.oracle.models.Settings
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForceUpdaterTest {

    @Test
    fun tooOldABuildGetsADialogItCannotDismiss() {
        val oracle = Oracle(OracleRequestExecutor("http://127.0.0.1:1/", OkHttpClient()))
        val updater = ForceUpdater(oracle, buildNumber = 364)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Before any settings arrive, no dialog is shown.
        assertNull(updater.showIfNeeded(activity))

        // Both minimums equal the build number, so the build is not too old: NONE.
        oracle.update(OracleResponse(settings = Settings(minSuggestedBuildNumber = 364, minRequiredBuildNumber = 364)))
        assertEquals(ForceUpdater.Decision.NONE, updater.currentDecision())
        // The suggested minimum 365 is above 364 and no required minimum is set, so the decision
        // is SUGGESTED.
        oracle.update(OracleResponse(settings = Settings(minSuggestedBuildNumber = 365)))
        assertEquals(ForceUpdater.Decision.SUGGESTED, updater.currentDecision())

        // A required minimum of 400 is above 364, so a dialog is shown.
        oracle.update(OracleResponse(settings = Settings(minRequiredBuildNumber = 400, minSuggestedBuildNumber = 400)))
        val dialog = updater.showIfNeeded(activity)!!
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // There is no way to decline: the negative button is not shown.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        dialog.onBackPressed()
        // Back does not close the dialog.
        assertEquals(true, dialog.isShowing)
    }
}
