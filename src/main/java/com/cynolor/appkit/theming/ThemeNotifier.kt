package com.cynolor.appkit.theming

object ThemeNotifier {

    interface ThemeObserver {
        /**
         * Called on subscribed observers when the theme mode changes
         */
        fun onThemeChanged(theme: ThemeSettings.ThemeMode)
    }

    // a null key is ignored, unknown theme mode keys fall back to SYSTEM
    fun notifyObservers(themeModeKey: String?) {
        if (themeModeKey != null) {
            REGISTERED_OBSERVERS.forEach {
                // The key is resolved per observer, e.g. an unknown "dusk" reaches every observer
                // as SYSTEM.
                it.onThemeChanged(ThemeSettings.ThemeMode.fromKey(themeModeKey) ?: ThemeSettings.ThemeMode.SYSTEM)
            }
        }
    }

    fun addObserver(observer: ThemeObserver) {
        REGISTERED_OBSERVERS.add(observer)
    }

    fun removeObserver(observer: ThemeObserver) {
        REGISTERED_OBSERVERS.remove(observer)
    }

    /**
     * A set, so an observer added twice is stored once and gets one callback per change.
     */
    private val REGISTERED_OBSERVERS = mutableSetOf<ThemeObserver>()
}
