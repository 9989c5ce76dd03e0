/*
 * Translates enum keys through three lookup tables: a dialect key to its base language, a dialect
 * key to the direction its script is written in, and a base language to its ISO 639-2 code. A
 * dialect key reaches an ISO code in two steps, `toLanguageKey()` then `toIso6392Code()`. For
 * example, EN_UK gives EN and then ENG, and ZH_HK gives ZH_TW and then CHI. The functions are pure
 * and hold no state, so they can be called in any order from any thread. Each one is a `when`
 * expression over an enum with no `else`, so adding a DialectKey or LanguageKey constant stops
 * compilation until every function that switches on that enum has a branch for it.
 */
package com.cynolor.translationkit.dialects

/**
 * Collapses regional variants into one language, so the mapping cannot be reversed. EN_AU, EN_UK
 * and EN_US all give EN, and a caller that has only the LanguageKey cannot tell which region was
 * chosen. Store the DialectKey as well if the region matters later.
 */
fun DialectKey.toLanguageKey(): LanguageKey {
    // Has no `else` branch, so the compiler checks that every DialectKey has a branch. A new
    // dialect must be given a base language here before the code builds.
    return when (this) {
        // AUTO is not a real language, but it passes through unchanged here and again in
        // `toIso6392Code`. Code that receives the result must treat AUTO as a separate case rather
        // than as a language.
        DialectKey.AUTO -> LanguageKey.AUTO
        DialectKey.AF -> LanguageKey.AF
        DialectKey.AZ -> LanguageKey.AZ
        DialectKey.SQ -> LanguageKey.SQ
        // The three Arabic regional keys share one LanguageKey. `getWritingDirection` is keyed by
        // DialectKey, so it must still list each of the three separately and keep them all
        // right-to-left.
        DialectKey.AR_AE -> LanguageKey.AR
        DialectKey.AR_EG -> LanguageKey.AR
        DialectKey.AR_SA -> LanguageKey.AR
        DialectKey.HY -> LanguageKey.HY
        DialectKey.BN -> LanguageKey.BN
        DialectKey.BE -> LanguageKey.BE
        DialectKey.BS -> LanguageKey.BS
        DialectKey.BG -> LanguageKey.BG
        DialectKey.CA -> LanguageKey.CA
        DialectKey.CEB -> LanguageKey.CEB
        // Chinese is split at the LanguageKey level, unlike English, French, Portuguese and
        // Spanish, so ZH_CN and ZH_TW stay distinct after this step.
        DialectKey.ZH_CN -> LanguageKey.ZH_CN
        DialectKey.ZH_TW -> LanguageKey.ZH_TW
        // ZH_HK has no LanguageKey of its own and joins ZH_TW, so after this step Hong Kong and
        // Taiwan look the same. The next step, `toIso6392Code`, also maps both ZH_CN and ZH_TW to
        // CHI, so all three Chinese dialect keys end with the same ISO code.
        DialectKey.ZH_HK -> LanguageKey.ZH_TW
        DialectKey.HR -> LanguageKey.HR
        DialectKey.CS -> LanguageKey.CS
        DialectKey.DA -> LanguageKey.DA
        DialectKey.NL -> LanguageKey.NL
        // The three English regional keys fold into EN and then become ENG in `toIso6392Code`.
        DialectKey.EN_AU -> LanguageKey.EN
        DialectKey.EN_UK -> LanguageKey.EN
        DialectKey.EN_US -> LanguageKey.EN
        DialectKey.EO -> LanguageKey.EO
        DialectKey.ET -> LanguageKey.ET
        // The key is named TL here and in LanguageKey, but `toIso6392Code` turns it into FIL. The
        // enum name and the resulting code do not share letters, so searching by one will not find
        // the other.
        DialectKey.TL -> LanguageKey.TL
        DialectKey.FA -> LanguageKey.FA
        DialectKey.FI -> LanguageKey.FI
        // The two French regional keys fold into FR, which `toIso6392Code` turns into FRE.
        DialectKey.FR_CA -> LanguageKey.FR
        DialectKey.FR_FR -> LanguageKey.FR
        DialectKey.KA -> LanguageKey.KA
        DialectKey.DE -> LanguageKey.DE
        DialectKey.EL -> LanguageKey.EL
        DialectKey.HU -> LanguageKey.HU
        DialectKey.IS -> LanguageKey.IS
        DialectKey.ID -> LanguageKey.ID
        DialectKey.IT -> LanguageKey.IT
        DialectKey.JA -> LanguageKey.JA
        DialectKey.KN -> LanguageKey.KN
        DialectKey.KM -> LanguageKey.KM
        DialectKey.KO -> LanguageKey.KO
        DialectKey.LO -> LanguageKey.LO
        DialectKey.LA -> LanguageKey.LA
        DialectKey.LV -> LanguageKey.LV
        DialectKey.LT -> LanguageKey.LT
        DialectKey.MK -> LanguageKey.MK
        DialectKey.MS -> LanguageKey.MS
        DialectKey.MY -> LanguageKey.MY
        DialectKey.NE -> LanguageKey.NE
        DialectKey.NO -> LanguageKey.NO
        DialectKey.NY -> LanguageKey.NY
        DialectKey.PL -> LanguageKey.PL
        // The two Portuguese regional keys fold into PT, which becomes POR in the ISO step.
        DialectKey.PT_BR -> LanguageKey.PT
        DialectKey.PT_PT -> LanguageKey.PT
        DialectKey.RO -> LanguageKey.RO
        DialectKey.RU -> LanguageKey.RU
        DialectKey.SI -> LanguageKey.SI
        DialectKey.SK -> LanguageKey.SK
        DialectKey.SL -> LanguageKey.SL
        // The three Spanish regional keys, ES_ES, ES_MX and ES_US, fold into ES and then become
        // SPA.
        DialectKey.ES_ES -> LanguageKey.ES
        DialectKey.ES_MX -> LanguageKey.ES
        DialectKey.ES_US -> LanguageKey.ES
        DialectKey.SU -> LanguageKey.SU
        DialectKey.SW -> LanguageKey.SW
        DialectKey.SV -> LanguageKey.SV
        DialectKey.TA -> LanguageKey.TA
        DialectKey.TH -> LanguageKey.TH
        DialectKey.TR -> LanguageKey.TR
        DialectKey.UK -> LanguageKey.UK
        DialectKey.VI -> LanguageKey.VI
        DialectKey.CY -> LanguageKey.CY
        DialectKey.YO -> LanguageKey.YO
        DialectKey.ZU -> LanguageKey.ZU
        DialectKey.GA -> LanguageKey.GA
        DialectKey.EU -> LanguageKey.EU
        DialectKey.HA -> LanguageKey.HA
        DialectKey.IG -> LanguageKey.IG
        DialectKey.JW -> LanguageKey.JW
        DialectKey.KK -> LanguageKey.KK
        DialectKey.MT -> LanguageKey.MT
        DialectKey.SO -> LanguageKey.SO
        DialectKey.GL -> LanguageKey.GL
        DialectKey.MG -> LanguageKey.MG
        // IW keeps its name as a LanguageKey. It only becomes HEB in `toIso6392Code`, so code that
        // compares LanguageKey names must use IW, not HEB.
        DialectKey.IW -> LanguageKey.IW
        DialectKey.GU -> LanguageKey.GU
        DialectKey.HI -> LanguageKey.HI
        DialectKey.MI -> LanguageKey.MI
        DialectKey.MR -> LanguageKey.MR
        DialectKey.MN -> LanguageKey.MN
        DialectKey.ML -> LanguageKey.ML
        DialectKey.PA -> LanguageKey.PA
        DialectKey.TG -> LanguageKey.TG
        DialectKey.TE -> LanguageKey.TE
        DialectKey.UR -> LanguageKey.UR
        DialectKey.UZ -> LanguageKey.UZ
        DialectKey.SR -> LanguageKey.SR
        DialectKey.ST -> LanguageKey.ST
        DialectKey.HT -> LanguageKey.HT
        DialectKey.YI -> LanguageKey.YI
        DialectKey.HMN -> LanguageKey.HMN
    }
}

