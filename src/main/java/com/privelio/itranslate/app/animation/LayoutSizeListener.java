package com.privelio.itranslate.app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Once the animation ends, resets the view's layout params to the given width and height,
 * replacing the fixed sizes the animation set.
 */
public final class LayoutSizeListener extends AnimatorListenerAdapter {
    private final int height;
    private final int width;
    private final View view;

    public LayoutSizeListener(View _view, int width, int height) {
        super();
        this.view = _view;
        this.width = width;
        this.height = height;
    }

    /**
     * <p>Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.</p>
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        // Reassigning the mutated params is what requests a new layout.
        view.setLayoutParams(params);
    }
}
