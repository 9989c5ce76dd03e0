/*
 * Sets the enabled state and text colours of an AlertDialog's three buttons. It applies them at
 * once if the dialog is already showing, or when it is next shown if not. The positive button is
 * enabled or disabled and coloured with textColor or disabledTextColor to match. The negative and
 * neutral buttons always get textColor.
 */
package com.cynolor.appkit.utils;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers for common button substyling
 */
public final class DialogButtonsKt {

    public static final void applyColors(final AlertDialog alertDialog, final int textColor, final int disabledTextColor, final boolean enabled) {
        Intrinsics.checkNotNullParameter(alertDialog, "$this$applyColors");
        // Held as a Function0 so the same steps can run immediately or later from the show
        // listener.
        final Function0<Unit> applyAction = new Function0<Unit>() {
            public final Unit invoke() {
                // The positive button is null-asserted, so a dialog without one fails here before
                // any colour is set.
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Intrinsics.checkNotNullExpressionValue(positiveButton, "getButton(DialogInterface.BUTTON_POSITIVE)");
                positiveButton.setEnabled(enabled);
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(textColor);
                Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutralButton.setTextColor(textColor);
                Button positiveButtonAfterEnabling = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButtonAfterEnabling != null) {
                    // Example: enabled false leaves the positive button disabled and drawn in
                    // disabledTextColor, while negative and neutral keep textColor.
                    if (enabled) {
                        positiveButtonAfterEnabling.setTextColor(textColor);
                    } else {
                        positiveButtonAfterEnabling.setTextColor(disabledTextColor);
                    }
                }
                return Unit.INSTANCE;
            }
        };

        // The buttons are only available once the dialog is shown
        if (alertDialog.isShowing()) {
            applyAction.invoke();
        } else {
            // setOnShowListener replaces any show listener already set on this dialog.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public final void onShow(DialogInterface dialog) {
                    applyAction.invoke();
                }
            });
        }
    }
}
