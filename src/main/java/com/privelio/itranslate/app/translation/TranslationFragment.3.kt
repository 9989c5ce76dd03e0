package com.privelio.itranslate.app.translation

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import com.google.android.material.appbar.AppBarLayout
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity
import com.privelio.itranslate.app.history.GartaLorStore
import com.privelio.itranslate.app.offline.BackPressHandler
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.theme.applyTheme
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.views.SMInputView
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import com.cynolor.foundationkit.AppIdentifiers
import kits.shared.app.navigation.BackHandlingFragment
import app.speech2.SpeechController
import app.speech2.VoiceDataSource

class TranslationFragment : DaggerFragment(),
        TranslationResultsContainerView.LanguageListener, BackHandlingFragment, BackPressHandler,
        DialectSelectionListener {

    @Inject
    lateinit var settings: RatingReminderPolicy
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
    lateinit var appPreferences: ViewModelFactory
    @Inject
    lateinit var themeProvider: ThemeProvider
    @Inject
    lateinit var offlineManager: VelvaLinManager
    @Inject
    lateinit var offlineRepository: OfflineRepository
    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    private lateinit var binding: HomeContentBinding

    private var pendingText: String? = null

    private var dialectSelection: DialectSelection? = null

    private var inputDialect: Dialect? = null
    private var outputDialect: Dialect? = null

    private lateinit var inputView: Lazy<SMInputView?>
    private lateinit var inputContainerView: Lazy<SMInputView?>
    private lateinit var containerLazy: Lazy<FrameLayout>
    private lateinit var appBarLayout: Lazy<AppBarLayout?>

    private var listener: FragmentInteractionListener? = null

    private var isTranslating = false
    private var animationRunning = false
    private var hasResult = false
    private var currentVisibility = 0

    private var translationPosition: Translation.Position? = null


    private var database: SQLiteDatabase? = null

    private var dividerTint: ColorStateList? = null

    private fun requestRecordAudioPermission(requestCode: Int) {
        // Does nothing when the fragment has no activity.
        val activity = activity ?: return
        // When Android asks for a rationale, the request is sent only after Allow. Deny does
        // nothing, and the dialog cannot be dismissed otherwise.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.RECORD_AUDIO)) {
            try {
                val builder = AlertDialog.Builder(activity)
                builder.setPositiveButton(getString(R.string.allow)
                ) { _, _ -> ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode) }
                builder.setNegativeButton(getString(R.string.deny), null)
                builder.setCancelable(false)
                builder.setMessage(getString(R.string.microphone_permission_is_needed_to_record_audio))
                val dialog = builder.show()
                dialog.applyTheme(offlineRepository.isOfflineModeEnabled())
            } catch (ex: Exception) {
                n.a.b.f(ex, "MainActivity rrap")
            }

        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
        }
    }

    private fun openTranslationSuggestion() {
        // Without a result there is nothing to suggest, and nothing is started.
        val translationResult = translationResult ?: return

        try {
            val context = context

            val intent = Intent(context, TranslationSuggestionActivity::class.java)

            // The receiving activity gets the serialized result together with both dialect keys
            // and both texts. Any failure is logged instead of thrown.
            val serializedResult = TextTranslationResult.serialize(translationResult, dialectDataSource)
            intent.putExtra(TranslationSuggestionActivity.TRANSLATION_RESULT_EXTRA, serializedResult)
            intent.putExtra(TranslationSuggestionActivity.SOURCE_DIALECT_KEY_EXTRA, getInputDialect().key.value)
            intent.putExtra(TranslationSuggestionActivity.TARGET_DIALECT_KEY_EXTRA, getOutputDialect().key.value)
            intent.putExtra(TranslationSuggestionActivity.SOURCE_TEXT_EXTRA, translationResult.source.text)
            intent.putExtra(TranslationSuggestionActivity.TARGET_TEXT_EXTRA, translationResult.target.text)

            startActivity(intent)
        } catch (e: Exception) {
            n.a.b.e(e)
        }

    }

    /**
     * The refresh runs on every call. The transition starts only when isTranslating is not already
     * set.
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

        // Below API 23 the views are reset directly instead of animated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resetInputView(wasSuccessfulTranslation, translationPosition == Translation.Position.SOURCE)
        } else {
            animateContainerTransition(wasSuccessfulTranslation, translationPosition == Translation.Position.SOURCE)
        }
    }

    private fun restoreTranslationResult() {
        val restorableState = listener?.getRestorableState(this)

        // This key must match the one written in saveTranslationResult.
        val serializedResult = restorableState?.getString("TRANSLATION_RESULT_STATE_KEY")
        val translationResult = serializedResult?.let { TextTranslationResult.parse(it, dialectDataSource) }

        // When there is no saved state or the parse yields null, the view model is left unchanged.
        if (translationResult != null) {
            getTranslationViewModel().translationResult.n(translationResult)
        }
    }


    // Moves the fake input container from the input layout to the result layout.
    private fun animateContainerTransition(wasSuccessfulTranslation: Boolean, upperViewWasInput: Boolean) {

        // Keeps the window from resizing when the keyboard is hidden below, so the screen
        // positions measured further down stay valid for the whole animation.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)


        val inputDialect = getInputDialect()
        val outputDialect = getOutputDialect()

        offlineRepository.isOfflineModeEnabled()
        val hasTTS = voiceDataSource.hasVoices(inputDialect)

        getInputView().setDialect(inputDialect)
        getOutputView().setDialect(outputDialect)

        listener?.notifyLayoutChanged()

        // Captured before the views are rewritten, because onAnimationEnd uses this
        // start-of-transition value.
        val emptyText = getInputView2().text.isEmpty()

        if (wasSuccessfulTranslation) {
            getInputView().setText(getInputView2().text)
            getInputView().setPasteButtonVisible(false)
            getInputView().setDictationButtonVisible(false)
            getInputView().setSpeakerButtonVisible(hasTTS)
            getOutputView().setPasteButtonVisible(false)
            getOutputView().setDictationButtonVisible(false)
            getOutputView().setSpeakerButtonVisible(false)
            getOutputView().setLoadingIndicatorVisible(true)

            binding.fakeTranslationWidget.translationWidgetActions.visibility = View.GONE
        } else if (upperViewWasInput) {
            getInputView().setText(getInputContainerView().text)
            getInputView().setPasteButtonVisibility(getInputContainerView().pasteButtonVisibility)
            getInputView().setDictationButtonVisibility(getInputContainerView().dictationButtonVisibility)
            getInputView().setSpeakerButtonVisibility(getInputContainerView().speakerButtonVisibility)

            getOutputView().setText(getMainInputView().text)
            getOutputView().setPasteButtonVisibility(getMainInputView().pasteButtonVisibility)
            getOutputView().setDictationButtonVisibility(getMainInputView().dictationButtonVisibility)

            binding.fakeTranslationWidget.translationWidgetActions.visibility = binding.translationWidget.translationWidgetActions.visibility
        } else {
            getInputView().setText(getInputContainerView().text)
            getInputView().setPasteButtonVisibility(getInputContainerView().pasteButtonVisibility)
            getInputView().setDictationButtonVisibility(getInputContainerView().dictationButtonVisibility)
            getInputView().setSpeakerButtonVisibility(getInputContainerView().speakerButtonVisibility)

            getOutputView().setText(getMainInputView().text)
            getOutputView().setPasteButtonVisibility(getMainInputView().pasteButtonVisibility)
            getOutputView().setDictationButtonVisibility(getMainInputView().dictationButtonVisibility)
            getOutputView().setSpeakerButtonVisibility(getMainInputView().speakerButtonVisibility)

            binding.fakeTranslationWidget.translationWidgetActions.visibility = binding.translationWidget.translationWidgetActions.visibility

        }



        val localAppBarLayout: AppBarLayout? = getAppBarLayout()
        // The app bar starts one bar-height above its place and slides to 0. For example, a 56 px
        // bar gives appBarY = -56 and heightExtra = 56, so translationY goes from -56 to 0.
        val appBarY = -(localAppBarLayout?.height ?: 0)
        val heightExtra = 0 - appBarY
        val widgetY = getViewScreenY(binding.translationWidgetCardview)
        val inputY = getViewScreenY(binding.inputContainerCardview)
        // The fake container moves from the input card's screen Y to the widget card's. For
        // example, inputY 300 and widgetY 120 give -180.
        val inputHeightExtra = widgetY - inputY
        val inputHeight = binding.inputContainerCardview.height
        // currentVisibility is subtracted only when a result is or was shown or an animation is
        // marked running. Otherwise the target height is the full widget height.
        val containerHeightExtra = binding.translationWidgetCardview.height -
                (if (wasSuccessfulTranslation || hasResult || animationRunning) currentVisibility else 0) - inputHeight

        val dividerYStart = binding.fakeMainViewDividerTop.y
        val dividerYEnd = binding.mainViewDividerTop.y
        // The sign flips while animationRunning is set, so the divider offset runs the other way.
        val dividerYExtra = (dividerYEnd - dividerYStart) * if (animationRunning) -1 else 1

        var deltaY = 0.0f
        var deltaY_1 = 0.0f
        var deltaY2 = 0.0f
        // Without a context all three offsets stay 0, and the views move only by the divider
        // offset.
        context?.let { ctx ->
            val textBoxStart = getViewScreenY(getInputView2()) * 1.0f -
                    AppUtils.dpToPx(20.0f, ctx) +
                    (if (upperViewWasInput) getInputContainerView().height - dividerYExtra.toInt() else 0)

            deltaY = (getViewScreenY(getMainInputView()) - widgetY).toFloat()

            // At value 0 the output view sits at deltaY - deltaY_1, and at value 1 it reaches
            // deltaY. The 12 dp term also flips sign with animationRunning.
            deltaY_1 = deltaY -
                    textBoxStart -
                    AppUtils.dpToPx(12.0f, ctx) * (if (animationRunning) -1 else 1)
            deltaY2 = (getViewScreenY(binding.translationWidget.translationWidgetActions) - widgetY).toFloat()
        }

        // Start positions are applied before the animator runs, so nothing jumps during the 40 ms
        // start delay.
        binding.fakeMainViewDividerTop.y = dividerYEnd - dividerYExtra
        getOutputView().y = deltaY - deltaY_1
        if (!upperViewWasInput) {
            getInputView().translationY = -dividerYExtra
        } else {
            getInputView().translationY = 0.0f
        }

        // The fake container is shown before the real card is hidden, so the content is never
        // blank. INVISIBLE keeps the real card's layout size.
        binding.fakeInputContainerCardview.visibility = View.VISIBLE
        binding.inputViewDividerTop.visibility = View.INVISIBLE

        hideKeyboard()
        hideBottomToolbar()
        binding.inputContainerCardview.visibility = View.INVISIBLE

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
                // Changing layoutParams.height only takes effect after the requestLayout at the
                // end of this block.
                binding.fakeInputContainerCardview.layoutParams.height = inputHeight + (containerHeightExtra * value).toInt()

                // Moves the divider from dividerYEnd - dividerYExtra to dividerYEnd. For example,
                // start 400 and end 250 give an extra of -150, and the divider travels from 400 to
                // 250.
                binding.fakeMainViewDividerTop.y = dividerYEnd - dividerYExtra * (1 - value)

                // Stays transparent for the first two thirds, then fades in. At value 0.8 the
                // alpha is 0.4, and at 1 it is 1.
                binding.fakeSwitchLanguagesButton.alpha = Math.max(0f, value * 3 - 2)


                // Only the view that ends up holding the input fades its buttons in. The other
                // branch fades the output view's buttons instead.
                if (upperViewWasInput) {
                    getInputView().setPasteButtonAlpha(value)
                    getInputView().setSpeakerButtonAlpha(value)
                    getInputView().setDictationButtonAlpha(value)

                    binding.fakeTranslationWidget.translationWidgetActions.y =
                        deltaY2 - dividerYExtra * (1 - value)

                    getOutputView().y =
                        deltaY - dividerYExtra * (1 - value)
                } else {
                    // After an unsuccessful translation the input view slides from -dividerYExtra
                    // back to 0.
                    if (!wasSuccessfulTranslation) {
                        getInputView().translationY = -dividerYExtra * (1 - value)

                        binding.fakeTranslationWidget.translationWidgetActions.y =
                            deltaY2 + dividerYExtra * (1 - value)

                    }
                    getOutputView().setPasteButtonAlpha(value)
                    getOutputView().setSpeakerButtonAlpha(value)
                    getOutputView().setDictationButtonAlpha(value)

                    getOutputView().y =
                        deltaY - deltaY_1 * (1 - value)
                }

                binding.fakeInputContainerCardview.requestLayout()
            }
        }
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                getTranslationViewModel().viewState.n(ResultScreenState.ANIMATION)
            }

            override fun onAnimationEnd(animator: Animator) {
                setAutoPlay(false)

                getVisibilityState().loadingActive = false

                binding.completionsListView.adapter = null
                binding.inputViewDividerTop.visibility = View.GONE
                binding.mainContentScrollView.visibility = View.VISIBLE
                binding.translationWidgetCardview.visibility = View.VISIBLE
                binding.fakeInputContainerCardview.visibility = View.INVISIBLE
                getOutputView().setLoadingIndicatorVisible(false)
                updateButtons()

                if (!wasSuccessfulTranslation) {
                    // && binds tighter than ||, so this reads (both texts empty) || listening.
                    if (emptyText && getEditInput().text.isEmpty() ||
                            isListening()
                    ) {
                        getVisibilityState().setTitleVisibility(View.GONE)
                        getVisibilityState().setSubtitleVisibility(View.GONE)
                        getVisibilityState().setBadgeVisibility(View.GONE)
                        getVisibilityState().setRatingVisibility(View.GONE)
                    } else {
                        getVisibilityState().refreshTitleVisibility()
                        getVisibilityState().refreshSubtitleVisibility()
                        getVisibilityState().refreshBadgeVisibility()
                        getVisibilityState().refreshRatingVisibility()
                    }
                    getVisibilityState().refreshImageVisibility()
                }

                getVisibilityState().refreshButtonVisibility()
                // The footer is refreshed only once the target's loading indicator has gone.
                if (!getTargetInput().loadingIndicatorVisible)
                    getVisibilityState().refreshFooterVisibility()

                binding.mainContentScrollView.t(33)

                getTranslationViewModel().viewState.n(ResultScreenState.RESULT_VIEW)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        alpha.start()
    }

    private var translationResult: TextTranslationResult? = null

    private fun saveTranslationResult() {
        val outState = Bundle()
        // Without a result, an empty Bundle is still handed to the listener.
        translationResult?.let { translationResult ->
            outState.putString("TRANSLATION_RESULT_STATE_KEY",
                    TextTranslationResult.serialize(translationResult, dialectDataSource)
            )
        }

        listener?.onSaveState(this, outState)
    }


    /**
     * Records SOURCE as the position before the delayed animation starts. The upper view is passed
     * first.
     */
    private fun animateSourceUp(upperContainerView: SMInputView, lowerContainerView: SMInputView) {
        translationPosition = Translation.Position.SOURCE
        animateWithDelay(upperContainerView, lowerContainerView, Translation.Position.SOURCE, true)
    }

    private fun animateSourceDown(lowerContainerView: SMInputView, upperContainerView: SMInputView) {
        translationPosition = Translation.Position.SOURCE
        animateWithDelay(lowerContainerView, upperContainerView, Translation.Position.TARGET, false)
    }

    // Opens the bundled database off the main thread.
    private inner class DatabaseLoadTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                val ctx = context
                if (ctx != null) {
                    val db = KeywordDatabaseHelper(ctx)
                    database = db.readableDatabase
                }
            } catch (e: Exception) {
                n.a.b.e(e)
            }

            return null
        }
    }

}
