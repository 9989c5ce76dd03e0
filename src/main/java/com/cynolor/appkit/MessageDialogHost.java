/*
 * Narrows the alert helper to an untitled message dialog whose single positive button takes its
 * text from the host.
 */
package com.cynolor.appkit;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog host that shows an untitled message dialog with a single positive button.
 */
public interface MessageDialogHost extends AlertDialogHost {

    String getPositiveText();

    void showMessage(Activity activity, String message, Function1<? super Activity, Unit> positiveAction);

    public static final class MessageDialogs {
        public static void showMessage(final MessageDialogHost messageDialogHost, final Activity activity, final String message, final Function1<? super Activity, Unit> positiveAction) {
            Intrinsics.checkNotNullParameter(message, "message");
            // Null title, negative text and negative action leave only the positive button;
            // pressing it runs positiveAction, if any, and then finishes the activity.
            AlertDialogHost.AlertDialogs.showDialog(messageDialogHost, activity, null, message, messageDialogHost.getPositiveText(), positiveAction, null, null);
        }
    }
}
