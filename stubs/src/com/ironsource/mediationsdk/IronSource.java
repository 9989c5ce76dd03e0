// Stand-in for the ironSource mediation SDK (not served): the consent flag it is given.
package com.ironsource.mediationsdk;

public final class IronSource {

    private static Boolean consent;

    private IronSource() {
    }

    public static void setConsent(boolean hasConsent) {
        consent = hasConsent;
    }

    public static Boolean getConsent() {
        return consent;
    }
}
