/*
 * Shows phrasebook sections and their translated phrases in a RecyclerView. It flattens a
 * section-to-phrases map into one list in which each non-empty section header is followed by its
 * phrases. setPhraseGroups stores the map and the speaker-icon flag, then rebuilds the list and
 * refreshes the whole view. View types 0 for phrases and 1 for sections tie getItemViewType,
 * onCreateViewHolder and onBindViewHolder together. Clicks reported by TranslationViewHolder come
 * back through the listener methods and go to the view model for speech, favorites and copying.
 * playingPosition marks at most one row as playing, and speaker buttons get a speech trigger
 * registered shortly after binding.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslationResult
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.phrasebook.model.Section
import app.speech2.DialectText
import app.speech2.SpeechController
import timber.log.Timber

class PhrasesAdapter(
    private val context: Context,
    private val viewModel: PhrasebookViewModel,
    private val ttsTriggerController: SpeechController,
    private val offlineRepository: OfflineRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TranslationViewHolder.Listener {

    /**
     * Holds Section and TextTranslationResult objects mixed in display order; the adapter position
     * indexes straight into this list.
     */
    private val items = arrayListOf<Any>()
    /**
     * A value of -1 means no row is marked as playing.
     */
    private var playingPosition: Int = -1

    private var phraseGroups: Map<Section, List<TextTranslationResult>> = emptyMap()
    private var showSpeakerIcons = false

    private fun rebuildItems() {
        items.clear()
        // Positions change on every rebuild, so the playing marker is cleared rather than left on
        // a different row.
        playingPosition = -1

        // A section whose phrase list is empty is dropped along with its header. The order follows
        // the map's iteration order.
        phraseGroups.forEach { (section, phrases) ->
            if (phrases.isNotEmpty()) {
                items.add(section)
                phrases.forEach { phrase ->
                    items.add(phrase)
                }
            }
        }
        this.notifyDataSetChanged()
    }

    fun setPhraseGroups(phraseGroups: Map<Section, List<TextTranslationResult>>, showSpeakerIcons: Boolean) {
        this.phraseGroups = phraseGroups
        this.showSpeakerIcons = showSpeakerIcons
        rebuildItems()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These view types match getItemViewType. Any other value, including the -1 returned for
        // an unknown item, throws here.
        return when (viewType) {
            0 -> {
                val convertView = inflater.inflate(
                    R.layout.item_recyclerview_phrase,
                    parent,
                    false
                )
                TranslationViewHolder(convertView, this, viewModel)
            }
            1 -> {
                val convertView = inflater.inflate(
                    R.layout.item_recyclerview_phrases_section,
                    parent,
                    false
                )
                SectionViewHolder(convertView)
            }
            else -> {
                val message = "onCreateViewHolder failed: viewType $viewType not implemented"
                throw RuntimeException(message)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.o()) {
            // The favorite status is asked of the view model on every bind. The playing flag is
            // true only for the row equal to playingPosition.
            0 -> (holder as TranslationViewHolder).bind(
                context,
                items[position] as TextTranslationResult,
                position,
                offlineRepository.getOfflineState(),
                viewModel.isFavorite(items[position] as TextTranslationResult),
                playingPosition == position
            )
            1 -> (holder as SectionViewHolder).bind(context, items[position] as Section, showSpeakerIcons)
            else -> Timber.e(RuntimeException("onBindViewHolder failed"))
        }
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Section -> {
            1
        }
        is TextTranslationResult -> {
            0
        }
        else -> {
            Timber.e(RuntimeException("Error in getItemViewType($position)"))
            -1
        }
    }

    override fun c0(holder: RecyclerView.ViewHolder) {
        super.c0(holder)

        if (holder is TranslationViewHolder) {
            // The controls, the speaker button and the logo are hidden together, and only when the
            // controls group is currently visible.
            if (holder.binding?.controlsGroup?.visibility == View.VISIBLE) {
                holder.binding?.controlsGroup?.visibility = View.GONE
                holder.binding?.speakerButton?.visibility = View.GONE
                holder.binding?.logoImage?.visibility = View.GONE
            }
        }
    }

    override fun onExpandClick(position: Int) {
        // Expanding clears the playing marker only when it is the row already marked; any other
        // row leaves it alone.
        if (playingPosition == position) {
            playingPosition = -1
        }
    }

    override fun onSourceClick(phrase: TextTranslationResult) {
        viewModel.requestSpeech(phrase)
    }

    override fun onSpeakerBound(position: Int, speakerButton: SpeakerButton) {
        // When the offline-mode value equals false, any trigger on this button is removed and none
        // is registered.
        if (viewModel.offlineMode.e() == false) {
            ttsTriggerController.unregisterTrigger(speakerButton)
            return
        }

        // The identifier is the target text with underscores removed, so "good_morning" becomes
        // "goodmorning". It is an empty string when the translation, target or text is null.
        val translation = items[position] as TextTranslationResult?
        val identifier = translation
            ?.target
            ?.text
            ?.replace("_", "")
            ?: ""

        val dialect = viewModel.targetDialect.e()
        speakerButton.identifier = identifier
        // Registration is posted 10 ms later and uses the identifier and dialect captured now, not
        // the values current at run time.
        speakerButton.postDelayed(SpeakRunnable(speakerButton, identifier, dialect), 10L)
    }

    override fun onTargetClick(phrase: TextTranslationResult, position: Int) {
        // Toggles the favorite: an existing favorite is removed and M is called at once. Otherwise
        // the phrase is added, and M is called only inside the addFavorite callback.
        viewModel.findFavorite(phrase)
            ?.let {
                viewModel.removeFavorite(it)
                this.M(position)
            } ?: run {
            viewModel.addFavorite(phrase) {
                this.M(position)
            }
        }
    }

    override fun onSpeakClick(position: Int, button: SpeakerButton) {
        // Any previous playing position is passed to M before the new one is stored; clicking the
        // same row again passes that same position.
        playingPosition.takeIf { it != -1 }?.run {
            M(this)
        }
        playingPosition = position
    }

    override fun onFavoriteClick(phrase: TextTranslationResult) {
        viewModel.copyPhrase(phrase)
    }

    /**
     * Registers the button with a lambda that returns a DialectText built from the identifier and
     * dialect captured when the runnable was created.
     */
    private inner class SpeakRunnable(
            private val button: SpeakerButton,
            private val identifier: String,
            private val dialect: Dialect?) : Runnable {
        override fun run() {
            ttsTriggerController.registerTrigger(button) { DialectText(identifier, dialect) }
        }
    }
}
