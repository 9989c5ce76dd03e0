/*
 * A compile-time constant picks which of two app identities this build runs as.
 */
package com.privelio.itranslate.app;

public class AppInfo {
    public enum AppIdentifier {
        ITRANSLATE,
        ITRANSLATEVOICE
    }
    public static final AppIdentifier currentApp = AppIdentifier.ITRANSLATE;
}
