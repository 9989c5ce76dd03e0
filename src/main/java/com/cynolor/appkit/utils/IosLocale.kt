/*
 * Converts a Locale into a hyphenated tag, with special handling for Indonesian, regional
 * Portuguese and Chinese script variants.
 */
package com.cynolor.appkit.utils

import java.util.Locale

fun Locale.toIosLocaleTag(): String {
    val locale = this.toString()
    // The checks run in order on toString(); because script checks come before region checks,
    // zh_CN_#Hant gives zh-Hant.
    return if (locale.startsWith("in")) {
        "id"
    } else if (locale.startsWith("pt_BR")) {
        "pt-BR"
    } else if (locale.startsWith("pt_PT")) {
        "pt-PT"
    } else if (locale.startsWith("zh") && locale.contains("Hans")) {
        "zh-Hans"
    } else if (locale.startsWith("zh") && locale.contains("Hant")) {
        "zh-Hant"
    } else if (locale.startsWith("zh_CN") || locale.startsWith("zh_SG")) {
        "zh-Hans"
    } else if (locale.startsWith("zh_TW")) {
        "zh-Hant"
    } else if (locale.startsWith("zh_HK")) {
        "zh-Hant"
    } else {
        // Anything else falls back to the bare language, for example de_DE gives de.
        this.language
    }
}
