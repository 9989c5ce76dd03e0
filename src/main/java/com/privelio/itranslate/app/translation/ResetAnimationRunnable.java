/*
 * End action of the FadeOutListener fade: it hides the Lottie view before restoring full alpha so
 * the view does not reappear, then reloads animationRes for the next crossFade.
 */
package com.privelio.itranslate.app.translation;

import android.view.View;

import androidx.annotation.NonNull;

final class ResetAnimationRunnable implements Runnable {

    ResetAnimationRunnable(@NonNull FadeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.animationView.setVisibility(View.INVISIBLE);
        listener.animationView.setAlpha(1.0f);
        listener.animationView.setAnimation(listener.animationRes);
    }

    @NonNull private final FadeOutListener listener;
}
