package com.cynolor.accountsuikit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dx.dxloadingbutton.lib.LoadingButton
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a restore screen shows once its restore has ended. */
class RestoreOutcome<A : Activity>(val screen: A, val button: LoadingButton, val message: String)

/**
 * Opens [screen] from its Intent with the app's component, presses its restore button [buttonId] and
 * waits for the dialog that tells the outcome.
 */
fun <A : Activity> restoreOn(screen: Class<A>, buttonId: Int): RestoreOutcome<A> {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
    val activity = Robolectric.buildActivity(screen, Intent(app, screen)).setup().get()
    val button = activity.findViewById<LoadingButton>(buttonId)

    button.performClick()
    val until = System.currentTimeMillis() + 10_000
    while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < until) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }

    val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    return RestoreOutcome(activity, button, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
}
