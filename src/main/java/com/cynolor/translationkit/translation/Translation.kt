/*
 * Holds the enums that tag a translation: which side of a language pair it sits on, which input
 * channel produced it, and which app surface it came from.
 */
package com.cynolor.translationkit.translation

class Translation {
    enum class Position {
        SOURCE,
        TARGET
    }

    /**
     * Each input channel carries a fixed integer code that is separate from its declaration order.
     */
    enum class InputType(val value: Int) {
        WIDGET (0),
        VOICE_SPEECH_NUANCE (1),
        PASTE (2),
        APPLICATION (3),
        OPEN_URL (4),
        TODAY_WIDGET (5),
        WATCH (6),
        QUICK_ACTION (7),
        SAFARI_EXTENSION (8),
        IN_APP_BROWSER (9),
        KEYBOARD_EXTENSION (10),
        MESSAGES_EXTENSION_KEYBOARD (11),
        MESSAGES_EXTENSION_SPEECH_SYSTEM (12),
        MESSAGES_EXTENSION_SPEECH_NUANCE (13),
        VOICE_TEXT (14),
        VOICE_SPEECH_SYSTEM (15),
        CONVERSE_DIRECT_ADD (16),
        LENS (17),
        ACTION_EXTENSION (18),
        LIGHTWEIGHT_UI (19);

        companion object InputTypeLookup {
            private val map = InputType.values().associateBy(InputType::value)
            /**
             * Returns null for any code that no constant uses, for example 20 or -1.
             */
            fun findByValue(value: Int) = map[value]
        }
    }

    /**
     * The string codes do not always match the constant names, for example BROWSER maps to
     * "safari".
     */
    enum class App(val value: String) {
        MAIN ("main"),
        KEYBOARD ("keyboard"),
        WIDGET ("widget"),
        WATCH ("watch"),
        BROWSER ("safari"),
        CHAT ("message"),
        MAIN_DORBENO ("mainphrasebook"),
        LIGHTWEIGHT_UI ("lightweight")
    }
}
