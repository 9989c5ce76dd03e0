package com.cynolor.appkit;

import android.app.Activity;

import kotlin.c0.d.q;
import kotlin.w;

/**
 * A dialog host that shows an untitled message dialog with a single positive button.
 */
public interface MessageDialogHost extends AlertDialogHost {

    String getPositiveText();

    void showMessage(Activity activity, String message, kotlin.c0.c.l_2<? super Activity, w> positiveAction);

    public static final class MessageDialogs {
        public static void showMessage(final MessageDialogHost messageDialogHost, final Activity activity, final String message, final kotlin.c0.c.l_2<? super Activity, w> positiveAction) {
            q.e(message, "message");
            // The title and negative button are passed as null, so the dialog has one button,
            // which still finishes the activity.
            AlertDialogHost.AlertDialogs.showDialog(messageDialogHost, activity, null, message, messageDialogHost.getPositiveText(), positiveAction, null, null);
        }
    }
}
