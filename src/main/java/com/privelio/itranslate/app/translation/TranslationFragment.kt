/*
 * Runs the main text translation screen: an upper view holds the source text, a lower card shows
 * the translation, and tapping either opens a full-screen editor with suggestions drawn from a
 * local keyword database. Text from the views, the editor, the clipboard or dictation ends in
 * translateText, which saves the dialect pair and asks TranslationResultViewModel to translate.
 * The view model's translationResult LiveData then feeds showTranslationResult, which rebuilds the
 * meanings, verb conjugations, hints and footer. Opening and closing the editor is animated
 * through fake copies of the input views on Android M and later and switched directly below it,
 * with visibilityState.isLoading marking the editor as open the whole time. Dialect changes come
 * back through dialectSelectionDidChange, the offline switch works through OfflineRepository, and
 * the last result is serialized through the host listener so it survives detach.
 */
package com.privelio.itranslate.app.translation

import com.privelio.itranslate.app.activities.FullscreenActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.appkit.tracking.events.TtsActionEvent
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.samsung.android.sdk.multiwindow.SMultiWindow
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.utils.CompletionTask
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.offline.BackPressHandler
import com.privelio.itranslate.app.offline.OfflineRepository
import dagger.android.support.DaggerFragment
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import javax.inject.Inject
import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.net.Uri
import android.widget.Toast
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.privelio.itranslate.app.model.Completion
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadDialogFragment
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadScope
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity
import com.privelio.itranslate.app.pager.CompletionsAdapter
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.views.SMInputView
import com.privelio.itranslate.app.views.TintableImageButton
import com.cynolor.foundationkit.AppIdentifiers
import timber.itranslate.TimberLogger
import timber.log.Timber
import android.widget.TextView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.binding.ViewConjugationsVerbBinding
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.translationkit.translation.TextTranslation.VerbContexts
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.model.Meaning
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.cynolor.appkit.tracking.TriggerSource
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.cynolor.translationkit.translation.Translation.Position
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity
import com.privelio.itranslate.app.activities.VoiceRecordingActivity
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.theme.DialogHelper
import com.privelio.itranslate.app.views.InternetConnectionChecker
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.history.TranslationHistoryStore
import java.util.Date
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyDialogFragment
import com.privelio.itranslate.app.rating.RatingPrompt
import com.privelio.itranslate.app.rating.RatingDialogAction
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.privelio.itranslate.app.views.SpeakTriggerLinearLayout
import java.util.ArrayList
import androidx.annotation.ColorInt
import com.cynolor.translationkit.translation.TextTranslation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cynolor.speechkit.texttospeech.Content

/**
 * The host context must implement both FragmentInteractionListener and DialectSelection, or
 * onAttach throws. The fragment registers with dialectDataSource in onCreate and with
 * visibilityState in onCreateView, and removes both in onDestroy.
 */
class TranslationFragment : DaggerFragment(), DialectDataSourceObserver, VisibilityState.VisibilityObserver, BackPressHandler {

    /**
     * Callbacks the host provides: toolbar and bottom navigation control, plus a per-fragment
     * Bundle store. saveTranslationResult writes to that store through restoreFragmentState, and
     * restoreTranslationResult reads from it through getFragmentState.
     */
    interface FragmentInteractionListener {
        fun setupToolbar(layout: Int, title: String?, showLogo: Boolean, tabLayout: Int?)
        fun getFragmentState(fragment: Fragment): Bundle?
        fun restoreFragmentState(fragment: Fragment, state: Bundle)
        fun showBottomNavigation()
        fun hideBottomNavigation()
        fun refreshNavigationColors()
    }

    // Injected dependencies
    @Inject
    lateinit var settings: RatingPromptPolicy

    /**
     * Plays text to speech for both speaker buttons and the meaning sheet; setAutoPlay(false)
     * stops it when the editor closes.
     */
    @Inject
    lateinit var ttsTriggerController: TextToSpeechPlayer

    /**
     * Holds the selected dialect pair for Translation.App.MAIN. saveDialectPair writes the pair,
     * and refreshDialects reads it back.
     */
    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var completionSource: UserSettings

    /**
     * Shared visibility flags bound into the layout. Its isLoading flag is what this class tests
     * to know whether the full-screen editor is open.
     */
    @Inject
    lateinit var visibilityState: VisibilityState

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var offlineManager: OfflinePackManager

    /**
     * Source of the offline mode state. Dictation buttons are hidden while offline mode is active,
     * and handleOfflineMode switches the mode.
     */
    @Inject
    lateinit var offlineRepository: OfflineRepository

    /**
     * Set when the options menu is built. OfflineModeToggle compares it with the requested mode to
     * decide whether the menu must be rebuilt.
     */
    private var offlineSwitch: Switch? = null

    /**
     * Filled from the arguments in onCreate. The history restore runs only when this field,
     * inputText and lastQuery are all present.
     */
    private var inputDialectCode: String? = null
    private var inputText: String? = null

    /**
     * Holds the output dialect key from ARG_OUTPUT_DIALECT_KEY, not a query text.
     */
    private var lastQuery: String? = null

    private lateinit var binding: HomeContentBinding

    /**
     * Holds the serialized response from ARG_RESPONSE. newInstance defaults it to an empty string,
     * and with an empty string restoreHistoryInput translates again instead of parsing.
     */
    private var currentQuery: String? = null

    private var listener: FragmentInteractionListener? = null

    private var dialectSelection: DialectSelection? = null

