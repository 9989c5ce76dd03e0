/*
 * Small View helpers. One widens an ImageButton's touch area through its parent's TouchDelegate,
 * one tells whether a WebView is still loading a page, and one tints an ImageButton in a way that
 * depends on the API level.
 */
package com.cynolor.websitetranslationkit;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void increaseTouchTarget(ImageButton $this$increaseTouchTarget, int touchPadding) {
        Intrinsics.checkNotNullParameter($this$increaseTouchTarget, "$this$increaseTouchTarget");
        ViewParent parent = $this$increaseTouchTarget.getParent();
        // Without a View parent, no TouchDelegate can be set, so the call does nothing.
        if (!(parent instanceof View)) {
            parent = null;
        }
        View parentView = (View) parent;
        if (parentView != null) {
            // Grows the button's hit rectangle by the padding on every side once it has been laid out.
            parentView.post(new Runnable() {
                @Override
                public final void run() {
                    Rect rect = new Rect();
                    $this$increaseTouchTarget.getHitRect(rect);
                    rect.top -= touchPadding;
                    rect.left -= touchPadding;
                    rect.bottom += touchPadding;
                    rect.right += touchPadding;
                    // For example, a hit rect of (10,10,50,50) with padding 8 becomes (2,2,58,58).
                    // Setting the delegate replaces any earlier one on the parent.
                    parentView.setTouchDelegate(new TouchDelegate(rect, $this$increaseTouchTarget));
                }
            });
        }
    }

    public static final boolean isLoading(WebView $this$isLoading) {
        Intrinsics.checkNotNullParameter($this$isLoading, "$this$isLoading");
        String url = $this$isLoading.getUrl();
        // A WebView with no URL has nothing loading, so it reports false whatever its progress.
        if (url == null) {
            return false;
        }
        // Progress below 100 means the page is still loading.
        return $this$isLoading.getProgress() != 100;
    }

    public static final void setTintColor(ImageButton $this$setTintColor, int color) {
        Intrinsics.checkNotNullParameter($this$setTintColor, "$this$setTintColor");
        // From API 21, the color filter is applied to the button's image. Older versions instead
        // tint the background drawable through DrawableCompat, which wraps it, tints it and
        // unwraps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            $this$setTintColor.setColorFilter(color);
            return;
        }
        Drawable wrapDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap($this$setTintColor.getBackground());
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrapDrawable, color);
        $this$setTintColor.setBackground(androidx.core.graphics.drawable.DrawableCompat.unwrap(wrapDrawable));
    }
}
