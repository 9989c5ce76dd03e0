/*
 * Flattens a map of sections to phrase lists into one list, with each non-empty section's header
 * followed by its phrases, and binds them as two view types. setPhraseGroups replaces the data and
 * rebuilds the list, which also clears selectedPosition, the single phrase row marked selected.
 * Phrase rows call back through PhraseActionListener: speaker taps move the selection, speaker
 * long presses register text-to-speech triggers, and favourite taps toggle through the view model.
 * Clicks and long clicks post the phrase to the view model.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslationResult
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.phrasebook.model.Section
import timber.itranslate.TimberLogger

class PhrasebookAdapter(
    private val context: Context,
    private val viewModel: PhrasebookViewModel,
    private val ttsTriggerController: TextToSpeechPlayer,
    private val offlineRepository: OfflineTranslationManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PhrasebookPhraseViewHolder.PhraseActionListener {

    companion object

    /**
     * Passed to every section header on bind; the fragment sets it true for search results.
     */
    private var showSections: Boolean = false
    private var phraseGroups: Map<Section, List<TextTranslationResult>> = emptyMap()
    /**
     * Holds Section and TextTranslationResult values, and the type of each entry decides its view
     * type.
     */
    private val items = ArrayList<Any>()
    /**
     * -1 means no phrase row is selected.
     */
    private var selectedPosition: Int = -1

    private fun rebuildItems() {
        items.clear()
        selectedPosition = -1
        // Map iteration order gives row order; e.g. {A:[p1,p2], B:[], C:[p3]} becomes A, p1, p2,
        // C, p3, and B gets no header.
        phraseGroups.forEach { (section, phrases) ->
            // Skip empty sub-lists
            if (phrases.isEmpty()) return@forEach
            items.add(section)
            phrases.forEach { phrase ->
                items.add(phrase)
            }
        }
        // Every position may shift, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    fun setPhraseGroups(
        phraseGroups: Map<Section, List<TextTranslationResult>>,
        showSections: Boolean
    ) {
        this.phraseGroups = phraseGroups
        this.showSections = showSections
        rebuildItems()
    }

    /**
     * Redraws the old row so it loses its selected state, then records the new position, which is
     * not notified here.
     */
    override fun onSpeakerClick(position: Int, button: SpeakerButton?) {
        if (selectedPosition != -1) notifyItemChanged(selectedPosition)
        selectedPosition = position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Phrases are type 0 and headers type 1; anything else is logged and gets -1, which
     * onCreateViewHolder rejects by throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TextTranslationResult -> 0
            is Section -> 1
            else -> {
                TimberLogger.e(RuntimeException("Error in getItemViewType($position)"))
                -1
            }
        }
    }

    override fun onSpeakerLongClick(position: Int, speakerButton: SpeakerButton) {
        // Only an explicit false removes the trigger; a null value still goes on to register one.
        if (viewModel.voiceAvailable.value == false) {
            ttsTriggerController.unregisterTrigger(speakerButton)
            return
        }
        val phrase = items[position] as TextTranslationResult?
        val identifier = phrase?.target?.text?.replace("_", "") ?: ""
        val targetDialect = viewModel.targetDialect.value

        speakerButton.identifier = identifier
        // Registration runs 10 ms later through the button's handler, using the dialect captured
        // when the press happened.
        speakerButton.postDelayed({
            ttsTriggerController.registerTrigger(speakerButton) {
                Content(
                    identifier,
                    targetDialect
                )
            }
        }, 10L)
    }

    /**
     * Toggles: an existing favourite is deleted and the row redrawn at once; otherwise the phrase
     * is saved and the row is redrawn in the save callback.
     */
    override fun onFavoriteClick(phrase: TextTranslationResult, position: Int) {
        viewModel.findFavorite(phrase)?.let {
            viewModel.deleteFavorite(it)
            notifyItemChanged(position)
        } ?: viewModel.saveFavorite(phrase) { notifyItemChanged(position) }
    }

    override fun onItemLongClick(phrase: TextTranslationResult) {
        viewModel.postCopyText(phrase)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // isCollapsed is true only for the row held in selectedPosition.
                val phrase = items[position] as TextTranslationResult
                (holder as PhrasebookPhraseViewHolder).bind(
                    context = context,
                    phrase = phrase,
                    position = position,
                    isText = offlineRepository.isOfflineTranslationEnabled(),
                    isFavorite = viewModel.isFavorite(phrase),
                    isCollapsed = selectedPosition == position
                )
            }
            1 -> {
                val holder = holder as SectionViewHolder
                val section = items[position] as Section
                holder.bind(context, section, showSections)
            }
            else -> TimberLogger.e(RuntimeException("onBindViewHolder failed"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_recyclerview_phrase, parent, false)
                PhrasebookPhraseViewHolder(view, this, viewModel)
            }
            1 -> {
                val view = inflater.inflate(
                    R.layout.item_recyclerview_phrases_section,
                    parent, false
                )
                SectionViewHolder(view)
            }
            else -> {
                throw RuntimeException("onCreateViewHolder failed: viewType $viewType not implemented")
            }
        }
    }

    /**
     * Hides content, speaker and arrow on a recycled phrase row so a reused holder starts hidden;
     * for section headers the as? cast gives null and nothing changes.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val vh = holder as? PhrasebookPhraseViewHolder
        if (vh?.binding?.contentGroup?.visibility == View.VISIBLE) {
            vh.binding?.contentGroup?.visibility = View.GONE
            vh.binding?.speakerButton?.visibility = View.GONE
            vh.binding?.arrowImage?.visibility = View.GONE
        }
    }

    /**
     * Clears the selection only when the collapsed row is the selected one.
     */
    override fun onCollapse(position: Int) {
        if (selectedPosition == position) selectedPosition = -1
    }

    override fun onItemClick(phrase: TextTranslationResult) {
        viewModel.postSpeechText(phrase)
    }
}
