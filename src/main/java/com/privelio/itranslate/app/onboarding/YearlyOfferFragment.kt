/*
 * Shows a yearly winback paywall whose tracking context is chosen in initViews from the view
 * model's current trigger. initViews sets that context first, binds it, sets button visibility by
 * trigger, rewrites two price labels, and installs a touch listener that animates the container's
 * elevation. The subtitle's gradient text is applied in a posted runnable, because its size is
 * only known after layout.
 */
package com.privelio.itranslate.app.onboarding

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.PaywallBinding
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment
import com.privelio.itranslate.app.utils.Util

class YearlyOfferFragment : BaseProFragment<PaywallBinding>() {

    //region Tracking
    override lateinit var trackingContext: TextTrackable

    private val purchaseViewTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    private val categoryTrackable = PromptSource.WINBACK.trackable

    override val trackingScreen: KeyTrackable
        get() = purchaseViewTrackable

    override val trackingSource: TagTrackable
        get() = categoryTrackable
    //endregion

    override val layoutId: Int
        get() = R.layout.fragment_yearly_offer

    override fun initViews() {
        // For example, MANAGE_SUBSCRIPTIONS maps to YEARLY_OFFER_MANAGE_SUBSCRIPTIONS and
        // YEARLY_URL maps to YEARLY_OFFER_URL. Any trigger not listed gets
        // YEARLY_OFFER_SKIPPED_3_TIMES, the same as DISMISSED_PURCHASE_VIEW_X_TIMES.
        trackingContext = when (proViewModel.currentTrigger) {
            FeatureTrackable.MANAGE_SUBSCRIPTIONS.trackable -> OfferTrackable.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.trackable
            FeatureTrackable.DISMISSED_PURCHASE_VIEW_X_TIMES.trackable -> OfferTrackable.YEARLY_OFFER_SKIPPED_3_TIMES.trackable
            FeatureTrackable.YEARLY_URL.trackable -> OfferTrackable.YEARLY_OFFER_URL.trackable
            else -> OfferTrackable.YEARLY_OFFER_SKIPPED_3_TIMES.trackable
        }

        binding?.subscription = proViewModel
        // This must come after the assignment above, otherwise the lateinit read would throw.
        binding?.tracking = trackingContext
        updateManageButtons()
        setPriceTexts()
        setupTouchListener()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // Nothing to set up on this screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupTouchListener() {
        // If the fragment has no activity, neither the window flag nor the touch listener is set.
        activity?.also { activity ->
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // The listener keeps the activity for dp conversion and the fragment, so each
            // animation frame can reach the current binding.
            binding?.container?.setOnTouchListener(ElevationTouchListener(activity, this))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setPriceTexts() {
        val periodText = getString(R.string.per_month)
        // This appends a period to the localized string, so a value "x" is shown as "x.".
        binding?.periodText?.text = "$periodText."

        val billedText = getString(R.string.billed_yearly)
        // Uppercases the first character and keeps the rest, so "billed yearly" becomes "Billed
        // yearly.".
        binding?.headline?.text = "${billedText.substring(0, 1).uppercase()}${billedText.substring(1)}."
    }

    private fun updateManageButtons() {
        when {
            // Only MANAGE_SUBSCRIPTIONS swaps the price text for the action button. Every other
            // trigger shows the price and hides the button.
            proViewModel.currentTrigger == FeatureTrackable.MANAGE_SUBSCRIPTIONS.trackable -> {
                binding?.actionButton?.visibility = View.VISIBLE
                binding?.priceText?.visibility = View.GONE
            }
            else -> {
                binding?.actionButton?.visibility = View.GONE
                binding?.priceText?.visibility = View.VISIBLE
            }
        }

        // The logo stays hidden for every trigger
        val logoVisibility = when (proViewModel.currentTrigger) {
            else -> View.INVISIBLE
        }
        binding?.logoImage?.visibility = logoVisibility

        binding?.subtitle?.let { subtitle ->
            subtitle.post {
                // The fragment may have lost its context by the time the runnable runs. In that
                // case no shader is set.
                context?.let { context ->
                    val startColor = ContextCompat.getColor(context, R.color.gradient_color_yearly_start)
                    val endColor = ContextCompat.getColor(context, R.color.gradient_color_yearly_end)
                    val width = subtitle.width.toFloat()
                    val height = subtitle.height.toFloat()

                    // The gradient runs diagonally from the top-left to the bottom-right of the
                    // subtitle. CLAMP repeats the end colors beyond those points.
                    val shader = LinearGradient(
                        0f, 0f, width, height,
                        intArrayOf(startColor, endColor), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
                    )
                    // Setting the shader on the text paint colors the glyphs themselves rather
                    // than the view background.
                    subtitle.paint?.shader = shader
                }
            }
        }
    }

    private class ElevationTouchListener(private val activity: FragmentActivity, private val fragment: YearlyOfferFragment) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // ACTION_DOWN raises the elevation from 2dp to 8dp over 150 ms, and ACTION_MOVE leaves
            // it alone. Any other action, such as UP or CANCEL, lowers it from 8dp back to 2dp.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // View elevation exists only from API 21 (LOLLIPOP), so older devices get no
                    // animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val animator = ValueAnimator.ofFloat(
                            Util.dpToPx(2f, activity),
                            Util.dpToPx(8f, activity)
                        )
                        animator.duration = 150
                        // Each frame writes the animated value. If binding has become null by
                        // then, that frame changes nothing.
                        animator.addUpdateListener { animation ->
                            fragment.binding?.container?.elevation = animation.animatedValue as Float }
                        animator.start()
                    }
                }
                MotionEvent.ACTION_MOVE -> {}
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val animator = ValueAnimator.ofFloat(
                            Util.dpToPx(8f, activity),
                            Util.dpToPx(2f, activity)
                        )
                        animator.duration = 150
                        animator.addUpdateListener { animation ->
                            fragment.binding?.container?.elevation = animation.animatedValue as Float }
                        animator.start()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the container's own touch handling
            // still runs.
            return false
        }
    }
}
