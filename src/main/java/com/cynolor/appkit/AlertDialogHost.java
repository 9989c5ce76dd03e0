package com.cynolor.appkit;

import android.app.Activity;
import android.content.DialogInterface;

import com.cynolor.appkit.extensions.AlertDialogExtensions;

import kotlin.c0.d.q;
import kotlin.w;

/**
 * Supplies the styling used when showing alert dialogs.
 */
public interface AlertDialogHost {
    int getDialogThemeColor();

    int getButtonColor();

    boolean isCancelable();

    public static final class AlertDialogs {

        /**
         * Builds the dialog; each button runs its action, if any, and then finishes the activity.
         * Returns null when there is no activity.
         */
        private static androidx.appcompat.app.b.a buildDialog(
                AlertDialogHost alertDialogHost,
                final Activity activity,
                String title,
                String message,
                String positiveText,
                final kotlin.c0.c.l_2<? super Activity, w> positiveAction,
                String negativeText,
                final kotlin.c0.c.l_2<? super Activity, w> negativeAction
        ) {

            // With no activity there is no builder, and showDialog then shows nothing.
            final androidx.appcompat.app.b.a alertDialogBuilder = activity != null ? new androidx.appcompat.app.b.a(activity) : null;
            if (alertDialogBuilder == null) {
                return null;
            }
            alertDialogBuilder.s(title);
            alertDialogBuilder.i(message);
            // Both buttons always finish the activity after running their optional action, so
            // dismissing through either button ends the screen.
            alertDialogBuilder.l(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    kotlin.c0.c.l_2 action = negativeAction;
                    if (action != null) {
                        w result = (w) action.h(activity);
                    }
                    activity.finish();
                }
            });
            alertDialogBuilder.o(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    kotlin.c0.c.l_2 action = positiveAction;
                    if (action != null) {
                        w result = (w) action.h(activity);
                    }
                    activity.finish();
                }
            });
            return alertDialogBuilder;
        }

        public static void showDialog(
                AlertDialogHost alertDialogHost,
                Activity activity,
                String title,
                String message,
                String positiveText,
                kotlin.c0.c.l_2<? super Activity, w> positiveAction,
                String negativeText,
                kotlin.c0.c.l_2<? super Activity, w> negativeAction
        ) {
            // message and positiveText must be non-null. title, negativeText and both actions may
            // be null.
            q.e(message, "message");
            q.e(positiveText, "positiveButtonText");
            androidx.appcompat.app.b.a alertDialogBuilder = buildDialog(alertDialogHost, activity, title, message, positiveText, positiveAction, negativeText, negativeAction);
            if (alertDialogBuilder != null) {
                androidx.appcompat.app.b alertDialog = alertDialogBuilder.u();
                q.d(alertDialog, "show()");
                // The colors and cancelable flag are applied to the dialog returned by show(), not
                // to the builder.
                AlertDialogExtensions.applyColors(alertDialog, alertDialogHost.getDialogThemeColor(), alertDialogHost.getButtonColor(), alertDialogHost.isCancelable());
            }
        }
    }
}
