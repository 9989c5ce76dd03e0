package com.privelio.itranslate.app.translation

import android.content.Intent
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Switch

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding

import com.google.android.material.appbar.AppBarLayout
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Verb
import com.samsung.android.sdk.multiwindow.SMultiWindow
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.ConjugationCardsActivity
import com.privelio.itranslate.app.activities.FullscreenActivity
import com.privelio.itranslate.app.pager.CompletionsAdapter
import com.privelio.itranslate.app.core.BackPressHandler
import com.privelio.itranslate.app.core.OfflineRepository
import com.privelio.itranslate.app.history.GartaLorStore
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.CompletionTask
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.views.SMInputView

import app.speech2.SpeechController
import app.speech2.VoiceDataSource
import com.cynolor.foundationkit.AppIdentifiers
import common.kits.store.navigation.BackHandlingFragment
import common.kits.store.navigation.NavigationInteraction

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class TranslationFragment :
    dagger.android.f.f_2(),
    DialectSelectionListener,
    VisibilityState.VisibilityObserver,
    BackHandlingFragment,
    BackPressHandler {

    interface FragmentInteractionListener : NavigationInteraction {}

    // Injected by DI
    @Inject
    lateinit var settings: RatingReminderPolicy
    @Inject
    lateinit var licenseManager: LicenseManager
    @Inject
    lateinit var subscriptionUser: UserPurchaseStore2
    @Inject
    lateinit var ttsTriggerController: SpeechController
    @Inject
    lateinit var dialectDataSource: DialectManager
    @Inject
    lateinit var favoriteStore: GartaLorStore
    @Inject
    lateinit var analyticsTracker: AppIdentifiers
    @Inject
    lateinit var completionSource: UserSettings
    @Inject
    lateinit var textTranslationResultParser: TextTranslationResultParser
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
    @Inject lateinit var voiceDataSource: VoiceDataSource
    @Inject
    lateinit var appPreferences2: PurchaseState


    private var offlineSwitch: Switch? = null
    private lateinit var binding: HomeContentBinding
    private var listener: FragmentInteractionListener? = null

    private var isTranslating: Boolean = false
    private var animationRunning: Boolean = false
    private var hasResult: Boolean = false

    private var dialectSelection: DialectSelection? = null
    private var inputDialect: Dialect? = null
    private var outputDialect: Dialect? = null
    private var inputDialectCode: String? = null
    private var inputText: String? = null
    private var lastQuery: String? = null
    private var translationPosition: Translation.Position? = null
    private var translationResult: TextTranslationResult? = null
    private var isEditing = false
    private var currentQuery: String? = null
    private var clipboardHelper: CompletionTask? = null
    private var completionsAdapter: CompletionsAdapter? = null
    private var database: SQLiteDatabase? = null

    private var meaningTextColor: Int = 0
    private var dividerTint: ColorStateList? = null

    private var anchorView: View? = null
    private var currentVisibility: Int = 0

    /**
     * Created on first use, so that first use must come after injection has set appPreferences.
     */
    private val viewModel: TranslationResultViewModel by lazy {
        ViewModelProvider(this, appPreferences).get(TranslationResultViewModel::class.java)
    }

    /**
     * Runnables posted here always run on the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Each cast needs the binding to be inflated before first access. The cast value is then kept
     * for the life of the lazy.
     */
    private val inputView: SMInputView by lazy { binding.inputView as SMInputView }
    private val fakeSourceInput: SMInputView by lazy { binding.fakeSourceInput as SMInputView }
    private val inputContainerView: SMInputView by lazy { binding.inputContainerView as SMInputView }
    private val fakeTargetInput: SMInputView by lazy { binding.fakeTargetInput as SMInputView }
    private val inputCard: SMInputView by lazy { binding.inputCard as SMInputView }
    /**
     * Null when the fragment has no activity. The lookup runs once, so a null result stays null.
     */
    private val containerLazy: Toolbar? by lazy { activity?.findViewById<Toolbar>(R.id.toolbar) }
    private val appBarLayout: AppBarLayout? by lazy { activity?.findViewById<AppBarLayout>(R.id.app_bar_layout) }
    private var multiWindow: SMultiWindow? = null

    private val fakeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            if (text.isNotEmpty()) {
                applyTranslationInput(text)
            } else {
                hideCompletions()
            }
            updateClearButton()
            // Runs for both non-empty and empty text, so clearing the field still marks a
            // translation as pending.
            setTranslationPending(true)
            if (getTranslationPosition() == Translation.Position.TARGET) {
                // The pair is read as (target, source) and saved as (source, target), so its two
                // parts are written back in reverse order.
                val (target, source) = dialectDataSource.getDialectPair(Translation.App.MAIN)
                saveDialectPair(source, target)
            }
        }
    }

    private val sourceWatcher = object : TextWatcher {
        private var changedText: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            inputCard.deactivate()
            s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.toString().isNotEmpty()) {
                // Keeps only the span just inserted, from start to start + count, not the whole
                // field. On an empty field the previous span is kept, but afterTextChanged skips
                // empty text, so it is never used there.
                changedText = s.toString().substring(start, start + count)
            }
        }

        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().isNotEmpty()) {
                hideInputViews()
                // Sets the real input to the inserted span only. Typing "b" after "a" passes "b",
                // not "ab".
                inputView.text = changedText
                invokeEnsuingAction()
            }
        }
    }

    private val targetWatcher = object : TextWatcher {
        private var changedText: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            inputView.deactivate()
            s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.toString().isNotEmpty()) {
                // Same rule as the source watcher: only the inserted span is kept and later handed
                // to copyOutputText.
                changedText = s.toString().substring(start, start + count)
            }
        }

        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().isNotEmpty()) {
                copyOutputText(changedText)
            }
        }
    }

    /**
     * No follow-up step is queued until a flow sets one.
     */
    private var pendingAction = OnSuccessAction.NOTHING

    private fun showThumbsUpFeedback() {
        // Both thumb listeners are removed first, so feedback can be sent only once for this
        // result.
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

    private fun speakTranslation() {
        val text = translationResult?.target?.text
        copyToClipboard(text)
    }

    private fun toggleFavorite() {
        val result = translationResult
        if (result != null) {
            val translationRecord = favoriteStore.findRecord(result, Translation.InputType.WIDGET)

            if (translationRecord == null) {
                favoriteStore.save(
                    result,
                    Translation.InputType.WIDGET,
                    Date(),
                    { binding.translationWidget.favoriteImage.setImageResource(R.drawable.ic_favorite_black_48dp) },
                    {}
                )
            } else {
                favoriteStore.delete(translationRecord)
                binding.translationWidget.favoriteImage.setImageResource(R.drawable.ic_favorite_border_black_48dp)
            }
        } else {
            // With no result there is nothing to save or delete, so the icon is left as it is.
            Timber.e(Exception("FavoriteError: textTranslationResult was null upon widgetActionFavorite"))
        }
    }

    private fun displayOutput(outputText: String) {
        hideInputViews()
        try {
            // Auto-detect has no fixed language to swap to, so nothing swaps. If the check throws,
            // the error is only logged and the swap still runs.
            if (AppUtils.isAutoDialect(inputView.dialect)) {
                return
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Half turn around the button's own centre, 0.5 of width and height. With fillAfter it
        // stays at 180 degrees after the 200 ms run, not snapping back.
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
        binding.swapButton.startAnimation(rotateAnimation)

        // The two dialects are crossed on purpose: the old input dialect becomes the new target
        // and the old output dialect the new source. That swap is what gets saved below.
        val lastTargetDialect = inputDialect
        val lastSourceDialect = outputDialect

        // Empty output leaves the current input text in place, but the target card is still
        // cleared.
        if (outputText.isNotEmpty()) {
            inputView.text = outputText
        }

        inputCard.text = ""

        saveDialectPair(lastSourceDialect, lastTargetDialect)

        invokeEnsuingAction()
    }

    private fun openFullscreen() {
        val context = context
        if (context != null) {
            val intent = Intent(context, FullscreenActivity::class.java)
            intent.putExtra(FullscreenActivity.extraTextKey, inputCard.text)
            startActivity(intent)
        }
    }

    private fun syncWidgetState() {
        fakeSourceInput.dialect = inputView.dialect
        fakeSourceInput.setPasteButtonVisibility(inputView.getPasteButtonVisibility())
        fakeSourceInput.setDictationButtonVisibility(inputView.getDictationButtonVisibility())
        fakeSourceInput.setSpeakerButtonVisibility(inputView.getSpeakerButtonVisibility())
        fakeSourceInput.text = inputView.text
        // Alphas go back to 1 so the copies show fully, whatever the real inputs' alphas are.
        fakeSourceInput.pasteButtonAlpha = 1f
        fakeSourceInput.speakerButtonAlpha = 1f
        fakeSourceInput.dictationButtonAlpha = 1f

        fakeTargetInput.dialect = inputCard.dialect
        fakeTargetInput.setPasteButtonVisibility(inputCard.getPasteButtonVisibility())
        fakeTargetInput.setDictationButtonVisibility(inputCard.getDictationButtonVisibility())
        fakeTargetInput.setSpeakerButtonVisibility(inputCard.getSpeakerButtonVisibility())
        fakeTargetInput.text = inputCard.text
        fakeTargetInput.pasteButtonAlpha = 1f
        fakeTargetInput.speakerButtonAlpha = 1f
        fakeTargetInput.dictationButtonAlpha = 1f

        binding.fakeTranslationWidget.translationWidgetActions.visibility =
            binding.translationWidget.translationWidgetActions.visibility
        // Holds the actions row height in pixels while it is visible, else 0.
        currentVisibility =
            if (binding.translationWidget.translationWidgetActions.visibility == View.VISIBLE) binding.translationWidget.translationWidgetActions.height else 0
    }

    private fun copyInputText() {
        shareText(inputCard.text)
    }

    private fun openConjugation(verb: Verb) {
        val context = context
        if (context != null) {
            // The verb goes to the activity as a JSON string made by the parser's Gson instance.
            val serializedVerb = textTranslationResultParser.gson.toJson(verb)
            val intent = Intent(context, ConjugationCardsActivity::class.java)
            intent.putExtra(ConjugationCardsActivity.serializedVerbKey, serializedVerb)
            startActivity(intent)
        }
    }

    private fun resetLayout() {
        binding.mainCoordinatorLayout.visibility = View.VISIBLE

        val context = context
        // Colours are only read while attached to a context. If not attached, the earlier values
        // (0 and null at first) stay.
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
        // Source copy is capped at 4 lines. The target copy's 9999 is in effect no cap.
        fakeSourceInput.maxNumberOfLines = 4

        fakeTargetInput.text = ""
        fakeTargetInput.maxNumberOfLines = 9999
    }

    /**
     * Opens the keyword database off the main thread. If the fragment is detached or opening
     * fails, database stays null, so readers must handle null.
     */
    private inner class DatabaseLoadTask : AsyncTask<Void, Void, Void?>() {
        override fun doInBackground(vararg voids: Void?): Void? {
            try {
                val context = context
                if (context != null) {
                    val sqSQLiteAssetHelper = KeywordDatabaseHelper(context)
                    database = sqSQLiteAssetHelper.readableDatabase
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
            return null
        }
    }
}
