/*
 * Declares one string constant, TAG, visible only within this module.
 */
package com.brivirel.android.transaction.manager.util

internal const val TAG = "TransactionManager"
