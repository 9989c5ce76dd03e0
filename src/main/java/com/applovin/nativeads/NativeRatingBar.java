/*
 * A rating bar whose progress drawable is tinted with one color. The color comes from the
 * ao_rating_color attribute when the layout sets it, and otherwise from the theme's colorAccent.
 * Every constructor resolves the color first and then applies the tint. Touch events are reported
 * to DetectTouchUtils before normal dispatch.
 */
package com.applovin.nativeads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Rating bar with color access.
 */
public class NativeRatingBar extends AppCompatRatingBar {

    /**
     * Black only until a constructor resolves the accent or attribute color; init tints with
     * whatever value is current when it runs.
     */
    private int mRatingBarColor = Color.BLACK;

    public NativeRatingBar(Context context) {
        super(context);
        parseAccentColor(context);
        init();
    }

    public NativeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        init();
    }

    public NativeRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
        init();
    }

    /**
     * Tints the drawable returned by getProgressDrawable, so it has to run after the color has
     * been resolved.
     */
    private void init() {
        Drawable yellowDrawable = getProgressDrawable();
        yellowDrawable.setTint(mRatingBarColor);
    }

    private void parseAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // The final true makes the theme follow references, so data ends up holding a color value
        // rather than a resource reference.
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        mRatingBarColor = typedValue.data;// This gives you the color associated with accent
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // The accent is read first so it becomes the default when the layout leaves
        // ao_rating_color unset.
        parseAccentColor(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.brivirel.ads.advertiser.base.R.styleable.NativeRatingBar);
        mRatingBarColor = typedArray.getColor(com.brivirel.ads.advertiser.base.R.styleable.NativeRatingBar_ao_rating_color,
                mRatingBarColor);
        // A TypedArray has to be recycled once it has been read.
        typedArray.recycle();
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.applovin",this,event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
