/*
 * Shows one phrasebook entry in a RecyclerView row and animates the row between showing and hiding
 * its content group. bind fills the texts and binding variables, wires clicks to the
 * PhraseActionListener, and brings a recycled row's visibility into line with its isCollapsed
 * flag. A root click tints the row, then toggleExpansion picks updateState or
 * updateCollapsedState. Both of those go through scheduleAnimation, where prepareExpansion flips
 * visibility and measures the new height on the next pre-draw, and animateHeight animates from the
 * old height to the new one.
 */
package com.privelio.itranslate.app.phrasebook

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.PhrasebookItemLayoutBinding
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.translation.TextTranslationResult
import com.privelio.itranslate.app.animation.RecyclerAnimations
import com.privelio.itranslate.app.utils.ThemeUtils
import kotlin.jvm.internal.Ref

class PhrasebookPhraseViewHolder(
    itemView: View,
    private val listener: PhraseActionListener,
    private val viewModel: PhrasebookViewModel
) : RecyclerView.ViewHolder(itemView) {

    interface PhraseActionListener {
        fun onItemClick(result: TextTranslationResult)
        fun onItemLongClick(result: TextTranslationResult)
        fun onCollapse(position: Int)
        fun onSpeakerClick(position: Int, speakerButton: SpeakerButton?)
        fun onFavoriteClick(result: TextTranslationResult, position: Int)
        fun onSpeakerLongClick(position: Int, speakerButton: SpeakerButton)
    }

    /**
     * Null when the item view has no data binding; every access below is null-safe, so a null
     * binding turns each view update into a no-op.
     */
    var binding: PhrasebookItemLayoutBinding? = DataBindingUtil.bind(itemView)
        private set

    private fun isExpanded(): Boolean =
        binding?.contentGroup?.visibility == View.VISIBLE

    private fun scheduleAnimation(showPronunciation: Boolean) {
        // Read before prepareExpansion changes any visibility, so this is the pre-toggle height;
        // the post-toggle height arrives later through the callback.
        val startHeight = itemView.height
        prepareExpansion(showPronunciation) { endHeight ->
            animateHeight(showPronunciation, startHeight, endHeight)
        }
    }

    private fun animateHeight(showPronunciation: Boolean, start: Int, end: Int) {
        // Content is shown temporarily while collapsing and hidden once the animation ends
        val shouldHide = Ref.BooleanRef()
        // Runs after prepareExpansion has already toggled visibility, so "not expanded" here means
        // the row is collapsing. The content is put back so it stays visible while the height
        // shrinks, and the shared flag tells HideOnAnimationEndListener to hide it at the end.
        // Example: 120 px expanded and 56 px measured collapsed gives an animation from 120 to 56
        // with the content still shown.
        if (!isExpanded()) {
            binding?.contentGroup?.visibility = View.VISIBLE
            // The speaker is INVISIBLE, not GONE, unless voiceAvailable is true, so it keeps its
            // space. The arrow shows only when voiceAvailable is exactly false, so while that
            // value is still null both are hidden.
            binding?.speakerButton?.visibility = if (viewModel.voiceAvailable.value == true) View.VISIBLE else View.INVISIBLE
            binding?.arrowImage?.visibility = if (viewModel.voiceAvailable.value == false) View.VISIBLE else View.GONE
            binding?.pronunciationText?.visibility = if (showPronunciation) View.VISIBLE else View.GONE
            shouldHide.element = true
        }

        val animator = RecyclerAnimations.instance.animateHeight(this, start, end)
        animator.addListener(HideOnAnimationEndListener(shouldHide, this))
        animator.start()
    }

    private fun updateCollapsedState(hasContent: Boolean, isFavorite: Boolean, showPronunciation: Boolean) {
        // With hasContent false, the content, speaker and arrow are hidden at once without
        // animation, and the pronunciation text is left as it was. The share button follows
        // isFavorite in both cases.
        if (hasContent) {
            scheduleAnimation(showPronunciation)
        } else {
            binding?.contentGroup?.visibility = View.GONE
            binding?.speakerButton?.visibility = View.GONE
            binding?.arrowImage?.visibility = View.GONE
        }
        binding?.shareButton?.visibility = if (isFavorite) View.VISIBLE else View.GONE
    }

    private fun prepareExpansion(showPronunciation: Boolean, onHeightMeasured: (Int) -> Unit) {
        // Measures the item's height after the visibility changes below have been laid out
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // One-shot: it is registered before the visibility changes below and removes
                // itself on the first pre-draw after them, when the new layout has been measured.
                itemView.viewTreeObserver.removeOnPreDrawListener(this)
                onHeightMeasured(itemView.height)
                // Returning false cancels this frame's draw, so the row is never drawn at its
                // final height before the animation starts from the old one.
                return false
            }
        }
        itemView.viewTreeObserver.addOnPreDrawListener(preDrawListener)

        if (isExpanded()) {
            binding?.pronunciationText?.visibility = View.GONE
            binding?.contentGroup?.visibility = View.GONE
            binding?.speakerButton?.visibility = View.GONE
            binding?.arrowImage?.visibility = View.GONE
        } else {
            binding?.pronunciationText?.visibility = if (showPronunciation) View.VISIBLE else View.GONE
            binding?.contentGroup?.visibility = View.VISIBLE
            binding?.speakerButton?.visibility = if (viewModel.voiceAvailable.value == true) View.VISIBLE else View.INVISIBLE
            binding?.arrowImage?.visibility = if (viewModel.voiceAvailable.value == false) View.VISIBLE else View.GONE
        }
    }

    /**
     * Expanding counterpart of updateCollapsedState: hasContent false shows the content
     * immediately, true animates, and the share button is always hidden.
     */
    private fun updateState(hasContent: Boolean, showPronunciation: Boolean) {
        if (hasContent) {
            scheduleAnimation(showPronunciation)
        } else {
            binding?.contentGroup?.visibility = View.VISIBLE
            binding?.speakerButton?.visibility = if (viewModel.voiceAvailable.value == true) View.VISIBLE else View.INVISIBLE
            binding?.arrowImage?.visibility = if (viewModel.voiceAvailable.value == false) View.VISIBLE else View.GONE
            binding?.pronunciationText?.visibility = if (showPronunciation) View.VISIBLE else View.GONE
        }
        binding?.shareButton?.visibility = View.GONE
    }

    private fun toggleExpansion(position: Int, hasContent: Boolean, showPronunciation: Boolean) {
        // Both branches pass true as the first argument, so a click always animates. The
        // hasContent parameter carries bind's isFavorite and becomes updateCollapsedState's
        // isFavorite, which decides the share button after collapsing.
        if (isExpanded()) {
            updateCollapsedState(true, hasContent, showPronunciation)
            listener.onCollapse(position)
        } else {
            updateState(true, showPronunciation)
            listener.onSpeakerClick(position, binding?.speakerButton)
        }
    }

    /**
     * Picks the green tint for isText and the blue tint otherwise. With isCollapsed true it
     * colours the original text and tints the copy, favorite and delete buttons. With false it
     * uses the theme header colour and tints only the share button, leaving the other buttons'
     * last tint in place.
     */
    private fun applyTint(context: Context, isCollapsed: Boolean, isText: Boolean) {
        val tint = ContextCompat.getColorStateList(
            context,
            if (isText) R.color.selector_state_tint_green else R.color.selector_state_tint_blue
        )
        if (isCollapsed) {
            binding?.originalText?.setTextColor(
                ContextCompat.getColor(context, if (isText) R.color.offline_color else R.color.online_color)
            )
            binding?.copyButton?.setColorFilter(tint)
            binding?.favoriteButton?.setColorFilter(tint)
            binding?.deleteButton?.setColorFilter(tint)
        } else {
            binding?.originalText?.setTextColor(
                ThemeUtils.getColorFromAttr(context, R.attr.textHeaderPrimaryTheme)
            )
            binding?.shareButton?.setColorFilter(tint)
        }
    }

    fun bind(
        context: Context,
        phrase: TextTranslationResult,
        position: Int,
        isText: Boolean,
        isFavorite: Boolean,
        isCollapsed: Boolean
    ) {
        val hasPronunciation = phrase.target.transliteration != null

        // --- Listeners ---
        binding?.favoriteButton?.setOnClickListener { listener.onItemClick(phrase) }
        binding?.copyButton?.setOnClickListener { listener.onFavoriteClick(phrase, position) }
        binding?.deleteButton?.setOnClickListener { listener.onItemLongClick(phrase) }
        binding?.root?.setOnClickListener {
            // isExpanded() is read before toggleExpansion flips the content, so a currently hidden
            // row gets the true branch. That is the same value bind uses when isCollapsed is true
            // and the content is shown.
            applyTint(context, !isExpanded(), isText)
            toggleExpansion(position, isFavorite, hasPronunciation)
        }

        // --- Data binding ---
        binding?.originalText?.text = phrase.source.text
        binding?.translatedText?.text = phrase.target.text
        binding?.pronunciationText?.text = phrase.target.transliteration
        binding?.pronunciationText?.visibility = if (hasPronunciation && isCollapsed) View.VISIBLE else View.GONE
        binding?.setFavorite(isFavorite)
        binding?.setSpeaking(isText)
        binding?.setPhrase(viewModel)

        // --- Expand / collapse ---
        if (isCollapsed && !isExpanded()) {
            // A recycled row whose content is hidden but should show is fixed instantly, because
            // hasContent is false. The opposite mismatch collapses with an animation, and rows
            // that already match are left alone.
            updateState(false, hasPronunciation)
        } else if (!isCollapsed && isExpanded()) {
            updateCollapsedState(true, isFavorite, hasPronunciation)
        }

        binding?.speakerButton?.let { sb -> listener.onSpeakerLongClick(position, sb) }
        // Overrides the share-button visibility set by the sync above: it is visible only for a
        // favorite whose isCollapsed is false.
        binding?.shareButton?.visibility = if (isFavorite && !isCollapsed) View.VISIBLE else View.GONE
        applyTint(context, isCollapsed, isText)
    }

    private class HideOnAnimationEndListener(
        private val shouldHide: Ref.BooleanRef,
        private val holder: PhrasebookPhraseViewHolder
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Set only when animateHeight found the row collapsing; after an expand the views stay
            // visible.
            if (shouldHide.element) {
                holder.binding?.contentGroup?.visibility = View.GONE
                holder.binding?.speakerButton?.visibility = View.GONE
                holder.binding?.arrowImage?.visibility = View.GONE
                holder.binding?.pronunciationText?.visibility = View.GONE
            }
        }
    }
}
