/*
 * Resolves dialects for translation positions and apps, using a DialectStore for stored selections
 * and a locale that steers fallbacks and sort order. Every Dialect instance comes from one per-key
 * cache, and the lazy dialectsByKey and dialectsByLanguage maps are built from it. Lookups by
 * string try a dialect key, then a language key, then a normalized locale id. Selections write
 * keys into the store and report the changed positions to registered DialectSelectionListener
 * observers, either on each call or once per updateDialects.
 */
package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translation.App
import java.util.Locale

/**
 * DialectRepository provides access to different dialects based on the user's locale preference.
 * The repository manages dialect selection for source and target languages of translation.
 *
 * @param locale    A user's locale preference.
 * @param settings  Stores the selected dialects.
 */
class DialectRepository(private var locale: Locale, private val settings: DialectStore) : TextTranslationResultParser.DialectProvider {

  /**
   * Uses the default locale of the device.
   */
  constructor(settings: DialectStore) : this(Locale.getDefault(), settings)

  /**
   * @param key The key of the dialect to retrieve
   * @returns The dialect for the key
   */
  fun getDialectByKey(key: DialectKey): Dialect = getOrCreateDialect(key)

  /**
   * @param locale The locale to create a dialect from
   * @return a Dialect for the locale, or null, if the locale is not supported
   */
  fun getDialectForLocale(locale: Locale): Dialect? {
    return getDialectForLocaleId(locale.toString())
  }

  /**
   * Tries the normalized id as an exact DialectKey, then every language key found among its
   * lowercase words split on '_' and '-'. It returns null for "not-supported" or when no word
   * names a language.
   */
  fun getDialectForLocaleId(localeId: String): Dialect? {
    val normalizedId = localeId.normalizeLocaleId()

    if (normalizedId == "not-supported") {
      return null
    }

    return DialectKey.fromValue(normalizedId)?.let { getDialectByKey(it) } ?: let {
      val words: List<String> = normalizedId.lowercase()
          .splitToSequence('_')
          .flatMap { string -> string.splitToSequence('-') }
          .toList()
      val languageKeys = words.mapNotNull {
        word ->  LanguageKey.fromValue(word)
      }
      // Dialects are gathered language by language in word order, each list already sorted by
      // sortByLocale, with duplicates dropped.
      val matchingDialects = languageKeys.map { key ->  getDialectsForLanguage(key) }.flatten().distinct().toList()
      if (matchingDialects.isEmpty()) {
        return@let null
      }
      val maybeCountryCode = words.lastOrNull()?.lowercase()
      if (maybeCountryCode != null) {
        val dialectsMatchingCountryCode = matchingDialects.filter { it.key.value.lowercase().contains(maybeCountryCode) }
        dialectsMatchingCountryCode.firstOrNull()?.let { exactMatch -> return@let exactMatch }
      }
      matchingDialects.firstOrNull()
    }
  }

  fun getDialectFor(position: Translation.Position, app: Translation.App): Dialect {
    // The browser's source side is always automatic detection, whatever is stored.
    if (position == Translation.Position.SOURCE && App.BROWSER == app) {
      return getDialectByKey(DialectKey.AUTO)
    }

    return settings.getDialectKey(position, app)?.let {
      getDialectByKey(it)
    } ?: let {
      // Keyboard defaults when nothing is stored: the target is EN_US. The source is the locale's
      // target-side language, or its source-side language if that is English, or the default
      // target ES_US if that is English too; a result without KEYBOARD_TRANSLATION becomes ES_US.
      if (App.TYPERIGHT_KEYBOARD == app) {
        if (Translation.Position.TARGET == position) {
          return@let getDialectByKey(DialectKey.EN_US)
        }

        var fallbackDialect = getFallbackDialect(Translation.Position.TARGET)
        if (fallbackDialect.language == LanguageKey.EN) {
          fallbackDialect = getFallbackDialect(Translation.Position.SOURCE)
          if (fallbackDialect.language == LanguageKey.EN) {
            fallbackDialect = getDefaultDialect(Translation.Position.TARGET)
          }
        }

        return@let if (!fallbackDialect.features.contains(Dialect.Feature.KEYBOARD_TRANSLATION)) {
          getDialectByKey(DialectKey.ES_US)
        } else {
          fallbackDialect
        }
      }

      getFallbackDialect(position)
    }
  }

  /**
   * Last-resort dialects when neither the store nor the locale supplies one.
   */
  fun getDefaultDialect(position: Translation.Position): Dialect {
    return when (position) {
      Translation.Position.SOURCE -> getOrCreateDialect(DialectKey.EN_US)
      Translation.Position.TARGET -> getOrCreateDialect(DialectKey.ES_US)
    }
  }

  fun getDialectPair(app: Translation.App): DialectPair =
    DialectPair(getDialectFor(Translation.Position.SOURCE, app),
                getDialectFor(Translation.Position.TARGET, app))

