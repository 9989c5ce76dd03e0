package com.cynolor.speechkit.texttospeech

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsStatus
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.VoiceKey

/**
 * Caches voices per dialect key: voices from the dialect repository merged with on-device Google
 * TTS voices. Lookups change with the playing and paused flags in SpeechStateHolder.
 */
class VoiceDataSource(
    private val dialectDataSource: DialectDataSource,
    private val googleTts: GoogleTtsEngine,
    private val textToSpeechSettings: SpeechStateHolder,
) {

    // Google TTS voices by name
    private var voiceNameGoogleVoiceMap: Map<String, Voice> = emptyMap()

    // Holds all voices: system & itranslate for each dialect key
    private val dialectKeyVoiceMap = mutableMapOf<DialectKey, MutableList<Dialect.Voice>>()

    private fun mapSystemVoices(
        voices: List<Voice>
    ): MutableMap<DialectKey, MutableList<Dialect.Voice>> {
        // Built fresh on each call and merged into the cache afterwards. One system voice lands in
        // every dialect of its language, e.g. a de-DE voice also appears under de-AT.
        val dialectKeyVoiceMap = mutableMapOf<DialectKey, MutableList<Dialect.Voice>>()

        for (voice in voices) {
            if (voice.isNetworkConnectionRequired) {
                // voice is not supported (would need network connection to function) skip
                continue
            }
            // get the locale for the voice and transform into a dialect (language-country)
            val dialect = dialectDataSource.getDialectForLocale(voice.locale)
            // Voices whose locale maps to no dialect are dropped.
            if (dialect != null) {
                // get all dialects for the language of the voice
                // e.g. de
                val dialects = dialectDataSource.getDialectsForLanguage(dialect.language)
                // The voice's own dialect is recorded on every copy, so the dialectKey pass in
                // findBestVoice can prefer native voices over borrowed ones.
                val dialectKey = dialect.key
                // Every dialect of the language shares this key list.
                val dialectKeys = dialects.map { it.key }

                // add the voice to all dialects
                for (validDialect in dialects) {
                    var voicesForValidDialect = dialectKeyVoiceMap[validDialect.key]
                        ?: arrayListOf()

                    // derive the gender from the voice name
                    val gender = when {
                        // FEMALE must be tested first. If its string contains MALE's (as "female"
                        // contains "male"), a female name would otherwise match MALE.
                        voice.name.contains(Dialect.Voice.Gender.FEMALE.string) -> Dialect.Voice.Gender.FEMALE
                        voice.name.contains(Dialect.Voice.Gender.MALE.string) -> Dialect.Voice.Gender.MALE
                        else -> Dialect.Voice.Gender.UNDEFINED
                    }
                    // Reflects the engine's state at query time; a later query replaces this entry
                    // in mergeVoices.
                    val installed =
                        !voice.features.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED)
                    // A new object per dialect, so no two lists share a voice instance.
                    val systemVoice = Dialect.Voice(
                        key = VoiceKey.SYSTEM,
                        gender = gender,
                        provider = Dialect.Voice.Provider.SYSTEM,
                        name = voice.name,
                        installed = installed,
                        dialectKey = dialectKey,
                        dialectKeys = dialectKeys
                    )
                    // The voice's own dialect gets it at the front, ahead of voices borrowed from
                    // sibling dialects, so first() picks it.
                    if (validDialect==dialect) {
                        voicesForValidDialect.add(0, systemVoice)
                    } else {
                        voicesForValidDialect.add(systemVoice)
                    }
                    dialectKeyVoiceMap[validDialect.key] = voicesForValidDialect
                }
            }
        }
        return dialectKeyVoiceMap
    }

    /**
     * Gives null rather than an empty list, and never returns ITRANSLATE voices.
     */
    private fun filterSystemVoices(
        voices: List<Dialect.Voice>,
        gender: Dialect.Voice.Gender
    ): List<Dialect.Voice>? {
        // return system voice with requested gender -OR-
        // return any system voice -OR- null if no system voice was found
        return voices.filter {
                it.provider == Dialect.Voice.Provider.SYSTEM && it.gender == gender
            }.ifEmpty {
                voices.filter {
                    it.provider == Dialect.Voice.Provider.SYSTEM
                }.ifEmpty {
                    null
                }
            }
    }

    /**
     * Gives null rather than an empty list. An ITRANSLATE voice of another gender is never chosen
     * on either branch.
     */
    private fun selectCandidateVoices(
        voices: List<Dialect.Voice>,
        preferSystemVoices: Boolean,
        desiredGender: Dialect.Voice.Gender,
    ): List<Dialect.Voice>? = if (preferSystemVoices) {
        // Order: system voice of that gender, then any system voice, then iTranslate voice of that
        // gender. UNDEFINED is matched as-is here.
        voices.filter {
                it.provider == Dialect.Voice.Provider.SYSTEM && it.gender == desiredGender
            }
            .ifEmpty {
                // try to fetch by provider system and any gender
                voices.filter {
                    it.provider == Dialect.Voice.Provider.SYSTEM
                }.ifEmpty {
                    // try to fetch by provider iTranslate and requested gender
                    voices.filter {
                        it.provider == Dialect.Voice.Provider.ITRANSLATE && it.gender == desiredGender
                    }.ifEmpty {
                        // no candidates selected
                        null
                    }
                }
            }
    } else {
        // UNDEFINED becomes FEMALE only when iTranslate voices are preferred.
        val gender = if (desiredGender == Dialect.Voice.Gender.UNDEFINED) {
            Dialect.Voice.Gender.FEMALE
        } else desiredGender

        voices.filter {
                it.provider == Dialect.Voice.Provider.ITRANSLATE && it.gender == gender
            }
            .ifEmpty {
                // try to fetch by provider system and gender
                voices.filter {
                    it.provider == Dialect.Voice.Provider.SYSTEM && it.gender == gender
                }.ifEmpty {
                    // try to fetch by provider system and any gender
                    voices.filter {
                        it.provider == Dialect.Voice.Provider.SYSTEM
                    }.ifEmpty {
                        // no candidates selected
                        null
                    }
                }
            }
    }

    /**
     * Returns the cached list itself, so changes made by callers such as mergeVoices update the
     * cache directly.
     */
    private fun getVoicesForKey(dialectKey: DialectKey): MutableList<Dialect.Voice> {
        // read from cache or resolve from dialect
        // for requested dialect
        val voices = dialectKeyVoiceMap[dialectKey]
            ?: dialectDataSource.getDialect(dialectKey).voices.orEmpty().toMutableList()
        // add dialect cache to map
        if (dialectKeyVoiceMap[dialectKey] == null) {
            // preset the dialect key for each voice
            for (voice in voices) {
                // toMutableList copies the list but not its voices, so these assignments change
                // the objects the dialect returned.
                voice.dialectKey = dialectKey
                voice.dialectKeys = listOf(dialectKey)
            }
            dialectKeyVoiceMap[dialectKey] = voices
        }
        return voices
    }

    private fun updateGoogleVoices(
        callback: (sttStatus: GoogleTtsStatus) -> Unit,
        sttStatus: GoogleTtsStatus,
        source: String?,
        voices: Set<Voice>,
    ) {
        timber.itranslate.debug("VoiceDataSource.updateGoogleVoices: ${voices.size} Voices returned. Response: $sttStatus")
        // ensure that it is valid
        if (sttStatus.error) {
            // reset the state on error
            textToSpeechSettings.setPaused(false)
        } else {
            // update voice map
            voiceNameGoogleVoiceMap = voices.associateByTo(mutableMapOf()) { it.name }

            // now map and update the dialect key pack
            val systemVoiceValues = mapSystemVoices(voices.toList())
            // Merges into the lists already cached; dialects not in the new result keep their
            // lists unchanged.
            mergeVoices(dialectKeyVoiceMap, systemVoiceValues)

            timber.itranslate.debug("VoiceDataSource.updateGoogleVoices: ${voiceNameGoogleVoiceMap.size} Voices in voiceNameGoogleVoiceMap. ${dialectKeyVoiceMap.size} Dialects in dialectKeyVoiceMap.")
        }
        // Called on both paths. On error the paused flag is cleared and the previous voice map
        // stays in place.
        callback.invoke(sttStatus)
    }

    /**
     * Each new voice missing from a dialect is inserted at index 0. Going in reverse keeps the new
     * order ahead of existing ones: new [A,B], existing [X] gives [A,B,X].
     */
    private fun mergeVoices(
        existingVoiceMap: MutableMap<DialectKey, MutableList<Dialect.Voice>>,
        newVoices: Map<DialectKey, MutableList<Dialect.Voice>>,
    ) {
        for ((dialectKey, dialectVoices) in newVoices) {
            val existingVoices = getDialectVoices(dialectKey)

            for (voice in dialectVoices.reversed()) {
                val index = existingVoices.indexOfFirst {
                    // Every field but installed is compared, so a repeated query replaces a voice
                    // in place, updating installed, instead of duplicating it.
                    it.key == voice.key && it.gender == voice.gender && it.provider == voice.provider && it.name == voice.name && it.dialectKey == voice.dialectKey && it.dialectKeys == voice.dialectKeys
                }
                if (index < 0) {
                    // add new (missing) voice
                    existingVoices.add(0, voice)
                } else {
                    // replace existing voice
                    existingVoices[index] = voice
                }
            }
            existingVoiceMap[dialectKey] = existingVoices
        }
    }

    private fun getDialectVoices(
        dialectKey: DialectKey,
    ): MutableList<Dialect.Voice> {
        return getVoicesForKey(dialectKey)
    }

    /**
     * The paused flag decides whether system voices are preferred. While playing, only system
     * voices are returned, installed ones first.
     */
    fun findBestVoice(
        dialect: Dialect,
        desiredGender: Dialect.Voice.Gender,
    ): Dialect.Voice? {
        val playing = textToSpeechSettings.isPlaying()
        val preferSystemVoices = textToSpeechSettings.isPaused()
        //check if empty
        val voices = getDialectVoices(dialect.key)

        if (voices.isEmpty()) {
            return null
        }
        // voices are available
        return when (playing) {
            // not still updating voice map from google cloud service
            // so we also use the now available iTranslate voices
            false -> {
                // by dialectKey
                val candidates = selectCandidateVoices(
                    voices.filter {
                        // First try voices native to this dialect, then fall back to voices
                        // borrowed from sibling dialects.
                        it.dialectKey == dialect.key
                    },
                    preferSystemVoices,
                    desiredGender
                )
                if (!candidates.isNullOrEmpty()) {
                    candidates.first()
                } else {
                    // try with all
                    val candidatesWithAll = selectCandidateVoices(
                        voices,
                        preferSystemVoices,
                        desiredGender
                    )
                    if (!candidatesWithAll.isNullOrEmpty()) {
                        candidatesWithAll.first()
                    } else {
                        // not found
                        null
                    }
                }
            }

            // still updating voice map from google cloud service
            // we only return installed voices
            true -> {
                // Installed system voices come first, then any system voice; no iTranslate voice
                // is returned on this path.
                val installedCandidates = filterSystemVoices(voices.filter {
                    it.installed
                }, desiredGender)
                if (!installedCandidates.isNullOrEmpty()) {
                    installedCandidates.first()
                } else {
                    // try anyhow with system voices only
                    val candidatesWithAll = filterSystemVoices(voices, desiredGender)
                    if (!candidatesWithAll.isNullOrEmpty()) {
                        candidatesWithAll.first()
                    } else {
                        // not found
                        null
                    }
                }
            }
        }
    }

    /**
     * Same selection as findBestVoice, except the caller chooses preferSystemVoices instead of the
     * paused flag.
     */
    fun findVoice(
        dialect: Dialect,
        desiredGender: Dialect.Voice.Gender,
        preferSystemVoices: Boolean,
    ): Dialect.Voice? {
        val playing = textToSpeechSettings.isPlaying()
        //check if empty
        val voices = getDialectVoices(dialect.key)

        if (voices.isEmpty()) {
            return null
        }
        // voices are available
        return when (playing) {
            // not still updating voice map from google cloud service
            // so we also use the now available iTranslate voices
            false -> {
                // by dialectKey
                val candidates = selectCandidateVoices(
                    voices.filter {
                        it.dialectKey == dialect.key
                    },
                    preferSystemVoices,
                    desiredGender
                )
                if (!candidates.isNullOrEmpty()) {
                    candidates.first()
                } else {
                    // try with all
                    val candidatesWithAll = selectCandidateVoices(
                        voices,
                        preferSystemVoices,
                        desiredGender
                    )
                    if (!candidatesWithAll.isNullOrEmpty()) {
                        candidatesWithAll.first()
                    } else {
                        // not found
                        null
                    }
                }
            }

            // still updating voice map from google cloud service
            // we only return installed voices
            true -> {
                val installedCandidates = filterSystemVoices(voices.filter {
                    it.installed
                }, desiredGender)
                if (!installedCandidates.isNullOrEmpty()) {
                    installedCandidates.first()
                } else {
                    // try anyhow with system voices only
                    val candidatesWithAll = filterSystemVoices(voices, desiredGender)
                    if (!candidatesWithAll.isNullOrEmpty()) {
                        candidatesWithAll.first()
                    } else {
                        // not found
                        null
                    }
                }
            }
        }
    }

    /**
     * While playing, at least one installed voice is required; otherwise any cached voice counts.
     */
    fun hasVoice(dialect: Dialect): Boolean {
        return when (textToSpeechSettings.isPlaying()) {
            // not still updating voice map, so we also use the now available iTranslate voices
            false -> getDialectVoices(dialect.key).isNotEmpty()
            // still updating voice map from google cloud service, we only return installed voices
            true -> getDialectVoices(dialect.key).find { it.installed } != null
        }
    }

    /**
     * Counts voices from the last successful query; zero until one succeeds.
     */
    fun getVoiceCount() = voiceNameGoogleVoiceMap.size

    /**
     * The callback runs only after the cache has been updated.
     */
    fun fetchGoogleVoices(callback: (sttStatus: GoogleTtsStatus) -> Unit) {
        googleTts.queryVoices { status, source, voices ->
            updateGoogleVoices(callback, status, source, voices)
        }
    }

    fun findVoiceForGender(
        dialect: Dialect,
        desiredGender: Dialect.Voice.Gender
    ): Dialect.Voice? {
        val candidate = findBestVoice(dialect, desiredGender)
        // findBestVoice may fall back to another gender; that result is turned into null here. An
        // UNDEFINED request matches only UNDEFINED voices.
        return if (candidate?.gender == desiredGender) {
            candidate
        } else {
            null
        }
    }

    /**
     * A null name finds nothing. With duplicate voice names, the last voice in the set wins.
     */
    fun getVoiceByName(name: String?) = voiceNameGoogleVoiceMap[name]

}
