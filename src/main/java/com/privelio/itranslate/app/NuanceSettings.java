package com.privelio.itranslate.app;

/**
 * Nuance credentials
 */
public class NuanceSettings {
    public static final String AppId = "YOUR_NUANCE_APP_ID";
    /**
     * 443 is the standard HTTPS port, matching UseSSL.
     */
    public static final int Port = 443;
    public static final boolean UseSSL = true;
    // Placeholder for the Nuance application key
    public static final byte[] AppKey = {
        (byte) 0x00
    };
}
