/*
 * Holds the fixed catalog of downloadable offline packs as a singleton. It has forty translation
 * pack configurations, each pairing EN_US with one other dialect, and eight speech recognition
 * pack configurations, each for a single dialect. Both lists and INSTANCE are set once in the
 * static initializer when the class is first initialized. The two getters hand back those same
 * list objects on every call. Each entry names its own archive file and carries one integer, so
 * adding or changing a pack means editing the literal arrays here.
 */
package com.cynolor.offlinekit;

import com.cynolor.offlinekit.packdownload.TranslationPackDownloadConfiguration;
import com.cynolor.offlinekit.speech.SpeechRecognitionPackDownloadConfiguration;
import com.cynolor.translationkit.dialects.DialectKey;

import java.util.List;

public final class OfflineCatalog {
    /**
     * Shared instance, and the getters are instance methods, so callers go through
     * OfflineCatalog.INSTANCE to reach either list.
     */
    public static final OfflineCatalog INSTANCE;
    /**
     * Forty entries, all with EN_US as the first dialect, in the order written in the array
     * literal below.
     */
    private static final List<TranslationPackDownloadConfiguration> offlinePackDownloads;
    /**
     * Eight entries, one per dialect, including EN_US itself, and each of the other seven dialects
     * also appears as a translation target.
     */
    private static final List<SpeechRecognitionPackDownloadConfiguration> asrPackDownloads;

    static {
        // Built inside the static block so that INSTANCE and both lists are filled together during
        // class initialization.
        OfflineCatalog offlineCatalog = new OfflineCatalog();
        INSTANCE = offlineCatalog;
        // The array goes to kotlin.y.o.j and its List result is stored. Each entry gives two
        // dialects, an archive file name and an integer, in that argument order. Nothing checks
        // for repeated dialects. ZH_CN and ZH_TW, like PT_BR and PT_PT, each get a separate entry
        // with a distinct file name. The -vN suffix in the names differs between packs: DE uses v5
        // and NL uses v3. Each file name therefore has to be written out per entry rather than
        // derived from the dialect.
        offlinePackDownloads = kotlin.y.o.j(new TranslationPackDownloadConfiguration[]{new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.DE, "en-de-v5.tar.gz", 28746857), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.FR_FR, "en-fr-v5.tar.gz", 29349833), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.ES_ES, "en-es-v5.tar.gz", 28927936), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.IT, "en-it-v5.tar.gz", 29256156), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.ZH_CN, "en-zh-CN-v5.tar.gz", 26064399), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.RU, "en-ru-v5.tar.gz", 23922212), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.NL, "en-nl-v3.tar.gz", 13212162), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.PT_BR, "en-pt-BR-v5.tar.gz", 29218314), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.PT_PT, "en-pt-v3.tar.gz", 7190903), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.PL, "en-pl-v3.tar.gz", 7203282), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.AR_SA, "en-ar-v5.tar.gz", 23077178), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.ID, "en-id-v3.tar.gz", 7270984), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.TR, "en-tr-v3.tar.gz", 7177877), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.RO, "en-ro-v3.tar.gz", 7160477), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.SV, "en-sv-v3.tar.gz", 7255308), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.DA, "en-da-v4.tar.gz", 9161074), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.NO, "en-no-v4.tar.gz", 9657751), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.FI, "en-fi-v4.tar.gz", 9284518), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.TH, "en-th-v4.tar.gz", 9131349), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.JA, "en-ja-v4.tar.gz", 10783282), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.VI, "en-vi-v4.tar.gz", 9544949), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.EL, "en-el-v4.tar.gz", 9747048), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.IW, "en-iw-v4.tar.gz", 9550729), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.FA, "en-fa-v4.tar.gz", 9268882), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.SQ, "en-sq-v4.tar.gz", 9407416), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.ZH_TW, "en-zh-TW-v4.tar.gz", 11709827), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.HU, "en-hu-v4.tar.gz", 9185105), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.KO, "en-ko-v4.tar.gz", 8599163), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.BG, "en-bg-v4.tar.gz", 9281323), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.HR, "en-hr-v4.tar.gz", 9053403), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.SR, "en-sr-v4.tar.gz", 9460065), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.LT, "en-lt-v4.tar.gz", 9362086), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.BS, "en-bs-v4.tar.gz", 9132968), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.CS, "en-cs-v4.tar.gz", 8830469), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.SK, "en-sk-v4.tar.gz", 8609986), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.LV, "en-lv-v4.tar.gz", 9478682), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.MK, "en-mk-v4.tar.gz", 9009911), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.ET, "en-et-v4.tar.gz", 8915190), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.IS, "en-is-v4.tar.gz", 9299607), new TranslationPackDownloadConfiguration(DialectKey.EN_US, DialectKey.SL, "en-sl-v4.tar.gz", 8758164)});
        // Same pattern with one dialect per entry. These file names use the asr_ prefix and
        // underscores, unlike the hyphenated translation names, so the two lists cannot share a
        // naming rule.
        asrPackDownloads = kotlin.y.o.j(new SpeechRecognitionPackDownloadConfiguration[]{new SpeechRecognitionPackDownloadConfiguration(DialectKey.AR_SA, "asr_ar_v1.tar.gz", 11332772), new SpeechRecognitionPackDownloadConfiguration(DialectKey.DE, "asr_de_v2.tar.gz", 11510912), new SpeechRecognitionPackDownloadConfiguration(DialectKey.EN_US, "asr_en_v2.tar.gz", 11711792), new SpeechRecognitionPackDownloadConfiguration(DialectKey.ES_ES, "asr_es_v2.tar.gz", 11214980), new SpeechRecognitionPackDownloadConfiguration(DialectKey.FR_FR, "asr_fr_v2.tar.gz", 11360971), new SpeechRecognitionPackDownloadConfiguration(DialectKey.IT, "asr_it_v1.tar.gz", 11259693), new SpeechRecognitionPackDownloadConfiguration(DialectKey.RU, "asr_ru_v1.tar.gz", 11051562), new SpeechRecognitionPackDownloadConfiguration(DialectKey.ZH_CN, "asr_zh-cn_v1.tar.gz", 9607044)});
    }

    /**
     * Private, so INSTANCE is the only OfflineCatalog that can exist.
     */
    private OfflineCatalog() {
    }

    /**
     * Returns the stored list itself on every call, so all callers share one object, and no copy
     * is made here.
     */
    public final List<SpeechRecognitionPackDownloadConfiguration> getAsrPackDownloads() {
        return asrPackDownloads;
    }

    /**
     * Returns the stored translation list itself on every call, with no copy made here.
     */
    public final List<TranslationPackDownloadConfiguration> getOfflinePackDownloads() {
        return offlinePackDownloads;
    }
}
