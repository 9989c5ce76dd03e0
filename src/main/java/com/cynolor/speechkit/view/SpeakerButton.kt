/*
 * A speaker button that shows one of three visual states (idle icon, loading spinner or playback
 * progress) and reports taps to a SpeechSynthesisDelegate. Callers move it between states with
 * prepare, setRate, cancel or transitionTo. Each of these posts to the view's handler, and
 * applyState then swaps the drawables and records the new state on the UI thread. The drawables
 * are attached to the view as callbacks so their animations redraw it, and onDraw paints the idle
 * icon first, then the playing drawable, then the loading drawable. Some speech engine responses
 * open a dialog that leads to the engine's voice installation screen.
 */
package com.cynolor.speechkit.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.cynolor.speechkit.ColorResources
import com.cynolor.speechkit.DimenResources
import com.cynolor.speechkit.SpeakerAttributes
import com.cynolor.speechkit.SpeechKitStrings
import com.cynolor.speechkit.texttospeech.SpeechRequest
import com.cynolor.speechkit.texttospeech.SpeechResponseReceiver
import com.cynolor.speechkit.texttospeech.SpeechSynthesisDelegate
import com.cynolor.speechkit.texttospeech.SpeechSynthesizer
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsStatus
import com.cynolor.speechkit.view.speakerdrawable.IdleIconDrawable
import com.cynolor.speechkit.view.speakerdrawable.LoadingDrawable
import com.cynolor.speechkit.view.speakerdrawable.SpeakerAnimationDrawable
import com.cynolor.speechkit.view.speakerdrawable.attachToView
import org.jetbrains.anko.runOnUiThread
import java.util.UUID

