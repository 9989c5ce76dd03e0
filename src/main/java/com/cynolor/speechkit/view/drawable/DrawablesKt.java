/*
 * Helpers for drawables. createBitmap renders a drawable resource, tinted if a tint is given, into
 * a new bitmap at its intrinsic size. setSquareBounds places a drawable in a horizontally centred
 * area of a view, trims it by the paddings and registers the view for invalidation.
 */
package com.cynolor.speechkit.view.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class DrawablesKt {
    public static final Bitmap createBitmap(Context context, int drawableId, Integer tint) {
        Intrinsics.checkNotNullParameter(context, "context");
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (tint != null) {
            int colorCompat = tint.intValue();
            // mutate gives this drawable its own state, so the tint does not reach other drawables
            // loaded from the same resource.
            drawable = drawable.mutate();
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorCompat));
        }
        Intrinsics.checkNotNullExpressionValue(drawable, "drawable");
        // The intrinsic width and height must be positive; a drawable reporting -1 (no intrinsic
        // size) makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    // Bit 4 of the mask selects the default value (no tint) for the third argument.
    public static Bitmap createBitmap$default(Context context, int drawableId, Integer tint, int i, Object $noName) {
        if ((i & 4) != 0) {
            tint = null;
        }
        return createBitmap(context, drawableId, tint);
    }

    public static final void setSquareBounds(Drawable $this$setSquareBounds, View view, int paddingStart, int paddingEnd, int paddingTop, int paddingBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        int viewWidth = view.getWidth();
        // Half the surplus width becomes the horizontal margin: a 200x100 view gives diff 50 and
        // bounds of 50..150 by 0..100 before padding.
        int diff = (viewWidth - view.getHeight()) / 2;
        $this$setSquareBounds.setBounds(paddingStart + diff, 0 + paddingTop, view.getWidth() - diff - paddingEnd, view.getHeight() - paddingBottom);
        // Registering the view as the callback lets invalidateSelf calls from animated drawables
        // redraw it.
        $this$setSquareBounds.setCallback(view);
    }
}
