/*
 * Enumerates app surfaces, each carrying a fixed string that need not match its constant name,
 * such as BROWSER with "safari".
 */
package com.cynolor.translationkit.translation

enum class TranslationApp(val value: String) {
    MAIN("main"),
    KEYBOARD("keyboard"),
    WIDGET("widget"),
    WATCH("watch"),
    BROWSER("safari"),
    CHAT("message"),
    MAIN_DORBENO("mainphrasebook"),
    LIGHTWEIGHT_UI("lightweight")
}
