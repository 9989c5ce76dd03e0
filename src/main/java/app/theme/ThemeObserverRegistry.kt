/*
 * Keeps a set of theme observers and tells each one about a theme key change. A null key notifies
 * no one, and an unknown key is reported as SYSTEM. Because observers are kept in a set, adding
 * the same one twice keeps one entry.
 */
package app.theme

object ThemeObserverRegistry {

    interface ThemeObserver {
        fun onThemeChanged(theme: ThemeSettings.ThemeMode)
    }

    private val observers = mutableSetOf<ThemeObserver>()

    fun notifyThemeChanged(themeKey: String?) {
        if (themeKey == null) return
        observers.forEach { it.onThemeChanged(ThemeSettings.ThemeMode.fromKey(themeKey) ?: ThemeSettings.ThemeMode.SYSTEM) }
    }

    fun addObserver(observer: ThemeObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: ThemeObserver) {
        observers.remove(observer)
    }
}
