/*
 * Singleton broadcaster that turns a theme key string into a ThemeProvider.ThemeMode and passes it
 * to every registered observer. Observers sit in a static insertion-ordered set, so each one is
 * called once, in registration order, and adding the same instance twice has no effect. A null key
 * notifies nobody. A key that fromKey cannot map falls back to SYSTEM.
 */
package com.cynolor.appkit.theme;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeNotifier {
    public static final ThemeNotifier INSTANCE = new ThemeNotifier();
    /**
     * Static and never cleared here, so observers stay referenced until removeObserver is called
     * for them.
     */
    private static final Set<ThemeObserver> observers = new LinkedHashSet();

    private ThemeNotifier() {
    }

    public final void notifyObservers(String str) {
        if (str == null) {
            return;
        }
        for (ThemeObserver themeObserver : observers) {
            ThemeProvider.ThemeMode themeMode = ThemeProvider.ThemeMode.Companion.fromKey(str);
            if (themeMode == null) {
                themeMode = ThemeProvider.ThemeMode.SYSTEM;
            }
            themeObserver.onThemeChanged(themeMode);
        }
    }

    public final void addObserver(ThemeObserver themeObserver) {
        Intrinsics.checkNotNullParameter(themeObserver, "observer");
        observers.add(themeObserver);
    }

    public final void removeObserver(ThemeObserver themeObserver) {
        Intrinsics.checkNotNullParameter(themeObserver, "observer");
        observers.remove(themeObserver);
    }

    public interface ThemeObserver {
        void onThemeChanged(ThemeProvider.ThemeMode themeMode);
    }
}