  /**
   * Gives one dialect per distinct language across all DialectKey values: the store's preferred
   * dialect for that language, or else the first after sortByLocale. The automatic-detection
   * dialect is dropped.
   */
  private fun getAvailableDialects(): List<Dialect> {
    val languageDialects = settings.getDialects()
    return DialectKey.values().map { it.toLanguageKey() }.distinct().mapNotNull { languageKey ->
      languageKey.getDialectForLanguage(languageDialects[languageKey])
    }.filterNot {
      it.key == DialectKey.AUTO
    }
  }

  fun getDialectsForLanguage(language: LanguageKey): List<Dialect> {
    // Unknown languages yield an empty list; sorting runs on each call, so a locale set by
    // setLocale applies to the next lookup.
    val dialects = dialectsByLanguage[language] ?: listOf()
    return dialects.sortByLocale()
  }

  private fun LanguageKey.getDialectForLanguage(preferredDialect: DialectKey?): Dialect? {
    return preferredDialect?.let { getDialectByKey(it) }
           ?: getDialectsForLanguage(this).sortByLocale().firstOrNull()
  }

  fun getAvailableDialectsWithFeature(feature: Dialect.Feature): List<Dialect> =
    getAvailableDialects().filter { it.features.contains(feature) }

  fun getDialectsWithFeature(feature: Dialect.Feature): List<Dialect> =
    dialectsByKey.values.toList().filter {
      it.features.contains(feature)
    }

  fun setDialect(dialect: Dialect, position: Translation.Position, app: Translation.App): Boolean {
    // True only if the store changed; reselecting the stored key makes selectDialect return null
    // and so gives false.
    return selectDialect(dialect, position, app, true)?.let { changes ->
      changes.isNotEmpty()
    } ?: false
  }

  fun updateDialects(originDialect: Dialect?, destinationDialect: Dialect?, app: Translation.App): Boolean {
    // Both sides automatic is refused without touching the store.
    if (originDialect?.key == DialectKey.AUTO && destinationDialect?.key == DialectKey.AUTO) return false

    val allChanges: MutableMap<Translation.Position, Dialect> = mutableMapOf()

    // The source goes first with notification off, so a target of AUTO then swaps against the
    // freshly stored source; the changes are merged and observers hear once.
    originDialect?.let { dialect ->
      selectDialect(dialect, Translation.Position.SOURCE, app, false)?.let { changes ->
        allChanges.putAll(changes)
      }
    }

    destinationDialect?.let { dialect ->
      selectDialect(dialect, Translation.Position.TARGET, app, false)?.let { changes ->
        allChanges.putAll(changes)
      }
    }

    notifyDialectSelectionChanged(allChanges, app)
    return allChanges.isNotEmpty()
  }

  /**
   * Returns true when the listener is already registered, otherwise the result of the set's add;
   * removeObserver likewise returns true when the listener is absent.
   */
  fun addObserver(observer: DialectSelectionListener) =
    if (observers.contains(observer)) { true } else (observers.add(observer))

  fun removeObserver(observer: DialectSelectionListener) =
    if (!observers.contains(observer)) { true } else (observers.remove(observer))

  fun getDialectsForApp(app: Translation.App): List<Dialect> {
    return settings.getDialectKeysForApp(app).mapNotNull { key ->
      getDialectByKey(key)
    }
  }

  fun setLocale(locale: Locale) {
    this.locale = locale
  }

  /**
   * @param string A dialect key, language key or locale identifier to retrieve a dialect for.
   * @return the matching dialect, or null
   */
  override fun dialectForString(string: String): Dialect? {
    // An exact dialect key wins over a language key, which gives that language's first
    // locale-sorted dialect; only then is the string parsed as a locale id.
    DialectKey.fromValue(string)?.let { dialectKey ->
      return getDialectByKey(dialectKey)
    }
    LanguageKey.fromValue(string)?.let { languageKey ->
      return getDialectsForLanguage(languageKey).firstOrNull()
    }
    return getDialectForLocaleId(string)
  }

  // MARK: Notify dialect selection observers

  private fun notifyDialectSelectionChanged(changes: MutableMap<Translation.Position, Dialect>, app: Translation.App) {
    // Empty change maps are not broadcast.
    if (changes.isNotEmpty()) {
      observers.forEach {
        it.dialectSelectionDidChange(changes, app)
      }
    }
  }

  // MARK: Private implementation

  private fun getFallbackDialect(position: Translation.Position): Dialect {
    // The country's first language pair from CountryLanguagePairs supplies the language, its first
    // element for SOURCE and its second for TARGET; with no pair, or no dialect for that language,
    // the default for the position is used.
    val country = locale.country
    val languageKey = if (country != null) {
      val languageKeysByCountryCode = CountryLanguagePairs.getPairsByCountry()
      languageKeysByCountryCode[locale.country]?.firstOrNull()?.let {
        when(position) {
          Translation.Position.SOURCE -> it.first
          Translation.Position.TARGET -> it.second
        }
      }
    } else {
      null
    }

    return languageKey?.getDialectForLanguage(null)
           ?: getDefaultDialect(position)
  }

