/*
 * Binds one voice-mode translation row to its data-binding layout and passes its clicks, keyboard
 * events and text edits to an InteractionListener. bind must run first: it registers the holder as
 * the item's listener, mirrors the row for the input side and syncs the speaker header with the
 * playback state. The item then calls back through onTranslationResult, onPlaybackChanged and
 * onListeningChanged. The speaker header is either shown or hidden at once, or toggled, measured
 * on the next pre-draw and animated between the old and new row heights.
 */
package com.privelio.itranslate.app.voicemode.viewholder

import android.animation.Animator
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.VoiceModeInputBinding
import com.cynolor.offlinekit.extensions.hideKeyboard
import com.cynolor.offlinekit.extensions.moveFocus
import com.cynolor.offlinekit.extensions.requestFocusDelayed
import com.cynolor.offlinekit.extensions.showKeyboard
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.translation.TextTranslationResult
import com.privelio.itranslate.app.animation.RecyclerAnimations
import com.privelio.itranslate.app.voicemode.model.InputSource
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText
import kotlin.jvm.internal.Ref

class VoiceTranslationViewHolder(
    itemView: View,
    private val listener: InteractionListener
) : RecyclerView.ViewHolder(itemView),
    VoiceTranslationItem.VoiceTranslationListener {

    /**
     * Every view access goes through this nullable binding, so when the binding or a view is null
     * that step is skipped.
     */
    var binding: VoiceModeInputBinding? = DataBindingUtil.bind(itemView)
        private set
    /**
     * Set from the item in bind; it decides whether the no-TTS notice appears when the speaker
     * header opens.
     */
    private var ttsEnabled: Boolean = true
    private var hasTransliteration: Boolean = false

    interface InteractionListener {
        fun onTextCommitted(text: String, outputSource: InputSource)
        fun onTextChanged(text: String, outputSource: InputSource)
        fun onSpeakRequested(position: Int, speakerButton: SpeakerButton?)
        fun onSpeakerStateChanged(position: Int, speakerButton: SpeakerButton?)
        fun onPlayAudio(position: Int)
        fun onSpeakTranslation(translation: TextTranslationResult, position: Int)
        fun onTargetCopied(text: String)
        fun onCopyTranslation(translation: TextTranslationResult)
        fun onInputFocused()
    }

    /**
     * With commit true the text goes to onTextCommitted, otherwise to onTextChanged; nothing is
     * reported when no model is bound. Focus is moved off the input field to the divider before
     * the text is read.
     */
    fun submitText(commit: Boolean = true) {
        binding?.inputField?.moveFocus(binding?.divider)
        val text = binding?.inputField?.text.toString()
        binding?.model?.let {
            if (commit) listener.onTextCommitted(text, it.inputSource)
            else listener.onTextChanged(text, it.inputSource)
        }
    }

    /**
     * Detaches the holder from its item before dropping the model, so the old item stops calling
     * back into this reused row, then hides the speaker header without animation.
     */
    fun clearTranslation() {
        with(binding) {
            this?.model?.setListener(null)
            this?.model = null
            runWithVisibility(false) {}
        }
    }

    override fun onTranslationResult(result: TextTranslationResult, position: Int) {
        binding?.includedHeader?.speakerButton?.let {
            listener?.onSpeakerStateChanged(position, it)
        }
    }

    /**
     * Opens the speaker header and requests speech only if the header is closed while playback is
     * visible. It closes the header only if the header is open while playback is not visible. Any
     * other combination changes nothing, so repeating a call has no effect.
     */
    override fun onPlaybackChanged(delayed: Boolean, visible: Boolean, position: Int) {
        val onSpeechStateChanged: () -> Unit = {
            when {
                visible && !isTtsViewVisible() -> runAfterToggle(delayed) {
                    listener?.onSpeakRequested(
                        position,
                        binding?.includedHeader?.speakerButton
                    )
                }
                !visible && isTtsViewVisible() -> runWithVisibility(delayed) {}
            }
        }
        // When delayed, the change is applied on a later main-thread pass
        if (delayed)
            Handler(Looper.getMainLooper())
                .postDelayed({ onSpeechStateChanged.invoke() }, 1)
        else onSpeechStateChanged.invoke()
    }

    /**
     * Start and stop are guarded by isRunning, so repeated notifications neither restart the frame
     * animation nor stop an idle one; a null drawable leaves both checks false.
     */
    override fun onListeningChanged(isLoading: Boolean) {
        val animation = binding?.iconImage?.drawable as AnimationDrawable?
        if (isLoading) {
            if (animation?.isRunning == false) animation.start()
        } else {
            if (animation?.isRunning == true) animation.stop()
        }
    }

    fun bind(
        translationItem: VoiceTranslationItem,
        position: Int
    ) {
        translationItem.setListener(this)

        hasTransliteration =
            (translationItem.translationResultLiveData.value as TextTranslationResult?)?.target?.transliteration != null

        ttsEnabled = translationItem.isTtsAvailable

        applyAlignment(translationItem.inputSource)

        binding?.includedHeader?.speakerButton?.let {
            listener?.onSpeakerStateChanged(position, it)
        }

        binding?.model = translationItem

        // Each header click reads the item's result at click time, so a click before any result
        // exists does nothing.
        binding?.includedHeader?.micButton?.setOnClickListener {
            translationItem.translationResultLiveData.value?.let {
                listener?.onCopyTranslation(it as TextTranslationResult)
            }
        }

        binding?.includedHeader?.swapButton?.setOnClickListener {
            translationItem.translationResultLiveData.value?.let {
                listener?.onSpeakTranslation(it as TextTranslationResult, position)
            }
        }

        binding?.includedHeader?.clearButton?.setOnClickListener {
            translationItem.translationResultLiveData.value?.let {
                listener?.onTargetCopied((it as TextTranslationResult).target.text)
            }
        }

        // Tapping the subtitle plays audio only while the speaker header is closed and the item
        // reports itself enabled; a null isEnabled value counts as disabled.
        binding?.subtitleText?.setOnClickListener {
            if (!isTtsViewVisible() && translationItem.isEnabled.value == true) {
                listener.onPlayAudio(position)
            }
        }

        // A large maxLines with horizontal scrolling off lets the input wrap over many lines.
        // Submit commits the text, a back press reports it as a change without committing, and
        // focus changes show or hide the keyboard.
        binding?.inputField?.run {
            maxLines = 9999
            setHorizontallyScrolling(false)
            setOnKeyboardInteractionListener(object : TranslationInputEditText.KeyboardInteractionListener {
                override fun onSubmit() {
                    submitText(true)
                }

                override fun onBackPressed() {
                    submitText(false)
                }

                override fun onFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        listener.onInputFocused()
                        binding?.inputField?.showKeyboard()
                    } else {
                        binding?.inputField?.hideKeyboard()
                    }
                }
            })
        }

        // Focuses the input with a delay and puts the cursor after the last character, so typing
        // continues the existing text; an empty field gives position 0.
        binding?.micButton?.setOnClickListener {
            binding?.inputField?.run {
                requestFocusDelayed()
                setSelection(text?.length ?: 0)
            }
            listener.onInputFocused()
        }

        // Non-delayed sync, so a reused row shows or hides the speaker header for this item's
        // playback state without animating.
        onPlaybackChanged(false, translationItem.isPlayingTranslation.value == true, position)
    }

    /**
     * Without delay the header is hidden at once and the runnable follows. With delay the header
     * is toggled, and the runnable waits for the height animation to end. Callers use the delayed
     * path only while the header is open, so the toggle closes it.
     */
    private fun runWithVisibility(delayed: Boolean, runnable: () -> Unit) {
        if (delayed) {
            awaitPreDrawThen(runnable)
        } else {
            setTtsVisible(false)
            runnable.invoke()
        }
    }

    /**
     * Counterpart of runWithVisibility for opening: it is called only while the header is closed,
     * so the delayed toggle opens it.
     */
    private fun runAfterToggle(delayed: Boolean, runnable: () -> Unit) {
        if (delayed) {
            awaitPreDrawThen(runnable)
        } else {
            setTtsVisible(true)
            runnable.invoke()
        }
    }

    private fun isTtsViewVisible() = binding?.includedHeader?.rootLayout?.visibility == View.VISIBLE

    private fun setTtsVisible(visible: Boolean) {
        if (visible) {
            binding?.includedHeader?.rootLayout?.visibility = View.VISIBLE
            // The no-TTS notice inside the header is visible only when TTS is unavailable for the
            // item and gone otherwise; hiding the header leaves the notice as it was.
            binding?.includedHeader?.rootLayout?.findViewById<View>(R.id.no_tts_textview)?.let {
                it.visibility = if (!ttsEnabled) View.VISIBLE else View.GONE
            }
        } else {
            binding?.includedHeader?.rootLayout?.visibility = View.GONE
        }
    }

    private fun awaitPreDrawThen(runnable: () -> Unit) {
        // The height captured before the toggle is the animation's start value, and the pre-draw
        // height after the toggle is its end value. Example: a 200 px row that grows to 320 px
        // once the header shows animates from 200 to 320.
        var previousHeight = itemView.height
        awaitPreDraw { startHeightAnimation(previousHeight, runnable, it) }
    }

    // Toggles the TTS view and reports the item height measured on the next pre-draw
    private fun awaitPreDraw(onMeasured: (Int) -> Unit) {
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed on its first call, so the listener fires once per toggle.
                itemView?.viewTreeObserver?.removeOnPreDrawListener(this)
                val currentHeight = itemView.height
                onMeasured(currentHeight)
                // Returning false cancels this draw pass, so the row is not drawn at its new
                // height before the animation starts from the old one.
                return false
            }
        }
        itemView?.viewTreeObserver?.addOnPreDrawListener(listener)
        if (isTtsViewVisible()) setTtsVisible(false)
        else setTtsVisible(true)
    }

    /**
     * If the toggle has just hidden the header, it is shown again for the animation and flagged,
     * so the listener hides it only once the row has shrunk. An open header is animated as it is.
     */
    private fun startHeightAnimation(oldHeight: Int, runnable: () -> Unit, newHeight: Int) {
        val ttsRemovedAfterAnimation = Ref.BooleanRef()
        when {
            isTtsViewVisible() -> {
            }
            else -> {
                setTtsVisible(true)
                ttsRemovedAfterAnimation.element = true
            }
        }

        // The animation and the runnable run only if the header layout exists; without it the
        // runnable never runs.
        binding?.includedHeader?.rootLayout?.let {
            RecyclerAnimations.instance.animateChildHeight(this, it, oldHeight, newHeight).apply {
                addListener(TranslationAnimatorListener(ttsRemovedAfterAnimation, this@VoiceTranslationViewHolder) {
                    runnable.invoke()
                })
                start()
            }
        }
    }

    /**
     * Any source other than PRIMARY mirrors the row: text gravity END, the mic button anchored to
     * the parent start, the icon to the parent end, and the horizontal padding moved to the left.
     * PRIMARY does the opposite. The target id 0 is ConstraintSet.PARENT_ID.
     */
    private fun applyAlignment(outputSource: InputSource) {
        val constraints = ConstraintSet().apply { clone(binding?.rootLayout) }
        var iconMargin = 0
        var buttonMargin = 0
        var inputPadding = 0

        // The margin is read from either side, start first, then end when start is zero or less,
        // so it survives whichever side the view was last anchored to. Example: marginStart 0 and
        // marginEnd 16 give 16.
        binding?.micButton?.let {
            iconMargin = if (it.layoutParams is ViewGroup.MarginLayoutParams)
                (it.layoutParams as ViewGroup.MarginLayoutParams).marginStart else 0
            if (iconMargin <= 0)
                iconMargin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        }
        binding?.iconImage?.let {
            buttonMargin = if (it.layoutParams is ViewGroup.MarginLayoutParams)
                (it.layoutParams as ViewGroup.MarginLayoutParams).marginStart else 0
            if (buttonMargin <= 0)
                buttonMargin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        }
        binding?.inputField?.let {
            // Same idea for padding: the right padding if positive, otherwise the left one, so
            // repeated binds keep a single value.
            inputPadding = if (it.paddingRight > 0) it.paddingRight else it.paddingLeft
        }

        if (outputSource !== InputSource.PRIMARY) {
            binding?.inputField?.gravity = Gravity.END
            binding?.subtitleText?.gravity = Gravity.END

            binding?.micButton?.let {
                constraints.clear(it.id, ConstraintSet.END)
                constraints.connect(it.id, ConstraintSet.START, 0, ConstraintSet.START, iconMargin)
            }

            binding?.iconImage?.let {
                constraints.clear(it.id, ConstraintSet.START)
                constraints.connect(it.id, ConstraintSet.END, 0, ConstraintSet.END, buttonMargin)
            }

            binding?.inputField?.let {
                it.setPadding(inputPadding, it.paddingTop, 0, it.paddingBottom)
            }

            binding?.subtitleText?.let {
                it.setPadding(inputPadding, it.paddingTop, 0, it.paddingBottom)
            }
            
        } else {
            binding?.inputField?.gravity = Gravity.START
            binding?.subtitleText?.gravity = Gravity.START

            binding?.micButton?.let {
                constraints.clear(it.id, ConstraintSet.START)
                constraints.connect(it.id, ConstraintSet.END, 0, ConstraintSet.END, iconMargin)
            }

            binding?.iconImage?.let {
                constraints.clear(it.id, ConstraintSet.END)
                constraints.connect(it.id, ConstraintSet.START, 0, ConstraintSet.START, buttonMargin)
            }

            binding?.inputField?.let {
                it.setPadding(0, it.paddingTop, inputPadding, it.paddingBottom)
            }

            binding?.subtitleText?.let {
                it.setPadding(0, it.paddingTop, inputPadding, it.paddingBottom)
            }
        }

        // The constraints were cloned from the current root layout, so applying them changes only
        // the sides that were cleared and reconnected above.
        constraints.applyTo(binding?.rootLayout)
    }

    /**
     * Only the end event does anything: it hides the header when the flag from
     * startHeightAnimation is set, then runs the pending runnable. Repeat, start and cancel are
     * ignored.
     */
    class TranslationAnimatorListener(
        private val ttsRemovedAfterAnimation: Ref.BooleanRef,
        private val holder: VoiceTranslationViewHolder,
        private val animationEnded: () -> Unit
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            // Ignore
        }

        override fun onAnimationEnd(animation: Animator) {
            with(ttsRemovedAfterAnimation) {
                // The holder's private setTtsVisible is reachable here because this class is
                // nested inside the holder.
                if (element) holder.setTtsVisible(false)
            }
            animationEnded.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            // Ignore
        }

        override fun onAnimationStart(animation: Animator) {
            // Ignore
        }
    }
}
