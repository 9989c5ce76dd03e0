package com.dormevan.oracle.secretmenu.requests

import com.dormevan.oracle.OracleRequestExecutor

/** Redeems a gift code for this installation. */
suspend fun OracleRequestExecutor.applyGiftCode(code: String) = redeemGiftCode(executor = this, code = code)
