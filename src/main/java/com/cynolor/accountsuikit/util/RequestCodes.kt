package com.cynolor.accountsuikit.util

/** Request codes of the screens the no-account screen opens, and the extra naming who opened it. */
object RequestCodes {
    const val signInRequestCode = 7001
    const val createAccountRequestCode = 7002
    const val sourceExtra = "source"
}
