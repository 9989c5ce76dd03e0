/*
 * Holds one process-wide enabled flag in a static field that is false until set; INSTANCE's getter
 * and setter both work on that field.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

public final class OfflinePackSettings {
    private static boolean enabled;
    public static final OfflinePackSettings INSTANCE = new OfflinePackSettings();

    private OfflinePackSettings() {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        OfflinePackSettings.enabled = enabled;
    }
}