class SpeakerButton : ImageButton, SpeechSynthesizer,
        View.OnClickListener,
        SpeechResponseReceiver {

    /**
     * Written only in applyState, after the drawables for the new state are in place; onClick
     * reads it to decide which delegate callback to fire.
     */
    var state = State.IDLE // Don't set directly. Let transitionTo do the work.
        private set

    /**
     * Setting it stops and drops the current playing animation; the loading and playing drawables
     * read this colour only when startLoading or startPlaying builds them.
     */
    var progressColor: Int = ContextCompat.getColor(context, ColorResources.colorAccent)
        set(value) {
            field = value
            stopPlaying()
            invalidate()
        }

    var progressBackgroundColor: Int = ContextCompat.getColor(context, ColorResources.colorSecondary)
        set(value) {
            field = value
            stopPlaying()
            invalidate()
        }

    /**
     * Clearing idleDrawable makes the next onDraw rebuild the icon with the new colour through
     * setUpIdleIcon.
     */
    var playIconColor: Int = ContextCompat.getColor(context, ColorResources.colorPrimary)
        set(value) {
            field = value
            idleDrawable = null
            invalidate()
        }

    /**
     * Read only when startLoading or startPlaying builds a drawable, so a change reaches the
     * stroke only on that drawable's next creation.
     */
    var progressWidth: Float = resources.getDimension(DimenResources.marginLarge)

    /**
     * Passed only to SpeakerAnimationDrawable, when startPlaying builds it.
     */
    var pauseSquarePadding: Float = resources.getDimension(DimenResources.marginSmall)


    /**
     * A fresh random UUID string for each instance, unless a caller assigns another.
     */
    override var identifier: String = UUID.randomUUID().toString()
    private var loadingDrawable: LoadingDrawable? = null
    private var playingDrawable: SpeakerAnimationDrawable? = null
    private var idleDrawable: IdleIconDrawable? = null

    override var delegate: SpeechSynthesisDelegate? = null
    override var textToSpeechResponseReceiver: SpeechResponseReceiver?

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        // The button receives its own engine responses, so onResponse below handles the offline
        // and missing-language cases.
        textToSpeechResponseReceiver = this
        // Attributes are applied after all property initializers have run, so the setters'
        // stopPlaying and idleDrawable reset find nothing built yet.
        applyAttributes(context, attrs)
        setOnClickListener(this)
    }


    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Defaults match the property initializers, so attributes absent from XML leave the same
        // values; recycle in finally releases the TypedArray even if a read throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, SpeakerAttributes.speakerButton, 0, 0)

        try {
            progressColor = typedArray.getColor(SpeakerAttributes.progressColor, ContextCompat.getColor(context, ColorResources.colorAccent))
            progressBackgroundColor = typedArray.getColor(SpeakerAttributes.progressBackgroundColor, ContextCompat.getColor(context, ColorResources.colorSecondary))
            playIconColor = typedArray.getColor(SpeakerAttributes.playIconColor, ContextCompat.getColor(context, ColorResources.colorPrimary))
            progressWidth = typedArray.getDimension(SpeakerAttributes.progressWidth, context.resources.getDimension(DimenResources.marginLarge))
            pauseSquarePadding = typedArray.getDimension(SpeakerAttributes.pauseSquarePadding, context.resources.getDimension(DimenResources.marginSmall))
        } finally {
            typedArray.recycle()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The idle icon is built lazily here because attachToView needs the view's width and
        // height, which layout has set by the time the view draws.
        setUpIdleIcon(canvas)

        // This order puts the loading spinner on top of the progress animation, and both above the
        // idle icon.
        idleDrawable?.draw(canvas)
        playingDrawable?.draw(canvas)
        loadingDrawable?.draw(canvas)
    }

    private fun setUpIdleIcon(canvas: Canvas) {
        if (idleDrawable != null) return
        idleDrawable = IdleIconDrawable(playIconColor, context)
        idleDrawable!!.attachToView(this, paddingLeft, paddingRight, paddingTop, paddingBottom)
        idleDrawable?.draw(canvas)
    }

    private fun startLoading() {
        // Keeps repeated LOADING requests from stacking spinners; a new one is built only after
        // stopLoading has cleared the field.
        if (loadingDrawable != null) return

        loadingDrawable = LoadingDrawable(progressColor, progressWidth)
        loadingDrawable!!.attachToView(this, paddingLeft, paddingRight, paddingTop, paddingBottom)
        loadingDrawable?.start()
    }

    private fun startPlaying(duration: Double, position: Double) {
        // Only the duration and position of the call that creates the drawable are used; while one
        // exists, later calls leave it unchanged.
        if (playingDrawable != null) return

        playingDrawable = SpeakerAnimationDrawable(progressColor, progressBackgroundColor, progressWidth, pauseSquarePadding, duration, position)
        playingDrawable!!.attachToView(this, paddingLeft, paddingRight, paddingTop, paddingBottom)
        playingDrawable?.start()
    }

    private fun stopLoading() {
        // With no spinner this returns at once; otherwise the spinner is stopped and dropped so
        // the next startLoading builds a fresh one.
        loadingDrawable?.stop() ?: return

        loadingDrawable = null
    }

    private fun stopPlaying() {
        // Same pattern as stopLoading: nothing happens without a drawable, else it is stopped and
        // released.
        playingDrawable?.stop() ?: return

        playingDrawable = null
    }

    override fun setRate(duration: Double, position: Double) {
        // Example: setRate(10.0, 2.5) while LOADING stops the spinner and starts the progress
        // animation with those values; a second call while PLAYING is ignored by applyState's
        // early return.
        transitionTo(State.PLAYING, duration, position)
    }

    // region SpeechResponseReceiver

    override fun onResponse(response: SpeechRequest) {
        // The two checks are independent. runOnUiThread moves dialog creation onto the main thread
        // whatever thread delivered the response, and inside the lambda this is the Context.
        if (response == GoogleTtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE) {
            context.runOnUiThread {
                showOfflineDialog(this@SpeakerButton, this)
            }
        }
        if (response == GoogleTtsStatus.LANGUAGE_NOT_INSTALLED_OFFLINE) {
            context.runOnUiThread {
                showInstallDialog(this@SpeakerButton, this)
            }
        }
    }

    // endregion

    // region SpeechSynthesizer

    override fun cancel() {
        // cancel and prepare change only the visuals; neither calls the delegate.
        transitionTo(State.IDLE)
    }

    override fun prepare() {
        transitionTo(State.LOADING)
    }

    // endregion

    override fun verifyDrawable(who: Drawable): Boolean {
        // Returning true for the button's own drawables lets their invalidateSelf calls, routed
        // here through the callback set in attachToView, redraw the view.
        return who == loadingDrawable || who == idleDrawable || who == playingDrawable || super.verifyDrawable(who)
    }

    fun transitionTo(newState: State, duration: Double = 0.0, position: Double = 0.0) {
        // handler is null while the view is detached from a window, so transitions requested then
        // are dropped; otherwise they run on the UI thread in the order posted.
        handler?.post {
            applyState(newState, duration, position)
        }
    }

    private fun applyState(newState: State, duration: Double, position: Double) {
        // early return if already applied
        if (newState == state) return

        // Each branch stops the drawables of the other states before starting its own, so
        // afterwards at most one of the loading and playing drawables exists.
        when(newState) {
            State.IDLE -> resetToIdle()
            State.LOADING -> showLoadingState()
            State.PLAYING -> showPlayingState(duration, position)
        }

        // The state is recorded after the visuals switch, and invalidate makes onDraw show the
        // result.
        state = newState
        invalidate()
    }

    fun resetToIdle() {
        // Example: going from LOADING to IDLE fades the icon back in while the spinner is stopped
        // and removed.
        idleDrawable?.fadeIn()
        stopLoading()
        stopPlaying()
    }

    /**
     * The icon fades out over 150 ms while the spinner is drawn on top.
     */
    fun showLoadingState() {
        idleDrawable?.fadeOut()
        stopPlaying()
        startLoading()
    }

    fun showPlayingState(duration: Double, position: Double) {
        idleDrawable?.fadeOut()
        stopLoading()
        startPlaying(duration, position)
    }

    companion object {
        /**
         * Both the install dialog and the offline dialog confirm by opening the engine's voice
         * installation screen.
         */
        private fun onInstallDialogConfirmed(button: SpeakerButton, dialog: DialogInterface, which: Int) {
            GoogleTtsEngine.openVoiceInstall(button.context)
        }

        /**
         * The dismiss handlers are empty; AlertDialog closes itself when a button is pressed.
         */
        private fun onInstallDialogDismissed(dialog: DialogInterface, which: Int) {}

        private fun showInstallDialog(button: SpeakerButton, context: Context) {
            // The builder uses the button's context, while the message text is resolved from the
            // context handed in by runOnUiThread.
            AlertDialog.Builder(button.context)
                    .setTitle(SpeechKitStrings.dialogTitle)
                    .setMessage(context.getString(SpeechKitStrings.languageNotInstalledMessage))
                    .setPositiveButton(SpeechKitStrings.confirmButton, DialogInterface.OnClickListener { dialog, which -> onInstallDialogConfirmed(button, dialog, which) })
                    .setNegativeButton(SpeechKitStrings.dismissButton, DialogInterface.OnClickListener { dialog, which -> onInstallDialogDismissed(dialog, which) })
                    .show()
        }

        private fun onOfflineDialogConfirmed(button: SpeakerButton, dialog: DialogInterface, which: Int) {
            GoogleTtsEngine.openVoiceInstall(button.context)
        }

        private fun onOfflineDialogDismissed(dialog: DialogInterface, which: Int) {}

        private fun showOfflineDialog(button: SpeakerButton, context: Context) {
            AlertDialog.Builder(button.context)
                    .setTitle(SpeechKitStrings.dialogTitle)
                    .setMessage(context.getString(SpeechKitStrings.offlineErrorMessage))
                    .setPositiveButton(SpeechKitStrings.confirmButton, DialogInterface.OnClickListener { dialog, which -> onOfflineDialogConfirmed(button, dialog, which) })
                    .setNegativeButton(SpeechKitStrings.dismissButton, DialogInterface.OnClickListener { dialog, which -> onOfflineDialogDismissed(dialog, which) })
                    .show()
        }
    }

    // region View.OnClickListener

    override fun onClick(v: View?) {
        // A tap in IDLE asks the delegate to start speech; in LOADING or PLAYING it asks it to
        // finish. The tap itself never changes state.
        if (state == State.IDLE) {
            delegate?.onSpeechStarted(this)
        } else {
            delegate?.onSpeechFinished(this)
        }
    }

    // endregion

    enum class State {
        IDLE,
        LOADING,
        PLAYING
    }
}
