/*
 * Lists the countries the rating code knows, each with its two-letter region code;
 * RatingPromptPolicy matches SIM countries against these constants and builds locales from their
 * codes.
 */
package com.privelio.itranslate.app.rating

enum class Country(val twoLetterCode: String) {
    Argentina("AR"),
    Azerbaijan("AZ"),
    Belarus("BY"),
    Bolivia("BO"),
    Bosnia("BA"),
    Brazil("BR"),
    Bulgaria("BG"),
    Canada("CA"),
    Chile("CL"),
    Colombia("CO"),
    Croatia("HR"),
    DominicanRepublic("DO"),
    France("FR"),
    Germany("DE"),
    Greece("GR"),
    HongKong("HK"),
    Hungary("HU"),
    India("IN"),
    Mexico("MX"),
    Poland("PL"),
    Portugal("PT"),
    Romania("RO"),
    Russia("RU"),
    Serbia("RS"),
    Slovakia("SK"),
    SouthKorea("KR"),
    Spain("ES"),
    Taiwan("TW"),
    Turkey("TR"),
    UK("GB"),
    Ukraine("UA"),
    Uruguay("UY");

    companion object {
        /**
         * Matching ignores case, as the SIM country comes in lower case; a null or unknown code
         * gives null.
         */
        fun fromTwoLetterCode(code: String?): Country? {
            // Scans the constants in declaration order, and the codes are distinct, so at most one
            // matches: "gb" gives UK, "us" gives null.
            return values().firstOrNull { it.twoLetterCode.equals(code, ignoreCase = true) }
        }
    }
}
