package com.privelio.itranslate.app.translation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Drives one cross fade from static images to a Lottie animation and back. All timing comes from
 * the 250 ms duration below.
 */
public final class ImageCrossFader {

    /**
     * Cross fade between image view and Lottie animation view.
     *
     * @param animationView The already-inflated Lottie animation view.
     * @param standInImageView Image that is hidden as soon as the Lottie animation starts.
     * @param fadeOutImageView Image that fades out while the Lottie animation plays.
     * @param animationRes The Lottie animation set on the view again once it has faded out.
     */
    public final void crossFade(@NonNull LottieAnimationView animationView,
                                @NonNull ImageView standInImageView,
                                @NonNull ImageView fadeOutImageView,
                                @RawRes int animationRes) {
        // The listener keeps the animation resource so it can be set on the view again after its
        // fade-out.
        animationView.addAnimatorListener(new FadeOutListener(this, animationView, animationRes));
        animationView.playAnimation();
        // INVISIBLE rather than GONE, so the layout keeps the image's space and nothing shifts
        // while the animation plays.
        standInImageView.setVisibility(View.INVISIBLE);
        // Fades on a hardware layer over 250 ms. The end action hides the image and restores full
        // alpha for the next cross fade.
        fadeOutImageView.animate()
                .withLayer()
                .setDuration(duration)
                .alpha(0)
                .withEndAction(new ResetVisibilityRunnable(fadeOutImageView))
                .start();
    }

    final long getDuration() {
        return duration;
    }

    /**
     * Used both as this fade's duration and as FadeOutListener's delay and duration.
     */
    private final long duration = 250L;
}
