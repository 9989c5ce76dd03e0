/*
 * Maps each DialectKey to a newly built Dialect. Each Dialect carries an ordered voice list, a map
 * of speech-recognition entries keyed by provider, a featuredPriority number and a set of Feature
 * flags. All of this data sits in one exhaustive when inside asDialects, and each call rebuilds
 * the object for its receiver key. Two lazy top-level maps sit beside the table, and both resolve
 * to empty maps on first read. Entries without speech support hold null, not empty collections,
 * for voices and asrs, so callers must null-check both before iterating.
 */
package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.dialects.DialectKey.*

internal val dialectPriorities: Map<String, List<DialectKey>> by lazy { mapOf<String, List<DialectKey>>() }
/**
 * Built the same way as dialectPriorities but typed as a String key mapped to an ordered list of
 * LanguageKey pairs. The lazy block yields an empty map, so every lookup returns null until
 * entries are written into the mapOf call.
 */
internal val languagePriorities: Map<String, List<Pair<LanguageKey, LanguageKey>>> by lazy { mapOf<String, List<Pair<LanguageKey, LanguageKey>>>() }

/**
 * Extension on DialectKey, so callers write key.asDialects(). Each call allocates a new Dialect
 * along with new voice lists, asr maps and feature sets; nothing is cached. A caller that needs
 * the same dialect repeatedly can keep the returned value instead of calling again inside a loop.
 */
