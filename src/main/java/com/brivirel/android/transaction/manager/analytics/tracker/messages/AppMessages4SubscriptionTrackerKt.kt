/*
 * Holds the fully qualified name of AppMessages4SubscriptionTrackerImpl, so the two must stay in
 * step.
 */
@file:JvmName("AppMessages4SubscriptionTrackerKt")

package com.brivirel.android.transaction.manager.analytics.tracker.messages

const val MESSAGES_TRACKER_IMPLEMENTATION_CLASS =
    "com.brivirel.android.transaction.manager.analytics.tracker.messages.AppMessages4SubscriptionTrackerImpl"
