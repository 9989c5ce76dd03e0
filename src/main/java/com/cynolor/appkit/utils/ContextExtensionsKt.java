/*
 * Static helpers on Context. One reads the app's first install time from the package manager. The
 * other returns the primary locale of the current resource configuration on both old and new API
 * levels. sneakyThrow lets the install-time helper rethrow the checked NameNotFoundException
 * without declaring it, so callers see that exception propagate unchanged.
 */
package com.cynolor.appkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ContextExtensionsKt {
    public static final long getFirstInstallDate(Context context) {
        long installTime;
        Intrinsics.checkNotNullParameter(context, "$this$firstInstallDate");
        try {
            // Looks up the running app's own package, so the result is its first install time in
            // milliseconds since the epoch.
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow never returns. The throw keyword only marks the branch as ending for the
            // compiler.
            throw sneakyThrow(e);
        }
        return installTime;
    }

    public static final Locale getLocaleCompat(Context context) {
        Locale locale;
        Intrinsics.checkNotNullParameter(context, "$this$getLocaleCompat");
        // From API 24 the configuration holds a LocaleList, and index 0 is the top-priority
        // locale. Older levels expose only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            Configuration configuration = resources.getConfiguration();
            Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
            locale = configuration.getLocales().get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "resources.configuration.locales.get(0)");
        } else {
            Resources resources2 = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources2, "resources");
            locale = resources2.getConfiguration().locale;
            Intrinsics.checkNotNullExpressionValue(locale, "resources.configuration.locale");
        }
        return locale;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown as is,
        // without being wrapped.
        throw (T) throwable;
    }
}
