package com.privelio.itranslate.app.translation

import android.app.Activity
import android.os.AsyncTask
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import base.ui.back.BackHandlingFragment
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.pager.CompletionsAdapter
import com.privelio.itranslate.app.navigation.BackPressHandler
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.views.SMInputView
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

class TranslationFragment : DaggerFragment(), DialectSelectionListener, VisibilityState.VisibilityObserver, BackHandlingFragment, BackPressHandler {

    @Inject
    lateinit var ratingReminderPolicy: RatingReminderPolicy
    @Inject
    lateinit var subscriptionUser: UserPurchaseStore2
    @Inject
    lateinit var dialectDataSource: DialectManager
    @Inject
    lateinit var visibilityState: VisibilityState
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var themeProvider: ThemeProvider

    private lateinit var binding: HomeContentBinding

    /**
     * The first read must come after binding is assigned, or the lateinit access throws; the root
     * is then cached for the fragment's lifetime.
     */
    private val containerLazy = lazy {
        binding.root
    }

    private var listener: FragmentInteractionListener? = null

    private var isTranslating = false
    private var currentOfflineLanguage: String? = null
    private var animationRunning = false
    private var hasResult = false
    private var anchorView: View? = null
    private var inputText: String? = null

    private var completionsAdapter: CompletionsAdapter? = null

    /**
     * Stays 0, a fully transparent color int, until assigned.
     */
    @ColorInt
    private var meaningTextColor = 0

    private var offlineSwitch: Switch? = null

    private var translationResult: TextTranslationResult? = null
    private var translationPosition: Translation.Position? = null
    private var completionSource: OnSuccessAction? = null
    private var dialectSelection: DialectSelection? = null

    private var inputDialect: Dialect? = null

    /**
     * Loads the readable database from the bundled asset in the background.
     */
    private inner class DatabaseLoadTask : AsyncTask<Void, Void, Void>() {
        /**
         * Runs off the main thread so opening the database does no disk work on the UI thread.
         */
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                // Skipped when the fragment is no longer attached to a context.
                context?.let { context -> setReadableDatabase(KeywordDatabaseHelper(context).readableDatabase) }
            } catch (e: Exception) {
                // A failed open is only logged; the task still completes with a null result.
                Timber.e(e)
            }

