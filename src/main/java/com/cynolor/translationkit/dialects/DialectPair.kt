package com.cynolor.translationkit.dialects

/**
 * The dialect translated from and the dialect translated into.
 */
data class DialectPair(val source: Dialect, val target: Dialect)
