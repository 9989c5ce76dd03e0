/*
 * Holds one Bitmap in a static field, so every caller of INSTANCE sees the same value; it reads
 * null until setBitmap runs, and each set replaces the last.
 */
package com.privelio.itranslate.app.lens.view;

import android.graphics.Bitmap;

public final class LensBitmapStore {
    private static Bitmap bitmap = null;
    public static final int MAX_SIZE = 8;
    public static final LensBitmapStore INSTANCE = new LensBitmapStore();

    private LensBitmapStore() {
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap value) {
        bitmap = value;
    }
}
