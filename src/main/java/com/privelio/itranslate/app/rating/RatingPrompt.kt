/*
 * Shows a star-rating dialog and reports the user's choice through `onRating`. `show2` inflates
 * the layout, wires the slider and adds "not now" and "rate" buttons. The slider maps progress
 * 0–100 to 1–5 stars. Rating logs an analytics event with the stars and the typed text. Then 4 or
 * 5 stars report `Dismissed`, and lower ratings either open a feedback dialog or report
 * `WriteEmail`, as `onShouldAskForFeedback` decides. `binding` and `rating` are shared by `show2`,
 * the listeners and `submitRating`, so `show2` must run before anything reads them.
 */
package com.privelio.itranslate.app.rating

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.StarRatingDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsValue
import com.privelio.itranslate.app.extensions.setButtonColors

class RatingPrompt(
    private val activity: Activity,
    private val fragmentManager: FragmentManager,
    private val cancelable: Boolean,
    private val onRating: (RatingDialogAction) -> Unit,
    private val onShouldAskForFeedback: () -> Boolean,
    private val analyticsTracker: AnalyticsTracker2
) {
    companion object {
        private const val FEEDBACK_DIALOG_FRAGMENT_TAG = "FEEDBACK_DIALOG_FRAGMENT_TAG"
    }

    /**
     * Null until `show2` inflates the layout, and every access is null-safe, so listener setup and
     * reading the input do nothing before that.
     */
    private var binding: StarRatingDialogBinding? = null
    /**
     * Stays 0 until the user moves the slider, so tapping Rate at once sends 0 stars and takes the
     * feedback branch.
     */
    private var rating: Int = 0

    private fun setupListeners() {
        // Returns true only for ACTION_DOWN, which consumes that event before the slider's own
        // handler sees it; every other action returns false and reaches the slider.
        binding?.ratingSlider?.setOnTouchListener { v, event ->
            isActionDown(v, event)
        }

        binding?.ratingSlider?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Setting `progress` below fires this callback again with `fromUser` false, so
                // this guard stops the rating from being recomputed and the snap from recursing.
                if (fromUser) {
                    // Snap the slider to the step of the chosen rating (1 to 5)
                    seekBar?.max = 100
                    // Each 20 points is one star, counted as the snapping below groups them: 45
                    // and 60 give 3 and show at 60, 61 gives 4. Progress 0 gives 1 star and is
                    // not snapped.
                    setRating(((progress - 1) / 20 + 1).coerceAtMost(5))
                    if (progress in 81..100) {
                        seekBar?.progress = 100
                    } else if (progress in 61..80) {
                        seekBar?.progress = 80
                    } else if (progress in 41..60) {
                        seekBar?.progress = 60
                    } else if (progress in 21..40) {
                        seekBar?.progress = 40
                    } else if (progress in 1..20) {
                        seekBar?.progress = 20
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun isActionDown(v: View, event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_DOWN
    }

    /**
     * Logs the submission first, then chooses the follow-up from `rating`.
     */
    private fun submitRating(askForFeedback: Boolean) {
        val input = binding?.input?.text

        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.RateAndReview,
            AnalyticsEventProperty(
                AnalyticsParam.RatingStatus,
                AnalyticsValue.RatingSubmitted.value
            ),
            AnalyticsEventProperty(
                AnalyticsParam.RatingStar,
                rating.toString()
            ),
            AnalyticsEventProperty(
                AnalyticsParam.RatingFeedback,
                input.toString()
            )
        )

        // 4 and 5 count as positive and go to `sendToStore`; 0 to 3 go to the feedback path.
        when (rating) {
            5, 4 -> {
                sendToStore()
            }

            else -> {
                showFeedbackDialog(askForFeedback)
            }
        }
    }

    /**
     * When true, the fragment's callback forwards whatever action it produces to `onRating`; when
     * false, `WriteEmail` is reported directly.
     */
    private fun showFeedbackDialog(showFeedback: Boolean) {
        if (showFeedback) {
            val feedbackDialogFragment = RatingFeedbackDialog {
                onRating(it)
            }
            // The tag lets the fragment manager find this fragment again by name.
            feedbackDialogFragment.show(fragmentManager, FEEDBACK_DIALOG_FRAGMENT_TAG)
        } else {
            onRating(RatingDialogAction.WriteEmail)
        }
    }

    private fun sendToStore() {
        onRating(RatingDialogAction.Dismissed)
    }

    /**
     * Called on each user drag, so the last slider position wins.
     */
    fun setRating(rating: Int) {
        this.rating = rating
    }

    /**
     * Each call inflates a new layout and replaces `binding`, so listeners and input always refer
     * to the latest dialog.
     */
    fun show2(): Unit {
        binding = StarRatingDialogBinding.inflate(
            activity.layoutInflater,
            null,
            false
        )

        val builder = MaterialAlertDialogBuilder(activity, R.style.NewAlertDialogTheme)
        // Must follow the inflation above, because the listeners attach through `binding`.
        setupListeners()

        builder.setView(binding?.root)

        builder.setNegativeButton(activity.getString(R.string.not_now)) { _, _ ->
            onRating(RatingDialogAction.NotNow)

        }
        // `onShouldAskForFeedback` is evaluated at click time, not when the dialog is built.
        builder.setPositiveButton(activity.getString(R.string.rate)) { _, _ ->
            submitRating(onShouldAskForFeedback.invoke())
        }
        // Back presses and outside taps never close the dialog, whatever `cancelable` is; that
        // flag only reaches `setButtonColors`.
        builder.setCancelable(false)
        val dialog = builder.show()
        // Applied after `show()`, because an AlertDialog creates its buttons only when shown.
        dialog.setButtonColors(cancelable)

        // Logged once per `show2` call, after the dialog is visible.
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.RateAndReview,
            AnalyticsEventProperty(AnalyticsParam.RatingStatus, AnalyticsValue.RatingPresented.value)
        )
    }
}
