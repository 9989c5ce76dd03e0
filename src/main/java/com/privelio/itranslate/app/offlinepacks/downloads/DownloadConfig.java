/*
 * Holds one process-wide enabled flag that stays false until setEnabled is called. The flag is
 * static, so every use of INSTANCE sees the same value.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

public final class DownloadConfig {

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    private DownloadConfig() {
    }

    private static boolean enabled = false;

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean newValue) {
        enabled = newValue;
    }

    public static final int MAX_CONCURRENT = 8;

}