  // Mark: Selecting dialects

  private fun selectDialect(dialect: Dialect, position: Translation.Position, app: Translation.App, notify: Boolean): MutableMap<Translation.Position, Dialect>? {
    // Compares against the stored key only, so picking a dialect that was merely a fallback still
    // stores it and counts as a change.
    val oldDialect = settings.getDialectKey(position, app)
    if (oldDialect == dialect.key) {
      return null
    }

    val selectiveMap: MutableMap<Translation.Position, Dialect> = mutableMapOf()

    // Choosing automatic detection as target swaps sides: the current source, stored or fallback,
    // becomes the target and the source becomes AUTO. Example: with source EN_US, choosing target
    // AUTO stores source AUTO and target EN_US, and both positions are reported.
    if (position == Translation.Position.TARGET && dialect.key == DialectKey.AUTO) {
      val sourceDialect = getDialectByKey(DialectKey.AUTO)
      val destinationDialect = getDialectFor(Translation.Position.SOURCE, app)

      if (destinationDialect.key == DialectKey.AUTO) {
        // DO NOT set "Detect language" to "Detect language"
        return null
      }

      settings.setDialectKey(DialectKey.AUTO, Translation.Position.SOURCE, app)
      settings.setDialectKey(destinationDialect.key, Translation.Position.TARGET, app)

      selectiveMap[Translation.Position.SOURCE] = sourceDialect
      selectiveMap[Translation.Position.TARGET] = destinationDialect
    } else {
      settings.setDialectKey(dialect.key, position, app)
      selectiveMap[position] = dialect
    }

    // updateDialects passes false here and notifies once for the merged changes.
    if (notify) {
      notifyDialectSelectionChanged(selectiveMap, app)
    }

    return selectiveMap
  }

  // MARK: Dialect sorting

  /**
   * Sort a list of dialects by the sort index of the locale's country. If there is no sort index
   * for the country, or a dialect is not in it, dialects are compared by their "priority" asc instead.
   *
   * @return dialects The list of dialects sorted by the country's sort index asc or priority asc.
   */
  private fun List<Dialect>.sortByLocale(): List<Dialect> = locale.country.let {
    val localeSortIndex = localeSortIndex[it]
    localeSortIndex ?: return@let sortedWith(DialectPriorityComparator())
    // Two dialects that are both in the country's index keep index order; if either is missing,
    // priority decides.
    sortedWith { dialect1, dialect2 ->
      val dialect1Index = localeSortIndex.indexOf(dialect1.key)
      val dialect2Index = localeSortIndex.indexOf(dialect2.key)

      if (dialect1Index < 0 || dialect2Index < 0) {
        compareValues(dialect1.priority, dialect2.priority)
      } else {
        compareValues(dialect1Index, dialect2Index)
      }
    }
  }

  // MARK: Initialize dialects by keys

  val dialectsByKey: Map<DialectKey, Dialect> by lazy {
    // Covers every DialectKey, AUTO included, using cached instances, so its entries are the same
    // objects getDialectByKey returns.
    val dialectPairs = DialectKey.values().map {
      Pair(it, getOrCreateDialect(it))
    }

    mapOf(*dialectPairs.toTypedArray())
  }

  private val dialectCache: MutableMap<DialectKey, Dialect> = mutableMapOf()

  private fun getOrCreateDialect(key: DialectKey): Dialect {
    // toDialect runs only on a cache miss; each later call for the key returns the same instance.
    val dialect = dialectCache[key] ?: key.toDialect()
    // create each dialect only once
    if (dialectCache[key] == null) {
      dialectCache[key] = dialect
    }

    return dialect
  }

  /**
   * Lists keep dialectsByKey iteration order, which follows DialectKey declaration order; callers
   * apply the locale sorting.
   */
  val dialectsByLanguage: Map<LanguageKey, List<Dialect>> by lazy {
    dialectsByKey.groupByLanguage()
  }

  private fun Map<DialectKey, Dialect>.groupByLanguage() =
    values.fold(mutableMapOf<LanguageKey, MutableList<Dialect>>()) { acc, dialect ->
      acc.apply {
        // Appends to the language's list if present, otherwise starts a new one-element list.
        acc[dialect.language] = acc[dialect.language]?.let {
          it.add(dialect)
          it
        } ?: let {
          mutableListOf(dialect)
        }
      }
    }

  /**
   * A set, so registering the same listener twice still notifies it only once per change.
   */
  private val observers: MutableSet<DialectSelectionListener> = mutableSetOf()
}
