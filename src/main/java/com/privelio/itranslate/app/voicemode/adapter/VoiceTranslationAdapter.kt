/*
 * Drives the voice conversation list. Each spoken or typed turn is a VoiceTranslationItem,
 * followed by header, body and divider rows built from its result's meanings, and one trailing
 * spacer ends the list. The host opens a turn with startVoiceInput, fills it with
 * setTranscribedText or setInputText, and attaches the result with onTranslationCompleted. View
 * holders report edits, taps and speaker events through the listener interfaces, and the adapter
 * forwards most of them to sourceBodyCallback. The active item, the input state and the hints flag
 * together decide which rows are enabled, and every row's itemId is its index in items at the
 * moment it was added.
 */
package com.privelio.itranslate.app.voicemode.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.offlinekit.extensions.requestFocusDelayed
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.voicemode.model.MeaningBodyItem
import com.privelio.itranslate.app.voicemode.model.MeaningDivider
import com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem
import com.privelio.itranslate.app.voicemode.model.ItemModel
import com.privelio.itranslate.app.voicemode.model.InputSource
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem
import com.privelio.itranslate.app.voicemode.viewholder.VoiceTranslationViewHolder
import com.privelio.itranslate.app.voicemode.viewholder.MeaningItemViewHolder
import com.privelio.itranslate.app.voicemode.viewholder.MeaningDividerViewHolder
import com.privelio.itranslate.app.voicemode.viewholder.MeaningDetailItemViewHolder
import app.livedata.NonNullLiveData
import java.util.ArrayList
import timber.log.Timber

/**
 * A PRIMARY turn translates sourceDialect into targetDialect, and any other input source goes the
 * other way.
 */
