/*
 * Runs the text-entry screen: an input field, a dialect switcher, an offline-mode switch and a
 * suggestions list, all backed by a TextTranslationViewModel scoped to the host activity. Typed
 * text flows through textAsStateFlow into loadSuggestions, which fills the SuggestionsAdapter. The
 * Go action or the translate button stores the text in the view model and asks the host to open
 * the result screen. LiveData observers in the view model push input text, offline state, dialect
 * pairs and banner visibility back into the views. The window-insets listener switches the layout
 * between a compact keyboard mode and a full mode. The host must implement TextEntryListener,
 * BackPressAware and DialectFeatureListener, or onAttach throws.
 */
package com.privelio.itranslate.app.texttranslation.fragments.entryscreen

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.TextTranslationBinding2
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectFeatureListener
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.activities.VoiceRecordingActivity
import com.privelio.itranslate.app.extensions.gone
import com.privelio.itranslate.app.extensions.setVisible
import com.privelio.itranslate.app.extensions.show
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.extensions.resolveThemeAttribute
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadScope
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadDialogFragment
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.texttranslation.TextTranslationViewModel
import com.privelio.itranslate.app.texttranslation.extensions.applyContainerTransform
import com.privelio.itranslate.app.texttranslation.extensions.clearFocusAndHideKeyboard
import com.privelio.itranslate.app.texttranslation.extensions.focusAndMoveCursorToEnd
import com.privelio.itranslate.app.texttranslation.extensions.setBottomMargin
import com.privelio.itranslate.app.texttranslation.extensions.setOnActionGo
import com.privelio.itranslate.app.texttranslation.extensions.setProgressListener
import com.privelio.itranslate.app.texttranslation.extensions.showKeyboardFor
import com.privelio.itranslate.app.texttranslation.extensions.textAsStateFlow
import com.privelio.itranslate.app.texttranslation.fragments.entryscreen.suggestions.adapters.SuggestionsAdapter
import com.privelio.itranslate.app.texttranslation.models.SharedElementObject
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.itranslate.Timber

/**
 * Views exist only between onCreateView and onDestroyView, so every method that touches binding
 * must run inside that window.
 */
class TextTranslationEntryFragment : DaggerFragment() {

    companion object {

        /**
         * Bundle key for the offline flag; readArguments reads it back with a default of false.
         */
        private const val TOGGLE_OFFLINE_MODE_ON = "TOGGLE_OFFLINE_MODE_ON"
        /**
         * Bundle key for the trigger; readArguments reads it back as a nullable TriggerSource.
         */
        private const val TRIGGER = "TRIGGER"

        /**
         * Creates a new instance of this fragment
         *
         * @param toggleOfflineModeOnStart indicates whether offline mode should be activated (true) or not (false)
         * @param trigger                  defines the source that has opened this fragment
         * @return this fragment
         */
        fun newInstance(toggleOfflineModeOnStart: Boolean, trigger: TriggerSource?): TextTranslationEntryFragment {
            val fragment = TextTranslationEntryFragment()
            val bundle = Bundle()
            bundle.putBoolean(TOGGLE_OFFLINE_MODE_ON, toggleOfflineModeOnStart)
            // A null trigger is stored as is. readArguments then yields null, and
            // isTranslationAvailable falls back to TriggerSource.OFFLINE when opening the upgrade
            // screen.
            bundle.putSerializable(TRIGGER, trigger)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Because it extends Navigator, the same listener also provides setToolbar, showToolbar and
     * goBack, which this fragment calls.
     */
    interface TextEntryListener : Navigator {
        /**
         * starts the translation result fragment and links the entry screen controls to the result screen controls
         * via [SharedElementObject]
         *
         * @param sharedElementObject information object that is needed to start the linking process
         */
        fun navigateToTextTranslationResultFragment(
            sharedElementObject: SharedElementObject,
            tag: String = "text_translation_entry_fragment"
        )

        /**
         * informs about the focus state of the input field
         *
         * @param hasFocus will be true when the user is currently typing
         */
        fun setInputFocused(hasFocus: Boolean)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: TextTranslationBinding2? = null
    /**
     * Assigned in onAttach from the host context, as are the two listeners below it.
     */
    private var listener: TextEntryListener? = null
    private var backPressedListener: BackPressAware? = null
    private var dialectSelectionListener: DialectFeatureListener? = null

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to the activity rather than the fragment, so other screens of the same activity share
     * this instance and its state.
     */
    private val viewModel: TextTranslationViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it, viewModelFactory)[TextTranslationViewModel::class.java]
        }
    }

