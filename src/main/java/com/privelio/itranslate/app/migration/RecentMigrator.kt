/*
 * Moves a user's earlier choices out of legacy shared preferences and into the dialect data
 * source: recent dialects, the selected input/output pair, and the voice and speech rate for each
 * dialect. migrateRecent drives the whole path. It reads each legacy key, resolves stored names
 * through dialectForString, and passes each voice entry to applyVoiceConfiguration along with a
 * rate map it builds first. isMigrated is checked at the start and markMigrated runs last, so a
 * completed run is skipped the next time. Entries that can't be resolved don't stop the run; each
 * one becomes a text line in the returned list.
 */
package com.privelio.itranslate.app.migration

import android.content.Context
import android.content.SharedPreferences
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation

/**
 * Moves settings from the legacy "com.cynolor.iTranslate" preferences into the dialect data
 * source's settings.
 */
class RecentMigrator(override val context : Context, private val dialectDataSource: DialectDataSource) : PreferenceMigrator {

  /**
   * Overrides the interface property. All of the key constants below are read from the preferences
   * that getPreferences returns.
   */
  override val preferencesName = "com.cynolor.iTranslate"
  private val inputLanguageKey = "inputLanguage"
  private val outputLanguageKey = "outputLanguage"
  private val recentLanguagesKey = "recentLanguages"
  private val inputDialectKey = "inputDialect"
  private val outputDialectKey = "outputDialect"
  private val recentDialectsKey = "recentDialects"
  /**
   * Stripped from voice keys to get the dialect name, e.g. "dialect_voice_de" becomes "de".
   */
  private val voiceKeyPrefix = "dialect_voice_"
  /**
   * Has no trailing underscore, so a key such as "language_speedde" becomes "de" once the prefix
   * is removed.
   */
  private val languageSpeedKeyPrefix = "language_speed"
  //maps a dialect key to the stored voice name for each gender
  private val voiceMappings = mapOf(
    "af" to mapOf("male" to "", "female" to ""),
    "sq" to mapOf("male" to "", "female" to ""),
    "ar-SA" to mapOf("male" to "arabicmale", "female" to ""),
    "ar-AE" to mapOf("male" to "arabicmale", "female" to ""),
    "ar-EG" to mapOf("male" to "arabicmale", "female" to ""),
    "hy" to mapOf("male" to "", "female" to ""),
    "az" to mapOf("male" to "", "female" to ""),
    "eu" to mapOf("male" to "", "female" to "miren"),
    "be" to mapOf("male" to "", "female" to ""),
    "bn" to mapOf("male" to "", "female" to ""),
    "bs" to mapOf("male" to "", "female" to ""),
    "bg" to mapOf("male" to "", "female" to ""),
    "ca" to mapOf("male" to "jordi", "female" to "eurcatalanfemale"),
    "ceb" to mapOf("male" to "", "female" to ""),
    "ny" to mapOf("male" to "", "female" to ""),
    "zh-CN" to mapOf("male" to "chchinesemale", "female" to "chchinesefemale"),
    "zh-TW" to mapOf("male" to "", "female" to "twchinesefemale"),
    "zh-HK" to mapOf("male" to "", "female" to "hkchinesefemale"),
    "hr" to mapOf("male" to "", "female" to ""),
    "cs" to mapOf("male" to "", "female" to "eurczechfemale"),
    "da" to mapOf("male" to "magnus", "female" to "eurdanishfemale"),
    "auto" to mapOf("male" to "", "female" to ""),
    "nl" to mapOf("male" to "Xander", "female" to "eurdutchfemale"),
    "en-UK" to mapOf("male" to "ukenglishmale", "female" to "ukenglishfemale"),
    "en-US" to mapOf("male" to "usenglishmale", "female" to "usenglishfemale"),
    "en-AU" to mapOf("male" to "Lee", "female" to "auenglishfemale"),
    "eo" to mapOf("male" to "", "female" to ""),
    "et" to mapOf("male" to "", "female" to ""),
    "tl" to mapOf("male" to "", "female" to ""),
    "fi" to mapOf("male" to "", "female" to "eurfinnishfemale"),
    "fr-FR" to mapOf("male" to "eurfrenchmale", "female" to "eurfrenchfemale"),
    "fr-CA" to mapOf("male" to "cafrenchmale", "female" to "cafrenchfemale"),
    "gl" to mapOf("male" to "", "female" to "carmela"),
    "ka" to mapOf("male" to "", "female" to ""),
    "de" to mapOf("male" to "eurgermanmale", "female" to "eurgermanfemale"),
    "el" to mapOf("male" to "Alexandros", "female" to "eurgreekfemale"),
    "gu" to mapOf("male" to "", "female" to ""),
    "ht" to mapOf("male" to "", "female" to ""),
    "ha" to mapOf("male" to "", "female" to ""),
    "iw" to mapOf("male" to "", "female" to "Carmit"),
    "hi" to mapOf("male" to "", "female" to "Lekha"),
    "hmn" to mapOf("male" to "", "female" to ""),
    "hu" to mapOf("male" to "", "female" to "huhungarianfemale"),
    "is" to mapOf("male" to "", "female" to "is_female"),
    "ig" to mapOf("male" to "", "female" to ""),
    "id" to mapOf("male" to "", "female" to "Damayanti"),
    "ga" to mapOf("male" to "", "female" to ""),
    "it" to mapOf("male" to "euritalianmale", "female" to "euritalianfemale"),
    "ja" to mapOf("male" to "jpjapanesemale", "female" to "jpjapanesefemale"),
    "jw" to mapOf("male" to "", "female" to ""),
    "kn" to mapOf("male" to "", "female" to ""),
    "kk" to mapOf("male" to "", "female" to ""),
    "km" to mapOf("male" to "", "female" to ""),
    "ko" to mapOf("male" to "krkoreanmale", "female" to "krkoreanfemale"),
    "lo" to mapOf("male" to "", "female" to ""),
    "la" to mapOf("male" to "", "female" to ""),
    "lv" to mapOf("male" to "", "female" to ""),
    "lt" to mapOf("male" to "", "female" to ""),
    "mk" to mapOf("male" to "", "female" to ""),
    "mg" to mapOf("male" to "", "female" to ""),
    "ms" to mapOf("male" to "", "female" to ""),
    "ml" to mapOf("male" to "", "female" to ""),
    "mt" to mapOf("male" to "", "female" to ""),
    "mi" to mapOf("male" to "", "female" to ""),
    "mr" to mapOf("male" to "", "female" to ""),
    "mn" to mapOf("male" to "", "female" to ""),
    "my" to mapOf("male" to "", "female" to ""),
    "ne" to mapOf("male" to "", "female" to ""),
    "no" to mapOf("male" to "henrik", "female" to "eurnorwegianfemale"),
    "fa" to mapOf("male" to "", "female" to ""),
    "pl" to mapOf("male" to "pl_male", "female" to "eurpolishfemale"),
    "pt-PT" to mapOf("male" to "eurportuguesemale", "female" to "eurportuguesefemale"),
    "pt-BR" to mapOf("male" to "felipe", "female" to "brportuguesefemale"),
    "pa" to mapOf("male" to "", "female" to ""),
    "ro" to mapOf("male" to "", "female" to "Simona"),
    "ru" to mapOf("male" to "rurussianmale", "female" to "rurussianfemale"),
    "sr" to mapOf("male" to "", "female" to ""),
    "st" to mapOf("male" to "", "female" to ""),
    "si" to mapOf("male" to "", "female" to ""),
    "sk" to mapOf("male" to "", "female" to "Laura"),
    "sl" to mapOf("male" to "", "female" to ""),
    "so" to mapOf("male" to "", "female" to ""),
    "es-ES" to mapOf("male" to "eurspanishmale", "female" to "eurspanishfemale"),
    "es-US" to mapOf("male" to "usspanishmale", "female" to "usspanishfemale"),
    "es-MX" to mapOf("male" to "usspanishmale", "female" to "usspanishfemale"),
    "su" to mapOf("male" to "", "female" to ""),
    "sw" to mapOf("male" to "", "female" to ""),
    "sv" to mapOf("male" to "Oskar", "female" to "swswedishfemale"),
    "tg" to mapOf("male" to "", "female" to ""),
    "ta" to mapOf("male" to "", "female" to ""),
    "te" to mapOf("male" to "", "female" to ""),
    "th" to mapOf("male" to "", "female" to "Narisa"),
    "tr" to mapOf("male" to "eurturkishmale", "female" to "eurturkishfemale"),
    "uk" to mapOf("male" to "", "female" to ""),
    "ur" to mapOf("male" to "", "female" to ""),
    "uz" to mapOf("male" to "", "female" to ""),
    "vi" to mapOf("male" to "", "female" to ""),
    "cy" to mapOf("male" to "", "female" to "cy_female"),
    "yi" to mapOf("male" to "", "female" to ""),
    "yo" to mapOf("male" to "", "female" to ""),
    "zu" to mapOf("male" to "", "female" to "")
  )