class VoiceTranslationAdapter(
        private val activity: AppCompatActivity,
        private var sourceDialect: Dialect,
        private var targetDialect: Dialect,
        private val offlineRepository: OfflineTranslationManager,
        private val voiceDataSource: VoiceDataSource,
        private val ttsTriggerController: TextToSpeechPlayer,
        private val sourceBodyCallback: InteractionListener,
        private val analyticsTracker: AnalyticsTracker2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    VoiceTranslationViewHolder.InteractionListener,
    MeaningItemViewHolder.InteractionListener {

    interface InteractionListener {
        fun onTextChanged(currentText: String)
        fun onSpeakRequested(text: String, dialect: Dialect)
        fun onSubmit(currentText: String, inputSource: InputSource)
        fun isResultSaved(translationResult: TextTranslationResult): Boolean
        fun requestSave(translationResult: TextTranslationResult, onCompletion: (Result<Any?>) -> Unit)
        fun onCopyText(currentText: String)
        fun onEditStarted()
        fun onItemCountChanged(itemCount: Int)
        fun onInputCleared()
    }

    enum class InputState {
        IDLE, SPEAKING, EDITING
    }

    private var inputState = InputState.IDLE
    /**
     * The hints flag set by setHintsEnabled. While the state is IDLE it decides whether voice rows
     * are enabled.
     */
    private var enabled = true
    /**
     * Set by setTranscribedText and cleared when a translation completes or the next turn starts.
     * It lets startVoiceInput replace a transcribed turn that is still the last row.
     */
    private var textSubmitted = false
    /**
     * The turn that receives text. It is null after clearItems, or when removeItem leaves no voice
     * row.
     */
    private var activeItem: VoiceTranslationItem? = null
    /**
     * The adapter treats each row's itemId as its position, so every add uses items.size as the
     * id.
     */
    private val items = ArrayList<ItemModel>()
    /**
     * Set when a translation completes. The next onSpeakRequested consumes it to press the speaker
     * button once.
     */
    private var pendingSpeakerClick = false
    private var highlightedItem: VoiceTranslationItem? = null
    /**
     * The meaning body that is currently highlighted and being spoken. A second tap on it clears
     * the highlight.
     */
    private var selectedBody: MeaningBodyItem? = null
    private var awaitingScroll = false
    /**
     * Assigned in onAttachedToRecyclerView. The spacer height and activeText both read it, so they
     * fail before the adapter is attached.
     */
    private lateinit var attachedRecyclerView: RecyclerView

    init {
        setHasStableIds(true)
    }

    /**
     * Positions at or past the spacer share one fixed id, and every other position uses its row's
     * itemId.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= itemCount - 1) 999999999 else items[position].itemId.toLong()
    }

    /**
     * itemCount > 1 means items is not empty. Otherwise, and for the trailing position, the type
     * is 1, the spacer. For example, three rows get class-based types at positions 0 to 2 and type
     * 1 at position 3. An unknown row class maps to -1, which onCreateViewHolder rejects by
     * throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemCount > 1 && position < items.size) {
            when (items[position]) {
                is VoiceTranslationItem -> 0
                is MeaningBodyItem -> 2
                is MeaningHeaderItem -> 3
                is MeaningDivider -> 4
                else -> {
                    -1
                }
            }
        } else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_recyclerview_voice_translation, parent, false)
                VoiceTranslationViewHolder(view, this).apply {
                    binding?.lifecycleOwner = activity
                }
            }
            // The height is taken once, when the holder is created: 600 px for a 1200 px list. It
            // is not updated if the list is resized later.
            1 -> {
                val progressBarContainer = FrameLayout(parent.context).apply {
                    val height = (attachedRecyclerView.height * 0.5f).toInt()
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    )
                }

                object : RecyclerView.ViewHolder(progressBarContainer) {}
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_meanings_body, parent, false)
                MeaningItemViewHolder(view, this).apply {
                    binding?.lifecycleOwner = activity
                }
            }
            3 -> {
                val view = inflater.inflate(R.layout.item_meanings_header, parent, false)
                MeaningDetailItemViewHolder(view).apply {
                    binding?.lifecycleOwner = activity
                }
            }
            4 -> {
                val view = inflater.inflate(R.layout.item_divider, parent, false)
                MeaningDividerViewHolder(view).apply {
                    binding?.lifecycleOwner = activity
                }
            }
            else -> throw RuntimeException("onCreateViewHolder failed: viewType $viewType not implemented")
        }
    }

    /**
     * Dispatches on the holder's view type, so each cast relies on getItemViewType having mapped
     * that row's class. The spacer needs no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> bindVoiceItem(holder as VoiceTranslationViewHolder, position)
            1 -> Unit
            2 -> (holder as MeaningItemViewHolder).bind(items[position] as MeaningBodyItem, position)
            3 -> (holder as MeaningDetailItemViewHolder).bind(items[position] as MeaningHeaderItem)
            4 -> (holder as MeaningDividerViewHolder).bind(items[position] as MeaningDivider)
            else -> Timber.e(RuntimeException("onBindViewHolder failed"))
        }
    }

    // One extra trailing position holds a spacer of half the list's height
    override fun getItemCount(): Int {
        return items.size + 1
    }

    private fun setInputState(inputState: InputState) {
        if (this.inputState != inputState) {
            this.inputState = inputState
            updateItemStates()
        }
    }

    /**
     * Posted by onSpeakerStateChanged, so the button is registered with the TTS player after a
     * delay instead of during binding.
     */
    private inner class TtsPlaybackRunnable(
            private val button: SpeakerButton,
            private val text: String,
            private val dialect: Dialect
    ) : Runnable {
        override fun run() {
            // The text is wrapped lazily, so Content is only built when the controller invokes
            // the lambda.
            ttsTriggerController.registerTrigger(button, {
                Content(text, dialect)
            })
        }
    }

    /**
     * Fills the titles and the hint from the turn's direction: a PRIMARY row names sourceDialect
     * as input and targetDialect as output, and other rows swap them. While SPEAKING the hint is
     * the listening string; in any other state it asks for typing in the input dialect.
     */
    private fun bindVoiceItem(holder: VoiceTranslationViewHolder, position: Int) {
        val item = this.items[position] as VoiceTranslationItem
        holder.bind(item, position)

        val inputDialect: Dialect
        val outputDialect: Dialect

        if (item.inputSource == InputSource.PRIMARY) {
            inputDialect = sourceDialect
            outputDialect = targetDialect
        } else {
            inputDialect = targetDialect
            outputDialect = sourceDialect
        }

        holder.binding?.titleText?.run {
            text = java.lang.String.format(
                    activity.getString(R.string.voice_input_is_not_available_for_xyz),
                    inputDialect.localizedDialectname)
        }

        holder.binding?.includedHeader?.labelView?.run {
            text = java.lang.String.format(
                    activity.getString(R.string.voice_output_is_not_available_for_xyz),
                    outputDialect.localizedDialectname)
        }

        holder.binding?.inputField?.run {
            hint = when (inputState) {
                InputState.SPEAKING -> activity.getString(R.string.im_listening)
                else -> {
                    java.lang.String.format(
                            activity.getString(R.string.please_type_in_xyz),
                            inputDialect.localizedDialectname)
                }
            }
        }

        // Only the active row, and only while EDITING, is marked speaking and focused again, so a
        // rebind during typing keeps focus there. The check relies on itemId matching the
        // position.
        if (position == activeItem?.itemId && inputState == InputState.EDITING) {
            item.isSpeaking.value = true

            holder.binding?.inputField?.let {
                it.requestFocusDelayed()
            }
        }
    }

    /**
     * Blank text drops the active turn and every row after it, then reports the clear. Other text
     * goes through updateItemText. The state returns to IDLE in every case, even when there is no
     * active item.
     */
    private fun submitText(text: String, inputSource: InputSource) {
        activeItem?.let { item ->
            if (text.isBlank()) {
                removeItem(item)
                sourceBodyCallback.onInputCleared()
            } else {
                updateItemText(item, text, inputSource)
            }
        }

        setInputState(InputState.IDLE)
    }

    override fun onTargetCopied(text: String) {
        sourceBodyCallback.onCopyText(text)
    }

    override fun onTextCommitted(currentText: String, inputSource: InputSource) {
        submitText(currentText, inputSource)
    }

    override fun onTextChanged(currentText: String, inputSource: InputSource) {
        submitText(currentText, inputSource)
    }

    /**
     * Speech uses the turn's output dialect: targetDialect for PRIMARY, otherwise sourceDialect.
     * With no voice for that dialect the button is unregistered. With a voice, the button is
     * tagged with the position and registered 10 ms later with the target text, or with empty text
     * while there is no result. Non-voice rows and a null button are ignored.
     */
    override fun onSpeakerStateChanged(position: Int, speakerButton: SpeakerButton?) {
        val item = items[position]
        val speakerButton = speakerButton ?: return

        if (item is VoiceTranslationItem) {
            val speechTargetDialect = if (item.inputSource == InputSource.PRIMARY) targetDialect else sourceDialect
            if (voiceDataSource.hasVoice(speechTargetDialect)) {
                val result = item.translationResultLiveData.value as? TextTranslationResult
                val text = result?.target?.text ?: ""
                speakerButton.identifier = position.toString()
                speakerButton.postDelayed(TtsPlaybackRunnable(speakerButton, text, speechTargetDialect), 10)
            } else {
                ttsTriggerController.unregisterTrigger(speakerButton)
            }
        }
    }

    override fun onCopyTranslation(textTranslationResult: TextTranslationResult) {
        sourceBodyCallback.onTextChanged(textTranslationResult.target.text)
    }

    /**
     * Ends listening: the text is stored on the active turn, which stops listening and speaking.
     * textSubmitted then lets the next startVoiceInput replace this turn.
     */
    fun setTranscribedText(text: String) {
        setInputState(InputState.IDLE)

        textSubmitted = true
        activeItem?.inputText?.value = text
        activeItem?.setListening(false)
        activeItem?.isSpeaking?.value = false
    }

    fun setInputText(text: String) {
        activeItem?.inputText?.value = text
    }

    private class ClickPerformRunnable(private val button: SpeakerButton) : Runnable {
        override fun run() {
            button.performClick()
        }
    }

    private fun reportItemCount() {
        sourceBodyCallback.onItemCountChanged(items.size)
    }

    /**
     * Removes rows from the end down to just after the item, so indices stay valid while deleting.
     * With six rows and item id 2, rows 5, 4 and 3 are removed and the range (3, 3) is reported.
     * If the item is the last row, nothing is removed and a zero-length range is reported.
     */
    private fun removeItemsAfter(item: VoiceTranslationItem) {
        val previousCount = items.size

        for (i in items.size - 1 downTo item.itemId + 1) {
            items.removeAt(i)
        }

        notifyItemRangeRemoved(item.itemId + 1, previousCount - (item.itemId + 1))
    }

    /**
     * Removes the turn's trailing rows first and then the turn itself. The last remaining voice
     * row then becomes active and speaking; if none remains, no row is active.
     */
    private fun removeItem(item: VoiceTranslationItem) {
        removeItemsAfter(item)
        items.remove(item)
        notifyItemRemoved(item.itemId)
        reportItemCount()
        selectLastItem()
    }

    private fun selectLastItem() {
        activeItem = items.lastOrNull { it is VoiceTranslationItem } as? VoiceTranslationItem
        activeItem?.isSpeaking?.value = true
    }

    /**
     * New text is stored and submitted for translation. Text equal to what the turn already holds
     * is reported as cleared instead.
     */
    private fun updateItemText(activeItem: VoiceTranslationItem, text: String, inputSource: InputSource) {
        if (activeItem.inputText.value as? String != text) {
            activeItem.inputText.value = text
            sourceBodyCallback.onSubmit(text, inputSource)
        } else {
            sourceBodyCallback.onInputCleared()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is VoiceTranslationViewHolder) {
            holder.clearTranslation()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is VoiceTranslationViewHolder) {
            if (inputState == InputState.EDITING) {
                if (holder.binding?.model?.isSpeaking?.value == true) {
                    holder.binding?.inputField?.let {
                        it.requestFocusDelayed()
                    }
                }
            }
        }

        super.onViewAttachedToWindow(holder)
    }

    // Items before the active one are only enabled while idle, the active one and later ones also while speaking or editing
    private fun updateItemStates() {
        // With no active item the first loop is skipped, and every row follows the rule for the
        // active turn and later. For example, active id 3 while EDITING leaves voice rows 0 to 2
        // disabled and enables row 3 onward. Back in IDLE with hints off, all voice rows are
        // disabled. Only voice rows are set here; meaning rows were built with their turn's
        // isEnabled.
        run {
            var i = 0
            val size = activeItem?.itemId ?: 0

            while (i < size) {
                (items[i] as? VoiceTranslationItem)?.isEnabled?.value =
                    enabled && inputState == InputState.IDLE
                i++
            }
        }

        for (i in (activeItem?.itemId ?: 0) until this.items.size) {
            (this.items[i] as? VoiceTranslationItem)?.isEnabled?.value = when (inputState) {
                InputState.IDLE -> enabled
                else -> true
            }
        }
    }

    override fun onPlayAudio(position: Int) {
        val item = items[position]

        if (item is VoiceTranslationItem) {
            highlightItem(item)
        }
    }

    /**
     * A tap on a meaning body speaks it in the target dialect of the nearest voice row at or above
     * it, which needs a result with a target dialect. Tapping the selected body only clears the
     * selection. Any other tap moves the highlight to the new body and then asks the host to speak
     * it.
     */
    override fun onItemClick(position: Int) {
        val holderItem = items[position]
        val precedingVoiceTranslationItem = findPreviousItem(position)

        if (holderItem is MeaningBodyItem && precedingVoiceTranslationItem != null) {
            val result = precedingVoiceTranslationItem.translationResultLiveData.value
                    as? TextTranslationResult ?: return

            result.target?.dialect?.let { dialect ->
                if (holderItem == selectedBody) {
                    clearSelectedBody()
                } else {
                    clearSelectedBody()
                    holderItem.isHighlighted.value = true
                    selectedBody = holderItem
                    sourceBodyCallback.onSpeakRequested(holderItem.text, dialect)
                }
            }
        }
    }

    /**
     * Appends a divider, then one header per meaning followed by that meaning's entries, then a
     * closing divider, and reports the range from just past the turn to the end of the list. The
     * range math needs the turn to be the last row, and onTranslationCompleted and
     * setTranslationResults both ensure that. With null or empty meanings, no row is added and the
     * reported range is empty.
     */
    private fun addMeanings(item: VoiceTranslationItem) {
        (item.translationResultLiveData.value
                as? TextTranslationResult)?.target?.meanings.let { meanings ->
            addMeaningDivider(meanings, item)

            // Tracks the last non-null word class. For the classes NOUN, NOUN, null, VERB: the
            // first NOUN is marked first-of-class, the second NOUN gets neither flag, the null
            // meaning is marked as another class without first-of-class, and VERB gets both flags.
            var currentWordClass: TextTranslation.WordClass? = null
            meanings?.forEach { meaning ->
                val wordClass = when {
                    meaning.wordClass == TextTranslation.WordClass.ADJECTIVE -> "adj"
                    else -> meaning.wordClass?.wordClass ?: ""
                }

                val isAnotherWordClass = null != currentWordClass
                        && currentWordClass != meaning.wordClass
                val isFirstNonNullWordClass = currentWordClass != meaning.wordClass
                        && meaning.wordClass != null

                meaning.wordClass?.let { currentWordClass = it }

                items.add(
                        MeaningHeaderItem(
                                items.size,
                                item.isEnabled,
                                item.useOfflineColorScheme,
                                meaning.context,
                                wordClass,
                                isFirstNonNullWordClass,
                                isAnotherWordClass
                        )
                )
                // Each entry becomes an unhighlighted body row. A gender, when present, is cut to
                // its first letter in lower case, so Feminine gives f.
                meaning.entries.forEach { entry: TextTranslation ->
                    items.add(MeaningBodyItem(
                            items.size,
                            item.isEnabled,
                            item.useOfflineColorScheme,
                            entry.text,
                            entry.gender?.gender?.let { it.first().lowercaseChar().toString() },
                            NonNullLiveData(false)
                    ))
                }
            }

            addMeaningDivider(meanings, item)

            notifyItemRangeInserted(item.itemId + 1, items.size - (item.itemId + 1))
        }

    }

    private fun addMeaningDivider(meanings: List<TextTranslation.Meaning2>?, item: VoiceTranslationItem) {
        if ((meanings?.size ?: 0) > 0) {
            items.add(MeaningDivider(items.size, item.isEnabled, item.useOfflineColorScheme))
        }
    }

    override fun onInputFocused() {
        highlightItem(null)
        setInputState(InputState.EDITING)
        sourceBodyCallback.onEditStarted()
    }

    /**
     * Asks the host to save the result. When that succeeds with a non-null value, the row at
     * position gets isLoading set to whether the value is true. A failure or a null value leaves
     * the row unchanged, and the row is looked up only when the callback runs.
     */
    override fun onSpeakTranslation(result: TextTranslationResult, position: Int) {
        sourceBodyCallback.requestSave(result) {
            it.getOrNull()?.let { isOffline ->
                val item = items[position]

                if (item is VoiceTranslationItem) {
                    item.isLoading.value = isOffline == true
                }
            }
        }
    }

    /**
     * The flag is cleared on every call, even with a null button. Only the first request after a
     * translation completes therefore gets an automatic press 50 ms later.
     */
    override fun onSpeakRequested(position: Int, button: SpeakerButton?) {
        button?.run {
            if (pendingSpeakerClick) {
                button.postDelayed(ClickPerformRunnable(button), 50)
            }
        }

        pendingSpeakerClick = false
    }

    /**
     * Only stores the dialects. Rows already bound keep their old titles and hints until they are
     * bound again.
     */
    fun setDialects(sourceDialect: Dialect, targetDialect: Dialect) {
        this.sourceDialect = sourceDialect
        this.targetDialect = targetDialect
    }

    fun setHintsEnabled(enabled: Boolean) {
        if (this.enabled != enabled) {
            this.enabled = enabled
            updateItemStates()
        }
    }

    /**
     * At most one voice row plays at a time: the previous row is switched off first, and passing
     * null only clears it.
     */
    private fun highlightItem(item: VoiceTranslationItem?) {
        if (highlightedItem != null) {
            highlightedItem?.setPlayingTranslation(false)
            highlightedItem = null
        }

        item?.let {
            it.setPlayingTranslation(true)
            highlightedItem = it
        }
    }

    private fun findPreviousItem(position: Int): VoiceTranslationItem? {
        for (i in position downTo 0) {
            val item = items[i]

            if (item is VoiceTranslationItem) {
                return item
            }
        }

        return null
    }

    fun setVoiceLoading(isBusy: Boolean) {
        activeItem?.isLoading?.value = isBusy
    }

    /**
     * Starts a new turn. activeText is read before activeItem is replaced, because it comes from
     * the old turn. The state change runs before the new row is added, so updateItemStates reaches
     * only the earlier rows. Example: with four rows, a blank last turn and listening on, row 3 is
     * removed without a notification and the new turn takes id 3. If the state changed, rows 0 to
     * 2 are disabled, and row 3 is reported as changed. When the last row is a meaning row,
     * nothing is removed and the new turn is inserted.
     */
    fun startVoiceInput(inputSource: InputSource, isListening: Boolean) {
        activeItem?.isSpeaking?.value = false

        val activeText = activeText

        // An empty or already submitted last item gets replaced by the new one
        var replacedLast = false
        if ((textSubmitted || activeText.isBlank()) && items.isNotEmpty()) {
            if (items[items.size - 1] is VoiceTranslationItem) {
                items.removeAt(items.size - 1)
                replacedLast = true
            }
        }

        awaitingScroll = true

        // Recognition is checked on the dialect being spoken, and voice output on the other
        // dialect.
        val isAsrAvailable = if (inputSource == InputSource.PRIMARY) {
            sourceDialect.isAsrAvailable
        } else {
            targetDialect.isAsrAvailable
        }

        val isTtsAvailable = voiceDataSource.hasVoice(
                if (inputSource == InputSource.PRIMARY) targetDialect else sourceDialect)

        activeItem = VoiceTranslationItem(
                items.size,
                offlineRepository.getOfflineTranslationSetting(),
                inputSource,
                isTtsAvailable,
                isAsrAvailable,
                NonNullLiveData(true)
        )

        setInputState(if (isListening) InputState.SPEAKING else InputState.EDITING)

        activeItem?.let {
            items.add(it)

            // When the replace condition held, this clears textSubmitted, and reports a change at
            // the new item's index only if an item was actually replaced.
            if ((textSubmitted || activeText.isBlank()) && items.isNotEmpty()) {
                textSubmitted = false
                if (replacedLast) {
                    notifyItemChanged(it.itemId)
                } else {
                    notifyItemInserted(it.itemId)
                }
            } else {
                notifyItemInserted(it.itemId)
            }
        }

        reportItemCount()
    }

    /**
     * With no active item both lookups miss and the result is empty, which startVoiceInput treats
     * as blank.
     */
    private val activeText: String
        get() {
            // The text comes from the bound edit field via the stable id. When that holder is not
            // laid out, the active item's stored input text is used.
            return when (val holder = attachedRecyclerView.findViewHolderForItemId(
                    activeItem?.itemId?.toLong() ?: -1L
            )) {
                is VoiceTranslationViewHolder -> holder.binding?.inputField?.text?.toString() ?: ""
                else -> activeItem?.inputText?.value as? String ?: ""
            }
        }

    /**
     * Attaches the result to the active turn and marks it loading when the host already has the
     * result saved. It then highlights the turn and replaces any old meaning rows with new ones.
     * The removal must come first, because addMeanings counts its range from the turn to the end
     * of the list. pendingSpeakerClick arms the automatic speaker press.
     */
    fun onTranslationCompleted(textTranslationResult: TextTranslationResult) {
        setInputState(InputState.IDLE)

        activeItem?.run {
            setTranslationResult(textTranslationResult)
            isLoading.value = sourceBodyCallback.isResultSaved(textTranslationResult)
            isSpeaking.value = true
            highlightItem(this)
            removeItemsAfter(this)
            addMeanings(this)
        }

        pendingSpeakerClick = true
        textSubmitted = false
    }

    /**
     * Rebuilds the list from saved pairs, each turn followed by its meaning rows, so ids still
     * match positions. Pairs are compared by equality, so an earlier pair equal to the last one is
     * also marked speaking, though activeItem ends on the last. An empty list leaves no active
     * turn.
     */
    fun setTranslationResults(translationItems: List<Pair<InputSource, TextTranslationResult>>) {
        items.clear()
        activeItem = null

        translationItems.forEach {
            val item = VoiceTranslationItem(
                    items.size,
                    offlineRepository.getOfflineTranslationSetting(),
                    sourceBodyCallback.isResultSaved(it.second),
                    it.first,
                    it.second,
                    true,
                    true
            )

            if (it == translationItems.lastOrNull()) {
                item.isSpeaking.value = true
                activeItem = item
            }

            items.add(item)
            addMeanings(item)
        }

        notifyDataSetChanged()
        reportItemCount()
    }

    /**
     * Returns pairs for voice rows that have a result, in list order. Meaning rows and turns still
     * waiting for a result are left out, so passing this to setTranslationResults rebuilds the
     * same sequence of turns.
     */
    val translationResults: ArrayList<Pair<InputSource, TextTranslationResult>> get() {
        return items.mapNotNullTo(ArrayList()) {
            when (it) {
                is VoiceTranslationItem -> (it.translationResultLiveData.value
                        as? TextTranslationResult)?.let { result ->
                            it.inputSource to result
                        }
                else -> null
            }
        }
    }

    /**
     * Empties the list and drops the active turn. Only an EDITING state is reset to IDLE and
     * reported to the host as cleared.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
        reportItemCount()
        activeItem = null

        if (inputState == InputState.EDITING) {
            setInputState(InputState.IDLE)
            sourceBodyCallback.onInputCleared()
        }
    }

    /**
     * This must run before any holder is created or activeText is read, since both use
     * attachedRecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * After startVoiceInput, the first scroll clears the playing highlight. A drag that starts
     * while the active row's model is speaking calls the holder's submitText(false) and returns
     * the state to IDLE.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (awaitingScroll) {
                highlightItem(null)
                awaitingScroll = false
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val holder = recyclerView.findViewHolderForItemId(activeItem?.itemId?.toLong() ?: -1)
                if (holder is VoiceTranslationViewHolder && holder.binding?.model?.isSpeaking?.value == true) {
                    holder.submitText(false)
                    setInputState(InputState.IDLE)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun clearSelectedBody() {
        selectedBody?.isHighlighted?.value = false
        selectedBody = null
    }
}
