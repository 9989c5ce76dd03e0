/*
 * Shows one text translation result and lets the user act on it: retranslate, speak, copy, share,
 * favourite, rate and look up meanings and verb conjugations. Dialects, input text and any result
 * passed as arguments go into an activity-scoped view model. Its `inputText` observer then either
 * shows a result it already holds or asks for a new translation, and `translationResult` feeds
 * `showResult`, which refreshes each section of the view. Dialect pairs, the active speaker and
 * the shared-element transition name are kept in fragment fields between these calls. The
 * view-model observers only start after `setupViews`, and the view binding exists only between
 * `onCreateView` and `onDestroyView`.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.TextTranslationContentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsValue
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.tracking.events.TtsActionEvent
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.activities.FullscreenActivity
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity
import com.privelio.itranslate.app.ads.AdsViewModel
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivity
import com.privelio.itranslate.app.extensions.openPlayStore
import com.privelio.itranslate.app.extensions.setVisible
import com.privelio.itranslate.app.extensions.gone
import com.privelio.itranslate.app.extensions.show
import com.privelio.itranslate.app.extensions.setVisibleOrInvisible
import com.privelio.itranslate.app.extensions.resolveThemeAttribute
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.model.Meaning
import com.privelio.itranslate.app.rating.RatingDialogAction
import com.privelio.itranslate.app.rating.RatingPrompt
import com.privelio.itranslate.app.texttranslation.extensions.applyContainerTransform
import com.privelio.itranslate.app.texttranslation.extensions.highlightMatches
import com.cynolor.offlinekit.extensions.usesSpaces
import com.privelio.itranslate.app.texttranslation.models.ResultFragmentExtras
import com.privelio.itranslate.app.texttranslation.models.SharedElementObject
import com.privelio.itranslate.app.texttranslation.TextTranslationViewModel
import com.privelio.itranslate.app.views.SpeakTriggerLinearLayout
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.conjugations.adapters.ConjugationsAdapter
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.conjugations.models.VerbConjugationItem
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.adapters.DictionaryAdapter
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryItem
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryMeaningEntryItem
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryMeaningItem
import dagger.android.support.DaggerFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.itranslate.TimberLog
import javax.inject.Inject

class TextResultFragment : DaggerFragment() {

    /**
     * Resolved on first access and cached by `lazy`, including a null result if the fragment has
     * no activity at that moment. Every later `viewModel?.` call then sees that same value.
     */
    private val viewModel by lazy { viewModelOf() }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2
    @Inject
    lateinit var adsViewModel: AdsViewModel

    /**
     * Backing field for the view binding: set in `onCreateView`, cleared in `onDestroyView` so the
     * fragment holds no views after they are torn down.
     */
    private var _binding: TextTranslationContentBinding? = null
    /**
     * Throws if read outside the view lifecycle. Callbacks that touch it, such as delayed
     * coroutines, run in `viewLifecycleOwner.lifecycleScope` so they are cancelled together with
     * the view.
     */
    private val binding: TextTranslationContentBinding
        get() = _binding!!
    /**
     * Host activity cast in `onAttach`. It provides toolbar control, back navigation and
     * shared-element navigation.
     */
    private var resultListener: ResultListener? = null
    private var backPressAware: BackPressAware? = null
    /**
     * Pending job that writes new input text to the screen. Each new emission cancels it, so only
     * the latest text is applied.
     */
    private var translationJob: Job? = null
    /**
     * Dialect pair shown on screen. It can differ from the view model's saved pair after a
     * wrong-language correction.
     */
    private var inputDialect: Dialect? = null
    private var outputDialect: Dialect? = null
    /**
     * Speaker button last started by `startSpeech`. `onPause` unregisters it from the view model
     * and resets it to null.
     */
    private var pendingSpeaker: SpeakerButton? = null

    /**
     * Tapping a dictionary entry opens the meaning sheet for that entry, spoken in the current
     * output dialect.
     */
    private val dictionaryAdapter: DictionaryAdapter = DictionaryAdapter { entryItem ->
        showMeaningSheet(entryItem.meaningEntry, outputDialect)
    }
    /**
     * Both conjugation adapters outlive the view. Taps on an item with no verb are ignored.
     */
    private val inputConjugationsAdapter: ConjugationsAdapter = ConjugationsAdapter { verbConjugationItem ->
        verbConjugationItem.verb?.let { openConjugations(it) }
    }
    private val resultConjugationsAdapter: ConjugationsAdapter = ConjugationsAdapter { verbConjugationItem ->
        verbConjugationItem.verb?.let { openConjugations(it) }
    }

    /**
     * Fails fast unless the host activity is both a `ResultListener` and a `BackPressAware`, so
     * later `?.` calls on these fields only see null before attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ResultListener) {
            resultListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }

        if (context is BackPressAware) {
            backPressAware = context
        } else {
            throw RuntimeException("$context must implement OnBackPressedInteraction")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyContainerTransform()
        // The enter transition waits until the source card has been measured. The pre-draw
        // listener in `onViewCreated` releases it.
        postponeEnterTransition()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_navigation_activity, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The options menu is inflated from `onCreateOptionsMenu`, and the toolbar is set up
        // through the host before the view is inflated.
        setHasOptionsMenu(true)
        resultListener?.setToolbar(R.layout.toolbar, null, false, null, true)
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_text_translation_result, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are detached and the view model's last result is cleared before the binding is
        // dropped, because `clearAdapters` still reads the binding.
        clearAdapters()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                openSettings()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Releases any speaker registered by `startSpeech` whenever the fragment leaves the
        // foreground.
        releaseSpeaker()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed. The
        // block handed to the host makes the source card the transition target and retranslates
        // the current source text; the host decides whether and when that block runs.
        activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        backPressAware?.activityHandlesBackPressEvent {
                            setInputTransition()
                            translateAgain(binding.inputAndResult.sourceCard,
                                    binding.inputAndResult.sourceLabel.text.toString())
                        }
                    }
                }
        )

        // `setupViews` puts input text and dialects into the view model before `observeViewModel`
        // subscribes. LiveData then sends the latest value to the new observers, which starts the
        // first display or translation.
        setupViews()
        observeViewModel()

        // Starts the postponed enter transition just before the source card's first draw, once its
        // bounds are known.
        OneShotPreDrawListener.add(binding.inputAndResult.sourceCard) {
            startPostponedEnterTransition()
        }

        viewModel?.setNoInternetVisibility(true)
    }

    /**
     * Host contract: on top of navigation, it receives the clicked card and whether the transition
     * should be animated.
     */
    interface ResultListener : Navigator {
        fun onSharedElementClicked(sharedElementObject: SharedElementObject, animated: Boolean)
    }

    // Hides the toolbar while the keyboard is shown
    private val insetsListener = OnApplyWindowInsetsListener { _, windowInsets ->
        when {
            // When the soft keyboard is visible in the incoming insets, the host is asked to go
            // back; otherwise the toolbar is shown. The insets are returned unconsumed.
            windowInsets.isVisible(WindowInsetsCompat.Type.ime()) -> resultListener?.goBack()
            else -> resultListener?.showToolbar()
        }
        windowInsets
    }

    private fun setupViews() {
        // Arguments are read first so the view model has been given the input text and dialects
        // before the saved dialects are read below.
        readArguments()
        setInputTransition()

        updateDialects(viewModel?.savedSourceDialect, viewModel?.savedTargetDialect)

        binding.dictionary.dictionaryList.apply {
            // Item animations are turned off for the three lists, which are refilled with
            // `submitList` on every result.
            itemAnimator = null
            adapter = dictionaryAdapter
        }

        binding.verbConjugations.sourceConjugationsRecyclerView.apply {
            itemAnimator = null
            adapter = inputConjugationsAdapter
        }

        binding.verbConjugations.targetConjugationsRecyclerView.apply {
            itemAnimator = null
            adapter = resultConjugationsAdapter
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener)

        binding.inputAndResult.sourceCard.setOnClickListener { v ->
            setInputTransition()
            translateAgain(v, binding.inputAndResult.sourceLabel.text.toString())
        }

        binding.inputAndResult.targetCard.setOnClickListener { v ->
            viewModel?.updateCurrentDialects(outputDialect, inputDialect)
            setOutputTransition()
            translateAgain(v, binding.inputAndResult.targetLabel.text.toString())
        }
    }

    private fun openConjugations(verb: Verb) {
        // The verb is passed to the conjugation screen as a serialized string. Nothing opens if
        // serialization yields null or the fragment is detached.
        val verbString = viewModel?.serializeVerb(verb) ?: return
        val ctx = context ?: return
        Intent(ctx, ConjugationCardsActivity::class.java).apply {
            putExtra(ConjugationCardsActivity.EXTRA_VERB_KEY, verbString)
            startActivity(this)
        }
    }

    private fun maybeShowInterstitial(translationCount: Int) {
        // An interstitial is only considered when remote config ties ads to text translations. It
        // loads only on multiples of the configured count: with a count of 5, translations 5 and
        // 10 load an ad and 7 does not.
        if (RemoteConfig.adsTriggerEvent == RemoteConfig.TriggerEvent.TextTranslation.value) {
            val shouldLoadAd = translationCount % RemoteConfig.adsTriggerCount == 0
            adsViewModel.loadInterstitialAd(shouldLoadAd)
        }
    }

    private fun reportTranslationCount(translationCount: Int) {
        // The rating flow is only fed translation counts when remote config ties rating to text
        // translations. The view model decides when to emit on `ratingFlow`.
        if (RemoteConfig.ratingTriggerEvent == RemoteConfig.TriggerEvent.TextTranslation.value) {
            viewModel?.triggerFeedbackPrompt(translationCount)
        }
    }

    private fun showMeaningSheet(text: String?, targetDialect: Dialect?) {
        val targetViewModel = viewModel ?: return
        val context = context ?: return
        // Null or empty meaning text opens no sheet.
        if (text.isNullOrEmpty()) return
        val bottomSheetDialog = BottomSheetDialog(context)
        val dialogView = layoutInflater.inflate(R.layout.fragment_bottomsheet_meaning, null)
        dialogView.findViewById<TextView>(R.id.bottomsheet_meaning_title).text = text
        val speakerLayout: SpeakTriggerLinearLayout =
            dialogView.findViewById(R.id.bottomsheet_meaning_speak_layout)

        // With a dialect, the speak row shows only if that dialect has speech support. With a null
        // dialect, the row keeps its layout visibility and tapping it only dismisses the sheet.
        targetDialect?.let { dialect ->
            if (targetViewModel.hasSpeechSupport(dialect)) {
                speakerLayout.visibility = View.VISIBLE

                targetViewModel.apply {
                    // Any earlier registration for this layout is removed before new content is
                    // bound, so the trigger speaks this sheet's text.
                    unregisterTrigger(speakerLayout)
                    triggerWithContent(speakerLayout) {
                        Content(text, dialect)
                    }
                }
            } else {
                speakerLayout.visibility = View.GONE
            }
        }

        // Speaking, copying and sharing each dismiss the sheet after acting.
        speakerLayout.setOnClickListener {
            targetDialect?.let {
                targetViewModel.triggerTrigger(speakerLayout)
                TimberLog.track(TtsActionEvent())
            }
            bottomSheetDialog.dismiss()
        }

        dialogView.findViewById<LinearLayout>(R.id.bottomsheet_meaning_copy_layout).setOnClickListener {
            copyText(text)
            bottomSheetDialog.dismiss()
        }

        dialogView.findViewById<LinearLayout>(R.id.bottomsheet_meaning_share_layout).setOnClickListener {
            shareText(text)
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(dialogView)
        // Once shown, the sheet is forced fully expanded instead of opening at its peek height.
        bottomSheetDialog.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                    }
        }

        bottomSheetDialog.show()
    }

    /**
     * Clearing `currentResult` makes the `inputText` observer translate the text afresh instead of
     * redisplaying a cached result. Refreshing is set to false so the rating footer can show
     * again.
     */
    private fun translateAgain(v: View, text: String) {
        with(viewModel) {
            this?.setInputText(text)
            this?.setRefreshing(false)
            this?.currentResult = null
            this?.requestUpdate()

            // The host performs the navigation. The animation flag is true only when the UI mode
            // changed since the last stored value, and `isNightModeChanged` also stores the
            // current mode.
            resultListener?.onSharedElementClicked(
                SharedElementObject(v, getString(R.string.text_translation_transition_name)),
                isNightModeChanged())
        }
    }

    private fun observeViewModel() {
        val targetViewModel = viewModel ?: return

        targetViewModel.inputText.observe(viewLifecycleOwner, Observer { text ->
            translationJob?.cancel()
            translationJob = viewLifecycleOwner.lifecycleScope.launch {
                delay(10)
                binding.inputAndResult.sourceLabel.setText(text)

                // A result set from the fragment arguments is shown directly. Otherwise a
                // translation is requested with the saved dialects, and its outcome arrives
                // through `translationResult`.
                val currentResult: TextTranslationResult? = viewModel?.currentResult
                if (currentResult != null) {
                    showResult(currentResult)
                } else {
                    targetViewModel.translateText(text!!, targetViewModel.savedSourceDialect, targetViewModel.savedTargetDialect)
                }
            }
        })

        targetViewModel.translationResult.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                showResult(it)
            }
        })

        targetViewModel.bannerVisibility.observe(viewLifecycleOwner, Observer { visibility ->
            binding.bannerNoInternet.visibility = visibility
        })

        targetViewModel.ratingFlow.observe(viewLifecycleOwner, Observer {
            showRatingPrompt()
        })

        targetViewModel.feedback.observe(viewLifecycleOwner, Observer { isThumbsUp ->
            showFeedbackThanks(isThumbsUp)
            targetViewModel.setRefreshing(true)
        })

        targetViewModel.translationCount.observe(viewLifecycleOwner, Observer { translationCount ->
            translationCount?.let { count ->
                maybeShowInterstitial(count)
                reportTranslationCount(count)
            }
        })
    }

    private fun setFooterVisible(isVisible: Boolean) {
        // While refreshing is true, for example after feedback was just given, the footer keeps
        // its current visibility whatever the result asks for.
        if (viewModel?.isRefreshing?.value == true) return

        binding.actionsExtra.feedback.rating.root.setVisible(isVisible)
    }

    private fun setContributionVisible(isVisible: Boolean) {
        binding.actionsExtra.feedback.contribution.root.setVisible(isVisible)
    }

    private fun setAttributionVisible(isVisible: Boolean) {
        binding.actionsExtra.translationSource.root.setVisible(isVisible)
    }

    private fun clearInput() {
        setInputTransition()
        // Clearing is a retranslate with empty text through the source card, so it also navigates
        // back to input.
        translateAgain(binding.inputAndResult.sourceCard, "")
    }

    private fun copyText(text: String) {
        // With no activity the clipboard is not written, yet the confirmation toast is still
        // shown.
        val clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText("com.example.translateapp", text)
        clipboardManager?.setPrimaryClip(clipData)

        showToast(getString(R.string.the_text_is_now_in_your_clipboard))
    }

    private fun showRatingPrompt() {
        val targetViewModel = viewModel ?: return
        val host = activity ?: return
        try {
            val manager = parentFragmentManager
            // The prompt is given the offline state, a callback for the user's choice and a check
            // that decides whether to ask for a rating. `IllegalStateException` from showing it is
            // logged instead of crashing.
            RatingPrompt(
                    host,
                    manager,
                    targetViewModel.isOfflineAvailable(),
                    { action ->
                        when (action) {
                            RatingDialogAction.WriteEmail -> {
                                // Both the email choice and dismissal mark feedback as requested.
                                // Dismissal also opens the store page, while "not now" marks it as
                                // not requested.
                                targetViewModel.setFeedbackRequested(true)
                            }
                            RatingDialogAction.Dismissed -> {
                                targetViewModel.setFeedbackRequested(true)
                                activity?.let { it.openPlayStore() }
                            }
                            RatingDialogAction.NotNow -> {
                                targetViewModel.setFeedbackRequested(false)
                            }
                        }
                    },
                    { targetViewModel.shouldRequestRating() },
                    analyticsTracker
            ).show2()
        } catch (e: IllegalStateException) {
            TimberLog.error(e)
        }
    }

    private fun showFeedbackThanks(thumbsUp: Boolean) {
        // The title switches to a thank-you message. The chosen thumb gets the filled icon and
        // hides after 1.5 s, and the other thumb hides at once.
        binding.actionsExtra.feedback.rating.ratingTitle.text = getString(R.string.thank_you_for_your_feedback)
        if (thumbsUp) {
            binding.actionsExtra.feedback.rating.thumbsDownButton.gone()
            binding.actionsExtra.feedback.rating.thumbsUpButton.apply {
                icon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_thumb_up_filled) }
                // Runs in the view lifecycle scope, so the hide is dropped if the view is
                // destroyed within the 1.5 s.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1500)
                    gone()
                }
            }
        } else {
            binding.actionsExtra.feedback.rating.thumbsUpButton.gone()
            binding.actionsExtra.feedback.rating.thumbsDownButton.apply {
                icon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_thumb_down_filled) }
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1500)
                    gone()
                }
            }
        }
        binding.actionsExtra.feedback.rating.feedbackMessageContainer.show()
    }

    private fun openTranslationSuggestion(textTranslationResult: TextTranslationResult) {
        // Both dialects are required. The result is handed over serialized, together with both
        // dialect keys and the source and target text, and any failure while building or starting
        // the activity is logged.
        val targetSourceDialect = inputDialect ?: return
        val targetTargetDialect = outputDialect ?: return

        try {
            val targetViewModel = viewModel ?: return
            val translationResultString = targetViewModel.serializeBundle(textTranslationResult) ?: return

            Intent(context, TranslationSuggestionActivity::class.java).also {
                it.putExtra(TranslationSuggestionActivity.translationResultKey, translationResultString)
                it.putExtra(TranslationSuggestionActivity.sourceDialectKey, targetSourceDialect.key.value)
                it.putExtra(TranslationSuggestionActivity.targetDialectKey, targetTargetDialect.key.value)
                it.putExtra(TranslationSuggestionActivity.sourceTextKey, textTranslationResult.source.text)
                it.putExtra(TranslationSuggestionActivity.targetTextKey, textTranslationResult.target.text)

                startActivity(it)
            }
        } catch (e: Exception) {
            TimberLog.error(e)
        }
    }

    private fun toggleFavorite(textTranslationResult: TextTranslationResult) {
        // Favourites are looked up and stored with the `WIDGET` input type, so `setFavoriteIcon`
        // and this toggle agree on what counts as saved.
        val favorite = viewModel?.findFavoriteRecord(textTranslationResult, Translation.InputType.WIDGET)
        if (favorite == null) {
            analyticsTracker.trackEventWithProperties(
                    AnalyticsEvent.FeatureTranslationFavorited,
                    AnalyticsEventProperty(AnalyticsParam.Lang, outputDialect?.key?.value))

            // On save the filled icon appears only in the success callback. An error shows its
            // message as a toast and leaves the icon as it was.
            viewModel?.saveFavorite(
                    textTranslationResult,
                    Translation.InputType.WIDGET,
                    {
                        binding.inputAndResult.translationActions.secondButton.icon =
                                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_favorite_black_48dp) }
                    },
                    { errorMessage -> showToast(errorMessage) }
            )
        } else {
            // Removal updates the icon at once, without waiting for a result.
            viewModel?.removeFavorite(favorite)

            binding.inputAndResult.translationActions.secondButton.icon =
                    context?.let { ContextCompat.getDrawable(it, R.drawable.ic_favorite_border_black_48dp) }
        }
    }

    private fun openSettings() {
        context?.let {
            startActivity(Intent(it, SettingsActivity::class.java))
        }
    }

    private fun showToast(message: String) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showTargetText(textTranslationResult: TextTranslationResult) {
        val targetViewModel = viewModel ?: return
        val targetTextView = binding.inputAndResult.targetLabel

        // Transliteration is only added when the setting is on and the result has one. The
        // highlighted text is used with a newline separator, an info colour and a small body text
        // size. With no context nothing is set, so the previous text stays.
        if (targetViewModel.isSettingEnabled()) {
            val targetText = textTranslationResult.target.text
            val transliteration = textTranslationResult.target.transliteration

            if (transliteration == null || transliteration.isEmpty()) {
                targetTextView.text = targetText
            } else {
                context?.let { context ->
                    targetTextView.text = targetText.highlightMatches(
                        transliteration,
                        "\n",
                        ContextCompat.getColor(context, R.color.text_color_info),
                        resources.getDimensionPixelSize(R.dimen.text_body_small)
                    )
                }
            }
        } else {
            targetTextView.text = textTranslationResult.target.text
        }
    }

    private fun openFullscreen(resultText: String) {
        context?.let {
            val intent = Intent(it, FullscreenActivity::class.java)
                    .apply {
                        putExtra(FullscreenActivity.EXTRA_TEXT, resultText)
                    }
            startActivity(intent)
        }
    }

    private fun shareText(text: String) {
        analyticsTracker.trackEventWithProperties(
                AnalyticsEvent.FeatureTranslationShared,
                AnalyticsEventProperty(
                        AnalyticsParam.Lang,
                        outputDialect?.key?.value
                )
        )

        // The chooser wraps a plain-text send intent. The chooser's target extra is then replaced
        // by an equivalent send intent that also carries a localized title.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share")

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share))

        shareIntent.putExtra(Intent.EXTRA_INTENT, intent)

        startActivity(shareIntent)
    }

    private fun releaseSpeaker() {
        val speaker = pendingSpeaker ?: return
        viewModel?.unregisterTrigger(speaker)
        pendingSpeaker = null
    }

    private fun startSpeech(speaker: SpeakerButton, targetDialect: Dialect, translatedText: String) {
        // Playback is tracked with the language before it starts. The button is remembered so
        // `onPause` can release it.
        analyticsTracker.trackEventWithProperties(
                AnalyticsEvent.FeatureTtsAudioPlayed,
                AnalyticsEventProperty(AnalyticsParam.Lang, targetDialect.key.value)
        )

        pendingSpeaker = speaker

        with(viewModel) {
            // Content is bound to the button first and then triggered, so it speaks this text in
            // this dialect.
            this?.triggerWithContent(speaker) {
                Content(translatedText, targetDialect)
            }

            this?.triggerTrigger(speaker)
        }
    }

    private fun viewModelOf(): TextTranslationViewModel? {
        val targetActivity = activity ?: return null
        // Scoped to the activity, so other fragments of the same activity get the same view model
        // instance through this factory.
        return ViewModelProvider(targetActivity, viewModelFactory)
                .get(TextTranslationViewModel::class.java)
    }

    private fun updateDialects(inputDialect: Dialect?, outputDialect: Dialect?) = with(viewModel) {
        // Records a text-translated event with both languages and an online or offline mode on
        // every call, which includes each run of `setupViews`.
        analyticsTracker.trackEventWithProperties(
                AnalyticsEvent.FeatureTextTranslated,
                AnalyticsEventProperty(AnalyticsParam.FromLang, inputDialect?.key?.value),
                AnalyticsEventProperty(AnalyticsParam.ToLang, outputDialect?.key?.value),
                AnalyticsEventProperty(AnalyticsParam.Mode,
                        (if (this?.isOfflineAvailable() == true) AnalyticsValue.Offline else AnalyticsValue.Online).value)
        )

        // Updates the fragment's own dialect fields, not the view model's, then writes the
        // localized names to the header and conjugation labels.
        this@TextResultFragment.inputDialect = inputDialect
        this@TextResultFragment.outputDialect = outputDialect

        binding.inputAndResult.sourceText.text = this@TextResultFragment.inputDialect?.localizedDialectname
        binding.inputAndResult.targetText.text = this@TextResultFragment.outputDialect?.localizedDialectname

        binding.verbConjugations.sourceDialectName.text = this@TextResultFragment.inputDialect?.localizedDialectname
        binding.verbConjugations.targetDialectName.text = this@TextResultFragment.outputDialect?.localizedDialectname
    }

    private fun bindDidYouMean(textTranslationResult: TextTranslationResult) {
        val didYouMean = textTranslationResult.didYouMean
        // With no suggestion the row is hidden. Otherwise the suggestion text is highlighted
        // against the source dialect's name with a ", " separator.
        if (didYouMean.isNullOrEmpty()) {
            binding.actionsExtra.didYouMean.root.gone()
            return
        }

        binding.actionsExtra.didYouMean.root.show()

        val suggestionButton = binding.actionsExtra.didYouMean.button
        suggestionButton.context?.let { context ->
            suggestionButton.text = didYouMean.highlightMatches(
                    textTranslationResult.source.dialect.localizedDialectname, ", ",
                    context.getThemeColor(R.attr.itranslateColorNeutral3))
        }
        // Re-enabled on each bind. A click disables it and feeds the suggestion back as new input,
        // which triggers a new translation through the `inputText` observer.
        suggestionButton.isEnabled = true
        suggestionButton.setOnClickListener {
            suggestionButton.isEnabled = false
            viewModel?.setInputText(didYouMean)
        }
    }

    private fun bindFeedbackButtons(result: TextTranslationResult) {
        // Both thumbs are disabled on the first vote so only one feedback is sent per bound
        // result.
        binding.actionsExtra.feedback.rating.thumbsUpButton.setOnClickListener {
            disableFeedbackButtons()
            viewModel?.sendFeedback(true, result)
        }

        binding.actionsExtra.feedback.rating.thumbsDownButton.setOnClickListener {
            disableFeedbackButtons()
            viewModel?.sendFeedback(false, result)
        }
    }

    private fun bindAttribution(result: TextTranslationResult, iconRes: Int) {
        binding.actionsExtra.translationSource.sourceButton.also { view ->
            val context = view.context
            // The provider icon is set now, but the link is read when clicked. A result without a
            // link ignores the click, and failures to open the link are logged.
            view.icon = context?.let { c ->
                ContextCompat.getDrawable(c, iconRes)
            }
            view.setOnClickListener {
                val link = result.target.attribution?.link ?: return@setOnClickListener
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())))
                } catch (e: Exception) {
                    TimberLog.error(e)
                }
            }
        }
    }

    private fun bindWrongLanguage(textTranslationResult: TextTranslationResult) {
        val wrongLanguage = textTranslationResult.wrongLanguage
        // Shown only when the result names a detected language different from the chosen one.
        if (wrongLanguage == null) {
            binding.actionsExtra.wrongLanguage.root.gone()
            return
        }

        binding.actionsExtra.wrongLanguage.root.show()

        binding.actionsExtra.wrongLanguage.languageButton.also { button ->
            button.isEnabled = true
            button.text = String.format(getString(R.string.translate_from_xyz), wrongLanguage.localizedDialectname)
            button.setOnClickListener {
                button.isEnabled = false
                inputDialect = wrongLanguage
                // If the detected language is the current output, the output falls back to the
                // saved source dialect so the pair does not become the same language twice. For
                // example, input English and output German with German detected gives input German
                // and output the saved source.
                if (wrongLanguage == outputDialect) {
                    outputDialect = viewModel?.savedSourceDialect
                }
                // The new pair is pushed to the view model and the labels before the source text
                // is resubmitted, so the retranslation uses the corrected pair.
                viewModel?.updateCurrentDialects(inputDialect, outputDialect)
                binding.inputAndResult.sourceText.text = inputDialect?.localizedDialectname
                binding.inputAndResult.targetText.text = outputDialect?.localizedDialectname
                binding.verbConjugations.sourceDialectName.text = inputDialect?.localizedDialectname
                binding.verbConjugations.targetDialectName.text = outputDialect?.localizedDialectname
                viewModel?.setInputText(textTranslationResult.source.text)
            }
        }
    }

    private fun bindContribution(result: TextTranslationResult) {
        binding.actionsExtra.feedback.contribution.button.also {
            it.isEnabled = true
            it.setOnClickListener { _ ->
                it.isEnabled = false
                openTranslationSuggestion(result)
            }
        }
    }

    private fun setFavoriteIcon(result: TextTranslationResult) {
        // True only when a favourite record exists for this result. A missing view model counts as
        // not a favourite.
        val isFavorite = viewModel?.findFavoriteRecord(result, Translation.InputType.WIDGET) != null
        binding.inputAndResult.translationActions.secondButton.icon = context?.let {
            val resId = if (isFavorite) R.drawable.ic_favorite_black_48dp else R.drawable.ic_favorite_border_black_48dp
            ContextCompat.getDrawable(it, resId)
        }
    }

    private fun bindInputSpeaker(result: TextTranslationResult) {
        val targetViewModel = viewModel ?: return
        val dialect = inputDialect ?: return
        // Invisible rather than gone when speech is unsupported, so the layout keeps its space.
        binding.inputAndResult.sourceSpeaker.setVisibleOrInvisible(
                targetViewModel.hasSpeechSupport(dialect)
        )
        binding.inputAndResult.sourceSpeaker.setOnClickListener {
            // An idle button starts speech, and any other state cancels it, so one button toggles
            // playback.
            if (binding.inputAndResult.sourceSpeaker.state == SpeakerButton.State.IDLE) {
                startSpeech(binding.inputAndResult.sourceSpeaker, dialect, result.source.text)
                TimberLog.track(TtsActionEvent())
            } else {
                stopSpeech(binding.inputAndResult.sourceSpeaker)
            }
        }
    }

    private fun stopSpeech(speaker: SpeakerButton) {
        viewModel?.cancelTrigger(speaker)
    }

    private fun bindResultActions(result: TextTranslationResult) {
        // Each button captures this result, so copy, favourite, full screen and share act on the
        // text shown now. The footer and suggestion rows are then rebound.
        binding.inputAndResult.translationActions.root.show()

        setFavoriteIcon(result)
        binding.inputAndResult.translationActions.cancelButton.setOnClickListener {
            clearInput()
        }
        binding.inputAndResult.translationActions.firstButton.setOnClickListener { copyText(result.target.text) }
        binding.inputAndResult.translationActions.secondButton.setOnClickListener { toggleFavorite(result) }
        binding.inputAndResult.translationActions.thirdButton.setOnClickListener { openFullscreen(result.target.text) }
        binding.inputAndResult.translationActions.fourthButton.setOnClickListener { shareText(result.target.text) }

        bindFooter(result)
        bindDidYouMean(result)
        bindWrongLanguage(result)
    }

    private fun readArguments() {
        val arguments = arguments ?: return
        // Android 13 and later use the type-safe `getParcelable`. The key must match the one
        // written by `create`, and missing extras, an unknown dialect key or no view model leave
        // the view model untouched.
        val extras: ResultFragmentExtras = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("RESULT_EXTRAS", ResultFragmentExtras::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("RESULT_EXTRAS")
        } ?: return

        val dialectPairViewModel = viewModel ?: return

        val sourceDialect = dialectPairViewModel.getSourceDialect(extras.inputDialectKey) ?: return

        val targetDialect = dialectPairViewModel.getTargetDialect(extras.outputDialectKey) ?: return

        val result = dialectPairViewModel.deserializeResult(extras.serializedTextTranslationResult)

        // The passed result is reused only if it deserialized, its string form contains the type
        // name and both dialects use spaces. It is then set as `currentResult` before the input
        // text, so the `inputText` observer shows it without translating.
        if (result != null && result.toString().contains("TextTranslationResult")
                && sourceDialect.usesSpaces()
                && targetDialect.usesSpaces()) {
            dialectPairViewModel.currentResult = result
            dialectPairViewModel.updateCurrentDialects(sourceDialect, targetDialect)
            dialectPairViewModel.setInputText(extras.inputText)
        } else {
            // Otherwise only the input text and dialects are set, and the observer requests a new
            // translation.
            dialectPairViewModel.setInputText(extras.inputText)
            dialectPairViewModel.updateCurrentDialects(sourceDialect, targetDialect)
        }
    }

    private fun disableFeedbackButtons() {
        binding.actionsExtra.feedback.rating.thumbsUpButton.isEnabled = false
        binding.actionsExtra.feedback.rating.thumbsDownButton.isEnabled = false
    }

    private fun setInputTransition() {
        // Only one card carries the shared transition name at a time. It marks which card the next
        // navigation animates from.
        binding.inputAndResult.sourceCard.transitionName = getString(R.string.text_translation_transition_name)
        binding.inputAndResult.targetCard.transitionName = null
    }

    private fun setOutputTransition() {
        binding.inputAndResult.sourceCard.transitionName = null
        binding.inputAndResult.targetCard.transitionName = getString(R.string.text_translation_transition_name)
    }

    private fun updateOfflineColors(isOfflineModeActive: Boolean) {
        context?.also {
            // Offline mode tints the action buttons with the second brand colour, and online mode
            // with the primary colour.
            val attr = when (isOfflineModeActive) {
                true -> R.attr.itranslateColorBrand2
                else -> R.attr.itranslateColorPrimary
            }
            val color = it.resolveThemeAttribute(attr)
            binding.inputAndResult.translationActions.cancelButton.setTextColor(ContextCompat.getColor(it, color))
            binding.inputAndResult.translationActions.firstButton.setIconTintResource(color)
            binding.inputAndResult.translationActions.secondButton.setIconTintResource(color)
            binding.inputAndResult.translationActions.thirdButton.setIconTintResource(color)
            binding.inputAndResult.translationActions.fourthButton.setIconTintResource(color)
        }
    }

    private fun bindFooter(textTranslationResult: TextTranslationResult) {
        // Chooses which footer shows. A rating footer shows the thumbs, a translated-by footer
        // shows attribution and maybe contribution, and anything else, including no footer, hides
        // all three.
        when (textTranslationResult.target.footer?.type) {
            TextTranslation.FooterType.RATING -> {
                setFooterVisible(true)
                bindFeedbackButtons(textTranslationResult)
                setContributionVisible(false)
                setAttributionVisible(false)
            }
            TextTranslation.FooterType.TRANSLATED_BY -> {
                setFooterVisible(false)

                textTranslationResult.target.attribution?.let {
                    when (it.provider) {
                        TextTranslation.Provider.GOOGLE -> {
                            setAttributionVisible(true)
                            bindAttribution(textTranslationResult, R.drawable.ic_google)
                        }
                        TextTranslation.Provider.MICROSOFT -> {
                            setAttributionVisible(true)
                            bindAttribution(textTranslationResult, R.drawable.ic_microsoft)
                        }
                        else -> setAttributionVisible(false)
                    }
                } ?: setAttributionVisible(false)

                // A contribution link is offered only when the result has both a contribution and
                // an attribution.
                if (textTranslationResult.target.contribution != null
                        && textTranslationResult.target.attribution != null) {
                    setContributionVisible(true)
                    bindContribution(textTranslationResult)
                } else {
                    setContributionVisible(false)
                }
            }
            else -> {
                setFooterVisible(false)
                setContributionVisible(false)
                setAttributionVisible(false)
            }
        }
    }

    private fun bindResultSpeaker(textTranslationResult: TextTranslationResult) {
        val resultViewModel = viewModel ?: return
        val targetDialect = outputDialect ?: return

        // Same rules as the input speaker, but with the output dialect and the translated text.
        binding.inputAndResult.targetSpeaker.setVisibleOrInvisible(resultViewModel.hasSpeechSupport(targetDialect))
        binding.inputAndResult.targetSpeaker.setOnClickListener {
            if (binding.inputAndResult.targetSpeaker.state == SpeakerButton.State.IDLE) {
                startSpeech(binding.inputAndResult.targetSpeaker, targetDialect, textTranslationResult.target.text)
                TimberLog.track(TtsActionEvent())
            } else {
                stopSpeech(binding.inputAndResult.targetSpeaker)
            }
        }
    }

    private fun updatePlayIconColors(isOfflineModeActive: Boolean) {
        context?.also {
            val attr = when (isOfflineModeActive) {
                true -> R.attr.itranslateColorBrand2
                else -> R.attr.itranslateColorPrimary
            }
            // Both speaker play icons take the same colour choice as the action buttons.
            binding.inputAndResult.sourceSpeaker.playIconColor = ContextCompat.getColor(it, it.resolveThemeAttribute(attr))
            binding.inputAndResult.targetSpeaker.playIconColor = ContextCompat.getColor(it, it.resolveThemeAttribute(attr))
        }
    }

    private fun bindMeanings(textTranslationResult: TextTranslationResult) {
        val meanings = textTranslationResult.target.meanings?.map { Meaning(it) }
        // No meanings, or an empty list, hides the dictionary. Meanings whose entries are all
        // empty are dropped below, so the section can still show with an empty list.
        if (meanings == null || meanings.isEmpty()) {
            binding.dictionary.rootLayout.gone()
            return
        }

        binding.dictionary.rootLayout.show()

        val dictionaryMeaningItems: List<DictionaryMeaningItem> = meanings
                .filter { it.entries.isNotEmpty() }
                .map { meaning ->
                    DictionaryMeaningItem(
                        meaning.meaningClass,
                        meaning.context,
                        meaning.entries.map { meaningEntry ->
                            DictionaryMeaningEntryItem(meaningEntry.text, meaningEntry.abbr)
                        }
                    )
                }

        // Items are grouped by word class in first-seen order. For example, classes noun, verb,
        // noun give two items, the first holding two meanings. A class string with no matching
        // `WordClass` maps to `OTHER`.
        val grouped = dictionaryMeaningItems.groupBy(DictionaryMeaningItem::meaningClass)

        val items: List<DictionaryItem> = grouped.entries.map { (key, value) ->
            DictionaryItem(TextTranslation.WordClass.values().find { it.wordClass == key } ?: TextTranslation.WordClass.OTHER, value)
        }

        dictionaryAdapter.submitList(items)
    }

    private fun bindTargetVerbs(result: TextTranslationResult) {
        val verbs = result.target.verbs?.filterNotNull()

        // The target card follows the target verbs. The shared container is shown when there are
        // target verbs and hidden only when the source has none either.
        binding.verbConjugations.targetVerbsCard.setVisible(!verbs.isNullOrEmpty())

        if (!verbs.isNullOrEmpty()) {
            if (binding.verbConjugations.verbConjugationsContainer.visibility != View.VISIBLE) {
                binding.verbConjugations.verbConjugationsContainer.show()
            }

            val viewItems = verbs.map {
                // Each row shows the first mood of the present tense. A verb without one gives a
                // row with null conjugations.
                val modus = it.verb?.presentTenseForm?.modi?.getOrNull(0)
                VerbConjugationItem(
                    it.verb,
                    modus?.conjugations
                )
            }
            resultConjugationsAdapter.submitList(viewItems)
        } else if (result.source.verbs.isNullOrEmpty()) {
            if (binding.verbConjugations.verbConjugationsContainer.visibility == View.VISIBLE) {
                binding.verbConjugations.verbConjugationsContainer.gone()
            }
        }
    }

    private fun bindSourceVerbs(result: TextTranslationResult) {
        val verbs = result.source.verbs?.filterNotNull()

        // Runs before `bindTargetVerbs` in `showResult`. It sets the container from source verbs
        // alone, and the target pass may then show it again.
        binding.verbConjugations.sourceVerbsCard.setVisible(!verbs.isNullOrEmpty())
        binding.verbConjugations.verbConjugationsContainer.setVisible(!verbs.isNullOrEmpty())

        if (!verbs.isNullOrEmpty()) {
            val viewItems = verbs.map {
                val modus = it.verb?.presentTenseForm?.modi?.getOrNull(0)
                VerbConjugationItem(
                    it.verb,
                    modus?.conjugations
                )
            }
            inputConjugationsAdapter.submitList(viewItems)
        }
    }

    private fun clearAdapters() {
        // Detaching the adapters lets the retained adapters drop their reference to the destroyed
        // lists. Nulling the result stops it from being redrawn on the next view.
        binding.dictionary.dictionaryList.adapter = null
        binding.verbConjugations.sourceConjugationsRecyclerView.adapter = null
        binding.verbConjugations.targetConjugationsRecyclerView.adapter = null
        viewModel?.translationResult?.value = null
    }

    private fun showResult(textTranslationResult: TextTranslationResult) {
        // Text, dictionary, verbs, speakers and actions are bound in turn. Source verbs must
        // precede target verbs for the container visibility, and colours follow last from the
        // current offline state.
        showTargetText(textTranslationResult)
        bindMeanings(textTranslationResult)
        bindSourceVerbs(textTranslationResult)
        bindTargetVerbs(textTranslationResult)
        bindInputSpeaker(textTranslationResult)
        bindResultSpeaker(textTranslationResult)
        bindResultActions(textTranslationResult)
        viewModel?.let {
            val isOfflineModeActive = it.isOfflineAvailable()
            updateOfflineColors(isOfflineModeActive)
            updatePlayIconColors(isOfflineModeActive)
        }
    }

    // Stores the current ui mode and reports whether it differs from the stored one
    private fun isNightModeChanged(): Boolean {
        val previousUiMode = viewModel?.uiModeData?.value
        val uiMode = resources.configuration.uiMode
        // The first call only stores the mode and returns false. Later calls return true only when
        // the mode differs: stored night, now day gives true and stores day, and a repeat call
        // gives false.
        when {
            previousUiMode == null -> {
                viewModel?.setUiMode(uiMode)
            }
            uiMode != previousUiMode -> {
                viewModel?.setUiMode(uiMode)
                return true
            }
            else -> { }
        }
        return false
    }

    companion object {
        /**
         * The extras go into the arguments even when null, in which case `readArguments` finds
         * nothing and returns early.
         */
        fun create(extras: ResultFragmentExtras? = null): TextResultFragment {
            return TextResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("RESULT_EXTRAS", extras)
                }
            }
        }
    }
}
