// Stand-in for the AppLovin MAX SDK (not served): the configuration the SDK reports after initialization.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    public enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }

    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.DOES_NOT_APPLY;
    }

    public String getCountryCode() {
        return "";
    }
}
