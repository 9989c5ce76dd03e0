package com.brivirel.android.transaction.manager.util

/**
 * Consent names are stored lowercased.
 * ⚠ DON'T CHANGE consent names
 */
public enum class DataSharingConsent {
    /**
     * Stored lowercased, so renaming an entry changes persisted values.
     */
    GRANTED, DENIED, UNDEFINED
}
