/*
 * Enumerates input sources, each with a distinct integer code from 0 to 19, and maps a code back
 * to its constant.
 */
package com.cynolor.translationkit.translation

enum class TranslationInputType(val value: Int) {
    WIDGET(0),
    VOICE_SPEECH_NUANCE(1),
    PASTE(2),
    APPLICATION(3),
    OPEN_URL(4),
    TODAY_WIDGET(5),
    WATCH(6),
    QUICK_ACTION(7),
    SAFARI_EXTENSION(8),
    IN_APP_BROWSER(9),
    KEYBOARD_EXTENSION(10),
    MESSAGES_EXTENSION_KEYBOARD(11),
    MESSAGES_EXTENSION_SPEECH_SYSTEM(12),
    MESSAGES_EXTENSION_SPEECH_NUANCE(13),
    VOICE_TEXT(14),
    VOICE_SPEECH_SYSTEM(15),
    CONVERSE_DIRECT_ADD(16),
    LENS(17),
    ACTION_EXTENSION(18),
    LIGHTWEIGHT_UI(19);

    companion object {
        /**
         * The map is built once from values(), so each of the 20 codes keys exactly one constant.
         */
        private val map = TranslationInputType.values().associateBy(TranslationInputType::value)
        /**
         * Returns null for any code without a constant, for example -1 or 20.
         */
        fun fromValue(value: Int) = map[value]
    }
}
