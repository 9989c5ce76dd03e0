package com.privelio.itranslate.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.UUID;

/**
 * Static helpers shared by the older screens: the identifiers sent to the servers.
 */
public class Util {

    private static final String INSTALL_ID_KEY = "gudid";

    /** The installation id kept in the given preferences file; made once, on first use. */
    public static synchronized String getAppInstallId(Context context, String preferencesName) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String installId = preferences.getString(INSTALL_ID_KEY, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString(INSTALL_ID_KEY, installId).apply();
        }
        return installId;
    }

    public static String getUniqueIdentifier(Context context) {
        return getAppInstallId(context, context.getPackageName() + "_preferences");
    }

    public static String getUserAgent(Context context) {
        return getUserAgent(context, context.getPackageName());
    }

    public static String getUserAgent(Context context, String appId) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) versionName = info.versionName;
        } catch (Exception ignored) {
        }
        return appId + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
