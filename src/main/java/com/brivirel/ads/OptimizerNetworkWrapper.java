package com.brivirel.ads;

/**
 * One ad network's module, driven by name: args[0] is the command ("init", "enableTestAds",
 * "setReportLocation", "updateConsent", "activityResumed", ...) and the rest are its arguments.
 * A wrapper ignores commands it does not know.
 */
public interface OptimizerNetworkWrapper {
    void ecex(Object... args);
}
