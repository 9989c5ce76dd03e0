/*
 * Mirrors the first pager's scroll onto the second, scaled by the ratio of the second's padded
 * width to the first's width. Each pixel target is adjusted by the rounding difference stored from
 * the previous call. Page selections go to the optional listener. When scrolling settles, the
 * second pager snaps to the first's current item and the stored difference is reset.
 */
package com.privelio.itranslate.app.utils;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerSyncListener implements ViewPager.OnPageChangeListener {
    private float lastOffset;
    private final ViewPager viewPager;
    private final ViewPager viewPager2;
    private final PageStateListener listener;

    public ViewPagerSyncListener(ViewPager viewPager, ViewPager viewPager2, PageStateListener listener) {
        this.viewPager = viewPager;
        this.viewPager2 = viewPager2;
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float pageWidthThird = (float)(this.viewPager2.getWidth() - this.viewPager2.getPaddingLeft() - this.viewPager2.getPaddingRight());
        float pageWidthMain = (float)this.viewPager.getWidth();
        // For example a padded width of 300 against 600 gives 0.5, so a scrollX of 400 targets
        // 200.
        float pageRatio = pageWidthThird / pageWidthMain;
        // The variable is reused to hold the exact target position.
        pageWidthThird = this.lastOffset + (float)this.viewPager.getScrollX() * pageRatio;
        // Truncates toward zero, so 200.7 becomes 200 and -3.4 becomes -3.
        int scrollToX = pageWidthThird < (float)0 ? (int)Math.ceil((double)pageWidthThird) : (int)Math.floor((double)pageWidthThird);
        // Stores whole-pixel minus exact target, for example 200 − 200.7 = −0.7, which is added to
        // the next target.
        this.lastOffset = (float)scrollToX - pageWidthThird;
        this.viewPager2.scrollTo(scrollToX, 0);
    }

    @Override
    public void onPageSelected(int position) {
        PageStateListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE; the second pager jumps without animation and the
        // stored difference is cleared.
        if (state == 0) {
            this.viewPager2.setCurrentItem(this.viewPager.getCurrentItem(), false);
            this.lastOffset = (float)0;
        }

    }
}
