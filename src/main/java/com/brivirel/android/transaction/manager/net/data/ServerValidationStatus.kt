package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * Outcome of a server verification, mapped one to one to Status.
 */
@Keep
enum class ServerValidationStatus {
    VALID,
    INVALID,
    CANNOT_VERIFY
}
