/*
 * Asks the user what could be improved, in a dialog that only its two buttons can close. Each
 * button first reports a RatingDialogAction to the constructor's callback; the write-email button
 * then hands the context to the injected feedback builder.
 */
package com.privelio.itranslate.app.rating

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import at.nk.tools.iTranslate.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.foundationkit.AppInfoProvider
import com.privelio.itranslate.app.FeedbackIntentBuilder
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * Every constructor parameter has a default, so a no-argument constructor exists; an instance made
 * through it reports its actions to the empty callback.
 */
class RatingFeedbackDialog(
        private val onDismiss: (RatingDialogAction) -> Unit = {}
) : DaggerDialogFragment() {

    @Inject
    lateinit var tracker: AppInfoProvider
    @Inject
    lateinit var appSettings: UserSettings
    @Inject
    lateinit var themeManager: ThemeSettings
    @Inject
    lateinit var offlineRepository: OfflineTranslationManager
    @Inject
    lateinit var supportEmail: FeedbackIntentBuilder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the superclass dialog is returned instead, with none of
        // these buttons or texts.
        return activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.NewAlertDialogTheme)
            builder.setMessage(getString(R.string.would_you_mind_telling_us_what_we_could_do_to_improve_itranslate))
                    .setPositiveButton(getString(R.string.write_email), this::onWriteEmailClicked)
                    .setNegativeButton(getString(R.string.not_now), this::onNotNowClicked)

            // Back presses and outside taps do not dismiss, so a result always comes from one of
            // the buttons.
            isCancelable = false
            val dialog = builder.create()
            // Button colors depend on whether offline translation is enabled.
            dialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
            dialog
        } ?: super.onCreateDialog(savedInstanceState)
    }

    private fun onWriteEmailClicked(dialog: DialogInterface, which: Int) {
        onDismiss(RatingDialogAction.WriteEmail)
        supportEmail.sendFeedback(context)
    }

    private fun onNotNowClicked(dialog: DialogInterface, which: Int) {
        onDismiss(RatingDialogAction.NotNow)
    }
}
