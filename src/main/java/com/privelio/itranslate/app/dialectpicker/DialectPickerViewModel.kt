/*
 * Builds the list of rows for a dialect picker and reacts to picking a dialect, searching, setting
 * a voice gender and speech rate, and downloading offline packs. Call configure first: it stores
 * the translation position and app, posts a title and the built list, and keeps a snapshot of the
 * list in allItems, which search then filters. updateDialectState records the dialect and its
 * stored speech rate, which the rate stepping methods then use and save through the VoiceSelector.
 * Offline pack actions check network, premium access and whether offline translation is on before
 * they start a download or emit an event.
 */
package com.privelio.itranslate.app.dialectpicker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.tracking.TrackableScreen
import com.cynolor.foundationkit.tracking.TrackingTrigger
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.VoiceSelector
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadConfig
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader

class DialectPickerViewModel(
    application: Application,
    private val dialectDataSource: DialectDataSource,
    private val offlineRepository: OfflineTranslationManager,
    private val offlinePackCoordinator: OfflinePackManager,
    private val offlinePackDownloader: OfflinePackDownloader,
    private val voiceDataSource: VoiceDataSource,
    private val dialectConfigurationDataSource: VoiceSelector,
    private val networkState: NetworkConnectivity,
    private val isUserPremiumUseCase: PlayPassAccessProvider
) : AndroidViewModel(application) {

    /**
     * Snapshot of the rows last built by buildDialectList; search filters it, and an empty search
     * returns it whole.
     */
    private val allItems = arrayListOf<DialectPickerItem>()

    /**
     * Set only by configure; buildDialectList and selectDialect read it, so calling them before
     * configure throws UninitializedPropertyAccessException.
     */
    private lateinit var dialectPosition: Translation.Position
    /**
     * Also set only by configure; isBrowserOrLensFeature reads it, so every list build needs
     * configure to have run.
     */
    private lateinit var app: Translation.App

    /**
     * The stored (second) value of a speechRateSteps pair, or an unmatched stored speed; null
     * until updateDialectState finds a saved speed.
     */
    private var speechRate: Double? = null
    /**
     * Dialect whose settings sheet was last shown; while it is null, rate changes are posted but
     * not saved.
     */
    private var selectedDialect: Dialect? = null

    // Outputs
    val dialectItems = SingleLiveEvent<List<DialectPickerItem>>()
    val title = SingleLiveEvent<String>()
    val premiumPrompt = SingleLiveEvent<Unit>()
    val packSelected = SingleLiveEvent<OfflinePack>()
    val networkError = SingleLiveEvent<Unit>()
    val trackingEvent = SingleLiveEvent<PurchaseActivityData>()
    val reloadRequest = SingleLiveEvent<Unit>()

    // Results for search
    val searchResults = SingleLiveEvent<List<DialectPickerItem>>()

    // Emitted when a dialect config state has been computed
    val dialectState = SingleLiveEvent<DialectConfigurationBottomSheetData>()
    val speechRateSelected = SingleLiveEvent<Double>()
    val dialectSelected = SingleLiveEvent<Unit>()

    // Pairs of (displayed speech rate, stored speech rate)
    private val speechRateSteps: List<Pair<Double, Double>> = listOf(
        Pair(0.25, 0.1),
        Pair(0.5, 0.2),
        Pair(0.75, 0.3),
        Pair(1.0, 0.5),
        Pair(1.25, 0.7),
        Pair(1.5, 0.8),
        Pair(1.75, 0.9),
        Pair(2.0, 1.0)
    )

    /**
     * Read on each access, so list rows and update checks see the current pack list; each element
     * pairs a pack with its state.
     */
    private val packsLiveData get() = offlinePackCoordinator.packsLiveData

    // ===== Public List Access =====

    fun getDialectList(feature: Dialect.Feature?, availableOnly: Boolean): List<DialectPickerItem> =
        buildDialectList(feature, availableOnly)

    // ===== Core List Builder =====

    private fun buildDialectList(
        feature: Dialect.Feature?,
        availableOnly: Boolean
    ): List<DialectPickerItem> {
        // True for every feature except WEB, so only WEB skips the recently used section.
        val recentNotFiltered = feature != Dialect.Feature.WEB

        // The recent list is limited to dialects that support the requested feature and sorted by
        // localized dialect name.
        val recentlyUsed = if (recentNotFiltered) {
            dialectDataSource.getDialectsForApp(app)
                .filter { it.features.contains(feature) }
                .sortedWith(DialectNameComparator())
        } else {
            null
        }

        val items = arrayListOf<DialectPickerItem>()

        // Entry for offline packs that have an update available
        if (!DownloadConfig.INSTANCE.enabled && !isBrowserOrLensFeature(feature)) {
            // A null pack list counts as zero updates, so no banner is shown before packs load.
            val updateAvailableCount = packsLiveData.value
                ?.count { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }
                ?: 0
            // The banner needs both a pending update and premium access.
            if (updateAvailableCount > 0 && isPremium()) {
                items.add(DialectPickerItem(isBanner = true))
            }
        }

        // Browser and lens pickers get no detect-language row.
        if (!isBrowserOrLensFeature(feature)) {
            items.add(DialectPickerItem(isDetectDialectButton = true))
        }

        // Recent languages section
        if (recentlyUsed != null && recentlyUsed.isNotEmpty()) {
            // Recent rows are flagged so search can leave them out and not list a dialect twice.
            items.add(DialectPickerItem(headerText = getLocalizedString(R.string.recently_used)))
            recentlyUsed.forEach {
                items.add(
                    DialectPickerItem(
                        dialectItem = it.toDialectItem(),
                        isCurrentSelectedDialect = resolveDialectKey(dialectPosition, app) == it.key,
                        shouldShowOfflineView = isDialectInPair(it, app),
                        isWebsiteOrLens = isBrowserOrLensFeature(feature),
                        isInRecentlyUsedSection = true
                    )
                )
            }
        }

        // All languages header
        items.add(DialectPickerItem(headerText = getLocalizedString(R.string.all_languages)))

        // Available languages section
        if (feature != null) {
            // AUTO is removed in both branches because the detect row already stands for it.
            val availableDialects = if (availableOnly) {
                dialectDataSource.getDialectsWithFeature(feature)
                    .sortedWith(FeatureDialectComparator()).filter { d -> d.key != DialectKey.AUTO }
            } else {
                dialectDataSource.allDialects.values.filter { it.features.contains(feature) }
                    .sortedWith(OtherFeatureDialectComparator())
                    .filter { d -> d.key != DialectKey.AUTO }
            }

            // Rows built with availableOnly never show the offline view; the other branch marks
            // dialects of the current offline pair.
            availableDialects.forEach { dialect ->
                if (availableOnly) {
                    items.add(
                        DialectPickerItem(
                            dialectItem = dialect.toDialectItem(),
                            isCurrentSelectedDialect = resolveDialectKey(dialectPosition, app) == dialect.key,
                            isWebsiteOrLens = isBrowserOrLensFeature(feature)
                        )
                    )
                } else {
                    items.add(
                        DialectPickerItem(
                            dialectItem = dialect.toDialectItem(),
                            isCurrentSelectedDialect = resolveDialectKey(dialectPosition, app) == dialect.key,
                            shouldShowOfflineView = isDialectInPair(dialect, app),
                            isWebsiteOrLens = isBrowserOrLensFeature(feature)
                        )
                    )
                }
            }

            // The snapshot is replaced only after the whole list is built, so search never sees a
            // half-built list.
            allItems.clear()
            allItems.addAll(items)

            // Row order: update banner, detect button, recent header and rows, all-languages
            // header, then the dialects.
            return items
        } else {
            // Without a feature only the full, sorted dialect list is returned
            val allDialects = dialectDataSource.allDialects.values.map { dialect ->
                DialectPickerItem(
                    dialectItem = dialect.toDialectItem(),
                    isWebsiteOrLens = isBrowserOrLensFeature(feature)
                )
            }.sortedWith(ItemNameComparator())

            // Without a feature there are no headers, banner or detect row, so search works on
            // plain dialect rows here.
            allItems.clear()
            allItems.addAll(allDialects)

            return allDialects
        }
    }

    // ===== Actions =====

    fun increaseSpeechRate() {
        // Finds the current step. Example: stored 0.7 is index 4, so increasing moves to (1.5,
        // 0.8) and posts 1.5. With no rate, or one not in the table, the start is (1.0, 0.5) at
        // index 3.
        val currentIndex = when {
            // first time
            speechRate == null -> speechRateSteps.indexOfLast { it.second == 0.5 }

            // current rate is one of the steps
            speechRateSteps.any { it.second == speechRate } -> speechRateSteps
                .indexOfLast { it.second == speechRate }

            // unknown rate: fall back to the default step
            else -> indexOfDefaultSpeechRate()
        }
        // Handle overflow
        if (currentIndex == speechRateSteps.size - 1) return

        // Already at the last step (2.0 displayed) the method returned before this, so nothing is
        // saved or posted.
        val new = speechRateSteps[currentIndex + 1]
        // The in-memory rate changes even when saveVoiceConfig stores nothing because no voice is
        // known.
        speechRate = new.second

        selectedDialect?.let {
            saveVoiceConfig(it, speechRate = new.second)
        }

        // The observer gets the displayed value, not the stored one.
        speechRateSelected.postValue(new.first)
    }

    /**
     * Mirrors increaseSpeechRate going down; from the default index 3 one step lands on (0.75,
     * 0.3).
     */
    fun decreaseSpeechRate() {
        val currentIndex = when {
            // first time
            speechRate == null -> speechRateSteps.indexOfLast { it.second == 0.5 }

            // current rate is one of the steps
            speechRateSteps.any { it.second == speechRate } -> speechRateSteps
                .indexOfLast { it.second == speechRate }

            // unknown rate: fall back to the default step
            else -> indexOfDefaultSpeechRate()
        }
        // Handle underflow
        if (currentIndex == 0) return

        // Index 0 (0.25 displayed) returned above, so the lowest rate cannot go lower.
        val new = speechRateSteps[currentIndex - 1]
        speechRate = new.second

        selectedDialect?.let {
            saveVoiceConfig(it, speechRate = new.second)
        }

        speechRateSelected.postValue(new.first)
    }

    /**
     * Must run before any other method that builds lists or selects dialects, since it sets the
     * lateinit position and app.
     */
    fun configure(
        dialectPosition: Translation.Position,
        app: Translation.App,
        feature: Dialect.Feature?,
        availableOnly: Boolean
    ) {
        this.dialectPosition = dialectPosition
        this.app = app
        if (dialectPosition == Translation.Position.SOURCE) {
            // The source title takes one format argument, and an empty string is passed for it.
            title.postValue(getLocalizedString(R.string.translate_from_xyz, ""))
        } else {
            title.postValue(getLocalizedString(R.string.translate_to))
        }

        val list = buildDialectList(feature, availableOnly)
        dialectItems.postValue(list)
    }

    /**
     * With offline translation on, only the premium prompt is sent and no download starts.
     */
    fun startOfflineFlow() {
        if (isOfflineReady()) {
            premiumPrompt.dispatchValue(Unit)
            return
        }

        downloadUpdatesIfOnline()
    }

    /**
     * Only emits an event; the list is not rebuilt here.
     */
    fun notifyReload() {
        reloadRequest.dispatchValue(Unit)
    }

    /**
     * Without premium access a purchase tracking event is posted and no download runs.
     */
    fun handleTrackedPremium(
        trackableScreen: TrackableScreen,
        trackableScreenType: TrackingTrigger
    ) {
        if (!isPremium()) {
            val trackingData = PurchaseActivityData(trackableScreen, trackableScreenType)
            trackingEvent.postValue(trackingData)
            return
        }

        downloadUpdatesIfOnline()
    }

    /**
     * Same premium check as handleTrackedPremium, but starts or resumes just this pack with no
     * network check.
     */
    fun downloadOfflinePack(
        trackableScreen: TrackableScreen,
        trackableScreenType: TrackingTrigger,
        offlinePack: OfflinePack
    ) {
        if (!isPremium()) {
            val trackingData = PurchaseActivityData(trackableScreen, trackableScreenType)
            trackingEvent.postValue(trackingData)
            return
        }

        offlinePackDownloader.resumeOrDownload(offlinePack)
    }

    /**
     * AUTO is taken from the data source, so it goes through the same selection path as any other
     * dialect.
     */
    fun selectAutoDialect() {
        val autoDialect = dialectDataSource.getDialect(DialectKey.AUTO)
        selectDialect(autoDialect)
    }

    fun selectDialect(dialect: Dialect) {
        // The selection is stored first; the offline check below runs on the new state.
        dialectDataSource.trySelectDialect(dialect, dialectPosition, app)

        // Offline translation stays on only for premium users who have the pack downloaded.
        if (isOfflineReady() && (!isPremium() || !offlineRepository.isPackDownloaded())) {
            offlineRepository.disableOfflineTranslation()
        }

        dialectSelected.dispatchValue(Unit)
    }

    /**
     * Call before the speech rate methods so they work on this dialect and its saved speed.
     */
    fun updateDialectState(dialectItem: DialectItem) {
        val voiceConfig = findVoiceConfig(dialectItem.dialect)
        // A dialect with no voice gives a null config, so the rate resets to null and the next
        // step starts from the default.
        speechRate = voiceConfig?.speed

        selectedDialect = dialectItem.dialect

        val gender = voiceConfig?.voice?.gender
        // Any speed that is not in the table shows the slider at 1.0.
        val slider = speechRateSteps.lastOrNull { it.second == speechRate }?.first ?: 1.0
        val hasMaleVoice = hasVoiceForGender(dialectItem.dialect, Dialect.Voice.Gender.MALE)
        val hasFemaleVoice = hasVoiceForGender(dialectItem.dialect, Dialect.Voice.Gender.FEMALE)
        // Uses the offline or online speech input rule, depending on whether offline translation
        // is on.
        val isSpeechRecognitionAvailable = isSpeechInputAvailable(dialectItem)

        val data = DialectConfigurationBottomSheetData(
            dialectItem,
            gender,
            slider,
            hasMaleVoice,
            hasFemaleVoice,
            isSpeechRecognitionAvailable
        )

        dialectState.postValue(data)
    }

    /**
     * Dialects with no matching pack are ignored.
     */
    fun handleDownloadAction(dialectItem: DialectItem) {
        val packState = dialectItem.offlinePackState ?: return
        // Status is worked out fresh from the coordinator, not taken from the pack state cached in
        // the item.
        val status = offlinePackCoordinator.computePackStatus(packState.first).installStatus

        when (status) {
            PackState.InstallStatus.INSTALLED,
            PackState.InstallStatus.ALWAYS_REQUIRED -> {
                return
            }

            PackState.InstallStatus.DOWNLOADABLE,
            PackState.InstallStatus.UPDATE_AVAILABLE -> {

                // Download paths need a connection; offline users get a network error event.
                if (!networkState.isConnected) {
                    networkError.dispatchValue(Unit)
                    return
                }

                // Premium users with offline translation off start the download directly; every
                // other case posts packSelected for the screen to handle.
                if (isPremium() && !isOfflineReady()) {
                    offlinePackDownloader.resumeOrDownload(packState.first)
                    return
                }

                packSelected.postValue(packState.first)
            }

            // A pack already in progress is passed to resumeOrDownload again, with no premium or
            // network check.
            PackState.InstallStatus.DOWNLOADING,
            PackState.InstallStatus.UNPACKING -> {
                offlinePackDownloader.resumeOrDownload(packState.first)
            }
        }
    }

    /**
     * The voice found may be null, and then saveVoiceConfig falls back to the stored voice and so
     * keeps the old choice.
     */
    fun selectVoiceGender(dialect: Dialect, gender: Dialect.Voice.Gender) {
        val voice = voiceDataSource.findVoiceForGender(dialect, gender)
        saveVoiceConfig(dialect, voice)
    }

    // ===== Helpers: Normalization =====

    private fun resolveDialectKey(position: Translation.Position, application: Translation.App) =
        dialectDataSource.getDialectForPosition(position, application).key

    /**
     * Attaches the first pack whose dialect language matches this dialect's language, or null if
     * packs are not loaded.
     */
    private fun Dialect.toDialectItem(): DialectItem {
        return DialectItem(
            this,
            packsLiveData.value?.firstOrNull { it.first.dialect.language == this.language })
    }

    // ===== Helpers: General Utilities =====

    private fun formatResultCount(resId: Int, count: Int): String {
        return "$count ${getLocalizedString(resId)}"
    }

    /**
     * Uses the formatting overload only when an argument is given, so an empty string still counts
     * as an argument.
     */
    private fun getLocalizedString(resourceId: Int, formatArgs: String? = null): String {
        return formatArgs?.let {
            getApplication<Application>().resources.getString(resourceId, formatArgs)
        } ?: getApplication<Application>().resources.getString(resourceId)
    }

    /**
     * Dialects with no voice give null even if a config is stored.
     */
    private fun findVoiceConfig(dialect: Dialect): Dialect.Configuration? = if (
        voiceDataSource.hasVoice(dialect)
    ) {
        dialectConfigurationDataSource.resolveContent(dialect)
    } else {
        null
    }

    /**
     * True if the data source returns any voice for that gender.
     */
    private fun hasVoiceForGender(dialect: Dialect, gender: Dialect.Voice.Gender): Boolean {
        return voiceDataSource.findVoiceForGender(dialect, gender) != null
    }

    // ===== Helpers: Offline Readiness / Premium / Network =====

    private fun isOfflineReady() = offlineRepository.isOfflineTranslationEnabled()

    private fun isPremium() = isUserPremiumUseCase.hasAccess()

    /**
     * Every download path that goes through here either downloads or emits one network error
     * event.
     */
    private fun downloadUpdatesIfOnline() {
        if (networkState.isConnected) {
            downloadUpdates()
        } else {
            networkError.dispatchValue(Unit)
        }
    }

    private fun downloadUpdates() {

        // Returns at once when the pack list has not loaded.
        val itemsToUpdate = packsLiveData.value
            ?.filter { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }
            ?: return

        // Each pack with an update is passed to downloadVoice with an empty callback.
        itemsToUpdate.forEach { offlinePackDownloader.downloadVoice(it.first) { } }
    }

    // ===== Helpers: Feature / Display Logic =====

    private fun isBrowserOrLensFeature(feature: Dialect.Feature?) =
        app == Translation.App.BROWSER || feature == Dialect.Feature.LENS

    /**
     * True only while offline translation is on and the dialect is the source or target of the
     * app's current pair.
     */
    private fun isDialectInPair(dialect: Dialect, app: Translation.App) =
        dialectDataSource.getDialectPair(app)
            .let { pair ->
                isOfflineReady() && (dialect.key == pair.source.key || dialect.key == pair.target.key)
            }

    /**
     * Online the dialect's own ASR flag decides; offline its pack must offer speech recognition,
     * and a missing pack gives false.
     */
    private fun isSpeechInputAvailable(dialectItem: DialectItem) =
        if (!isOfflineReady()) {
            dialectItem.dialect.isAsrAvailable
        } else {
            dialectItem.offlinePackState?.first?.hasSpeechRecognition() == true
        }

    /**
     * Index 3, the stored 0.5 step shown as 1.0.
     */
    private fun indexOfDefaultSpeechRate() = speechRateSteps.indexOf(Pair(1.0, 0.5))

    /**
     * Merges the given voice or rate with the stored config so changing one keeps the other.
     */
    private fun saveVoiceConfig(
        dialect: Dialect,
        voice: Dialect.Voice? = null,
        speechRate: Double? = null
    ) {
        val current = dialectConfigurationDataSource.resolveContent(dialect)
        val v = voice ?: current?.voice
        val r = speechRate ?: current?.speed

        // Nothing is written unless a voice is known; a rate change on a dialect with no stored or
        // given voice is dropped.
        if (v != null) {
            val newConfig = Dialect.Configuration(
                dialectKey = dialect.key,
                voice = v,
                speed = r
            )
            dialectConfigurationDataSource.updateSettings(dialect.key, newConfig)
        }
    }

    // ===== Search / Filtering =====

    fun search(searchText: String) {
        // Header, banner and detect rows have no dialect item, so the filter below drops them.
        val list = mutableListOf<DialectPickerItem>()
        if (searchText.isNotEmpty()) {
            allItems
                .filter { !it.isInRecentlyUsedSection }
                .filter {
                    // Matches dialect name or language name, ignoring case, anywhere in the text.
                    it.dialectItem?.dialect?.localizedDialectname?.contains(
                        searchText,
                        ignoreCase = true
                    ) ?: false ||
                            it.dialectItem?.dialect?.localizedLanguageName?.contains(
                                searchText,
                                ignoreCase = true
                            ) ?: false
                }.forEach {
                    list.add(it)
                }

            // A singular header for exactly one hit; zero hits still get the plural header showing
            // 0.
            if (list.size == 1) {
                list.add(
                    0,
                    DialectPickerItem(headerText = formatResultCount(R.string.search_result, list.size))
                )
            } else {
                list.add(
                    0,
                    DialectPickerItem(headerText = formatResultCount(R.string.search_results, list.size))
                )
            }
        } else {
            // Empty text gives back the full snapshot, recent section included.
            list.addAll(allItems)
        }

        this.searchResults.postValue(list)
    }

    // ===== Comparators =====

    private class DialectNameComparator : Comparator<Dialect> {
        /**
         * Orders by localized dialect name; compareValues puts null names first.
         */
        override fun compare(a: Dialect, b: Dialect): Int =
            compareValues(a.localizedDialectname, b.localizedDialectname)
    }

    /**
     * Same ordering as DialectNameComparator, used for the availableOnly list.
     */
    private class FeatureDialectComparator : Comparator<Dialect> {
        override fun compare(a: Dialect, b: Dialect): Int =
            compareValues(a.localizedDialectname, b.localizedDialectname)
    }

    /**
     * Same ordering again, used for the list built from all dialects.
     */
    private class OtherFeatureDialectComparator : Comparator<Dialect> {
        override fun compare(a: Dialect, b: Dialect): Int =
            compareValues(a.localizedDialectname, b.localizedDialectname)
    }

    /**
     * Rows with no dialect item compare as null and sort first.
     */
    private class ItemNameComparator : Comparator<DialectPickerItem> {
        override fun compare(a: DialectPickerItem, b: DialectPickerItem): Int =
            compareValues(a.dialectItem?.dialect?.localizedDialectname, b.dialectItem?.dialect?.localizedDialectname)
    }
}