            return null
        }
    }

    /**
     * Translates text from a widget.
     *
     * @param text            text to translate
     * @param inputDialect    inputDialect in which to translate from
     * @param outputDialect   outputDialect in which to translate to
     * @param performAction   action to remember for this translation
     */
    private fun translateText(text: String, inputDialect: Dialect?, outputDialect: Dialect?, performAction: OnSuccessAction = OnSuccessAction.NOTHING) {

        // Input views are hidden and offline state reset even for empty text; the empty branch
        // below restores the views.
        hideInputViews()
        resetOfflineState()

        // only process text that is not empty
        if (text.isEmpty()) {
            updateSpeakerAndFavoriteButtons()
            showInputViews()
            return
        }

        // The pair is saved before the null check below, so it is stored even when no translation
        // is started.
        saveDialectPair(inputDialect, outputDialect)

        // Reset the page
        resetVisibilityState()

        inputView2.apply {
            isPasteButtonVisible = false
            isDictationButtonVisible = false
        }
        mainInputView.apply {
            isPasteButtonVisible = false
            isDictationButtonVisible = false
        }

        // Set the text to translate
        inputView2.setText(text)

        binding.switchLanguagesButton.isEnabled = false

        // Translation runs only when both dialects are present, and completionSource is set only
        // then, so a skipped call keeps the earlier action.
        inputDialect?.let { input -> outputDialect?.let { output ->
            completionSource = performAction

            // Attempt the translation
            translationViewModel.translateFromWidget(text, input, output) }
        }
    }

    /**
     * Sets up the layout for text input when a translation begins.
     */
    private fun setupTranslationLayout(usedContainerView: SMInputView?, unusedContainerView: SMInputView?, dialectPosition: Translation.Position, upperViewIsInput: Boolean) {
        // The syncs run before the GONE assignments below, so they see the visibility as it was
        // before this layout change.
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
        // Kept invisible while the state is rebuilt; made visible again further down in this
        // method.
        binding.inputContainerCardview.visibility = View.INVISIBLE
        visibilityState.setButtonVisibility(View.GONE)
        visibilityState.setFooterVisibility(View.GONE)

        listener?.hideVideoLoop()
        // Cleared so a new translation starts with no result or running animation.
        animationRunning = false
        hasResult = false
        visibilityState.setLoading(true)
        translationPosition = dialectPosition

        // Dialects must be set before inputDialect is read by the input container and the
        // completions adapter below; a null dialect keeps the earlier value.
        usedContainerView?.dialect?.let { setInputDialect(it) }
        unusedContainerView?.dialect?.let { setOutputDialect(it) }

        val textToTranslate = usedContainerView?.text

        inputViewTextInputContainer.enableDrawerMode()
        inputViewTextInputContainer.swapLanguageSelectionButton()
        inputViewTextInputContainer.dialect = inputDialect
        updateClearButtonText()
        showKeyboard(inputViewTextInputContainer.editText)

        binding.translationWidgetCardview.visibility = View.INVISIBLE
        appBarLayout?.apply {
            // Moves the app bar up by its full height, e.g. 56 px gives -56; 0 when the bar's
            // height is unknown.
            translationY = -(appBarLayout?.height?.toFloat() ?: 0f)
        }

        // A failure here is logged and the rest of the layout still runs.
        try {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (e: Exception) {
            Timber.e(e)
        }

        binding.inputContainerCardview.visibility = View.VISIBLE
        binding.mainContentScrollView.visibility = View.INVISIBLE
        // Fades the completions list and overlay to opaque over 90 ms.
        binding.completionsListView.animate().withLayer().setDuration(90).alpha(1f)
        binding.completionsOverlay.animate().withLayer().setDuration(90).alpha(1f)

        // A new adapter is built for the current input dialect on every call.
        completionsAdapter = CompletionsAdapter(context, inputDialect, false)
        binding.completionsListView.adapter = completionsAdapter

        requestCompletions(textToTranslate)
        showBottomToolbar(70)
    }

    private fun hideKeyboard() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The keyboard can only be dismissed through a focused view's window token, so the manager
        // is used only when something has focus.
        if (activity?.currentFocus != null) {
            val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow((activity?.currentFocus)?.windowToken, 0)
        }
    }

    private fun applyMeaningTextColors() {
        // Nothing to recolor without an anchor.
        val meaningDrawer = anchorView ?: return

        // Clear the background
        meaningDrawer.background = null
        val textView = meaningDrawer.findViewById<View>(R.id.meaning_body_textview) as? TextView
        val genderView = meaningDrawer.findViewById<View>(R.id.meaning_gender_textview) as? TextView
        textView?.setTextColor(meaningTextColor)

        // The gender color needs a context, so it is skipped when detached.
        context?.let {
            genderView?.setTextColor(ContextCompat.getColor(it, R.color.text_color_primary))
        }
    }

    private fun hideBottomToolbar() {
        // Fades out over 50 ms while sliding down by the toolbar's own height.
        binding.bottomToolbarCardview.animate().withLayer().setDuration(50).alpha(0f).translationY(binding.bottomToolbarCardview.height.toFloat()).withEndAction {
            binding.bottomToolbarCardview.visibility = View.INVISIBLE
            // Alpha is restored so a later show starts opaque; translationY stays at the offset.
            binding.bottomToolbarCardview.alpha = 1f
        }.start()
    }

    /**
     * Updates the translation footer: the rating buttons or the provider attribution.
     */
    private fun updateTranslationFooter() {

        // The title is shown only while a result exists.
        if (translationResult != null) {
            visibilityState.titleVisibility = View.VISIBLE
        } else {
            visibilityState.titleVisibility = View.GONE
        }

        // A null result, footer or type falls to the last branch, which hides the whole footer.
        when (translationResult?.target?.footer?.type) {
            TextTranslation.FooterType.RATING -> {
                binding.translationRatingTextview.text = getString(R.string.rate_this_translation)
                binding.thumbsUpImageview.visibility = View.VISIBLE
                binding.thumbsDownImageview.visibility = View.VISIBLE
                binding.translationRatingRelativelayout.visibility = View.VISIBLE
                binding.attributionLinearlayout.visibility = View.GONE

                // Rating mode never offers the wrong button.
                binding.wrongButton.visibility = View.GONE

                binding.thumbsUpImageview.setOnClickListener {
                    resetState()
                }

                binding.thumbsDownImageview.setOnClickListener {
                    reloadState()
                }
            }

            TextTranslation.FooterType.TRANSLATED_BY -> {
                // Both are hidden first; the attribution is shown again only for a known provider.
                binding.translationRatingRelativelayout.visibility = View.GONE
                binding.attributionLinearlayout.visibility = View.GONE

                this.translationResult?.target?.attribution?.apply {
                    try {
                        when (provider) {
                            TextTranslation.Provider.MICROSOFT -> {
                                binding.attributionLinearlayout.visibility = View.VISIBLE
                                binding.closeButton.setImageResource(R.drawable.ic_microsoft)
                            }
                            TextTranslation.Provider.GOOGLE -> {
                                binding.attributionLinearlayout.visibility = View.VISIBLE
                                binding.closeButton.setImageResource(R.drawable.ic_google)
                            }
                            else -> {
                            }
                        }
                    } catch (e: Exception) {
                        // A failure is logged and the footer keeps the visibility set so far.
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
}
