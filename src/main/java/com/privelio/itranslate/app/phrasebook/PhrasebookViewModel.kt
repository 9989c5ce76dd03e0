/*
 * Holds the phrasebook screen's state as LiveData: the category list for the source dialect, the
 * section-to-phrase map for a selected category or a search, derived visibility values and voice
 * availability. Loads and searches run on appExecutors.executor and post their results back.
 * loadPhrases and searchPhrases raise isLoading, and it is cleared once section or search results
 * are posted, or by refreshSelectedCategory when there is nothing to load. Dialect changes for
 * App.MAIN_DORBENO reload the categories and re-match the selected category, and the observer is
 * removed in onCleared.
 */
package com.privelio.itranslate.app.phrasebook

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.foundationkit.util.NonNullLiveData
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation.App
import com.cynolor.translationkit.translation.Translation.InputType
import com.cynolor.translationkit.translation.Translation.Position
import com.privelio.itranslate.app.favorite.FavoriteRecord
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.phrasebook.model.Category
import com.privelio.itranslate.app.phrasebook.model.PhrasebookRepository
import com.privelio.itranslate.app.phrasebook.model.Section
import com.privelio.itranslate.app.utils.SingleThreadExecutorHolder
import java.util.Date
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PhrasebookViewModel(private val repository: PhrasebookRepository,
                          private val favoriteStore: FavoriteStore,
                          private val dialectDataSource: DialectDataSource,
                          private val voiceDataSource: VoiceDataSource,
                          private val appExecutors: SingleThreadExecutorHolder,
                          offlineRepository: OfflineTranslationManager) : ViewModel(), DialectDataSourceObserver
{

    val phrases = MutableLiveData<List<Category>>()
    // Null means no category or search is showing; a map whose sections are all empty counts as no
    // results in the derived values.
    val translations = MutableLiveData<Map<Section, List<TextTranslationResult>>?>()

    private val isLoading = MutableLiveData<Boolean>()

    var searchText : String = ""
        private set

    // Example: when not loading, {A: [], B: [r]} gives VISIBLE, while {A: []}, null translations
    // or an active load give INVISIBLE.
    val statusCode = MediatorLiveData<Int>().apply {
        addSource(translations, FunctionObserver { updateResultStatus() })
        addSource(isLoading, FunctionObserver { updateResultStatus() })
    }

    // Must be declared after statusCode, because Kotlin runs these initializers top to bottom. It
    // is recomputed only when phrases or statusCode emits, so a searchText change alone shows up
    // on the next such emission.
    val phrasesVisibility = MediatorLiveData<Int>().apply {
        addSource(phrases, FunctionObserver { updatePhrasesVisibility() })
        addSource(statusCode, FunctionObserver { updatePhrasesVisibility() })
    }

    // Starts as GONE from init. After that it is VISIBLE only when translations is non-null, every
    // section is empty and searchText is non-empty.
    val emptyVisibility = MediatorLiveData<Int>().apply {
        addSource(translations, FunctionObserver { updateEmptyVisibility() })
    }

    val sourceDialect: NonNullLiveData<Dialect> = NonNullLiveData(dialectDataSource.getDialectPair(App.MAIN_DORBENO).source)
    val targetDialect: NonNullLiveData<Dialect> = NonNullLiveData(dialectDataSource.getDialectPair(App.MAIN_DORBENO).target)

    // Declared after targetDialect so that it exists when added as a source. The offline setting's
    // value is never read; its emissions only trigger a fresh hasVoice check on the target
    // dialect.
    val voiceAvailable = MediatorLiveData<Boolean>().apply {
        addSource(targetDialect, FunctionObserver { updateVoiceAvailability() })
        addSource(offlineRepository.getOfflineTranslationSetting(), FunctionObserver { updateVoiceAvailability() })
    }
    var selectedCategory: Category? = null
        private set

    val copyText: SingleLiveEvent<String> = SingleLiveEvent()
    val speechText: SingleLiveEvent<String> = SingleLiveEvent()

    init {
        dialectDataSource.addObserver(this)
        emptyVisibility.value = View.GONE
    }

    fun selectCategory(category: Category) {
        this.selectedCategory = category
        loadSectionPhrases(category)
    }

    // Each side lacking the DORBENO feature is asked separately to switch to en-US; the other side
    // is left unchanged.
    fun resetUnsupportedDialects() {
        val enUS = DialectKey.EN_US.toDialect()
        if (Dialect.Feature.DORBENO !in sourceDialect.value.features) {
            dialectDataSource.trySelectDialect(enUS, Position.SOURCE, App.MAIN_DORBENO)
        }
        if (Dialect.Feature.DORBENO !in targetDialect.value.features) {
            dialectDataSource.trySelectDialect(enUS, Position.TARGET, App.MAIN_DORBENO)
        }
    }

    fun postSpeechText(phrase: TextTranslationResult) {
        speechText.value = phrase.target.text
    }

    fun saveFavorite(phrase: TextTranslationResult, onFavoriteSaved: () -> Unit) {
        // Stored under InputType.VOICE_TEXT with the current time, the same input type that
        // findFavorite and isFavorite look up by.
        favoriteStore.save(phrase, InputType.VOICE_TEXT, Date(), onFavoriteSaved, { })
    }

    private fun updateResultStatus() {
        val loading = isLoading.value == true
        val hasResults = if (loading || translations.value == null) false else {
            translations.value?.any { it.value.isNotEmpty() } ?: true
        }
        val status = if (hasResults) View.VISIBLE else View.INVISIBLE
        statusCode.value = status
    }

    private fun updatePhrasesVisibility() {
        val loading = isLoading.value ?: false
        val resultsVisible = statusCode.value == View.VISIBLE
        // A null phrase list counts as not empty, so before the first load the list stays visible
        // unless another condition hides it.
        val hasNoPhrases = phrases.value?.isEmpty() ?: false
        val isSearchActive = searchText.isNotEmpty()
        val isHidden = loading || resultsVisible || hasNoPhrases || isSearchActive
        val visible = if (isHidden) View.INVISIBLE else View.VISIBLE
        phrasesVisibility.value = visible
    }

    private fun updateVoiceAvailability() {
        val targetDialect = targetDialect.value
        voiceAvailable.value = voiceDataSource.hasVoice(targetDialect)
    }

    private fun updateEmptyVisibility() {
        emptyVisibility.value = translations.value?.let {
            if (it.any { it.value.isNotEmpty() }) {
                View.GONE
            } else {
                if (searchText.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } ?: View.GONE
    }

    override fun dialectSelectionDidChange(changes: Map<Position, Dialect>, app: App) {
        // Changes for other apps are ignored. Both dialects are updated before the reload because
        // loadPhrases reads sourceDialect.
        if (app != App.MAIN_DORBENO) return
        changes.forEach { (position, dialect) ->
            when (position) {
                Position.SOURCE -> sourceDialect.value = dialect
                Position.TARGET -> targetDialect.value = dialect
            }
        }
        loadPhrases()
    }

    fun findFavorite(phrase: TextTranslationResult): FavoriteRecord? {
        return favoriteStore.findRecord(phrase, InputType.VOICE_TEXT)
    }

    fun isFavorite(phrase: TextTranslationResult): Boolean {
        return findFavorite(phrase) != null
    }

    fun loadPhrases() {
        // Uses setValue, so this must run on the main thread. The background block never clears
        // the flag; refreshSelectedCategory or loadSectionPhrases does that.
        isLoading.value = true
        doAsync(executorService = appExecutors.executor) {
            val categories = repository.getCategories(sourceDialect.value)
            phrases.postValue(categories)
            // refreshSelectedCategory reads phrases.value, so it depends on the posted categories
            // already being applied when this block runs.
            uiThread {
                refreshSelectedCategory()
            }
        }
    }

    // Re-matches the selected category in the reloaded list, then reloads its sections
    private fun refreshSelectedCategory() {
        // The local copy keeps the old selection while the property is reassigned, and the match
        // is by categoryId. If the category is gone, translations are cleared and loading ends
        // here.
        val selectedCategory = selectedCategory
        if (selectedCategory != null) {
            this.selectedCategory = phrases.value?.find { it.categoryId == selectedCategory.categoryId }
            this.selectedCategory?.let { loadSectionPhrases(it) } ?: run {
                translations.value = null
                isLoading.postValue(false)
            }
        } else {
            isLoading.postValue(false)
        }
    }

    private fun loadSectionPhrases(category: Category) {
        // Does not raise isLoading itself; it clears it after posting, with translations posted
        // first.
        doAsync(executorService = appExecutors.executor) {
            val dialectPair = DialectPair(sourceDialect.value, targetDialect.value)
            val sectionPhrases = repository.getSectionPhrases(category, dialectPair)
            this@PhrasebookViewModel.translations.postValue(sectionPhrases)
            this@PhrasebookViewModel.isLoading.postValue(false)
        }
    }

    private fun searchPhrases(text: String) {
        isLoading.value = true
        doAsync(executorService = appExecutors.executor) {
            searchInBackground(text)
        }
    }

    private fun searchInBackground(text: String) {
        // Searches across every loaded category, or across an empty list if none are loaded yet.
        val sourcePhrases = phrases.value ?: emptyList()
        val dialectPair = DialectPair(sourceDialect.value, targetDialect.value)
        val sectionPhrases = repository.searchPhrases(sourcePhrases, dialectPair, text)
        this@PhrasebookViewModel.translations.postValue(sectionPhrases)
        this@PhrasebookViewModel.isLoading.postValue(false)
    }

    fun clearSelection() {
        this.selectedCategory = null
        // With translations null, statusCode becomes INVISIBLE and emptyVisibility GONE.
        this.translations.value = null
    }

    fun onSearchTextChanged(text: String) {
        this.searchText = text
        // This check uses isBlank, while the visibility checks use isNotEmpty. A text of two
        // spaces therefore reloads the selected category's sections, yet it still counts as an
        // active search there and can show the empty view.
        if (text.isBlank()) {
            selectedCategory?.let {
                loadSectionPhrases(it)
            } ?: run {
                translations.value = null
            }
        } else {
            searchPhrases(text)
        }
    }

    fun postCopyText(phrase: TextTranslationResult) {
        copyText.value = phrase.target.text
    }

    fun deleteFavorite(favoriteRecord: FavoriteRecord) {
        favoriteStore.delete(favoriteRecord)
    }

    override fun onCleared() {
        super.onCleared()
        dialectDataSource.removeObserver(this)
    }

}
