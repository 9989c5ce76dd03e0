/*
 * Builds a string by appending each symbol's character in list order; an empty list gives "".
 */
package com.dormevan.security.obfuscation

internal fun List<ObfuscationSymbol>.joinSymbols(): String {
    // The initial capacity is the list size, because each symbol adds exactly one character.
    val sb = StringBuilder(this.size)
    this.forEach { symbol ->
        sb.append(ObfuscationSymbol.toText(symbol))
    }
    return sb.toString()
}
