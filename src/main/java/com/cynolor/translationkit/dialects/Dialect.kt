package com.cynolor.translationkit.dialects

import java.util.Locale

/**
 * One dialect the translator offers: its key, the features it supports, the voices that can
 * speak it and the speech recognizers that can hear it. The catalogue builds these from
 * [DialectKey.toDialect]; two dialects are equal when their keys are.
 */
class Dialect(
    val key: DialectKey,
    val features: Set<Feature>,
    voices: List<Voice>?,
    val asr: Map<Asr.Provider, Asr>?,
    val priority: Int
) {

    /**
     * Null when the dialect has no voice at all.
     */
    var voices: List<Voice>? = voices
        private set

    val language: LanguageKey
        get() = key.toLanguageKey()

    val writingDirection: WritingDirection
        get() = key.getWritingDirection()

    /**
     * The dialect's name in the device language, e.g. "English (United States)".
     */
    val localizedDialectname: String
        get() = locale.getDisplayName(Locale.getDefault())

    /**
     * The name of the dialect's language in the device language, e.g. "English".
     */
    val localizedLanguageName: String
        get() = locale.getDisplayLanguage(Locale.getDefault())

    val isAsrAvailable: Boolean
        get() = !asr.isNullOrEmpty()

    private val locale: Locale
        get() = Locale.forLanguageTag(key.value)

    /**
     * Strict checking accepts only the dialect's own service voices; otherwise any voice counts,
     * system voices included.
     */
    fun isTtsAvailable(strict: Boolean): Boolean {
        val available = voices ?: return false
        return if (strict) available.any { it.provider == Voice.Provider.ITRANSLATE } else available.isNotEmpty()
    }

    fun voiceForGender(gender: Voice.Gender): Voice? = voices?.firstOrNull { it.gender == gender }

    fun voiceForProvider(provider: Voice.Provider): Voice? = voices?.firstOrNull { it.provider == provider }

    /**
     * Puts [newVoices] in front of the voices the dialect already has; a voice already present
     * moves to its new place.
     */
    fun addVoicesWithHigherPriority(newVoices: List<Voice>) {
        val keys = newVoices.map { it.key }.toSet()
        voices = newVoices + (voices ?: emptyList()).filter { it.key !in keys }
    }

    override fun equals(other: Any?): Boolean = other is Dialect && other.key == key

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = key.value

    enum class Feature {
        TEXT,
        WEB,
        VOICE,
        KEYBOARD_TRANSLATION,
        LENS,
        DORBENO,
        CONJUGATION,
        OFFLINE
    }

    enum class WritingDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    /**
     * [name] and [installed] describe a system voice; [dialectKey] is the dialect the voice was
     * found for and [dialectKeys] all dialects that share it.
     */
    data class Voice @JvmOverloads constructor(
        val key: VoiceKey,
        val gender: Gender,
        val provider: Provider,
        val name: String? = null,
        val installed: Boolean = true,
        var dialectKey: DialectKey? = null,
        var dialectKeys: List<DialectKey>? = null
    ) {

        enum class Gender(private val value: String) {
            FEMALE("female"),
            MALE("male"),
            UNDEFINED("undefined");

            val string: String
                get() = value
        }

        enum class Provider {
            ITRANSLATE,
            SYSTEM
        }
    }

    /**
     * A speech recognizer for the dialect; [host] names the recognizer's server where it has one.
     */
    data class Asr(val key: AsrKey, val host: String?, val provider: Provider) {

        enum class Provider {
            NUANCE,
            SYSTEM
        }
    }

    /**
     * The voice chosen for a dialect and its speed, null for the default speed.
     */
    data class Configuration(val dialectKey: DialectKey, val voice: Voice, val speed: Double?)
}
