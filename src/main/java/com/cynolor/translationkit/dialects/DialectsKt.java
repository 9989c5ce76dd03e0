/*
 * Builds the fixed per-key configuration for each supported DialectKey and exposes a lazily built
 * grouping of keys. createDialect switches on a lookup table indexed by the key's ordinal and
 * returns a new Dialect. Each Dialect holds its key, an optional list of Voice entries, an
 * optional map from Asr.Provider to Asr, an integer, and a set of Feature flags. getGroupedKeys
 * hands out a map of string to key lists that is computed on first use and then shared by all
 * callers. The two entry points share no state, and neither needs the other to be called first.
 */
package com.cynolor.translationkit.dialects;

import java.util.List;
import java.util.Map;

import com.cynolor.translationkit.dialects.Dialect.Asr;
import com.cynolor.translationkit.dialects.Dialect.Feature;
import com.cynolor.translationkit.dialects.Dialect.Voice;
import com.cynolor.translationkit.dialects.Dialect.Voice.Gender;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Holds only static members and no instance state, so the type serves as a namespace. Its one
 * piece of shared state is the lazily filled grouped-key field, and every caller of getGroupedKeys
 * sees the same object from it.
 */
public final class DialectsKt {
    /**
     * Wraps the grouped-key map so that loading the class does not build it. The map is built on
     * the first getValue call, and afterwards the same Map reference goes to every caller, so all
     * callers share one map object.
     */
    private static final Lazy<Map<String, List<DialectKey>>> groupedKeysLazy;

    static {
        Lazy<Map<String, List<DialectKey>>> keysLazy;
        // LazyKt.lazy with only an initializer uses Kotlin's synchronized mode. The first thread
        // to read the value runs the initializer under a lock while other first-time readers wait,
        // and later reads return the cached result without locking. If the initializer throws, no
        // value is stored and the next access runs it again.
        keysLazy = LazyKt.lazy(DialectsKt$groupedKeysLazy$2.INSTANCE);
        // Static initialization only creates the Lazy wrapper. Loading this class therefore stays
        // cheap and cannot fail because of the grouping work, which waits until the first
        // getGroupedKeys call.
        groupedKeysLazy = keysLazy;
    }

