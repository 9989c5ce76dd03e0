/*
 * Colors an AlertDialog's buttons by passing DialogButtonsKt.applyColors an accent color, offline
 * or online, and a disabled-text color, all read from the dialog's own context.
 */
package com.privelio.itranslate.app.theme;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import at.nk.tools.iTranslate.R;
import com.cynolor.appkit.utils.DialogButtonsKt;

public final class DialogHelper {
    public static /* synthetic */ void applyColors$default(AlertDialog alertDialog, boolean isOffline, boolean animate, int mask, Object handler) {
        // Bit value 2 marks animate as not supplied, so it is set to true. For example, mask 2
        // makes animate true whatever was passed, and mask 0 keeps the passed value.
        if ((mask & 2) != 0) {
            animate = true;
        }
        applyColors(alertDialog, isOffline, animate);
    }

    public static final void applyColors(AlertDialog dialog, boolean isOffline, boolean animate) {
        DialogButtonsKt.applyColors(dialog,
                isOffline
                ? ContextCompat.getColor(dialog.getContext(), R.color.offline_color)
                : ContextCompat.getColor(dialog.getContext(), R.color.online_color),
                ContextCompat.getColor(dialog.getContext(), R.color.tint_color_text_disabled),
                animate);
    }
}
