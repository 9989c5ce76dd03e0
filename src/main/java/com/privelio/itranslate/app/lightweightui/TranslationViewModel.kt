package com.privelio.itranslate.app.lightweightui

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.utils.TranslationManager

/**
 * The simple translation screen's model, as SimpleTranslationActivity and its layout read it: the
 * lightweight model's texts, dialects and translation under the screen's names, the spinner-touch
 * state, and the simple-UI setting the launcher reads.
 */
class TranslationViewModel(
        app: Application,
        appIdentifiers: AppIdentifiers,
        dialectDataSource: DialectDataSource,
        offlineRepository: OfflineRepository,
        translatorUtility: TranslationManager,
        networkState: PurchaseState,
        private val userSettings: UserSettings
) : LightweightViewModel(app, appIdentifiers, dialectDataSource, offlineRepository, translatorUtility, networkState,
        Translation.App.LIGHTWEIGHT_UI) {

    private var spinnerMenuVisible = false

    fun observeError(): LiveData<String> = errorMessage

    fun observeIsLoading(): LiveData<Boolean> = loading

    fun observeCurrentSourceDialect(): LiveData<Dialect> = sourceDialect

    fun observeCurrentTargetDialect(): LiveData<Dialect> = targetDialect

    fun observeSourceText(): LiveData<String> = inputText

    fun observeTargetText(): LiveData<String> = translatedText

    fun setCurrentDialect(dialect: Dialect, position: Translation.Position) = setDialectAtPosition(dialect, position)

    fun swapDialects() = swapLanguages()

    fun isSpinnerMenuVisible() = spinnerMenuVisible

    fun setSpinnerMenuVisible(visible: Boolean) {
        spinnerMenuVisible = visible
    }

    /** Nothing reads the spinners' initial-selection state, so it is not kept. */
    fun setSelectionInitialized(initialized: Boolean) {}

    fun setSimpleUiEnabled(enabled: Boolean) = userSettings.setSimpleUiEnabled(enabled)

    /** Hands the current text and dialects to the full UI (the hub reads them as a web link). */
    fun startNavigation(intent: Intent) = createShareIntent(intent)

    /**
     * The text shared into this screen (a text selection's process-text action) is translated at once.
     * The screen hands "" on each create without one, which leaves the typed text as it is.
     */
    fun setProcessTextSource(text: String) {
        if (text.isNotEmpty()) setInputText(text)
    }

    fun onSourceInputFocused() {}
}
