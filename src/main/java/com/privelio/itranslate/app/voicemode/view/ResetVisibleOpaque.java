/*
 * Start action of the fade-out: makes the view visible and opaque so alpha falls from one.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.view.View;

final class ResetVisibleOpaque implements Runnable {
    final View view;

    ResetVisibleOpaque(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
        this.view.setAlpha(1.0F);
    }
}
