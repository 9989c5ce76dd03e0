/*
 * Process-wide singleton holding one Bitmap in a static field. Each setBitmap replaces the
 * previous one, and getBitmap returns null until a bitmap is set.
 */
package com.privelio.itranslate.app.lens.view;

import android.graphics.Bitmap;

public final class LensBitmapHolder {
    private static Bitmap bitmap;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        LensBitmapHolder.bitmap = bitmap;
    }

    public static final LensBitmapHolder INSTANCE;

    private LensBitmapHolder() {
    }

    static {
        LensBitmapHolder holder = new LensBitmapHolder();
        INSTANCE = holder;
    }
}
