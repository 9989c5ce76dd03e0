/*
 * Runs a two-sided voice translation screen. It inflates a data-bound layout, wires the two
 * listening buttons and the pull-to-clear list, and then turns the many LiveData signals of
 * VoiceModeViewModel into adapter updates, button states, dialogs and launched activities. A tap
 * goes through startListening, which checks the microphone permission before handing the input
 * source to the view model. Results come back as observed values; the adapter renders them and
 * TranslationResultHolder keeps them so a recreated view can show them again. Offline mode,
 * offline-pack downloads, the rating prompt and interstitial ads hang off the same observers, and
 * the host activity must implement both VoiceModeListener and BackPressAware.
 */
package com.privelio.itranslate.app.voicemode.view

import com.privelio.itranslate.app.activities.FullscreenActivity
import android.animation.Animator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.VoiceModeBinding2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.foundationkit.util.observeNonNull
import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.safedk.android.utils.Logger
import com.privelio.itranslate.app.ads.AdsViewModel
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.extensions.openPlayStore
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.notification.NotificationHelper
import com.privelio.itranslate.app.offline.OfflineCallback
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadScope
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadDialogFragment
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity
import com.privelio.itranslate.app.rating.RatingDialogAction
import com.privelio.itranslate.app.rating.RatingPrompt
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.utils.ThemeUtils
import com.privelio.itranslate.app.views.InternetDialogs
import com.privelio.itranslate.app.views.SpeakTriggerLinearLayout
import com.privelio.itranslate.app.voicemode.adapter.VoiceTranslationAdapter
import com.privelio.itranslate.app.voicemode.model.InputSource
import com.privelio.itranslate.app.voicemode.model.TranslationResultHolder
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel
import com.cynolor.translationkit.translation.TextTranslationResult

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.dimen

import timber.itranslate.TimberLogger

/**
 * Dependencies arrive by field injection from DaggerFragment during onAttach, so none of the
 * lateinit fields, and not the lazy viewModel either, may be read before that point.
 */
