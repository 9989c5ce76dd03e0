package com.privelio.itranslate.app.translation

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
import com.cynolor.appkit.trackingevents.screen.TtsActionEvent
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.samsung.android.sdk.multiwindow.SMultiWindow
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.utils.CompletionTask
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.offline.BackPressHandler
import com.privelio.itranslate.app.offline.OfflineRepository
import dagger.android.support.DaggerFragment
import shared.kit.store.core.BackHandlingFragment
import shared.kit.store.core.NavigationInteraction
import app.speech2.SpeechController
import javax.inject.Inject

class TranslationFragment : DaggerFragment(), DialectSelectionListener, VisibilityState.VisibilityObserver, BackHandlingFragment, BackPressHandler {

    interface FragmentInteractionListener : NavigationInteraction

    @Inject lateinit var settings: RatingReminderPolicy
    @Inject lateinit var ttsTriggerController: SpeechController
    @Inject lateinit var dialectDataSource: DialectManager
    @Inject lateinit var completionSource: UserSettings
    @Inject lateinit var visibilityState: VisibilityState
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var themeProvider: ThemeProvider

    @Inject lateinit var offlineManager: VelvaLinManager
    @Inject lateinit var offlineRepository: OfflineRepository
    private var offlineSwitch: Switch? = null

    private var inputDialectCode: String? = null
    private var inputText: String? = null
    private var lastQuery: String? = null
    private lateinit var binding: HomeContentBinding

    private var currentQuery: String? = null
    private var listener: FragmentInteractionListener? = null
    private var dialectSelection: DialectSelection? = null

    private val targetWatcher: TargetTextWatcher = TargetTextWatcher()

    private var animationRunning = false
    private var completionTask: CompletionTask? = null
    private var restoringState = false
    private var viewCache: HashMap<Any, Any>? = null
    private var lastDialect: Dialect? = null

    private var multiWindow: SMultiWindow? = null

    private val inputContainerView: SMInputView by lazy {
        binding.toptype as SMInputView
    }
    private val containerLazy: SMInputView by lazy {
        binding.bottomtype as SMInputView
    }
    private val appBarLayout: View by lazy {
        binding.toolbarContainer as View
    }

    private var pendingAction: OnSuccessAction? = null

    /**
     * Translates the upper view's text from its dialect into the main view's dialect;
     * translateOutputText does the reverse.
     */
    fun translateInputText(ensuingAction: OnSuccessAction = OnSuccessAction.NOTHING) {
        val text = inputView2.text
        translateText(text, inputView2.dialect, mainInputView.dialect, ensuingAction)
    }

