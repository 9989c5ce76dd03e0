/*
 * Counts app starts and translations in the private preferences file app_rating_preferences and,
 * once thresholds are met, asks the user to rate the app. incrementAppStarts only counts, while
 * incrementTranslations counts and then checks the thresholds, so the dialog can appear only right
 * after a translation. The two dialog buttons store userDidRate or userDidDeclineToRate, which
 * stop further prompts, and the positive button also opens the store page chosen by
 * StoreConstants.store.
 */
package com.privelio.itranslate.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cynolor.appkit.tracking.Event;
import com.cynolor.appkit.tracking.EventKt;
import com.privelio.itranslate.app.iap.StoreConstants;

public class RatingController {

    /**
     * Meant to be called once per launch; a missing key reads as 0, so the first call stores 1.
     */
    public static void incrementAppStarts(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("app_rating_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("numberOfAppStarts", preferences.getInt("numberOfAppStarts", 0) + 1);
        editor.apply();
    }

    public static void incrementTranslations(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("app_rating_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("numberOfTranslations", preferences.getInt("numberOfTranslations", 0) + 1);
        editor.apply();

        // apply() updates the in-memory preferences before returning, so this check reads the
        // count just written; e.g. the 15th translation stores 15 and can show the dialog at once.
        maybeShowRatingDialog(activity);
    }

    private static void maybeShowRatingDialog(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("app_rating_preferences", Context.MODE_PRIVATE);
        int startsSinceInstallation = preferences.getInt("numberOfAppStarts", 0);
        int translationsSinceInstallation = preferences.getInt("numberOfTranslations", 0);
        boolean userDidDeclineToRate = preferences.getBoolean("userDidDeclineToRate", false);
        boolean userDidRate = preferences.getBoolean("userDidRate", false);

        // Ask for a rating after 3 app starts and 15 translations, unless the user already rated or declined
        if (startsSinceInstallation >= 3 && translationsSinceInstallation >= 15
                && !userDidDeclineToRate && !userDidRate) {
            // Dismissing the dialog without pressing a button sets neither flag, so it shows again
            // after the next translation.
            showRatingDialog(activity);
        }
    }

    private static void showRatingDialog(final Activity activity) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(activity.getString(R.string.rating_alert_title))
                    .setMessage(String.format(activity.getString(R.string.rate_app_text), "Polyglotto"))
                    .setPositiveButton(activity.getString(R.string.rate_app_positive), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            RatingController.openStoreListing(activity);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = activity.getSharedPreferences("app_rating_preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Set only here and never cleared in this class, so it blocks the
                            // dialog for good.
                            editor.putBoolean("userDidDeclineToRate", true);
                            editor.apply();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is reported as a tracked error rather
            // than thrown to the caller.
            EventKt.track(new Event.Error("RatingController srd", e));
        }
    }

    private static void openStoreListing(Activity activity) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences("app_rating_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The flag is written before the intent starts, so it stays set even if no app can
            // open the store link.
            editor.putBoolean("userDidRate", true);
            editor.apply();

            Uri uri = getStoreUri(activity);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static Uri getStoreUri(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());

        if (StoreConstants.store == StoreConstants.Store.AMAZON) {
            uri = Uri.parse("amzn://apps/android?p=" + context.getPackageName());
        }

        return uri;
    }
}
