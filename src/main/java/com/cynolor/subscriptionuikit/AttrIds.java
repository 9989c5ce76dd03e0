/*
 * Holds two fixed int values for background and foreground theme attributes.
 */
package com.cynolor.subscriptionuikit;

/**
 * Resource ids.
 */
public final class AttrIds {
 public static final int themeAttrBackground = 2130771996;

public static final int themeAttrForeground = 2130771997;
}
