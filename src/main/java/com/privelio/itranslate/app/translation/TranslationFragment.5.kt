package com.privelio.itranslate.app.translation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.widget.Switch
import android.widget.Toast
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.samsung.android.sdk.multiwindow.SMultiWindow
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.model.Completion
import com.privelio.itranslate.app.lanrarix.downloads.DownloadDialogFragment
import com.privelio.itranslate.app.lanrarix.downloads.DownloadMode
import com.privelio.itranslate.app.pager.CompletionsAdapter
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.views.SMInputView
import com.privelio.itranslate.app.shared.BackPressHandler
import com.privelio.itranslate.app.shared.OfflineRepository
import app.speech2.SpeechController
import common.kit.store.ui.BackHandlingFragment
import com.cynolor.foundationkit.AppIdentifiers
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

/**
 * Home translation screen with two input views, keyword completions and a result toolbar. Dagger
 * injects the lateinit fields on attach, so reading any of them before that throws
 * UninitializedPropertyAccessException.
 */
class TranslationFragment : DaggerFragment(),
        DialectSelectionListener,
        VisibilityState.VisibilityObserver,
        BackHandlingFragment, BackPressHandler {
    /**
     * Other classes can read the result, but only this fragment replaces it.
     */
    var translationResult: TextTranslationResult? = null
        private set

    // Injected dependencies
    @Inject
    lateinit var settings: RatingReminderPolicy

    @Inject
    lateinit var subscriptionUser: UserPurchaseStore2

    @Inject
    lateinit var ttsTriggerController: SpeechController

    @Inject
    lateinit var dialectDataSource: DialectManager

    @Inject
    lateinit var analyticsTracker: AppIdentifiers

    @Inject
    lateinit var completionSource: UserSettings

    @Inject
    lateinit var resultParser: TextTranslationResultParser

    @Inject
    lateinit var visibilityState: VisibilityState

    @Inject
    lateinit var appPreferences: ViewModelFactory

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var offlineManager: VelvaLinManager

    @Inject
    lateinit var offlineRepository: OfflineRepository

    private lateinit var binding: HomeContentBinding

    private var dialectSelection: DialectSelection? = null

    private var lastQuery: String? = null

    private var currentQuery: String? = null

    private val sourceWatcher = SourceTextWatcher()
    private val targetWatcher = TargetTextWatcher()
    private val fakeWatcher: InputTextWatcher = InputTextWatcher()

    private var isTranslating = false
    private var animationRunning = false

    // Properties
    private var hasResult: Boolean = false
    private var inputDialect: Dialect? = null
    private var outputDialect: Dialect? = null
    private var completionsAdapter: CompletionsAdapter? = null
    private var translationPosition: Translation.Position? = null
    private var multiWindow: SMultiWindow? = null
    private var inputText: String? = null
    private var ensuingAction: OnSuccessAction? = null
    private var inputDialectCode: String? = null
    private var dividerTint: ColorStateList? = null
    private var anchorView: View? = null
    private var offlineSwitch: Switch? = null

    /**
     * Opens the keyword database off the main thread, because getting a readable database can
     * create or upgrade the file on disk. A failure is only logged, and when the fragment has no
     * context nothing is opened.
     */
    private inner class DatabaseLoadTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                context?.let {
                    val databaseHelper = KeywordDatabaseHelper(it)
                    setReadableDatabase(databaseHelper.readableDatabase)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            return null
        }
    }

    /**
     * Resetting to an empty list keeps the adapter's dialect in step with the input dialect for
     * the next query.
     */
    private fun hideCompletions() {
        binding.inputViewDividerTop.visibility = View.INVISIBLE
        completionsAdapter?.let {
            it.setSelectedDialect(inputDialect)
            it.completions = ArrayList()
        }
    }

    // Shows the stored result of a history entry, or translates its text again
    private fun restoreHistoryInput() {
        try {
            // A lookup is skipped when its key is null, and that dialect stays null.
            val fe = inputDialectCode?.let { dialectDataSource.getDialectForKey(it) }
            val te = lastQuery?.let { dialectDataSource.getDialectForKey(it) }

            saveDialectPair(fe, te)

            var parsedResult: TextTranslationResult? = null
            currentQuery?.let {
                parsedResult = TextTranslationResult.parse(it, dialectDataSource)
            }

            currentQuery?.let { q ->

                if (q.isNotEmpty() && parsedResult?.toString()?.contains("TextTranslationResult") == true) {

                    // The stored result is shown only when neither dialect is auto. With an auto
                    // dialect the code falls through and the text is translated again.
                    if (!AppUtils.isAutoDialect(fe) && !AppUtils.isAutoDialect(te)) {
                        hideInputViews()
                        resetOfflineState()
                        saveDialectPair(getInputDialect(), getOutputDialect())
                        resetVisibilityState()
                        inputView2.setPasteButtonVisible(false)
                        mainInputView.setPasteButtonVisible(false)
                        inputView2.setDictationButtonVisible(false)
                        mainInputView.setDictationButtonVisible(false)

                        parsedResult?.let {
                            showTranslationResult(it)
                            inputView2.text = inputText
                            updateSpeakerAndFavoriteButtons()
                        }

                        showInputViews()
                        // Returning here skips the retranslation below, so a restored entry never
                        // triggers a network or offline request.
                        return
                    }
                }
            }

            // Nothing happens when there is no stored input text.
            inputText?.let { translateText(it, fe, te, ensuingAction) }
        } catch (e: Exception) {
            // Errors are logged with the stored response, if any, and not rethrown. The views stay
            // in whatever state they had reached.
            val trace = if (!currentQuery.isNullOrEmpty())
                RuntimeException("handle History Input error: $e; response: $currentQuery")
            else
                RuntimeException("handle History Input error: $e; response was empty!")
            Timber.e(trace)
        }
    }

    private fun clearSecondaryViews() {
        binding.secondaryContainer.removeAllViews()
        visibilityState.setBadgeVisibility(View.GONE)
    }

    private fun setupListeners() {

        inputView2.setInteractionListener(object : SMInputView.InteractionListener {
            override fun onFocused(view: View) {
                // Focusing this view selects the source side. The other input view selects the
                // target side.
                selectDialectPosition(Translation.Position.SOURCE)
            }

            override fun onClose(view: View) {
                hideInputViews()
                invokeEnsuingAction()
            }

            override fun onDictationClick(view: View) {
                checkMicPermission(true)
            }

            override fun onPaste(view: View) {
                val clipboard = readClipboardText()
                inputView2.text = clipboard
                invokeEnsuingAction()
            }

            override fun onClick(view: View) {
                hideInputViews()
                resetOutputViews()
                // The argument order is the reverse of the one used for the other input view,
                // matching the opposite animation direction.
                animateContainersUp(inputView2, mainInputView)
            }
        })

        mainInputView.setInteractionListener(object : SMInputView.InteractionListener {
            override fun onFocused(view: View) {
                selectDialectPosition(Translation.Position.TARGET)
            }

            override fun onClose(view: View) {
                hideInputViews()
                invokeEnsuingActionOrNothing()
            }

            override fun onDictationClick(view: View) {
                checkMicPermission(false)
            }

            override fun onPaste(view: View) {
                val clipboard = readClipboardText()
                mainInputView.text = clipboard
                invokeEnsuingActionOrNothing()
            }

            override fun onClick(view: View) {
                hideInputViews()
                resetOutputViews()
                animateContainersDown(mainInputView, inputView2)
            }
        })

        binding.offlineBanner.updateButton.setOnClickListener {
            val dialog = DownloadDialogFragment.newInstance()
            dialog.setListener(object : DownloadDialogFragment.Listener {
                override fun onDownload() {
                    startVelvaLinDownload(DownloadMode.ALL_UPDATES, false)
                }
                // Skipping leaves the pack state as it is.
                override fun onSkip() {}
            })
            // When the fragment is detached there is no fragment manager, and the dialog is not
            // shown.
            fragmentManager?.let { dialog.show(it, "DOWNLOAD_DIALOG_FRAGMENT_TAG")}
        }

        binding.hideInputButton.setOnClickListener {
            onHideInputCard()
        }

        // The link lookup and the activity start are caught separately, so a result with no link
        // and a device with no app for the URI are each only logged.
        binding.dividerTop.setOnClickListener {
            translationResult?.let {
                var link: String? = null
                try {
                    link = it.target?.attribution?.link?.toString()
                } catch (e: java.lang.Exception) {
                    Timber.e(e)
                }

                link?.let {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        Timber.e(e)
                    }
                }
            }
        }

        binding.resetResultButton.setOnClickListener {
            resetResultViews()
        }

        inputViewTextInputContainer.editText.setOnKeyboardDismissAction {
            dismissInput()
        }

        inputViewTextInputContainer.setInteractionListener(object : SMInputView.InteractionListener {
            override fun onFocused(view: View) {
                translationPosition?.let { selectDialectPosition(it) }
            }

            override fun onClose(view: View) {}

            override fun onDictationClick(view: View) {}

            override fun onPaste(view: View) {}

            override fun onClick(view: View) {}
        })

        binding.completionsListView.setOnItemClickListener { parent, view, position, id ->
            val completion: Completion? = completionsAdapter?.getItem(position)
            completion?.let { c ->

                val translationDialect = c.dialect

                // If the completion is already in the output dialect, the input dialect becomes
                // the target so the two sides differ. For example, with output German and a German
                // completion, the text is translated from German into the input dialect.
                val outputDialect = outputDialect

                var newOutputDialect: Dialect?

                if (outputDialect == translationDialect) {
                    newOutputDialect = inputDialect
                }
                else {
                    newOutputDialect = outputDialect
                }

                binding.inputViewDividerTop.visibility = View.GONE
                binding.inputViewDividerTop.alpha = 0f

                inputViewTextInputContainer.clear()
                inputViewTextInputContainer.text = c.name
                inputViewTextInputContainer.dialect = translationDialect

                translate(c.name, translationDialect, newOutputDialect)
            }
        }

        // One button does two jobs: it clears text that is present, and it dismisses the input
        // when the text is already empty. The clear button is refreshed in both cases.
        binding.actionButton.setOnClickListener {
            if (inputViewTextInputContainer.text.isNotEmpty()) {
                inputViewTextInputContainer.text = ""
            }
            else {
                dismissInput()
            }
            updateClearButton()
        }

        binding.translateButton.setOnClickListener {

            // From the target side the dialects are swapped, so the text goes from the output
            // dialect into the input dialect. A null position takes this swapped branch too.
            if (translationPosition == Translation.Position.SOURCE) {
                translate(inputViewTextInputContainer.text, getInputDialect(), getOutputDialect())
            }
            else {
                translate(inputViewTextInputContainer.text, getOutputDialect(), getInputDialect())
            }
        }

        binding.resultToolbar.resetButton.setOnClickListener {
            resetLayoutStatic()
        }

        binding.resultToolbar.speakButton.setOnClickListener {
            onSpeakTranslation()
        }

        binding.resultToolbar.favoriteButton.setOnClickListener {
            onToggleFavorite()
        }

        binding.resultToolbar.fullscreenButton.setOnClickListener {
            onOpenFullscreen()
        }

        binding.resultToolbar.copyButton.setOnClickListener {
            onCopyInput()
        }

        binding.overlayFrame.setOnClickListener {
            onTranslationFinished(false)
        }

        binding.inputClearContainer.clearButton.setOnClickListener {
            refreshClearState()
        }

        binding.targetClearContainer.clearButton.setOnClickListener {
            refreshClearState()
        }

        // The watchers are attached only after the listeners are set, so the text cleared during
        // setup does not reach them.
        inputView2.textWatcher = sourceWatcher
        mainInputView.textWatcher = targetWatcher
    }

    /**
     * The result is cleared before the footer and buttons refresh, so they show the no-result
     * state.
     */
    private fun resetTargetInput() {
        mainInputView.text = ""
        translationResult = null
        updateTranslationFooter()
        updateSpeakerAndFavoriteButtons()

    }

    private fun prepareDatabase() {
        // The three nulls fill the Void varargs. AsyncTask runs this on its default serial
        // executor.
        DatabaseLoadTask().execute(null, null, null)
    }

    private fun hideResultViews() {
        binding.resultContainer.removeAllViews()
        visibilityState.setSubtitleVisibility(View.GONE)
        visibilityState.setRatingVisibility(View.GONE)
    }

    private fun setupInputViews() {
        refreshDialects()
        inputView2.text = ""
        inputView2.setScrollContainer(binding.scrollView)
        // The source view is capped at 4 lines. 9999 leaves the other views effectively unbounded.
        inputView2.setMaxNumberOfLines(4)
        mainInputView.text = ""
        mainInputView.setScrollContainer(binding.scrollView)
        mainInputView.setMaxNumberOfLines(9999)

        updateSpeakerAndFavoriteButtons()

        showInputViews()

        inputViewTextInputContainer.editText.isFocusableInTouchMode = true
        inputViewTextInputContainer.editText.isFocusable = true
        inputViewTextInputContainer.editText.isClickable = true
        inputViewTextInputContainer.editText.isEnabled = true
        inputViewTextInputContainer.setMaxNumberOfLines(9999)
        inputViewTextInputContainer.editText.addTextChangedListener(fakeWatcher)

        inputViewTextInputContainer.setSpeakerButtonVisible(false)
        inputViewTextInputContainer.setPasteButtonVisible(false)
        inputViewTextInputContainer.setDictationButtonVisible(false)

        binding.bottomToolbarCardview.visibility = View.INVISIBLE
        binding.inputViewDividerTop.visibility = View.INVISIBLE

        updateClearButtonText()
    }

    private fun resetVisibilityState() {
        // Scroll back to the top before the result views are cleared, so the layout does not keep
        // an offset into content that is gone.
        binding.scrollView.scrollTo(0, 0)

        resetTargetInput()

        hideResultViews()
        clearSecondaryViews()

        setFavoriteVisible(false)
        visibilityState.setSubtitleVisible(false)
        visibilityState.setTitleVisible(false)
        visibilityState.setRatingVisible(false)
        visibilityState.setBadgeVisible(false)
    }

    private fun shareText(text: String) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, text)
        share.type = "text/plain"
        // The chooser's EXTRA_INTENT is replaced below, so share targets receive the intent that
        // also carries EXTRA_TITLE.
        val shareIntent = Intent.createChooser(share, "Share")

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, this.getString(R.string.share))
        shareIntent.putExtra(Intent.EXTRA_INTENT, intent)

        startActivity(shareIntent)
    }

    private fun copyToClipboard(text: String) {
        // The cast is nullable because activity is null once the fragment is detached. In that
        // case no clip is set, and with no context there is no toast either.
        val clipboardManager = this.activity
                ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        val clipData = ClipData.newPlainText("com.privelio.itranslateandroid", text)

        clipboardManager?.setPrimaryClip(clipData)

        context?.let {
            Toast
                    .makeText(it, resources.getString(R.string.the_text_is_now_in_your_clipboard), Toast.LENGTH_SHORT).show()
        }
    }
}
