/*
 * Runs after a Lottie animation ends: the listener removes itself, fades the view to transparent
 * and then hands over to ResetAnimationRunnable. With ImageCrossFader's 250 ms duration, the fade
 * starts 250 ms after the end and completes 500 ms after it.
 */
package com.privelio.itranslate.app.translation;

import android.animation.Animator;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Fades the Lottie view out once its animation has ended and resets it afterwards.
 */
public final class FadeOutListener implements Animator.AnimatorListener {

    FadeOutListener(@NonNull ImageCrossFader imageCrossFader,
                    @NonNull LottieAnimationView animationView,
                    @RawRes int animationRes) {
        this.crossFader = imageCrossFader;
        this.animationView = animationView;
        this.animationRes = animationRes;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removed first so this listener fires only once; crossFade adds a fresh listener on every
        // call, and a kept one would start a second fade the next time.
        animationView.removeAnimatorListener(this);
        animationView.animate()
                .withLayer()
                .setStartDelay(crossFader.getDuration())
                .setDuration(crossFader.getDuration())
                .alpha(0)
                .withEndAction(new ResetAnimationRunnable(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}

    /**
     * Package-visible so ResetAnimationRunnable can reach the view and the animation to reload.
     */
    @NonNull final ImageCrossFader crossFader;
    @NonNull final LottieAnimationView animationView;
    @RawRes final int animationRes;
}
