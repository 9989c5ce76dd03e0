/*
 * Backs the text translation screen on top of BaseTranslationViewModel, turning the inherited
 * sourceDialect, targetDialect and offlineState streams plus the offline pack list into derived
 * LiveData flags through MediatorLiveData sources wired in init. A dialect change recomputes
 * pack-download state, speech-recognizer availability and the current DialectPair. offlineEnabled
 * and selectedResults in turn feed combinedState. Most public methods pass straight through to the
 * injected favorites, rating, offline, voice, text-to-speech and serialization collaborators, and
 * only finished widget translations touch the counters.
 */
package com.privelio.itranslate.app.texttranslation

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.speechkit.speechtotext.SystemSpeechRecognizer
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.SpeechSynthesizer
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.RatingApiClient
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.favorite.FavoriteRecord
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.texttranslation.data.TextTranslationRepository
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.viewmodel.BaseTranslationViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

@Suppress("unused")
class TextTranslationViewModel constructor(
    private val app: Application,
    appIdentifiers: AppInfoProvider,
    private val dialectDataSource: DialectDataSource,
    translatorUtility: TranslationManager,
    private val ratingApiClient: RatingApiClient,
    private val ratingController: RatingPromptPolicy,
    private val offlineRepository: OfflineTranslationManager,
    private val offlinePackCoordinator: OfflinePackManager,
    private val networkState: NetworkConnectivity,
    private val favoriteStore: FavoriteStore,
    private val voiceDataSource: VoiceDataSource,
    private val ttsTriggerController: TextToSpeechPlayer,
    private val userSettings: UserSettings,
    translationApp: Translation.App,
    private val isUserPremiumUseCase: PlayPassAccessProvider,
    private val suggestionsRepository: TextTranslationRepository,
    private val textTranslationResultParser: TextTranslationResultParser,
) : BaseTranslationViewModel(
    app,
    appIdentifiers,
    dialectDataSource,
    offlineRepository,
    translatorUtility,
    networkState,
    translationApp
) {

    /**
     * Returned by getScreenName as this screen's name.
     */
    private val trackingName: String = "MWTF"

    /**
     * Looked up again on every read and always for Translation.App.MAIN, whatever translationApp
     * the constructor received.
     */
    private val savedPair: DialectPair
        get() = dialectDataSource.getDialectPair(Translation.App.MAIN)

    /**
     * Each of the two saved-dialect getters does its own lookup through savedPair, so they read
     * the data source twice.
     */
    val savedSourceDialect: Dialect
        get() = savedPair.source

    val savedTargetDialect: Dialect
        get() = savedPair.target

    // ---------------------------------------------------------------------
    // Core data holders
    // ---------------------------------------------------------------------

    var currentResult: TextTranslationResult? = null

    private val _inputText = MutableLiveData<String>()
    val inputText: LiveData<String> = _inputText

    /**
     * Holds offlineRepository.isPackDownloading(), recomputed whenever either dialect changes.
     */
    val selectedResults = MediatorLiveData<Boolean>()
    /**
     * Holds SystemSpeechRecognizer.isAvailable for the current source dialect.
     */
    val speechAvailable = MediatorLiveData<Boolean>()
    /**
     * Holds offlineRepository.isPackDownloaded(), recomputed on dialect or pack-list changes by
     * refreshState.
     */
    val offlineEnabled = MediatorLiveData<Boolean>()
    /**
     * Typed Any because it takes either selectedResults' Boolean or whatever offlineState
     * currently holds; the latest emission from any of its three sources wins.
     */
    val combinedState = MediatorLiveData<Any>()

    private val _ratingFlow = SingleLiveEvent<Unit>()
    val ratingFlow: SingleLiveEvent<Unit> = _ratingFlow

    private val _feedback = SingleLiveEvent<Boolean>()
    val feedback: SingleLiveEvent<Boolean> = _feedback
    // UI state
    private val _isRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    val currentDialectPair = MediatorLiveData<DialectPair>()
    /**
     * In-memory count of finished widget translations, kept apart from the persisted count in
     * userSettings.
     */
    val translationCount = SingleLiveEvent<Int>()

    /**
     * Null until setSelectedIndex is first called.
     */
    private val _selectedIndex = MutableLiveData<Int?>(null)
    val selectedIndex: LiveData<Int?> = _selectedIndex

    private val _uiAction = SingleLiveEvent<Unit>()
    val uiAction: SingleLiveEvent<Unit> = _uiAction

    private val _pendingSwap = MutableLiveData<DialectPair?>(null)
    val pendingSwap: LiveData<DialectPair?> = _pendingSwap

    // The last configuration ui mode seen by the result screen; null until it is first stored.
    private val _uiMode = MutableLiveData<Int?>(null)
    val uiModeData: LiveData<Int?> = _uiMode

    fun setUiMode(uiMode: Int) {
        _uiMode.value = uiMode
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the MediatorLiveData fields; placed above them, the setup calls would find those
     * fields still null.
     */
    init {
        setupDialectObservers()
        setupOfflineObservers()
        setupCombinedStateObserver()
        setupSpeechObservers()
        setupCurrentPairObserver()
    }

    override fun getScreenName(): String = trackingName

    private fun setupCombinedStateObserver() {
        combinedState.run {
            addSource(selectedResults, ::onContentLoadedChanged)
            addSource(offlineEnabled, ::onOfflineEnabledChanged)
            addSource(offlineState, ::onNetworkStateChanged)
        }
    }

    /**
     * The argument is ignored; combinedState is refreshed from offlineState's current value
     * instead.
     */
    private fun onOfflineEnabledChanged(enabled: Boolean?) {
        combinedState.value = offlineState.value
    }

    private fun onNetworkStateChanged(online: Boolean?) {
        combinedState.value = offlineState.value
    }

    /**
     * Only this source writes its own value through; the other two handlers copy offlineState.
     */
    private fun onContentLoadedChanged(contentLoaded: Boolean?) {
        combinedState.value = contentLoaded
    }

    /**
     * A change to the source dialect, the target dialect or the offline pack list triggers the
     * same refreshState recomputation.
     */
    private fun setupOfflineObservers() {
        offlineEnabled.run {
            addSource(sourceDialect, ::onSourceChangedForOffline)
            addSource(targetDialect, ::onTargetChangedForOffline)
            addSource(offlinePackCoordinator.packsLiveData, ::onOfflineSettingsChanged)
        }
    }

    private fun onSourceChangedForOffline(source: Dialect?) {
        refreshState()
    }

    private fun onTargetChangedForOffline(target: Dialect?) {
        refreshState()
    }

    private fun onOfflineSettingsChanged(packs: List<*>?) {
        refreshState()
    }

    /**
     * Either dialect change rewrites selectedResults, which then propagates into combinedState.
     */
    private fun setupDialectObservers() {
        selectedResults.run {
            addSource(sourceDialect, ::onSourceChangedForSelection)
            addSource(targetDialect, ::onTargetChangedForSelection)
        }
    }

    private fun onSourceChangedForSelection(source: Dialect?) {
        attachOfflineState()
    }

    private fun onTargetChangedForSelection(target: Dialect?) {
        attachOfflineState()
    }

    private fun setupSpeechObservers() {
        speechAvailable.addSource(sourceDialect, ::onCurrentSourceChangedForSpeech)
    }

    private fun onCurrentSourceChangedForSpeech(source: Dialect?) {
        // Throws if sourceDialect emits null, so the speech flag is only recomputed for a real
        // dialect.
        speechAvailable.value = SystemSpeechRecognizer.isAvailable(source!!)
    }

    // ---------------------------------------------------------------------
    // Results handling
    // ---------------------------------------------------------------------

    private fun onResultsAvailable(result: TextTranslationResult) {
        // The result itself is unused; completion only bumps the counters.
        recordTranslationCompletion()
    }

    fun setInputText(inputText: String) {
        _inputText.value = inputText
    }

    /**
     * Always tags the request as Translation.InputType.WIDGET, and failures go to the empty
     * onError.
     */
    fun translateText(text: String, inputDialect: Dialect, outputDialect: Dialect) {
        translate(text, inputDialect, outputDialect, Translation.InputType.WIDGET, ::onResultsAvailable, ::onError)
    }

    // Failed widget translations are ignored.
    private fun onError(exception: Exception) {
    }

    fun saveFavorite(
        textTranslationResult: TextTranslationResult,
        inputType: Translation.InputType,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        // The favorite is stamped with the current time, and the failure value is handed on as its
        // toString() text.
        favoriteStore.save(
            textTranslationResult,
            inputType,
            Date(),
            { onSuccess() },
            { errorMessage -> onFailure(errorMessage.toString()) }
        )
    }

    /**
     * Suspends until the repository call returns and passes a fixed 10 as the last argument.
     */
    suspend fun fetchSuggestions(sourceText: String?, inputDialect: Dialect?, targetDialect: Dialect?) =
        suggestionsRepository.translate(sourceText, inputDialect, targetDialect, 10)

    /**
     * getSourceDialect and getTargetDialect perform the same lookup, so either returns the same
     * dialect for the same key.
     */
    fun getSourceDialect(key: String) =
        dialectDataSource.dialectForString(key)

    fun getTargetDialect(key: String) =
        dialectDataSource.dialectForString(key)

    fun findFavoriteRecord(
        textTranslationResult: TextTranslationResult,
        inputType: Translation.InputType
    ): FavoriteRecord? =
        favoriteStore.findRecord(textTranslationResult, inputType)

    fun triggerFeedbackPrompt(count: Int) {
        // The prompt event fires only when the policy accepts the given count; otherwise nothing
        // is emitted.
        if (ratingController.shouldShowRatingPrompt(count)) {
            _ratingFlow.dispatchValue(Unit)
        }
    }

    fun isOfflineAvailable(): Boolean =
        offlineRepository.isOfflineTranslationEnabled()

    fun hasSpeechSupport(dialect: Dialect): Boolean =
        voiceDataSource.hasVoice(dialect)

    fun setFeedbackRequested(isRequested: Boolean) {
        ratingController.logPromptEvent(isRequested)
    }

    /**
     * hasPremiumAccess and isPremiumUser both return the same provider call.
     */
    fun hasPremiumAccess(): Boolean =
        isUserPremiumUseCase.hasAccess()

    fun isPremiumUser(): Boolean =
        isUserPremiumUseCase.hasAccess()

    fun isSettingEnabled(): Boolean =
        userSettings.isTransliterations

    fun setOfflineEnabled(enabled: Boolean) {
        offlineRepository.setOfflineTranslationEnabled(enabled)
    }

    fun updateCurrentDialects(source: Dialect?, target: Dialect?) {
        // Always targets the MAIN app, and whatever the data source decides about the pair is not
        // reported back to the caller.
        dialectDataSource.trySelectDialectPair(source, target, Translation.App.MAIN)
    }

    fun shouldRequestRating(): Boolean =
        ratingController.shouldAskForFeedback()

    fun sendFeedback(isPositive: Boolean, textTranslationResult: TextTranslationResult) {
        // Falls back to the ITRANSLATE provider name when the target has no attribution or no
        // provider in it.
        val providerName = textTranslationResult.target.attribution?.provider?.provider
            ?: TextTranslation.Provider.ITRANSLATE.provider
        val fromLang = textTranslationResult.source.dialect.key.value
        val toLang = textTranslationResult.target.dialect.key.value
        // The rating is submitted before feedback is updated, so observers see the value only
        // after the client call has returned.
        ratingApiClient.submitRating(providerName, fromLang, toLang, isPositive)
        _feedback.value = isPositive
    }

    fun activateOfflineMode() {
        offlineRepository.enableOfflineTranslation()
    }

    fun isNetworkAvailable(): Boolean =
        networkState.isConnected

    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
    }

    fun setRefreshing(refreshing: Boolean) {
        _isRefreshing.value = refreshing
    }

    /**
     * Both dialect streams rebuild the pair, pairing the emitted side with the other side's
     * current value.
     */
    private fun setupCurrentPairObserver() {
        currentDialectPair.run {
            addSource(sourceDialect, ::onCurrentSourceChangedForPair)
            addSource(targetDialect, ::onCurrentTargetChangedForPair)
        }
    }

    private fun onCurrentSourceChangedForPair(source: Dialect?) {
        val target = targetDialect.value
        // Throws if sourceDialect emits null. The target is read from targetDialect's current
        // value, so it may not be set yet when the source arrives first.
        currentDialectPair.value = DialectPair(source!!, target)
    }

    private fun onCurrentTargetChangedForPair(target: Dialect?) {
        // Same rule as the source handler, mirrored: the emitted target must be non-null, and the
        // source is taken from sourceDialect as it stands.
        currentDialectPair.value = DialectPair(sourceDialect.value, target!!)
    }

    fun requestUpdate() {
        // A payload-free event that only signals observers to act.
        _uiAction.dispatchValue(Unit)
    }

    /**
     * Uses dialectDataSource so deserializeResult can map the stored dialect keys back to Dialect
     * objects.
     */
    fun serializeBundle(textTranslationResult: TextTranslationResult): String =
        TextTranslationResult.serialize(textTranslationResult, dialectDataSource)

    /**
     * Each call starts its own delayed check, cancelled when the ViewModel is cleared. The banner
     * shows only if connectivity is known to be false and offline translation is off. A null
     * networkAvailable hides it.
     */
    override fun updateBannerNoInternetConnectionVisibility(delay: Long) {
        viewModelScope.launch {
            // The suspend delay function is called with the Long parameter of the same name; a
            // Long cannot be invoked, so the call resolves to the function.
            delay(delay)
            // postValue queues the update for the main thread, and checks started by earlier calls
            // may still post afterwards and overwrite this value.
            bannerVisibility.postValue(
                if (networkAvailable.value == false && !offlineRepository.isOfflineTranslationEnabled()) View.VISIBLE else View.GONE
            )
        }
    }

    fun serializeVerb(verb: Verb): String {
        // Reuses the parser's Gson instance, so verbs are written with the same configuration the
        // parser uses.
        return textTranslationResultParser.gson.toJson(verb)
    }

    fun triggerWithContent(trigger: SpeechSynthesizer, buildContentCallback: () -> Content) {
        // The content lambda is passed on rather than evaluated here, so it is built only if and
        // when the player invokes it.
        ttsTriggerController.registerTrigger(trigger) { buildContentCallback() }
    }

    fun removeFavorite(favoriteRecord: FavoriteRecord) {
        favoriteStore.delete(favoriteRecord)
    }

    /**
     * triggerTrigger and cancelTrigger forward start and finish notifications for a trigger
     * registered through triggerWithContent.
     */
    fun triggerTrigger(trigger: SpeechSynthesizer) {
        ttsTriggerController.onSpeechStarted(trigger)
    }

    fun cancelTrigger(trigger: SpeechSynthesizer) {
        ttsTriggerController.onSpeechFinished(trigger)
    }

    fun unregisterTrigger(trigger: SpeechSynthesizer) {
        ttsTriggerController.unregisterTrigger(trigger)
    }

    fun deserializeResult(responseString: String): TextTranslationResult {
        return TextTranslationResult.deserialize(responseString, dialectDataSource)
    }

    fun setSwapPreview(pair: DialectPair?) {
        _pendingSwap.value = pair
    }

    private fun refreshState() {
        // offlineEnabled is assigned on the main thread and read back on the next line, so the
        // check below sees exactly isPackDownloaded().
        offlineEnabled.value = offlineRepository.isPackDownloaded()
        // Keeps offline translation from staying on without a pack: enabled mode with no
        // downloaded pack makes offlineEnabled false and switches the mode off, while enabled mode
        // with a pack changes nothing.
        if (offlineRepository.isOfflineTranslationEnabled() && offlineEnabled.value == false) {
            offlineRepository.disableOfflineTranslation()
        }
    }

    private fun attachOfflineState() {
        selectedResults.value = offlineRepository.isPackDownloading()
    }

    private fun recordTranslationCompletion() {
        // A null event value counts as 0, so the first completion gives 1; the persisted count
        // goes up independently, for example from 4 to 5.
        val newValue = (translationCount.value ?: 0) + 1
        translationCount.value = newValue
        userSettings.textTranslationCount = userSettings.textTranslationCount + 1
    }
}
