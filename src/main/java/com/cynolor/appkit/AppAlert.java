/*
 * Describes an alert by its title, message, button texts and positive action, and inherits theming
 * from DialogThemeProvider. AlertPresenter.showAlert reads those getters and passes them to
 * DialogThemeProvider.DialogHelper.showDialog, together with the alert itself and null as the
 * final argument.
 */
package com.cynolor.appkit;

import android.app.Activity;

public interface AppAlert extends DialogThemeProvider {
    String getMessage();

    String getPositiveButtonText();

    /**
     * Typed as a Kotlin Function1 from Activity to Unit, so a Java implementation must return
     * kotlin.Unit.INSTANCE.
     */
    kotlin.jvm.functions.Function1<Activity, kotlin.Unit> getPositiveAction();

    String getNegativeButtonText();

    String getTitle();

    void show(Activity activity);

    abstract class AlertPresenter {
        public static void showAlert(final AppAlert alert, Activity activity) {
            DialogThemeProvider.DialogHelper.showDialog(
                    alert,
                    activity,
                    alert.getTitle(),
                    alert.getMessage(),
                    alert.getPositiveButtonText(),
                    alert.getPositiveAction(),
                    alert.getNegativeButtonText(),
                    null
            );
        }
    }
}
