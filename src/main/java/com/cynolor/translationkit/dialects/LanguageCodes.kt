/*
 * Maps each DialectKey to its base LanguageKey and to a writing direction, and maps each
 * LanguageKey to an Iso6392Code. The functions chain. A dialect goes through toLanguageKey and
 * then toIso6392Code, so EN_AU becomes EN and then ENG, while toWritingDirection reads the
 * DialectKey itself. None of them keeps state or depends on call order. Each when is an expression
 * with no else branch, so it must name every value of its subject type, and a new DialectKey or
 * LanguageKey value stops compilation until every function switching on that type lists it.
 */
package com.cynolor.translationkit.dialects

/**
 * Regional variants collapse onto one language, so the region is lost. EN_US, EN_AU and EN_UK all
 * return EN, and the Spanish, French, Portuguese and Arabic variants do the same for ES, FR, PT
 * and AR. AUTO passes through unchanged as LanguageKey.AUTO rather than being resolved to a
 * language.
 */
fun DialectKey.toLanguageKey(): LanguageKey = when (this) {
    DialectKey.AUTO -> LanguageKey.AUTO
    DialectKey.EN_US -> LanguageKey.EN
    DialectKey.EN_AU -> LanguageKey.EN
    DialectKey.EN_UK -> LanguageKey.EN
    DialectKey.ES_ES -> LanguageKey.ES
    DialectKey.ES_US -> LanguageKey.ES
    DialectKey.ES_MX -> LanguageKey.ES
    DialectKey.FR_FR -> LanguageKey.FR
    DialectKey.FR_CA -> LanguageKey.FR
    // From here on most dialects have no region suffix and map one-to-one onto the LanguageKey of
    // the same name, so for them the dialect and language keys carry the same information.
    DialectKey.DE -> LanguageKey.DE
    DialectKey.IT -> LanguageKey.IT
    DialectKey.PT_BR -> LanguageKey.PT
    DialectKey.PT_PT -> LanguageKey.PT
    DialectKey.KO -> LanguageKey.KO
    DialectKey.HA -> LanguageKey.HA
    DialectKey.HI -> LanguageKey.HI
    // Chinese is the only multi-variant language not collapsed to a single key. ZH_CN keeps its
    // own LanguageKey, while ZH_HK and ZH_TW both return ZH_TW; toIso6392Code later merges the two
    // again into CHI.
    DialectKey.ZH_CN -> LanguageKey.ZH_CN
    DialectKey.ZH_HK -> LanguageKey.ZH_TW
    DialectKey.ZH_TW -> LanguageKey.ZH_TW
    DialectKey.JA -> LanguageKey.JA
    DialectKey.TL -> LanguageKey.TL
    DialectKey.UK -> LanguageKey.UK
    DialectKey.VI -> LanguageKey.VI
    DialectKey.AF -> LanguageKey.AF
    // All three Arabic dialects return AR here, but toWritingDirection still decides direction
    // from the dialect itself, where all three are listed as right-to-left.
    DialectKey.AR_EG -> LanguageKey.AR
    DialectKey.AR_SA -> LanguageKey.AR
    DialectKey.AR_AE -> LanguageKey.AR
    DialectKey.BE -> LanguageKey.BE
    DialectKey.BG -> LanguageKey.BG
    DialectKey.CA -> LanguageKey.CA
    DialectKey.HT -> LanguageKey.HT
    DialectKey.HMN -> LanguageKey.HMN
    DialectKey.NL -> LanguageKey.NL
    DialectKey.HY -> LanguageKey.HY
    DialectKey.ET -> LanguageKey.ET
    DialectKey.FA -> LanguageKey.FA
    DialectKey.FI -> LanguageKey.FI
    DialectKey.GA -> LanguageKey.GA
    DialectKey.GL -> LanguageKey.GL
    DialectKey.GU -> LanguageKey.GU
    DialectKey.PL -> LanguageKey.PL
    DialectKey.EL -> LanguageKey.EL
    DialectKey.HR -> LanguageKey.HR
    DialectKey.HU -> LanguageKey.HU
    DialectKey.ID -> LanguageKey.ID
    DialectKey.ZU -> LanguageKey.ZU
    DialectKey.IS -> LanguageKey.IS
    DialectKey.IG -> LanguageKey.IG
    DialectKey.IW -> LanguageKey.IW
    DialectKey.JW -> LanguageKey.JW
    DialectKey.KA -> LanguageKey.KA
    DialectKey.KN -> LanguageKey.KN
    DialectKey.KM -> LanguageKey.KM
    DialectKey.LO -> LanguageKey.LO
    DialectKey.LA -> LanguageKey.LA
    DialectKey.LV -> LanguageKey.LV
    DialectKey.LT -> LanguageKey.LT
    DialectKey.MK -> LanguageKey.MK
    DialectKey.MG -> LanguageKey.MG
    DialectKey.MY -> LanguageKey.MY
    DialectKey.ML -> LanguageKey.ML
    DialectKey.MT -> LanguageKey.MT
    DialectKey.MR -> LanguageKey.MR
    DialectKey.MS -> LanguageKey.MS
    DialectKey.MI -> LanguageKey.MI
    DialectKey.MN -> LanguageKey.MN
    DialectKey.NE -> LanguageKey.NE
    DialectKey.DA -> LanguageKey.DA
    DialectKey.NO -> LanguageKey.NO
    DialectKey.NY -> LanguageKey.NY
    DialectKey.SR -> LanguageKey.SR
    DialectKey.ST -> LanguageKey.ST
    DialectKey.CS -> LanguageKey.CS
    DialectKey.PA -> LanguageKey.PA
    DialectKey.CY -> LanguageKey.CY
    DialectKey.RU -> LanguageKey.RU
    DialectKey.RO -> LanguageKey.RO
    DialectKey.SV -> LanguageKey.SV
    DialectKey.SW -> LanguageKey.SW
    DialectKey.SI -> LanguageKey.SI
    DialectKey.SK -> LanguageKey.SK
    DialectKey.SL -> LanguageKey.SL
    DialectKey.SQ -> LanguageKey.SQ
    DialectKey.SO -> LanguageKey.SO
    DialectKey.CEB -> LanguageKey.CEB
    DialectKey.SU -> LanguageKey.SU
    DialectKey.TA -> LanguageKey.TA
    DialectKey.TE -> LanguageKey.TE
    DialectKey.TG -> LanguageKey.TG
    DialectKey.TH -> LanguageKey.TH
    DialectKey.TR -> LanguageKey.TR
    DialectKey.UR -> LanguageKey.UR
    DialectKey.UZ -> LanguageKey.UZ
    DialectKey.AZ -> LanguageKey.AZ
    DialectKey.BS -> LanguageKey.BS
    DialectKey.EU -> LanguageKey.EU
    DialectKey.KK -> LanguageKey.KK
    DialectKey.BN -> LanguageKey.BN
    DialectKey.EO -> LanguageKey.EO
    DialectKey.YI -> LanguageKey.YI
    DialectKey.YO -> LanguageKey.YO
}