    /**
     * Watches the lower card. Any edit deactivates the upper view, and non-empty text is
     * translated from the lower dialect back into the upper one through copyOutputText.
     */
    private val targetWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            inputView.deactivate()
            s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().isNotEmpty()) {
                copyOutputText(editable.toString())
            }
        }
    }

    /**
     * refreshDialects sets this when an edit on the target side is turned into a source-side one.
     * animateContainerTransition then reverses the direction of the divider and text offsets.
     * Opening the editor clears it again.
     */
    private var animationRunning = false

    private var completionTask: CompletionTask? = null
    private var restoringState = false
    private var viewCache: HashMap<Any, Any>? = null
    private var lastDialect: Dialect? = null

    /**
     * Left null when SMultiWindow.initialize throws; getViewScreenY then always subtracts the
     * status bar height.
     */
    private var multiWindow: SMultiWindow? = null

    /**
     * Editor container taken straight from the binding; only resetLayout uses this handle.
     */
    private val inputContainerView: SMInputView by lazy {
        binding.inputViewTextInputContainer
    }
    private val containerLazy = lazy {
        binding.root
    }

    /**
     * Resolved once, on first use, from the host activity. setupTranslationLayout and
     * resetInputView move it, while both animations look the app bar up again on every frame.
     */
    private val appBarLayout: View? by lazy {
        getAppBarLayout()
    }

    /**
     * Action to run once the next result arrives. Only OPEN_CONJUGATIONS is acted on, by the
     * translationResult observer, which resets it to NOTHING.
     */
    private var pendingAction: OnSuccessAction? = null

    /**
     * Translates the upper view's text from its dialect into the lower card's dialect; the lower
     * text is then replaced by the result.
     */
    fun translateInputText(ensuingAction: OnSuccessAction = OnSuccessAction.NOTHING) {
        val text = inputView.text
        translateText(text, inputView.dialect, inputCard.dialect, ensuingAction)
    }

    /**
     * Reverse direction: the lower card's text goes from its dialect into the upper view's
     * dialect.
     */
    fun translateOutputText(ensuingAction: OnSuccessAction) {
        val text = inputCard.text
        translateText(text, inputCard.dialect, inputView.dialect, ensuingAction)
    }

    /**
     * Observers here are bound to viewLifecycleOwner, so they stop with the view and are attached
     * again each time the view is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // True shows the loading indicator and anything else, including null, hides it again.
        viewModel.loading.observe(this.viewLifecycleOwner, Observer { isLoading ->
            if (isLoading == true) {
                showLoadingIndicator()
            } else {
                this@TranslationFragment.clearInputViews()
            }
        })
        // Every emission re-enables the swap button and shows the views on the main thread,
        // including the null that clearTexts sets. Only a non-null result with non-empty source
        // text is rendered.
        viewModel.translationResult.observe(this.viewLifecycleOwner, Observer { result ->

            handler.post {
                updateSpeakerAndFavoriteButtons()
                this@TranslationFragment.showInputViews()
                binding.switchLanguagesButton.isEnabled = true
            }
            // A result whose source text is empty is not rendered, so the views keep their current
            // content.
            if (result != null && result.source.text != "") {
                activity?.runOnUiThread {
                    if (context == null) {
                        return@runOnUiThread
                    }

                    // When the result's dialects differ from the inputDialect and outputDialect
                    // fields, the pair is stored to match the result before it is shown.
                    if (result.source.dialect != inputDialect || result.target.dialect != outputDialect) {
                        saveDialectPair(result.source.dialect, result.target.dialect)
                    }

                    inputView.setText(result.source.text)
                    showTranslationResult(result)

                    if (pendingAction == OnSuccessAction.OPEN_CONJUGATIONS) {
                        pendingAction = OnSuccessAction.NOTHING
                        // Prefers the first target verb and falls back to the first source verb;
                        // with neither, nothing opens. Example: target verbs [gehen] and source
                        // verbs [go] open gehen.
                        val verb = result.target.verbs?.firstOrNull()?.verb ?: result.source.verbs?.firstOrNull()?.verb
                        verb?.let { openConjugation(it) }
                    }
                    binding.switchLanguagesButton.isEnabled = true
                }
            }
        })
        // Null messages are ignored; each non-null message opens an alert through
        // showAlertMessage.
        viewModel.errorMessage.observe(this.viewLifecycleOwner, Observer { message ->
            message?.let { this@TranslationFragment.showAlertMessage(it) }
        })
        // Any navigation event schedules the rating dialog 2000 ms later. The context check drops
        // the dialog if the fragment detached in the meantime.
        viewModel.navigationEvents.observe(this.viewLifecycleOwner, Observer {
            val th = Handler()
            th.postDelayed(
                {
                    context ?: return@postDelayed
                    this@TranslationFragment.showRatingDialog()

                }, 2000)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each branch acts only on RESULT_OK, apart from 10 always ending the listening state.
        // 10 hands the data to the voice handler, 40
        // translates the upper input again, and 670 reloads the offline repository.
        when(requestCode) {
            10 -> {
                listening = false
                if (resultCode == Activity.RESULT_OK) {
                    handleVoiceResult(data, resultCode)
                }
            }
            40 -> {
                if (resultCode == Activity.RESULT_OK) {
                    translateInputText()
                }
            }
            670 -> {
                if (resultCode == Activity.RESULT_OK) {
                    offlineRepository.enableOfflineTranslation()
                }
            }
        }
    }

    /**
     * Opens the keyword database once, off the main thread. requestCompletions does nothing while
     * database is null, so an exception here leaves suggestions off until prepareDatabase runs
     * again.
     */
    private inner class DatabaseLoadTask() : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                if (database == null) context?.let {
                    val databaseHelper = KeywordDatabaseHelper(it)
                    database = databaseHelper.readableDatabase
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }
    }

    /**
     * Both interfaces are required. A host missing either one throws RuntimeException here, before
     * onCreate runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
        if (context is DialectSelection) {
            dialectSelection = context
        } else {
            throw RuntimeException(context.toString() + " must implement DialectSelection")
        }
    }

    /**
     * Only newInstance supplies arguments. A fragment created without arguments instead restores
     * the last result the host stored for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            inputDialectCode = arguments?.getString("ARG_INPUT_DIALECT_KEY")
            inputText = arguments?.getString("ARG_INPUT_TEXT")
            lastQuery = arguments?.getString("ARG_OUTPUT_DIALECT_KEY")
            currentQuery = arguments?.getString("ARG_RESPONSE")
            // A missing or mistyped ARG_ENSUING_ACTION falls back to NOTHING through the safe
            // cast.
            val tmp = arguments?.getSerializable("ARG_ENSUING_ACTION")
            val action = tmp as? OnSuccessAction ?: OnSuccessAction.NOTHING
            pendingAction = action
        } else {
            restoreTranslationResult()
        }

        // Paired with removeObserver in onDestroy.
        dialectDataSource.addObserver(this)

        // Unlike the observers in onActivityCreated, these three use the fragment itself as owner.
        // Each of them only re-runs updateOfflineState.
        viewModel.offlineModeActive.observe(this, Observer {
            this@TranslationFragment.updateOfflineState()
        })
        viewModel.loadingState.observe(this, Observer {
            this@TranslationFragment.updateOfflineState()
        })
        viewModel.errorVisible.observe(this, Observer {
            this@TranslationFragment.updateOfflineState()
        })
    }

    /**
     * The switch is rebuilt on every invalidateOptionsMenu. That rebuild is how handleOfflineMode
     * and OfflineModeToggle put its checked state back to isOfflineModeActive.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.translation, menu)

        val item = menu.findItem(R.id.action_offline)
        val actionView: View = item.actionView
        val sw: Switch = actionView.findViewById(R.id.offline_switch)
        sw.isChecked = offlineRepository.isOfflineModeActive()
        // The new checked value is ignored. handleOfflineMode decides from the repository state
        // whether to show the upgrade screen, show the download dialog or toggle offline mode.
        sw.setOnCheckedChangeListener { _, _ ->
            this.handleOfflineMode()
        }
        offlineSwitch = sw
    }

    /**
     * Order matters. resetLayout sets colors and clears the containers before setupListeners wires
     * them. setupInputViews then refreshes dialects and buttons, and the history input is restored
     * only after all views are ready.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate<HomeContentBinding>(inflater, R.layout.fragment_text_translation, container, false)
        binding.lifecycleOwner = this

        listener?.setupToolbar(R.layout.toolbar, null, true, null)

        visibilityState.addObserver(this)

        binding.setSubscriptionViewModel(visibilityState)
        binding.setPurchaseViewModel(viewModel)

        // An idle speaker button starts playback and logs a TtsActionEvent; a button in any other
        // state stops playback.
        binding.upperTextInputContainer.findViewById<SpeakerButton>(R.id.tts_speakerbutton).setOnClickListener { v ->
            val trigger = v as SpeakerButton
            if (trigger.state === SpeakerButton.State.IDLE) {
                ttsTriggerController.onSpeechStarted(trigger)
                TimberLogger.track(TtsActionEvent())

            } else {
                ttsTriggerController.onSpeechFinished(trigger)
            }
        }
        // Same toggle for the lower card's speaker button.
        binding.lowerTextInputContainer.findViewById<SpeakerButton>(R.id.tts_speakerbutton).setOnClickListener { v ->
            val trigger = v as SpeakerButton
            if (trigger.state === SpeakerButton.State.IDLE) {
                ttsTriggerController.onSpeechStarted(trigger)
                TimberLogger.track(TtsActionEvent())
            } else {
                ttsTriggerController.onSpeechFinished(trigger)
            }
        }

        this.resetLayout()

        this.setupListeners()

        this.setupInputViews()

        this.prepareDatabase()

        this.updateOfflineState()

        // Fragments made by newInstance always pass this check, since it stores all three keys.
        if (inputDialectCode != null && inputText != null && lastQuery != null) {
            this.restoreHistoryInput()
        }

        // If initialize throws, multiWindow stays null and getViewScreenY skips the multi-window
        // check.
        multiWindow = SMultiWindow()
        try {
            multiWindow?.initialize(context)
        } catch (e: Exception) {
            multiWindow = null
        }

        if (viewModel.shouldPromptRating()) {
            this.showPrivacyPolicy()
        }

        return binding.getRoot()
    }

    override fun onDestroy() {
        visibilityState.removeObserver(this)
        dialectDataSource.removeObserver(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The result is handed to the host before listener is cleared, because saveTranslationResult
     * writes through the listener.
     */
    override fun onDetach() {
        super.onDetach()
        saveTranslationResult()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                this.openSettings()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The bottom toolbar is hidden only outside the editor. While the editor is open the toolbar
     * stays, and onResume animates it in again over 250 ms.
     */
    override fun onPause() {
        if (!visibilityState.isLoading) {
            this.hideBottomToolbar()
        }
        super.onPause()
    }

    /**
     * Recording starts only for a single granted permission. Request code 3 records for the upper
     * view and 4 for the lower, as checkMicPermissionAndRecord assigns them. On a denial the call
     * goes to the default handling and nothing records.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.size != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else when (requestCode) {
            3 -> {
                startVoiceRecording(true)
            }
            4 -> {
                startVoiceRecording(false)
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * The dialect pair is re-read first because it may have changed while the fragment was paused.
     * If the editor was open, it gets the keyboard and the toolbar back.
     */
    override fun onResume() {
        super.onResume()
        this.refreshDialects()
        this.updateSpeakerAndFavoriteButtons()
        this.updateOfflineState()
        if (visibilityState.isLoading) {
            this.showKeyboard(inputContainerView.editText)
            this.showBottomToolbar(250)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveTranslationResult()
    }

    /**
     * Back is consumed only while the editor is open: the editor closes as unsuccessful and true
     * is returned. If closing throws, the error is logged and false lets the host handle back.
     */
    override fun handleBackPress(): Boolean {
        var result = false
        if (visibilityState.isLoading) {
            try {
                finishTranslation(false)
                result = true
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        return result
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * response defaults to an empty string, which restoreHistoryInput treats as no stored
         * result, so it translates inputText again. ensuingAction is stored as a Serializable and
         * becomes pendingAction.
         */
        fun newInstance(inputDialectKey: String, inputText: String, outputDialectKey: String, response: String = "", ensuingAction: OnSuccessAction = OnSuccessAction.NOTHING): TranslationFragment {
            return TranslationFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_INPUT_DIALECT_KEY", inputDialectKey)
                    putString("ARG_INPUT_TEXT", inputText)
                    putString("ARG_OUTPUT_DIALECT_KEY", outputDialectKey)
                    putString("ARG_RESPONSE", response)
                    putSerializable("ARG_ENSUING_ACTION", ensuingAction)
                }
            }
        }
    }
    /**
     * Last result shown. showTranslationResult sets it, resetTargetInput clears it, and
     * saveTranslationResult serializes it.
     */
    var translationResult: TextTranslationResult? = null
        private set

    @Inject
    lateinit var subscriptionUser: UserPurchaseStore2

    @Inject
    lateinit var analyticsTracker: AppIdentifiers

    @Inject
    lateinit var resultParser: TextTranslationResultParser

    /**
     * This is the factory viewModel is built with.
     */
    @Inject
    lateinit var appPreferences: ViewModelFactory

    /**
     * Watches the upper view. Edits deactivate the lower card, and each non-empty text is
     * translated at once from the upper dialect into the lower one.
     */
    private val sourceWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            inputCard.deactivate()
            s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().isNotEmpty()) {
                hideInputViews()
                // Sets the real input to the whole field. Typing "b" after "a" passes "ab".
                inputView.text = editable.toString()
                translateInputText()
            }
        }
    }

    /**
     * Watches the editor's EditText. It drives the suggestions and the clear button label, and
     * sets hasResult so that closing the editor treats the page as changed.
     */
    private val fakeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            if (text.isNotEmpty()) {
                requestCompletions(text)
            } else {
                hideCompletions()
            }
            updateClearButtonText()
            // Set on every edit, clearing included, so refreshTranslationIfChanged copies the
            // editor text back even when it matches the view.
            hasResult = true
            // The current pair is re-saved only when the editor was opened from the lower card.
            if (translationPosition == Translation.Position.TARGET) {
                // The pair is read as (source, target) and saved in the same order.
                val (source, target) = dialectDataSource.getDialectPair(Translation.App.MAIN)
                saveDialectPair(source, target)
            }
        }
    }

    /**
     * Guard for the editor's closing transition. finishTranslation sets it and returns early while
     * it is set. resetInputView, or the end of animateContainerTransition, clears it.
     */
    private var isTranslating = false
    /**
     * Cleared when the editor opens and set by any edit in it. When the editor closes, a set flag
     * makes the page contents refresh.
     */
    private var hasResult: Boolean = false

    /**
     * Dialect of the side the editor was opened from, set by setInputDialect. It differs from
     * inputView.dialect when the editor came from the lower card.
     */
    private var inputDialect: Dialect? = null

    /**
     * Dialect of the other side, set by setOutputDialect. requestCompletions needs both this and
     * inputDialect to be non-null.
     */
    private var outputDialect: Dialect? = null

    private var completionsAdapter: CompletionsAdapter? = null

    /**
     * Which side the editor is editing; null until the editor first opens. The translate button
     * and refreshTranslationIfChanged choose the direction from it.
     */
    private var translationPosition: Translation.Position? = null


    private var ensuingAction: OnSuccessAction? = null
    /**
     * Color state list from resetLayout, used as the text color of meaning bodies.
     */
    private var dividerTint: ColorStateList? = null

    /**
     * Meaning row that is highlighted while its bottom sheet is open; null when no row is
     * highlighted.
     */
    private var anchorView: View? = null
    /**
     * Empties the adapter instead of detaching it, so later suggestions can use the same adapter.
     * The top divider is hidden along with the list.
     */
    private fun hideCompletions() {
        binding.inputViewDividerTop.visibility = View.INVISIBLE
        completionsAdapter?.let {
            it.setSelectedDialect(inputDialect)
            it.setCompletions(ArrayList())
        }
    }

    // Shows the stored result of a history entry, or translates its text again
    private fun restoreHistoryInput() {
        try {
            val fe = inputDialectCode?.let { dialectDataSource.dialectForString(it) }
            val te = lastQuery?.let { dialectDataSource.dialectForString(it) }

            // The history pair is selected first, for both the stored-result path and the fallback
            // translation.
            saveDialectPair(fe, te)

            var parsedResult: TextTranslationResult? = null
            // An empty response (a shared text has none) is not parsed: Gson gives no result for it.
            currentQuery?.takeIf { it.isNotEmpty() }?.let {
                parsedResult = TextTranslationResult.deserialize(it, dialectDataSource)
            }

            currentQuery?.let { q ->

                if (q.isNotEmpty() && parsedResult?.toString()?.contains("TextTranslationResult") == true) {

                    // If either side is an auto dialect, the text is translated again instead of
                    // showing the stored result.
                    if (!AppUtils.isAutoDialect(fe) && !AppUtils.isAutoDialect(te)) {
                        hideInputViews()
                        resetOfflineState()
                        // The pair is saved again as the views now show it, after
                        // resetOfflineState has cancelled any running translation.
                        saveDialectPair(getInputDialect(), getOutputDialect())
                        resetVisibilityState()
                        inputView.setPasteButtonVisible(false)
                        inputCard.setPasteButtonVisible(false)
                        inputView.setDictationButtonVisible(false)
                        inputCard.setDictationButtonVisible(false)

                        parsedResult?.let {
                            showTranslationResult(it)
                            inputView.text = inputText
                            updateSpeakerAndFavoriteButtons()
                        }

                        showInputViews()
                        // Returning here keeps the fallback translation below from running for a
                        // restored result.
                        return
                    }
                }
            }

            // Fallback path: a fresh translation, using the pendingAction read from the arguments.
            inputText?.let { translateText(it, fe, te, pendingAction ?: OnSuccessAction.NOTHING) }
        } catch (e: Exception) {
            // The response text is attached to the logged error so a parse failure can be matched
            // to its input. No fallback translation runs after an exception.
            val trace = if (!currentQuery.isNullOrEmpty())
                RuntimeException("handle History Input error: $e; response: $currentQuery")
            else
                RuntimeException("handle History Input error: $e; response was empty!")
            Timber.e(trace)
        }
    }

    /**
     * Removes the verb conjugation rows and hides the badge that showTranslationResult turns on
     * for verbs.
     */
    private fun clearSecondaryViews() {
        binding.verbConjugationsLinearlayout.removeAllViews()
        visibilityState.setBadgeVisibility(View.GONE)
    }

    /**
     * Three SMInputView listeners are set here. The upper view and the lower card either open the
     * editor or act in place; the editor's own listener only opens the dialect picker.
     */
    private fun setupListeners() {

        inputView.setInteractionListener(object : SMInputView.InteractionListener {
            override fun onLanguageClick(view: View) {
                selectDialectPosition(Translation.Position.SOURCE)
            }

            // A swipe re-translates the current text without opening the editor.
            override fun onSwipeRight(view: View) {
                hideInputViews()
                translateInputText()
            }

            override fun onDictationClick(view: View) {
                checkMicPermissionAndRecord(true)
            }

            // The upper text is replaced with the clipboard text and translated at once. An empty
            // clipboard shows a toast, and nothing is translated because translateText stops on
            // empty text.
            override fun onPasteClick(view: View) {
                val clipboard = readClipboardText()
                inputView.text = clipboard
                translateInputText()
            }

            // A tap opens the editor for the upper view. The real views are hidden first so that
            // only the fake copies take part in the transition.
            override fun onClick(view: View) {
                hideInputViews()
                hideResultViews()
                animateSourceUp(inputView, inputCard)
            }
        })

        inputCard.setInteractionListener(object : SMInputView.InteractionListener {
            override fun onLanguageClick(view: View) {
                selectDialectPosition(Translation.Position.TARGET)
            }

            override fun onSwipeRight(view: View) {
                hideInputViews()
                translateOutputText(OnSuccessAction.NOTHING)
            }

            override fun onDictationClick(view: View) {
                checkMicPermissionAndRecord(false)
            }

            override fun onPasteClick(view: View) {
                val clipboard = readClipboardText()
                inputCard.text = clipboard
                translateOutputText(OnSuccessAction.NOTHING)
            }

            // Opens the editor for the lower card.
            override fun onClick(view: View) {
                hideInputViews()
                hideResultViews()
                animateSourceDown(inputCard, inputView)
            }
        })

        // Downloads all pending updates without turning offline mode on, since
        // openOfflinePacksDownload receives false.
        binding.root.findViewById<View>(R.id.update_button).setOnClickListener {
            val dialog = DownloadDialogFragment.newInstance()
            dialog.setListener(object : DownloadDialogFragment.Listener {
                override fun onDownload() {
                    openOfflinePacksDownload(DownloadScope.ALL_UPDATES, false)
                }
                override fun onSkip() {}
            })
            fragmentManager?.let { dialog.show(it, "DOWNLOAD_DIALOG_FRAGMENT_TAG")}
        }

        binding.root.findViewById<View>(R.id.hide_input_button).setOnClickListener {
            finishTranslation(false)
        }

        // Opens the provider's attribution link. A missing target, attribution or link leaves link
        // null, and failures to read or open the link are only logged.
        binding.attributionButtonClickArea.setOnClickListener {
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

        binding.root.findViewById<View>(R.id.reset_result_button).setOnClickListener {
            clearAll()
        }

        // Dismissing the keyboard closes the editor as cancelled.
        inputViewTextInputContainer.editText.setOnKeyboardDismissAction {
            finishTranslation(false)
        }

        inputViewTextInputContainer.setInteractionListener(object : SMInputView.InteractionListener {
            override fun onLanguageClick(view: View) {
                // Opens the picker for whichever side the editor is editing. Before the editor has
                // ever opened, translationPosition is null and nothing happens.
                translationPosition?.let { selectDialectPosition(it) }
            }

            override fun onSwipeRight(view: View) {}

            override fun onDictationClick(view: View) {}

            override fun onPasteClick(view: View) {}

            override fun onClick(view: View) {}
        })

        // A completion carries its own dialect. When that dialect equals the output dialect, the
        // direction flips so that source and target differ. Example: with input English and output
        // German, a German completion is translated from German to English, and an English one
        // from English to German.
        binding.completionsListView.setOnItemClickListener { parent, view, position, id ->
            val completion: Completion? = completionsAdapter?.getItem(position)
            completion?.let { c ->

                val translationDialect = c.dialect

                val outputDialect = outputDialect

                var newOutputDialect: Dialect?

                if (outputDialect == translationDialect) {
                    newOutputDialect = inputDialect
                }
                else {
                    newOutputDialect = outputDialect
                }

                // The divider is hidden and faded so it does not flash while the editor closes.
                binding.inputViewDividerTop.visibility = View.GONE
                binding.inputViewDividerTop.alpha = 0f

                inputViewTextInputContainer.setText("")
                inputViewTextInputContainer.text = c.name
                inputViewTextInputContainer.dialect = translationDialect

                // startTranslation closes the editor 40 ms after the request goes out.
                startTranslation(c.name, translationDialect, newOutputDialect)
            }
        }

        // One button with two roles: with text it clears the editor, and with no text it closes
        // the editor. updateClearButtonText then relabels it.
        binding.clearButton.setOnClickListener {
            if (inputViewTextInputContainer.text.isNotEmpty()) {
                inputViewTextInputContainer.text = ""
            }
            else {
                finishTranslation(false)
            }
            updateClearButtonText()
        }

        // The direction follows the side being edited. For SOURCE the upper view's dialect is the
        // source; otherwise the lower card's dialect is.
        binding.translateButton.setOnClickListener {

            if (translationPosition == Translation.Position.SOURCE) {
                startTranslation(inputViewTextInputContainer.text, getInputDialect(), getOutputDialect())
            }
            else {
                startTranslation(inputViewTextInputContainer.text, getOutputDialect(), getInputDialect())
            }
        }

        binding.switchLanguagesButton.setOnClickListener {
            swapLanguages()
        }

        binding.wrongButton.setOnClickListener {
            openTranslationSuggestion()
        }

        binding.translationWidget.widgetActionClear.setOnClickListener {
            clearTexts()
        }

        // widgetActionCopy goes through speakTranslation, which copies the target text to the
        // clipboard.
        binding.translationWidget.widgetActionCopy.setOnClickListener {
            speakTranslation()
        }

        binding.translationWidget.widgetActionFavorite.setOnClickListener {
            toggleFavorite()
        }

        binding.translationWidget.widgetActionMaximize.setOnClickListener {
            openFullscreen()
        }

        // widgetActionShare goes through copyInputText, which opens the share sheet with the lower
        // card's text.
        binding.translationWidget.widgetActionShare.setOnClickListener {
            copyInputText()
        }

        // A tap on the dimmed background closes the editor as unsuccessful.
        binding.backgroundCancelLayout.setOnClickListener {
            finishTranslation(false)
        }

        binding.root.findViewById<View>(R.id.input_clear_button).setOnClickListener {
            clearTexts()
        }

        binding.root.findViewById<View>(R.id.target_clear_button).setOnClickListener {
            resetTargetInput()
        }

        // Both watchers ignore empty text, so the clearing that setupInputViews does afterwards
        // starts no translation.
        inputView.setTextWatcher(sourceWatcher)
        inputCard.setTextWatcher(targetWatcher)
    }

    /**
     * Clears the lower card and the stored result. With translationResult null,
     * updateTranslationFooter then hides the title and the footer.
     */
    private fun resetTargetInput() {
        inputCard.text = ""
        translationResult = null
        updateTranslationFooter()
        updateSpeakerAndFavoriteButtons()

    }

    /**
     * Starts the background load; suggestion requests are skipped until it sets database.
     */
    private fun prepareDatabase() {
        DatabaseLoadTask().execute(null, null, null)
    }

    private fun hideResultViews() {
        binding.translationMeaningsLinearlayout.removeAllViews()
        visibilityState.setSubtitleVisibility(View.GONE)
        visibilityState.setRatingVisibility(View.GONE)
    }

    /**
     * The upper view is capped at 4 lines, and the lower card and the editor at 9999. resetLayout
     * gives the fake views the same limits, so the transition swaps like for like.
     */
    private fun setupInputViews() {
        refreshDialects()
        inputView.text = ""
        inputView.attachDragListener(binding.mainContentScrollView)
        inputView.setMaxNumberOfLines(4)
        inputCard.text = ""
        inputCard.attachDragListener(binding.mainContentScrollView)
        inputCard.setMaxNumberOfLines(9999)

        updateSpeakerAndFavoriteButtons()

        showInputViews()

        // Focus and input are enabled on the editor's EditText so the keyboard can target it.
        inputViewTextInputContainer.editText.isFocusableInTouchMode = true
        inputViewTextInputContainer.editText.isFocusable = true
        inputViewTextInputContainer.editText.isClickable = true
        inputViewTextInputContainer.editText.isEnabled = true
        inputViewTextInputContainer.setMaxNumberOfLines(9999)
        // Only the editor gets fakeWatcher; setupListeners attached the watchers for the upper and
        // lower views.
        inputViewTextInputContainer.editText.addTextChangedListener(fakeWatcher)

        inputViewTextInputContainer.setSpeakerButtonVisible(false)
        inputViewTextInputContainer.setPasteButtonVisible(false)
        inputViewTextInputContainer.setDictationButtonVisible(false)

        binding.bottomToolbarCardview.visibility = View.INVISIBLE
        binding.inputViewDividerTop.visibility = View.INVISIBLE

        updateClearButtonText()
    }

    /**
     * Returns the page to its empty state: scrolls to the top, drops the result and its footer,
     * removes meanings and verbs, and hides the widget actions.
     */
    private fun resetVisibilityState() {
        binding.mainContentScrollView.scrollTo(0, 0)

        resetTargetInput()

        hideResultViews()
        clearSecondaryViews()

        setFavoriteVisible(false)
        visibilityState.setSubtitleVisible(false)
        visibilityState.setTitleVisible(false)
        visibilityState.setRatingVisible(false)
        visibilityState.setBadgeVisible(false)
    }

    /**
     * Builds a chooser, then replaces the chooser's target intent with a second ACTION_SEND that
     * also carries the localized share title.
     */
    private fun shareText(text: String) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, text)
        share.type = "text/plain"
        val shareIntent = Intent.createChooser(share, "Share")

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, this.getString(R.string.share))
        shareIntent.putExtra(Intent.EXTRA_INTENT, intent)

        startActivity(shareIntent)
    }

    /**
     * The toast shows whenever a context exists.
     */
    private fun copyToClipboard(text: String?) {
        val clipboardManager = this.activity
                ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        val clipData = ClipData.newPlainText("com.privelio.itranslateandroid", text)

        clipboardManager?.setPrimaryClip(clipData)

        context?.let {
            Toast
                    .makeText(it, resources.getString(R.string.the_text_is_now_in_your_clipboard), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Readable from outside; the result shown, as translationResult holds it.
     */
    val textTranslationResult: TextTranslationResult?
        get() = translationResult

    @Inject
    lateinit var favoriteStore: FavoriteStore

    @Inject
    lateinit var textTranslationResultParser: TextTranslationResultParser

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var purchaseState: PurchaseState

    private var restoreState: Boolean = false
    /**
     * Set when the dialect picker opens. refreshDialects consumes it and then either moves the
     * editor to the other side or re-translates.
     */
    private var isEditing: Boolean = false
    private fun clearAll() {
        clearTexts()
    }

    /**
     * Setting the view model's result to null also fires the translationResult observer, which
     * then only refreshes the buttons and re-enables the swap button.
     */
    fun clearTexts() {
        inputViewTextInputContainer.setText("")
        inputView.setText("")
        resetVisibilityState()
        showInputViews()
        viewModel.translationResult.value = null
    }

    fun hideInputViews() {
        inputView.hide()
        inputCard.hide()
    }

    fun showInputViews() {
        inputView.show()
        inputCard.show()
    }

    fun setRestoreState(restoreState: Boolean) {
        this.restoreState = restoreState
    }

    /**
     * Reads the upper view's dialect, not the inputDialect field; the two differ while the editor
     * edits the lower side.
     */
    fun getInputDialect(): Dialect {
        return inputView.dialect
    }

    fun getOutputDialect(): Dialect {
        return inputCard.dialect
    }

    /**
     * Opening the picker sets isEditing, so the refreshDialects call that follows the selection
     * knows the change came from here.
     */
    fun selectDialectPosition(dialectPosition: Translation.Position) {
        dialectSelection?.openDialectPicker(dialectPosition, Translation.App.MAIN, Dialect.Feature.TEXT, false)
        isEditing = true
    }

    /**
     * Every dialect pair change in this class goes through this one call for the MAIN app.
     */
    fun saveDialectPair(input: Dialect?, output: Dialect?) {
        dialectDataSource.trySelectDialectPair(input, output, Translation.App.MAIN)
    }

    private fun refreshDialects() {
        val (inputDialect, outputDialect) = dialectDataSource.getDialectPair(Translation.App.MAIN)

        var saveNeeded = false

        // While the editor is open, the editor's dialect follows the pair. When editing SOURCE,
        // the editor takes the new source dialect. When editing TARGET and the lower dialect
        // changed: after the picker (isEditing), the editor takes the new target and the pair is
        // saved reversed below; otherwise it takes the new source. In both TARGET cases the editor
        // counts as SOURCE from then on, and animationRunning is set.
        if (visibilityState.isLoading) {
            if (translationPosition == Translation.Position.SOURCE) {
                if (getInputDialect() != inputDialect) {
                    setInputDialect(inputDialect)
                }
            } else {
                if (getOutputDialect() != outputDialect) {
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

        // The views always take the pair as stored, whether or not the editor is open.
        inputView.dialect = inputDialect
        inputCard.dialect = outputDialect
        updateSpeakerAndFavoriteButtons()

        if (visibilityState.isLoading) {
            if (saveNeeded) {
                // Example: the pair is English→German and the picker changes the target to French
                // while the lower side is being edited. The editor shows French and the pair is
                // saved as French→English, so the edited text becomes the source.
                saveDialectPair(outputDialect, inputDialect)
            }
            return
        }

        // Outside the editor, a picker change re-translates the upper text in the new pair.
        if (isEditing) {
            isEditing = false
            translateInputText()
        }
    }

    /**
     * The changes map is not read; refreshDialects re-reads the whole pair.
     */
    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        refreshDialects()
    }

    /**
     * Changes in VisibilityState need no action here.
     */
    override fun onVisibilityChanged(visibility: Int) {}

    /**
     * The 40 ms delay lets the request go out before the editor closes with
     * wasSuccessfulTranslation true. That close keeps the typed text and shows a loading indicator
     * in the fake lower view.
     */
    private fun startTranslation(input: String, fromDialect: Dialect?, toDialect: Dialect?) {
        translateText(input, fromDialect, toDialect)
        Handler().postDelayed({ finishTranslation(true) }, 40)
    }

    /**
     * Called after the editor's dialect changes so the suggestions match it; failures are only
     * logged.
     */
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
            val output: CharSequence = inputCard.text
            val inputDialect = getInputDialect()
            val outputDialect = getOutputDialect()
            val dictationAvailable = !offlineRepository.isOfflineModeActive()

            // A side is speakable only when it has text and its dialect has a voice. Example:
            // upper text in a dialect with a voice shows the speaker and hides paste and
            // dictation. Empty upper text hides the speaker, shows paste, and shows dictation only
            // when online and the dialect has speech recognition.
            val inputSpeakable: Boolean
            if (!input.isNullOrBlank()) {
                inputSpeakable = voiceDataSource.hasVoice(inputDialect)
                inputView.bindSpeakerButton(ttsTriggerController, inputDialect, input)
            } else {
                inputView.bindTo(ttsTriggerController)
                inputSpeakable = false
            }

            val outputSpeakable: Boolean
            // The lower side also needs a stored result. It speaks the result's target text rather
            // than the card's text, which can include a transliteration line.
            if (output.isNotEmpty() && textTranslationResult != null) {
                outputSpeakable = voiceDataSource.hasVoice(outputDialect)
                val outputText = textTranslationResult?.target?.text ?: ""
                inputCard.bindSpeakerButton(ttsTriggerController, outputDialect, outputText)
                // The widget actions row follows the lower side: it is shown with a result and
                // hidden without one.
                setFavoriteVisible(true)
            } else {
                inputCard.bindTo(ttsTriggerController)
                setFavoriteVisible(false)
                outputSpeakable = false
            }

            inputView.setSpeakerButtonVisible(inputSpeakable)
            inputCard.setSpeakerButtonVisible(outputSpeakable)
            inputView.setPasteButtonVisible(!inputSpeakable)
            inputView.setDictationButtonVisible(dictationAvailable && !inputSpeakable
                    && inputDialect.isAsrAvailable)
            // Paste and dictation stay hidden on the lower card while it shows its loading
            // indicator.
            inputCard.setPasteButtonVisible(!outputSpeakable && !inputCard.loadingIndicatorVisible)
            inputCard.setDictationButtonVisible(dictationAvailable && !outputSpeakable
                    && outputDialect.isAsrAvailable && !inputCard.loadingIndicatorVisible)

            // A filled heart marks a result already saved as a WIDGET favorite. The early return
            // keeps the border icon from overwriting it.
            val favorite = textTranslationResult?.let { favoriteStore.findRecord(it, Translation.InputType.WIDGET) }
            if (favorite != null) {
                binding.translationWidget.widgetActionFavorite.setImageResource(R.drawable.ic_favorite_black_48dp)
                return
            }
            binding.translationWidget.widgetActionFavorite.setImageResource(R.drawable.ic_favorite_border_black_48dp)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * With text, the button reads clear and translate is enabled; with none, it reads cancel and
     * translate is disabled. When the fragment is detached, the call only logs.
     */
    private fun updateClearButtonText() {
        if (activity != null && isAdded) {
            val text: CharSequence = inputViewTextInputContainer.text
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

    /**
     * If offline mode is on but the view model reports offline as not available, offline is turned
     * off and the call returns without touching the views. Otherwise the buttons and meaning
     * colors refresh on the UI thread. A null offlineAvailable counts as available.
     */
    private fun updateOfflineState() {
        val offline = offlineRepository.isOfflineModeActive()
        if (offline && viewModel.offlineAvailable.value == false) {
            offlineRepository.disableOfflineTranslation()
            return
        }
        activity?.runOnUiThread {
            updateSpeakerAndFavoriteButtons()
            updateMeaningColors()
        }
    }

    /**
     * Both thumbs lose their listeners first, so one result gets one vote. updateTranslationFooter
     * attaches them again for the next rating footer.
     */
    private fun onThumbsDownClicked() {
        binding.thumbsDownImageview.setOnClickListener(null)
        binding.thumbsUpImageview.setOnClickListener(null)
        binding.thumbsDownAnimationview.visibility = View.VISIBLE
        viewModel.submitFeedback(false, textTranslationResult)
        val animator = ImageCrossFader()
        animator.crossFade(
                binding.thumbsDownAnimationview,
                binding.thumbsDownImageview,
                binding.thumbsUpImageview,
                R.raw.thumbs_down_lottie
        )
        binding.translationRatingTextview.text = getString(R.string.thank_you_for_your_feedback)
    }

    /**
     * The tapped row is highlighted before its sheet shows. The sheet's actions and its dismissal
     * clear the highlight.
     */
    fun onMeaningClicked(meaningText: String, meaningView: View, dialect: Dialect) {
        this.anchorView = meaningView
        updateMeaningColors()
        showMeaningSheet(meaningText, dialect)
    }

    /**
     * The background follows the offline mode, while the text colors are set to the primary
     * variant color in both modes.
     */
    private fun updateMeaningColors() {
        if (anchorView == null) return
        if (offlineRepository.isOfflineModeActive()) {
            anchorView?.setBackgroundResource(R.drawable.background_meaning_offline)
        } else {
            anchorView?.setBackgroundResource(R.drawable.background_meaning_normal)
        }
        val textView = anchorView?.findViewById<View>(R.id.meaning_body_textview) as? TextView
        val genderTextView = anchorView?.findViewById<View>(R.id.meaning_gender_textview) as? TextView
        val context = this.context
        if (context != null) {
            textView?.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
            genderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
        }
    }

    /**
     * Adds one header row for a meaning. The class label shows only with translateMeaningClasses
     * set and a non-null class. The divider shows only when translateMeaningClasses and
     * showDivider are both set.
     */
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

        binding.translationMeaningsLinearlayout.addView(meaningItemView)
    }

    /**
     * Each entry row opens the meaning sheet for its text in the lower card's dialect. A null text
     * opens with an empty string, which showMeaningSheet ignores.
     */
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

        binding.translationMeaningsLinearlayout.addView(meaningBodyView)

        // Set click listener on tab container
        val tabContainer: View = meaningBodyView.findViewById(R.id.meaning_entry_tab_container)
        tabContainer.setOnClickListener { view -> onMeaningClicked(meaningEntry.text.orEmpty(), view, getOutputDialect()) }
    }

    /**
     * Shows the first context of the verb, and passing true to inflate attaches the row straight
     * to the verb list. An empty contexts list throws here; the caller's try block catches the
     * exception, which also stops the remaining verbs of that side.
     */
    private fun addConjugationView(verbContexts: VerbContexts) {
        val context = verbContexts.contexts[0].context
        val verb = verbContexts.verb

        val viewBinding = DataBindingUtil.inflate<ViewConjugationsVerbBinding>(
                layoutInflater, R.layout.view_conjugations_verb, binding.verbConjugationsLinearlayout, true)
        viewBinding.setState(
                VerbConjugations(context, verb)
        )
        viewBinding.container.setOnClickListener { openConjugation(verb) }
    }

    @Inject
    lateinit var licenseManager: LicenseManager

    @Inject
    lateinit var networkState: PurchaseState

    /**
     * Handler on the main looper, used for UI work posted from observers and alerts.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var colorStateList: ColorStateList? = null
    private var inputOffset = 0

    /**
     * Scoped to this fragment, so it lives as long as the fragment rather than its view.
     */
    private val viewModel: TranslationResultViewModel by lazy {
        ViewModelProvider(this, appPreferences).get(TranslationResultViewModel::class.java)
    }

    /**
     * Upper input view, the source side.
     */
    private val inputView: SMInputView by lazy { binding.upperTextInputContainer }
    /**
     * Full-screen editor container, shown while visibilityState.isLoading is true.
     */
    private val inputViewTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.input_view_text_input_container) }

    /**
     * Copy of the upper view used during the editor transition. Its text also feeds swapLanguages
     * when there is no result.
     */
    private val fakeSourceInput: SMInputView by lazy { binding.fakeUpperTextInputContainer }
    /**
     * Set once by DatabaseLoadTask on a background thread and read by requestCompletions.
     */
    private var database: SQLiteDatabase? = null

    // region app helpers

    private fun showBottomToolbar(animationTime: Int) {
        binding.bottomToolbarCardview.visibility = View.VISIBLE
        binding.bottomToolbarCardview.alpha = 0f
        binding.bottomToolbarCardview.translationY = binding.bottomToolbarCardview.height.toFloat()
        binding.bottomToolbarCardview.animate()
                .withLayer()
                .setDuration(animationTime.toLong())
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
    }

    /**
     * The context is checked before posting and again inside the post, because the fragment can
     * detach before the main looper runs it.
     */
    private fun showAlertMessage(msg: String) {
        if (context == null) { return }
        try {
            handler.post {
                if (context == null) { return@post }
                context?.let {
                    val alertDialog = AlertDialog.Builder(it)
                            .setMessage(msg)
                            .setPositiveButton(getString(R.string.ok), null)
                            .show()
                    DialogHelper.applyColors(alertDialog, offlineRepository.isOfflineAvailable(), true)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Returns the first clip item's text. When there is no clip, no text, or the read throws, it
     * shows an empty-clipboard toast and returns an empty string.
     */
    private fun readClipboardText(): String {
        var text = ""
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = clipboard?.primaryClip

        try {
            text = clipData?.getItemAt(0)?.text?.toString() ?: ""
            if (text.isEmpty()) {
                Toast.makeText(activity, resources.getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, resources.getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show()
        }

        return text
    }

    /**
     * Only non-Pro users are sent to the upgrade screen, tagged with the trigger.
     */
    private fun showProUpgrade(trigger: TriggerSource) {
        if ( ! licenseManager.isPro) {
            context?.let { startActivity(ProActivity.createIntent(it, trigger)) }
        }
    }
    /**
     * Switches only between GONE and VISIBLE and leaves an INVISIBLE row as it is. Example:
     * visible=true on a GONE row shows it, while on an INVISIBLE row it does nothing.
     */
    private fun setFavoriteVisible(visible: Boolean) {
        if (visible && binding.translationWidget.translationWidgetActions.visibility == View.GONE) {
            binding.translationWidget.translationWidgetActions.visibility = View.VISIBLE
            return
        }
        if (!visible && binding.translationWidget.translationWidgetActions.visibility == View.VISIBLE) {
            binding.translationWidget.translationWidgetActions.visibility = View.GONE
        }
    }

    private fun onCancel() {
        finishTranslation(false)
    }

    /**
     * Passes the dialect of the side being dictated, and a sender of 1 for the upper view or 2 for
     * the lower. handleVoiceResult reads the sender back to choose the direction. A null fromInput
     * counts as the lower side.
     */
    private fun startVoiceRecording(fromInput: Boolean?) {
        context?.let {
            val recognitionIntent = Intent(it, VoiceRecordingActivity::class.java)
            recognitionIntent.putExtra(VoiceRecordingActivity.dialectKeyExtra, if (fromInput == true) getInputDialect().key.value else getOutputDialect().key.value)
            recognitionIntent.putExtra(VoiceRecordingActivity.senderExtra, if (fromInput == true) 1 else 2)
            listening = true
            startActivityForResult(recognitionIntent, 10)
        }
    }

    /**
     * Records at once when the permission is already held. Otherwise it asks with request code 3
     * for the upper view or 4 for the lower, and onRequestPermissionsResult starts recording when
     * the permission is granted.
     */
    private fun checkMicPermissionAndRecord(fromInput: Boolean?) {
        context?.let {
            val recordingPermission = ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO)
            if (recordingPermission != PackageManager.PERMISSION_GRANTED) {
                requestRecordAudioPermission(if (fromInput == true) 3 else 4)
            } else {
                startVoiceRecording(fromInput)
            }
        }
    }

    /**
     * Turns a view's screen Y into a window-relative Y by subtracting the status bar height,
     * except in multi-window mode. Example: screen Y 300 with a 72 px status bar gives 228.
     * Without an activity it returns 0, and a null view gives 0 minus the status bar height.
     */
    private fun getViewScreenY(view: View?): Int {
        val activity = activity ?: return 0
        val locations = intArrayOf(0, 0)
        view?.getLocationOnScreen(locations)

        val topY = locations[1]

        if (multiWindow != null) {
            if (!SMultiWindowActivity(activity).isMultiWindow) return topY - getStatusBarHeight()
        } else {
            return topY - getStatusBarHeight()
        }
        return topY
    }

    /**
     * Looks up the platform's status_bar_height dimension; returns 0 when the resource is missing.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun handleOfflineMode() {
        // Has no Pro subscription?
        // -> Show pro upgrade view
        if ( ! offlineRepository.isOfflineAvailable() && ! licenseManager.isPro) {
            // Rebuilding the menu resets the switch to the repository state, which undoes the flip
            // the user just made.
            activity?.invalidateOptionsMenu()
            showProUpgrade(TriggerSource.OFFLINE)
            return
        }
        // Is offline not available and currently not in loading state?
        // -> Show download dialog
        if ( ! offlineRepository.isOfflineAvailable() && viewModel.loadingState.value == false) {
            // Reached only when loadingState is exactly false. A null value skips this dialog, and
            // the toggle below runs instead.
            activity?.invalidateOptionsMenu()
            val fragment = DownloadDialogFragment.newInstance()
            fragment.setListener(object : DownloadDialogFragment.Listener {
                override fun onDownload() {
                    openOfflinePacksDownload(DownloadScope.CURRENT_DIALECTS, true)
                }

                override fun onSkip() {}
            })
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "DOWNLOAD_DIALOG_FRAGMENT_TAG")
            }
            return
        }
        // Past the checks above, the switch turns the user's offline choice over.
        if (offlineRepository.isOfflineTranslationEnabled()) offlineRepository.disableOfflineTranslation() else offlineRepository.enableOfflineTranslation()
    }

    /**
     * When the connection checker returns true, no download starts. Only the offline switch path
     * asks for result 670, which turns offline mode on once the download activity reports
     * RESULT_OK.
     */
    private fun openOfflinePacksDownload(mode: DownloadScope, activateOfflineModeOnFinish: Boolean) {
        if (InternetConnectionChecker.instance.showOfflineDialog(context, offlineRepository, networkState)) {
            return
        }

        context?.let {
            val downloadIntent = Intent(it, OfflinePacksDownloadProgressActivity::class.java)
            downloadIntent.putExtra("EXTRA_DOWNLOAD_MODE", mode)
            if (activateOfflineModeOnFinish) {
                startActivityForResult(downloadIntent, 670)
            } else {
                startActivity(downloadIntent)
            }
        }
    }

    /**
     * Cancels any translation in flight and hides the fake source's loading indicator;
     * translateText calls this before each new request.
     */
    private fun resetOfflineState() {
        viewModel.cancelTranslation()
        resetLoadingState()
    }

    private fun resetLoadingState() {
        fakeSourceInput.loadingIndicatorVisible = false
        visibilityState.refreshFooterVisibility()
    }

    // region swap / controls> swaplanguages
    //

    private fun swapLanguages() {
        // With an auto dialect the swap is skipped and the input views stay as they are. If the
        // auto check throws, the error is logged and the swap goes ahead.
        try {
            if (AppUtils.isAutoDialect(inputView.dialect)) { return } // Do not swap when in auto mode
        } catch (t: Exception) {
            Timber.e(t)
        }
        hideInputViews()

        val r = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        r.startOffset = 0
        r.duration = 200
        r.fillAfter = true
        r.isFillEnabled = true
        binding.switchLanguagesButton.startAnimation(r)

        val inDialect = getInputDialect()
        val outDialect = getOutputDialect()

        // The text moved up is the last result's target text, or the fake source's text when there
        // is no result. Example: after English 'house' → German 'Haus', the upper view gets
        // 'Haus', and the pair is saved as German→English before translating again.
        var textToSwap: CharSequence? = translationResult?.target?.text
        if (textToSwap == null) { textToSwap = fakeSourceInput.text }

        if (textToSwap.isNotEmpty()) {
            inputView.setText(textToSwap.toString())
        }
        fakeSourceInput.setText("")
        saveDialectPair(outDialect, inDialect)
        translateInputText()
    }

    // endregion

    private fun handleVoiceResult(data: Intent?, resultCode: Int) {
        // A missing text extra, which includes a null data intent, shows a try-again alert and
        // stops. Otherwise the text goes into the upper view. It is translated from upper to lower
        // for sender 1 and the other way for any other sender.
        listening = false
        val foundSpeech: String? = if (data != null) data.getStringExtra(VoiceRecordingActivity.textKeyExtra) else null
        val speechSource = if (data != null) data.getIntExtra(VoiceRecordingActivity.senderExtra, 1) else null

        if (foundSpeech == null) {
            try {
                val context = context ?: return
                val alertDialog = AlertDialog.Builder(context)
                        .setMessage(getString(R.string.didnt_catch_that_try_speaking_again))
                        .setPositiveButton(getString(R.string.ok), null)
                        .show()

                DialogHelper.applyColors(alertDialog, offlineRepository.isOfflineAvailable(), true)

            } catch (e: Exception) {
                Timber.e(e, "MainActivity hvir")
            }
            return
        }

        inputView.setText(foundSpeech)
        if (speechSource == 1) {
            translateText(foundSpeech, getInputDialect(), getOutputDialect())
        } else {
            translateText(foundSpeech, getOutputDialect(), getInputDialect())
        }
    }

    // endregion

    // region resets
    //

    private fun resetInputView(wasSuccessfulTranslation: Boolean, upperViewWasInput: Boolean) {
        // Close path below Android M. It runs in one step without animation and matches what the
        // end of animateContainerTransition does.
        val window = activity?.window
        // The window stops resizing for the keyboard once the editor closes; opening the editor
        // had set adjust-resize.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        listener?.showBottomNavigation()

        // Read before anything is reset, so emptyContent below reflects the editor as it was at
        // closing.
        val noInput = inputViewTextInputContainer.text.isEmpty()

        hideKeyboard()
        hideBottomToolbar()

        binding.inputContainerCardview.visibility = View.INVISIBLE
        appBarLayout?.translationY = 0f

        isTranslating = false
        visibilityState.setLoading(false)

        // reset adapter
        binding.completionsListView.adapter = null

        binding.inputViewDividerTop.visibility = View.GONE
        binding.mainContentScrollView.visibility = View.VISIBLE
        binding.translationWidgetCardview.visibility = View.VISIBLE
        updateSpeakerAndFavoriteButtons()

        // if we started a translation, we probably want to leave the
        // content as it is
        if (!wasSuccessfulTranslation) {

            // After a cancelled edit, the title, subtitle, badge and rating are restored only when
            // the page had content and nothing was typed. Any edit (hasResult) or an empty page
            // hides them instead.
            val emptyContent = noInput && inputView.text.isEmpty()
            if ( ! (hasResult || emptyContent)) {

                visibilityState.refreshTitleVisibility()
                visibilityState.refreshSubtitleVisibility()
                visibilityState.refreshBadgeVisibility()

                visibilityState.refreshRatingVisibility()

            } else {
                visibilityState.setTitleVisibility(View.GONE)
                visibilityState.setSubtitleVisibility(View.GONE)
                visibilityState.setBadgeVisibility(View.GONE)
                visibilityState.setRatingVisibility(View.GONE)
            }

            visibilityState.refreshImageVisibility()
        }

        visibilityState.refreshButtonVisibility()

        // The footer refreshes only when the fake source shows no loading indicator.
        if ( ! fakeSourceInput.loadingIndicatorVisible) {
            visibilityState.refreshFooterVisibility()
        }

        binding.mainContentScrollView.fullScroll(View.FOCUS_UP)
    }

    // endregion

    @Inject
    lateinit var appPreferences2: PurchaseState


    /**
     * Holds the running suggestion query, so requestCompletions can cancel it before starting the
     * next one.
     */
    private var clipboardHelper: CompletionTask? = null
    /**
     * Color reapplied to meaning body text when a highlight is cleared. resetLayout sets it to the
     * online color, and OfflineModeToggle switches it.
     */
    @ColorInt
    private var meaningTextColor = 0

    /**
     * Height of the widget actions row when syncWidgetState last ran, or 0 when the row was
     * hidden. animateContainerTransition subtracts it from the closing container height.
     */
    private var currentVisibility: Int = 0

    /**
     * Copy of the lower card used during the transitions.
     */
    private val fakeTargetInput: SMInputView by lazy { binding.fakeLowerTextInputContainer }
    /**
     * Lower card, the target side that shows the translation.
     */
    private val inputCard: SMInputView by lazy { binding.lowerTextInputContainer }
    /**
     * Same flow as onThumbsDownClicked, but with a positive vote and the thumbs-up animation.
     */
    private fun showThumbsUpFeedback() {
        binding.thumbsDownImageview.setOnClickListener(null)
        binding.thumbsUpImageview.setOnClickListener(null)

        val thumbsUpAnimationview = binding.thumbsUpAnimationview
        thumbsUpAnimationview.setVisibility(View.VISIBLE)

        viewModel.submitFeedback(true, translationResult)

        val crossFader = ImageCrossFader()
        val lottie = binding.thumbsUpAnimationview
        val thumbsUpGreyImage = binding.thumbsUpImageview
        val thumbsDownGreyImage = binding.thumbsDownImageview
        crossFader.crossFade(lottie, thumbsUpGreyImage, thumbsDownGreyImage, R.raw.thumbs_up_lottie)

        val thumbsUpTextView = binding.translationRatingTextview
        thumbsUpTextView.setText(getString(R.string.thank_you_for_your_feedback))
    }

    /**
     * Copies the target text of the last result to the clipboard; with no result the clip holds
     * null.
     */
    private fun speakTranslation() {
        val text = translationResult?.target?.text
        copyToClipboard(text)
    }

    /**
     * The filled icon is set only in the save callback, so if the save fails the border icon
     * stays. Deleting switches the icon at once.
     */
    private fun toggleFavorite() {
        val result = translationResult
        if (result != null) {
            val translationRecord = favoriteStore.findRecord(result, Translation.InputType.WIDGET)

            if (translationRecord == null) {
                favoriteStore.save(
                    result,
                    Translation.InputType.WIDGET,
                    Date(),
                    { binding.translationWidget.widgetActionFavorite.setImageResource(R.drawable.ic_favorite_black_48dp) },
                    {}
                )
            } else {
                favoriteStore.delete(translationRecord)
                binding.translationWidget.widgetActionFavorite.setImageResource(R.drawable.ic_favorite_border_black_48dp)
            }
        } else {
            Timber.e(Exception("FavoriteError: textTranslationResult was null upon widgetActionFavorite"))
        }
    }

    /**
     * Puts outputText into the upper view, clears the lower card and saves the field pair reversed
     * before translating again. With the upper dialect on auto, it stops right after hiding the
     * views.
     */
    private fun displayOutput(outputText: String) {
        hideInputViews()
        try {
            if (AppUtils.isAutoDialect(inputView.dialect)) {
                return
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        val rotateAnimation = RotateAnimation(
            0f,
            180f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.startOffset = 0
        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        rotateAnimation.isFillEnabled = true
        binding.switchLanguagesButton.startAnimation(rotateAnimation)

        val lastTargetDialect = inputDialect
        val lastSourceDialect = outputDialect

        if (outputText.isNotEmpty()) {
            inputView.text = outputText
        }

        inputCard.text = ""

        saveDialectPair(lastSourceDialect, lastTargetDialect)

        translateInputText()
    }

    private fun openFullscreen() {
        val context = context
        if (context != null) {
            val intent = Intent(context, FullscreenActivity::class.java)
            intent.putExtra("EXTRA_TEXT", inputCard.text)
            startActivity(intent)
        }
    }

    /**
     * Copies dialect, text and button visibility from the real views onto the fake ones and makes
     * their buttons fully opaque, so the opening transition starts from an exact copy.
     */
    private fun syncWidgetState() {
        fakeSourceInput.dialect = inputView.dialect
        fakeSourceInput.setPasteButtonVisibility(inputView.getPasteButtonVisibility())
        fakeSourceInput.setDictationButtonVisibility(inputView.getDictationButtonVisibility())
        fakeSourceInput.setSpeakerButtonVisibility(inputView.getSpeakerButtonVisibility())
        fakeSourceInput.text = inputView.text
        fakeSourceInput.pasteButtonAlpha = 1f
        fakeSourceInput.speakerButtonAlpha = 1f
        fakeSourceInput.setDictationButtonAlpha(1f)

        fakeTargetInput.dialect = inputCard.dialect
        fakeTargetInput.setPasteButtonVisibility(inputCard.getPasteButtonVisibility())
        fakeTargetInput.setDictationButtonVisibility(inputCard.getDictationButtonVisibility())
        fakeTargetInput.setSpeakerButtonVisibility(inputCard.getSpeakerButtonVisibility())
        fakeTargetInput.text = inputCard.text
        fakeTargetInput.pasteButtonAlpha = 1f
        fakeTargetInput.speakerButtonAlpha = 1f
        fakeTargetInput.setDictationButtonAlpha(1f)

        binding.fakeTranslationWidget.translationWidgetActions.visibility =
            binding.translationWidget.translationWidgetActions.visibility
        // Example: a visible actions row 120 px tall stores 120, and a hidden row stores 0.
        currentVisibility =
            if (binding.translationWidget.translationWidgetActions.visibility == View.VISIBLE) binding.translationWidget.translationWidgetActions.height else 0
    }

    private fun copyInputText() {
        shareText(inputCard.text)
    }

    /**
     * The verb travels as JSON in EXTRA_SERIALIZED_VERB, serialized with the result parser's own
     * Gson instance.
     */
    private fun openConjugation(verb: Verb) {
        val context = context
        if (context != null) {
            val serializedVerb = textTranslationResultParser.gson.toJson(verb)
            val intent = Intent(context, com.privelio.itranslate.app.conjugation.ConjugationCardsActivity::class.java)
            intent.putExtra("EXTRA_SERIALIZED_VERB", serializedVerb)
            startActivity(intent)
        }
    }

    /**
     * Loads the online colors, then resets the editor and the fakes to empty with the same line
     * limits as their real views. Without a context the colors stay unset.
     */
    private fun resetLayout() {
        binding.mainCoordinatorLayout.visibility = View.VISIBLE

        val context = context
        if (context != null) {
            dividerTint = ContextCompat.getColorStateList(context, R.color.selector_state_tint_blue)
            meaningTextColor = ContextCompat.getColor(context, R.color.online_color)
        }

        inputContainerView.text = ""
        inputContainerView.reset()
        inputContainerView.refresh()

        binding.inputContainerCardview.visibility = View.INVISIBLE
        binding.translationWidget.translationWidgetActions.visibility = View.GONE
        binding.fakeInputContainerCardview.visibility = View.INVISIBLE

        fakeSourceInput.text = ""
        fakeSourceInput.setMaxNumberOfLines(4)

        fakeTargetInput.text = ""
        fakeTargetInput.setMaxNumberOfLines(9999)
    }


    private var pendingText: String? = null

    /**
     * When the platform asks for a rationale, a non-cancelable dialog explains the need, and only
     * Allow requests the permission; Deny just closes the dialog. Otherwise the permission is
     * requested right away. Both paths request through the fragment, so the answer reaches
     * onRequestPermissionsResult.
     */
    private fun requestRecordAudioPermission(requestCode: Int) {
        val activity = activity ?: return
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.RECORD_AUDIO)) {
            try {
                val builder = AlertDialog.Builder(activity)
                builder.setPositiveButton(getString(R.string.allow)
                ) { _, _ -> requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode) }
                builder.setNegativeButton(getString(R.string.deny), null)
                builder.setCancelable(false)
                builder.setMessage(getString(R.string.microphone_permission_is_needed_to_record_audio))
                val dialog = builder.show()
                DialogHelper.applyColors(dialog, offlineRepository.isOfflineModeActive(), true)
            } catch (ex: Exception) {
                Timber.e(ex, "MainActivity rrap")
            }

        } else {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
        }
    }

    /**
     * Sends the serialized result, both dialect keys and both texts. Without a result it does
     * nothing, and failures are only logged.
     */
    private fun openTranslationSuggestion() {
        val translationResult = translationResult ?: return

        try {
            val context = context

            val intent = Intent(context, TranslationSuggestionActivity::class.java)

            val serializedResult = TextTranslationResult.serialize(translationResult, dialectDataSource)
            intent.putExtra(TranslationSuggestionActivity.translationResultKey, serializedResult)
            intent.putExtra(TranslationSuggestionActivity.sourceDialectKey, getInputDialect().key.value)
            intent.putExtra(TranslationSuggestionActivity.targetDialectKey, getOutputDialect().key.value)
            intent.putExtra(TranslationSuggestionActivity.sourceTextKey, translationResult.source.text)
            intent.putExtra(TranslationSuggestionActivity.targetTextKey, translationResult.target.text)

            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Closes the editor. The refresh runs before the guard and returns at once while a close is
     * under way. isTranslating then blocks a second close until the transition ends. An
     * unsuccessful close shows the real views again. Below Android M the close happens instantly;
     * later versions animate it.
     */
    private fun finishTranslation(wasSuccessfulTranslation: Boolean) {
        refreshTranslationIfChanged(wasSuccessfulTranslation)

        if (isTranslating) {
            return
        }

        isTranslating = true
        if (!wasSuccessfulTranslation) {
            showInputViews()
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resetInputView(wasSuccessfulTranslation, translationPosition == Translation.Position.SOURCE)
        } else {
            animateContainerTransition(wasSuccessfulTranslation, translationPosition == Translation.Position.SOURCE)
        }
    }

    /**
     * Reads back what saveTranslationResult stored through the host. A missing bundle or key
     * leaves the view model untouched, and a stored result is replayed through its LiveData so the
     * observer renders it.
     */
    private fun restoreTranslationResult() {
        val restorableState = listener?.getFragmentState(this)

        val serializedResult = restorableState?.getString("TRANSLATION_RESULT_STATE_KEY")
        val translationResult = serializedResult?.let { TextTranslationResult.deserialize(it, dialectDataSource) }

        if (translationResult != null) {
            viewModel.translationResult.value = translationResult
        }
    }


    // Moves the fake input container from the input layout to the result layout.
    private fun animateContainerTransition(wasSuccessfulTranslation: Boolean, upperViewWasInput: Boolean) {

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)


        val inputDialect = getInputDialect()
        val outputDialect = getOutputDialect()

        offlineRepository.isOfflineModeActive()
        // After a successful close, the fake source's speaker depends only on the source dialect
        // having a voice.
        val hasTTS = voiceDataSource.hasVoice(inputDialect)

        fakeSourceInput.setDialect(inputDialect)
        fakeTargetInput.setDialect(outputDialect)

        listener?.showBottomNavigation()

        val emptyText = inputViewTextInputContainer.text.isEmpty()

        // On a successful close, the fake source shows the typed text and the fake target shows a
        // loading indicator with no buttons. A cancelled close copies both real views, and its two
        // branches differ only in whether the fake target's speaker visibility is copied.
        if (wasSuccessfulTranslation) {
            fakeSourceInput.setText(inputViewTextInputContainer.text)
            fakeSourceInput.setPasteButtonVisible(false)
            fakeSourceInput.setDictationButtonVisible(false)
            fakeSourceInput.setSpeakerButtonVisible(hasTTS)
            fakeTargetInput.setPasteButtonVisible(false)
            fakeTargetInput.setDictationButtonVisible(false)
            fakeTargetInput.setSpeakerButtonVisible(false)
            fakeTargetInput.setLoadingIndicatorVisible(true)

            binding.fakeTranslationWidget.translationWidgetActions.visibility = View.GONE
        } else if (upperViewWasInput) {
            fakeSourceInput.setText(inputView.text)
            fakeSourceInput.setPasteButtonVisibility(inputView.pasteButtonVisibility)
            fakeSourceInput.setDictationButtonVisibility(inputView.dictationButtonVisibility)
            fakeSourceInput.setSpeakerButtonVisibility(inputView.speakerButtonVisibility)

            fakeTargetInput.setText(inputCard.text)
            fakeTargetInput.setPasteButtonVisibility(inputCard.pasteButtonVisibility)
            fakeTargetInput.setDictationButtonVisibility(inputCard.dictationButtonVisibility)

            binding.fakeTranslationWidget.translationWidgetActions.visibility = binding.translationWidget.translationWidgetActions.visibility
        } else {
            fakeSourceInput.setText(inputView.text)
            fakeSourceInput.setPasteButtonVisibility(inputView.pasteButtonVisibility)
            fakeSourceInput.setDictationButtonVisibility(inputView.dictationButtonVisibility)
            fakeSourceInput.setSpeakerButtonVisibility(inputView.speakerButtonVisibility)

            fakeTargetInput.setText(inputCard.text)
            fakeTargetInput.setPasteButtonVisibility(inputCard.pasteButtonVisibility)
            fakeTargetInput.setDictationButtonVisibility(inputCard.dictationButtonVisibility)
            fakeTargetInput.setSpeakerButtonVisibility(inputCard.speakerButtonVisibility)

            binding.fakeTranslationWidget.translationWidgetActions.visibility = binding.translationWidget.translationWidgetActions.visibility

        }



        // All offsets below are window pixels from getViewScreenY. Example with an app bar 168 px
        // tall: the bar moves from -168 to 0, so at value 0.5 it sits at -84.
        val localAppBarLayout: AppBarLayout? = getAppBarLayout()
        val appBarY = -(localAppBarLayout?.height ?: 0)
        val heightExtra = 0 - appBarY
        val widgetY = getViewScreenY(binding.translationWidgetCardview)
        val inputY = getViewScreenY(binding.inputContainerCardview)
        // The fake container travels from the editor's Y to the widget's Y. Its height goes from
        // the editor's height to the widget's height, minus the actions row when the close
        // succeeded, the text changed, or the side switched. Example: editor 1400, widget 600 and
        // row 120 give containerHeightExtra -920 and a final height of 480.
        val inputHeightExtra = widgetY - inputY
        val inputHeight = binding.inputContainerCardview.height
        val containerHeightExtra = binding.translationWidgetCardview.height -
                (if (wasSuccessfulTranslation || hasResult || animationRunning) currentVisibility else 0) - inputHeight

        val dividerYStart = binding.fakeMainViewDividerTop.y
        val dividerYEnd = binding.mainViewDividerTop.y
        // animationRunning reverses the direction in which the divider and the fake views slide,
        // for editors whose side refreshDialects switched.
        val dividerYExtra = (dividerYEnd - dividerYStart) * if (animationRunning) -1 else 1

        var deltaY = 0.0f
        var deltaY_1 = 0.0f
        var deltaY2 = 0.0f
        // Without a context these offsets stay 0, and the fake views animate from their current
        // positions.
        context?.let { ctx ->
            val textBoxStart = getViewScreenY(inputViewTextInputContainer) * 1.0f -
                    AppUtils.dpToPx(20.0f, ctx) +
                    (if (upperViewWasInput) inputView.height - dividerYExtra.toInt() else 0)

            // deltaY is the lower card's offset inside the widget. deltaY_1 is how far the fake
            // target sits from that offset at the start, so on a lower-side close it slides from
            // deltaY - deltaY_1 to deltaY.
            deltaY = (getViewScreenY(inputCard) - widgetY).toFloat()

            deltaY_1 = deltaY -
                    textBoxStart -
                    AppUtils.dpToPx(12.0f, ctx) * (if (animationRunning) -1 else 1)
            deltaY2 = (getViewScreenY(binding.translationWidget.translationWidgetActions) - widgetY).toFloat()
        }

        binding.fakeMainViewDividerTop.y = dividerYEnd - dividerYExtra
        fakeTargetInput.y = deltaY - deltaY_1
        if (!upperViewWasInput) {
            fakeSourceInput.translationY = -dividerYExtra
        } else {
            fakeSourceInput.translationY = 0.0f
        }

        binding.fakeInputContainerCardview.visibility = View.VISIBLE
        binding.inputViewDividerTop.visibility = View.INVISIBLE

        hideKeyboard()
        hideBottomToolbar()
        binding.inputContainerCardview.visibility = View.INVISIBLE

        // 180 ms with a 40 ms start delay, the same timing as the opening animation.
        val alpha = ValueAnimator.ofFloat(0f, 1f)
        alpha.duration = 180
        alpha.interpolator = DecelerateInterpolator()
        alpha.startDelay = 40

        alpha.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            if (value <= 1) {
                val myAppBarLayout = getAppBarLayout()
                if (myAppBarLayout != null) {
                    myAppBarLayout.translationY = appBarY + heightExtra * value
                }

                binding.fakeInputContainerCardview.translationY = inputY + inputHeightExtra * value
                binding.fakeInputContainerCardview.layoutParams.height = inputHeight + (containerHeightExtra * value).toInt()

                binding.fakeMainViewDividerTop.y = dividerYEnd - dividerYExtra * (1 - value)

                // The fake swap button fades in only over the last third. max(0, 3v-2) gives 0 at
                // v=0.5, about 0.4 at v=0.8 and 1 at v=1.
                binding.fakeSwitchLanguagesButton.alpha = Math.max(0f, value * 3 - 2)


                // Upper-side edits fade in the fake source's buttons. Lower-side edits fade in the
                // fake target's buttons and slide it back into place.
                if (upperViewWasInput) {
                    fakeSourceInput.setPasteButtonAlpha(value)
                    fakeSourceInput.setSpeakerButtonAlpha(value)
                    fakeSourceInput.setDictationButtonAlpha(value)

                    binding.fakeTranslationWidget.translationWidgetActions.y =
                        deltaY2 - dividerYExtra * (1 - value)

                    fakeTargetInput.y =
                        deltaY - dividerYExtra * (1 - value)
                } else {
                    if (!wasSuccessfulTranslation) {
                        fakeSourceInput.translationY = -dividerYExtra * (1 - value)

                        binding.fakeTranslationWidget.translationWidgetActions.y =
                            deltaY2 + dividerYExtra * (1 - value)

                    }
                    fakeTargetInput.setPasteButtonAlpha(value)
                    fakeTargetInput.setSpeakerButtonAlpha(value)
                    fakeTargetInput.setDictationButtonAlpha(value)

                    fakeTargetInput.y =
                        deltaY - deltaY_1 * (1 - value)
                }

                binding.fakeInputContainerCardview.requestLayout()
            }
        }
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                viewModel.viewState.value = ResultScreenState.ANIMATION
            }

            override fun onAnimationEnd(animator: Animator) {
                // Stops any text to speech started while editing.
                setAutoPlay(false)

                isTranslating = false
                visibilityState.setLoading(false)

                binding.completionsListView.adapter = null
                binding.inputViewDividerTop.visibility = View.GONE
                binding.mainContentScrollView.visibility = View.VISIBLE
                binding.translationWidgetCardview.visibility = View.VISIBLE
                binding.fakeInputContainerCardview.visibility = View.INVISIBLE
                fakeTargetInput.setLoadingIndicatorVisible(false)
                updateSpeakerAndFavoriteButtons()

                // After a cancelled close, the header sections are hidden for an empty page or an
                // unanswered dictation; otherwise they are restored.
                if (!wasSuccessfulTranslation) {
                    if (emptyText && inputView.text.isEmpty() ||
                            isListening()
                    ) {
                        visibilityState.setTitleVisibility(View.GONE)
                        visibilityState.setSubtitleVisibility(View.GONE)
                        visibilityState.setBadgeVisibility(View.GONE)
                        visibilityState.setRatingVisibility(View.GONE)
                    } else {
                        visibilityState.refreshTitleVisibility()
                        visibilityState.refreshSubtitleVisibility()
                        visibilityState.refreshBadgeVisibility()
                        visibilityState.refreshRatingVisibility()
                    }
                    visibilityState.refreshImageVisibility()
                }

                visibilityState.refreshButtonVisibility()
                if (!fakeTargetInput.loadingIndicatorVisible)
                    visibilityState.refreshFooterVisibility()

                binding.mainContentScrollView.fullScroll(33)

                // viewState becomes ANIMATION when the transition starts and RESULT_VIEW here.
                viewModel.viewState.value = ResultScreenState.RESULT_VIEW
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        alpha.start()
    }

    /**
     * Always hands the host a fresh Bundle, so without a result any earlier stored result is
     * replaced by an empty one.
     */
    private fun saveTranslationResult() {
        val outState = Bundle()
        translationResult?.let { translationResult ->
            outState.putString("TRANSLATION_RESULT_STATE_KEY",
                    TextTranslationResult.serialize(translationResult, dialectDataSource)
            )
        }

        listener?.restoreFragmentState(this, outState)
    }


    /**
     * Opens the editor for the upper view as the source being edited.
     */
    private fun animateSourceUp(upperContainerView: SMInputView, lowerContainerView: SMInputView) {
        translationPosition = Translation.Position.SOURCE
        animateWithDelay(upperContainerView, lowerContainerView, Translation.Position.SOURCE, true)
    }

    /**
     * Opens the editor for the lower card. The TARGET passed on becomes translationPosition in
     * startTranslationAnimation or setupTranslationLayout, replacing the SOURCE set here.
     */
    private fun animateSourceDown(lowerContainerView: SMInputView, upperContainerView: SMInputView) {
        translationPosition = Translation.Position.SOURCE
        animateWithDelay(lowerContainerView, upperContainerView, Translation.Position.TARGET, false)
    }

    private var currentInputText: String? = null
    /**
     * These id lookups reach the views the binding exposes as upperTextInputContainer,
     * lowerTextInputContainer and their fake counterparts.
     */
    private val upperTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.upper_text_input_container) }

    private val lowerTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.lower_text_input_container) }

    private val fakeUpperTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.fake_upper_text_input_container) }

    private val fakeLowerTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.fake_lower_text_input_container) }

    private var completionHelper: OnSuccessAction? = null

    private val srcTextWatcher: TextWatcher = sourceWatcher

    private val fakeOpenHelper: TextWatcher = fakeWatcher

    // Grows the translation widget into the full input view using the fake container as a stand-in.
    private fun startTranslationAnimation(usedContainerView: SMInputView?, unusedContainerView: SMInputView?, dialectPosition: Translation.Position, upperViewIsInput: Boolean) {
        visibilityState.syncTitleVisible()
        visibilityState.syncSubtitleVisible()
        visibilityState.syncBadgeVisible()
        visibilityState.syncImageVisible()
        visibilityState.syncRatingVisible()
        visibilityState.syncButtonVisible()
        visibilityState.syncFooterVisible()
        visibilityState.titleVisibility = View.GONE
        visibilityState.subtitleVisibility = View.GONE
        visibilityState.badgeVisibility = View.GONE
        visibilityState.ratingVisibility = View.GONE
        visibilityState.setImageVisibility(View.GONE)
        binding.inputContainerCardview.visibility = View.INVISIBLE
        visibilityState.buttonVisibility = View.GONE
        visibilityState.footerVisibility = View.GONE
        listener?.hideBottomNavigation()
        // The fake views copy the real ones before the real widget is hidden.
        syncWidgetState()

        animationRunning = false
        hasResult = false
        // From here on, isLoading marks the editor as open for back handling, onPause, onResume
        // and refreshDialects.
        visibilityState.isLoading = true
        translationPosition = dialectPosition

        binding.completionsListView.alpha = 0F
        binding.inputViewDividerTop.visibility = View.GONE
        binding.inputViewDividerTop.alpha = 0F

        // The side being edited becomes the editor's dialect and the other side becomes the
        // output, so suggestions are queried in the right direction.
        usedContainerView?.dialect?.let { setInputDialect(it) }
        unusedContainerView?.dialect?.let { setOutputDialect(it) }

        // Text of the view the editor opened from, used for the first suggestion request when the
        // animation ends.
        val currentText = usedContainerView?.text
        inputViewTextInputContainer.resetState()
        inputViewTextInputContainer.updateButtons()
        inputViewTextInputContainer.setDialect( inputDialect)
        updateClearButtonText()

        showKeyboard(inputViewTextInputContainer.getEditText())
        // Only the fake of the opened side gets disabled buttons and a pressed look while the
        // animation runs.
        if (upperViewIsInput) {
            fakeUpperTextInputContainer.setMaxNumberOfLines(9999)
            fakeUpperTextInputContainer.setButtonsEnabled(false)
            fakeUpperTextInputContainer.resetState()
            fakeUpperTextInputContainer.updateButtons()
            fakeUpperTextInputContainer.getEditText().isActivated = true
            fakeUpperTextInputContainer.getEditText().isPressed = true
        } else {
            fakeUpperTextInputContainer.setMaxNumberOfLines(4)
            fakeLowerTextInputContainer.setButtonsEnabled(false)
            fakeLowerTextInputContainer.resetState()
            fakeLowerTextInputContainer.updateButtons()
            fakeLowerTextInputContainer.getEditText().isActivated = true
            fakeLowerTextInputContainer.getEditText().isPressed = true
        }

        val appBarLayoutStart = getAppBarLayout()?.getHeight() ?: 0
        val appbarHeight = -appBarLayoutStart

        val inputCardY = getViewScreenY(binding.inputContainerCardview)
        val widgetCardY = getViewScreenY(binding.translationWidgetCardview)
        // Example: the editor card at Y 200 and the widget at Y 700 give translateUp -500, so at
        // value 0.5 the fake container sits at 450.
        val translateUp = inputCardY - widgetCardY

        val translationYStart = binding.translationWidgetCardview.getHeight()
        // The fake grows from the widget's height to the editor's. Example: widget 600 and editor
        // 1400 give translationYEnd 800, so the height is 1000 at value 0.5.
        val translationYEnd = binding.inputContainerCardview.getHeight() - translationYStart

        val original = binding.mainViewDividerTop.getY()
        // Over the run, the actions row slides down by half the widget height; for upper-side
        // edits the divider and the fake target slide the same way.
        val offsetAmount = 0.5f * translationYStart

        var translationTextY: Float = 0f
        var translationTextY2: Float = 0f
        var buttonY: Float = 0f

        context?.let { _context ->
            translationTextY = (getViewScreenY(lowerTextInputContainer) - widgetCardY).toFloat()
            // Offset used when the lower side is edited: the divider and the fake source move by
            // it so the edited text lands near the editor's text box.
            translationTextY2 = getViewScreenY(inputViewTextInputContainer) - translationTextY - AppUtils.dpToPx(8f, _context)
            buttonY = (getViewScreenY(binding.translationWidget.translationWidgetActions) - widgetCardY).toFloat()
        }
        binding.fakeInputContainerCardview.translationY = widgetCardY.toFloat()

        binding.fakeMainViewDividerTop.y = original
        getAppBarLayout()?.setTranslationY(0f)

        binding.fakeInputContainerCardview.translationY = widgetCardY.toFloat()
        binding.fakeInputContainerCardview.getLayoutParams().height = translationYStart
        fakeUpperTextInputContainer.translationY = 0f
        binding.fakeMainViewDividerTop.y = original
        fakeLowerTextInputContainer.y = translationTextY
        binding.fakeTranslationWidget.translationWidgetActions.y = buttonY

        binding.fakeInputContainerCardview.requestLayout()

        binding.fakeInputContainerCardview.visibility = View.VISIBLE
        binding.translationWidgetCardview.visibility = View.INVISIBLE

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 180
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.startDelay = 40
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            if (value > 1f) {
                return@addUpdateListener
            }

            getAppBarLayout()?.setTranslationY(appbarHeight * value)

            val translationValue = widgetCardY + translateUp * value
            binding.fakeInputContainerCardview.translationY = translationValue
            val heightDiff = translationYEnd * value
            val newHeight = translationYStart + heightDiff.toInt()
            binding.fakeInputContainerCardview.getLayoutParams().height = newHeight
            binding.fakeTranslationWidget.translationWidgetActions.y = buttonY + offsetAmount * value
            // The fake swap button fades out in the first third. max(0, 1-3v) gives 0.4 at v=0.2
            // and 0 from v=1/3 on.
            binding.fakeSwitchLanguagesButton.alpha = Math.max(0f, 1f - 3 * value)
            if (upperViewIsInput) {
                fakeUpperTextInputContainer.setPasteButtonAlpha(1 - value)
                fakeUpperTextInputContainer.setSpeakerButtonAlpha(1 - value)
                fakeUpperTextInputContainer.setDictationButtonAlpha(1 - value)

                binding.fakeMainViewDividerTop.y = original + offsetAmount * value
                fakeLowerTextInputContainer.y = translationTextY + offsetAmount * value
            } else {
                fakeLowerTextInputContainer.setPasteButtonAlpha(1 - value)
                fakeLowerTextInputContainer.setSpeakerButtonAlpha(1 - value)
                fakeLowerTextInputContainer.setDictationButtonAlpha(1 - value)

                val itemLocalPos = translationTextY2
                binding.fakeMainViewDividerTop.y = original + value * itemLocalPos

                fakeUpperTextInputContainer.translationY = itemLocalPos * value
                fakeLowerTextInputContainer.y =
                        translationTextY + itemLocalPos * value
            }

            binding.fakeInputContainerCardview.requestLayout()
        }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                viewModel.viewState.value = ResultScreenState.ANIMATION
            }

            // When the animation ends, the real editor replaces the fake and the page behind it is
            // hidden. A new CompletionsAdapter for the editor's dialect is attached, and the first
            // suggestions are requested.
            override fun onAnimationEnd(animation: Animator) {
                try {
                    // Adjust-resize lets the window shrink for the keyboard while the editor is
                    // open.
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                } catch (e: Exception) {
                    Timber.e(e)
                }

                binding.fakeInputContainerCardview.visibility = View.INVISIBLE
                binding.inputContainerCardview.visibility = View.VISIBLE

                binding.mainContentScrollView.visibility = View.INVISIBLE

                binding.completionsListView.animate().withLayer().setDuration(90).alpha(1f)
                binding.inputViewDividerTop.animate().withLayer().setDuration(90).alpha(1f)

                completionsAdapter = CompletionsAdapter(context, inputDialect, false)
                binding.completionsListView.adapter = completionsAdapter


                if (upperViewIsInput) {
                    fakeUpperTextInputContainer.setButtonsEnabled(true)
                    fakeUpperTextInputContainer.restoreState()
                    fakeUpperTextInputContainer.getEditText().isActivated = false
                    fakeUpperTextInputContainer.getEditText().isPressed = false
                } else {
                    fakeLowerTextInputContainer.setButtonsEnabled(true)
                    fakeLowerTextInputContainer.restoreState()
                    fakeLowerTextInputContainer.getEditText().isActivated = false
                    fakeLowerTextInputContainer.getEditText().isPressed = false
                }

                requestCompletions(currentText)
                showBottomToolbar(70)
                viewModel.viewState.value = ResultScreenState.INPUT
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        valueAnimator.start()
    }

    /**
     * Changing the source dialect also re-runs the suggestions for the editor's current text in
     * the new dialect.
     */
    private fun setInputDialect(inputDialect: Dialect) {
        this.inputDialect = inputDialect
        inputViewTextInputContainer.setDialect(inputDialect)
        requestCompletionsForCurrentInput()
    }

    private fun setOutputDialect(outputDialect: Dialect) {
        this.outputDialect = outputDialect
    }

    /**
     * Runs only for a cancelled close that is not already under way. When the editor text differs
     * from the view it came from, or any edit happened, the text is copied into the upper view and
     * the page is reset. In the non-SOURCE branch the pair is saved too, unless the upper dialect
     * is auto or the text is empty.
     */
    private fun refreshTranslationIfChanged(wasSuccessfulTranslation: Boolean) {
        if (isTranslating || wasSuccessfulTranslation) {
            return
        }
        if (translationPosition == Translation.Position.SOURCE) {
            if (inputViewTextInputContainer.getText() !=
                    upperTextInputContainer.getText() || hasResult) {
                upperTextInputContainer.setText(inputViewTextInputContainer.getText())
                resetVisibilityState()
            }
        } else if (inputViewTextInputContainer.getText() !=
                lowerTextInputContainer.getText() || hasResult) {
            upperTextInputContainer.setText(inputViewTextInputContainer.getText())
            resetVisibilityState()
            if (!AppUtils.isAutoDialect(upperTextInputContainer.getDialect())) {
                val hasInput = inputViewTextInputContainer.getText().isNotEmpty()
                if (hasInput) {
                    saveDialectPair(getInputDialect(), getOutputDialect())
                }
            }
        }
    }

    /**
     * If the editor already holds the view's text, it opens at once; otherwise the text is set
     * first and the opening runs 40 ms later.
     */
    private fun animateWithDelay(usedContainerView: SMInputView?, unusedContainerView: SMInputView?, dialectPosition: Translation.Position, upperViewIsInput: Boolean) {
        var currentText = usedContainerView?.getText()

        if (currentText == inputViewTextInputContainer.getText()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setupTranslationLayout(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
            } else {
                startTranslationAnimation(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
            }

        } else {
            inputViewTextInputContainer.setText(currentText)

            // Give the input view time to take the new text before switching.
            Handler().postDelayed({
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setupTranslationLayout(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
                } else {
                    startTranslationAnimation(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
                }
            }, 40)
        }
    }


    // Injected Components
    @Inject lateinit var ratingController: RatingPromptPolicy

    @Inject lateinit var ratingAnalyticsTracker: AnalyticsTracker2
    @Inject lateinit var userSettings: UserSettings
    /**
     * Nothing opens for a null or empty meaning. The speak row shows only when the dialect has a
     * voice; with a null dialect, its visibility stays as laid out and a tap only dismisses the
     * sheet. Every action clears the row highlight and dismisses the sheet 200 ms later.
     */
    private fun showMeaningSheet(meaning: String?, dialect: Dialect?) {
        if (meaning == null || meaning.isEmpty()) {
            return
        }

        val context = context ?: return
        val bottomSheetDialog = BottomSheetDialog(context)
        val sheetView = layoutInflater.inflate(R.layout.fragment_bottomsheet_meaning, null)
        (sheetView.findViewById<View>(R.id.bottomsheet_meaning_title) as TextView).text = meaning
        val speakTriggerLinearLayout = sheetView.findViewById<SpeakTriggerLinearLayout>(R.id.bottomsheet_meaning_speak_layout)

        if (dialect != null) {
            if (voiceDataSource.hasVoice(dialect)) {
                speakTriggerLinearLayout.visibility = View.VISIBLE

                ttsTriggerController.unregisterTrigger(speakTriggerLinearLayout)
                // TranslationFactory builds the Content each time the player invokes it.
                val speakItem = TranslationFactory(
                    meaning,
                    dialect
                )
                ttsTriggerController.registerTrigger(speakTriggerLinearLayout, speakItem)
            } else {
                speakTriggerLinearLayout.visibility = View.GONE
            }
        }

        speakTriggerLinearLayout.setOnClickListener {
            applyMeaningTextColors()
            anchorView = null

            if (dialect != null) {
                ttsTriggerController.onSpeechStarted(speakTriggerLinearLayout)
                TimberLogger.track(TtsActionEvent())
            }

            showBottomSheetDelayed(bottomSheetDialog)
        }

        (sheetView.findViewById<View>(R.id.bottomsheet_meaning_copy_layout) as LinearLayout)
            .setOnClickListener { v ->
                applyMeaningTextColors()
                anchorView = null
                copyToClipboard(meaning)
                showBottomSheetDelayed(bottomSheetDialog)
            }

        (sheetView.findViewById<View>(R.id.bottomsheet_meaning_share_layout) as LinearLayout)
            .setOnClickListener { v ->
                applyMeaningTextColors()
                anchorView = null
                shareText(meaning)
                showBottomSheetDelayed(bottomSheetDialog)
            }

        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.setOnDismissListener {
            applyMeaningTextColors()
            anchorView = null
        }
        // A shared listener that opens the sheet fully expanded.
        bottomSheetDialog.setOnShowListener(BottomSheetExpander.instance)
        bottomSheetDialog.show()
    }

    /**
     * Dismisses the sheet 200 ms later, on the calling thread's looper.
     */
    private fun showBottomSheetDelayed(bottomSheetDialog: BottomSheetDialog) {
        Handler().postDelayed(DialogDismissRunnable(bottomSheetDialog), 200)
    }

    /**
     * Requests autocomplete suggestions for the specified [input][String] and shows them
     * @param input the partial query to request the suggestions for
     */
    private fun requestCompletions(input: String?) {

        // Null, empty or over-40-character input hides the suggestions: 40 characters still query,
        // 41 do not. A query also needs both dialects and the database; if any of them is missing,
        // the call does nothing and the old suggestions stay.
        try {
            if (input == null || input.isEmpty() || input.length > 40) {
                hideCompletions()
                return
            }

            if (inputDialect != null && outputDialect != null && database != null) {

                try {
                    // An auto source dialect hides the suggestions; if the check throws, the query
                    // goes ahead.
                    if (AppUtils.isAutoDialect(inputDialect!!)) {
                        hideCompletions()
                        return
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

                // Cancelling the previous task means only the latest query fills the list.
                clipboardHelper?.cancel(true)
                clipboardHelper = CompletionTask(
                    database,
                    inputDialect,
                    outputDialect,
                    CompletionTask.CompletionListener { completions ->
                        if (completionsAdapter != null && inputDialect != null) {
                            completionsAdapter
                                ?.setSelectedDialect(inputDialect)

                            completionsAdapter
                                ?.setCompletions(completions)

                            // The top divider shows only for a non-empty list.
                            if (completions.size > 0) {
                                binding.inputViewDividerTop.visibility = View.VISIBLE
                            } else {
                                binding.inputViewDividerTop.visibility = View.INVISIBLE
                            }
                        } else {
                            binding.inputViewDividerTop.visibility = View.INVISIBLE
                        }
                    })
                clipboardHelper?.execute(input)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    private fun showKeyboard(v: EditText) {
        v.requestFocus()

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * The lower card's spinner replaces the content area while a translation loads;
     * clearInputViews undoes both changes.
     */
    private fun showLoadingIndicator() {
        inputCard.setLoadingIndicatorVisible(true)
        visibilityState.setContentVisibility(View.GONE)
    }

    private fun clearInputViews() {
        inputCard.setLoadingIndicatorVisible(false)
        showVisibility()
    }

    private fun showVisibility() {
        visibilityState.setContentVisibility(View.VISIBLE)
    }

    /**
     * The lower card's counterpart of the source watcher: its text is translated back into the
     * upper dialect.
     */
    private fun copyOutputText(text: String) {
        hideInputViews()
        inputCard.text = text
        translateOutputText(OnSuccessAction.NOTHING)
    }

    /**
     * Set when dictation starts and cleared when its result returns.
     */
    private var listening = false

    /**
     * True while a dictation started here has not answered yet.
     */
    private fun isListening(): Boolean = listening

    /**
     * Only false has an effect: it stops playback.
     */
    private fun setAutoPlay(enabled: Boolean) {
        if (!enabled) {
            ttsTriggerController.stopSpeaking()
        }
    }

    private fun getAppBarLayout(): AppBarLayout? = activity?.findViewById(R.id.app_bar_layout)

    /**
     * Does nothing while the editor is open.
     */
    private fun openSettings() {
        if (visibilityState.isLoading){
            return
        } else {
            context?.let {
                startActivity(Intent(it, com.privelio.itranslate.app.activities.SettingsActivity::class.java))
            }
        }
    }

    /**
     * Renders a result from top to bottom. It stores the result, saves its dialect pair and fills
     * the lower card, then rebuilds the verbs, hints, meanings, premium image and footer from
     * scratch.
     */
    private fun showTranslationResult(
        translationResult: TextTranslationResult
    ) {
        this.translationResult = translationResult
        val speakTransliterated = userSettings.isTransliterations

        saveDialectPair(translationResult.source.dialect, translationResult.target.dialect)

        // With transliterations on and present, the lower card shows the text plus a smaller
        // transliteration line in the info color, built as HTML. Example: the color 0xFF336699
        // gives the hex ff336699, and substring(2) leaves 336699 for the font tag.
        if (speakTransliterated && translationResult.target.transliteration != null && translationResult.target.transliteration!!.isNotEmpty()) {
            val output = translationResult.target.text
            val transliteration = translationResult.target.transliteration

            val context = context
            // Without a context, the lower card keeps its previous text.
            if (context != null) {
                val secondaryColor = Integer.toHexString(ContextCompat.getColor(context, R.color.text_color_info))
                        .substring(2)//remove alpha value

                val interleaved = output + "<br><font color='#" + secondaryColor + "'><small>" + transliteration + "</small></font>"
                inputCard.setText(AppUtils.fromHtml(interleaved))
            }
        } else {
            inputCard.text = translationResult.target.text
        }

        val meanings =
            translationResult.target.meanings

        val adaptedMeanings = ArrayList<Meaning>()

        if (meanings != null) {
            for (item in meanings) {
                adaptedMeanings.add(Meaning(item))
            }
        }

        // Old meaning and verb rows are removed before the new ones are added.
        hideResultViews()
        clearSecondaryViews()

        val sourceVerbs = translationResult.source.verbs ?: emptyList()

        val targetVerbs =
            translationResult.target.verbs ?: emptyList()

        // if input or output verb contexts are present, present verb contexts
        try {
            // Each side's verbs are added in their own try block, so a failing source verb does
            // not stop the target verbs.
            if (sourceVerbs.isNotEmpty()) {
                visibilityState.setBadgeVisibility(View.VISIBLE)

                for (verb in sourceVerbs) {
                    addConjugationView(verb)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        try {
            if (targetVerbs.isNotEmpty()) {
                visibilityState.setBadgeVisibility(View.VISIBLE)

                for (verb in targetVerbs) {
                    verb.verb
                    addConjugationView(verb)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }


        // Did You Mean Section
        val didYouMean = translationResult.didYouMean

        // A tap on the suggestion puts it in the upper view and translates it in the current pair.
        if (didYouMean?.isNotEmpty() == true) {
            with(binding.didyoumeanWronglanguageView) {
                didyoumeanLinearlayout.visibility = View.VISIBLE
                didyoumeanBodyTextview.text = translationResult.didYouMean
                visibilityState.ratingVisibility = View.VISIBLE

                val context = context
                if (context != null) {
                    val flagResId = AppUtils.getFlagResIdForLanguage(context, translationResult.source.dialect.key.value)
                    didyoumeanFlagImageview.setImageResource(flagResId)
                }

                didyoumeanClickableLinearlayout.setOnClickListener {
                    inputView.setText(translationResult.didYouMean)
                    translateInputText()
                }
            }
        } else {
            binding.didyoumeanWronglanguageView.didyoumeanLinearlayout.visibility = View.GONE
        }

        // Wrong Language Section
        val wrongLanguage = translationResult.wrongLanguage
        // The reported dialect is looked up again by its key, so the flag and the swap use the
        // data source's own Dialect.
        if (wrongLanguage != null) {
            with(binding.didyoumeanWronglanguageView) {
                wronglanguageLinearlayout.visibility = View.VISIBLE

                val secondaryText = getString(R.string.translate_from_xyz)
                val formattedText = String.format(secondaryText, translationResult.wrongLanguage?.localizedDialectname)

                wronglanguageBodyTextview.text = formattedText
                visibilityState.ratingVisibility = View.VISIBLE

                val currentOutputDialect = getOutputDialect()

                val reportedDialect = translationResult.wrongLanguage
                if (reportedDialect != null) {
                    val erroneousDialect =
                        dialectDataSource.getDialect(reportedDialect.key)

                    val context = context
                    if (context != null) {
                        val flagResId = AppUtils.getFlagResIdForLanguage(context, erroneousDialect.key.value)
                        wronglanguageFlagImageview.setImageResource(flagResId)
                    }

                    // DialectSwapClickListener receives the output dialect as it was when the
                    // result was shown, not when the row is tapped.
                    wronglanguageClickableLinearlayout.setOnClickListener(
                        DialectSwapClickListener(
                            erroneousDialect,
                            this@TranslationFragment,
                            currentOutputDialect
                        )
                    )


                    // Conditionally show padding view, if the 'didYouMean' view is visible
                    if (didyoumeanLinearlayout.visibility == View.VISIBLE) {
                        didyoumeanWronglanguagePaddingview.visibility = View.VISIBLE
                    } else {
                        didyoumeanWronglanguagePaddingview.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.didyoumeanWronglanguageView.wronglanguageLinearlayout.visibility = View.GONE
        }

        // Meanings are grouped by class, ignoring case. Example with the classes noun, Noun, verb
        // and none: the first shows 'noun' with no divider, the second shows no label, 'verb'
        // shows its label after a divider, and the classless one shows neither. A classless
        // meaning does not count as the first.
        if (adaptedMeanings.isNotEmpty()) {
            var previousMeaningClass = ""
            var isFirstMeaning = true

            for (meaning in adaptedMeanings) {
                val meaningClass = meaning.meaningClass

                if (meaningClass == null) {
                    addMeaningView(meaning, translateMeaningClasses = false, showDivider = false)
                } else {
                    if (meaningClass.equals(previousMeaningClass, ignoreCase = true)) {
                        addMeaningView(meaning, translateMeaningClasses = false, showDivider = !isFirstMeaning)
                    } else {
                        addMeaningView(meaning, translateMeaningClasses = true, showDivider = !isFirstMeaning)
                        previousMeaningClass = meaningClass
                    }

                    isFirstMeaning = false
                }

                for (meaningEntry in meaning.entries) {
                    addMeaningEntryView(meaningEntry)
                }
            }
            // The subtitle area shows whenever at least one meaning exists.
            visibilityState.subtitleVisibility = View.VISIBLE
        }

        // The image area shows only for LEGACY_PREMIUM licenses.
        if (licenseManager.license == UserLicense.LEGACY_PREMIUM) {
            visibilityState.setImageVisibility(View.VISIBLE)
        } else {
            visibilityState.setImageVisibility(View.GONE)
        }

        updateSpeakerAndFavoriteButtons()
        updateTranslationFooter()

        showVisibility()
    }

    private fun showPrivacyPolicy() {
        val fragment: DialogFragment = PrivacyPolicyDialogFragment()
        fragmentManager?.let { fragment.show(it, "PRIVACY_POLICY_DIALOG_FRAGMENT_TAG") }
    }

    private fun showRatingDialog() {
        val activity = activity ?: return
        // The prompt needs both an activity and a fragment manager; without either, it is skipped.
        val fragmentManager = fragmentManager ?: return

        RatingPrompt(
            activity,
            fragmentManager,
            false,
            { action ->
                // Rating high sends the user to the store page; either way the answer is logged.
                ratingController.logPromptEvent(action == RatingDialogAction.Dismissed)
                if (action == RatingDialogAction.Dismissed) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                    } catch (e: android.content.ActivityNotFoundException) {
                        // A device with no handler for market URIs only logs.
                        Timber.i(e, "This device does not have the play store")
                    }
                }
            },
            { ratingController.shouldAskForFeedback() },
            ratingAnalyticsTracker
        ).show2()
    }

    @Inject
    lateinit var ratingReminderPolicy: RatingPromptPolicy
    private var currentOfflineLanguage: String? = null
    /**
     * Translates text from a widget.
     *
     * @param text            text to translate
     * @param inputDialect    inputDialect in which to translate from
     * @param outputDialect   outputDialect in which to translate to
     * @param performAction   action to remember for this translation
     */
    private fun translateText(text: String, inputDialect: Dialect?, outputDialect: Dialect?, performAction: OnSuccessAction = OnSuccessAction.NOTHING) {

        hideInputViews()
        // Any translation already in flight is cancelled before the new one starts.
        resetOfflineState()

        // only process text that is not empty
        if (text.isEmpty()) {
            // Empty text stops here: the views are shown again and the dialect pair is left
            // unchanged.
            updateSpeakerAndFavoriteButtons()
            showInputViews()
            return
        }

        saveDialectPair(inputDialect, outputDialect)

        // Reset the page
        resetVisibilityState()

        inputView.apply {
            setPasteButtonVisible(false)
            setDictationButtonVisible(false)
        }
        inputCard.apply {
            setPasteButtonVisible(false)
            setDictationButtonVisible(false)
        }

        // Set the text to translate
        inputView.setText(text)

        // Only the translationResult observer re-enables this button, when the answer arrives.
        binding.switchLanguagesButton.isEnabled = false

        // The request goes out only when both dialects are non-null, and only then is
        // pendingAction replaced.
        inputDialect?.let { input -> outputDialect?.let { output ->
            pendingAction = performAction

            // Attempt the translation
            viewModel.translateFromWidget(text, input, output) }
        }
    }

    /**
     * Sets up the layout for text input when a translation begins.
     */
    private fun setupTranslationLayout(usedContainerView: SMInputView?, unusedContainerView: SMInputView?, dialectPosition: Translation.Position, upperViewIsInput: Boolean) {
        // Counterpart of startTranslationAnimation below Android M, with the same state changes.
        // The editor replaces the widget at once, and the app bar moves straight to minus its own
        // height.
        visibilityState.syncTitleVisible()
        visibilityState.syncSubtitleVisible()
        visibilityState.syncBadgeVisible()
        visibilityState.syncImageVisible()
        visibilityState.syncRatingVisible()
        visibilityState.syncButtonVisible()
        visibilityState.syncFooterVisible()

        visibilityState.titleVisibility = View.GONE
        visibilityState.setSubtitleVisibility(View.GONE)
        visibilityState.setBadgeVisibility(View.GONE)
        visibilityState.setRatingVisibility(View.GONE)
        visibilityState.setImageVisibility(View.GONE)
        binding.inputContainerCardview.visibility = View.INVISIBLE
        visibilityState.setButtonVisibility(View.GONE)
        visibilityState.setFooterVisibility(View.GONE)

        listener?.hideBottomNavigation()
        animationRunning = false
        hasResult = false
        visibilityState.setLoading(true)
        translationPosition = dialectPosition

        usedContainerView?.dialect?.let { setInputDialect(it) }
        unusedContainerView?.dialect?.let { setOutputDialect(it) }

        val textToTranslate = usedContainerView?.text

        inputViewTextInputContainer.enableDrawerMode()
        inputViewTextInputContainer.swapLanguageSelectionButton()
        inputViewTextInputContainer.dialect = inputDialect
        updateClearButtonText()
        showKeyboard(inputViewTextInputContainer.editText)

        binding.translationWidgetCardview.visibility = View.INVISIBLE
        // Moves the app bar up by its own height, out of view above the editor.
        appBarLayout?.apply {
            translationY = -(appBarLayout?.height?.toFloat() ?: 0f)
        }

        try {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (e: Exception) {
            Timber.e(e)
        }

        binding.inputContainerCardview.visibility = View.VISIBLE
        binding.mainContentScrollView.visibility = View.INVISIBLE
        binding.completionsListView.animate().withLayer().setDuration(90).alpha(1f)
        binding.root.findViewById<View>(R.id.completions_overlay).animate().withLayer().setDuration(90).alpha(1f)

        completionsAdapter = CompletionsAdapter(context, inputDialect, false)
        binding.completionsListView.adapter = completionsAdapter

        requestCompletions(textToTranslate)
        showBottomToolbar(70)
    }

    /**
     * Sets the window's keyboard state to always hidden and also hides the keyboard from the
     * focused view.
     */
    private fun hideKeyboard() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        if (activity?.currentFocus != null) {
            val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow((activity?.currentFocus)?.windowToken, 0)
        }
    }

    /**
     * Undoes updateMeaningColors on the highlighted row: removes the background, sets the body
     * text back to meaningTextColor and the gender label to the primary color.
     */
    private fun applyMeaningTextColors() {
        val meaningDrawer = anchorView ?: return

        // Clear the background
        meaningDrawer.background = null
        val textView = meaningDrawer.findViewById<View>(R.id.meaning_body_textview) as? TextView
        val genderView = meaningDrawer.findViewById<View>(R.id.meaning_gender_textview) as? TextView
        textView?.setTextColor(meaningTextColor)

        context?.let {
            genderView?.setTextColor(ContextCompat.getColor(it, R.color.text_color_primary))
        }
    }

    /**
     * Slides the toolbar down by its height over 50 ms, then hides it and sets its alpha back to
     * 1.
     */
    private fun hideBottomToolbar() {
        binding.bottomToolbarCardview.animate().withLayer().setDuration(50).alpha(0f).translationY(binding.bottomToolbarCardview.height.toFloat()).withEndAction {
            binding.bottomToolbarCardview.visibility = View.INVISIBLE
            binding.bottomToolbarCardview.alpha = 1f
        }.start()
    }

    /**
     * Updates the translation footer: the rating buttons or the provider attribution.
     */
    private fun updateTranslationFooter() {

        // The title follows whether there is a result. The footer type picks the section: RATING
        // shows the thumbs with fresh listeners, TRANSLATED_BY shows a provider icon when the
        // provider is known, and no type hides the whole footer.
        if (translationResult != null) {
            visibilityState.titleVisibility = View.VISIBLE
        } else {
            visibilityState.titleVisibility = View.GONE
        }

        when (translationResult?.target?.footer?.type) {
            TextTranslation.FooterType.RATING -> {
                binding.translationRatingTextview.text = getString(R.string.rate_this_translation)
                binding.thumbsUpImageview.visibility = View.VISIBLE
                binding.thumbsDownImageview.visibility = View.VISIBLE
                binding.translationRatingRelativelayout.visibility = View.VISIBLE
                binding.attributionLinearlayout.visibility = View.GONE

                binding.wrongButton.visibility = View.GONE

                binding.thumbsUpImageview.setOnClickListener {
                    showThumbsUpFeedback()
                }

                binding.thumbsDownImageview.setOnClickListener {
                    onThumbsDownClicked()
                }
            }

            TextTranslation.FooterType.TRANSLATED_BY -> {
                binding.translationRatingRelativelayout.visibility = View.GONE
                binding.attributionLinearlayout.visibility = View.GONE

                // Only known providers get an icon; any other provider leaves the attribution row
                // hidden.
                this.translationResult?.target?.attribution?.apply {
                    try {
                        when (provider) {
                            TextTranslation.Provider.MICROSOFT -> {
                                binding.attributionLinearlayout.visibility = View.VISIBLE
                                binding.attributionButton.setImageResource(R.drawable.ic_microsoft)
                            }
                            TextTranslation.Provider.GOOGLE -> {
                                binding.attributionLinearlayout.visibility = View.VISIBLE
                                binding.attributionButton.setImageResource(R.drawable.ic_google)
                            }
                            else -> {
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                // the wrong button needs both a contribution and an attribution
                if (this.translationResult?.target?.contribution != null && this.translationResult?.target?.attribution != null) {
                    binding.wrongButton.visibility = View.VISIBLE
                } else {
                    binding.wrongButton.visibility = View.GONE
                }
            }
            else -> {
                binding.translationRatingRelativelayout.visibility = View.GONE
                binding.attributionLinearlayout.visibility = View.GONE
                binding.wrongButton.visibility = View.GONE
            }
        }
    }
    /**
     * Gives the player Content with the sheet's text and dialect each time it is invoked.
     */
    class TranslationFactory(private val text: String, private val dialect: Dialect) : () -> Content {
        override fun invoke(): Content =
             Content(this.text, this.dialect)
    }

    /**
     * Requests the microphone permission through the activity, so the answer goes to the
     * activity's callback rather than to this fragment's.
     */
    class RecordAudioPermissionListener(
        private val activity: FragmentActivity,
        private val requestCode: Int,
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
        }
    }

    /**
     * Forces a shown bottom sheet into the expanded state. Dialogs without the library's
     * design_bottom_sheet view are left alone, and one shared instance serves every sheet.
     */
    class BottomSheetExpander : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        companion object {
            val instance = BottomSheetExpander()
        }
    }

    class DialectSwapClickListener(
        private val dialect: Dialect,
        private val fragment: TranslationFragment,
        private val currentDialect: Dialect,
    ) : View.OnClickListener {

        /**
         * Makes the reported dialect the source. If it equals the output dialect captured when the
         * result was shown, the target becomes the fragment's inputDialect field so that the two
         * sides differ; otherwise the current target stays. Example: output German and reported
         * French keep the target, giving French→German.
         */
        override fun onClick(v: View?) {
            val swapDialect = fragment.dialectDataSource.getDialectPair(Translation.App.MAIN).target

            val newDialectTarget =
                if (currentDialect == dialect) fragment.inputDialect else swapDialect

            fragment.saveDialectPair(dialect, newDialectTarget)
            fragment.translateInputText()
        }
    }

    /**
     * Closes the sheet when run; showBottomSheetDelayed posts it.
     */
    class DialogDismissRunnable(private val dialog: BottomSheetDialog) : Runnable {
        override fun run() {
            dialog.dismiss()
        }
    }

    /**
     * Switches the screen's look between online and offline. It returns at once when the pro
     * card's switch already matches the requested mode. Otherwise it clears the texts, retints
     * every input view and widget button, rebuilds the options menu if the menu switch disagrees,
     * and animates the pro card and the switch bar.
     */
    class OfflineModeToggle(
        private val fragment: TranslationFragment,
        private val offline: Boolean,
    ) : Runnable {

        override fun run() {
            val clicked = fragment.binding.itranslateproCardview.offlinemodeSwitch.isChecked
            // Already in the requested mode
            if (clicked == offline) {
                return
            }

            fragment.clearTexts()
            fragment.updateSpeakerAndFavoriteButtons()

            val tintStateListId: Int
            val tintColorId: Int
            if (offline) {
                tintStateListId = R.color.selector_state_tint_green
                tintColorId = R.color.offline_color
            } else {
                tintStateListId = R.color.selector_state_tint_blue
                tintColorId = R.color.online_color
            }

            // Colors are applied only when a context exists, and the colorStateList and
            // meaningTextColor fields are updated along with them.
            fragment.context?.let { context ->
                val tint = ContextCompat.getColorStateList(context, tintStateListId)
                val color = ContextCompat.getColor(context, tintColorId)

                fragment.colorStateList = tint
                fragment.meaningTextColor = color

                fragment.binding.root.findViewById<ImageView>(R.id.mode_icon).setColorFilter(fragment.meaningTextColor)
                fragment.binding.root.findViewById<TintableImageButton>(R.id.tinted_icon).setColorFilter(tint)

                fragment.inputView.applyTint(tint, color)
                fragment.inputCard.applyTint(tint, color)
                fragment.fakeSourceInput.applyTint(tint, color)
                fragment.fakeTargetInput.applyTint(tint, color)
                fragment.inputViewTextInputContainer.applyTint(tint, color)

                fragment.binding.translationWidget.widgetActionClear.setTextColor(tint)
                fragment.binding.translationWidget.widgetActionCopy.setColorFilter(tint)
                fragment.binding.translationWidget.widgetActionFavorite.setColorFilter(tint)
                fragment.binding.translationWidget.widgetActionMaximize.setColorFilter(tint)
                fragment.binding.translationWidget.widgetActionShare.setColorFilter(tint)

                fragment.binding.fakeTranslationWidget.widgetActionClear.setTextColor(tint)
                fragment.binding.fakeTranslationWidget.widgetActionCopy.setColorFilter(tint)
                fragment.binding.fakeTranslationWidget.widgetActionFavorite.setColorFilter(tint)
                fragment.binding.fakeTranslationWidget.widgetActionMaximize.setColorFilter(tint)
                fragment.binding.fakeTranslationWidget.widgetActionShare.setColorFilter(tint)

                fragment.binding.root.findViewById<TextView>(R.id.primary_text).setTextColor(tint)
                fragment.binding.root.findViewById<TextView>(R.id.secondary_text).setTextColor(tint)
            }

            // A missing switch, or one showing the other state, makes the menu rebuild, and the
            // rebuilt switch reads isOfflineModeActive again.
            if (fragment.offlineSwitch == null || fragment.offlineSwitch?.isChecked != offline
            ) {
                fragment.activity?.invalidateOptionsMenu()
            }

            // Offline: the pro card fades and collapses over 250 ms, and the switch bar slides up
            // into place from one bar height below.
            if (offline) {
                fragment.binding.itranslateproCardview.offlinemodeSwitch.isChecked = true
                fragment.binding.itranslateproCardview.itranslateproCardview.animate().setDuration(250).alpha(0f)
                    .withEndAction { fragment.visibilityState.setProCardVisibility(View.GONE) }
                AppUtils.collapse(fragment.binding.itranslateproCardview.itranslateproCardview, 250)

                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.alpha = 0f
                fragment.visibilityState.setSwitchbarVisibility(View.VISIBLE)

                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.translationY =
                    fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.height.toFloat()
                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.elevation = AppUtils.dpToPx(4f, fragment.context).toFloat()

                fragment.visibilityState.setOfflineModeActive(true)
                fragment.visibilityState.setOnlineModeActive(false)

                fragment.binding.offlinemodeSwitchbar.offlinemodeSwitch.isChecked = true

                val containerView = fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar
                // viewState is ANIMATION during the slide and goes back to its earlier value once
                // the slide ends.
                val initialState = fragment.viewModel.viewState.value
                fragment.viewModel.viewState.value = ResultScreenState.ANIMATION

                containerView.animate()
                    .setDuration(250)
                    .alpha(1f)
                    .translationY(0f)
                    .withEndAction { fragment.viewModel.viewState.value = initialState }
            } else {
                // Online: the pro card fades in and expands back, while the switch bar slides down
                // and is removed at the end.
                fragment.binding.itranslateproCardview.offlinemodeSwitch.isChecked = false
                fragment.binding.itranslateproCardview.itranslateproCardview.alpha = 0f
                fragment.visibilityState.setProCardVisibility(View.VISIBLE)

                AppUtils.expand(fragment.binding.itranslateproCardview.itranslateproCardview, 250)
                fragment.binding.itranslateproCardview.itranslateproCardview.animate().setDuration(250).alpha(1f)

                fragment.visibilityState.setOfflineModeActive(false)
                fragment.visibilityState.setOnlineModeActive(true)

                val containerView = fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar
                val initialState = fragment.viewModel.viewState.value

                fragment.viewModel.viewState.value = ResultScreenState.ANIMATION

                containerView.animate()
                    .setDuration(250)
                    .alpha(0f)
                    .translationY(fragment.binding.offlinemodeSwitchbar.offlinemodeSwitchbar.height.toFloat())
                    .withEndAction {
                        fragment.visibilityState.setSwitchbarVisibility(View.GONE)
                        fragment.visibilityState.setProCardVisibility(View.VISIBLE)
                        fragment.viewModel.viewState.value = initialState
                    }
            }
        }
    }

    /**
     * Gives a Handler on the main looper each time it is invoked, so callers post to the UI
     * thread.
     */
    class MainHandlerProvider : () -> Handler {
        override fun invoke(): Handler =
             Handler(Looper.getMainLooper())

        companion object {
            val instance = MainHandlerProvider()
        }
    }

    /**
     * A (String) -> Unit that ignores its argument, shared through instance.
     */
    class NoOpStringConsumer : (String) -> Unit {
        override fun invoke(text: String) {}

        companion object {
            val instance = NoOpStringConsumer()
        }
    }
}
