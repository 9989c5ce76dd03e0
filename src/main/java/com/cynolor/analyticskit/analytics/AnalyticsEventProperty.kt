/*
 * Pairs an analytics parameter key with a value that may be of any type or null.
 */
package com.cynolor.analyticskit.analytics

data class AnalyticsEventProperty(val key: AnalyticsParam, val value: Any?)