  /**
   * Delegates to the PreferenceMigrator defaults, as do isMigrated and markMigrated below.
   */
  override fun getPreferences(): SharedPreferences = super.getPreferences()

  override fun isMigrated(): Boolean {
    return super.isMigrated()
  }

  override fun markMigrated() = super.markMigrated()

  /**
   * Returns the problems collected during the run, or an empty list when migration already
   * happened. markMigrated is reached only after every step has run, so an exception partway
   * through leaves the migration unmarked.
   */
  fun migrateRecent(): List<String> {

    if (isMigrated())
    {
       // Returns early without touching any settings.
       return mutableListOf()
    }

    val problems = mutableListOf<String>()

    //migrate recents
    val recentDialectNames = (getPreferences().getString(recentDialectsKey, "") ?: "").run {
      // A missing or blank value gives no recents. Otherwise "en-US,de" splits into ["en-US",
      // "de"], with no trimming, so a name with a space before it is looked up as written.
      if(isNotBlank()) {
        split(",")
      }
      else
      {
        listOf()
      }
    }
    for (dialectName in recentDialectNames) {
      val dialect = dialectDataSource.dialectForString(dialectName)
      if(dialect != null){
        // Called once for each resolved recent, in stored order, under the MAIN app context.
        dialectDataSource.settings.isPreferred(dialect.key, Translation.App.MAIN)
      }
      else
      {
        // Unknown names are reported but don't stop the loop.
        problems.add("$dialectName not added to recent -> no dialect was found")
      }
    }

    //dialects
    val inDialectName =getPreferences().getString(inputDialectKey, "") ?: ""
    val outDialectName =getPreferences().getString(outputDialectKey, "") ?: ""
    // Missing keys read as "", and unresolved names give null dialects. Both values are passed to
    // trySelectDialectPair as they are.
    val inputDialect = dialectDataSource.dialectForString(inDialectName)
    val outputDialect = dialectDataSource.dialectForString(outDialectName)

    dialectDataSource.trySelectDialectPair(inputDialect, outputDialect, Translation.App.MAIN)

    //get all voice configs
    val voiceConfigs = getPreferences().all.filter { it.key.startsWith(voiceKeyPrefix) }

    //build a map from each dialect key to its stored speech rate
    @Suppress("UNCHECKED_CAST")
    val voiceConfigSpeeds =  getPreferences().all.filter { it.key.startsWith(languageSpeedKeyPrefix) }.filterValues { it != null }.mapKeys { pair ->
      dialectDataSource.dialectForString(pair.key.removePrefix(languageSpeedKeyPrefix))?.key
    }.filterKeys { it != null }.mapValues { pair ->
      //numbers are stored as percentages -> a rate of 1.2 is stored as 120
      var speed = pair.value
      // Every numeric value, Double included, is divided by 100. A stored 80 becomes 0.8, and a
      // stored 120 becomes 1.2, which the range filter below then drops.
      if (speed is Number) {
        speed = speed.toDouble() / 100
      }
      // Only a Number, or a value that is already a Double, reaches this cast in a form it
      // accepts.
      return@mapValues speed as Double
    }.filter { it.value >= 0 && it.value <= 1 } as Map<DialectKey, Double>

    //run through the voice configs, building a voice config from the mapping
    voiceConfigs.forEach { entry ->
      val result = applyVoiceConfiguration(entry, voiceConfigSpeeds)
      // applyVoiceConfiguration returns null on success, so only failure messages are collected.
      if(result != null){
        problems.add(result)
      }
    }

    // Runs only after recents, the dialect pair and all voice entries have been processed.
    markMigrated()

    return problems
  }

