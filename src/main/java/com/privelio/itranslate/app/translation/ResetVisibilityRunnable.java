/*
 * End action of the image fade in ImageCrossFader: it hides the image first, then restores full
 * alpha so the image is opaque again when next made visible.
 */
package com.privelio.itranslate.app.translation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

final class ResetVisibilityRunnable implements Runnable {
    ResetVisibilityRunnable(@NonNull ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        imageView.setVisibility(View.INVISIBLE);
        imageView.setAlpha(1.0f);
    }

    @NonNull private final ImageView imageView;
}
