/*
 * Declares the styling a dialog host supplies, namely a theme colour, a button colour and a
 * cancelable flag, and a helper that shows a two-button alert with it. showDialog checks the
 * required texts, has buildDialog create a builder bound to the activity, shows the dialog, then
 * passes the host's three styling values to applyColors. Each button listener runs its optional
 * action with the activity and then finishes that activity.
 */
package com.cynolor.appkit;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cynolor.appkit.utils.DialogButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the styling used when showing alert dialogs.
 */
public interface AlertDialogHost {
    int getDialogThemeColor();

    int getButtonColor();

    boolean isCancelable();

    /**
     * Static helpers shared by the host interfaces: MessageDialogHost and TitledDialogHost both
     * route their dialogs through showDialog.
     */
    public static final class AlertDialogs {

        /**
         * Builds the dialog; each button runs its action, if any, and then finishes the activity.
         * Returns null when there is no activity.
         */
        private static AlertDialog.Builder buildDialog(
                AlertDialogHost alertDialogHost,
                final Activity activity,
                String title,
                String message,
                String positiveText,
                final Function1<? super Activity, Unit> positiveAction,
                String negativeText,
                final Function1<? super Activity, Unit> negativeAction
        ) {

            // With no activity there is nothing to attach the dialog to, so null is returned and
            // showDialog shows nothing.
            final AlertDialog.Builder alertDialogBuilder = activity != null ? new AlertDialog.Builder(activity) : null;
            if (alertDialogBuilder == null) {
                return null;
            }
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The action receives the same activity the dialog was built from; its
                    // returned Unit is discarded.
                    Function1 action = negativeAction;
                    if (action != null) {
                        Unit result = (Unit) action.invoke(activity);
                    }
                    // finish runs after the action whether or not an action was given, so either
                    // button closes the screen; if the action throws, finish is skipped.
                    activity.finish();
                }
            });
            alertDialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Function1 action = positiveAction;
                    if (action != null) {
                        Unit result = (Unit) action.invoke(activity);
                    }
                    activity.finish();
                }
            });
            return alertDialogBuilder;
        }

        /**
         * Only message and positiveText are checked; title, negativeText and both actions may be
         * null, which MessageDialogHost uses to show an untitled, single-button dialog.
         */
        public static void showDialog(
                AlertDialogHost alertDialogHost,
                Activity activity,
                String title,
                String message,
                String positiveText,
                Function1<? super Activity, Unit> positiveAction,
                String negativeText,
                Function1<? super Activity, Unit> negativeAction
        ) {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(positiveText, "positiveButtonText");
            AlertDialog.Builder alertDialogBuilder = buildDialog(alertDialogHost, activity, title, message, positiveText, positiveAction, negativeText, negativeAction);
            if (alertDialogBuilder != null) {
                // Colours are applied only after show, once the dialog and its buttons exist; the
                // host's getters are read at this point, so changed values apply to the next
                // dialog.
                AlertDialog alertDialog = alertDialogBuilder.show();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "show()");
                DialogButtonsKt.applyColors(alertDialog, alertDialogHost.getDialogThemeColor(), alertDialogHost.getButtonColor(), alertDialogHost.isCancelable());
            }
        }
    }
}
