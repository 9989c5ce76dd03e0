/*
 * End action of the fade-out: removes the faded view from layout with GONE and leaves alpha at
 * zero.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.view.View;

final class HideTransparent implements Runnable {
    final View view;

    HideTransparent(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
        this.view.setAlpha(0.0F);
    }
}