    /**
     * Returns a newly constructed Dialect on every call, with no caching. Two calls for the same
     * key give distinct objects built from the same literals, each with its own Voice, Asr, list,
     * map and set instances. Every branch passes five arguments in one order: the key itself, the
     * voice list or null, the Asr map or null, an integer, and the Feature set. A null key fails
     * at the ordinal call with a NullPointerException before any branch runs.
     */
    public static final Dialect createDialect(DialectKey $this$createDialect) {
        Dialect dialect;
        // The key's ordinal indexes a lookup array, and the slot gives the case label for that
        // key. The case numbers below are therefore labels from that table, not ordinals. A new
        // DialectKey constant needs a matching case here as well as a slot in the table. Without a
        // case, the default branch throws.
        switch (WhenMappings.$SwitchMap$com$itranslate$translationkit$dialects$DialectKey[$this$createDialect.ordinal()]) {
            case 1:
                // Smallest entry shape: no voices and no Asr map, both passed as null rather than
                // as empty collections, so readers of a Dialect must handle null for those two
                // fields. The integer is 0, and the features are TEXT and LENS in that order.
                // setOf over an array keeps insertion order when iterated.
                dialect = new Dialect(DialectKey.AF, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 2:
                // Full entry shape, used by every key that has both lists. It has four Voice
                // objects, FEMALE first and then three MALE, each built with the same trailing
                // arguments (null, false, null, null, 120, null) as every Voice in this method.
                // Every Asr map here has two entries: the first carries a host string, and the
                // SYSTEM entry passes null as host. mapOf keeps that pair order when iterated.
                dialect = new Dialect(DialectKey.AR_SA, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.LAILA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ARABICMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MAGED, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.TARIK, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ARA_SAU, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.AR_SA, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.DORBENO}));
                break;
            case 3:
                // Uses the same four voice keys and the same feature set as the AR_SA branch; only
                // the DialectKey, the two AsrKeys and the integer change. AR_SA has 0, this entry
                // 1 and AR_EG 2, so the integer differs within this group of three.
                dialect = new Dialect(DialectKey.AR_AE, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.LAILA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ARABICMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MAGED, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.TARIK, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ARA_XWW, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.AR_AE, null, Asr.Provider.SYSTEM))}), 1, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.DORBENO}));
                break;
            case 4:
                // Repeats the voice list literally rather than reusing a shared list. Changing the
                // voices for these keys means editing all three branches in step.
                dialect = new Dialect(DialectKey.AR_EG, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.LAILA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ARABICMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MAGED, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.TARIK, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ARA_EGY, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.AR_EG, null, Asr.Provider.SYSTEM))}), 2, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.DORBENO}));
                break;
            case 5:
                // AUTO gets only TEXT and no speech data. setOf with a single element returns an
                // immutable one-element set, not the insertion-ordered set built from arrays, so
                // callers must not rely on a particular Set class.
                dialect = new Dialect(DialectKey.AUTO, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 6:
                dialect = new Dialect(DialectKey.AZ, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 7:
                dialect = new Dialect(DialectKey.BE, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 8:
                // Adds WEB to the TEXT-and-LENS pair while still passing no voices or Asr map.
                // Each entry states its features directly; they are not derived from the voice or
                // Asr arguments.
                dialect = new Dialect(DialectKey.BG, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.LENS}));
                break;
            case 9:
                dialect = new Dialect(DialectKey.BN, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 10:
                dialect = new Dialect(DialectKey.BS, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 11:
                // CA has voices and an Asr map and carries VOICE, yet lists no WEB. Feature sets
                // have to be read per key rather than assumed from the presence of voices.
                dialect = new Dialect(DialectKey.CA, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURCATALANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MONTSERRAT, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.JORDI, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.CAT_ESP, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.CA_ES, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.VOICE, Feature.LENS}));
                break;
            case 12:
                dialect = new Dialect(DialectKey.CEB, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 13:
                // All three voices in this list are FEMALE. Each Voice states its own Gender, and
                // nothing forces a list to hold both genders.
                dialect = new Dialect(DialectKey.CS, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURCZECHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.IVETA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ZUZANA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.CES_CZE, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.CS_CZ, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 14:
                // A one-voice list with a null Asr map, and features limited to TEXT, so this
                // entry has a voice but no VOICE flag. listOf with a single element yields an
                // immutable single-element list.
                dialect = new Dialect(DialectKey.CY, CollectionsKt.listOf(new Voice(VoiceKey.CY_FEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 15:
                dialect = new Dialect(DialectKey.DA, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURDANISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.IDA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MAGNUS, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.DAN_DNK, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.DA_DK, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 16:
                // Six voices, three FEMALE then three MALE, and one of the seven-flag feature
                // sets, the largest here. CONJUGATION comes second and OFFLINE fourth, while the
                // English entries list VOICE before OFFLINE. Because these sets iterate in the
                // order written, anything that renders features by iteration shows them in a
                // different order per key.
                dialect = new Dialect(DialectKey.DE, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURGERMANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ANNA_ML, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.PETRA_ML, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EURGERMANMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MARKUS, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.YANNICK, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.DEU_DEU, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.DE_DE, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.CONJUGATION, Feature.WEB, Feature.OFFLINE, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 17:
                dialect = new Dialect(DialectKey.EL, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURGREEKFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MELINA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.NIKOS, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ELL_GRC, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.EL_GR, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 18:
                // Eight voices, six FEMALE then two MALE, the longest list in this method, and the
                // integer 1. Among the three English keys the integers are 1 here, 0 for EN_UK and
                // 2 for EN_AU.
                dialect = new Dialect(DialectKey.EN_US, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.USENGLISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.AVA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ALLISON, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.SAMANTHA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.SUSAN, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ZOE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.USENGLISHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.TOM, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ENG_USA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.EN_US, null, Asr.Provider.SYSTEM))}), 1, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 19:
                // The SYSTEM Asr key EN_GB does not share the name of DialectKey EN_UK. Asr keys
                // therefore cannot be derived from dialect keys by string conversion, which is why
                // each pair is written out explicitly.
                dialect = new Dialect(DialectKey.EN_UK, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.UKENGLISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.KATE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.SERENA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.UKENGLISHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.DANIEL, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.OLIVER, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ENG_GBR, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.EN_GB, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 20:
                // Three voices, two FEMALE and one MALE, with the same seven-flag feature order as
                // EN_US and EN_UK. The integer 2 completes the distinct 1, 0, 2 set of the English
                // group.
                dialect = new Dialect(DialectKey.EN_AU, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.AUENGLISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.KAREN, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.LEE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ENG_AUS, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.EN_AU, null, Asr.Provider.SYSTEM))}), 2, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 21:
                dialect = new Dialect(DialectKey.EO, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 22:
                // Only two voices, one per gender, and both voice keys are reused by ES_MX below.
                // Each branch constructs its own Voice objects, so the two dialects never share
                // Voice instances even when the keys match.
                dialect = new Dialect(DialectKey.ES_US, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.USSPANISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.USSPANISHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.SPA_USA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.ES_US, null, Asr.Provider.SYSTEM))}), 1, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 23:
                // Among the Spanish keys the integers are 1 for ES_US, 0 here and 2 for ES_MX.
                // That follows the same three-value spread as the English and Arabic groups.
                dialect = new Dialect(DialectKey.ES_ES, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURSPANISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MONICA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EURSPANISHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.JORGE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.SPA_ESP, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.ES_ES, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 24:
                // Starts with the same two voice keys as ES_US and adds three more. The order is
                // FEMALE, FEMALE, FEMALE, MALE, MALE, so a list is not always split evenly by
                // gender.
                dialect = new Dialect(DialectKey.ES_MX, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.USSPANISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ANGELICA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.PAULINA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.USSPANISHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.JUAN, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.SPA_XLA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.ES_MX, null, Asr.Provider.SYSTEM))}), 2, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 25:
                // Like BG, this entry has TEXT, WEB and LENS but no speech data.
                dialect = new Dialect(DialectKey.ET, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.LENS}));
                break;
            case 26:
                // Same shape as CY: one FEMALE voice, a null Asr map, and TEXT as the only
                // feature.
                dialect = new Dialect(DialectKey.EU, CollectionsKt.listOf(new Voice(VoiceKey.MIREN, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 27:
                dialect = new Dialect(DialectKey.FA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 28:
                // A single FEMALE voice with a full two-entry Asr map and the VOICE flag. CY
                // instead has one voice but no map and no VOICE, so a one-voice list alone says
                // nothing about the other arguments.
                dialect = new Dialect(DialectKey.FI, CollectionsKt.listOf(new Voice(VoiceKey.EURFINNISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.FIN_FIN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.FI_FI, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 29:
                // Same seven flags in the same order as the English entries. Within this pair the
                // integer is 0 here and 1 for FR_CA.
                dialect = new Dialect(DialectKey.FR_FR, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURFRENCHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.AUDREY_ML, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.AURELIE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EURFRENCHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.THOMAS, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.FRA_FRA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.FR_FR, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 30:
                // Five voices, three FEMALE then two MALE, and the integer 1 to match the pairing
                // with FR_FR.
                dialect = new Dialect(DialectKey.FR_CA, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.CAFRENCHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.AMELIE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.CHANTAL, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.CAFRENCHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.NICOLAS, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.FRA_CAN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.FR_CA, null, Asr.Provider.SYSTEM))}), 1, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 31:
                dialect = new Dialect(DialectKey.GA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 32:
                // Another single-voice entry with no Asr map and only TEXT, matching CY and EU.
                dialect = new Dialect(DialectKey.GL, CollectionsKt.listOf(new Voice(VoiceKey.CARMELA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 33:
                dialect = new Dialect(DialectKey.GU, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 34:
                dialect = new Dialect(DialectKey.HA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 35:
                // Has voice data and VOICE but neither LENS nor DORBENO. TEXT appears in every
                // feature set in this method and is always listed first.
                dialect = new Dialect(DialectKey.HI, CollectionsKt.listOf(new Voice(VoiceKey.LEKHA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.HIN_IND, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.HI_IN, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE}));
                break;
            case 36:
                dialect = new Dialect(DialectKey.HMN, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 37:
                // Passes null for voices but a two-entry Asr map, and still lists VOICE. Code that
                // sees VOICE cannot assume the voice list is non-null. The same shape recurs for
                // MS, UK and VI.
                dialect = new Dialect(DialectKey.HR, null, MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.HRV_HRV, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.HR_HR, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 38:
                dialect = new Dialect(DialectKey.HT, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 39:
                // Two voices, both FEMALE, with the standard two-entry Asr map and four features
                // ending in LENS.
                dialect = new Dialect(DialectKey.HU, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.HUHUNGARIANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MARISKA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.HUN_HUN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.HU_HU, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 40:
                dialect = new Dialect(DialectKey.HY, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 41:
                // A single FEMALE voice but a five-flag feature set that includes DORBENO. Voice
                // count and feature count vary independently.
                dialect = new Dialect(DialectKey.ID, CollectionsKt.listOf(new Voice(VoiceKey.DAMAYANTI, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.IND_IDN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.ID_ID, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 42:
                dialect = new Dialect(DialectKey.IG, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 43:
                // Two voices, one per gender, but no Asr map and no VOICE flag, only TEXT and
                // LENS. Voices can be present for a key that does not advertise VOICE.
                dialect = new Dialect(DialectKey.IS, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.IS_FEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.IS_MALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 44:
                // Six voices with four FEMALE first, then two MALE. Its feature order matches DE's
                // rather than the English order.
                dialect = new Dialect(DialectKey.IT, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURITALIANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.PAOLA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.FEDERICA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ALICE_ML, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EURITALIANMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.LUCA, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ITA_ITA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.IT_IT, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.CONJUGATION, Feature.WEB, Feature.OFFLINE, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 45:
                // DialectKey IW pairs with SYSTEM Asr key HE_IL, another case where the names do
                // not line up, so such lookups must go through the Dialect object.
                dialect = new Dialect(DialectKey.IW, CollectionsKt.listOf(new Voice(VoiceKey.CARMIT, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.HEB_ISR, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.HE_IL, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 46:
                // Four voices alternating by gender key family, two FEMALE then two MALE, with
                // features TEXT, WEB, VOICE, LENS and DORBENO.
                dialect = new Dialect(DialectKey.JA, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.JPJAPANESEFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.KYOKO, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.JPJAPANESEMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.OTOYA, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.JPN_JPN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.JA_JP, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 47:
                dialect = new Dialect(DialectKey.JW, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 48:
                dialect = new Dialect(DialectKey.KA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 49:
                // TEXT and LENS only, with null voices and null Asr map, the same as AF and AZ.
                dialect = new Dialect(DialectKey.KK, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 50:
                dialect = new Dialect(DialectKey.KM, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 51:
                dialect = new Dialect(DialectKey.KN, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 52:
                // Three voices, two FEMALE then one MALE. There is no DORBENO here, unlike JA just
                // above.
                dialect = new Dialect(DialectKey.KO, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.KRKOREANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.SORA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.KRKOREANMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.KOR_KOR, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.KO_KR, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 53:
                dialect = new Dialect(DialectKey.LA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 54:
                dialect = new Dialect(DialectKey.LO, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 55:
                dialect = new Dialect(DialectKey.LT, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.LENS}));
                break;
            case 56:
                dialect = new Dialect(DialectKey.LV, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.LENS}));
                break;
            case 57:
                dialect = new Dialect(DialectKey.MG, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 58:
                dialect = new Dialect(DialectKey.MI, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 59:
                dialect = new Dialect(DialectKey.MK, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 60:
                dialect = new Dialect(DialectKey.ML, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 61:
                dialect = new Dialect(DialectKey.MN, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 62:
                dialect = new Dialect(DialectKey.MR, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 63:
                // Same shape as HR: null voices, a two-entry Asr map, and VOICE listed. The
                // feature set stops at VOICE, with no LENS.
                dialect = new Dialect(DialectKey.MS, null, MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.ZLM_MYS, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.MS_MY, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE}));
                break;
            case 64:
                dialect = new Dialect(DialectKey.MT, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 65:
                dialect = new Dialect(DialectKey.MY, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 66:
                dialect = new Dialect(DialectKey.NE, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 67:
                // Lists CONJUGATION without OFFLINE, unlike DE and IT. Each flag is set on its
                // own.
                dialect = new Dialect(DialectKey.NL, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURDUTCHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.CLAIRE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.XANDER, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.NLD_NLD, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.NL_NL, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.CONJUGATION, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 68:
                // The SYSTEM Asr key NB_NO does not share the DialectKey's name, so lookups must
                // again use the stored pair rather than the key's name.
                dialect = new Dialect(DialectKey.NO, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURNORWEGIANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.NORA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.HENRIK, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.NOR_NOR, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.NB_NO, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 69:
                dialect = new Dialect(DialectKey.NY, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 70:
                dialect = new Dialect(DialectKey.PA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 71:
                // Three FEMALE voices then one MALE, with five features ending in DORBENO.
                dialect = new Dialect(DialectKey.PL, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURPOLISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EWA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ZOSIA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.PL_MALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.POL_POL, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.PL_PL, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 72:
                // Four voices, three FEMALE then one MALE, and the full seven flags. The integer
                // is 0 here and 1 for PT_BR.
                dialect = new Dialect(DialectKey.PT_PT, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURPORTUGUESEFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.CATARINA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.JOANA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EURPORTUGUESEMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.POR_PRT, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.PT_PT, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 73:
                // Three voices and the integer 1, completing the two-member Portuguese group
                // alongside PT_PT.
                dialect = new Dialect(DialectKey.PT_BR, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.BRPORTUGUESEFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.LUCIANA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.FELIPE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.POR_BRA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.PT_BR, null, Asr.Provider.SYSTEM))}), 1, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.CONJUGATION, Feature.LENS, Feature.DORBENO}));
                break;
            case 74:
                // Both voices are FEMALE. Features include DORBENO but neither OFFLINE nor
                // CONJUGATION.
                dialect = new Dialect(DialectKey.RO, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.SIMONA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.IOANA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.RON_ROU, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.RO_RO, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 75:
                // Five voices, three FEMALE then two MALE, with the same five-flag set as RO.
                dialect = new Dialect(DialectKey.RU, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.RURUSSIANFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.KATYA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MILENA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.RURUSSIANMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.YURI, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.RUS_RUS, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.RU_RU, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 76:
                dialect = new Dialect(DialectKey.SI, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 77:
                // One FEMALE voice with a full Asr map and VOICE, like FI.
                dialect = new Dialect(DialectKey.SK, CollectionsKt.listOf(new Voice(VoiceKey.LAURA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.SLK_SVK, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.SK_SK, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 78:
                dialect = new Dialect(DialectKey.SL, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.LENS}));
                break;
            case 79:
                dialect = new Dialect(DialectKey.SO, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 80:
                dialect = new Dialect(DialectKey.SQ, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 81:
                dialect = new Dialect(DialectKey.SR, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 82:
                dialect = new Dialect(DialectKey.ST, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 83:
                dialect = new Dialect(DialectKey.SU, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 84:
                // Same flags as NL, CONJUGATION included without OFFLINE, written in the same
                // order.
                dialect = new Dialect(DialectKey.SV, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.SWSWEDISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.ALVA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.OSKAR, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.SWE_SWE, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.SV_SE, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.CONJUGATION, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 85:
                dialect = new Dialect(DialectKey.SW, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 86:
                dialect = new Dialect(DialectKey.TA, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 87:
                dialect = new Dialect(DialectKey.TE, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 88:
                dialect = new Dialect(DialectKey.TG, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 89:
                // Two FEMALE voices, and VOICE and DORBENO without LENS, the same feature set as
                // the Arabic entries.
                dialect = new Dialect(DialectKey.TH, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.KANYA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.NARISA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.THA_THA, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.TH_TH, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.DORBENO}));
                break;
            case 90:
                dialect = new Dialect(DialectKey.TL, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 91:
                dialect = new Dialect(DialectKey.TR, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.EURTURKISHFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.YELDA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.EURTURKISHMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.CEM, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.TUR_TUR, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.TR_TR, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 92:
                // Null voices with an Asr map and VOICE, the HR shape again.
                dialect = new Dialect(DialectKey.UK, null, MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.UKR_UKR, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.UK_UA, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 93:
                // TEXT and WEB only, with no speech data. This is the only entry whose set has WEB
                // without LENS or VOICE.
                dialect = new Dialect(DialectKey.UR, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB}));
                break;
            case 94:
                dialect = new Dialect(DialectKey.UZ, null, null, 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.LENS}));
                break;
            case 95:
                // Last of the four entries with an Asr map but no voices, HR, MS, UK and VI.
                dialect = new Dialect(DialectKey.VI, null, MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.VIE_VNM, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.VI_VN, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS}));
                break;
            case 96:
                dialect = new Dialect(DialectKey.YI, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 97:
                dialect = new Dialect(DialectKey.YO, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            case 98:
                // OFFLINE without CONJUGATION, the reverse of NL and SV. The SYSTEM Asr key
                // CMN_HANS_CN has one more name segment than the other Asr key, CMN_CHN, so the
                // two keys in a map need not follow one naming form.
                dialect = new Dialect(DialectKey.ZH_CN, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.CHCHINESEFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.TIAN_TIAN, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.CHCHINESEMALE, Gender.MALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.CMN_CHN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.CMN_HANS_CN, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.OFFLINE, Feature.LENS, Feature.DORBENO}));
                break;
            case 99:
                // All three Chinese-keyed entries pass 0 as the integer. In the Arabic, English,
                // Spanish, French and Portuguese groups the members differ, so that spread is not
                // a rule for every family of keys.
                dialect = new Dialect(DialectKey.ZH_TW, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.TWCHINESEFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.MEI_JIA, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.CMN_TWN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.CMN_HANT_TW, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 100:
                // Two FEMALE voices. Both Asr keys here begin with YUE rather than CMN like the
                // other Chinese-keyed entries, so the Asr prefix cannot be inferred from the
                // DialectKey prefix.
                dialect = new Dialect(DialectKey.ZH_HK, CollectionsKt.listOf(new Voice[]{new Voice(VoiceKey.HKCHINESEFEMALE, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null), new Voice(VoiceKey.SIN_JI, Gender.FEMALE, Voice.Provider.ITRANSLATE, null, false, null, null, 120, null)}), MapsKt.mapOf(new Pair[]{TuplesKt.to(Asr.Provider.NUANCE, new Asr(AsrKey.YUE_CHN, "speech.host.example", Asr.Provider.NUANCE)), TuplesKt.to(Asr.Provider.SYSTEM, new Asr(AsrKey.YUE_HANT_HK, null, Asr.Provider.SYSTEM))}), 0, SetsKt.setOf(new Feature[]{Feature.TEXT, Feature.WEB, Feature.VOICE, Feature.LENS, Feature.DORBENO}));
                break;
            case 101:
                // Last case, label 101. The labels run from 1 to 101 with no gaps, one per branch,
                // and each branch passes the DialectKey it represents as the first argument.
                dialect = new Dialect(DialectKey.ZU, null, null, 0, SetsKt.setOf(Feature.TEXT));
                break;
            default:
                // Reached when the lookup returns a label with no case here, for example a key
                // added to DialectKey without a branch. NoWhenBranchMatchedException is an
                // unchecked exception from the Kotlin runtime, so it reaches the caller without a
                // declared throws clause.
                throw new NoWhenBranchMatchedException();
        }
        // Every non-throwing path assigns dialect exactly once before breaking out of the switch,
        // so the returned value is never null.
        return dialect;
    }

    /**
     * Returns the shared grouped map. The first call, from whichever thread, pays for building it
     * and makes other first-time callers wait until it is done. Later calls only read the cached
     * reference, so every caller gets the same Map object.
     */
    public static final Map<String, List<DialectKey>> getGroupedKeys() {
        return groupedKeysLazy.getValue();
    }
}
