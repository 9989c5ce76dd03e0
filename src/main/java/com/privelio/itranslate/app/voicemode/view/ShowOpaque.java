/*
 * End action of the fade-in: keeps the view visible at full alpha once the animation finishes.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.view.View;

final class ShowOpaque implements Runnable {
    final View view;

    ShowOpaque(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
        this.view.setAlpha(1.0F);
    }
}
