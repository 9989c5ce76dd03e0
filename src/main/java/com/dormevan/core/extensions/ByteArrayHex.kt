package com.dormevan.core.extensions

import java.math.BigInteger

/**
 * Converts a byte array to a string containing the hex values without any spacing.
 */
fun ByteArray.toHexString(): String {
    if (isEmpty()) {
        return ""
    }
    val bi = BigInteger(1, this)
    // Signum 1 and width size*2 keep leading zeros: [0x00, 0x0A] gives 000A.
    return String.format("%0" + (size shl 1) + "X", bi)
}