class VoiceModeFragment : DaggerFragment(),
    OfflineCallback {
    /**
     * Created in setupRecyclerView once the view exists. It stays null when the binding or an
     * AppCompatActivity host is missing, so every use goes through a safe call.
     */
    var adapter: VoiceTranslationAdapter? = null
        private set
    /**
     * The host activity, cast in onAttach and cleared in onDetach. It sets the toolbar, registers
     * this fragment and closes voice mode.
     */
    private var fragmentListener: VoiceModeListener? = null
    /**
     * The same host object, seen as BackPressAware. The dispatcher callback in onViewCreated
     * forwards every back press to it.
     */
    private var navigationListener: BackPressAware? = null

    @Inject
    lateinit var adsViewModel: AdsViewModel

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2

    @Inject
    lateinit var appIdentifiers: AppInfoProvider

    @Inject
    lateinit var dormeVanManager: PlayPassAccessProvider

    /**
     * Set in onCreateView. If inflation yields null, onCreateView returns no view and every
     * binding access below becomes a no-op.
     */
    var binding: VoiceModeBinding2? = null
        private set
    private val compatDelegate = NotificationHelper()

    @Inject
    lateinit var dialects: DialectDataSource

    @Inject
    lateinit var favoriteRepository: FavoriteStore

    @Inject
    lateinit var networkState: NetworkConnectivity

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    @Inject
    lateinit var themeManager: ThemeSettings
    /**
     * Resolved on first access through the injected factory and scoped to this fragment, so its
     * LiveData values outlive a recreated view.
     */
    private val viewModel: VoiceModeViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(VoiceModeViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    /**
     * Keeps the translation results outside the adapter. setupRecyclerView replays them into a new
     * adapter, onTranslationResult refreshes them, and pull-to-clear empties them.
     */
    @Inject
    lateinit var voiceTranslationHistory: TranslationResultHolder

    @Inject
    lateinit var ttsTriggerController: TextToSpeechPlayer

    /**
     * Fails fast with a RuntimeException unless the context implements both interfaces. The
     * listener check runs first, so a context that implements neither gets the listener message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VoiceModeListener) {
            fragmentListener = context
            if (context is BackPressAware) {
                navigationListener = context
            } else {
                throw RuntimeException("$context must implement OnBackPressedInteraction")
            }
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Rebuilt each time invalidateOptionsMenu is called from updateVoiceButtons or
     * onOfflineToggleUpdated. The offline switch and the settings item are enabled only while
     * translatingData is exactly false and the listening state is NONE; a null translatingData
     * counts as busy.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.translation, menu)
        val z: Boolean =
            viewModel.translatingData.value == false && viewModel.listeningStateData.value === VoiceModeViewModel.ListeningState.NONE
        val actionView = menu.findItem(R.id.action_offline).actionView
        if (actionView != null) {
            val switchView = actionView.findViewById<Switch>(R.id.offline_switch)
            if (switchView != null) {
                switchView.isEnabled = z
                switchView.isChecked = offlineRepository.isOfflineTranslationEnabled()
                // The listener is attached after isChecked has been restored, so setting the
                // stored value does not call setOfflineMode.
                switchView.setOnCheckedChangeListener { _: CompoundButton?, z2: Boolean ->
                    setOfflineMode(
                        z2,
                        switchView
                    )
                }
            }
        }
        val findItem = menu.findItem(R.id.action_settings)
        findItem.isEnabled = z
        val icon: Drawable? = findItem.icon
        if (icon != null) {
            // While busy, the settings icon alpha drops to 66 of 255, about 26 percent opacity, so
            // the disabled item also looks faded; otherwise it is fully opaque.
            icon.alpha = if (z) 255 else 66
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Without this call the fragment's menu callbacks are not invoked, so the offline switch
        // and settings item would never appear.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_voice_mode, viewGroup, false)
        fragmentListener?.setToolbar(R.layout.toolbar, "", true, null)
        val voiceModeBinding = binding
        val mediaView = if (voiceModeBinding != null) {
            // Below API 24 there is no enter animation: listeners are bound at once and the bottom
            // buttons are shown fully opaque. From API 24 the buttons are animated in against the
            // activity's bottom navigation view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                bindClickListeners()
                fragmentListener?.goBack()
                voiceModeBinding.bottomButtonsLayout.alpha = 1.0f
            } else {
                val findViewById = activity?.findViewById<HighlightedCenterBottomNavigationView>(R.id.bottom_navigation)
                if (findViewById != null) {
                    val createEnterAnimation =
                        VoiceModeAnimations()
                            .showButtons(voiceModeBinding, findViewById)
                    if (createEnterAnimation != null) {
                        createEnterAnimation.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animator: Animator) {}
                            override fun onAnimationCancel(p0: Animator) {}
                            // On this path the buttons get their click listeners, view model and
                            // lifecycle owner only when the enter animation ends, so taps during
                            // the transition have no effect.
                            override fun onAnimationEnd(p0: Animator) {
                                bindClickListeners()
                            }

                            override fun onAnimationStart(p0: Animator) {}
                        })
                        createEnterAnimation.start()
                    }
                }
            }
            voiceModeBinding.root as View
        } else {
            null
        }
        return mediaView
    }

    /**
     * Clearing the listener turns later toolbar and close calls through fragmentListener into
     * no-ops.
     */
    override fun onDetach() {
        super.onDetach()
        fragmentListener = null
    }

    /**
     * Only the settings item is handled here. The offline item works through the switch in its
     * action view, so it and every other id go to super.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId != R.id.action_settings) {
            super.onOptionsItemSelected(menuItem)
        } else {
            openSettings()
            true
        }
    }

    /**
     * Rechecks the offline state and pushes the current dialects to the adapter each time the
     * fragment resumes, picking up changes made while it was paused.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshOfflineState()
        adapter?.setDialects(
            viewModel.sourceDialect.value,
            viewModel.targetDialect.value
        )
    }

    /**
     * The adapter is created before any observer is registered. The values LiveData replays once
     * the view lifecycle starts then find an adapter to write to.
     */
    override fun onViewCreated(mediaView: View, bundle: Bundle?) {
        super.onViewCreated(mediaView, bundle)
        bindInsetListener()
        // A dialect value that is not a Dialect gives a null key, and the opened event then
        // carries null for that language.
        val key = (viewModel.sourceDialect.value as? Dialect)?.key
        val key2 = (viewModel.targetDialect.value as? Dialect)?.key
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.FeatureVoiceOpened,
            AnalyticsEventProperty(AnalyticsParam.FromLang, key?.value),
            AnalyticsEventProperty(AnalyticsParam.ToLang, key2?.value)
        )
        val componentActivity = activity as? ComponentActivity
        // The callback is enabled from the start and bound to viewLifecycleOwner, so it is removed
        // with the view. While it is registered it takes every back press and passes it to the
        // host instead of the default back handling.
        componentActivity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@VoiceModeFragment.navigationListener?.activityHandlesBackPressEvent()
                }
            })
        setupRecyclerView()
        viewModel.sourceDialect
            .observe(viewLifecycleOwner) { dialect -> onSourceDialectChanged(dialect as? Dialect) }
        viewModel.targetDialect
            .observe(viewLifecycleOwner) { dialect -> onTargetDialectChanged(dialect as? Dialect) }
        viewModel.translatingData.observe(viewLifecycleOwner) { isLoading -> onOfflineToggleUpdated(isLoading) }
        viewModel.ratingHintData.observe(viewLifecycleOwner) { isNextEnabled -> updateBottomVisibility(isNextEnabled) }
        viewModel.canRecordData.observe(viewLifecycleOwner) { isRevealed -> onRefreshStateChanged(isRevealed) }
        // observeNonNull skips null values, so the cast to ListeningState never sees null.
        viewModel.listeningStateData.observeNonNull(
            viewLifecycleOwner
        ) { onVoiceStateChanged(it as VoiceModeViewModel.ListeningState) }
        viewModel.errorSignalData
            .observe(viewLifecycleOwner) { throwable -> onVoiceError(throwable as? Exception) }
        viewModel.loading
            .observe(viewLifecycleOwner) { isLoading -> onListeningEnabledChanged(isLoading as? Boolean) }
        viewModel.errorNotifier
            .observe(viewLifecycleOwner) { message -> showErrorMessage(message as String) }
        viewModel.primaryLevelData
            .observe(viewLifecycleOwner) { level -> onPrimaryLevelChanged(level as? Float) }
        viewModel.secondaryLevelData
            .observe(viewLifecycleOwner) { level -> onSecondaryLevelChanged(level as? Float) }
        viewModel.startSignalData
            .observe(viewLifecycleOwner) { source -> onInputSourceChanged(source as InputSource) }
        viewModel.stopRequestData
            .observe(viewLifecycleOwner) { source -> onInputSourceChangedNoScroll(source as InputSource) }
        viewModel.secondaryTextData
            .observe(viewLifecycleOwner) { text -> onPartialTextChanged(text as? String) }
        viewModel.interimTextData
            .observe(viewLifecycleOwner) { result -> onTranslationResult(result as TextTranslationResult) }
        viewModel.finalTextData
            .observe(viewLifecycleOwner) { text -> onCopyRequested(text as String) }
        viewModel.primaryDialectData
            .observe(viewLifecycleOwner) { text -> onFullscreenRequested(text as String) }
        // Carries a Pair of text and dialect. Either half may be null, and showMeaningSheet
        // returns early on null or empty text.
        viewModel.secondaryDialectData
            .observe(viewLifecycleOwner) { entry ->
                val pair = entry as Pair<*, *>
                showMeaningSheet(text = pair.first as String?, dialect = pair.second as Dialect?)
            }
        viewModel.offlineRequestData
            .observe(viewLifecycleOwner) { state ->
                onShowOfflineDialog(state as? VoiceModeViewModel.ListeningState)
            }
        viewModel.errorData
            .observe(viewLifecycleOwner) { state ->
                onShowDownloadDialog(state as? VoiceModeViewModel.ListeningState)
            }
        viewModel.offlineState
            .observe(viewLifecycleOwner) { enabled -> updateRefreshColor(enabled as? Boolean) }
        viewModel.bannerVisibility
            .observe(viewLifecycleOwner) { visibility -> updateLoadingView(visibility as Int) }
        fragmentListener?.addFragment(this)
        // Each new translation count drives both the interstitial check and the rating check in
        // onTranslationCountChanged.
        viewModel.translatingFlagData
            .observe(viewLifecycleOwner) { count -> onTranslationCountChanged(count as? Int) }
        viewModel.ratingRequestData
            .observe(viewLifecycleOwner) { item -> onRatingRequested(item as? Unit) }
    }

    /**
     * Attaching the view model and lifecycle owner here means the layout's binding expressions
     * only start updating once this runs. Short presses start recording through the permission
     * check, and long presses go to the long-click handlers.
     */
    private fun bindClickListeners() {
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(this@VoiceModeFragment)
        binding?.leftListeningButton?.setOnClickListener { onPrimaryClick() }
        binding?.leftListeningButton?.setOnLongClickListener { onPrimaryLongClick() }
        binding?.rightListeningButton?.setOnClickListener { onSecondaryClick() }
        binding?.rightListeningButton?.setOnLongClickListener { onSecondaryLongClick() }
        binding?.closeButton?.setOnClickListener { onBottomLayoutClick() }
        // Clears both the adapter and the retained history, so a recreated view does not bring the
        // cleared entries back. It then stops the refresh indicator and posts false to
        // recordingEnabledData.
        binding?.pullToClearLayout?.setOnRefreshListener(object : PullToClearLayout.OnRefreshListener {
            override fun onRefresh() {
                adapter?.clearItems()
                voiceTranslationHistory.clear()
                binding?.pullToClearLayout?.setRefreshing(false)
                viewModel.recordingEnabledData.postValue(false)
            }
        })
        context?.let { binding?.pullToClearLayout?.setColorSchemeColors(ContextCompat.getColor(it, R.color.background_color_main)) }
        // The view model also receives the alpha changes of the pull gesture.
        binding?.pullToClearLayout?.setOnAlphaFadeListener(viewModel)
    }

    /**
     * Returns true when offline is already available or the user is premium. Otherwise it opens
     * the upgrade screen with the OFFLINE trigger and returns false, which setOfflineMode uses to
     * reset the switch.
     */
    private fun ensureOnline(): Boolean {
        if (viewModel.isOfflineAvailable() || viewModel.isPremium()) {
            return true
        }
        showProUpgrade(TriggerSource.OFFLINE)
        return false
    }

    private fun showProUpgrade(trigger: TriggerSource) {
        // Premium users never see the upgrade screen, and nothing happens without a context.
        if (!viewModel.isPremium()) {
            getContext()?.let { ctx ->
                startActivityWithLogging(this, ProActivity.createIntent(ctx, trigger))
            }
        }
    }

    /**
     * Clears the adapter's highlighted body at once but dismisses the sheet 200 ms later in the
     * view lifecycle scope. If the view is destroyed first, the coroutine is cancelled and the
     * dismiss call never runs.
     */
    private fun closeBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        adapter?.clearSelectedBody()
        viewLifecycleOwner.lifecycleScope.launch {
            delay(200L)
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Adds a new entry for the given source to the adapter and scrolls to it. isSpeechInput
     * defaults to true.
     */
    private fun appendTranscript(inputSource: InputSource, isSpeechInput: Boolean = true) {
        adapter?.startVoiceInput(inputSource, isSpeechInput)
        scrollToLatest()
    }

    /**
     * Example: with 5 items it scrolls to position 4. With no adapter the count falls back to 1
     * and it scrolls to position 0.
     */
    private fun scrollToLatest() {
        val itemCount: Int = adapter?.itemCount ?: 1
        binding?.dataRecyclerView?.scrollToPosition(itemCount - 1)
    }

    /**
     * Requires both the binding and an AppCompatActivity host; without them no adapter is created.
     * With itemAnimator set to null, item changes are applied without change animations.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding?.dataRecyclerView
        val activity = activity as? AppCompatActivity
        if (recyclerView != null && activity != null) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.itemAnimator = null
            adapter = VoiceTranslationAdapter(
                activity = activity,
                sourceDialect = viewModel.sourceDialect.value,
                targetDialect = viewModel.targetDialect.value,
                offlineRepository = offlineRepository,
                voiceDataSource = voiceDataSource,
                ttsTriggerController = ttsTriggerController,
                sourceBodyCallback = viewModel,
                analyticsTracker = analyticsTracker
            )
            recyclerView.adapter = adapter
        }
        // Replaying the retained results is how earlier translations reappear after the view is
        // recreated.
        if (voiceTranslationHistory.results.isNotEmpty()) {
            adapter?.setTranslationResults(voiceTranslationHistory.results)
        }
    }

    /**
     * Builds a fully expanded bottom sheet with title, speak, copy and share actions for one text.
     * Nothing is shown for null or empty text or without a context.
     */
    private fun showMeaningSheet(text: String?, dialect: Dialect?) {
        if (text.isNullOrEmpty()) {
            return
        }
        getContext()?.let { context ->
            val bottomSheetDialog = BottomSheetDialog(context)
            val inflate = layoutInflater.inflate(
                R.layout.fragment_bottomsheet_meaning,
                null as ViewGroup?
            )

            inflate.findViewById<TextView>(R.id.bottomsheet_meaning_title).text = text

            val speakTriggerLinearLayout = inflate
                .findViewById<SpeakTriggerLinearLayout>(R.id.bottomsheet_meaning_speak_layout)
            // The speak row is visible only when a voice exists for the dialect. With a null
            // dialect its visibility is left as the layout defines it.
            if (dialect != null) {
                if (voiceDataSource.hasVoice(dialect)) {
                    speakTriggerLinearLayout.visibility = View.VISIBLE
                    // Unregistering before registering leaves this view with a single trigger
                    // registration. The lambda builds the Content from the text and dialect each
                    // time the trigger fires.
                    ttsTriggerController.unregisterTrigger(speakTriggerLinearLayout)
                    ttsTriggerController.registerTrigger(speakTriggerLinearLayout) {
                        Content(
                            text,
                            dialect
                        )
                    }
                } else {
                    speakTriggerLinearLayout.visibility = View.GONE
                }
            }
            speakTriggerLinearLayout.setOnClickListener { onMeaningSpeakClick(dialect, speakTriggerLinearLayout, bottomSheetDialog) }

            inflate
                .findViewById<LinearLayout>(R.id.bottomsheet_meaning_copy_layout)
                .setOnClickListener { onMeaningCopyClick(text, bottomSheetDialog) }

            inflate
                .findViewById<LinearLayout>(R.id.bottomsheet_meaning_share_layout)
                .setOnClickListener { onMeaningShareClick(text, bottomSheetDialog) }
            bottomSheetDialog.setContentView(inflate)
            bottomSheetDialog.setOnDismissListener { onMeaningDismiss(it) }
            bottomSheetDialog.setOnShowListener { onMeaningShow(it) }
            bottomSheetDialog.show()
        }
    }

    /**
     * Maps the dialect key to a flag resource through ThemeUtils and loads it. Returns null
     * without a context.
     */
    private fun getDialectDrawable(dialect: Dialect): Drawable? {
        return context?.let { ctx ->
            ContextCompat.getDrawable(
                ctx,
                ThemeUtils.getFlagResId(ctx, dialect.key.value)
            )
        }
    }

    /**
     * Enabled look: full opacity, zero elevation and clickable.
     */
    private fun setButtonEnabled(view: View?) {
        view?.alpha = 1.0f
        view?.elevation = 0.0f
        view?.isClickable = true
    }

    /**
     * Disabled look: 20 percent alpha, not clickable, and raised to the resting floating action
     * button elevation (0 without a context).
     */
    private fun setButtonDisabled(view: View?) {
        view?.alpha = 0.2f
        if (view != null) {
            view.elevation = context?.let {
                it.dimen(R.dimen.floating_action_button_resting_elevation).toFloat()
            } ?: 0.0f
        }
        view?.isClickable = false
    }

    /**
     * The active button gets three flags: busy when the state is not NONE, listening when it is
     * LISTENING, and whether offline translation is on.
     */
    private fun updateListeningButtons(
        listeningAnimationButton: ListeningAnimationButton,
        listeningAnimationButton2: ListeningAnimationButton,
        listeningState: VoiceModeViewModel.ListeningState
    ) {
        listeningAnimationButton.updateState(
            listeningState !== VoiceModeViewModel.ListeningState.NONE,
            listeningState === VoiceModeViewModel.ListeningState.LISTENING,
            offlineRepository.isOfflineTranslationEnabled()
        )

        // While busy, the other button and the close button are disabled. Back at NONE they are
        // re-enabled only when no translation is running; otherwise onOfflineToggleUpdated
        // re-enables them once translatingData turns false.
        if (listeningState !== VoiceModeViewModel.ListeningState.NONE) {
            setButtonDisabled(listeningAnimationButton2)
            setButtonDisabled(binding?.closeButton)
        } else if (viewModel.translatingData.value != true) {
            setButtonEnabled(listeningAnimationButton2)
            setButtonEnabled(binding?.closeButton)
        }
    }

    /**
     * Builds a chooser titled "Share" over a plain-text SEND intent. It then overwrites the
     * chooser's EXTRA_INTENT with a second SEND intent that also carries the R.string.share title,
     * so the chosen target receives that second intent.
     */
    private fun shareText(shareTextString: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.putExtra("android.intent.extra.TEXT", shareTextString)
        intent.type = "text/plain"
        val createChooser = Intent.createChooser(intent, "Share")

        val intent2 = Intent("android.intent.action.SEND")
        intent2.type = "text/plain"
        intent2.putExtra("android.intent.extra.TEXT", shareTextString)
        intent2.putExtra("android.intent.extra.TITLE", getString(R.string.share))
        createChooser.putExtra("android.intent.extra.INTENT", intent2)
        startActivityWithLogging(this, createChooser)
    }

    /**
     * Nothing happens without an activity. An IllegalStateException from building or showing the
     * prompt is logged, and the prompt is skipped.
     */
    private fun showRatingDialog() {
        val activity = activity
        if (activity != null) {
            try {
                RatingPrompt(
                    activity,
                    parentFragmentManager,
                    viewModel.isOfflineAvailable(),
                    { handleRatingResult(it) },
                    { isSessionActive() },
                    analyticsTracker
                ).show2()
            } catch (e: IllegalStateException) {
                TimberLogger.error(e)
            }
        }
    }

    /**
     * Confirming opens the download progress screen. Skipping asks the view model to release
     * offline mode if needed. Nothing is shown without an activity.
     */
    private fun showDownloadDialog() {
        val offlinePacksDownloadDialogFragment = OfflinePacksDownloadDialogFragment.createForCurrentDialects()
        offlinePacksDownloadDialogFragment.setListener(object :
            OfflinePacksDownloadDialogFragment.Listener {
            override fun onDownloadConfirmed() {
                openOfflinePacksDownload()
            }

            override fun onDownloadSkipped() {
                viewModel.releaseOfflineIfNeeded()
            }
        })
        activity?.supportFragmentManager?.let { fragmentManager ->
            offlinePacksDownloadDialogFragment.show(
                fragmentManager,
                "DOWNLOAD_DIALOG_FRAGMENT_TAG"
            )
        }
    }

    /**
     * Does nothing without a context; otherwise it opens FullscreenActivity with the text in
     * EXTRA_TEXT.
     */
    private fun openFullscreen(text: String) {
        val ctx = context ?: return

        val intent = Intent(ctx, FullscreenActivity::class.java)
            .putExtra("EXTRA_TEXT", text)

        startActivityWithLogging(this, intent)
    }

    /**
     * A null text does nothing. The clip is labelled with the app's bundle id, and the
     * confirmation toast needs a context.
     */
    private fun copyToClipboard(text: String?) {
        val textString = text ?: return

        val clipboardManager = activity?.getSystemService("clipboard") as? ClipboardManager
        val newPlainText = ClipData.newPlainText(appIdentifiers.getBundleId(), textString)
        clipboardManager?.setPrimaryClip(newPlainText)

        getContext()?.let { ctx ->
            val message = this@VoiceModeFragment.resources.getString(R.string.the_text_is_now_in_your_clipboard)
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onActivityResult(activityResult: ActivityResult) {
        // On RESULT_OK recognizers are rebuilt to pick up the downloaded packs. Any other result
        // releases offline mode.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.reloadOfflineState()
        } else {
            viewModel.releaseOfflineIfNeeded()
        }
    }

    /**
     * Runs only when remote config names voice translation as the ads trigger. The flag is true on
     * every adsTriggerCount-th translation: with a count of 3, translations 3, 6 and 9 pass true.
     * adsTriggerCount must be non-zero, since Int modulo by zero throws.
     */
    private fun maybeShowInterstitial(translationCount: Int) {
        if (RemoteConfig.adsTriggerEvent == RemoteConfig.TriggerEvent.VoiceTranslation.value) {
            adsViewModel.loadInterstitialAd(translationCount % RemoteConfig.adsTriggerCount == 0)
        }
    }

    /**
     * Registered as a property initializer, during construction. The Activity Result API requires
     * registration before the fragment is created, and results arrive in onActivityResult.
     */
    private val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { onActivityResult(it) }
        )
    /**
     * When showIfOffline returns true, the download screen is not launched. Otherwise the progress
     * screen starts in CURRENT_DIALECTS scope, and its result decides whether offline mode is
     * reloaded or released.
     */
    private fun openOfflinePacksDownload() {
        if (InternetDialogs.showIfOffline(context, offlineRepository, networkState)) {
            return
        }

        val intent = Intent(context, OfflinePacksDownloadProgressActivity::class.java)
            .putExtra("EXTRA_DOWNLOAD_MODE", DownloadScope.CURRENT_DIALECTS)

        startActivityLauncher.launch(intent)
    }

    /**
     * Installs applyBottomInsets on the root view so it reacts to system bar insets.
     */
    private fun bindInsetListener() {
        binding?.root?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView, ::applyBottomInsets)
        }
    }

    /**
     * Sets the root view's bottom margin to the system bar inset; for example, a 48 px navigation
     * bar gives a 48 px margin. The layout params must be MarginLayoutParams, or the cast throws.
     */
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets =
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = systemInsets.bottom
        view.layoutParams = layoutParams
        // The insets are passed on unconsumed. CONSUMED is returned only when a conversion yields
        // null.
        val rootWindowInsets =
            insets.toWindowInsets() ?: return WindowInsetsCompat.CONSUMED
        return WindowInsetsCompat
            .toWindowInsetsCompat(rootWindowInsets) ?: WindowInsetsCompat.CONSUMED
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden buttons also give up their space in the
     * layout.
     */
    private fun updateBottomVisibility(visible: Boolean) {
        binding?.bottomButtonsLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it only closes through its Got
     * it button.
     */
    private fun showOfflineModeDialog() {
        getContext()?.let {
            AlertDialog.Builder(it).setTitle(R.string.offline_mode_deactivated)
                .setMessage(getString(R.string.offline_voice_mode_not_available_for_selected_languages))
                .setCancelable(false)
                .setPositiveButton(
                    R.string.got_it
                ) { dialog, which -> onDialogGotIt(dialog, which) }
                .show()
        }
    }

    /**
     * Passed to RatingPrompt as a callback, so the view model is asked each time the prompt
     * checks.
     */
    private fun isSessionActive(): Boolean = viewModel.canShowRating()

    /**
     * Gated on remote config the same way as the ads. Whether the prompt appears for this count is
     * left to the view model.
     */
    private fun recordVoiceTranslation(translationCount: Int) {
        if (RemoteConfig.ratingTriggerEvent == RemoteConfig
                .TriggerEvent
                .VoiceTranslation
                .value
        ) {
            viewModel.maybeShowRating(translationCount)
        }
    }


    private fun openSettings() {
        getContext()?.let { ctx -> startActivityWithLogging(this, Intent(ctx, SettingsActivity::class.java)) }
    }

    /**
     * Called from the exit animation's end callback to take the reparented bottom layout back out
     * of the activity layout. A null parent makes it a no-op.
     */
    private fun removeViewFromLayout(
        constraintLayout: ConstraintLayout?,
        bottomLayout: ConstraintLayout
    ) {
        constraintLayout?.removeView(bottomLayout)
    }

    /**
     * Closes voice mode. Without the bottom navigation view or the binding, it closes at once.
     * Below API 24 it shows the toolbar again and then closes at once.
     */
    private fun onBottomLayoutClick() {
        (activity?.findViewById<HighlightedCenterBottomNavigationView>(R.id.bottom_navigation) to binding).apply {
            when {
                first == null || second == null -> {
                    fragmentListener?.onBackPressedClose()
                    return@apply
                }
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                    fragmentListener?.showToolbar()
                    fragmentListener?.onBackPressedClose()
                    return@apply
                }
                else -> {}
            }

            val bottomLayoutContainer = binding?.bottomButtonsLayout

            // we need to modify the constraints of the parent to allow motion on layout change
            var parentConstraintLayout: ConstraintLayout? =
                activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as?
                        ConstraintLayout
            // The button container moves out of the fragment's view into the activity's root
            // ConstraintLayout and is pinned to its bottom, so the exit animation no longer runs
            // inside the fragment's view. If that root is not a ConstraintLayout, the container
            // stays where it is.
            if (parentConstraintLayout != null) {
                // remove the layout from the fragment and add it to the parent layout
                (bottomLayoutContainer?.parent as? ViewGroup)?.removeView(bottomLayoutContainer)
                parentConstraintLayout.addView(bottomLayoutContainer)
                ConstraintSet().apply {
                    clone(parentConstraintLayout)
                    bottomLayoutContainer?.id?.let { id ->
                        connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    }
                    applyTo(parentConstraintLayout)
                }
            }
            // onBackPressedClose is called right after the animation starts, not when it ends. The
            // end callback removes the container from the activity layout.
            VoiceModeAnimations()
                .hideButtons(bottomLayoutContainer!!, first!!) {
                    removeViewFromLayout(parentConstraintLayout, bottomLayoutContainer)
                }
                .start()

            fragmentListener?.onBackPressedClose()
        }
    }

    /**
     * Refreshes the options menu, then treats the left button as active when activeSourceData is
     * PRIMARY and the right button for any other value, including null.
     */
    private fun updateVoiceButtons(voiceRecognitionState: VoiceModeViewModel.ListeningState) {
        activity?.invalidateOptionsMenu()
        val (activeButton: ListeningAnimationButton?, inactiveButton: ListeningAnimationButton?) =
            if (viewModel.activeSourceData.value === InputSource.PRIMARY) {
                (binding?.leftListeningButton to binding?.rightListeningButton)
            } else {
                (binding?.rightListeningButton to binding?.leftListeningButton)
            }

        if (activeButton != null && inactiveButton != null) {
            updateListeningButtons(
                listeningAnimationButton = activeButton,
                listeningAnimationButton2 = inactiveButton,
                listeningState = voiceRecognitionState
            )
        }
    }

    /**
     * The visibility constant from bannerVisibility is applied to the background view as it is.
     */
    private fun updateLoadingView(visibility: Int) {
        binding?.backgroundView?.visibility = visibility
    }

    /**
     * When the system says a rationale should be shown, an explanatory dialog comes first: Allow
     * launches the permission request and Deny only closes it. Otherwise the request launches
     * directly, and its result arrives in onPermissionResult.
     */
    private fun requestRecordPermission() {
        val permission = "android.permission.RECORD_AUDIO"
        TimberLogger.debug("VOICEMODE record audio with permission")
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity as Activity, permission)) {
            try {
                getContext()?.let {
                    val dialog = AlertDialog.Builder(it)
                        .setPositiveButton(
                            getString(R.string.allow)
                        ) { dialogInterface, which -> onPermissionRationaleConfirm(dialogInterface, which) }
                        .setNegativeButton(getString(R.string.deny), null)
                        .setCancelable(false)
                        .setMessage(getString(R.string.microphone_permission_is_needed_to_record_audio))
                        .show()
                    // The dialog's button colours follow whether offline translation is on. Any
                    // exception while building the dialog is logged and swallowed.
                    dialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
                }
            } catch (e: Exception) {
                TimberLogger.errorWithMessage(e, "VoiceMode rrap")
            }
        } else {
            permissionLauncher.launch(permission)
        }
    }

    /**
     * When ensureOnline refuses, the switch is reset to false. That fires this listener again with
     * false and fails the same check, and because the switch is already false the loop ends.
     */
    private fun setOfflineMode(isChecked: Boolean, switchView: Switch) {
        if (!ensureOnline()) {
            switchView.isChecked = false
            return
        }

        // Returns early when isOfflineAvailable already equals the requested state, so only a
        // change reaches setOfflineEnabled.
        if (viewModel.isOfflineAvailable() == isChecked) {
            return
        }
        viewModel.setOfflineEnabled(isChecked)
    }

    /**
     * Without a context nothing happens. Without the microphone permission the source is parked in
     * the view model and the permission flow starts; onPermissionResult resumes it on grant. With
     * the permission, the source goes straight to toggleRecording.
     */
    private fun startListening(inputSource: InputSource) {
        val ctx = context ?: return

        val permission = android.Manifest.permission.RECORD_AUDIO

        val permissionResult = ContextCompat.checkSelfPermission(ctx, permission)

        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            viewModel.setPendingSource(inputSource)
            requestRecordPermission()
        } else {
            viewModel.toggleRecording(inputSource)
        }
    }

    private fun onDialogGotIt(dialog: DialogInterface?, id: Int) {
    }

    /**
     * Speech starts only when there is a dialect, but the sheet closes in every case.
     */
    private fun onMeaningSpeakClick(dialect: Dialect?, layout: SpeakTriggerLinearLayout, bottomSheetDialog: BottomSheetDialog) {
        if (dialect != null) {
            ttsTriggerController.onSpeechStarted(layout)
        }
        closeBottomSheet(bottomSheetDialog)
    }

    private fun onMeaningCopyClick(text: String, bottomSheetDialog: BottomSheetDialog) {
        copyToClipboard(text)
        closeBottomSheet(bottomSheetDialog)
    }

    private fun onMeaningShareClick(text: String, bottomSheetDialog: BottomSheetDialog) {
        shareText(text)
        closeBottomSheet(bottomSheetDialog)
    }

    /**
     * Runs on every dismissal, including a swipe or an outside tap, so the adapter highlight is
     * cleared however the sheet closes.
     */
    private fun onMeaningDismiss(dialog: DialogInterface) {
        adapter?.clearSelectedBody()
    }

    /**
     * Finds the sheet container by the Material design_bottom_sheet id. If it is not found, the
     * sheet keeps its default state.
     */
    private fun onMeaningShow(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog

        val bottomSheet =
            dialog
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        val bottomSheetBehavior = bottomSheet?.let {
            BottomSheetBehavior.from(it)
        }

        // open the sheet fully expanded
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Every outcome is logged: false for NotNow and true for Dismissed and WriteEmail. Only
     * Dismissed also calls openPlayStore on the activity, if there is one.
     */
    private fun handleRatingResult(result: RatingDialogAction) {
        when (result) {
            RatingDialogAction.NotNow -> viewModel.logRatingPrompt(false)
            RatingDialogAction.Dismissed -> {
                viewModel.logRatingPrompt(true)
                getActivity()?.let {
                    it.openPlayStore()
                }
            }
            RatingDialogAction.WriteEmail -> viewModel.logRatingPrompt(true)
        }
    }

    /**
     * Short taps go through startListening and its permission check.
     */
    private fun onPrimaryClick() = startListening(InputSource.PRIMARY)
    private fun onSecondaryClick() = startListening(InputSource.SECONDARY)
    /**
     * Adds an entry for the source with isSpeechInput false, but only when canStartRecording
     * allows it. Returning true consumes the long press, so no click follows.
     */
    private fun onPrimaryLongClick(): Boolean {
        if (viewModel.canStartRecording()) {
            appendTranscript(InputSource.PRIMARY, false)
        }
        return true
    }

    private fun onSecondaryLongClick(): Boolean {
        if (viewModel.canStartRecording()) {
            appendTranscript(InputSource.SECONDARY, false)
        }
        return true
    }

    /**
     * Registered during construction like startActivityLauncher. The granted flag is passed to
     * onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(), {
                onPermissionResult(it)
            })

    private fun onPermissionRationaleConfirm(dialog: DialogInterface, id: Int) {
        permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
    }

    /**
     * A grant resumes the source parked by startListening. A denial is only logged.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            TimberLogger.debug("VOICEMODE audio permission granted")
            viewModel.resumePendingSource()
        } else {
            TimberLogger.debug("VOICEMODE audio permission denied")
        }
    }

    /**
     * The Unit payload carries no data; each emission shows the rating prompt.
     */
    private fun onRatingRequested(unit: Unit?) {
        showRatingDialog()
    }

    /**
     * Null counts are skipped. Each count is checked for an interstitial first and then for the
     * rating prompt.
     */
    private fun onTranslationCountChanged(count: Int?) {
        count
            ?.let {
                maybeShowInterstitial(it)
                recordVoiceTranslation(it)
            }
    }
    /**
     * The same flag turns the adapter hints on or off and decides whether the pull-to-clear
     * gesture is allowed.
     */
    private fun onRefreshStateChanged(refreshEnabled: Boolean) {
        adapter?.setHintsEnabled(refreshEnabled)
        binding?.pullToClearLayout?.setEnabled(refreshEnabled)
    }

    private fun onVoiceStateChanged(voiceRecognitionState: VoiceModeViewModel.ListeningState) {
        updateVoiceButtons(voiceRecognitionState)
    }
    /**
     * Shows the no-connection text only when offlineState and networkAvailable are both exactly
     * false; null values do not count as offline. Otherwise it shows the not-understood text and
     * logs the exception when there is one.
     */
    private fun onVoiceError(throwable: Exception?) {
        if (viewModel.offlineState.value == false && viewModel.networkAvailable.value == false) {
            adapter?.setTranscribedText(getString(R.string.the_internet_connection_appears_to_be_offline))
        } else if (throwable != null) {
            adapter?.setTranscribedText(getString(R.string.sorry_im_not_sure_what_you_said))
            TimberLogger.error(throwable)
        } else {
            adapter?.setTranscribedText(getString(R.string.sorry_im_not_sure_what_you_said))
        }
    }

    /**
     * Null values are ignored; otherwise the adapter's loading state follows the flag.
     */
    private fun onListeningEnabledChanged(
        enabled: Boolean?,
    ) {
        enabled?.let { adapter?.setVoiceLoading(it) }
    }

    private fun showErrorMessage(message: String) {
        adapter?.setTranscribedText(message)
    }

    /**
     * Sound levels drive the left button's animation; null levels are ignored.
     */
    private fun onPrimaryLevelChanged(level: Float?) {
        level
            ?.let { binding?.leftListeningButton?.setSoundLevel(it) }
    }

    /**
     * Sound levels drive the right button's animation; null levels are ignored.
     */
    private fun onSecondaryLevelChanged(level: Float?) {
        level
            ?.let { binding?.rightListeningButton?.setSoundLevel(it) }
    }

    /**
     * Appends an entry for speech input from the given source.
     */
    private fun onInputSourceChanged(source: InputSource) {
        appendTranscript(source)
    }

    /**
     * Unlike onInputSourceChanged, this passes false for isSpeechInput. Both scroll to the newest
     * entry.
     */
    private fun onInputSourceChangedNoScroll(source: InputSource) {
        appendTranscript(source, false)
    }

    /**
     * Null or empty partial text is ignored, so the entry's current text is not blanked.
     */
    private fun onPartialTextChanged(text: String?) {
        if (!text.isNullOrEmpty()) {
            adapter?.setInputText(text)
        }
    }

    /**
     * After the adapter takes the result, its full result list is copied into
     * voiceTranslationHistory, keeping the holder in step for the next setupRecyclerView.
     */
    private fun onTranslationResult(result: TextTranslationResult) {
        adapter?.onTranslationCompleted(result)
        voiceTranslationHistory.setResults(
            adapter?.translationResults.orEmpty()
        )
    }

    private fun onCopyRequested(text: String) {
        copyToClipboard(text)
    }

    private fun onFullscreenRequested(text: String) {
        openFullscreen(text)
    }

    private fun onShowOfflineDialog(state: VoiceModeViewModel.ListeningState?) {
        showOfflineModeDialog()
    }

    private fun onShowDownloadDialog(state: VoiceModeViewModel.ListeningState?) {
        showDownloadDialog()
    }

    /**
     * Observes translatingData. True disables both listening buttons and the close button, and
     * false re-enables them. The menu is then rebuilt so onCreateOptionsMenu re-evaluates the
     * offline switch and settings item.
     */
    private fun onOfflineToggleUpdated(isLoading: Boolean) {
        if (isLoading) {
            setButtonDisabled(binding?.leftListeningButton)
            setButtonDisabled(binding?.rightListeningButton)
            setButtonDisabled(binding?.closeButton)
        } else {
            setButtonEnabled(binding?.leftListeningButton)
            setButtonEnabled(binding?.rightListeningButton)
            setButtonEnabled(binding?.closeButton)
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Reads the dialect from the view model's current value and casts it to Dialect, so a
     * non-Dialect value throws here.
     */
    private fun onSourceDialectChanged(dialect: Dialect?) {
        binding?.setPrimaryIcon(getDialectDrawable(viewModel.sourceDialect.value as Dialect))
    }

    /**
     * Reads the target dialect from the view model's current value and casts it to Dialect, so a
     * non-Dialect value throws here.
     */
    private fun onTargetDialectChanged(dialect: Dialect?) {
        binding?.setSecondaryIcon(getDialectDrawable(viewModel.targetDialect.value as Dialect))
    }

    /**
     * Colours the pull-to-clear icon by the offline flag. A null flag throws at the non-null
     * assertion.
     */
    private fun updateRefreshColor(enabled: Boolean?) {
        binding?.pullToClearLayout?.setIconLayoutActiveColor(enabled!!)
    }

    /**
     * The host contract: Navigator plus onBackPressedClose, which ends voice mode from
     * onBottomLayoutClick.
     */
    interface VoiceModeListener : Navigator {
        fun onBackPressedClose()
    }

    companion object {

        /**
         * Logs a fixed debug line through Logger, then starts the intent from the given fragment.
         * A null intent is logged and then ignored.
         */
        @JvmStatic
        fun startActivityWithLogging(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