/**
 * Keyed by DialectKey rather than LanguageKey, so each regional variant needs its own branch. Only
 * AR_AE, AR_EG, AR_SA, FA, IW, UR and YI return RIGHT_TO_LEFT; every other key returns LEFT_TO_RIGHT.
 * The branches are sorted alphabetically, unlike toLanguageKey, but order has no effect because
 * each enum constant matches exactly one branch.
 */
fun DialectKey.getWritingDirection(): Dialect.WritingDirection {
    // Has no `else` either, so each new DialectKey must get an explicit direction here. It does
    // not fall back to LEFT_TO_RIGHT. Changing a regional key here does not change its siblings:
    // setting AR_EG alone to LEFT_TO_RIGHT would leave AR_AE and AR_SA right-to-left even though
    // all three share LanguageKey AR.
    return when (this) {
        DialectKey.AF -> Dialect.WritingDirection.LEFT_TO_RIGHT
        // The Arabic variants need their own branches because this function takes a DialectKey.
        // There is no single AR case that would cover all three.
        DialectKey.AR_AE -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.AR_EG -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.AR_SA -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.AUTO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.AZ -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.BE -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.BG -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.BN -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.BS -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.CA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.CEB -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.CS -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.CY -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.DA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.DE -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.EL -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.EN_AU -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.EN_UK -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.EN_US -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.EO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ES_ES -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ES_MX -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ES_US -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ET -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.EU -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.FA -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.FI -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.FR_CA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.FR_FR -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.GA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.GL -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.GU -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HI -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HMN -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HR -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HT -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HU -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.HY -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ID -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.IG -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.IS -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.IT -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.IW -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.JA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.JW -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.KA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.KK -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.KM -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.KN -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.KO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.LA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.LO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.LT -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.LV -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MG -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MI -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MK -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ML -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MN -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MR -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MS -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MT -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.MY -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.NE -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.NL -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.NO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.NY -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.PA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.PL -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.PT_BR -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.PT_PT -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.RO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.RU -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SI -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SK -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SL -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SQ -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SR -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ST -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SU -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SV -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.SW -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.TA -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.TE -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.TG -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.TH -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.TL -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.TR -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.UK -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.UR -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.UZ -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.VI -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.YI -> Dialect.WritingDirection.RIGHT_TO_LEFT
        DialectKey.YO -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ZH_CN -> Dialect.WritingDirection.LEFT_TO_RIGHT
        // ZH_HK is listed separately even though `toLanguageKey` folds it into ZH_TW. Every
        // DialectKey needs its own branch here, whatever language it maps to.
        DialectKey.ZH_HK -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ZH_TW -> Dialect.WritingDirection.LEFT_TO_RIGHT
        DialectKey.ZU -> Dialect.WritingDirection.LEFT_TO_RIGHT
    }
}

