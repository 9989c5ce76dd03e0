package com.privelio.itranslate.app.translation

import android.content.res.ColorStateList
import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.FragmentTextTranslationBinding
import at.nk.tools.iTranslate.binding.ViewConjugationsVerbBinding
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.translation.TextTranslation.VerbContexts
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper
import com.privelio.itranslate.app.favorites.FavoriteStore
import com.privelio.itranslate.app.model.Meaning
import com.privelio.itranslate.app.offline.BackPressHandler
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import dagger.android.support.DaggerFragment
import speech.voice.TtsTriggerController
import app.speech2.VoiceDataSource
import timber.log.Timber
import ui.fragment.BackHandlingFragment
import javax.inject.Inject

class TranslationFragment : DaggerFragment(),
        DialectSelectionListener, VisibilityState.Listener, BackHandlingFragment, BackPressHandler {

    /**
     * Readable from outside but only assigned by this fragment.
     */
    var textTranslationResult: TextTranslationResult? = null
        private set

    @Inject
    lateinit var ttsTriggerController: TtsTriggerController

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var favoriteStore: FavoriteStore

    @Inject
    lateinit var textTranslationResultParser: TextTranslationResultParser

    @Inject
    lateinit var visibilityState: VisibilityState

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var offlineRepository: OfflineRepository

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var purchaseState: PurchaseState

    private var anchorView: View? = null
    private lateinit var binding: FragmentTextTranslationBinding
    private lateinit var dialectSelection: DialectSelection
    private var restoreState: Boolean = false
    private var animationRunning: Boolean = false
    private var translationPosition: Translation.Position? = null
    private var isEditing: Boolean = false
    private var dividerTint: ColorStateList? = null

    private inner class LoadDatabaseTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                // The database is only opened while the fragment still has a context. Errors are
                // logged, and nothing is set.
                val context = this@TranslationFragment.context
                if (context != null) {
                    val helper: SQLiteAssetHelper = KeywordDatabaseHelper(context)
                    setReadableDatabase(helper.readableDatabase)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }
    }

    private fun clearAll() {
        clearTexts()
    }

    fun clearTexts() {
        inputViewTextInputContainer.setText("")
        inputView.setText("")
        resetVisibilityState()
        showInputViews()
        getTranslationViewModel().translationResult.n(null)
    }

    fun hideInputViews() {
        inputView.hide()
        outputView.hide()
    }

    fun showInputViews() {
        inputView.show()
        outputView.show()
    }

    fun setRestoreState(restoreState: Boolean) {
        this.restoreState = restoreState
    }

    fun getInputDialect(): Dialect {
        return inputView.dialect
    }

    fun getOutputDialect(): Dialect {
        return outputView.dialect
    }

    /**
     * The final false is passed through to select unchanged. isEditing tells refreshDialects to
     * treat the next dialect change as a user edit.
     */
    fun selectDialectPosition(dialectPosition: Translation.Position) {
        dialectSelection.select(dialectPosition, Translation.App.MAIN, Dialect.Feature.TEXT, false)
        isEditing = true
    }

    fun saveDialectPair(input: Dialect, output: Dialect) {
        dialectDataSource.setDialects(input, output, Translation.App.MAIN)
    }

    /**
     * Reloads the stored MAIN pair and applies it to both views. While loading, it first
     * reconciles the side being edited and returns early, so invokeEnsuingAction only runs once
     * loading has ended.
     */
    private fun refreshDialects() {
        val (inputDialect, outputDialect) = dialectDataSource.getDialectPair(Translation.App.MAIN)

        var saveNeeded = false

        if (visibilityState.isLoading) {
            // With SOURCE selected, only the input dialect is synced. Output changes are handled
            // in the other branch.
            if (translationPosition == Translation.Position.SOURCE) {
                if (getInputDialect() != inputDialect) {
                    setInputDialect(inputDialect)
                }
            } else {
                if (getOutputDialect() != outputDialect) {
                    // A changed output dialect during an edit becomes the new input, and the pair
                    // is saved swapped further down. Outside an edit, the stored input dialect is
                    // restored. Either way, the position switches to SOURCE.
                    if (isEditing) {
                        isEditing = false
                        setInputDialect(outputDialect)
                        saveNeeded = true
                    } else {
                        setInputDialect(inputDialect)
                    }
                    translationPosition = Translation.Position.SOURCE
                    animationRunning = true
                }
            }
        }

        inputView.dialect = inputDialect
        outputView.dialect = outputDialect
        updateSpeakerAndFavoriteButtons()

        // saveNeeded is only set in the loading branch above, so the swapped pair (output, input)
        // is written at most once per call.
        if (visibilityState.isLoading) {
            if (saveNeeded) {
                saveDialectPair(outputDialect, inputDialect)
            }
            return
        }

        // isEditing is set by selectDialectPosition. Clearing it before invokeEnsuingAction makes
        // the action fire once per selection.
        if (isEditing) {
            isEditing = false
            invokeEnsuingAction()
        }
    }

    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        refreshDialects()
    }

    override fun onVisibilityChanged(visibility: Int) {}

    /**
     * Translates right away, then calls finishTranslation(true) on the main looper 40 ms later.
     * Handler() with no arguments binds to the calling thread's looper, so this must run on a
     * thread that has one.
     */
    private fun startTranslation(input: String, fromDialect: Dialect, toDialect: Dialect) {
        translate(input, fromDialect, toDialect)
        Handler().postDelayed({ finishTranslation(true) }, 40)
    }

    private fun requestCompletionsForCurrentInput() {
        try {
            requestCompletions(inputViewTextInputContainer.text)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // Shows speaker, paste and dictation buttons depending on the texts, the dialects and the offline state
    private fun updateSpeakerAndFavoriteButtons() {
        try {
            val input = inputView.text
            val output: CharSequence = outputView.text
            val inputDialect = getInputDialect()
            val outputDialect = getOutputDialect()
            val dictationAvailable = !offlineRepository.isOffline()

            val inputSpeakable: Boolean
            // A blank input counts as unspeakable, so it hides the speaker and shows paste
            // instead.
            if (!input.isNullOrBlank()) {
                inputSpeakable = voiceDataSource.isTtsAvailable(inputDialect)
                inputView.enableSpeaker(ttsTriggerController, inputDialect, input)
            } else {
                inputView.disableSpeaker(ttsTriggerController)
                inputSpeakable = false
            }

            val outputSpeakable: Boolean
            // The output speaker needs both visible text and a stored result. The spoken text is
            // the result's target text, not what the view shows.
            if (output.isNotEmpty() && textTranslationResult != null) {
                outputSpeakable = voiceDataSource.isTtsAvailable(outputDialect)
                val outputText = textTranslationResult?.target?.text ?: ""
                outputView.enableSpeaker(ttsTriggerController, outputDialect, outputText)
                setFavoriteVisible(true)
            } else {
                outputView.disableSpeaker(ttsTriggerController)
                setFavoriteVisible(false)
                outputSpeakable = false
            }

            inputView.setSpeakerButtonVisible(inputSpeakable)
            outputView.setSpeakerButtonVisible(outputSpeakable)
            // Paste and dictation take the slot the speaker leaves free. Dictation also needs to
            // be online and ASR support for the dialect. On the output side, both stay hidden
            // while the loading indicator shows.
            inputView.setPasteButtonVisible(!inputSpeakable)
            inputView.setDictationButtonVisible(dictationAvailable && !inputSpeakable
                    && inputDialect.isAsrAvailable)
            outputView.setPasteButtonVisible(!outputSpeakable && !outputView.loadingIndicatorVisible)
            outputView.setDictationButtonVisible(dictationAvailable && !outputSpeakable
                    && outputDialect.isAsrAvailable && !outputView.loadingIndicatorVisible)

            // Returning early keeps the filled icon when a stored favorite matches this result
            // under the WIDGET input type. Otherwise the outline icon is set.
            val favorite = textTranslationResult?.let { favoriteStore.find(it, Translation.InputType.WIDGET) }
            if (favorite != null) {
                binding.translationActions.favoriteButton.setImageResource(R.drawable.ic_favorite_black_48dp)
                return
            }
            binding.translationActions.favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_48dp)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun updateClearButtonText() {
        // getString needs an attached fragment, so a detached call is logged instead of updating
        // the buttons.
        if (activity != null && isAdded) {
            val text: CharSequence = inputViewTextInputContainer.text
            // Empty input turns the button into Cancel and disables translation.
            if (text.isNotEmpty()) {
                binding.clearButton.text = getString(R.string.clear)
                binding.translateButton.isEnabled = true
            } else {
                binding.clearButton.text = getString(R.string.cancel)
                binding.translateButton.isEnabled = false
            }
        } else {
            Timber.e(Exception("TextTranslationFragment.updateClearButtonText() -> Fragment not attached to a context"))
        }
    }

    private fun updateOfflineState() {
        val offline = offlineRepository.isOffline()
        // Offline with offlineAvailable explicitly false deactivates offline mode and skips the UI
        // refresh. A null value does not count as false here.
        if (offline && getTranslationViewModel().offlineAvailable.e() == false) {
            offlineRepository.deactivate()
            return
        }
        // Nothing is refreshed if the fragment has no activity.
        activity?.runOnUiThread {
            updateSpeakerAndFavoriteButtons()
            updateMeaningColors()
        }
    }

    private fun onThumbsDownClicked() {
        // Removing both listeners allows only one rating per result.
        binding.thumbsDownImageview.setOnClickListener(null)
        binding.thumbsUpImageview.setOnClickListener(null)
        binding.thumbsDownAnimationview.visibility = View.VISIBLE
        getTranslationViewModel().rateTranslation(false, textTranslationResult)
        val animator = RatingAnimator()
        animator.play(
                binding.thumbsDownAnimationview,
                binding.thumbsDownImageview,
                binding.thumbsUpImageview,
                R.raw.thumbs_down_lottie
        )
        binding.translationRatingTextview.text = getString(R.string.thank_you_for_your_feedback)
    }

    fun onMeaningClicked(meaningText: String, meaningView: View, dialect: Dialect) {
        this.anchorView = meaningView
        updateMeaningColors()
        showMeaningSheet(meaningText, dialect)
    }

    private fun updateMeaningColors() {
        // Only the last clicked meaning, if any, is recolored. The background follows the current
        // offline state.
        if (anchorView == null) return
        if (offlineRepository.isOffline()) {
            anchorView?.setBackgroundResource(R.drawable.background_meaning_offline)
        } else {
            anchorView?.setBackgroundResource(R.drawable.background_meaning_normal)
        }
        val textView = anchorView?.findViewById<View>(R.id.meaning_body_textview) as? TextView
        val genderTextView = anchorView?.findViewById<View>(R.id.meaning_gender_textview) as? TextView
        val context = this.context
        // Without an attached context, the background still changes but the text colors do not.
        if (context != null) {
            textView?.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
            genderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
        }
    }

    private fun addMeaningView(
            meaning: Meaning,
            translateMeaningClasses: Boolean,
            showDivider: Boolean) {

        val meaningItemView = layoutInflater.inflate(R.layout.meaning_list_item, null)

        // Assign the context text view
        val contextTV = meaningItemView.findViewById<View>(R.id.translation_list_item_context_text_view) as TextView
        if (meaning.context != null) {
            contextTV.text = meaning.context
            contextTV.visibility = View.VISIBLE
        } else {
            contextTV.visibility = View.GONE
        }

        // Assign the meaning class text view
        val classTV = meaningItemView.findViewById<View>(R.id.translation_list_item_class_text_view) as TextView
        // Class text needs both a value and translateMeaningClasses. The divider ignores the value
        // and needs both flags.
        if (meaning.meaningClass != null && translateMeaningClasses) {
            classTV.text = meaning.meaningClass
            classTV.visibility = View.VISIBLE
        } else {
            classTV.visibility = View.GONE
        }

        val classDivider = meaningItemView.findViewById<View>(R.id.meaning_class_divider)
        if (translateMeaningClasses && showDivider) {
            classDivider.visibility = View.VISIBLE
        } else {
            classDivider.visibility = View.GONE
        }

        binding.meaningsContainer.addView(meaningItemView)
    }

    private fun addMeaningEntryView(meaningEntry: Meaning.MeaningEntry) {
        // Add the body textView
        val meaningBodyView = layoutInflater.inflate(R.layout.meaning_entry_list_item, null)
        val bodyTextView = meaningBodyView.findViewById<View>(R.id.meaning_body_textview) as TextView
        bodyTextView.setTextColor(dividerTint)
        if (meaningEntry.text != null) {
            bodyTextView.text = meaningEntry.text
            bodyTextView.visibility = View.VISIBLE
        } else {
            bodyTextView.visibility = View.GONE
        }

        // Add the abbreviation
        val abbreviationView = meaningBodyView.findViewById<View>(R.id.meaning_gender_textview) as TextView
        if (meaningEntry.abbr != null) {
            abbreviationView.text = meaningEntry.abbr
            abbreviationView.visibility = View.VISIBLE
        } else {
            abbreviationView.visibility = View.GONE
        }

        binding.meaningsContainer.addView(meaningBodyView)

        // Set click listener on tab container
        val tabContainer: View = meaningBodyView.findViewById(R.id.meaning_entry_tab_container)
        tabContainer.setOnClickListener { view -> onMeaningClicked(meaningEntry.text!!, view, getOutputDialect()) }
    }

    private fun addConjugationView(verbContexts: VerbContexts) {
        // Reads the first context only. contexts must hold at least one entry.
        val context = verbContexts.contexts[0].context
        val verb = verbContexts.verb

        // attachToRoot is true, so the inflated view is added to conjugationsContainer here.
        val viewBinding = DataBindingUtil.inflate<ViewConjugationsVerbBinding>(
                layoutInflater, R.layout.view_conjugations_verb, binding.conjugationsContainer, true)
        viewBinding.setState(
                VerbConjugations(context, verb)
        )
        viewBinding.container.setOnClickListener { showVerbDetails(verb) }
    }
}
