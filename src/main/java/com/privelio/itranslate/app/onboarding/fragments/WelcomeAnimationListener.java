/*
 * Animator update listener that calls the stored WelcomeFragment's onAnimationUpdate with the
 * animator on every update, so the fragment reads the current animated value there.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import android.animation.ValueAnimator;

public final class WelcomeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final WelcomeFragment fragment;

    public WelcomeAnimationListener(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        fragment.onAnimationUpdate(animator);
    }
}