/**
 * Direction is chosen from the DialectKey, not the LanguageKey, so each regional variant needs its
 * own entry. The return type is inferred as Dialect.WritingDirection because every branch yields
 * one of its values.
 */
fun DialectKey.toWritingDirection() = when (this) {
    // AUTO names no language and is given LEFT_TO_RIGHT in a branch of its own, apart from the
    // named dialects.
    DialectKey.AUTO -> Dialect.WritingDirection.LEFT_TO_RIGHT
    // This list holds each named dialect other than the seven right-to-left ones, so a DialectKey
    // missing from both lists fails to compile instead of silently taking a default.
    DialectKey.EN_US,
    DialectKey.EN_AU,
    DialectKey.EN_UK,
    DialectKey.ES_ES,
    DialectKey.ES_US,
    DialectKey.ES_MX,
    DialectKey.FR_FR,
    DialectKey.FR_CA,
    DialectKey.DE,
    DialectKey.IT,
    DialectKey.PT_BR,
    DialectKey.PT_PT,
    DialectKey.KO,
    DialectKey.HA,
    DialectKey.HI,
    DialectKey.ZH_CN,
    DialectKey.ZH_HK,
    DialectKey.ZH_TW,
    DialectKey.JA,
    DialectKey.TL,
    DialectKey.UK,
    DialectKey.VI,
    DialectKey.AF,
    DialectKey.BE,
    DialectKey.BG,
    DialectKey.CA,
    DialectKey.HT,
    DialectKey.HMN,
    DialectKey.NL,
    DialectKey.HY,
    DialectKey.ET,
    DialectKey.FI,
    DialectKey.GA,
    DialectKey.GL,
    DialectKey.GU,
    DialectKey.PL,
    DialectKey.EL,
    DialectKey.HR,
    DialectKey.HU,
    DialectKey.ID,
    DialectKey.ZU,
    DialectKey.IS,
    DialectKey.IG,
    DialectKey.JW,
    DialectKey.KA,
    DialectKey.KN,
    DialectKey.KM,
    DialectKey.LO,
    DialectKey.LA,
    DialectKey.LV,
    DialectKey.LT,
    DialectKey.MK,
    DialectKey.MG,
    DialectKey.MY,
    DialectKey.ML,
    DialectKey.MT,
    DialectKey.MR,
    DialectKey.MS,
    DialectKey.MI,
    DialectKey.MN,
    DialectKey.NE,
    DialectKey.DA,
    DialectKey.NO,
    DialectKey.NY,
    DialectKey.SR,
    DialectKey.ST,
    DialectKey.CS,
    DialectKey.PA,
    DialectKey.CY,
    DialectKey.RU,
    DialectKey.RO,
    DialectKey.SV,
    DialectKey.SW,
    DialectKey.SI,
    DialectKey.SK,
    DialectKey.SL,
    DialectKey.SQ,
    DialectKey.SO,
    DialectKey.CEB,
    DialectKey.SU,
    DialectKey.TA,
    DialectKey.TE,
    DialectKey.TG,
    DialectKey.TH,
    DialectKey.TR,
    DialectKey.UZ,
    DialectKey.AZ,
    DialectKey.BS,
    DialectKey.EU,
    DialectKey.KK,
    DialectKey.BN,
    DialectKey.YO,
    DialectKey.EO -> Dialect.WritingDirection.LEFT_TO_RIGHT
    // Only these seven dialects render right-to-left. A new right-to-left dialect must be added to
    // this list, not the one above.
    DialectKey.AR_AE,
    DialectKey.AR_EG,
    DialectKey.AR_SA,
    DialectKey.FA,
    DialectKey.IW,
    DialectKey.UR,
    DialectKey.YI -> Dialect.WritingDirection.RIGHT_TO_LEFT
}

