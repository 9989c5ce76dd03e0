/*
 * Holds a table that maps a country code to an ordered list of dialects, with the first entry most
 * preferred, and an empty table of language pairs. Both maps are built lazily on first read and
 * are exposed only as read-only Map values.
 */
package com.cynolor.translationkit.dialects

/**
 * Kotlin's default lazy is synchronized, so concurrent first reads still build the map once. A
 * code with no entry here, such as DE, yields null from get.
 */
val dialectPriorities: Map<String, List<DialectKey>> by lazy {
    // UK and GB map to the same order. US lists three English dialects before three Spanish ones,
    // so it is the only entry that mixes two languages. Every other list stays within one language
    // and puts the keyed country's dialect first.
    mapOf<String, List<DialectKey>>(
        "AE" to listOf<DialectKey>(DialectKey.AR_AE, DialectKey.AR_EG, DialectKey.AR_SA),
        "EG" to listOf<DialectKey>(DialectKey.AR_EG, DialectKey.AR_AE, DialectKey.AR_SA),
        "SA" to listOf<DialectKey>(DialectKey.AR_SA, DialectKey.AR_AE, DialectKey.AR_EG),
        "AU" to listOf<DialectKey>(DialectKey.EN_AU, DialectKey.EN_UK, DialectKey.EN_US),
        "UK" to listOf<DialectKey>(DialectKey.EN_UK, DialectKey.EN_US, DialectKey.EN_AU),
        "GB" to listOf<DialectKey>(DialectKey.EN_UK, DialectKey.EN_US, DialectKey.EN_AU),
        "US" to listOf<DialectKey>(
            DialectKey.EN_US, DialectKey.EN_UK, DialectKey.EN_AU,
            DialectKey.ES_US, DialectKey.ES_ES, DialectKey.ES_MX
        ),
        "ES" to listOf<DialectKey>(DialectKey.ES_ES, DialectKey.ES_MX, DialectKey.ES_US),
        "MX" to listOf<DialectKey>(DialectKey.ES_MX, DialectKey.ES_ES, DialectKey.ES_US),
        "CA" to listOf<DialectKey>(DialectKey.FR_CA, DialectKey.FR_FR),
        "FR" to listOf<DialectKey>(DialectKey.FR_FR, DialectKey.FR_CA),
        "BR" to listOf<DialectKey>(DialectKey.PT_BR, DialectKey.PT_PT),
        "PT" to listOf<DialectKey>(DialectKey.PT_PT, DialectKey.PT_BR),
        "CN" to listOf<DialectKey>(DialectKey.ZH_CN, DialectKey.ZH_TW, DialectKey.ZH_HK),
        "HK" to listOf<DialectKey>(DialectKey.ZH_HK, DialectKey.ZH_CN, DialectKey.ZH_TW),
        "TW" to listOf<DialectKey>(DialectKey.ZH_TW, DialectKey.ZH_CN, DialectKey.ZH_HK)
    )
}

/**
 * Per country code, the (source, target) languages preferred there, most preferred first. No
 * country has an entry, so every position falls back to the default dialect.
 */
val languagePriorities: Map<String, List<Pair<LanguageKey, LanguageKey>>> by lazy { mapOf<String, List<Pair<LanguageKey, LanguageKey>>>() }