  /**
   * Checks run in a fixed order: dialect resolved, TTS available, mapping present, gender matched,
   * then voice found. The first failing check sets the message that is returned. The method
   * returns null only when a configuration reaches settings.isEnabled. voiceConfigSpeeds is the
   * rate map that migrateRecent builds.
   */
  fun applyVoiceConfiguration(
    entry : Map.Entry<String, Any?>,
    voiceConfigSpeeds : Map<DialectKey, Double>
  ) : String? {
    var missedVoiceName : String? = null;
    //get key/name by removing prefix
    val voiceKey = entry.key.removePrefix(voiceKeyPrefix)
    //get dialect by name
    val dialect = dialectDataSource.dialectForString(voiceKey)

    if(dialect != null) {
      // A dialect without TTS is skipped even when it has a mapping entry.
      if(dialect.isTtsAvailable(true))
      {

        //get name from value
        val voiceName = (entry.value as? String ?: "Voice value was null for '$voiceKey'")
        //get metadata from mapping
        val metadata = voiceMappings[voiceKey]
        // The mapping is looked up by the raw stored name (voiceKey), not by the resolved dialect
        // key, so the stored name must match a mapping key exactly.
        if (metadata != null) {
          //use metadata to find voice in dialect
          val gender = when {
            // Male is tested first, so a stored name that equals both entries resolves to MALE.
            metadata["male"] == voiceName -> Dialect.Voice.Gender.MALE
            metadata["female"] == voiceName -> Dialect.Voice.Gender.FEMALE
            else -> null
          }
          if (gender != null) {
            // The dialect may not offer a voice for the matched gender, and that case is reported
            // below.
            val voice = dialect.voiceForGender(gender)
            if (voice != null) {
              //build voice config and save to settings
              val config = Dialect.Configuration(
                dialect.key,
                voice,
                voiceConfigSpeeds[dialect.key]
              )
              // The speed is null when no valid rate was stored for this dialect, and the
              // configuration is still passed on.
              dialectDataSource.settings.isEnabled(config)
            } else {
              missedVoiceName = "No voice for gender '$gender' for voice key '$voiceKey'"
            }
          } else {
            missedVoiceName = "No gender for voice key '$voiceKey'"
          }
        } else {
          missedVoiceName = "No voice in mapping for '$voiceKey'"
        }
      }
      else
      {
        missedVoiceName = "No tts available for voice key '$voiceKey'"
      }
    }
    else
    {
      // Raised when the name left after removing the prefix matches no dialect.
      missedVoiceName = "Dialect for voice key '$voiceKey' was null"
    }

    // Returns null on success, or a description of the first check that failed.
    return missedVoiceName
  }
}
