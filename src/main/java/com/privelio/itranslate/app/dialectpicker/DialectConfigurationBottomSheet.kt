/*
 * Shows a bottom sheet for one dialect where the user picks a voice gender, steps the playback
 * speed and sees whether speech recognition is available. All starting values come from the
 * constructor data, and every button click is passed to a constructor callback. The sheet never
 * changes the speed itself, so the host must call setPlaybackSpeed to show a new value. The view
 * binding exists only from onCreateView until onDestroyView, so binding access outside that window
 * throws.
 */
package com.privelio.itranslate.app.dialectpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.DialectConfigurationBindingBase
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynolor.translationkit.dialects.Dialect
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.extensions.setVisible
import timber.itranslate.TimberLogger

class DialectConfigurationBottomSheet(
    private val dialectConfigurationBottomSheetData: DialectConfigurationBottomSheetData,
    private val onVoiceSelected: (dialect: Dialect, voiceGender: Dialect.Voice.Gender) -> Unit,
    private val onPlaybackSpeedIncrementPressed: () -> Unit,
    private val onPlaybackSpeedDecrementPressed: () -> Unit
) : BottomSheetDialogFragment() {

    private var binding: DialectConfigurationBindingBase? = null
    /**
     * The !! throws a NullPointerException if this is called before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Uses Double's default text, so 1.5 shows as "1.5x" and 1.0 as "1.0x".
     */
    private fun formatPlaybackSpeed(playbackSpeed: Double) = "${playbackSpeed}x"

    private fun setupViews() {
        getBinding().dialectTitle.text = dialectConfigurationBottomSheetData.dialectItem.dialect.localizedDialectname
        getBinding().playbackSpeedText.text = formatPlaybackSpeed(dialectConfigurationBottomSheetData.defaultPlaybackSpeed)
        setupPlaybackSpeedListeners()

        // If neither voice is available, the whole voice card is hidden and no voice click
        // listeners are attached.
        if (!dialectConfigurationBottomSheetData.isFemaleVoiceAvailable && !dialectConfigurationBottomSheetData.isMaleVoiceAvailable) {
            getBinding().voiceCard.setVisible(false)
        } else {
            setupVoiceListeners()
            getBinding().voiceMaleButton.setVisible(dialectConfigurationBottomSheetData.isMaleVoiceAvailable)
            getBinding().voiceFemaleButton.setVisible(dialectConfigurationBottomSheetData.isFemaleVoiceAvailable)
            // Pre-checks the button for the default gender; UNDEFINED or null leaves both buttons
            // unchecked.
            when (dialectConfigurationBottomSheetData.defaultVoiceGender) {
                Dialect.Voice.Gender.MALE -> getBinding().voiceMaleButton.isChecked = true
                Dialect.Voice.Gender.FEMALE -> getBinding().voiceFemaleButton.isChecked = true
                Dialect.Voice.Gender.UNDEFINED, null -> { /* NOP */ }
            }
        }

        // If the fragment has no context, the speech recognition text gets no icon.
        context?.let {
            val drawableRightResId = if (dialectConfigurationBottomSheetData.isSpeechRecognitionAvailable) {
                R.drawable.ic_mic_filled
            } else {
                R.drawable.ic_mic_off
            }
            // The icon is tinted with the theme accent colour; if getDrawable returns null, no end
            // drawable is shown.
            val speechRecognitionEnabledDrawable = it.getDrawable(drawableRightResId)?.apply {
                setTint(it.getThemeColor(R.attr.itranslateColorAccent3))
            }
            getBinding().speechRecognitionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, speechRecognitionEnabledDrawable, null
            )
        }
    }

    /**
     * A RuntimeException is only logged, which can leave one or both buttons without a listener.
     */
    private fun setupPlaybackSpeedListeners() {
        try {
            getBinding().plusMinusButton.decrementButton.setOnClickListener {
                onPlaybackSpeedDecrementPressed()
            }
            getBinding().plusMinusButton.incrementButton.setOnClickListener {
                onPlaybackSpeedIncrementPressed()
            }
        } catch (exception: RuntimeException) {
            TimberLogger.error(exception)
        }
    }

    /**
     * Each button reports the dialect together with a fixed gender, whether or not its state has
     * changed.
     */
    private fun setupVoiceListeners() {
        getBinding().voiceMaleButton.setOnClickListener {
            onVoiceSelected(
                dialectConfigurationBottomSheetData.dialectItem.dialect,
                Dialect.Voice.Gender.MALE
            )
        }
        getBinding().voiceFemaleButton.setOnClickListener {
            onVoiceSelected(
                dialectConfigurationBottomSheetData.dialectItem.dialect,
                Dialect.Voice.Gender.FEMALE
            )
        }
    }

    /**
     * Updates only the label; it does not call back into the host.
     */
    fun setPlaybackSpeed(playbackSpeed: Double) {
        getBinding().playbackSpeedText.text = formatPlaybackSpeed(playbackSpeed)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the view to the container to the fragment framework.
        binding = DialectConfigurationBindingBase.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // views.
        binding = null
    }
}
