/*
 * An ImageButton that tints its image with one color normally and another while pressed, and greys
 * and fades it while disabled. Each non-null image passed to setImageDrawable is wrapped in a
 * single-layer stateful drawable, whose onStateChange swaps color filters by enabled and pressed
 * state. The colors come from resource defaults, which XML attributes can override. init re-wraps
 * any image the super constructor set before the colors were known.
 */
package com.privelio.itranslate.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import at.nk.tools.iTranslate.R;

public class SMTintedImageButton extends ImageButton
{
    private int mTintColor;
    private int mHighlightColor;

    protected class SMAutoBgButtonBackgroundDrawable extends LayerDrawable
    {
        protected ColorFilter mPressedFilter;
        protected ColorFilter mDisabledFilter;
        protected ColorFilter mNormalStateFilter;
        /**
         * This alpha is out of 255, so a disabled image draws at about 39% opacity (100/255).
         */
        protected int mDisabledAlpha = 100;
        protected Context mContext;

        public SMAutoBgButtonBackgroundDrawable(Drawable d, Context context, int tintColor, int highlightColor)
        {
            super(new Drawable[]{d});

            mContext = context;
            mPressedFilter = new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
            // Multiplies the channels by light grey, which greys the image when disabled; the add
            // value barely shifts it.
            mDisabledFilter = new LightingColorFilter(Color.LTGRAY, 1);
            mNormalStateFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        protected boolean onStateChange(int[] states)
        {
            boolean enabled = false;
            boolean pressed = false;

            // Only the enabled and pressed states matter; any other state in the array is ignored.
            for (int state : states)
            {
                if (state == android.R.attr.state_enabled)
                {
                    enabled = true;
                }
                else if (state == android.R.attr.state_pressed)
                {
                    pressed = true;
                }
            }

            // mutate keeps the filter and alpha changes from spreading to other drawables that
            // share the same constant state.
            mutate();
            // Reset to full opacity first, so leaving the disabled state undoes the faded alpha.
            setAlpha(255);
            // Pressed counts only when the button is enabled; a disabled, pressed button still
            // gets the grey filter.
            if (enabled && pressed)
            {
                setColorFilter(mPressedFilter);
            }
            else if (!enabled)
            {
                setColorFilter(mDisabledFilter);
                setAlpha(mDisabledAlpha);
            }
            else
            {
                setColorFilter(mNormalStateFilter);
            }
            invalidateSelf();

            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful()
        {
            // This must return true, or the view never forwards state changes and the filters
            // never switch.
            return true;
        }
    }

    public SMTintedImageButton(Context context)
    {
        super(context);
        init(null);

        // Also applies the normal tint as a filter on the button itself, built from the colors
        // init just resolved.
        setColorFilter(getDefaultColorFilter());
    }

    public SMTintedImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);

        setColorFilter(getDefaultColorFilter());
    }

    public SMTintedImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);

        setColorFilter(getDefaultColorFilter());
    }

    @TargetApi(21)
    public SMTintedImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);

        setColorFilter(getDefaultColorFilter());
    }

    private void init(AttributeSet attrs)
    {
        // These are the defaults used when there are no attributes or an attribute is absent.
        mTintColor = getContext().getResources().getColor(R.color.iTranslate_blue);
        mHighlightColor = getContext().getResources().getColor(R.color.iTranslate_blue_light);

        if (attrs != null)
        {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SMTintedImageButton);

            // index 0: tint color, index 1: highlight color
            mTintColor = typedArray.getColor(0, mTintColor);
            mHighlightColor = typedArray.getColor(1, mHighlightColor);

            typedArray.recycle();
        }

        // The super constructor may already have set the XML src through the override below before
        // the colors were read. This wraps the original drawable again with the resolved colors.
        Drawable current = getDrawable();
        if (current instanceof SMAutoBgButtonBackgroundDrawable)
        {
            // Unwrap the image so it is not nested inside a second layer built with the early
            // colors.
            current = ((SMAutoBgButtonBackgroundDrawable) current).getDrawable(0);
        }
        setImageDrawable(current);
    }

    private ColorFilter getDefaultColorFilter()
    {
        ColorFilter filter = new PorterDuffColorFilter(mTintColor, PorterDuff.Mode.SRC_IN);

        return filter;
    }

    @Override
    public void setImageDrawable(Drawable d)
    {
        // A null image clears the button without wrapping it.
        if (d == null)
        {
            super.setImageDrawable(null);
            return;
        }
        // The colors are captured when the image is wrapped, so a later color change needs a fresh
        // setImageDrawable.
        SMAutoBgButtonBackgroundDrawable layer = new SMAutoBgButtonBackgroundDrawable(d, getContext(), mTintColor, mHighlightColor);
        super.setImageDrawable(layer);
    }
}
