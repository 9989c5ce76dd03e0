// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

public final class Adjust {
    private static final AdjustInstance DEFAULT = new AdjustInstance();

    private Adjust() {}

    public static AdjustInstance getDefaultInstance() { return DEFAULT; }

    public static void onCreate(AdjustConfig config) {}

    public static void trackEvent(AdjustEvent event) {}

    public static void onResume() {}

    public static void onPause() {}

    public static void addSessionCallbackParameter(String key, String value) {}

    public static String getAdid() { return null; }

    public static AdjustAttribution getAttribution() { return null; }
}
