/*
 * Shows a three-slide image pager for the pro subscription screen, with tab indicators and a
 * footer title that fades out and back in on each page change. onViewCreated builds the adapter,
 * picks the start page from the launching intent, starts a daemon timer that advances the pager
 * every five seconds, and registers the fragment as page listener. The timer and its task are
 * shared state: startAutoScroll cancels the previous pair before making new ones. onDestroyView
 * stops them and unregisters the listener before the base class tears the view down.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionTabBinding
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.subscriptionuikit.BaseProFragment
import com.privelio.itranslate.app.widgets.pager.ImagePageInfo
import com.privelio.itranslate.app.widgets.pager.ImagePagerAdapter
import java.util.Timer
import java.util.TimerTask

abstract class ProViewPagerFragment : BaseProFragment<SubscriptionTabBinding>(), ViewPager.OnPageChangeListener {
    // Timer for automatically switching between slides
    private var reminderTimer: Timer? = null
    /**
     * Task scheduled on reminderTimer; startAutoScroll replaces both together.
     */
    private var autoScrollTask: AutoScrollTask? = null
    override val layoutId: Int = R.layout.fragment_pro_viewpager

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override fun initViews() {
        binding?.subscriptionViewModel = proViewModel
        binding?.trackingViewModel = trackingContext
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prepare images that will appear on the viewpager
        val itemList: List<ImagePageInfo> = listOf(
            ImagePageInfo(R.string.offline_translation, R.drawable.image_offline_mode),
            ImagePageInfo(R.string.camera_translation, R.drawable.image_camera_translation),
            ImagePageInfo(R.string.voice_translation, R.drawable.image_voice_translation)
        )
        // Prepare adapter for images
        activity?.let { activity ->
            // Bind adapter to ViewPager
            binding?.viewPager?.let { viewPager ->
                viewPager.adapter = ImagePagerAdapter(activity, itemList).apply {
                    setTitlesEnabled(false)
                }
            }
        }
        binding?.tabLayout?.let { tabLayout ->
            tabLayout.setupWithViewPager(binding?.viewPager)
        }

        // The start page is set before the listener is added, so this first selection skips
        // onPageSelected's fade and sets the title directly.
        selectInitialPage()
        // every 5 seconds set current item to next item (or first if we're at the end)
        startAutoScroll()
        binding?.viewPager?.addOnPageChangeListener(this)
    }

    private fun selectInitialPage(): Unit {
        // Reads the feature that opened the screen from the host activity's intent; a missing
        // extra falls to the else branch, page 0. Example: LENS gives page 1 with the camera
        // title.
        val initialScreen = activity?.intent?.getSerializableExtra("EXTRA_TRIGGER") as FeatureTrackable?
        when (initialScreen) {
            FeatureTrackable.LENS -> setPageAndTitle(1, R.string.camera_translation)
            FeatureTrackable.VOICE_MODE -> setPageAndTitle(2, R.string.voice_translation)
            else -> setPageAndTitle(0, R.string.offline_translation)
        }
    }

    /**
     * imageNumber must follow the order of itemList in onViewCreated so that the title matches the
     * image.
     */
    private fun setPageAndTitle(imageNumber: Int, @StringRes titleRes: Int): Unit {
        binding?.footerText?.setText(getString(titleRes))
        binding?.viewPager?.currentItem = imageNumber
    }

    private fun advancePage(): Unit {
        binding?.viewPager?.let { viewPager ->
            val currentPage = viewPager.currentItem
            viewPager.adapter?.let { adapter ->
                viewPager.currentItem = (currentPage + 1).takeIf { it < adapter.count } ?: 0
            }
        }
    }

    /**
     * Cancelling first leaves one timer driving the pager; the first advance comes 5 s after this
     * call, then every 5 s.
     */
    private fun startAutoScroll(): Unit {
        stopAutoScroll()
        // Timer(true) runs on a daemon thread, so it does not keep the process alive.
        reminderTimer = Timer(true).apply {
            autoScrollTask = AutoScrollTask().also {
                scheduleAtFixedRate(it, 1000L * 5, 1000L * 5)
            }
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why startAutoScroll always builds a new
     * one.
     */
    private fun stopAutoScroll(): Unit {
        autoScrollTask?.cancel()
        reminderTimer?.apply {
            purge()
            cancel()
        }
    }

    inner class AutoScrollTask : TimerTask() {
        override fun run() {
            // The task runs on the timer thread, so the page change is posted to the UI thread;
            // without an activity the tick does nothing.
            activity?.runOnUiThread { advancePage() }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // A user drag restarts the timer, giving a full 5 s before the next automatic advance;
        // this is skipped while the fragment is detached or being removed.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && !isDetached && !isRemoving) {
            startAutoScroll()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        val viewPagerAdapter = binding?.viewPager?.adapter as ImagePagerAdapter?
        val textView = binding?.footerText
        val fadeDuration = 170L
        // Fades the footer out over 170 ms, then FadeOutEndAction runs TextFadeInAction, which
        // sets the new page's title and fades back in over 170 ms, so one change takes about 340
        // ms.
        viewPagerAdapter?.let {
            val fadeInAction = TextFadeInAction(it, position, fadeDuration, textView)
            if (textView != null) {
                val fadeOutEndAction = FadeOutEndAction(textView, fadeInAction, position, fadeDuration, textView)
                textView.animate()
                    .setDuration(fadeDuration)
                    .alpha(0.0f)
                    .withEndAction(fadeOutEndAction)
            }
        }
    }

    override fun onDestroyView() {
        stopAutoScroll()
        // Done before super.onDestroyView while binding still holds the pager.
        binding?.viewPager?.removeOnPageChangeListener(this)
        super.onDestroyView()
    }
}
