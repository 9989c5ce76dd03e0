/*
 * A RelativeLayout that can be switched to take every touch gesture from its children. While the
 * flag is set, onInterceptTouchEvent claims each event, so the children get none. Otherwise the
 * normal RelativeLayout interception applies.
 */
package com.privelio.itranslate.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SMRelativeLayout extends RelativeLayout
{
    /**
     * Defaults to false, so the layout acts as a plain RelativeLayout until the setter turns
     * interception on.
     */
    private boolean mShouldInterceptTouches = false;

    public SMRelativeLayout(Context context)
    {
        super(context);
    }

    public SMRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SMRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return mShouldInterceptTouches ? true : super.onInterceptTouchEvent(ev);
    }

    public void setShouldInterceptTouches(boolean shouldInterceptTouches)
    {
        mShouldInterceptTouches = shouldInterceptTouches;
    }

    public boolean isShouldInterceptTouches()
    {
        return mShouldInterceptTouches;
    }
}
