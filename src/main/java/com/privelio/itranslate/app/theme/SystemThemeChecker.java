package com.privelio.itranslate.app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Reports whether the context's current configuration is in night mode, judged only from the night
 * bits of uiMode.
 */
public final class SystemThemeChecker {
    public static final boolean isUsingNightModeResources(Context context) {
        Resources resources = context.getResources();
        // Night mode bits of uiMode
        int nightMode = resources.getConfiguration().uiMode & 0x30;
        // Here 0 means UI_MODE_NIGHT_UNDEFINED and 16 means UI_MODE_NIGHT_NO, and both return
        // false, so only 32 (UI_MODE_NIGHT_YES) returns true.
        if (nightMode == 0) {
            return false;
        }
        if (nightMode != 16) {
            return nightMode == Configuration.UI_MODE_NIGHT_YES;
        }
        return false;
    }
}