fun DialectKey.asDialects(): Dialect {


    // The when is the returned expression and has no else branch, so the compiler requires a
    // branch for every DialectKey constant. Adding a constant to the enum breaks the build here
    // until a matching entry is written, which keeps the table complete. Branch order has no
    // effect on lookup, since exactly one branch matches. For example, EN_UK.asDialects() reaches
    // the EN_UK branch and returns six voices, two asrs entries, featuredPriority 0 and five
    // features.
    return when(this) {
        // AUTO gets only TEXT, null voices, null asrs and priority 0. A check for VOICE or a walk
        // over voices finds nothing here, while a membership test on TEXT still succeeds as for
        // any other dialect.
        AUTO -> {
            Dialect(dialectKey = AUTO, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        }
        // The three AR_ entries repeat the same four-voice list, one FEMALE followed by three
        // MALE. They differ only in their recognizer keys and in featuredPriority, which is 0
        // here, 1 for AR_AE and 2 for AR_EG. The lists are written out separately, so a change to
        // these voices must be made in all three blocks to keep them matching.
        AR_SA -> {
            // Every asrs map in this table holds exactly two entries: a hosted provider entry that
            // carries a host string, and a SYSTEM entry whose host is null. The provider passed as
            // each Asr's third argument repeats its map key, so the Asr returned by a lookup under
            // a provider always reports that same provider. Code that reads the host must allow
            // for null on the SYSTEM entry.
            Dialect(
                    dialectKey = AR_SA,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.LAILA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.ARABICMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.MAGED, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.TARIK, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ARA_SAU, "sonico-ncs-arasau-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.AR_SA, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        // The hosted recognizer key here is AsrKey.ARA_XWW, while the SYSTEM key is AsrKey.AR_AE.
        // The two key families follow no rule that could compute one from the dialect key, so each
        // pair has to be written out by hand for every new dialect.
        AR_AE -> {
            Dialect(
                    dialectKey = AR_AE,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.LAILA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.ARABICMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.MAGED, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.TARIK, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ARA_XWW, "sonico-ncs-araare-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.AR_AE, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 1,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // Same voice list and features as the other AR_ entries. featuredPriority 2 is the highest
        // value in the whole table and is shared only with EN_AU and ES_MX; every other entry
        // holds 0 or 1.
        AR_EG -> {
            Dialect(
                    dialectKey = AR_EG,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.LAILA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.ARABICMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.MAGED, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.TARIK, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ARA_EGY, "sonico-ncs-araegy-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.AR_EG, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 2,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // ZH_CN is the only ZH_ entry with the OFFLINE feature and the only one with a MALE voice;
        // its three voices are two FEMALE and then one MALE. Its SYSTEM recognizer key is
        // AsrKey.CMN_HANS_CN rather than a name built from ZH_CN, so matching recognizers by the
        // dialect key's text would miss it.
        ZH_CN -> {
            Dialect(
                    dialectKey = ZH_CN,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.CHCHINESEFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.TIAN_TIAN, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.CHCHINESEMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.CMN_CHN, "sonico-ncs-cmnchn-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CMN_HANS_CN, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE)
            )
        }

        // Two FEMALE voices and no MALE one, so a caller asking this dialect for a MALE voice must
        // handle finding none. All three ZH_ entries use featuredPriority 0, unlike the AR_, EN_
        // and ES_ groups, whose members each carry a different value.
        ZH_TW -> {
            Dialect(
                    dialectKey = ZH_TW,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.TWCHINESEFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.MEI_JIA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.CMN_TWN, "sonico-ncs-cmntwn-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CMN_HANT_TW, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // Neither recognizer key is built from ZH_HK: the hosted key starts with YUE, and the
        // SYSTEM key is AsrKey.YUE_HANT_HK. The features match ZH_TW, with no OFFLINE or
        // CONJUGATION, and both voices are FEMALE.
        ZH_HK -> {
            Dialect(
                    dialectKey = ZH_HK,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.HKCHINESEFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.SIN_JI, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.YUE_CHN, "sonico-ncs-yuechn-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.YUE_HANT_HK, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // Three voices, all FEMALE. The SYSTEM recognizer key AsrKey.CS_CZ adds a region suffix
        // that the dialect key lacks. The same holds for most single-code entries below, for
        // example SK to SK_SK, DA to DA_DK and DE to DE_DE, so the suffix has to be chosen per
        // entry.
        CS -> {
            Dialect(
                    dialectKey = CS,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.EURCZECHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.IVETA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.ZUZANA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.CES_CZE, "sonico-ncs-cescze-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CS_CZ, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // voices is a one-element list holding a single FEMALE voice, so code that picks a voice
        // by gender finds no MALE choice here. Features are TEXT, WEB and VOICE, without OFFLINE
        // or CONJUGATION.
        SK -> {
            Dialect(
                    dialectKey = SK,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.LAURA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.SLK_SVK, "sonico-ncs-slksvk-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.SK_SK, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Two FEMALE voices followed by one MALE. Every non-null voices list in this table starts
        // with a FEMALE voice and puts all FEMALE voices before any MALE one. Code that takes
        // voices.first() therefore gets a FEMALE voice for every dialect that has voices.
        DA -> {
            Dialect(
                dialectKey = DA,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURDANISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.IDA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.MAGNUS, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.DAN_DNK, "sonico-ncs-dandnk-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.DA_DK, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Six voices, three FEMALE then three MALE, with all five features. CONJUGATION is listed
        // second here and last in the EN_ entries. setOf keeps insertion order when iterated, so
        // anything that shows features in iteration order shows them in a different order per
        // entry. Membership tests are unaffected.
        DE -> {
            Dialect(
                dialectKey = DE,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURGERMANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ANNA_ML, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.PETRA_ML, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EURGERMANMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.MARKUS, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.YANNICK, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.DEU_DEU, "sonico-ncs-deudeu-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.DE_DE, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.OFFLINE, Dialect.Feature.VOICE)
            )
        }
        
        // The largest voice list in the table, with six FEMALE voices followed by two MALE ones.
        // featuredPriority is 1 here, 0 for EN_UK and 2 for EN_AU, so the three EN_ entries hold
        // different values, the same spread of 0, 1 and 2 as the AR_ group.
        EN_US -> {
            Dialect(
                dialectKey = EN_US,
                voices = listOf(
                        Dialect.Voice(VoiceKey.USENGLISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.AVA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ALLISON, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.SAMANTHA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.SUSAN, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ZOE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.USENGLISHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.TOM, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ENG_USA, "sonico-ncs-engusa-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EN_US, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 1,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // The dialect key ends in UK, but the SYSTEM recognizer key is AsrKey.EN_GB, so any lookup
        // that derived recognizer keys from dialect names would fail here. The separate UK branch
        // further down is a different DialectKey constant with its own, unrelated entry.
        EN_UK -> {
            Dialect(
                dialectKey = EN_UK,
                voices = listOf(
                        Dialect.Voice(VoiceKey.UKENGLISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.KATE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.SERENA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.UKENGLISHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.DANIEL, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.OLIVER, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ENG_GBR, "sonico-ncs-enggbr-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EN_GB, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Three voices, two FEMALE and then one MALE, with the same five-feature set as EN_US and
        // EN_UK. Priority 2.
        EN_AU -> {
            Dialect(
                dialectKey = EN_AU,
                voices = listOf(
                        Dialect.Voice(VoiceKey.AUENGLISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.KAREN, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.LEE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ENG_AUS, "sonico-ncs-engaus-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EN_AU, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 2,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Only two voices, the USSPANISHFEMALE and USSPANISHMALE keys. ES_MX reuses both as its
        // first FEMALE and first MALE voice, so replacing either key here without doing the same
        // there leaves the two entries inconsistent.
        ES_US -> {
            Dialect(
                dialectKey = ES_US,
                voices = listOf(
                        Dialect.Voice(VoiceKey.USSPANISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.USSPANISHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.SPA_USA, "sonico-ncs-spausa-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ES_US, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 1,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Its voices use the separate EURSPANISH keys rather than the US ones, two FEMALE then two
        // MALE. Priority is 0, against 1 for ES_US and 2 for ES_MX, so the ES_ group spreads over
        // 0, 1 and 2 as the AR_ and EN_ groups do.
        ES_ES -> {
            Dialect(
                dialectKey = ES_ES,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURSPANISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.MONICA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EURSPANISHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.JORGE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.SPA_ESP, "sonico-ncs-spaesp-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ES_ES, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Five voices, three FEMALE then two MALE, with the first of each gender shared with
        // ES_US. The hosted recognizer key is AsrKey.SPA_XLA, which is not built from the MX part
        // of the dialect key, while the SYSTEM key is AsrKey.ES_MX.
        ES_MX -> {
            Dialect(
                dialectKey = ES_MX,
                voices = listOf(
                        Dialect.Voice(VoiceKey.USSPANISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ANGELICA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.PAULINA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.USSPANISHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.JUAN, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.SPA_XLA, "sonico-ncs-spaxla-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ES_MX, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 2,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Both voices and asrs are null, so callers must null-check before iterating, and VOICE is
        // absent to match. The features are TEXT and WEB only. ET, UR, BG, LT, LV and SL are the
        // entries with exactly that pair.
        ET -> {
            Dialect(dialectKey = ET, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB))
        }
        
        // One FEMALE voice and a full recognizer pair. The features stop at VOICE, so a test for
        // OFFLINE or CONJUGATION on FI returns false.
        FI -> {
            Dialect(
                dialectKey = FI,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURFINNISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.FIN_FIN, "sonico-ncs-finfin-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.FI_FI, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Five voices, three FEMALE then two MALE, with all five features. Priority is 0 against 1
        // for FR_CA, so the two FR_ entries differ only in that field and in their voice and
        // recognizer keys.
        FR_FR -> {
            Dialect(
                dialectKey = FR_FR,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURFRENCHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.AUDREY_ML, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.AURELIE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EURFRENCHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.THOMAS, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.FRA_FRA, "sonico-ncs-frafra-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.FR_FR, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Same shape as FR_FR, with its own CAFRENCH voice keys and recognizer keys and priority
        // 1. The feature sets of the two FR_ entries are identical, including order.
        FR_CA -> {
            Dialect(
                dialectKey = FR_CA,
                voices = listOf(
                        Dialect.Voice(VoiceKey.CAFRENCHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.AMELIE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.CHANTAL, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.CAFRENCHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.NICOLAS, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.FRA_CAN, "sonico-ncs-fracan-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.FR_CA, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 1,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Two FEMALE voices, then one MALE. The SYSTEM recognizer key is AsrKey.EL_GR, and the
        // features stop at VOICE, without OFFLINE or CONJUGATION.
        EL -> {
            Dialect(
                dialectKey = EL,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURGREEKFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.MELINA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.NIKOS, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ELL_GRC, "sonico-ncs-ellgrc-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.EL_GR, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // The dialect key is IW, but the SYSTEM recognizer key is AsrKey.HE_IL, another case where
        // the two key sets use different codes. There is a single FEMALE voice.
        IW -> {
            Dialect(
                    dialectKey = IW,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.CARMIT, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.HEB_ISR, "sonico-ncs-hebisr-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HE_IL, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // One FEMALE voice and a recognizer pair, with only TEXT, WEB and VOICE set.
        HI -> {
            Dialect(
                dialectKey = HI,
                voices = listOf(
                        Dialect.Voice(VoiceKey.LEKHA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.HIN_IND, "sonico-ncs-hinind-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HI_IN, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Two FEMALE voices and no MALE voice, with the same three features as HI. Gender-based
        // selection has no MALE fallback here.
        HU -> {
            Dialect(
                dialectKey = HU,
                voices = listOf(
                        Dialect.Voice(VoiceKey.HUHUNGARIANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.MARISKA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.HUN_HUN, "sonico-ncs-hunhun-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HU_HU, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // One FEMALE voice; the SYSTEM recognizer key is AsrKey.ID_ID. The features are the base
        // three.
        ID -> {
            Dialect(
                dialectKey = ID,
                voices = listOf(
                        Dialect.Voice(VoiceKey.DAMAYANTI, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.IND_IDN, "sonico-ncs-indidn-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.ID_ID, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // A branch written as a bare expression without braces, which Kotlin treats the same as
        // the braced branches. It has one voice, but asrs is null and only TEXT is set, so having
        // voices does not imply the VOICE feature. In this table VOICE is set on exactly the
        // entries whose asrs map is present.
        EU -> Dialect(
                dialectKey = EU,
                voices = listOf(
                        Dialect.Voice(VoiceKey.MIREN, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = null,
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT)
        )

        // Same shape as EU: one FEMALE voice, no recognizers and TEXT only. A test on
        // Feature.VOICE and a test on voices != null give different answers here, so code must
        // pick the check that matches what it needs.
        GL -> Dialect(
                dialectKey = GL,
                voices = listOf(
                        Dialect.Voice(VoiceKey.CARMELA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = null,
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT)
        )

        // Two voices, FEMALE then MALE, with null asrs and only TEXT. Along with EU, GL and CY, it
        // is one of the four entries that have voices without the VOICE feature.
        IS -> {
            Dialect(dialectKey = IS,
                    voices = listOf(
                            Dialect.Voice(VoiceKey.IS_FEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                            Dialect.Voice(VoiceKey.IS_MALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                    ),
                    asrs = null,
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT)
            )
        }

        // Six voices, four FEMALE then two MALE, with all five features. CONJUGATION is listed
        // second as in DE, which changes only iteration order, not membership.
        IT -> {
            Dialect(
                dialectKey = IT,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURITALIANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.PAOLA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.FEDERICA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ALICE_ML, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EURITALIANMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.LUCA, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ITA_ITA, "sonico-ncs-itaita-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.IT_IT, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.OFFLINE, Dialect.Feature.VOICE)
            )
        }
        
        // Four voices, two of each gender, with FEMALE first. Features are TEXT, WEB and VOICE
        // only, so OFFLINE and CONJUGATION tests return false.
        JA -> {
            Dialect(
                dialectKey = JA,
                voices = listOf(
                        Dialect.Voice(VoiceKey.JPJAPANESEFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.KYOKO, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.JPJAPANESEMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.OTOYA, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.JPN_JPN, "sonico-ncs-jpnjpn-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.JA_JP, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Two FEMALE voices then one MALE, and a recognizer pair whose SYSTEM key is AsrKey.KO_KR.
        KO -> {
            Dialect(
                dialectKey = KO,
                voices = listOf(
                        Dialect.Voice(VoiceKey.KRKOREANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.SORA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.KRKOREANMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.KOR_KOR, "sonico-ncs-korkor-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.KO_KR, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Text-only: voices and asrs are null and WEB is absent, the same as AUTO and most of the
        // one-line branches at the end of the table.
        JW -> Dialect(dialectKey = JW, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        
        // NL has CONJUGATION but not OFFLINE, which shows the two flags are set independently. SV
        // is the only other entry with that combination; every entry that has OFFLINE here also
        // has CONJUGATION except ZH_CN.
        NL -> {
            Dialect(
                dialectKey = NL,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURDUTCHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.CLAIRE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.XANDER, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.NLD_NLD, "sonico-ncs-nldnld-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.NL_NL, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // The SYSTEM recognizer key AsrKey.NB_NO uses a different code from the dialect key NO.
        // The voices are two FEMALE followed by one MALE.
        NO -> {
            Dialect(
                dialectKey = NO,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURNORWEGIANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.NORA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.HENRIK, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.NOR_NOR, "sonico-ncs-nornor-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.NB_NO, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // Four voices, three FEMALE then one MALE, with the three base features TEXT, WEB and
        // VOICE.
        PL -> {
            Dialect(
                dialectKey = PL,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURPOLISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EWA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ZOSIA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.PL_MALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.POL_POL, "sonico-ncs-polpol-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.PL_PL, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Four voices, three FEMALE then one MALE, and all five features. Priority 0 against 1 for
        // PT_BR, so the PT_ pair differs in priority the same way the FR_ pair does.
        PT_PT -> {
            Dialect(
                dialectKey = PT_PT,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURPORTUGUESEFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.CATARINA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.JOANA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EURPORTUGUESEMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.POR_PRT, "sonico-ncs-porprt-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.PT_PT, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Three voices, two FEMALE then one MALE. The feature set is the same as PT_PT's, written
        // in the same order.
        PT_BR -> {
            Dialect(
                dialectKey = PT_BR,
                voices = listOf(
                        Dialect.Voice(VoiceKey.BRPORTUGUESEFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.LUCIANA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.FELIPE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.POR_BRA, "sonico-ncs-porbra-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.PT_BR, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 1,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE, Dialect.Feature.OFFLINE, Dialect.Feature.CONJUGATION)
            )
        }
        
        // Five voices, three FEMALE then two MALE. Even so, OFFLINE and CONJUGATION are absent, so
        // the size of the voice list says nothing about which features are set.
        RU -> {
            Dialect(
                dialectKey = RU,
                voices = listOf(
                        Dialect.Voice(VoiceKey.RURUSSIANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.KATYA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.MILENA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.RURUSSIANMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.YURI, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.RUS_RUS, "sonico-ncs-rusrus-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.RU_RU, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Two FEMALE voices only, with a recognizer pair whose SYSTEM key is AsrKey.RO_RO.
        RO -> {
            Dialect(
                dialectKey = RO,
                voices = listOf(
                        Dialect.Voice(VoiceKey.SIMONA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.IOANA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.RON_ROU, "sonico-ncs-ronrou-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.RO_RO, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Three voices, two FEMALE then one MALE. It has CONJUGATION but not OFFLINE, the same
        // combination as NL.
        SV -> {
            Dialect(
                dialectKey = SV,
                voices = listOf(
                        Dialect.Voice(VoiceKey.SWSWEDISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.ALVA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.OSKAR, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.SWE_SWE, "sonico-ncs-sweswe-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.SV_SE, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.CONJUGATION, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // Two FEMALE voices, then two MALE. Features are TEXT, WEB and VOICE.
        TR -> {
            Dialect(
                dialectKey = TR,
                voices = listOf(
                        Dialect.Voice(VoiceKey.EURTURKISHFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.YELDA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.EURTURKISHMALE, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.CEM, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.TUR_TUR, "sonico-ncs-turtur-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.TR_TR, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }
        
        // voices is null, yet VOICE is set, because in this table the feature follows the presence
        // of asrs rather than voices. Code that reads voices after checking Feature.VOICE must
        // still handle null here, as it must for VI, HR and MS.
        UK -> {
            Dialect(
                dialectKey = UK,
                voices = null,
                asrs = mapOf(
                    Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.UKR_UKR, "sonico-ncs-ukrukr-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                    Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.UK_UA, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // Text plus WEB only, with both collections null and priority 0.
        UR -> {
            Dialect(
                dialectKey = UR,
                voices = null,
                asrs = null,
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB)
            )
        }

        // Recognizers but no voices, the same shape as UK. Code that needs both speech input and
        // speech output must test asrs and voices separately; the VOICE flag alone does not answer
        // both.
        VI -> {
            Dialect(
                    dialectKey = VI,
                    voices = null,
                    asrs = mapOf(
                            Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.VIE_VNM, "sonico-ncs-vievnm-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                            Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.VI_VN, null, Dialect.Asr.Provider.SYSTEM)
                    ),
                    featuredPriority = 0,
                    features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
            )
        }

        // CA is the only entry with VOICE but without WEB, so WEB cannot be assumed from VOICE. It
        // has three voices, two FEMALE then one MALE, and a full recognizer pair.
        CA -> {
            Dialect(dialectKey = CA,
                voices = listOf(
                    Dialect.Voice(VoiceKey.EURCATALANFEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                    Dialect.Voice(VoiceKey.MONTSERRAT, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                    Dialect.Voice(VoiceKey.JORDI, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                        Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.CAT_ESP, "sonico-ncs-catesp-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                        Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.CA_ES, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.VOICE)
            )
        }
        // From here to the end, most branches are one-line text-only entries with null voices,
        // null asrs, priority 0 and only TEXT. The multi-line exceptions are HR, MS and TH. The
        // one-line branches that deviate are BG, LT, LV and SL, which add WEB, and CY, which has a
        // voice.
        AF -> Dialect(dialectKey = AF, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        AZ -> Dialect(dialectKey = AZ, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        BE -> Dialect(dialectKey = BE, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // BG adds WEB to TEXT, unlike the one-line branches around it; voices and asrs stay null.
        BG -> Dialect(dialectKey = BG, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB))
        BN -> Dialect(dialectKey = BN, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        BS -> Dialect(dialectKey = BS, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        CEB -> Dialect(dialectKey = CEB, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // CY fits a one-element voice list onto a single line. Recognizers stay null and only TEXT
        // is set, as with EU, GL and IS.
        CY -> Dialect(dialectKey = CY, voices = listOf(Dialect.Voice(VoiceKey.CY_FEMALE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)), asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        EO -> Dialect(dialectKey = EO, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        FA -> Dialect(dialectKey = FA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        GA -> Dialect(dialectKey = GA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        GU -> Dialect(dialectKey = GU, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        HA -> Dialect(dialectKey = HA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        HMN -> Dialect(dialectKey = HMN, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // HR has recognizers and VOICE but null voices, the same shape as UK, VI and MS. Its
        // SYSTEM recognizer key is AsrKey.HR_HR.
        HR -> Dialect(dialectKey = HR,
            voices = null,
            asrs = mapOf(
                Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.HRV_HRV, "sonico-ncs-hrvhrv-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.HR_HR, null, Dialect.Asr.Provider.SYSTEM)
            ),
            featuredPriority = 0,
            features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
        )
        HT -> Dialect(dialectKey = HT, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        HY -> Dialect(dialectKey = HY, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        IG -> Dialect(dialectKey = IG, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        KA -> Dialect(dialectKey = KA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        KK -> Dialect(dialectKey = KK, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        KM -> Dialect(dialectKey = KM, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        KN -> Dialect(dialectKey = KN, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        LA -> Dialect(dialectKey = LA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        LO -> Dialect(dialectKey = LO, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // LT, like LV on the next line and SL further down, carries WEB in addition to TEXT, with
        // no voices or recognizers.
        LT -> Dialect(dialectKey = LT, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB))
        LV -> Dialect(dialectKey = LV, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB))
        MG -> Dialect(dialectKey = MG, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        MI -> Dialect(dialectKey = MI, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        MK -> Dialect(dialectKey = MK, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        ML -> Dialect(dialectKey = ML, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        MN -> Dialect(dialectKey = MN, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        MR -> Dialect(dialectKey = MR, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // Recognizer pair with hosted key AsrKey.ZLM_MYS and SYSTEM key AsrKey.MS_MY, so neither
        // key matches the dialect key MS directly. voices is null, and VOICE is set to match the
        // recognizers.
        MS -> Dialect(dialectKey = MS, voices = null,
                asrs = mapOf(
                    Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.ZLM_MYS, "sonico-ncs-zlmmys-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                    Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.MS_MY, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
        )
        MT -> Dialect(dialectKey = MT, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        MY -> Dialect(dialectKey = MY, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        NE -> Dialect(dialectKey = NE, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        NY -> Dialect(dialectKey = NY, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        PA -> Dialect(dialectKey = PA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        SI -> Dialect(dialectKey = SI, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // WEB plus TEXT with null collections, the last entry of that kind in the table.
        SL -> Dialect(dialectKey = SL, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB))
        SO -> Dialect(dialectKey = SO, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        SQ -> Dialect(dialectKey = SQ, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        SR -> Dialect(dialectKey = SR, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        ST -> Dialect(dialectKey = ST, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        SU -> Dialect(dialectKey = SU, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        SW -> Dialect(dialectKey = SW, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        TA -> Dialect(dialectKey = TA, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        TE -> Dialect(dialectKey = TE, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        TG -> Dialect(dialectKey = TG, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // The only branch near the end with both voices and recognizers: two FEMALE voices, a full
        // recognizer pair, and the features TEXT, WEB and VOICE.
        TH -> Dialect(dialectKey = TH,
                voices = listOf(
                        Dialect.Voice(VoiceKey.KANYA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE),
                        Dialect.Voice(VoiceKey.NARISA, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE)
                ),
                asrs = mapOf(
                    Dialect.Asr.Provider.NUANCE to Dialect.Asr(AsrKey.THA_THA, "sonico-ncs-thatha-http.nuancemobility.net", Dialect.Asr.Provider.NUANCE),
                    Dialect.Asr.Provider.SYSTEM to Dialect.Asr(AsrKey.TH_TH, null, Dialect.Asr.Provider.SYSTEM)
                ),
                featuredPriority = 0,
                features = setOf(Dialect.Feature.TEXT, Dialect.Feature.WEB, Dialect.Feature.VOICE)
        )
        // Text-only, like its one-line neighbours: null voices, null asrs and priority 0.
        TL -> Dialect(dialectKey = TL, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        UZ -> Dialect(dialectKey = UZ, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        YI -> Dialect(dialectKey = YI, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        YO -> Dialect(dialectKey = YO, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
        // The last branch. With it, the when covers every DialectKey constant, which is what lets
        // the expression compile without an else.
        ZU -> Dialect(dialectKey = ZU, voices = null, asrs = null, featuredPriority = 0, features = setOf(Dialect.Feature.TEXT))
    }
}
