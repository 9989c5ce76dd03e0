/*
 * Mirrors the horizontal scroll of a main ViewPager onto a second, parallax ViewPager, scaled by
 * the ratio of their widths, and forwards page selections to an optional delegate. The sub-pixel
 * part of each scaled scroll is carried in scrollRemainder from one onPageScrolled call to the
 * next. When scrolling goes idle, the parallax pager is snapped to the main pager's page and the
 * remainder is cleared.
 */
package com.privelio.itranslate.app.utils

import androidx.viewpager.widget.ViewPager

class ParallaxOnPageChangeListener(private val mainPager: ViewPager, private val parallaxPager: ViewPager, private val delegate: ParallaxOnPageChangeListenerDelegate?): ViewPager.OnPageChangeListener {

    private var scrollRemainder = 0f

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                parallaxPager.setCurrentItem(mainPager.currentItem, false)
                scrollRemainder = 0f
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        val totalWidthParallaxPager = parallaxPager.width - parallaxPager.paddingLeft - parallaxPager.paddingRight
        val totalWidthViewPager = mainPager.width
        // Scales the main pager's scrollX to the parallax pager's content width; e.g. a parallax
        // width of 400 with 20 px padding each side (360), a main width of 400 and scrollX 250
        // give 225.
        val scrollOffset = totalWidthParallaxPager.toFloat() / totalWidthViewPager * mainPager.scrollX
        val targetScroll = scrollRemainder + scrollOffset
        var targetScrollRoundned: Int

        // Rounds toward zero, ceil for negatives and floor otherwise, so 12.7 becomes 12 and -12.7
        // becomes -12.
        if (targetScroll < 0) {
            targetScrollRoundned = Math.ceil(targetScroll.toDouble()).toInt()
        } else {
            targetScrollRoundned = Math.floor(targetScroll.toDouble()).toInt()
        }

        // Keeps the rounding difference, e.g. 12 - 12.7 = -0.7, which is added to the next
        // computed target.
        scrollRemainder = targetScrollRoundned.toFloat() - targetScroll

        parallaxPager.scrollTo(targetScrollRoundned, 0)
    }

    override fun onPageSelected(position: Int) {
        delegate?.onPositionSelected(position)
    }
}
