/*
 * Compares when the user accepted the privacy policy with a fixed policy update time. The accepted
 * time is read from and written to UserSettings on every call, while the URL and update time are
 * set once in the constructor and never change. acceptPolicyNow records the current wall-clock
 * time.
 */
package com.privelio.itranslate.app.privacypolicy;

import com.privelio.itranslate.app.UserSettings;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyManager {

    private final String policyUrl;

    private final long policyUpdateMillis;

    private final UserSettings userSettings;

    @Inject
    public PrivacyPolicyManager(UserSettings userSettings) {
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        this.userSettings = userSettings;
        this.policyUrl = "https://www.app-vendor.example/privacy-policy";
        // Timestamp 2020-01-08 00:00:00 UTC+1 / 2020-01-07 23:00:00 UTC+0
        this.policyUpdateMillis = 1578438000L * 1000L;;
    }

    /**
     * Reads through to UserSettings on each call; this class keeps no copy of the accepted time.
     */
    public final long getAcceptedTime() {
        return this.userSettings.getPrivacyPolicyAcceptedDate();
    }

    public final long getPolicyUpdateTime() {
        return this.policyUpdateMillis;
    }

    public final String getPolicyUrl() {
        return this.policyUrl;
    }

    /**
     * Expects milliseconds to match getPolicyUpdateTime; any long is passed on without a range
     * check.
     */
    public final void setAcceptedTime(long j) {
        this.userSettings.setPrivacyPolicyAcceptedDate(j);
    }

    public final void acceptPolicyNow() {
        setAcceptedTime(System.currentTimeMillis());
    }
}
