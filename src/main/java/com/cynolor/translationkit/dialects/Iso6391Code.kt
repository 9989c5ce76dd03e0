package com.cynolor.translationkit.dialects

/**
 * ISO 639-1 two-letter language codes, lower case as java.util.Locale takes them.
 */
enum class Iso6391Code(val value: String) {
    AZ("az"),
    BE("be"),
    BG("bg"),
    BS("bs"),
    EL("el"),
    ES("es"),
    FR("fr"),
    HR("hr"),
    KO("ko"),
    PL("pl"),
    PT("pt"),
    RO("ro"),
    RU("ru"),
    SK("sk"),
    SR("sr"),
    TR("tr"),
    UK("uk")
}
