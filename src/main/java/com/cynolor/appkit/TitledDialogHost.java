/*
 * Narrows the alert helper to a titled dialog whose texts and positive action come from the host's
 * getters.
 */
package com.cynolor.appkit;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog host that shows a titled dialog with a positive and a negative button.
 */
public interface TitledDialogHost extends AlertDialogHost {

    void show(Activity activity);

    String getTitle();

    String getMessage();

    String getPositiveText();

    String getNegativeText();

    Function1<Activity, Unit> getPositiveAction();

    public static final class TitledDialogs {
        public static void show(final TitledDialogHost titledDialogHost, final Activity activity) {
            // The negative action is always null, so the negative button only finishes the
            // activity, while the positive button runs getPositiveAction's result first.
            AlertDialogHost.AlertDialogs.showDialog(titledDialogHost, activity, titledDialogHost.getTitle(), titledDialogHost.getMessage(), titledDialogHost.getPositiveText(), titledDialogHost.getPositiveAction(), titledDialogHost.getNegativeText(), null);
        }
    }
}
