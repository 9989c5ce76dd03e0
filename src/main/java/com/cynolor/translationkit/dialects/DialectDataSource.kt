package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation.App
import com.cynolor.translationkit.translation.Translation.Position
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Central data source for dialect management.
 * Provides access to all available dialects and handles language-to-dialect mapping.
 */
@Singleton
class DialectDataSource(
    var locale: Locale,
    val settings: DialectSettings
) : TextTranslationResultParser.DialectProvider {

    @Inject
    constructor(settings: DialectSettings) : this(Locale.getDefault(), settings)

    // Cache of loaded dialects
    private var dialectCache: MutableMap<DialectKey, Dialect> = mutableMapOf()

    // Lazily built collections
    val allDialects: Map<DialectKey, Dialect> by lazy {
        DialectKey.entries.associateWith { loadDialect(it) }
    }

    val languageMapping: Map<LanguageKey, List<Dialect>> by lazy {
        buildLanguageMapping()
    }

    private val observers = mutableSetOf<DialectDataSourceObserver>()

    /**
     * Add offline voices to the data source.
     */
    fun addOfflineVoices(offlineVoiceDataSource: OfflineVoiceDataSource) {
        val voices = offlineVoiceDataSource.loadVoices(this)
        addVoices(voices)
    }

    /**
     * Add voices to the specified dialects.
     */
    fun addVoices(voices: Map<DialectKey, List<Dialect.Voice>>) {
        DialectKey.entries.forEach { dialectKey ->
            val voiceList = voices[dialectKey]
            if (voiceList != null && voiceList.isNotEmpty()) {
                val dialect = loadDialect(dialectKey)
                dialect.addVoicesWithHigherPriority(voiceList)
            }
        }
    }

    /**
     * Get dialects for a specific app.
     */
    fun getDialectsForApp(app: App): List<Dialect> {
        return settings.getRecentDialects(app).map { getDialect(it) }
    }

    /**
     * Get a specific dialect by key.
     */
    fun getDialect(dialectKey: DialectKey): Dialect {
        return loadDialect(dialectKey)
    }

    /**
     * Get a dialect by string identifier.
     */
    override fun dialectForString(string: String): Dialect? {
        // Try dialect key first
        DialectKey.fromString(string)?.let {
            return getDialect(it)
        }

        // Try language key
        LanguageKey.fromString(string)?.let { languageKey ->
            return getDialectsForLanguage(languageKey).firstOrNull()
        }

        // Try locale ID
        return getDialectForLocaleId(string)
    }

    /**
     * Get all dialects for a language.
     */
    fun getDialectsForLanguage(language: LanguageKey): List<Dialect> {
        val dialects = languageMapping[language] ?: emptyList()
        return sortDialectsByPopularity(dialects)
    }

    /**
     * Get the best dialect for a locale.
     */
    fun getDialectForLocale(locale: Locale): Dialect? {
        return getDialectForLocaleId(locale.toString())
    }

    /**
     * Get the current dialect for a position and app.
     */
    fun getDialectForPosition(position: Position, app: App): Dialect {
        // Special case: source always uses AUTO for the browser
        if (position == Position.SOURCE && app == App.BROWSER) {
            return getDialect(DialectKey.AUTO)
        }

        // Check if there's a selected dialect for this position/app
        settings.getDialectFor(position, app)?.let { key ->
            return getDialect(key)
        }

        // Otherwise, determine best dialect for current country
        return getCountryDialect(position)
    }

    /**
     * Get the dialect pair for an app.
     */
    fun getDialectPair(app: App): DialectPair {
        return DialectPair(
            getDialectForPosition(Position.SOURCE, app),
            getDialectForPosition(Position.TARGET, app)
        )
    }

    /**
     * Get all dialects that support a feature.
     */
    fun getDialectsWithFeature(feature: Dialect.Feature): List<Dialect> {
        return getAvailableDialects().filter { feature in it.features }
    }

    /**
     * Find the best dialect match for a locale ID.
     */
    fun getDialectForLocaleId(localeId: String): Dialect? {
        // Normalize the locale identifier
        val normalized = localeId.normalizeLocaleId()

        // Try direct match
        DialectKey.fromString(normalized)?.let {
            return getDialect(it)
        }

        // Try language-based matching
        val parts = normalized.lowercase(Locale.getDefault())
            .splitToSequence('_')
            .flatMap { it.splitToSequence('-') }
            .toList()

        val languages = parts.mapNotNull { LanguageKey.fromString(it) }
            .flatMap { getDialectsForLanguage(it) }
            .distinct()

        if (languages.isNotEmpty()) {
            // Prefer dialects that start with the first part of the locale
            val firstPart = parts.firstOrNull()?.lowercase(Locale.getDefault())
            if (firstPart != null) {
                languages.find { dialect ->
                    dialect.key.value.lowercase(Locale.getDefault()).startsWith(firstPart)
                }?.let { return it }
            }
            return languages.firstOrNull()
        }

        return null
    }

    /**
     * Add an observer for dialect changes.
     */
    fun addObserver(observer: DialectDataSourceObserver): Boolean {
        return observers.add(observer)
    }

    /**
     * Remove an observer added with addObserver.
     */
    fun removeObserver(observer: DialectDataSourceObserver): Boolean {
        return observers.remove(observer)
    }

    /**
     * Try to select a dialect for a position and app.
     */
    fun trySelectDialect(dialect: Dialect, position: Position, app: App): Boolean {
        val result = applyDialect(dialect, position, app, notify = true)
        return result != null && result.isNotEmpty()
    }

    /**
     * Try to select source and target dialects for an app.
     */
    fun trySelectDialectPair(source: Dialect?, target: Dialect?, app: App): Boolean {
        // Guard against AUTO to AUTO selection
        if (source?.key == DialectKey.AUTO &&
            target?.key == DialectKey.AUTO) {
            return false
        }

        val successfulChanges = mutableMapOf<Position, Dialect>()

        source?.let { sourceDialect ->
            applyDialect(sourceDialect, Position.SOURCE, app, notify = false)?.let {
                successfulChanges.putAll(it)
            }
        }

        target?.let { targetDialect ->
            applyDialect(targetDialect, Position.TARGET, app, notify = false)?.let {
                successfulChanges.putAll(it)
            }
        }

        // Notify if any changes were successful
        notifyObservers(successfulChanges, app)

        return successfulChanges.isNotEmpty()
    }

    /**
     * Apply a dialect selection and return the changes.
     */
    private fun applyDialect(
        dialect: Dialect,
        position: Position,
        app: App,
        notify: Boolean
    ): Map<Position, Dialect>? {
        val currentDialect = settings.getDialectFor(position, app)
        if (currentDialect == dialect.key) {
            return null
        }

        val changes = mutableMapOf<Position, Dialect>()

        // Special case: selecting AUTO as target moves AUTO to the source
        // and the current source dialect to the target
        if (position == Position.TARGET && dialect.key == DialectKey.AUTO) {
            val autoDialect = getDialect(DialectKey.AUTO)
            val sourceDialect = getDialectForPosition(Position.SOURCE, app)

            if (autoDialect != null && sourceDialect.key != DialectKey.AUTO) {
                settings.isSupported(DialectKey.AUTO, Position.SOURCE, app)
                settings.isSupported(sourceDialect.key, Position.TARGET, app)
                changes[Position.SOURCE] = autoDialect
                changes[Position.TARGET] = sourceDialect
            } else {
                return null
            }
        } else {
            settings.isSupported(dialect.key, position, app)
            changes[position] = dialect
        }

        if (notify) {
            notifyObservers(changes, app)
        }

        return changes
    }

    /**
     * Notify observers of dialect changes.
     */
    private fun notifyObservers(changes: Map<Position, Dialect>, app: App) {
        if (changes.isNotEmpty()) {
            observers.forEach { observer ->
                observer.dialectSelectionDidChange(changes, app)
            }
        }
    }

    /**
     * Get the country-appropriate dialect.
     */
    private fun getCountryDialect(position: Position): Dialect {
        val country = locale.country ?: return getDefaultDialect(position)
        val priorities = languagePriorities[country] ?: return getDefaultDialect(position)
        val languagePair = priorities.firstOrNull() ?: return getDefaultDialect(position)

        val language = when (position) {
            Position.SOURCE -> languagePair.first
            Position.TARGET -> languagePair.second
        }

        return resolveLanguageDialect(language, null)
            ?: getDefaultDialect(position)
    }

    /**
     * Resolve a language dialect with fallback.
     */
    private fun resolveLanguageDialect(
        language: LanguageKey,
        lastUsedDialectKey: DialectKey?
    ): Dialect? {
        // Use last used if available
        lastUsedDialectKey?.let { return getDialect(it) }

        // Otherwise use best match for language
        val availableDialects = getDialectsForLanguage(language)
        return sortDialectsByPopularity(availableDialects).firstOrNull()
    }

    /**
     * Sort dialects by popularity for current country.
     */
    private fun sortDialectsByPopularity(dialects: List<Dialect>): List<Dialect> {
        val country = locale.country
        val priorities = dialectPriorities[country]

        return if (priorities != null) {
            dialects.sortedWith { a, b ->
                val aIndex = priorities.indexOf(a.key)
                val bIndex = priorities.indexOf(b.key)
                when {
                    aIndex >= 0 && bIndex >= 0 -> aIndex.compareTo(bIndex)
                    else -> a.priority.compareTo(b.priority)
                }
            }
        } else {
            dialects.sortedBy { it.priority }
        }
    }

    /**
     * Get the default dialect for a position.
     */
    fun getDefaultDialect(position: Position): Dialect {
        return when (position) {
            Position.SOURCE -> getDialect(DialectKey.EN_US)
            Position.TARGET -> getDialect(DialectKey.ES_US)
        }
    }

    /**
     * Get available dialects based on user preferences.
     */
    private fun getAvailableDialects(): List<Dialect> {
        val lastUsedDialects = settings.getPreferredDialects()

        return DialectKey.entries.map { it.toLanguageKey() }.distinct().mapNotNull { languageKey ->
            val lastUsedDialectKey = lastUsedDialects[languageKey]
            resolveLanguageDialect(languageKey, lastUsedDialectKey)
        }.filter { it.key != DialectKey.AUTO }
    }

    /**
     * Build the language to dialects mapping.
     */
    private fun buildLanguageMapping(): Map<LanguageKey, List<Dialect>> {
        val mapping = mutableMapOf<LanguageKey, MutableList<Dialect>>()

        allDialects.values.forEach { dialect ->
            mapping.getOrPut(dialect.language) { mutableListOf() }.add(dialect)
        }

        return mapping
    }

    /**
     * Load a dialect by key with caching.
     */
    private fun loadDialect(dialectKey: DialectKey): Dialect {
        return dialectCache[dialectKey] ?: dialectKey.toDialect()
            .also { dialectCache[dialectKey] = it }
    }
}
