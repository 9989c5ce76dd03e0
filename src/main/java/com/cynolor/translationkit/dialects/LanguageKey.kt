package com.cynolor.translationkit.dialects

/**
 * Languages, the coarser grouping of dialects (see [toLanguageKey]); Chinese is kept apart by script.
 */
enum class LanguageKey(val value: String) {
    AF("af"),
    AR("ar"),
    AUTO("auto"),
    AZ("az"),
    BE("be"),
    BG("bg"),
    BN("bn"),
    BS("bs"),
    CA("ca"),
    CEB("ceb"),
    CS("cs"),
    CY("cy"),
    DA("da"),
    DE("de"),
    EL("el"),
    EN("en"),
    EO("eo"),
    ES("es"),
    ET("et"),
    EU("eu"),
    FA("fa"),
    FI("fi"),
    FR("fr"),
    GA("ga"),
    GL("gl"),
    GU("gu"),
    HA("ha"),
    HI("hi"),
    HMN("hmn"),
    HR("hr"),
    HT("ht"),
    HU("hu"),
    HY("hy"),
    ID("id"),
    IG("ig"),
    IS("is"),
    IT("it"),
    IW("iw"),
    JA("ja"),
    JW("jw"),
    KA("ka"),
    KK("kk"),
    KM("km"),
    KN("kn"),
    KO("ko"),
    LA("la"),
    LO("lo"),
    LT("lt"),
    LV("lv"),
    MG("mg"),
    MI("mi"),
    MK("mk"),
    ML("ml"),
    MN("mn"),
    MR("mr"),
    MS("ms"),
    MT("mt"),
    MY("my"),
    NE("ne"),
    NL("nl"),
    NO("no"),
    NY("ny"),
    PA("pa"),
    PL("pl"),
    PT("pt"),
    RO("ro"),
    RU("ru"),
    SI("si"),
    SK("sk"),
    SL("sl"),
    SO("so"),
    SQ("sq"),
    SR("sr"),
    ST("st"),
    SU("su"),
    SV("sv"),
    SW("sw"),
    TA("ta"),
    TE("te"),
    TG("tg"),
    TH("th"),
    TL("tl"),
    TR("tr"),
    UK("uk"),
    UR("ur"),
    UZ("uz"),
    VI("vi"),
    YI("yi"),
    YO("yo"),
    ZH_CN("zh-CN"),
    ZH_TW("zh-TW"),
    ZU("zu");

    companion object {
        /**
         * The constant whose value is [value], ignoring case, or null when there is none.
         */
        @JvmStatic
        fun fromValue(value: String?): LanguageKey? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }

        /**
         * Like [fromValue], but also takes a locale id written with an underscore, e.g. "en_US".
         */
        @JvmStatic
        fun fromString(string: String?): LanguageKey? = string?.let { fromValue(it) ?: fromValue(it.replace('_', '-')) ?: fromValue(it.substringBefore('_')) }
    }
}
