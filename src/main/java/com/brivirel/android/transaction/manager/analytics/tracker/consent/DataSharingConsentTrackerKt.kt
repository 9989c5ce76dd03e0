/*
 * Holds the fully qualified name of DataSharingConsentTrackerImpl as a string constant.
 */
@file:JvmName("DataSharingConsentTrackerKt")

package com.brivirel.android.transaction.manager.analytics.tracker.consent

const val CONSENT_IMPLEMENTATION_CLASS =
    "com.brivirel.android.transaction.manager.analytics.tracker.consent.DataSharingConsentTrackerImpl"