    /**
     * Local copies of the dialects shown on the two labels. onDialectPairChanged may assign them
     * in reversed order depending on the switcher position.
     */
    private var sourceDialect: Dialect? = null
    private var targetDialect: Dialect? = null

    /**
     * Holds the running suggestion lookup so that each new text can cancel the previous one.
     */
    private var suggestionsJob: Job? = null
    private val suggestionsAdapter = SuggestionsAdapter { suggestion ->
        // put the selected suggestion into the input field
        setInputText(suggestion.name)
    }

    // Suppresses saving the trimmed input in onStop once after navigating to the result screen
    private var suppressStopSave = false
    /**
     * Set by any selectedIndex emission and cleared in onResume after the keyboard has been
     * opened.
     */
    private var pendingFocus: Boolean = false

    private val binding: TextTranslationBinding2 get() = _binding!!

    /**
     * Written by insetsListener and read by the bannerVisibility observer, which skips updates
     * while this is true.
     */
    private var isKeyboardVisible: Boolean = false

    /**
     * Assigned only in onCreateActionMode. The speechAvailable observer updates its visibility
     * whenever the item exists.
     */
    var speechMenuItem: MenuItem? = null

    /**
     * Filled by readArguments and used as the upgrade-screen trigger in isTranslationAvailable.
     */
    private var trigger: TriggerSource? = null

    /**
     * Reacts to the IME inset. With the keyboard hidden it shows the offline panel and toolbar,
     * uses 60 percent guideline and normal margins. With the keyboard shown it hides the panel,
     * uses a full guideline and zero margins, and may start the input action mode.
     */
    private val insetsListener: OnApplyWindowInsetsListener = OnApplyWindowInsetsListener { _, insets ->
        val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        isKeyboardVisible = keyboardVisible
        binding.offlineMode.root.setVisible(!keyboardVisible)
        if (!keyboardVisible) {
            listener?.showToolbar()
            // The guideline splits the screen: 0.6 gives the input 60 percent of the height while
            // the keyboard is hidden, and 1 below gives it the whole height while the keyboard
            // shows.
            binding.guidelineHorizontal.setGuidelinePercent(0.6f)
            setLayoutMargins(resources.getDimensionPixelSize(R.dimen.spacing_2x))
            // Finishing the action mode runs onDestroyActionMode, which hides the keyboard and
            // clears actionMode.
            actionMode?.finish()
            // show the hidden banner when suggestions container hides
            viewModel?.bannerVisibility?.value?.let { visibility ->
                binding.bannerNoInternet.visibility = visibility
            }
        } else {
            // Calls the host's goBack each time the keyboard becomes visible.
            listener?.goBack()
            binding.guidelineHorizontal.setGuidelinePercent(1f)
            setLayoutMargins(0)
            // The null check stops a second action mode from starting while one is already shown.
            if (actionMode == null && binding.inputEditText.isFocused) {
                // start the selection mode only when the input is in focus
                actionMode = (activity as AppCompatActivity).startSupportActionMode(actionModeCallback)
            }
            // hide the banner when the suggestions container is visible
            val visibility = viewModel?.bannerVisibility?.value
            // Only the view is hidden; bannerVisibility keeps its value, so the branch above can
            // restore it when the keyboard closes.
            if (visibility == View.VISIBLE) {
                binding.bannerNoInternet.gone()
            }
        }

        // The root is pushed up by the keyboard height. For example, an 800 px keyboard gives a
        // bottom margin of 800, and a hidden keyboard gives 0.
        val extraBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        binding.root.setBottomMargin(extraBottom)
        // Returns the insets unchanged to the framework.
        insets
    }

    private var actionMode: ActionMode? = null

