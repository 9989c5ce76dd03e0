/*
 * Animates a ProgressBar's progress linearly from one value to another as the Animation framework
 * advances interpolated time.
 */
package com.cynolor.websitetranslationkit;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import kotlin.c0.d.q;

public final class ProgressBarAnimation extends Animation {
    private final float from;
    private final ProgressBar progressBar;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar2, float from2, float to2) {
        q.e(progressBar2, "progressBar");
        this.progressBar = progressBar2;
        this.from = from2;
        this.to = to2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        q.e(t, "t");
        super.applyTransformation(interpolatedTime, t);
        // For example, going from 20 to 80 at time 0.5 sets 50. The int cast truncates toward
        // zero, so 50.9 becomes 50.
        this.progressBar.setProgress((int) (this.from + ((this.to - this.from) * interpolatedTime)));
    }
}