    fun translateOutputText(ensuingAction: OnSuccessAction) {
        val text = mainInputView.text
        translateText(text, mainInputView.dialect, inputView2.dialect, ensuingAction)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // True ends the input session and anything else, including null, clears the input views.
        translationViewModel.loading.observe(this.viewLifecycleOwner, Observer { isLoading ->
            if (isLoading == true) {
                finishInputSession()
            } else {
                this@TranslationFragment.clearInputViews()
            }
        })
        translationViewModel.translationResult.observe(this.viewLifecycleOwner, Observer { result ->

            handler.post {
                updateButtons()
                this@TranslationFragment.showInputViews()
                binding.switchLanguagesButton.isEnabled = true
            }
            // A null result or one with empty source text only re-enables the buttons above;
            // nothing is displayed.
            if (result != null && result.source.text != "") {
                activity?.runOnUiThread {
                    // The fragment may be detached by the time this runs on the UI thread, so a
                    // null context skips the update.
                    if (context == null) {
                        return@runOnUiThread
                    }

                    // The dialect pair is saved only when the result's dialects differ from the
                    // current ones, so a result in the current pair is not written again.
                    if (result.source.dialect != inputDialect || result.target.dialect != outputDialect) {
                        saveDialectPair(result.source.dialect, result.target.dialect)
                    }

                    editInput.setText(result.source.text)
                    displayTranslationResult(result)

                    // The pending action is reset before use, so only the first matching result
                    // opens conjugations. The first target verb is preferred, then the first
                    // source verb; with neither, nothing opens.
                    if (pendingAction == OnSuccessAction.OPEN_CONJUGATIONS) {
                        pendingAction = OnSuccessAction.NOTHING
                        val verb = result.target.verbs?.firstOrNull()?.verb ?: result.source.verbs?.firstOrNull()?.verb
                        verb?.let { showVerbDetails(it) }
                    }
                    binding.switchLanguagesButton.isEnabled = true
                }
            }
        })
        translationViewModel.alertMessage.observe(this.viewLifecycleOwner, Observer { message ->
            message?.let { this@TranslationFragment.showAlert(it) }
        })
        translationViewModel.navigationEvents.observe(this.viewLifecycleOwner, Observer {
            val th = Handler()
            // The callback runs 2000 ms later, when the fragment may already be detached, so it
            // returns early if context is gone.
            th.postDelayed(
                {
                    context ?: return@postDelayed
                    this@TranslationFragment.finishTranslationUi()

                }, 2000)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each branch acts only on RESULT_OK. 10 hands the data to the voice handler, 40
        // translates the upper input again, and 670 reloads the offline repository.
        when(requestCode) {
            10 -> {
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
                    offlineRepository.reload()
                }
            }
        }
    }

    /**
     * Runs off the main thread. With no context nothing is opened, and failures are logged,
     * leaving readableDatabase as it was.
     */
    private inner class DatabaseLoadTask() : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                context?.let {
                    val databaseHelper = KeywordDatabaseHelper(it)
                    readableDatabase = databaseHelper.readableDatabase
                }
            } catch (e: Exception) {
                n.a.b.e(e)
            }
            return null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement both interfaces; attaching to any other context throws.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            inputDialectCode = arguments?.getString("ARG_INPUT_DIALECT_KEY")
            inputText = arguments?.getString("ARG_INPUT_TEXT")
            // lastQuery holds the output dialect key and currentQuery holds the response, as
            // newInstance stores them.
            lastQuery = arguments?.getString("ARG_OUTPUT_DIALECT_KEY")
            currentQuery = arguments?.getString("ARG_RESPONSE")
            val tmp = arguments?.getSerializable("ARG_ENSUING_ACTION")
            // A missing or non-OnSuccessAction value falls back to NOTHING.
            val action = tmp as? OnSuccessAction ?: OnSuccessAction.NOTHING
            pendingAction = action
        } else {
            resetArguments()
        }

        dialectDataSource.addObserver(this)

        translationViewModel.offlineModeActive.observe(this, Observer {
            this@TranslationFragment.refreshOfflineState()
        })
        translationViewModel.loadingState.observe(this, Observer {
            this@TranslationFragment.refreshOfflineState()
        })
        translationViewModel.errorVisible.observe(this, Observer {
            this@TranslationFragment.refreshOfflineState()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.translation, menu)

        val item = menu.findItem(R.id.action_offline)
        val actionView: View = item.actionView
        val sw: Switch = actionView.findViewById(R.id.offline_switch)
        sw.isChecked = offlineRepository.offlineEnabled
        // The new checked value is ignored; only the initial state comes from offlineRepository.
        sw.setOnCheckedChangeListener { _, _ ->
            this.refreshClearState()
        }
        offlineSwitch = sw
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate<HomeContentBinding>(inflater, R.layout.fragment_text_translation, container, false)
        binding.lifecycleOwner = this

        listener?.showToolbar(R.layout.toolbar, null, true, null)

        visibilityState.addObserver(this)

        binding.subscriptionViewModel = visibilityState
        binding.purchaseViewModel = translationViewModel

        binding.upperTextInputContainer.findViewById<SpeakerButton>(R.id.tts_speakerbutton).setOnClickListener { v ->
            val trigger = v as SpeakerButton
            if (trigger.getState() === SpeakerButton.PlaybackState.IDLE) {
                ttsTriggerController.onTriggerStarted(trigger)
                n.a.b.k(TtsActionEvent())

            } else {
                ttsTriggerController.onTriggerCancelled(trigger)
            }
        }
        binding.lowerTextInputContainer.findViewById<SpeakerButton>(R.id.tts_speakerbutton).setOnClickListener { v ->
            val trigger = v as SpeakerButton
            if (trigger.getState() === SpeakerButton.PlaybackState.IDLE) {
                ttsTriggerController.onTriggerStarted(trigger)
                n.a.b.k(TtsActionEvent())
            } else {
                ttsTriggerController.onTriggerCancelled(trigger)
            }
        }

        this.resetLayout()

        this.setupListeners()

        this.setupInputViews()

        this.prepareDatabase()

        this.refreshOfflineUi()

        // History input is restored only when all three arguments are present. newInstance always
        // supplies them.
        if (inputDialectCode != null && inputText != null && lastQuery != null) {
            this.restoreHistoryInput()
        }

        multiWindow = SMultiWindow()
        // If initialization throws, multiWindow stays null, so later users must allow for null.
        try {
            multiWindow?.initialize(context)
        } catch (e: Exception) {
            multiWindow = null
        }

        if (translationViewModel.shouldPromptRating()) {
            this.showPrivacyPolicy()
        }

        return binding.getRoot()
    }

    /**
     * Removes the observers added in onCreate and onCreateView.
     */
    override fun onDestroy() {
        visibilityState.removeObserver(this)
        dialectDataSource.removeObserver(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        clearState()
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

    override fun onPause() {
        // The bottom toolbar is left up while loading, matching onResume, which shows it again
        // with the keyboard in that state.
        if (!visibilityState.isLoading) {
            this.hideBottomToolbar()
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The permission is acted on only when exactly one result came back and it was granted.
        // Request code 3 starts recording with true and 4 with false; anything else goes to the
        // default handling.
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

    override fun onResume() {
        super.onResume()
        this.refreshDialects()
        this.updateSpeakerAndFavoriteButtons()
        this.refreshOfflineUi()
        if (visibilityState.isLoading) {
            this.showKeyboard(inputContainerView.editText)
            this.showBottomToolbar(250)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs after super, so the bundle is written before clearState runs.
        super.onSaveInstanceState(outState)
        clearState()
    }

    /**
     * The back press is consumed only while loading and only if finishing succeeds. On an
     * exception it is logged and false is returned, so the default back handling runs.
     */
    override fun handleBackPress(): Boolean {
        var result = false
        if (visibilityState.isLoading) {
            try {
                onTranslationFinished(false)
                result = true
            } catch (e: Exception) {
                n.a.b.e(e)
            }
        }

        return result
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * response defaults to an empty string and ensuingAction to NOTHING; onCreate reads these
         * keys back.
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
}
