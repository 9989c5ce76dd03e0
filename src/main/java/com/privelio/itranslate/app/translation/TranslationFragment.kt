package com.privelio.itranslate.app.translation

import android.Manifest
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import at.nk.tools.iTranslate.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.utils.AppUtils
import app.speech2.DialectText

class TranslationFragment {
    class TranslationFactory(private val text: String, private val dialect: Dialect) : () -> DialectText {
        override fun invoke(): DialectText =
             DialectText(this.text, this.dialect)
    }

    class RecordAudioPermissionListener(
        private val activity: FragmentActivity,
        private val requestCode: Int,
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The same request code has to be matched where the permission result is handled. Any
            // button of the dialog starts the request, because `which` is not checked.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
        }
    }

    class BottomSheetExpander : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // Any dialog that is not a BottomSheetDialog throws ClassCastException here.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the internal sheet view is not found, the sheet keeps its default height.
            bottomSheetInternal?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        companion object {
            /**
             * Holds no state, so a single shared instance serves every dialog.
             */
            val instance = BottomSheetExpander()
        }
    }

    class DialectSwapClickListener(
        private val dialect: Dialect,
        private val fragment: TranslationFragment,
        private val currentDialect: Dialect,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The fallback target is the target of the saved MAIN pair, read at click time.
            val swapDialect = fragment.dialectDataSource.dialectPair(Translation.App.MAIN).target

            // If the dialect being set equals the current one, the input dialect becomes the new
            // target; otherwise the saved target is kept.
            val newDialectTarget =
                if (currentDialect == dialect) fragment.inputDialect else swapDialect

            // The pair is saved before the ensuing action, so that action sees the new dialects.
            fragment.saveDialectPair(dialect, newDialectTarget)
            fragment.invokeEnsuingAction()
        }
    }

    class DialogDismissRunnable(private val dialog: BottomSheetDialog) : Runnable {
        override fun run() {
            dialog.dismiss()
        }
    }

    class OfflineModeToggle(
        private val fragment: TranslationFragment,
        private val offline: Boolean,
    ) : Runnable {

        override fun run() {
            val clicked = fragment.binding.itranslateproCardview.offlinemodeSwitch.isChecked
            // Already in the requested mode
            if (clicked == offline) {
                return
            }

            fragment.resetLayoutStatic()
            fragment.updateButtons()

            val tintStateListId: Int
            val tintColorId: Int
            if (offline) {
                tintStateListId = R.color.selector_state_tint_green
                tintColorId = R.color.offline_color
            } else {
                tintStateListId = R.color.selector_state_tint_blue
                tintColorId = R.color.online_color
            }

            // With no context, the tints are skipped but the layout still switches modes below.
            fragment.context?.let { context ->
                val tint = ContextCompat.getColorStateList(context, tintStateListId)
                val color = ContextCompat.getColor(context, tintColorId)

                fragment.textColors = tint
                fragment.mode = color

                fragment.binding.modeIcon.setColorFilter(fragment.tintColor)
                fragment.binding.tintedIcon.setColorFilter(tint)

                fragment.editInput.applyTint(tint, color)
                fragment.targetInput.applyTint(tint, color)
                fragment.fakeUpperInput.applyTint(tint, color)
                fragment.fakeLowerInput.applyTint(tint, color)
                fragment.textInputContainer.applyTint(tint, color)

                fragment.binding.inputActionBar.label.setTextColor(tint)
                fragment.binding.inputActionBar.firstActionIcon.setColorFilter(tint)
                fragment.binding.inputActionBar.secondActionIcon.setColorFilter(tint)
                fragment.binding.inputActionBar.thirdActionIcon.setColorFilter(tint)
                fragment.binding.inputActionBar.fourthActionIcon.setColorFilter(tint)

                fragment.binding.outputActionBar.label.setTextColor(tint)
                fragment.binding.outputActionBar.firstActionIcon.setColorFilter(tint)
                fragment.binding.outputActionBar.secondActionIcon.setColorFilter(tint)
                fragment.binding.outputActionBar.thirdActionIcon.setColorFilter(tint)
                fragment.binding.outputActionBar.fourthActionIcon.setColorFilter(tint)

                fragment.binding.primaryText.setTextColor(tint)
                fragment.binding.secondaryText.setTextColor(tint)
            }

            // The options menu is rebuilt only when its switch is missing or shows the other mode.
            if (fragment.translateSwitch == null || fragment.translateSwitch?.isChecked != offline
            ) {
                fragment.activity?.invalidateOptionsMenu()
            }

            if (offline) {
                fragment.binding.itranslateproCardview.offlinemodeSwitch.isChecked = true
                // The pro card is set to GONE only after its 250 ms fade ends, while the collapse
                // runs for the same 250 ms.
                fragment.binding.itranslateproCardview.itranslateproCardview.animate().setDuration(250).alpha(0f)
                    .withEndAction { fragment.visibilityState.setProCardVisibility(View.GONE) }
                AppUtils.collapse(fragment.binding.itranslateproCardview.itranslateproCardview, 250)

                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.alpha = 0f
                fragment.visibilityState.setSwitchbarVisibility(View.VISIBLE)

                // Starts the switchbar one full height below its resting spot and fully
                // transparent, so the animation below slides it up into place.
                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.translationY =
                    fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.height.toFloat()
                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.elevation = AppUtils.dpToPx(4f, fragment.context)

                fragment.visibilityState.setOfflineModeActive(true)
                fragment.visibilityState.setOnlineModeActive(false)

                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitch.isChecked = true

                val containerView = fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar
                val initialState = fragment.adapter.resultScreenState().value
                // The result screen is put in ANIMATION for the length of the slide, and the state
                // it had before is put back in the end action. A second toggle before that action
                // runs would capture ANIMATION as its "initial" state.
                fragment.adapter.resultScreenState().value = ResultScreenState.ANIMATION

                containerView.animate()
                    .setDuration(250)
                    .alpha(1f)
                    .translationY(0f)
                    .withEndAction { fragment.adapter.resultScreenState().value = initialState }
            } else {
                fragment.binding.itranslateproCardview.offlinemodeSwitch.isChecked = false
                // The pro card is made visible at zero alpha first, so it fades in while it
                // expands.
                fragment.binding.itranslateproCardview.itranslateproCardview.alpha = 0f
                fragment.visibilityState.setProCardVisibility(View.VISIBLE)

                AppUtils.expand(fragment.binding.itranslateproCardview.itranslateproCardview, 250)
                fragment.binding.itranslateproCardview.itranslateproCardview.animate().setDuration(250).alpha(1f)

                fragment.visibilityState.setOfflineModeActive(false)
                fragment.visibilityState.setOnlineModeActive(true)

                val containerView = fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar
                val initialState = fragment.adapter.resultScreenState().value

                fragment.adapter.resultScreenState().value = ResultScreenState.ANIMATION

                // Slides the switchbar back down by its height while it fades, and hides it only
                // when the animation ends.
                containerView.animate()
                    .setDuration(250)
                    .alpha(0f)
                    .translationY(fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.height.toFloat())
                    .withEndAction {
                        fragment.visibilityState.setSwitchbarVisibility(View.GONE)
                        fragment.visibilityState.setProCardVisibility(View.VISIBLE)
                        fragment.adapter.resultScreenState().value = initialState
                    }
            }
        }
    }

    class MainHandlerProvider : () -> Handler {
        /**
         * Each call returns a new Handler on the main looper, so posted work always runs on the UI
         * thread.
         */
        override fun invoke(): Handler =
             Handler(Looper.getMainLooper())

        companion object {
            val instance = MainHandlerProvider()
        }
    }

    class NoOpStringConsumer : (String) -> Unit {
        /**
         * Discards the text on purpose, for callers that need a consumer but no result.
         */
        override fun invoke(text: String) {}

        companion object {
            val instance = NoOpStringConsumer()
        }
    }
}
