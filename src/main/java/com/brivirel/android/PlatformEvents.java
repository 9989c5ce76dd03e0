/*
 * Holds the event name strings sent to BigFoot, so callers share one spelling of each name. Every
 * member is a String constant implicitly public, static and final.
 */
package com.brivirel.android;

/**
 * Bigfoot events names should be managed from here
 */
public interface PlatformEvents {

    String BUTTON_TAP = "Button Tap";
    String APP_PERMISSION_CHANGE = "Permission Change";
    String SETTINGS_CHANGE = "Settings Change";
    String SETTINGS_VIEW = "Settings View";
    String CONTENT_INTERACTION = "Content Interaction";
    String CONTENT_VIEW = "Content View";
    String START_FROM_WIDGET = "Start From Widget";
    String START_FROM_DEEPLINK = "Start From Deeplink";
    String PREMIUM_SCREEN_SHOWN = "Premium Screen Shown";
    String PREMIUM_SCREEN_CLOSED = "Premium Screen Closed";
    String PREMIUM_OPTION_SELECTED = "Premium Option Selected";
    String TUTORIAL_SHOWN = "Tutorial Shown";
    String TUTORIAL_SKIPPED = "Tutorial Skipped";
    String TUTORIAL_TARGET_ACTION = "Tutorial Target Action";
    String CHARGING_SCREEN_LAUNCHED = "Charging Screen Launched";
    /**
     * Events sent under PERMISSIONS_STATE are logged with the name "Foreground Session".
     */
    String PERMISSIONS_STATE = "Foreground Session";
    String CHECKOUT_COMPLETE = "Checkout Complete";
    String CHECKOUT_FAILED = "Checkout Failed";
    String SUBSCRIPTION = "Subscription";

    String SUBSCRIPTION_HOOK = "Subscription Hook";

    String TRIAL_STARTED = "Trial Started";
    String WIDGET_INSTALLED = "Widget Installed";
    String MENU_OPTION_SELECTED = "Menu Option Selected";

    String ORIENTATION_USED = "Orientation Used";
    String EXPERIMENT = "Experiment";
    String KPI_TRACKER = "KPI Tracker";

    String SESSION_PROPERTIES = "Session Properties";

    /**
     * Separate from SUBSCRIPTION; each constant produces a distinct event name.
     */
    String SUBSCRIPTION_PURCHASED = "Subscription Purchased";
}
