/*
 * Holds two fixed lists of download configurations and hands them out through one shared INSTANCE.
 * The translation list pairs EN_US with one target dialect per entry and adds an archive name and
 * a number. The speech recognition list gives one dialect per entry with an archive name and a
 * number. Both lists are built once, when the class is loaded, and no code here changes them
 * afterwards.
 */
package com.cynolor.offlinekit;

import com.cynolor.offlinekit.speechrecognition.SpeechRecognitionPackDownloadConfiguration;
import com.cynolor.offlinekit.translation.TranslationPackDownloadConfiguration;
import com.cynolor.translationkit.dialects.DialectKey;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The private constructor makes INSTANCE the only object of this class, so callers reach both
 * lists through it.
 */
public final class OfflinePackCatalog {
  public static final OfflinePackCatalog INSTANCE = new OfflinePackCatalog();

  /**
   * Holds forty entries, and each one uses EN_US as its first dialect. No entry targets EN_US
   * itself. The archive names follow the target, with a region suffix only where the suffix tells
   * variants apart: PT_BR uses a "pt-BR" name while PT_PT uses plain "pt", and ZH_CN and ZH_TW
   * both carry one. To add a language, append one more constructor call to this array.
   */
  private static final List<TranslationPackDownloadConfiguration> translationPacks =
      CollectionsKt.listOf(new TranslationPackDownloadConfiguration[]{new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.DE, "en-de-v5.tar.gz", 28746857L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.FR_FR, "en-fr-v5.tar.gz", 29349833L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.ES_ES, "en-es-v5.tar.gz", 28927936L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.IT, "en-it-v5.tar.gz", 29256156L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.ZH_CN, "en-zh-CN-v5.tar.gz", 26064399L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.RU, "en-ru-v5.tar.gz", 23922212L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.NL, "en-nl-v3.tar.gz", 13212162L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.PT_BR, "en-pt-BR-v5.tar.gz", 29218314L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.PT_PT, "en-pt-v3.tar.gz", 7190903L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.PL, "en-pl-v3.tar.gz", 7203282L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.AR_SA, "en-ar-v5.tar.gz", 23077178L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.ID, "en-id-v3.tar.gz", 7270984L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.TR, "en-tr-v3.tar.gz", 7177877L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.RO, "en-ro-v3.tar.gz", 7160477L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.SV, "en-sv-v3.tar.gz", 7255308L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.DA, "en-da-v4.tar.gz", 9161074L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.NO, "en-no-v4.tar.gz", 9657751L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.FI, "en-fi-v4.tar.gz", 9284518L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.TH, "en-th-v4.tar.gz", 9131349L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.JA, "en-ja-v4.tar.gz", 10783282L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.VI, "en-vi-v4.tar.gz", 9544949L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.EL, "en-el-v4.tar.gz", 9747048L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.IW, "en-iw-v4.tar.gz", 9550729L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.FA, "en-fa-v4.tar.gz", 9268882L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.SQ, "en-sq-v4.tar.gz", 9407416L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.ZH_TW, "en-zh-TW-v4.tar.gz", 11709827L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.HU, "en-hu-v4.tar.gz", 9185105L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.KO, "en-ko-v4.tar.gz", 8599163L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.BG, "en-bg-v4.tar.gz", 9281323L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.HR, "en-hr-v4.tar.gz", 9053403L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.SR, "en-sr-v4.tar.gz", 9460065L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.LT, "en-lt-v4.tar.gz", 9362086L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.BS, "en-bs-v4.tar.gz", 9132968L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.CS, "en-cs-v4.tar.gz", 8830469L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.SK, "en-sk-v4.tar.gz", 8609986L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.LV, "en-lv-v4.tar.gz", 9478682L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.MK, "en-mk-v4.tar.gz", 9009911L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.ET, "en-et-v4.tar.gz", 8915190L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.IS, "en-is-v4.tar.gz", 9299607L), new TranslationPackDownloadConfiguration(
      DialectKey.EN_US, DialectKey.SL, "en-sl-v4.tar.gz", 8758164L)});

  /**
   * Holds eight entries, ordered alphabetically by dialect key. EN_US is included here but has no
   * translation entry above. Most translation targets, for example NL or JA, have no speech entry
   * at all, so a lookup by dialect in this list can find nothing.
   */
  private static final List<SpeechRecognitionPackDownloadConfiguration> speechPacks =
      CollectionsKt.listOf(new SpeechRecognitionPackDownloadConfiguration[]{new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.AR_SA, "asr_ar_v1.tar.gz", 11332772L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.DE, "asr_de_v2.tar.gz", 11510912L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.EN_US, "asr_en_v2.tar.gz", 11711792L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.ES_ES, "asr_es_v2.tar.gz", 11214980L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.FR_FR, "asr_fr_v2.tar.gz", 11360971L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.IT, "asr_it_v1.tar.gz", 11259693L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.RU, "asr_ru_v1.tar.gz", 11051562L), new SpeechRecognitionPackDownloadConfiguration(
      DialectKey.ZH_CN, "asr_zh-cn_v1.tar.gz", 9607044L)});

  /**
   * Empty, and kept private so that nothing but the INSTANCE initializer can create the catalog.
   */
  private OfflinePackCatalog() {
  }

  /**
   * Returns the same static list object on every call, so all callers share one list.
   */
  public final List<SpeechRecognitionPackDownloadConfiguration> getSpeechPacks() {
    return speechPacks;
  }

  /**
   * Returns the same static list object on every call, just like getSpeechPacks.
   */
  public final List<TranslationPackDownloadConfiguration> getTranslationPacks() {
    return translationPacks;
  }
}
