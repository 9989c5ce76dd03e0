/*
 * Shrinks or grows the text size so the current text fits inside the view's padded content box.
 * The size stays between a minimum (20 px by default) and a maximum taken from the view's own text
 * size. Size changes, text changes and line-limit setters all lead to resizeTextTo, which records
 * the content width and height and asks findMaxTextSize for a size. That method runs binarySearch
 * over candidate sizes with sizeTester, which lays the text out with a private paint copy and
 * reports whether it fits. Each answer is cached by text hash until the bounds or the maximum
 * change.
 */
package com.privelio.itranslate.app.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Returns a negative value when text at textSize fits in availableSpace and a positive one
     * when it does not.
     */
    private interface SizeTester {
        int test(int textSize, RectF availableSpace);
    }

    /**
     * Scratch rectangle that sizeTester overwrites on every test call.
     */
    private RectF measuredRect = new RectF();

    /**
     * Maps a hash of the text to the size last chosen for it; cleared whenever the bounds or the
     * maximum size change.
     */
    private SparseIntArray sizeCache;

    /**
     * Private copy of the view's paint, so sizeTester can change its size without touching the
     * paint used for drawing.
     */
    private TextPaint textPaint;

    /**
     * Upper bound for searches, in pixels; starts as the text size present at construction and is
     * replaced by either setTextSize override.
     */
    private float maxTextSize;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private float minTextSize;

    /**
     * Content box the text must fit in; left and top stay 0, and resizeTextTo sets right and
     * bottom to the padded width and height.
     */
    private RectF textBounds;
    private boolean initialized;
    /**
     * Padded content width, shared with sizeTester as the wrap width for multi-line layouts.
     */
    private int layoutWidth;
    private boolean sizingEnabled = true;

    /**
     * Line limit read by sizeTester: 1 selects single-line measurement, -1 means no limit.
     */
    private int maxLines;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        lineSpacingMultiplier = 1.0f;
        lineSpacingExtra = 0.0f;
        // The minimum is in pixels, because the chosen size is applied with COMPLEX_UNIT_PX.
        minTextSize = 20;
        initialize();
    }

    private void resizeTextTo(String text) {
        // Overridden setters and callbacks can run from the superclass constructor before
        // initialize() has created the cache and bounds, so resizing waits until then.
        if (!initialized) {
            return;
        }

        int minTextSize = (int) this.minTextSize;
        int maxTextSize = (int) this.maxTextSize;

        // Compound padding includes any compound drawables, so a 200 px tall view with 10 px top
        // and bottom padding offers 180 px.
        int textHeightCap = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        layoutWidth = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();

        textBounds.right = layoutWidth;
        textBounds.bottom = textHeightCap;

        // Calls super.setTextSize, because this class's own overrides would turn the found size
        // into the new maximum and clear the cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                findMaxTextSize(minTextSize, maxTextSize, sizeTester, textBounds));
    }

    // Searches [start, end) for the largest size the tester accepts; scaleUp steps by one, otherwise by four.
    private static int binarySearch(int start, int end, SizeTester sizeTester,
                                    RectF availableSpace, boolean scaleUp) {
        // Example with scaleUp, range [20, 40) and sizes up to 30 fitting: 29 fits, so lo becomes
        // 30; 34 and 31 fail, leaving hi and lastBest at 30; 30 fits, the loop ends and 30 is
        // returned.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            final int midValCmp = sizeTester.test(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = scaleUp ? mid + 1 : lo + 4;
            } else if (midValCmp > 0) {
                hi = scaleUp ? mid - 1 : hi - 4;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    private int findMaxTextSize(int minTextSize, int maxTextSize, SizeTester sizeTester, RectF availableSpace) {
        // With zero width and zero height, as before the first layout, the minimum is returned
        // without searching.
        if (availableSpace.height() == 0 && availableSpace.width() == 0) {
            return (int) this.minTextSize;
        }

        // Without the cache, search again on every call.
        if (!sizingEnabled) {
            int optimalTextSize = binarySearch(minTextSize, maxTextSize, sizeTester, availableSpace, true);
            return binarySearch(optimalTextSize, scaleTextSize(optimalTextSize, 1.5), sizeTester, availableSpace, false);
        }

        String text = getText().toString();

        // The cache is keyed by the text's hash code, so a size is reused only for the same text
        // until the cache is cleared.
        int key = text == null ? 0 : text.hashCode();
        // SparseIntArray.get returns 0 for an absent key, so 0 marks a size not yet computed.
        int size = sizeCache.get(key);
        if (size != 0) {
            return size;
        }
        // The first pass searches [min, max); the second searches upward from that result to 1.5
        // times it, capped by the maximum.
        int optimalTextSize = binarySearch(minTextSize, maxTextSize, sizeTester, availableSpace, true);
        int upperOptimal = binarySearch(optimalTextSize, scaleTextSize(optimalTextSize, 1.5), sizeTester, availableSpace, false);
        sizeCache.put(key, upperOptimal);
        return upperOptimal;
    }

    /**
     * For example 30 × 1.5 = 45 with a maximum of 100, but 40 with a maximum of 40.
     */
    private int scaleTextSize(int lowScaled, double factor) {
        return Math.min((int) this.maxTextSize, (int) (lowScaled * factor));
    }

    private void initialize() {
        textPaint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        textBounds = new RectF();
        sizeCache = new SparseIntArray();
        if (maxLines == 0) {
            // no value was assigned during construction
            maxLines = -1;
        }
        initialized = true;
    }

    /**
     * Returns the locally tracked limit, -1 when none was set, so that sizeTester sees the value
     * recorded by the setters here.
     */
    @Override
    public int getMaxLines()
    {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        // Cached sizes belong to the old bounds, so they are dropped before any resize.
        sizeCache.clear();

        super.onSizeChanged(width, height, oldwidth, oldheight);
        if (width != oldwidth || height != oldheight) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    public void resizeText() {
        resizeTextTo(getText().toString());
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored so that sizeTester's StaticLayout spaces lines the same way the view does.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        maxLines = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        resizeText();
    }

    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            // Turning single-line off removes the line limit.
            maxLines = -1;
        }

        resizeText();
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        // Sizing reads getText() rather than this argument, so it must run after the superclass
        // has stored the text.
        resizeTextTo(text == null ? "" : text.toString());
    }

    @Override
    public void setTextSize(final float size) {
        // The given size becomes the new maximum rather than the displayed size, and cached sizes
        // capped by the old maximum are dropped.
        maxTextSize = size;
        sizeCache.clear();
        resizeTextTo(getText().toString());
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context context = getContext();
        final Resources r;
        if(context == null)
        {
            r = Resources.getSystem();
        }
        else
        {
            r = context.getResources();
        }
        // Converts to pixels; for example 20 sp at a scaled density of 2 gives 40 px.
        maxTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        sizeCache.clear();
        resizeTextTo(getText().toString());
    }

    private final SizeTester sizeTester = new SizeTester() {

        @TargetApi(16)
        @Override
        public int test(int textSize, RectF availableSpace) {
            textPaint.setTextSize(textSize);
            String text = getText().toString();
            // Single-line text is measured unwrapped: height is the font's line spacing and width
            // is the full text width.
            final boolean singleline = getMaxLines() == 1;
            if (singleline) {
                measuredRect.bottom = textPaint.getFontSpacing();
                measuredRect.right = textPaint.measureText(text);
            } else {
                StaticLayout layout = new StaticLayout(text, textPaint,
                        layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                        lineSpacingExtra, true
                );

                // Exceeding the line limit counts as not fitting, whatever the height.
                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                measuredRect.bottom = layout.getHeight();
                int maxWidth = -1;
                // The measured width is that of the widest laid-out line.
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                measuredRect.right = maxWidth;
            }

            // Moves the measured box to the origin so that contains() compares it with the content
            // box, whose left and top are 0.
            measuredRect.offsetTo(0, 0);
            if (availableSpace.contains(measuredRect)) {
                return -1;
            }
            return 1;
        }
    };

}
