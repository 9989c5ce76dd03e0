/*
 * Records speech in one dialect and returns the recognized text to the caller as an activity
 * result. onCreate reads the dialect from the intent, builds the views and a
 * FallbackRecognitionService, and calls resetToInput after a 100 ms delay. The service reports
 * back through the SpeechToTextCallbacks methods. These share the flags isListening and
 * readyToSpeak and the latest partial text in bestTranscription, and most of them update views
 * through runOnUiThread. A final transcript ends the activity with RESULT_OK, while a null result
 * shows the error container with a retry button; cancel or a tap on the overlay ends it with
 * RESULT_CANCELED.
 */
package com.privelio.itranslate.app.activities

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import com.cynolor.speechkit.speechtotext.FallbackRecognitionService
import com.cynolor.speechkit.speechtotext.SpeechToTextCallbacks
import com.cynolor.speechkit.speechtotext.SpeechToTextSession
import com.cynolor.speechkit.speechtotext.Transcription
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.views.AnimateableMic
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger

class VoiceRecordingActivity : DaggerAppCompatActivity(), SpeechToTextCallbacks {

    private lateinit var progressBar: View
    private lateinit var stopButton: Button
    private lateinit var animatableMic: AnimateableMic

    /**
     * Null until initSpeechRecognizer runs; it stays null when onCreate returns early for an
     * invalid dialect.
     */
    private var speechRecognizer: FallbackRecognitionService? = null

    /**
     * Set true by onListeningStopped and cleared by stopListening, onRecognized and onError;
     * onError shows the failure dialog only while it is false.
     */
    private var readyToSpeak = false
    /**
     * Updated only by the listener lambda passed to the recognizer; it gates both resetToInput and
     * stopListening.
     */
    private var isListening = false
    /**
     * Copied from the extras (0 when absent) and returned unchanged in the result intent.
     */
    private var senderType: Int = 0
    /**
     * Holds the latest partial result, replaced by each onPartialResult; it is null until the
     * first one arrives, and the stop button sends it.
     */
    private var bestTranscription: String? = null

