/*
 * Draws a microphone bitmap over a faint white circle whose radius tracks a sound level.
 * setSoundLevelPercentage and setGaugeHidden store their value and call invalidate, so each change
 * leads to onDraw. onDraw centers the circle at half the canvas width on both axes, jitters its
 * radius randomly, then paints the bitmap at the top-left so it lies over the circle.
 */
package com.privelio.itranslate.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import at.nk.tools.iTranslate.R;

import java.util.Random;

public class AnimateableMic extends View {
    private float soundLevel;
    private boolean gaugeHidden = false;
    private Paint circlePaint;
    private Bitmap micBitmap;
    private Context context;
    private Random random = new Random();

    public AnimateableMic(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xffffff);
        // setColor takes ARGB, so 0xffffff alone has zero alpha; this sets alpha to 50 of 255.
        circlePaint.setAlpha(0x32);

        micBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_voice_input_mic);
        this.setMinimumHeight(micBitmap.getHeight());
        this.setMinimumWidth(micBitmap.getWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!this.gaugeHidden) {
            double drawingAreaWidth = canvas.getWidth() / 2.0f;
            float randomOffset = (float) random.nextInt(15) / 100;
            // With a 200-pixel canvas, level 0.5 and jitter 0.1 give 60 + 0.6 × 40 = 84; jitter
            // spans 0 to 0.14, and the sum is capped at 1.
            double randomRadius = 0.6 * drawingAreaWidth + Math.min(1.0, soundLevel + randomOffset) * (0.4 * drawingAreaWidth);
            canvas.drawCircle((float) drawingAreaWidth, (float) drawingAreaWidth, (float) randomRadius, circlePaint);
        }

        canvas.drawBitmap(micBitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(micBitmap.getWidth(), micBitmap.getHeight());
    }

    public void setSoundLevelPercentage(float percentage) {
        // Values outside 0 to 1 are ignored, so the last valid level stays.
        if (percentage < 0 || percentage > 1.0f) return;

        this.soundLevel = percentage;
        invalidate();
    }

    public void setGaugeHidden(boolean hidden) {
        this.gaugeHidden = hidden;
        invalidate();
    }
}
