/*
 * Process-wide holder for a ThemeProvider, reached through the static INSTANCE slot that the
 * nested Companion manages. initialize or setInstance must run before getInstance. Until then
 * getInstance throws an uninitialized-property exception instead of returning null. Each
 * initialize call replaces the held manager with a new one wrapping the given provider.
 */
package com.cynolor.appkit.theme;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeManager {
    /**
     * Public and mutable. It is null until initialize or setInstance assigns it.
     */
    public static ThemeManager INSTANCE;
    public static final Companion Companion = new Companion(null);
    private final ThemeProvider themeSettings;

    public ThemeManager(ThemeProvider themeProvider) {
        Intrinsics.checkNotNullParameter(themeProvider, "themeSettings");
        this.themeSettings = themeProvider;
    }

    public final ThemeProvider getThemeSettings() {
        return this.themeSettings;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ThemeManager getInstance() {
            ThemeManager themeManager = ThemeManager.INSTANCE;
            if (themeManager != null) {
                return themeManager;
            }
            Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
            // Not reached, because the call above always throws. The throw only ends the method
            // for the compiler.
            throw null;
        }

        public final void initialize(ThemeProvider themeProvider) {
            Intrinsics.checkNotNullParameter(themeProvider, "themeSettings");
            ThemeManager.INSTANCE = new ThemeManager(themeProvider);
        }

        public final void setInstance(ThemeManager themeManager) {
            Intrinsics.checkNotNullParameter(themeManager, "<set-?>");
            ThemeManager.INSTANCE = themeManager;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