/**
 * Works on the output of toLanguageKey, so a dialect reaches its code in two steps:
 * DialectKey.ZH_HK gives LanguageKey.ZH_TW and then Iso6392Code.CHI, and ES_MX gives ES and then
 * SPA. Several keys can share one code, so an Iso6392Code cannot be mapped back to a single
 * LanguageKey.
 */
fun LanguageKey.toIso6392Code() = when (this) {
    // AUTO stays AUTO through the whole chain, so a caller holding Iso6392Code.AUTO still has no
    // concrete language and must handle that case itself.
    LanguageKey.AUTO -> Iso6392Code.AUTO

    // The blank-line groups only arrange the branches; each branch names a different constant, so
    // their order changes no result.
    LanguageKey.EN -> Iso6392Code.ENG
    LanguageKey.ES -> Iso6392Code.SPA
    LanguageKey.FR -> Iso6392Code.FRE
    LanguageKey.DE -> Iso6392Code.DEU
    LanguageKey.IT -> Iso6392Code.ITA
    LanguageKey.NL -> Iso6392Code.NLD
    LanguageKey.PT -> Iso6392Code.POR
    LanguageKey.TR -> Iso6392Code.TUR

    LanguageKey.AF -> Iso6392Code.AFR
    LanguageKey.AR -> Iso6392Code.ARA
    LanguageKey.BE -> Iso6392Code.BEL
    LanguageKey.BG -> Iso6392Code.BUL
    LanguageKey.CA -> Iso6392Code.CAT
    LanguageKey.HT -> Iso6392Code.HAT
    LanguageKey.HMN -> Iso6392Code.HMN

    // Both Chinese keys return CHI, so the ZH_CN versus ZH_TW distinction kept by toLanguageKey is
    // dropped at this step.
    LanguageKey.ZH_CN -> Iso6392Code.CHI
    LanguageKey.ZH_TW -> Iso6392Code.CHI

    LanguageKey.UK -> Iso6392Code.UKR

    LanguageKey.HY -> Iso6392Code.HYE
    LanguageKey.ET -> Iso6392Code.EST
    LanguageKey.FA -> Iso6392Code.FAS
    LanguageKey.FI -> Iso6392Code.FIN
    LanguageKey.GA -> Iso6392Code.GLE
    LanguageKey.GL -> Iso6392Code.GLG
    LanguageKey.GU -> Iso6392Code.GUJ

    LanguageKey.PL -> Iso6392Code.POL
    LanguageKey.EL -> Iso6392Code.GRK
    LanguageKey.HR -> Iso6392Code.HRV
    LanguageKey.HU -> Iso6392Code.HUN
    LanguageKey.ID -> Iso6392Code.IND
    LanguageKey.ZU -> Iso6392Code.ZUL
    LanguageKey.IS -> Iso6392Code.ISL
    LanguageKey.IG -> Iso6392Code.IBO
    LanguageKey.IW -> Iso6392Code.HEB
    LanguageKey.JA -> Iso6392Code.JPN
    LanguageKey.JW -> Iso6392Code.JAV
    LanguageKey.KA -> Iso6392Code.KAT
    LanguageKey.KN -> Iso6392Code.KAN
    LanguageKey.KM -> Iso6392Code.KHM
    LanguageKey.KO -> Iso6392Code.KOR
    LanguageKey.LO -> Iso6392Code.LAO
    LanguageKey.LA -> Iso6392Code.LAT
    LanguageKey.LV -> Iso6392Code.LAV
    LanguageKey.LT -> Iso6392Code.LIT
    LanguageKey.MK -> Iso6392Code.MKD
    LanguageKey.MG -> Iso6392Code.MLG
    LanguageKey.MY -> Iso6392Code.MYA
    LanguageKey.ML -> Iso6392Code.MAL
    LanguageKey.MT -> Iso6392Code.MLT
    LanguageKey.MR -> Iso6392Code.MAR
    LanguageKey.MS -> Iso6392Code.MSA
    LanguageKey.MI -> Iso6392Code.MRI
    LanguageKey.MN -> Iso6392Code.MON
    LanguageKey.NE -> Iso6392Code.NEP
    LanguageKey.DA -> Iso6392Code.DAN
    LanguageKey.NO -> Iso6392Code.NOR
    LanguageKey.NY -> Iso6392Code.NYA
    LanguageKey.SR -> Iso6392Code.SRP
    LanguageKey.ST -> Iso6392Code.SOT
    LanguageKey.CS -> Iso6392Code.CES
    LanguageKey.PA -> Iso6392Code.PAN
    LanguageKey.CY -> Iso6392Code.CYM
    LanguageKey.RU -> Iso6392Code.RUS
    LanguageKey.RO -> Iso6392Code.RON
    LanguageKey.SV -> Iso6392Code.SWE
    LanguageKey.SW -> Iso6392Code.SWA
    LanguageKey.SI -> Iso6392Code.SIN
    LanguageKey.SK -> Iso6392Code.SLK
    LanguageKey.SL -> Iso6392Code.SLV
    LanguageKey.SQ -> Iso6392Code.SQI
    LanguageKey.SO -> Iso6392Code.SOM
    LanguageKey.CEB -> Iso6392Code.CEB
    LanguageKey.SU -> Iso6392Code.SUN
    LanguageKey.TA -> Iso6392Code.TAM
    LanguageKey.TE -> Iso6392Code.TEL
    LanguageKey.TG -> Iso6392Code.TGK
    LanguageKey.TH -> Iso6392Code.THA
    LanguageKey.UR -> Iso6392Code.URD
    LanguageKey.UZ -> Iso6392Code.UZB
    LanguageKey.AZ -> Iso6392Code.AZE

    LanguageKey.TL -> Iso6392Code.FIL
    LanguageKey.VI -> Iso6392Code.VIE
    LanguageKey.HA -> Iso6392Code.HAU
    LanguageKey.BS -> Iso6392Code.BOS
    LanguageKey.EU -> Iso6392Code.EUS
    LanguageKey.KK -> Iso6392Code.KAZ
    LanguageKey.BN -> Iso6392Code.BEN
    LanguageKey.EO -> Iso6392Code.EPO
    // Only the code is returned here, so a right-to-left dialect such as YI still needs
    // toWritingDirection on its DialectKey to get its direction.
    LanguageKey.YI -> Iso6392Code.YID
    LanguageKey.YO -> Iso6392Code.YOR
}
