/*
 * Ad formats, each paired with the string value that getValue reports for it.
 */
package com.brivirel.ads.advertiser;

public enum AdType {

    BANNER("banner"),
    INTERSTITIAL("intersitial"),
    NATIVE("native"),
    REWARDED("reward_video"),
    APP_OPEN("app_open");

    String mValue;

    AdType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