/**
 * This is the second step of the chain and takes a LanguageKey, not a DialectKey. It is
 * many-to-one as well: ZH_CN and ZH_TW both give CHI, so the script split that survived
 * `toLanguageKey` is lost here. Worked trace: DialectKey.FR_CA gives FR and then FRE, and
 * DialectKey.AR_SA gives AR and then ARA.
 */
fun LanguageKey.toIso6392Code(): Iso6392Code {
    // Has no `else`, so a new LanguageKey constant fails compilation until it is given a code
    // here.
    return when (this) {
        // AUTO maps to the Iso6392Code constant of the same name, so the AUTO state survives all
        // the way from DialectKey to the ISO code.
        LanguageKey.AUTO -> Iso6392Code.AUTO
        LanguageKey.AF -> Iso6392Code.AFR
        LanguageKey.AZ -> Iso6392Code.AZE
        LanguageKey.SQ -> Iso6392Code.SQI
        LanguageKey.AR -> Iso6392Code.ARA
        LanguageKey.HY -> Iso6392Code.HYE
        LanguageKey.BE -> Iso6392Code.BEL
        LanguageKey.BN -> Iso6392Code.BEN
        LanguageKey.BS -> Iso6392Code.BOS
        LanguageKey.BG -> Iso6392Code.BUL
        LanguageKey.CA -> Iso6392Code.CAT
        LanguageKey.CEB -> Iso6392Code.CEB
        // Both Chinese language keys share CHI. Code that must tell the two apart has to keep the
        // LanguageKey or DialectKey and cannot rely on the Iso6392Code.
        LanguageKey.ZH_CN -> Iso6392Code.CHI
        LanguageKey.ZH_TW -> Iso6392Code.CHI
        LanguageKey.HR -> Iso6392Code.HRV
        LanguageKey.CS -> Iso6392Code.CES
        LanguageKey.DA -> Iso6392Code.DAN
        LanguageKey.NL -> Iso6392Code.NLD
        LanguageKey.EN -> Iso6392Code.ENG
        LanguageKey.EO -> Iso6392Code.EPO
        LanguageKey.ET -> Iso6392Code.EST
        LanguageKey.EU -> Iso6392Code.EUS
        // TL becomes FIL, so the LanguageKey name and the resulting code differ.
        LanguageKey.TL -> Iso6392Code.FIL
        LanguageKey.FA -> Iso6392Code.FAS
        LanguageKey.FI -> Iso6392Code.FIN
        LanguageKey.FR -> Iso6392Code.FRE
        LanguageKey.GA -> Iso6392Code.GLE
        LanguageKey.GL -> Iso6392Code.GLG
        LanguageKey.KA -> Iso6392Code.KAT
        LanguageKey.DE -> Iso6392Code.DEU
        // EL becomes GRK; as with TL and IW, the enum name does not predict the code.
        LanguageKey.EL -> Iso6392Code.GRK
        LanguageKey.HA -> Iso6392Code.HAU
        LanguageKey.HU -> Iso6392Code.HUN
        LanguageKey.IG -> Iso6392Code.IBO
        LanguageKey.IS -> Iso6392Code.ISL
        LanguageKey.ID -> Iso6392Code.IND
        LanguageKey.IT -> Iso6392Code.ITA
        LanguageKey.JA -> Iso6392Code.JPN
        LanguageKey.JW -> Iso6392Code.JAV
        LanguageKey.KK -> Iso6392Code.KAZ
        LanguageKey.KN -> Iso6392Code.KAN
        LanguageKey.KM -> Iso6392Code.KHM
        LanguageKey.KO -> Iso6392Code.KOR
        LanguageKey.LO -> Iso6392Code.LAO
        LanguageKey.LA -> Iso6392Code.LAT
        LanguageKey.LV -> Iso6392Code.LAV
        LanguageKey.LT -> Iso6392Code.LIT
        LanguageKey.MK -> Iso6392Code.MKD
        LanguageKey.MS -> Iso6392Code.MSA
        LanguageKey.MT -> Iso6392Code.MLT
        LanguageKey.MY -> Iso6392Code.MYA
        LanguageKey.NE -> Iso6392Code.NEP
        LanguageKey.NO -> Iso6392Code.NOR
        LanguageKey.NY -> Iso6392Code.NYA
        LanguageKey.PL -> Iso6392Code.POL
        LanguageKey.PT -> Iso6392Code.POR
        LanguageKey.RO -> Iso6392Code.RON
        LanguageKey.RU -> Iso6392Code.RUS
        LanguageKey.SI -> Iso6392Code.SIN
        LanguageKey.SK -> Iso6392Code.SLK
        LanguageKey.SL -> Iso6392Code.SLV
        LanguageKey.SO -> Iso6392Code.SOM
        LanguageKey.ES -> Iso6392Code.SPA
        LanguageKey.SU -> Iso6392Code.SUN
        LanguageKey.SW -> Iso6392Code.SWA
        LanguageKey.SV -> Iso6392Code.SWE
        LanguageKey.TA -> Iso6392Code.TAM
        LanguageKey.TE -> Iso6392Code.TEL
        LanguageKey.TG -> Iso6392Code.TGK
        LanguageKey.TH -> Iso6392Code.THA
        LanguageKey.TR -> Iso6392Code.TUR
        LanguageKey.UK -> Iso6392Code.UKR
        LanguageKey.VI -> Iso6392Code.VIE
        // HMN keeps the same name as both LanguageKey and Iso6392Code. For most other keys the
        // two-letter name becomes a three-letter code.
        LanguageKey.HMN -> Iso6392Code.HMN
        LanguageKey.CY -> Iso6392Code.CYM
        LanguageKey.YO -> Iso6392Code.YOR
        LanguageKey.ZU -> Iso6392Code.ZUL
        LanguageKey.MG -> Iso6392Code.MLG
        // IW becomes HEB, so the name IW appears only in DialectKey and LanguageKey and never in
        // the ISO code.
        LanguageKey.IW -> Iso6392Code.HEB
        LanguageKey.GU -> Iso6392Code.GUJ
        LanguageKey.HI -> Iso6392Code.HIN
        LanguageKey.MI -> Iso6392Code.MRI
        LanguageKey.MR -> Iso6392Code.MAR
        LanguageKey.MN -> Iso6392Code.MON
        LanguageKey.ML -> Iso6392Code.MAL
        LanguageKey.PA -> Iso6392Code.PAN
        LanguageKey.UR -> Iso6392Code.URD
        LanguageKey.UZ -> Iso6392Code.UZB
        LanguageKey.SR -> Iso6392Code.SRP
        LanguageKey.ST -> Iso6392Code.SOT
        LanguageKey.HT -> Iso6392Code.HAT
        LanguageKey.YI -> Iso6392Code.YID
    }
}
