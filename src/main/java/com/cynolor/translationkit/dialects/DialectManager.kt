package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation.App
import com.cynolor.translationkit.translation.Translation.Position
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/*
Manages the selection, access, and notification of dialect changes to dependent objects
of the application.

- Manages a cache of loaded dialects.
*/
@Singleton
class DialectManager(
    private var locale: Locale,
    private val settings: DialectSettings
) : TextTranslationResultParser.DialectProvider {

    @Inject constructor(settings: DialectSettings) : this(Locale.getDefault(), settings)

    // Loaded and configured dialects
    private val dialectCache = mutableMapOf<DialectKey, Dialect>()

    // All dialects indexed by `DialectKey`, whereas `DialectKey` maps to `LanguageKey`, which could be read as the group or category of the dialect.
    private val dialectsByKey: Map<DialectKey, Dialect> by lazy {
        DialectKey.values().map { it to loadDialect(it) }.toMap()
    }

    // All dialects mapped to their language, such as `it-IT` -> `LanguageKey.it` or `en-US` -> `LanguageKey.en`.
    private val dialectsByLanguage: Map<LanguageKey, List<Dialect>> by lazy {
        dialectsByKey.groupByLanguage()
    }

    // Keeps track of the `DialectManager`'s observers.
    private val observers: MutableSet<DialectSelectionListener> = mutableSetOf()

    fun setLocale(locale: Locale) {
        this.locale = locale
    }

    override fun findDialect(string: String): Dialect? {
        DialectKey.fromValue(string)?.let { return this.getDialect(it) }

        LanguageKey.fromValue(string)?.let {
            return getDialectsForLanguage(it).firstOrNull()
        }

        return findDialectByLocaleId(string)
    }

    /*
    Returns the dialect identified by `key`.
    */
    fun getDialect(key: DialectKey): Dialect {
        return loadDialect(key)
    }

    /*
    Returns the dialect for a locale.

    - parameter locale: A locale.

    - returns: A dialect or nil. The dialect matches the language and country, if such a dialect exists, or the language only, if same-language dialects exist.
    */
    fun getDialectForLocale(locale: Locale): Dialect? {
        return findDialectByLocaleId(locale.toString())
    }

    /*
    Returns the dialect for a locale ID.

    - parameters localeID: A locale ID.

    - returns: A dialect or nil. The dialect matches the language and country, if such a dialect exists, or the language only, if same-language dialects exist.
    */
    fun findDialectByLocaleId(localeId: String): Dialect? {
        val stringWithLocaleId = LocaleIdMapper.toDialectId(localeId)
        if (stringWithLocaleId == "not-supported") return null

        val dialect = DialectKey.fromValue(stringWithLocaleId)?.let { getDialect(it) }
        if (dialect != null) return dialect

        val words = stringWithLocaleId.toLowerCase().splitToSequence(
            '_'
        ).map(WordSplitter).flatten().toList()

        val dialects = words.asSequence().map(LanguageKeyParser).filterNotNull().flatMap {
            getDialectsForLanguage(
                it
            ).asSequence()
        }.distinct().toList()

        if (dialects.isEmpty()) {
            return null
        }

        val region = words.lastOrNull()?.toLowerCase()
        if (region != null) {
            val dialectWithRegion = dialects.filter {
                it.key.value.toLowerCase().contains(region)
            }.firstOrNull()

            if (dialectWithRegion != null) {
                return dialectWithRegion
            }
        }

        return dialects.firstOrNull()
    }

    /*
    Returns the dialect for the App and the position.

    Without a saved selection it falls back to a dialect derived from the locale's country,
    or to the default dialect for the position.
    */
    fun getDialectForPosition(position: Position, app: App): Dialect {
        if (position == Position.SOURCE && app == App.BROWSER) {
            return getDialect(DialectKey.AUTO)
        }

        settings.selectedDialectKey(position, app)?.let { selectedDialectKey ->
            return getDialect(selectedDialectKey)
        }

        return resolveDialectForPosition(position)
    }

    /*
    Returns the source and target dialects for the app.
    */
    fun getDialectPair(app: App): DialectPair {
        val fromDialect = getDialectForPosition(Position.SOURCE, app)
        val toDialect = getDialectForPosition(Position.TARGET, app)

        return DialectPair(fromDialect, toDialect)
    }

    /*
    Returns a dialect list where every dialect has the feature `feature`.
    */
    fun getDialectsWithFeature(feature: Dialect.Feature): List<Dialect> {
        return dialectsByKey.asSequence().map {
            it.value
        }.filter {
            it.features.contains(feature)
        }.toList()
    }

    /*
    Returns dialects for a language, sorted by the country order of the locale or else by priority.
    */
    fun getDialectsForLanguage(language: LanguageKey): List<Dialect> {
        return dialectsByLanguage[language]
            ?.sortByCountry().orEmpty()
    }

    /*
    Returns the application default dialect for the source or target language.

    - parameter position: To choose a source or a target dialect.
    - returns: The default dialect for the position
    */
    fun getDefaultDialect(position: Position): Dialect {
        return when (position) {
            Position.SOURCE -> getDialect(DialectKey.EN_US)
            Position.TARGET -> getDialect(DialectKey.ES_US)
        }
    }

    /*
    Returns all loaded dialects, keyed by `DialectKey` property, whereas DialectKey also maps to the kind of a dialect. For instance, en-US -> en, en-GB -> en, it-IT -> it and so on.

    See also `getDialectsByLanguage`.
    */
    fun getDialectsByKey(): Map<DialectKey, Dialect> {
        return dialectsByKey
    }

    /*
    Returns all loaded dialects, keyed by `LanguageKey` property.

    See also `getDialectsByKey`.
    */
    fun getDialectsByLanguage(): Map<LanguageKey, List<Dialect>> {
        return dialectsByLanguage
    }

    /*
    Returns those available dialects (see `availableDialects`) that have the feature `feature`.
    `AUTO` is not returned.
    */
    fun getAvailableDialectsWithFeature(feature: Dialect.Feature): List<Dialect> {
        return availableDialects().asSequence().filter {
            it.features.contains(feature)
        }.toList()
    }

    /*
    Returns the available, ordered dialects for an app.
    */
    fun getDialectsForApp(app: App): List<Dialect> = mutableListOf<Dialect>().apply {
        settings.dialectKeys(app).forEach { dialect ->
            getDialect(dialect)?.let { this.add(it) }
        }
    }

    /*
    Adds an observer to the manager.
    - parameter observer: An object of which class implements `DialectSelectionListener`.
    - returns: `true` if `observer` is already observing or the addition was successful. Returns `false` otherwise.
    */
    fun addObserver(observer: DialectSelectionListener): Boolean {
        if (observers.contains(observer)) return true
        return observers.add(observer)
    }

    /*
    Removes an observer from the manager.
    - parameter observer: An object of which class implements `DialectSelectionListener`.
    - returns: `true` if `observer` is not observing or the removal was successful. Returns `false` otherwise.
    */
    fun removeObserver(observer: DialectSelectionListener): Boolean {
        if (!observers.contains(observer)) return true
        return observers.remove(observer)
    }

    fun setDialects(fromDialect: Dialect?, toDialect: Dialect?, app: App): Boolean {
        if (fromDialect?.key == DialectKey.AUTO && toDialect?.key == DialectKey.AUTO) return false

        val selection: MutableMap<Position, Dialect> = mutableMapOf()

        fromDialect?.let {
            selectDialect(
                dialect = it,
                position = Position.SOURCE,
                app = app,
                notify = false
            )?.apply {
                selection.putAll(this)
            }
        }

        toDialect?.let {
            selectDialect(
                dialect = it,
                position = Position.TARGET,
                app = app,
                notify = false
            )?.apply {
                selection.putAll(this)
            }
        }

        notifyObservers(selection, app)

        return selection.isNotEmpty()
    }

    // Sets and saves the dialect for a position and notifies observers about the change.
    fun setDialect(dialect: Dialect, position: Position, app: App): Boolean {
        val result = selectDialect(dialect, position, app, notify = true)
        return result?.isNotEmpty() ?: false
    }

    private fun resolveDialectForPosition(position: Position): Dialect {
        val dialectPair = locale.country
            ?.let { getLanguagePairs()[it] }
            ?.firstOrNull()

        val languageKey = dialectPair?.let {
            when (position) {
                Position.SOURCE -> it.first
                Position.TARGET -> it.second
            }
        }

        return languageKey?.let { resolveDialect(languageKey = it, dialectKey = null) }
            ?: getDefaultDialect(position)
    }

    private fun List<Dialect>.sortByCountry(): List<Dialect> {
        return locale.country?.let { getGroupedKeys()[it] }?.let { countryOrder ->
            sortedWith(CountryOrderComparator(countryOrder))
        } ?: sortedWith(DialectPriorityComparator())
    }

    /**
     * Get dialect for language and key
     *
     * If there is no dialect key, the first dialect of the language in country order is used
     */
    private fun resolveDialect(languageKey: LanguageKey, dialectKey: DialectKey?): Dialect? =
        dialectKey?.let { getDialect(dialectKey) }
            ?: getDialectsForLanguage(languageKey).sortByCountry().firstOrNull()

    /*
    Returns one dialect per language, honouring the saved dialect overrides.
    `AUTO` is not returned.
    */
    private fun availableDialects(): List<Dialect> {
        val dialectOptions = settings.dialectOverrides()
        val languageKeys = DialectKey.values().map { it.toLanguageKey() }.distinct()

        return languageKeys.mapNotNull {
            resolveDialect(it, dialectOptions[it])
        }.filter {
            it.key != DialectKey.AUTO
        }
    }

    private fun loadDialect(key: DialectKey): Dialect {
        val cached = dialectCache[key]
        val dialect = cached ?: createDialect(key)

        if (dialectCache[key] == null) {
            dialectCache[key] = dialect
        }
        return dialect
    }

    private fun Map<DialectKey, Dialect>.groupByLanguage(): Map<LanguageKey, List<Dialect>> {
        return this.values.fold(mutableMapOf<LanguageKey, MutableList<Dialect>>()) { accumulator, dialect ->
            val dialects = accumulator.getOrElse(dialect.language, {
                mutableListOf()
            })

            dialects.add(dialect)
            accumulator[dialect.language] = dialects;

            accumulator
        }
    }

    private fun notifyObservers(selectedDialects: Map<Position, Dialect>, app: App) {
        if (selectedDialects.isEmpty()) {
            return
        }

        observers.forEach { observer ->
            observer.dialectSelectionDidChange(selectedDialects, app)
        }
    }

    private fun selectDialect(
        dialect: Dialect,
        position: Position,
        app: App,
        notify: Boolean
    ): Map<Position, Dialect>? {
        // Return if there's no change
        if (settings.selectedDialectKey(position, app) == dialect.key) {
            return null
        }

        // Build up the result map to save and notify clients about any change
        // There can be two dialects in the map or only one if only the target dialect changes
        val selection: MutableMap<Position, Dialect> = mutableMapOf()

        // Save the dialect for the specified position
        if (position == Position.TARGET) {
            // If changing the target language to any other than AUTO, just save it as the target dialect
            if (dialect.key != DialectKey.AUTO) {
                settings.saveDialectKey(dialect.key, position, app)
                selection[position] = dialect
            }
            // Otherwise the target is AUTO: the current source dialect becomes the target
            // and the source is set to AUTO.
            else {
                val auto = getDialect(DialectKey.AUTO)
                val source = getDialectForPosition(Position.SOURCE, app)

                // Cancel if source is AUTO too, no change required
                if (source.key == DialectKey.AUTO) {
                    return null
                }

                // Set source to AUTO if target dialect is AUTO
                settings.saveDialectKey(DialectKey.AUTO, Position.SOURCE, app)
                settings.saveDialectKey(source.key, position, app)
                selection[Position.SOURCE] = auto
                selection[position] = source
            }
        }
        // The source position
        else {
            // Just save the source dialect
            settings.saveDialectKey(dialect.key, position, app)
            selection[position] = dialect
        }

        if (notify)
            notifyObservers(selection, app)

        return selection
    }
}