    /**
     * Used only by downloadOfflinePacks when activateOfflineModeOnFinish is true. A RESULT_OK from
     * the download screen switches offline mode on.
     */
    private val offlineDownloadLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel?.activateOfflineMode()
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled recording leaves the input
     * untouched.
     */
    private val voiceRecordingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            onVoiceResultReceived(result.data)
        }
    }

    /**
     * Observes the permission request for RECORD_AUDIO. When permission is granted
     * start the VoiceRecordingActivity
     */
    private val microphonePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // A denied permission does nothing further.
            startVoiceRecording()
        }
    }

    /**
     * Callback for the action mode that the insets listener starts while the input has focus and
     * the keyboard is visible.
     */
    private val actionModeCallback = object : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val inflater: MenuInflater = mode.menuInflater
            inflater.inflate(R.menu.text_input_menu, menu)
            // Kept in a field so the speechAvailable observer can change the item's visibility
            // later.
            speechMenuItem = menu.findItem(R.id.item_speech_recognition)
            // A null value from speechAvailable counts as false, so the speech item stays
            // hidden.
            speechMenuItem?.isVisible = viewModel?.speechAvailable?.value == true
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false reports that the menu was not changed on prepare.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.item_speech_recognition -> {
                    startVoiceRecordingIfPermitted()
                    true
                }
                R.id.item_clipboard -> {
                    // Copies the whole current input text, not just a selection.
                    copyInputToClipboard(binding.inputEditText.text.toString())
                    true
                }
                else -> false
            }
        }

        // Runs both when the user closes the mode and when the insets listener or onDestroyView
        // finishes it. The field is reset so a later keyboard show can start a new mode.
        override fun onDestroyActionMode(mode: ActionMode) {
            hideKeyboard()
            actionMode = null
        }
    }

    /**
     * The three checks run in order, so the first interface the host lacks decides the exception
     * message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TextEntryListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        if (context is BackPressAware) {
            this.backPressedListener = context
        } else {
            throw RuntimeException("$context must implement OnBackPressedInteraction")
        }
        if (context is DialectFeatureListener) {
            this.dialectSelectionListener = context
        } else {
            throw RuntimeException("$context must implement DialectSelection")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is postponed here and started in onViewCreated once the views and
        // observers are set up.
        applyContainerTransform()
        postponeEnterTransition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The toolbar is set through the host before the layout is inflated.
        listener?.setToolbar(R.layout.toolbar, null, true, null)

        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_text_translation_entry, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives the view; loadSuggestions attaches it again when
        // suggestions arrive.
        binding.suggestions.suggestionsList.adapter = null
        // Must run before the binding is cleared, because onDestroyActionMode calls hideKeyboard,
        // which reads binding.
        actionMode?.finish()
        this._binding = null
    }

    /**
     * pendingFocus is set by selectedIndex. The keyboard is opened here, once, after resume,
     * rather than when the value arrives.
     */
    override fun onResume() {
        super.onResume()
        // The no-internet visibility flag is reset to false on every resume.
        viewModel?.setNoInternetVisibility(false)
        // consume the one-shot focus request
        if (pendingFocus) {
            pendingFocus = false
            showKeyboardForInput()
        }
    }

    override fun onStop() {
        super.onStop()
        // Without suppression, the trimmed input is stored: for example, "  hello " is saved as
        // "hello".
        if (!suppressStopSave) {
            val inputFresh = binding.inputEditText.text.toString().trim()
            viewModel?.setInputText(inputFresh)
        } else {
            // Only bypass saving for this stop cycle, not forever.
            suppressStopSave = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply MenuProvider so the system drives all menu lifecycle
        setupMenuProvider()

        // The back callback is bound to viewLifecycleOwner, so it is removed with the view, and it
        // forwards every back press to the host.
        activity?.let {
            if (it is ComponentActivity) {
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        backPressedListener?.activityHandlesBackPressEvent()
                    }
                })
            }
        }

        setupViews()

        observeViewModel()

        // Starts the transition postponed in onCreate, now that the views have content.
        startPostponedEnterTransition()

        // Runs after setupViews, so the offline switch and its listener already exist when the
        // delayed toggle fires.
        readArguments()
    }

    private fun readArguments() {
        arguments?.let {
            val toggleOfflineModeOnStart = it.getBoolean(TOGGLE_OFFLINE_MODE_ON, false)
            trigger = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(TRIGGER, TriggerSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(TRIGGER) as? TriggerSource
            }

            if (toggleOfflineModeOnStart) {
                // Enables offline mode 200 ms after the view is created, through the same checks
                // as a user toggle.
                Handler(Looper.getMainLooper()).postDelayed(
                    { setOfflineModeEnabled(true) },
                    200
                )
            }
        }
    }

    private fun setupMenuProvider() {
        // Tied to viewLifecycleOwner at STARTED, so the menu is present only while this view is at
        // least started. The settings item opens SettingsActivity, and every other item is also
        // reported as handled.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_navigation_activity, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_settings -> {
                        openSettings()
                        true
                    }
                    else -> true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun setupViews() {
        // CHANGING layout transitions for the suggestions container are enabled only on API 28 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.suggestions.rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        // The labels start from the view model's saved dialects. onDialectPairChanged later
        // replaces them.
        sourceDialect = viewModel?.savedSourceDialect
        targetDialect = viewModel?.savedTargetDialect

        setupDialectClickListeners()
        // Logs the screen opening with the dialect keys, which may be null if no dialect is saved.
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.FeatureTextOpened, AnalyticsEventProperty(AnalyticsParam.FromLang, sourceDialect?.key?.value), AnalyticsEventProperty(AnalyticsParam.ToLang, targetDialect?.key?.value))

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener)
        binding.inputEditText.setOnFocusChangeListener { _, hasFocus -> listener?.setInputFocused(hasFocus) }
        binding.inputEditText.setOnActionGo { navigateToResult(it) }
        // Every text change reaches loadSuggestions, and collection stops when the view lifecycle
        // ends.
        binding.inputEditText.textAsStateFlow().onEach {
            loadSuggestions(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Progress 0 means the switcher rests in its original order and progress 1 means it rests
        // swapped. For example, with source English and target German, reaching 1 sends (German,
        // English) to the view model. Values in between are ignored.
        binding.dialectSwitcher.dialectSwitcherMotionLayout.setProgressListener { progress ->
            when (progress) {
                0f -> {
                    // no animation
                    viewModel?.updateCurrentDialects(sourceDialect, targetDialect)
                }
                1f -> {
                    // no animation
                    viewModel?.updateCurrentDialects(targetDialect, sourceDialect)
                }
                else -> {
                    // animation in progress
                }
            }
        }
        // User toggles go through setOfflineModeEnabled, which can reset the switch to off.
        binding.offlineMode.offlineModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            setOfflineModeEnabled(isChecked)
        }
        binding.suggestions.translateButton.setOnClickListener {
            navigateToResult(binding.inputEditText.text.toString())
        }
        binding.suggestions.clearButton.setOnClickListener {
            setInputText("")
        }

        // Each non-null result replaces the input text with the result's target text.
        viewModel?.translationResult?.observe(viewLifecycleOwner) { result ->
            result?.let { preFilterResult(it) }
        }
    }

    /**
     * Passes SOURCE when the dialect shown on this label equals the view model's saved source
     * dialect, otherwise TARGET. The target label below uses the mirrored check.
     */
    private fun setupDialectClickListeners() {
        binding.dialectSwitcher.sourceLabel.setOnClickListener {
            dialectSelectionListener?.onFeatureChanged(
                if (sourceDialect == viewModel?.savedSourceDialect) Translation.Position.SOURCE else Translation.Position.TARGET,
                Translation.App.MAIN,
                Dialect.Feature.TEXT,
                false
            )
        }
        binding.dialectSwitcher.targetLabel.setOnClickListener {
            dialectSelectionListener?.onFeatureChanged(
                if (targetDialect == viewModel?.savedTargetDialect) Translation.Position.TARGET else Translation.Position.SOURCE,
                Translation.App.MAIN,
                Dialect.Feature.TEXT,
                false
            )
        }
    }

    private fun observeViewModel() {
        // inputText must never emit null here, because the non-null assertion would throw.
        viewModel?.inputText?.observe(viewLifecycleOwner) { inputText ->
            setInputText(inputText!!)
        }
        // isRefreshing decides whether the offline switch can be used; null emissions are ignored
        // there.
        viewModel?.isRefreshing?.observe(viewLifecycleOwner) { isRefreshing ->
            setOfflineToggleEnabled(isRefreshing)
        }
        // A null or false value hides the speech item.
        viewModel?.speechAvailable?.observe(viewLifecycleOwner) { shouldShow -> speechMenuItem?.isVisible = shouldShow == true }
        viewModel?.offlineState?.observe(viewLifecycleOwner) { checked ->
            updateOfflineModeUi(checked)
        }
        viewModel?.currentDialectPair?.observe(viewLifecycleOwner) { pair -> onDialectPairChanged(pair) }
        // The emitted value is ignored. Any emission only arms the one-shot focus request handled
        // in onResume.
        viewModel?.selectedIndex?.observe(viewLifecycleOwner) {
            pendingFocus = true
        }
        // The observer runs only while the keyboard is hidden. Otherwise the insets listener
        // restores the value when the keyboard closes.
        viewModel?.bannerVisibility?.observe(viewLifecycleOwner) { visibility ->
            // the banner stays hidden while the keyboard is visible
            if (!isKeyboardVisible) {
                binding.bannerNoInternet.visibility = visibility
            }
        }
    }

    /**
     * A null value is ignored. True enables the switch and hides the not-available text, and false
     * disables the switch and shows that text.
     */
    private fun setOfflineToggleEnabled(isExplicitOfflineEnabledChange: Boolean?) {
        if (isExplicitOfflineEnabledChange == null) return
        binding.offlineMode.offlineModeNotAvailableText.setVisible(!isExplicitOfflineEnabledChange)
        binding.offlineMode.offlineModeSwitch.isEnabled = isExplicitOfflineEnabledChange
    }

    /**
     * Checked uses itranslateColorBrand2 and unchecked uses itranslateColorPrimary, for the swap
     * icon and both suggestion buttons. Setting isChecked here fires the switch listener, which
     * skips the view model call when the state already matches.
     */
    private fun updateOfflineModeUi(checked: Boolean?) {
        if (checked == null) return
        binding.offlineMode.offlineModeSwitch.isChecked = checked
        context?.let {
            val attr = if (checked) R.attr.itranslateColorBrand2 else R.attr.itranslateColorPrimary
            setDialectIconTint(it.getThemeColor(attr))
            val color = ContextCompat.getColor(it, it.resolveThemeAttribute(attr))
            binding.suggestions.translateButton.setTextColor(color)
            binding.suggestions.clearButton.setTextColor(color)
        }
    }

    /**
     * At progress 0 the pair is taken in order, and at 1 it is taken reversed to match the swapped
     * labels. Mid-animation the old dialects stay, but the labels are still refreshed and a
     * translation is still attempted.
     */
    private fun onDialectPairChanged(pair: DialectPair) {
        val progress: Float = binding.dialectSwitcher.dialectSwitcherMotionLayout.progress
        if (progress == 0f) {
            // no animation
            sourceDialect = pair.source
            targetDialect = pair.target
        } else if (progress == 1f) {
            // no animation
            sourceDialect = pair.target
            targetDialect = pair.source
        }
        updateDialectLabels()

        translateCurrentInput()
    }

    /**
     * Blank input, or offline mode, skips translation but still records the reversed swap pair.
     * Online, a pending pair in pendingSwap that differs from currentDialectPair supplies the
     * dialect for the first argument. If that dialect's localized name equals the source's, the
     * method returns without translating and without updating the swap pair.
     */
    private fun translateCurrentInput() {
        // The raw input is used, not the trimmed text saved in onStop.
        val text = binding.inputEditText.text.toString()
        if (text.isNotBlank()) {
            val isOffline = viewModel?.offlineState?.value == true
            if (!isOffline) {
                viewModel?.let { vm ->
                    val currentPair = vm.pendingSwap.value
                    // A pending swap is used only when it is non-null and differs from the current
                    // pair. Its target is passed first, with the saved source second.
                    if (currentPair != null && currentPair != vm.currentDialectPair.value) {
                        if (currentPair.target.localizedDialectname == vm.savedSourceDialect.localizedDialectname) return
                        vm.translateText(text, currentPair.target, vm.savedSourceDialect)
                    } else {
                        vm.translateText(text, vm.savedTargetDialect, vm.savedSourceDialect)
                    }
                    // Reached only after a translation request, and records the reversed saved
                    // pair as the swap preview.
                    vm.setSwapPreview(DialectPair(vm.savedTargetDialect, vm.savedSourceDialect))
                }
                // Returning here keeps the fallback below from setting the same preview a second
                // time.
                return // if online
            }
        }
        // Reached for blank input or offline mode, so the preview stays current without any
        // translation.
        viewModel?.let { vm ->
            vm.setSwapPreview(DialectPair(vm.savedTargetDialect, vm.savedSourceDialect))
        }
    }

    private fun loadSuggestions(textInput: String) {
        // Without a view model the method returns before cancelling the previous lookup.
        val vm = viewModel ?: return
        suggestionsJob?.cancel()
        suggestionsJob = viewLifecycleOwner.lifecycleScope.launch {
            // Acts as a short debounce. For example, keystrokes 5 ms apart cancel each other, so
            // only the last text is looked up.
            delay(10)
            // Blank text detaches the adapter, hides the container and empties the list instead of
            // querying.
            if (textInput.isBlank()) {
                binding.suggestions.suggestionsList.adapter = null
                binding.suggestions.root.gone()
                suggestionsAdapter.submitList(null)
                return@launch
            }
            // Reads the dialects from the view model's own state rather than from the local label
            // fields.
            val source = vm.sourceDialect.value
            val target = vm.targetDialect.value
            val results = vm.fetchSuggestions(textInput, source, target)
            // Reattaches the adapter that a blank input or onDestroyView had detached.
            if (binding.suggestions.suggestionsList.adapter == null) {
                binding.suggestions.suggestionsList.adapter = suggestionsAdapter
            }
            suggestionsAdapter.submitList(results.toList())
            // The container is shown only once the lifecycle is resumed, so results arriving in
            // the background appear on return.
            viewLifecycleOwner.lifecycle.whenResumed {
                binding.suggestions.root.show()
            }
        }
    }

    /**
     * When translation is unavailable the switch is forced back to off. Otherwise the view model
     * is called only if the requested state differs from offlineState.
     */
    private fun setOfflineModeEnabled(isChecked: Boolean) {
        if (!isTranslationAvailable()) {
            binding.offlineMode.offlineModeSwitch.isChecked = false
        } else {
            val isCurrentState = viewModel?.offlineState?.value == isChecked
            if (!isCurrentState) {
                viewModel?.setOfflineEnabled(isChecked)
            }
        }
    }

    /**
     * A premium user always passes. A non-premium user with no offline access is sent to the
     * upgrade screen. A non-premium user whose offline packs are reported missing gets the
     * download dialog. A null offlineEnabled counts as available.
     */
    private fun isTranslationAvailable(): Boolean {
        // Without a view model, translation counts as unavailable.
        val vm = this.viewModel ?: return false

        if (!vm.hasPremiumAccess()) {
            if (!vm.isOfflineAvailable()) {
                showProUpgrade(trigger ?: TriggerSource.OFFLINE)
                return false
            }
            // Only an explicit false opens the dialog, so a null value falls through to true.
            if (vm.offlineEnabled.value == false) {
                // show download dialog
                val dialogFragment = OfflinePacksDownloadDialogFragment.createForCurrentDialects()
                dialogFragment.setListener(object : OfflinePacksDownloadDialogFragment.Listener {
                    override fun onDownloadConfirmed() {
                        // Downloads packs for the current dialects and turns offline mode on when
                        // the download screen returns RESULT_OK.
                        downloadOfflinePacks(DownloadScope.CURRENT_DIALECTS, true)
                    }

                    override fun onDownloadSkipped() {
                        // unused in this fragment
                    }
                })
                // A failure to show the dialog is logged, and the method still returns false.
                try {
                    dialogFragment.show(
                        parentFragmentManager,
                        "DOWNLOAD_DIALOG_FRAGMENT_TAG"
                    )
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
                return false
            }
        }
        return true
    }

    private fun downloadOfflinePacks(downloadMode: DownloadScope, activateOfflineModeOnFinish: Boolean) {
        val vm = this.viewModel ?: return
        val c = context ?: return

        // Without a network, only the no-internet dialog is shown and no download screen starts.
        if (!vm.isNetworkAvailable()) {
            showNoInternetDialog()
            return
        }
        val intent = Intent(c, OfflinePacksDownloadProgressActivity::class.java)
        intent.putExtra("EXTRA_DOWNLOAD_MODE", downloadMode)

        // Only this path routes the result through offlineDownloadLauncher. startActivity below
        // ignores the outcome.
        if (activateOfflineModeOnFinish) {
            // after download activate offline mode again
            offlineDownloadLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    private fun showNoInternetDialog() {
        val context = this.context ?: return
        val dialog = AlertDialog.Builder(context)
            .setMessage(R.string.no_internet_connection)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
            .show()
        // Button colors follow premium access; a null view model counts as no premium.
        dialog.setButtonColors(viewModel?.hasPremiumAccess() == true)
    }

    private fun onVoiceResultReceived(data: Intent?) {
        // A missing data intent or a missing text extra both lead to the "didn't catch that"
        // dialog.
        data?.getStringExtra(VoiceRecordingActivity.textKeyExtra)?.let { setInputText(it) } ?: run {
            // Display a dialog indicating no text was recognized from the speech
            try {
                context?.let {
                    AlertDialog.Builder(it)
                        .setMessage(getString(R.string.didnt_catch_that_try_speaking_again))
                        .setPositiveButton(getString(R.string.ok), null)
                        .show()
                        .setButtonColors(viewModel?.hasPremiumAccess() == true)
                }
            } catch (e: Exception) {
                // A failure while building or showing the dialog is logged instead of thrown.
                Timber.e(e)
            }
        }
    }

    /**
     * Puts the target text of the translation result into [binding.inputEditText]
     *
     * @param s the translation result
     */
    private fun preFilterResult(s: TextTranslationResult) {
        // Replaces the whole input, cursor placed at the end through setInputText.
        setInputText(s.target.text)
    }

    /**
     * Sets the given text in [binding.inputEditText] and moves the cursor to its end
     *
     * @param input text to show in the input field
     */
    private fun setInputText(input: String) {
        binding.inputEditText.setText(input)
        // The cursor goes to the end. For example, "hello" puts it at index 5.
        binding.inputEditText.setSelection(input.length)
    }

    /**
     * Stores the input text in the view model and navigates to the result screen
     *
     * @param textInput String: text to be used for the translation
     */
    private fun navigateToResult(textInput: String) {
        // Set before navigating so the onStop that follows does not overwrite the text just stored
        // with a trimmed copy. For example, " hi " stays " hi ".
        suppressStopSave = true
        viewModel?.setInputText(textInput)

        listener?.let {
            // The input layout and a named transition are handed over so the result screen can
            // animate from the input field.
            it.navigateToTextTranslationResultFragment(SharedElementObject(binding.inputLayout, getString(R.string.text_translation_transition_name)))
        }
    }

    /**
     * opens the settings activity
     */
    private fun openSettings() {
        // Does nothing if the fragment is detached.
        context?.let { startActivity(Intent(it, SettingsActivity::class.java)) }
    }

    private fun startVoiceRecordingIfPermitted() {
        context?.let {
            // Without the permission, the rationale step decides between a dialog and a direct
            // request. The recording then starts from microphonePermissionLauncher once granted.
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                showMicrophonePermissionRationale()
                return
            }
            startVoiceRecording()
        }
    }

    private fun startVoiceRecording() {
        context?.let {
            Intent(it, VoiceRecordingActivity::class.java).apply {
                // The source dialect key goes to the recorder; it is null when no source dialect
                // is saved.
                putExtra(VoiceRecordingActivity.dialectKeyExtra, viewModel?.savedSourceDialect?.key?.value)
                voiceRecordingLauncher.launch(this)
            }
        }
    }

    /**
     * Opens the upgrade screen only when isPremiumUser is false, which is a separate check from
     * hasPremiumAccess.
     */
    private fun showProUpgrade(trigger: TriggerSource) {
        // isPremiumUser is checked here, separately from the hasPremiumAccess check in
        // isTranslationAvailable.
        viewModel?.let { vm ->
            if (!vm.isPremiumUser()) {
                context?.let { startActivity(ProActivity.createIntent(it, trigger)) }
            }
        }
    }

    private fun copyInputToClipboard(text: String?) {
        // Null or blank text copies nothing and shows no toast.
        if (!text.isNullOrBlank()) {
            val clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("com.privelio.itranslateandroid", text)
            clipboardManager?.setPrimaryClip(clip)
            showToast(getString(R.string.the_text_is_now_in_your_clipboard))
        }
    }

    /**
     * Shows a dialog explaining why the microphone permission is needed when a rationale
     * should be shown, otherwise requests the permission directly.
     */
    private fun showMicrophonePermissionRationale() {
        // Without an activity, neither the dialog nor a request happens.
        val a = activity ?: return
        if (ActivityCompat.shouldShowRequestPermissionRationale(a, Manifest.permission.RECORD_AUDIO)) {
            try {
                AlertDialog.Builder(a).apply {
                    // Allow leads to the system request and Deny just closes the dialog.
                    // setCancelable(false) forces one of the two choices.
                    setPositiveButton(getString(R.string.allow)) { _, _ ->
                        requestRecordAudioPermission()
                    }
                    setNegativeButton(getString(R.string.deny), null)
                    setCancelable(false)
                    setMessage(getString(R.string.microphone_permission_is_needed_to_record_audio))
                    val dialog = show()
                    dialog.setButtonColors(viewModel?.hasPremiumAccess() == true)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            requestRecordAudioPermission()
        }
    }

    /**
     * Requests the [Manifest.permission.RECORD_AUDIO] permission
     */
    private fun requestRecordAudioPermission() {
        // The result arrives in microphonePermissionLauncher, which starts the recording only if
        // the permission was granted.
        microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * adjusts the margins of the text input layout
     *
     * @param margin the new margin in px
     */
    private fun setLayoutMargins(margin: Int) {
        // Only the top, start and end margins change; the bottom is handled on the root by the
        // insets listener. For example, spacing_2x is used while the keyboard is hidden and 0
        // while it is shown.
        with(binding.inputLayout) {
            val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = margin
            params.marginEnd = margin
            params.marginStart = margin
            layoutParams = params
        }
    }

    /**
     * Requests focus on the inputEditText of this fragment and shows the keyboard.
     */
    private fun showKeyboardForInput() {
        // Focus and cursor are set first so the keyboard opens for this field with the cursor
        // after the text.
        binding.inputEditText.focusAndMoveCursorToEnd()
        showKeyboardFor(binding.inputEditText)
    }

    /**
     * Clears the focus of the input field and hides the keyboard.
     */
    private fun hideKeyboard() {
        // Called from onDestroyActionMode, so ending the action mode also closes the keyboard.
        clearFocusAndHideKeyboard(binding.inputEditText)
    }

    /**
     * shows the localized names of the current dialects
     */
    private fun updateDialectLabels() {
        // Null dialects leave the labels empty.
        binding.dialectSwitcher.sourceLabel.text = sourceDialect?.localizedDialectname
        binding.dialectSwitcher.targetLabel.text = targetDialect?.localizedDialectname
    }

    private fun setDialectIconTint(color: Int) {
        // Called from updateOfflineModeUi with the offline or online theme color.
        binding.dialectSwitcher.swapIcon.iconTint = ColorStateList.valueOf(color)
    }

    /**
     * Shows a short toast with the given text
     */
    private fun showToast(text: String) {
        // Does nothing if the fragment is detached.
        context?.let { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

}