    private lateinit var dialect: Dialect
    /**
     * Bound to the main looper; showErrorDialog posts its dialog through it.
     */
    private lateinit var handler: Handler

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_recording)

        // Must be created before parseIntentExtras, because an invalid dialect calls
        // showErrorDialog, which posts to this handler.
        handler = Handler(Looper.getMainLooper())

        parseIntentExtras()
        // Without a dialect, setupViews and initSpeechRecognizer would read the uninitialized
        // lateinit field; returning leaves only the error dialog, whose OK button finishes the
        // activity.
        if (!this::dialect.isInitialized) return
        setupViews()
        initSpeechRecognizer()

        // lifecycleScope cancels the delayed call if the activity is destroyed within the 100 ms.
        scheduleResetAfterDelay()
    }

    override fun onDestroy() {
        // The safe call covers an early return from onCreate, where no recognizer was created.
        speechRecognizer?.destroy()
        super.onDestroy()
    }

    private fun parseIntentExtras() {
        val extras = intent.extras
        // Pressing OK in the error dialog closes the activity.
        val dialogClickListener = DialogInterface.OnClickListener { _, _ -> finish() }

        senderType = extras?.getInt(senderExtra) ?: 0

        var errorMessage: String? = null
        // A missing extra becomes an empty string; a null key from fromString or a null dialect
        // lookup both lead to the "Language invalid" message.
        val dialectKeyString = extras?.getString(dialectKeyExtra) ?: ""
        val dialectKey = DialectKey.fromString(dialectKeyString)
        val dialect = dialectKey?.let { dialectDataSource.getDialect(it) }
        if (dialect != null) {
            this.dialect = dialect
        } else {
            errorMessage = "Language invalid"
        }
        // Returns when no error was set, so the dialog appears only when no dialect was found.
        errorMessage ?: return
        showErrorDialog(errorMessage, dialogClickListener)
    }

    private fun initSpeechRecognizer() {
        TimberLogger.logDebug("ASR using system speech recognition: ${userSettings.isSystemSpeechRecognition}")
        // The activity is passed as both of the first two arguments; the lambda keeps isListening
        // in step with what the recognizer reports and ignores its second argument.
        speechRecognizer = FallbackRecognitionService(
            this,
            this,
            dialect,
            { listening, _ -> isListening = listening },
            1000
        )
    }

    private fun setupViews() {
        animatableMic = findViewById(R.id.animateable_mic)
        // Stretches the window to fill the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        progressBar = findViewById(R.id.voice_recording_progress_bar_container)

        findViewById<View>(R.id.voice_recording_overlay).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        stopButton = findViewById(R.id.voice_recording_stop_button)
        // Stays disabled until onListeningStopped enables it.
        stopButton.isEnabled = false
        stopButton.setOnClickListener {
            stopListening()
            // Stop returns the latest partial transcript; if none has arrived, finishWithText
            // returns false and the activity cancels instead.
            if (false == finishWithText(bestTranscription)) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        findViewById<Button>(R.id.voice_recording_retry_button).setOnClickListener {
            resetToInput()
        }

        val cancelButton = findViewById<Button>(R.id.voice_recording_cancel_button)
        cancelButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        val textView = findViewById<TextView>(R.id.voice_recording_hint_text_view)
        // The hint inserts the dialect's localized language name into the speak_in_xyz format
        // string.
        textView.text = String.format(resources.getString(R.string.speak_in_xyz), dialect.localizedLanguageName)

        // Together with the second animation, this gives two spinners that turn in opposite
        // directions about their centers, at 1.8 s and 1.4 s per turn, without end.
        val rotateAnimation1 = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = 1800
        }

        findViewById<ImageView>(R.id.loading_one).startAnimation(rotateAnimation1)

        val rotateAnimation2 = RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = 1400
        }

        findViewById<ImageView>(R.id.loading_two).startAnimation(rotateAnimation2)
    }

    private fun showErrorDialog(message: String, positiveClickListener: DialogInterface.OnClickListener? = null) {
        try {
            // Posting defers building the dialog to a later main-loop pass. Builder failures are
            // caught inside the posted block, so the outer catch sees only a failure of post
            // itself and then finishes.
            handler.post {
                try {
                    val dialog = AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.ok), positiveClickListener)
                        .show()
                    // The button colors depend on whether offline translation is enabled.
                    dialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
                } catch (e: Exception) {
                    TimberLogger.logError(e, "VoiceRecAct errDia")
                }
            }
        } catch (e: Exception) {
            TimberLogger.logError(e, "VoiceRecording oee")
            finish()
        }
    }

    private fun resetToInput() {
        // Does nothing unless the listener has reported isListening as true; otherwise it restarts
        // listening and swaps the error container back to the input container.
        if (!isListening) return

        speechRecognizer?.startListening()

        findViewById<View>(R.id.voice_recording_error_container).visibility = View.GONE
        findViewById<View>(R.id.voice_recording_input_container).visibility = View.VISIBLE
    }

    private fun scheduleResetAfterDelay() {
        lifecycleScope.launch {
            delay(100L)
            resetToInput()
        }
    }

    private fun stopListening() {
        // Clears readiness first, and asks the recognizer to stop only if it reports that it is
        // listening.
        readyToSpeak = false
        if (isListening) {
            speechRecognizer?.stopListening()
        }
    }

    private fun finishWithText(text: String?): Boolean {
        // A null text returns false, and the caller decides how to cancel.
        if (text == null) return false

        // The launching intent is reused as the result, so its incoming extras go back along with
        // the text; for example, a sender of 2 in gives a sender of 2 out.
        intent.putExtra(textKeyExtra, text)
        intent.putExtra(senderExtra, senderType)
        setResult(Activity.RESULT_OK, intent)
        finish()
        return true
    }

    private fun showFinalState(text: String?) {
        // Hides the progress indicator in both cases: a null text shows the error container for
        // retry, and any other text finishes with RESULT_OK.
        progressBar.visibility = View.GONE

        if (text == null) {
            findViewById<View>(R.id.voice_recording_error_container).visibility = View.VISIBLE
            findViewById<View>(R.id.voice_recording_input_container).visibility = View.GONE

            return
        } else {
            this.finishWithText(text)
        }
    }

    override fun onRecognized(transcription: Transcription?, service: SpeechToTextSession, dialect: Dialect) {
        transcription?.let { TimberLogger.logDebug("bestTranscription: ${it.text}") }
        val text = transcription?.text

        // The progress indicator is made visible here, and showFinalState then hides it again
        // before deciding between error and finish.
        runOnUiThread {
            animatableMic.setGaugeHidden(true)
            progressBar.visibility = View.VISIBLE
            showFinalState(text)
            readyToSpeak = false
        }
    }

    override fun onListeningStarted(service: SpeechToTextSession) {
    }

    override fun onVolumeChanged(level: Float, service: SpeechToTextSession) {
        animatableMic.setSoundLevelPercentage(level)
    }

    override fun onError(error: Exception, service: SpeechToTextSession) {
        TimberLogger.logException(error)

        // The dialog appears only when the recognizer had not yet reported that listening stopped;
        // in every case the error container is then shown through showFinalState(null).
        runOnUiThread {
            animatableMic.setGaugeHidden(true)
            if (!readyToSpeak) {
                showErrorDialog(getString(R.string.voice_recognition_failed_please_restart_your_device_and_try_again_please_contact_help_at_itranslatecom_if_this_error_continues_to_appear))
            }
            showFinalState(null)
            readyToSpeak = false
        }
    }

    override fun onListeningStopped(service: SpeechToTextSession) {
        // Marks readiness and enables the stop button, which lets the user end with the latest
        // partial text; it also shows the mic gauge and hides the progress indicator.
        runOnUiThread {
            TimberLogger.logDebug("readyToSpeak")

            readyToSpeak = true
            stopButton.isEnabled = true

            animatableMic.setGaugeHidden(false)
            progressBar.visibility = View.GONE
        }
    }

    override fun onPartialResult(transcription: Transcription, service: SpeechToTextSession, dialect: Dialect) {
        TimberLogger.logDebug(transcription.text)
        // Each partial result replaces the previous one, so the stop button always sends the
        // newest text.
        bestTranscription = transcription.text
    }

    companion object {
        /**
         * dialectKeyExtra and senderExtra are read on entry; textKeyExtra and senderExtra are
         * written to the result on success.
         */
        val dialectKeyExtra = "dialectKey"
        val textKeyExtra = "textKey"
        val senderExtra = "sender"
    }
}
