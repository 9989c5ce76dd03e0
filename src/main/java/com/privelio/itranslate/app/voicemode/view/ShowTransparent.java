/*
 * Start action of the fade-in: makes the view visible but fully transparent so alpha can rise to
 * one.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.view.View;

final class ShowTransparent implements Runnable {
    final View view;

    ShowTransparent(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
        this.view.setAlpha(0.0F);
    }
}
