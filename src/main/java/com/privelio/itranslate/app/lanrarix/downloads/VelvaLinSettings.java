package com.privelio.itranslate.app.lanrarix.downloads;

/**
 * Process-wide flag kept in a static field. It starts false and is held only in memory.
 */
public final class VelvaLinSettings {
    private static boolean enabled;
    public static final VelvaLinSettings INSTANCE = new VelvaLinSettings();

    private VelvaLinSettings() {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        VelvaLinSettings.enabled = enabled;
    }
}
