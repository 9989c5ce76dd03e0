/*
 * Shared touch listener that keeps only the press from the view, so moves and releases still reach
 * the view's own handling.
 */
package com.privelio.itranslate.app.rating;

import android.view.MotionEvent;
import android.view.View;

// Consumes ACTION_DOWN events
final class SeekBarTouchFilter implements View.OnTouchListener {
    public static final SeekBarTouchFilter INSTANCE = new SeekBarTouchFilter();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
