/*
 * Builds a Dialect record for every DialectKey, listing the features the dialect offers, its Voice
 * entries and its ASR entry. It also exposes a table from two-letter region strings to ordered
 * lists of DialectKey fallbacks. toDialect keeps no state and constructs a fresh Dialect, with
 * fresh sets, lists and maps, on each call, so callers never share one mutable record. The
 * fallback table is built once, on the first read of dialectFallbacks, and that same map instance
 * is returned from then on. The two parts meet only in the caller, which can pick a key from a
 * fallback list and pass it to toDialect to get its record.
 */
package com.cynolor.translationkit.dialects

/**
 * The when is used as the function's value and has no else branch, so Kotlin requires it to cover
 * every DialectKey constant. Adding a constant to DialectKey will not compile until a branch is
 * added here, and a branch for a removed constant fails too. Every branch passes the same key it
 * matches, so toDialect(k).key == k holds for each key. voices is either null or a non-empty list.
 * asr is either null or a one-entry map whose key is Dialect.Asr.Provider.SYSTEM and whose Asr
 * also names SYSTEM, always with null as its second argument.
 */
fun DialectKey.toDialect(): Dialect = when (this) {
    // TEXT, LENS and KEYBOARD_TRANSLATION with no voices and no ASR is the shape shared by AF, AZ,
    // BE, KK, MK, MN, SR and UZ. IS has the same three features but also lists voices. A feature
    // change meant for this whole group has to be made in each branch separately, because nothing
    // here derives one branch from another.
    DialectKey.AF -> Dialect(
        key = DialectKey.AF,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // The three AR_ branches share the same five features and the same four Voice entries in the
    // same order. They differ only in key, AsrKey and priority. Each list is written out
    // separately, so editing the voices of one AR_ dialect leaves the other two unchanged. Every
    // voice list in this function puts its FEMALE entries before its MALE ones, and all of them
    // use one Voice.Provider value. Priority here is 0, against 1 for AR_AE and 2 for AR_EG.
    DialectKey.AR_SA -> Dialect(
        key = DialectKey.AR_SA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.LAILA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ARABICMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MAGED, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.TARIK, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.AR_SA, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // Priority 1 places AR_AE between AR_SA (0) and AR_EG (2). The "AE" fallback list does not
    // follow these numbers: it runs AR_AE, AR_EG, AR_SA, so the dialect with priority 0 comes last
    // there. The fallback order and the priority field are therefore two independent orderings.
    // Changing one does not change the other.
    DialectKey.AR_AE -> Dialect(
        key = DialectKey.AR_AE,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.LAILA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ARABICMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MAGED, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.TARIK, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.AR_AE, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 1
    )
    // AR_EG has the highest priority in its group, 2, the same value EN_AU and ES_MX have in
    // theirs. The "EG" fallback list starts with AR_EG, then AR_AE, then AR_SA.
    DialectKey.AR_EG -> Dialect(
        key = DialectKey.AR_EG,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.LAILA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ARABICMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MAGED, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.TARIK, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.AR_EG, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 2
    )
    // AUTO has only TEXT, with no voices and no ASR, so any code that gates voice or speech input
    // on features or on non-null voices and asr skips it. AUTO does not appear in any fallback
    // list in dialectFallbacks, so the region table never yields it.
    DialectKey.AUTO -> Dialect(
        key = DialectKey.AUTO,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same three-feature shape as AF, with no voices and no ASR.
    DialectKey.AZ -> Dialect(
        key = DialectKey.AZ,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same shape as AF and AZ, with no voices and no ASR.
    DialectKey.BE -> Dialect(
        key = DialectKey.BE,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT, WEB, LENS and KEYBOARD_TRANSLATION with no voices and no ASR is the shape shared by
    // BG, ET, LT, LV and SL. WEB appears here without VOICE, so WEB support does not depend on any
    // voice entry in this table.
    DialectKey.BG -> Dialect(
        key = DialectKey.BG,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT plus KEYBOARD_TRANSLATION, with voices and asr both null, is the shape of BN, EO, FA,
    // HY, KA, KM, KN, LO, ML, MR, NE, SW, TA, TE and ZU. EU and GL have the same two features but
    // list one voice each.
    DialectKey.BN -> Dialect(
        key = DialectKey.BN,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT alone, with no voices and no ASR, is the smallest entry in this function. BS shares it
    // with AUTO, CEB, GA, GU, HA, HMN, HT, IG, JW, LA, MG, MI, MT, MY, NY, PA, SI, SO, SQ, ST, SU,
    // TG, YI and YO. CY also has only TEXT but lists a voice.
    DialectKey.BS -> Dialect(
        key = DialectKey.BS,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // The AsrKey carries a region suffix, CA_ES, although the dialect key has none. The same holds
    // for CS to CS_CZ, DA to DA_DK, DE to DE_DE and other single-region keys, so the ASR key
    // cannot be built by copying the DialectKey name. This entry has VOICE and LENS but no WEB,
    // unlike CS or DA.
    DialectKey.CA -> Dialect(
        key = DialectKey.CA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURCATALANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MONTSERRAT, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.JORDI, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CA_ES, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.CEB -> Dialect(
        key = DialectKey.CEB,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // All three voices here are FEMALE. A caller that looks for a MALE voice in CS gets no match
    // and has to handle that case. RO, TH, ZH_TW, ZH_HK, HU and the single-voice entries likewise
    // list no MALE entry.
    DialectKey.CS -> Dialect(
        key = DialectKey.CS,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURCZECHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.IVETA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ZUZANA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CS_CZ, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // CY lists one voice but has neither VOICE in features nor an ASR entry. features and voices
    // are set independently in this table: a non-null voices list does not imply VOICE, as EU, GL
    // and IS also show. Code that trusts only features will treat CY as having no voice support,
    // while code that checks voices will find one entry.
    DialectKey.CY -> Dialect(
        key = DialectKey.CY,
        features = setOf(Dialect.Feature.TEXT),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.CY_FEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = null,
        priority = 0
    )
    // Same five features as CS and EL, with two FEMALE voices followed by one MALE and an ASR key
    // carrying the DK region suffix.
    DialectKey.DA -> Dialect(
        key = DialectKey.DA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURDANISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.IDA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MAGNUS, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.DA_DK, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // DE uses all eight feature values that appear in this function: TEXT, CONJUGATION, WEB,
    // OFFLINE, VOICE, LENS, DORBENO and KEYBOARD_TRANSLATION. setOf keeps insertion order, so
    // iterating this set yields CONJUGATION second, while ES_ES yields it fifth. Membership checks
    // are unaffected by that order.
    DialectKey.DE -> Dialect(
        key = DialectKey.DE,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.OFFLINE, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURGERMANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ANNA_ML, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.PETRA_ML, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EURGERMANMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MARKUS, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.YANNICK, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.DE_DE, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // Same five features as CS, DA, FI and HU, with two FEMALE voices before one MALE.
    DialectKey.EL -> Dialect(
        key = DialectKey.EL,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURGREEKFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MELINA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.NIKOS, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EL_GR, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // All three EN_ entries share seven features that leave out KEYBOARD_TRANSLATION, which most
    // voice-capable entries include. EN_US has the longest voice list in the function: six FEMALE
    // entries followed by two MALE ones. Priority 1 here, against 0 for EN_UK and 2 for EN_AU.
    DialectKey.EN_US -> Dialect(
        key = DialectKey.EN_US,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.USENGLISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.AVA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ALLISON, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.SAMANTHA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.SUSAN, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ZOE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.USENGLISHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.TOM, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EN_US, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 1
    )
    // The ASR key is EN_GB while the dialect key is EN_UK, so the two names differ in their region
    // part. The fallback table matches this by giving "UK" and "GB" identical lists. Priority 0 is
    // the lowest in the EN_ group.
    DialectKey.EN_UK -> Dialect(
        key = DialectKey.EN_UK,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.UKENGLISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.KATE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.SERENA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.UKENGLISHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.DANIEL, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.OLIVER, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EN_GB, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // Priority 2 is the highest of the EN_ group. The "AU" fallback list runs EN_AU, EN_UK, EN_US,
    // which puts EN_US, priority 1, after EN_UK, priority 0, so the list does not follow priority
    // order here either.
    DialectKey.EN_AU -> Dialect(
        key = DialectKey.EN_AU,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.AUENGLISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.KAREN, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.LEE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EN_AU, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 2
    )
    // TEXT and KEYBOARD_TRANSLATION only, the same shape as BN.
    DialectKey.EO -> Dialect(
        key = DialectKey.EO,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // ES_US has only two voices, one FEMALE and one MALE. The same two VoiceKey values,
    // USSPANISHFEMALE and USSPANISHMALE, appear again in ES_MX as separately built Voice objects.
    // The "US" fallback list reaches ES_US only after the three EN_ keys, at index 3. Priority 1
    // sits between ES_ES (0) and ES_MX (2).
    DialectKey.ES_US -> Dialect(
        key = DialectKey.ES_US,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.USSPANISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.USSPANISHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ES_US, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 1
    )
    // Same eight features as ES_US and ES_MX, listed in the same order, with two FEMALE voices
    // before two MALE voices. Priority 0 is the lowest of the ES_ group.
    DialectKey.ES_ES -> Dialect(
        key = DialectKey.ES_ES,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURSPANISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MONICA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EURSPANISHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.JORGE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ES_ES, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // The first and fourth voices reuse the VoiceKey values of ES_US, so a voice choice stored by
    // VoiceKey resolves in both dialects. The other three keys belong only to this list. Priority
    // 2 is the highest of the ES_ group.
    DialectKey.ES_MX -> Dialect(
        key = DialectKey.ES_MX,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.USSPANISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ANGELICA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.PAULINA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.USSPANISHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.JUAN, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ES_MX, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 2
    )
    // Same four-feature shape as BG, with no voices and no ASR.
    DialectKey.ET -> Dialect(
        key = DialectKey.ET,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // EU has one voice but only TEXT and KEYBOARD_TRANSLATION as features, and no ASR. This is the
    // same independence of features and voices as in CY.
    DialectKey.EU -> Dialect(
        key = DialectKey.EU,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.MIREN, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = null,
        priority = 0
    )
    // TEXT and KEYBOARD_TRANSLATION only, the same shape as BN.
    DialectKey.FA -> Dialect(
        key = DialectKey.FA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // VOICE is paired here with a single FEMALE voice and an ASR entry, so a caller picking a
    // voice by gender has only one candidate in this dialect.
    DialectKey.FI -> Dialect(
        key = DialectKey.FI,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURFINNISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.FI_FI, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // Same eight features and feature order as the ES_ entries. The voices are three FEMALE then
    // two MALE. Priority 0, against 1 for FR_CA.
    DialectKey.FR_FR -> Dialect(
        key = DialectKey.FR_FR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURFRENCHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.AUDREY_ML, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.AURELIE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EURFRENCHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.THOMAS, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.FR_FR, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // FR_CA mirrors FR_FR in features and voice count but uses its own VoiceKey values and the
    // FR_CA AsrKey. Its priority is 1, and its "CA" fallback list has only two entries, both FR_.
    DialectKey.FR_CA -> Dialect(
        key = DialectKey.FR_CA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.CAFRENCHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.AMELIE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.CHANTAL, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.CAFRENCHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.NICOLAS, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.FR_CA, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 1
    )
    // TEXT-only shape, the same as BS.
    DialectKey.GA -> Dialect(
        key = DialectKey.GA,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // GL lists one voice but has no VOICE feature and no ASR, the same pattern as CY and EU.
    DialectKey.GL -> Dialect(
        key = DialectKey.GL,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.CARMELA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = null,
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.GU -> Dialect(
        key = DialectKey.GU,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.HA -> Dialect(
        key = DialectKey.HA,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // HI has WEB and VOICE but no LENS, unlike most entries with an ASR key. It has one FEMALE
    // voice, and its AsrKey carries the IN region suffix.
    DialectKey.HI -> Dialect(
        key = DialectKey.HI,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.LEKHA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HI_IN, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.HMN -> Dialect(
        key = DialectKey.HMN,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // HR has VOICE and an ASR entry but voices is null. A voice-capable entry can therefore have
    // no Voice list, and callers must handle null voices even when VOICE is present. MS, UK and VI
    // follow the same pattern.
    DialectKey.HR -> Dialect(
        key = DialectKey.HR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HR_HR, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.HT -> Dialect(
        key = DialectKey.HT,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same five features as CS, with two FEMALE voices and no MALE one.
    DialectKey.HU -> Dialect(
        key = DialectKey.HU,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.HUHUNGARIANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MARISKA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HU_HU, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT and KEYBOARD_TRANSLATION only, the same shape as BN.
    DialectKey.HY -> Dialect(
        key = DialectKey.HY,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // ID has DORBENO but neither CONJUGATION nor OFFLINE. It has one FEMALE voice and an ASR key
    // with the ID region suffix.
    DialectKey.ID -> Dialect(
        key = DialectKey.ID,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.DAMAYANTI, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ID_ID, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.IG -> Dialect(
        key = DialectKey.IG,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // IS lists two voices, one FEMALE and one MALE, yet has no VOICE feature and no ASR entry.
    // This is the largest voice list attached to an entry without VOICE.
    DialectKey.IS -> Dialect(
        key = DialectKey.IS,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.IS_FEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.IS_MALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = null,
        priority = 0
    )
    // IT has the same eight features as DE in the same order. Its voices are four FEMALE followed
    // by two MALE.
    DialectKey.IT -> Dialect(
        key = DialectKey.IT,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.OFFLINE, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURITALIANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.PAOLA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.FEDERICA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ALICE_ML, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EURITALIANMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.LUCA, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.IT_IT, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // The ASR key is HE_IL, which shares no part of its name with the dialect key IW. A mapping
    // from dialect to ASR key has to come from this table and cannot be worked out from the key's
    // spelling.
    DialectKey.IW -> Dialect(
        key = DialectKey.IW,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.CARMIT, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HE_IL, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // JA has DORBENO and VOICE but no KEYBOARD_TRANSLATION, the same omission as the EN_ and ZH_
    // entries. Its voices are two FEMALE then two MALE.
    DialectKey.JA -> Dialect(
        key = DialectKey.JA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.JPJAPANESEFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.KYOKO, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.JPJAPANESEMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.OTOYA, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.JA_JP, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.JW -> Dialect(
        key = DialectKey.JW,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT and KEYBOARD_TRANSLATION only, the same shape as BN.
    DialectKey.KA -> Dialect(
        key = DialectKey.KA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same three-feature shape as AF.
    DialectKey.KK -> Dialect(
        key = DialectKey.KK,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT and KEYBOARD_TRANSLATION only, the same shape as BN.
    DialectKey.KM -> Dialect(
        key = DialectKey.KM,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // TEXT and KEYBOARD_TRANSLATION only, the same shape as BN.
    DialectKey.KN -> Dialect(
        key = DialectKey.KN,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // No KEYBOARD_TRANSLATION and no DORBENO, unlike JA.
    DialectKey.KO -> Dialect(
        key = DialectKey.KO,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.KRKOREANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.SORA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.KRKOREANMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.KO_KR, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT-only shape, the same as BS.
    DialectKey.LA -> Dialect(
        key = DialectKey.LA,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.LO -> Dialect(
        key = DialectKey.LO,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same four-feature shape as BG.
    DialectKey.LT -> Dialect(
        key = DialectKey.LT,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same four-feature shape as BG.
    DialectKey.LV -> Dialect(
        key = DialectKey.LV,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.MG -> Dialect(
        key = DialectKey.MG,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.MI -> Dialect(
        key = DialectKey.MI,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.MK -> Dialect(
        key = DialectKey.MK,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.ML -> Dialect(
        key = DialectKey.ML,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same three-feature shape as AF.
    DialectKey.MN -> Dialect(
        key = DialectKey.MN,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.MR -> Dialect(
        key = DialectKey.MR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // MS is like HR: VOICE and an ASR key with the MY region suffix, but voices is null.
    DialectKey.MS -> Dialect(
        key = DialectKey.MS,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.MS_MY, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    DialectKey.MT -> Dialect(
        key = DialectKey.MT,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.MY -> Dialect(
        key = DialectKey.MY,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.NE -> Dialect(
        key = DialectKey.NE,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // NL has CONJUGATION without OFFLINE, so the two features are not always paired. SV also has
    // CONJUGATION without OFFLINE, while ZH_CN has OFFLINE without CONJUGATION.
    DialectKey.NL -> Dialect(
        key = DialectKey.NL,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURDUTCHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.CLAIRE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.XANDER, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.NL_NL, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // The ASR key is NB_NO, whose language part differs from the dialect key NO. This is another
    // case where the AsrKey cannot be derived by string rules.
    DialectKey.NO -> Dialect(
        key = DialectKey.NO,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURNORWEGIANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.NORA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.HENRIK, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.NB_NO, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    DialectKey.NY -> Dialect(
        key = DialectKey.NY,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.PA -> Dialect(
        key = DialectKey.PA,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // PL lists three FEMALE voices and one MALE voice. It has DORBENO but neither CONJUGATION nor
    // OFFLINE.
    DialectKey.PL -> Dialect(
        key = DialectKey.PL,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURPOLISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EWA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ZOSIA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.PL_MALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.PL_PL, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // PT_PT has the same eight features as the ES_ and FR_ entries. Priority 0, against 1 for
    // PT_BR. Its "PT" fallback list is PT_PT followed by PT_BR.
    DialectKey.PT_PT -> Dialect(
        key = DialectKey.PT_PT,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURPORTUGUESEFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.CATARINA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.JOANA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EURPORTUGUESEMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.PT_PT, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // Priority 1 makes PT_BR the higher of the two PT_ entries. The "BR" fallback list starts with
    // PT_BR, then PT_PT.
    DialectKey.PT_BR -> Dialect(
        key = DialectKey.PT_BR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.BRPORTUGUESEFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.LUCIANA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.FELIPE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.PT_BR, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 1
    )
    // Both voices are FEMALE, so RO has no MALE entry despite having VOICE.
    DialectKey.RO -> Dialect(
        key = DialectKey.RO,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.SIMONA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.IOANA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.RO_RO, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // RU has three FEMALE then two MALE voices, with DORBENO but neither CONJUGATION nor OFFLINE.
    DialectKey.RU -> Dialect(
        key = DialectKey.RU,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.RURUSSIANFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.KATYA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MILENA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.RURUSSIANMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.YURI, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.RU_RU, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    DialectKey.SI -> Dialect(
        key = DialectKey.SI,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.SK -> Dialect(
        key = DialectKey.SK,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.LAURA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.SK_SK, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // Same four-feature shape as BG.
    DialectKey.SL -> Dialect(
        key = DialectKey.SL,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.SO -> Dialect(
        key = DialectKey.SO,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.SQ -> Dialect(
        key = DialectKey.SQ,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same three-feature shape as AF.
    DialectKey.SR -> Dialect(
        key = DialectKey.SR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.ST -> Dialect(
        key = DialectKey.ST,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.SU -> Dialect(
        key = DialectKey.SU,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // SV has the same seven features as NL, including CONJUGATION but not OFFLINE. Its voices are
    // two FEMALE then one MALE.
    DialectKey.SV -> Dialect(
        key = DialectKey.SV,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.SWSWEDISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.ALVA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.OSKAR, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.SV_SE, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    DialectKey.SW -> Dialect(
        key = DialectKey.SW,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.TA -> Dialect(
        key = DialectKey.TA,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.TE -> Dialect(
        key = DialectKey.TE,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.TG -> Dialect(
        key = DialectKey.TG,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // TH has WEB, VOICE and DORBENO but no LENS. Its two voices are both FEMALE.
    DialectKey.TH -> Dialect(
        key = DialectKey.TH,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.KANYA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.NARISA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.TH_TH, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // TEXT with LENS, and no KEYBOARD_TRANSLATION, is a feature set used by no other branch.
    DialectKey.TL -> Dialect(
        key = DialectKey.TL,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS),
        voices = null,
        asr = null,
        priority = 0
    )
    // TR lists two FEMALE then two MALE voices, with DORBENO but neither CONJUGATION nor OFFLINE.
    DialectKey.TR -> Dialect(
        key = DialectKey.TR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.EURTURKISHFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.YELDA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.EURTURKISHMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.CEM, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.TR_TR, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // DialectKey.UK is unrelated to the String key "UK" in dialectFallbacks. That map entry lists
    // only EN_ keys and never yields DialectKey.UK. Like HR, this entry has VOICE and an ASR key
    // but null voices.
    DialectKey.UK -> Dialect(
        key = DialectKey.UK,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.UK_UA, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // UR has WEB without LENS or VOICE, and no ASR.
    DialectKey.UR -> Dialect(
        key = DialectKey.UR,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // Same three-feature shape as AF.
    DialectKey.UZ -> Dialect(
        key = DialectKey.UZ,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
    // VI is like HR: VOICE and an ASR entry, but voices is null.
    DialectKey.VI -> Dialect(
        key = DialectKey.VI,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.VI_VN, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    DialectKey.YI -> Dialect(
        key = DialectKey.YI,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    DialectKey.YO -> Dialect(
        key = DialectKey.YO,
        features = setOf(Dialect.Feature.TEXT),
        voices = null,
        asr = null,
        priority = 0
    )
    // ZH_CN is the only ZH_ entry with OFFLINE. Its ASR key, CMN_HANS_CN, has a different language
    // part from the dialect key.
    DialectKey.ZH_CN -> Dialect(
        key = DialectKey.ZH_CN,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.CHCHINESEFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.TIAN_TIAN, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.CHCHINESEMALE, gender = Dialect.Voice.Gender.MALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CMN_HANS_CN, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // ZH_TW lacks OFFLINE, unlike ZH_CN. Its two voices are both FEMALE, and its ASR key is
    // CMN_HANT_TW.
    DialectKey.ZH_TW -> Dialect(
        key = DialectKey.ZH_TW,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.TWCHINESEFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.MEI_JIA, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CMN_HANT_TW, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // The ASR key YUE_HANT_HK has a different language part from both ZH_HK and the other ZH_ ASR
    // keys. All three ZH_ entries have priority 0, so unlike the AR_, EN_, ES_, FR_ and PT_
    // groups, priority does not tell them apart.
    DialectKey.ZH_HK -> Dialect(
        key = DialectKey.ZH_HK,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.LENS, Dialect.Feature.DORBENO),
        voices = listOf(
            Dialect.Voice(key = VoiceKey.HKCHINESEFEMALE, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE),
            Dialect.Voice(key = VoiceKey.SIN_JI, gender = Dialect.Voice.Gender.FEMALE, provider = Dialect.Voice.Provider.ITRANSLATE)
        ),
        asr = mapOf(Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.YUE_HANT_HK, null, Dialect.Asr.Provider.SYSTEM)),
        priority = 0
    )
    // ZU is the last branch. With it the when covers every DialectKey constant, which lets the
    // function compile without an else.
    DialectKey.ZU -> Dialect(
        key = DialectKey.ZU,
        features = setOf(Dialect.Feature.TEXT, Dialect.Feature.KEYBOARD_TRANSLATION),
        voices = null,
        asr = null,
        priority = 0
    )
}

/**
 * by lazy with no mode argument uses Kotlin's synchronized default. The block runs once, on the
 * first read from any thread, and the result is then cached for the life of the process. The map
 * holds 16 region strings, each mapped to a list whose first element is the dialect of that
 * region.
 */
private val fallbacksLazy: Map<String, List<DialectKey>> by lazy {
    // buildMap returns a read-only Map once the block ends, so callers cannot add regions at
    // runtime. Lookups are exact and case-sensitive on the String key: "gb" or a code not put here
    // returns null from get, not an empty list.
    buildMap {
        // Arabic
        put("AE", listOf(DialectKey.AR_AE, DialectKey.AR_EG, DialectKey.AR_SA))
        // Each AR_ list starts with the region's own dialect and then holds the other two. No
        // DialectKey appears twice within a list.
        put("EG", listOf(DialectKey.AR_EG, DialectKey.AR_AE, DialectKey.AR_SA))
        // For "SA" the order is AR_SA, AR_AE, AR_EG, which matches ascending priority 0, 1, 2 in
        // this one case only. "AE" and "EG" break that order.
        put("SA", listOf(DialectKey.AR_SA, DialectKey.AR_AE, DialectKey.AR_EG))

        // English
        put("AU", listOf(DialectKey.EN_AU, DialectKey.EN_UK, DialectKey.EN_US))
        // The key "UK" is spelled the same as the dialect name EN_UK, and "GB" is the standard
        // region code; both yield the same list.
        put("UK", listOf(DialectKey.EN_UK, DialectKey.EN_US, DialectKey.EN_AU))
        // put on a key already present replaces its value. Because "UK" and "GB" are different
        // keys, both entries stay, each holding its own list with the same three keys.
        put("GB", listOf(DialectKey.EN_UK, DialectKey.EN_US, DialectKey.EN_AU))
        // "US" is the only region whose list mixes two language groups. It has six entries: EN_US,
        // EN_UK, EN_AU, then ES_US, ES_ES, ES_MX. A caller that takes the first dialect it can use
        // reaches ES_US only when all three EN_ keys are passed over. For example, a skip rule
        // based on features that passes over every EN_ key would land on ES_US at index 3.
        put("US", listOf(DialectKey.EN_US, DialectKey.EN_UK, DialectKey.EN_AU, DialectKey.ES_US, DialectKey.ES_ES, DialectKey.ES_MX))

        // Spanish
        put("ES", listOf(DialectKey.ES_ES, DialectKey.ES_MX, DialectKey.ES_US))
        // Like "ES", the "MX" list holds the three ES_ keys, with the region's own dialect first.
        put("MX", listOf(DialectKey.ES_MX, DialectKey.ES_ES, DialectKey.ES_US))

        // French
        put("CA", listOf(DialectKey.FR_CA, DialectKey.FR_FR))
        // The FR_ lists have two entries each. "CA" maps to FR_CA and FR_FR only, with no EN_ key,
        // so the table ties that region to French alone.
        put("FR", listOf(DialectKey.FR_FR, DialectKey.FR_CA))

        // Portuguese
        put("BR", listOf(DialectKey.PT_BR, DialectKey.PT_PT))
        // "PT" reverses the "BR" order. Each PT_ list is its region's dialect followed by the
        // other one.
        put("PT", listOf(DialectKey.PT_PT, DialectKey.PT_BR))

        // Chinese
        put("CN", listOf(DialectKey.ZH_CN, DialectKey.ZH_TW, DialectKey.ZH_HK))
        // "HK" lists ZH_HK, then ZH_CN, then ZH_TW, so the simplified-script entry comes before
        // the other traditional one here.
        put("HK", listOf(DialectKey.ZH_HK, DialectKey.ZH_CN, DialectKey.ZH_TW))
        // "TW" puts ZH_CN second, ahead of ZH_HK, matching the order used in "HK".
        put("TW", listOf(DialectKey.ZH_TW, DialectKey.ZH_CN, DialectKey.ZH_HK))
    }
}

/**
 * A public read-only view of the lazy map. Each read returns the same instance after the first, so
 * the map is built at most once however often this property is read.
 */
val dialectFallbacks: Map<String, List<DialectKey>>
    get() = fallbacksLazy
