package com.privelio.itranslate.app.translation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import com.cynolor.foundationkit.AppIdentifiers
import app.core.ui.BackHandlingFragment
import app.speech2.SpeechController
import app.speech2.VoiceDataSource
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import com.cynolor.appkit.connectivity.PurchaseState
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
import com.privelio.itranslate.app.history.GartaLorStore
import com.privelio.itranslate.app.navigation.BackPressHandler
import com.privelio.itranslate.app.pager.CompletionsAdapter
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.views.SMInputView
import dagger.android.support.DaggerFragment
import timber.log.Timber
import javax.inject.Inject

class TranslationFragment : DaggerFragment(),
        DialectSelectionListener,
        VisibilityState.VisibilityObserver,
        BackHandlingFragment,
        BackPressHandler {
    private var translationResult: TextTranslationResult? = null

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
    lateinit var visibilityState: VisibilityState

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var offlineManager: VelvaLinManager

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var appPreferences2: PurchaseState

    private lateinit var binding: HomeContentBinding
    private var currentInputText: String? = null
    private var listener: FragmentInteractionListener? = null
    private var dialectSelection: DialectSelection? = null
    private var isTranslating = false
    private  var animationRunning = false
    private var hasResult = false
    private var inputDialect: Dialect? = null
    private var outputDialect: Dialect? = null
    private var translationPosition: Translation.Position? = null

    private var dividerTint: ColorStateList? = null

    private val upperTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.upper_text_input_container) }

    private val lowerTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.lower_text_input_container) }

    private val fakeUpperTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.fake_upper_text_input_container) }

    private val fakeLowerTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.fake_lower_text_input_container) }

    private val inputViewTextInputContainer: SMInputView by lazy { binding.root.findViewById<SMInputView>(R.id.input_view_text_input_container) }

    private var completionHelper: OnSuccessAction? = null

    private val srcTextWatcher: SourceTextWatcher = SourceTextWatcher()

    private val fakeOpenHelper: InputTextWatcher = InputTextWatcher()

    /**
     * Opens the keyword database off the main thread. If the fragment has no context, nothing is
     * opened. Any exception is logged and otherwise ignored.
     */
    private inner class DatabaseLoadTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                context?.let {
                    setReadableDatabase(KeywordDatabaseHelper(it).getReadableDatabase())
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }

            return null
        }
    }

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
        visibilityState.imageVisibility = View.GONE
        binding.inputContainerCardview.visibility = View.INVISIBLE
        visibilityState.buttonVisibility = View.GONE
        visibilityState.footerVisibility = View.GONE
        listener?.onInputModeStarted()
        syncWidgetState()

        // The result flags are cleared and loading is set before the animation, so no earlier
        // result is shown while it runs.
        animationRunning = false
        hasResult = false
        visibilityState.isLoading = true
        translationPosition = dialectPosition

        binding.completionsListView.alpha = 0F
        binding.inputViewDividerTop.visibility = View.GONE
        binding.inputViewDividerTop.alpha = 0F

        // setInputDialect also calls retranslateInput, so choosing a new input dialect here
        // triggers a translation.
        usedContainerView?.dialect?.let { setInputDialect(it) }
        unusedContainerView?.dialect?.let { setOutputDialect(it) }

        // The text is captured before the input view is reset so that onAnimationEnd can apply it
        // via applyTranslationInput.
        val currentText = usedContainerView?.text
        inputViewTextInputContainer.resetState()
        inputViewTextInputContainer.updateButtons()
        inputViewTextInputContainer.setDialect( inputDialect)
        updateClearButtonText()

        showKeyboard(inputViewTextInputContainer.getEditText())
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
        val translateUp = inputCardY - widgetCardY

        val translationYStart = binding.translationWidgetCardview.getHeight()
        val translationYEnd = binding.inputContainerCardview.getHeight() - translationYStart

        val original = binding.mainViewDividerTop.getY()
        // Half the widget height is the extra drop for the divider, lower text and actions. A 300
        // px widget moves them 150 px by the end.
        val offsetAmount = 0.5f * translationYStart

        var translationTextY: Float = 0f
        var translationTextY2: Float = 0f
        var buttonY: Float = 0f

        // Without a context all three offsets stay 0, which pins the fake lower text and actions
        // to the top of the card.
        context?.let { _context ->
            translationTextY = (getViewScreenY(lowerTextInputContainer) - widgetCardY).toFloat()
            translationTextY2 = getViewScreenY(inputViewTextInputContainer) - translationTextY - AppUtils.convertDpToPixel(8f, _context)
            buttonY = (getViewScreenY(binding.translationWidget.translationWidgetActions) - widgetCardY).toFloat()
        }
        binding.fakeInputContainerCardview.translationY = widgetCardY.toFloat()

        binding.fakeMainViewDividerTop.y = original
        getAppBarLayout()?.setTranslationY(0f)

        binding.fakeInputContainerCardview.translationY = widgetCardY.toFloat()
        // The fake card starts at exactly the widget's height so that hiding the real widget below
        // causes no visible jump.
        binding.fakeInputContainerCardview.getLayoutParams().height = translationYStart
        fakeUpperTextInputContainer.translationY = 0f
        binding.fakeMainViewDividerTop.y = original
        fakeLowerTextInputContainer.y = translationTextY
        binding.fakeTranslationWidget.translationWidgetActions.y = buttonY

        // Changing layoutParams.height only takes effect after requestLayout, which is also why
        // the update listener calls it on every frame.
        binding.fakeInputContainerCardview.requestLayout()

        binding.fakeInputContainerCardview.visibility = View.VISIBLE
        binding.translationWidgetCardview.visibility = View.INVISIBLE

        // The 40 ms start delay plus the 180 ms duration means onAnimationEnd runs no sooner than
        // 220 ms after start().
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 180
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.startDelay = 40
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            // Values past 1 are ignored, so the fake card never moves or grows beyond the input
            // card's position and height.
            if (value > 1f) {
                return@addUpdateListener
            }

            // appbarHeight is the negated app bar height, so the bar slides up by its full height.
            // A 56 px bar ends at translationY -56.
            getAppBarLayout()?.setTranslationY(appbarHeight * value)

            // The fake card slides from the widget's screen Y to the input card's. With the widget
            // at 600 px and the input card at 200 px, translateUp is -400, so at value 0.5
            // translationY is 400.
            val translationValue = widgetCardY + translateUp * value
            binding.fakeInputContainerCardview.translationY = translationValue
            val heightDiff = translationYEnd * value
            // The fake card grows from the widget height to the input card height. With heights
            // 300 and 900, translationYEnd is 600, so at value 0.5 the height is 600. The toInt()
            // truncates partial pixels.
            val newHeight = translationYStart + heightDiff.toInt()
            binding.fakeInputContainerCardview.getLayoutParams().height = newHeight
            binding.fakeTranslationWidget.translationWidgetActions.y = buttonY + offsetAmount * value
            // The switch button fades three times faster than the rest and is fully transparent
            // from value 1/3 onward. At 0.2 its alpha is 0.4.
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
                adapter.viewState.value = TranslationResultViewState.ANIMATION
            }

            override fun onAnimationEnd(animation: Animator) {
                // A failure to set the soft input mode is only logged, and the rest of the
                // hand-off still runs.
                try {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                } catch (e: Exception) {
                    Timber.e(e)
                }

                // Hand-off: the fake card is hidden, the real input card takes its place, and the
                // main scroll content is hidden behind it.
                binding.fakeInputContainerCardview.visibility = View.INVISIBLE
                binding.inputContainerCardview.visibility = View.VISIBLE

                binding.mainContentScrollView.visibility = View.INVISIBLE

                binding.completionsListView.animate().withLayer().setDuration(90).alpha(1f)
                binding.inputViewDividerTop.animate().withLayer().setDuration(90).alpha(1f)

                // The adapter is rebuilt on each run so that completions follow the input dialect
                // chosen at the start.
                completionsAdapter = CompletionsAdapter(context, inputDialect, false)
                binding.completionsListView.adapter = completionsAdapter


                // The fake container used in this run gets its buttons and state back so it can be
                // reused next time.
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

                applyTranslationInput(currentText)
                animateBottomToolbar(70)
                adapter.viewState.value = TranslationResultViewState.INPUT
            }

            // ValueAnimator.cancel() also calls onAnimationEnd, so a cancelled run still swaps in
            // the real input card and reaches the INPUT state.
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        valueAnimator.start()
    }

    private fun setInputDialect(inputDialect: Dialect) {
        this.inputDialect = inputDialect
        inputViewTextInputContainer.setDialect(inputDialect)
        retranslateInput()
    }

    private fun setOutputDialect(outputDialect: Dialect) {
        this.outputDialect = outputDialect
    }

    private fun refreshTranslationIfChanged(wasSuccessfulTranslation: Boolean) {
        // Nothing is copied back while a translation is in flight or after a successful one.
        if (isTranslating || wasSuccessfulTranslation) {
            return
        }
        if (translationPosition == Translation.Position.SOURCE) {
            // hasResult forces the copy back even when the text is unchanged.
            if (inputViewTextInputContainer.getText() !=
                    upperTextInputContainer.getText() || hasResult) {
                upperTextInputContainer.setText(inputViewTextInputContainer.getText())
                resetVisibilityState()
            }
        } else if (inputViewTextInputContainer.getText() !=
                lowerTextInputContainer.getText() || hasResult) {
            upperTextInputContainer.setText(inputViewTextInputContainer.getText())
            resetVisibilityState()
            // A dialect pair is saved only when the upper dialect is not automatic and the input
            // is non-empty.
            if (!AppUtils.isAutoDialect(upperTextInputContainer.getDialect())) {
                val hasInput = inputViewTextInputContainer.getText().isNotEmpty()
                if (hasInput) {
                    saveDialectPair(getInputDialect(), getOutputDialect())
                }
            }
        }
    }

    private fun animateWithDelay(usedContainerView: SMInputView?, unusedContainerView: SMInputView?, dialectPosition: Translation.Position, upperViewIsInput: Boolean) {
        var currentText = usedContainerView?.getText()

        // When the input view already holds the text, the switch starts at once with no delay.
        if (currentText == inputViewTextInputContainer.getText()) {
            // Below API 23 the layout is set up directly and nothing is animated.
            if (Build.VERSION.SDK_INT < 23) {
                setupTranslationLayout(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
            } else {
                startTranslationAnimation(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
            }

        } else {
            inputViewTextInputContainer.setText(currentText)

            // Give the input view time to take the new text before switching.
            Handler().postDelayed({
                if (Build.VERSION.SDK_INT < 23) {
                    setupTranslationLayout(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
                } else {
                    startTranslationAnimation(usedContainerView, unusedContainerView, dialectPosition, upperViewIsInput)
                }
            }, 40)
        }
    }

}
