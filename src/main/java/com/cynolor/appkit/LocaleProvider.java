/*
 * Reports the current primary locale from the injected context's resource configuration, choosing
 * the platform API by SDK level.
 */
package com.cynolor.appkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.c0.d.q;

public final class LocaleProvider {
    /**
     * The context is held for the object's lifetime; resources are re-read on every getLocale
     * call, so nothing is cached.
     */
    private final Context context;

    @Inject
    public LocaleProvider(Context context) {
        q.e(context, "context");
        this.context = context;
    }

    public final Locale getLocale() {
        // From API 24 the configuration carries a list of locales; index 0 is the user's first
        // preference.
        if (Build.VERSION.SDK_INT >= 24) {
            Resources resources = this.context.getResources();
            q.d(resources, "context.resources");
            Configuration configuration = resources.getConfiguration();
            q.d(configuration, "context.resources.configuration");
            Locale locale = configuration.getLocales().get(0);
            q.d(locale, "context.resources.configuration.locales.get(0)");
            return locale;
        }
        // Older platform levels expose a single locale field on the configuration, which is
        // returned as is.
        Resources resources = this.context.getResources();
        q.d(resources, "context.resources");
        Locale locale2 = resources.getConfiguration().locale;
        q.d(locale2, "context.resources.configuration.locale");
        return locale2;
    }
}
