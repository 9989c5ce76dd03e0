/*
 * Drives a compact translation screen. It holds the input and translated text as LiveData and
 * keeps the inherited source and target dialects in step with the dialect data source. Setting
 * input or calling translate cancels any pending request and starts a new one through the
 * inherited translate call. On success the target text is published, and when the source is
 * automatic the detected dialect replaces it. isSourceDetected records that replacement so the
 * source label can append a detected suffix.
 */
package com.privelio.itranslate.app.lightweightui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translation.App
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.translation2.TranslationViewModel
import com.cynolor.foundationkit.AppIdentifiers
import java.util.Locale
import javax.inject.Inject

open class LightweightViewModel @Inject constructor(
        val app: Application,
        appIdentifiers: AppIdentifiers,
        private val dialectDataSource: DialectDataSource,
        offlineRepository: OfflineRepository,
        translatorUtility: TranslationManager,
        networkState: PurchaseState,
        private val translationApp: App
) : TranslationViewModel(
        app = app,
        appIdentifiers = appIdentifiers,
        dialectDataSource = dialectDataSource,
        offlineRepository = offlineRepository,
        translatorUtility = translatorUtility,
        networkState = networkState,
        translationApp = translationApp) {


    override val featureName: String = "MWSTA"

    val inputText = MutableLiveData<String>()
    val translatedText : MutableLiveData<String> = MutableLiveData<String>()
    var isSourceDetected: Boolean = false

    var isLoading: Boolean = false



    /**
     * Starts with empty texts, an automatic source, and a target matching the device locale,
     * falling back to US English when the data source has none for it.
     */
    init {
        clearTexts()
        setDialects(
                sourceDialect = dialectDataSource.getDialect(DialectKey.AUTO),
                targetDialect = dialectDataSource.getDialectForLocale(Locale.getDefault()) ?: dialectDataSource.getDialect(DialectKey.EN_US)
        )
    }

    fun clearTexts() {
        inputText.value = ""
        translatedText.value = ""
    }

    override fun scheduleBannerUpdate(delay: Long) {
        // intentionally empty
    }

    /**
     * isSourceDetected is a plain var, so it affects the label only when sourceDialect emits. The
     * translation callback sets it just before replacing the source, so the swap shows the suffix.
     */
    val primaryDialectName = sourceDialect.map { dialect: Dialect ->
        when {
            isSourceDetected && dialect.key != DialectKey.AUTO -> "${dialect.localizedDialectname} - ${app.getString(at.nk.tools.iTranslate.R.string.detected)}"
            else -> dialect.localizedDialectname
        }
    }

    val secondaryDialectName = targetDialect.map { it.localizedDialectname }

    /**
     * The dialect defaults use the current LiveData values and fail if either is unset, which init
     * prevents.
     */
    fun translate (text: String = inputText.value ?: "",
                   inDialect: Dialect = sourceDialect.value!!,
                   outDialect: Dialect = targetDialect.value!!) {
        cancelTranslation()
        requestTranslation(text, inDialect, outDialect)
    }

    private fun requestTranslation(text: String,
                                   inputDialect: Dialect,
                                   outputDialect: Dialect) {
        // Empty input sends no request and leaves the previous translated text unchanged.
        if (text == "") return
        isSourceDetected = false

        translate(text, inputDialect, outputDialect, Translation.InputType.LIGHTWEIGHT_UI,
                { result ->
                    translatedText.value = result.target.text
                    // The source is checked when the result arrives, so a dialect picked while the
                    // request ran prevents the detected dialect from replacing it.
                    if (sourceDialect.value!!.key == DialectKey.AUTO) {
                        isSourceDetected = true
                        // Later requests then send the concrete detected dialect, and
                        // swapLanguages is no longer blocked.
                        setDialectAtPosition(result.source.dialect, Translation.Position.SOURCE)
                    }
                }, { })
    }

    fun createShareIntent(intent: Intent): Intent {
        intent.apply {
            // Opens the target in a fresh task, clearing any task it would otherwise join.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Carries both dialect keys as query parameters, so both dialects must be set.
            data = Uri.parse(("https://links.example/android-app?from=" + sourceDialect.value!!.key.value + "&to=" + targetDialect.value!!.key.value))
            putExtra(Intent.EXTRA_TEXT, inputText.value)
        }
        return intent
    }

    fun swapLanguages() {
        // Does nothing while the source is still automatic; once a detection has replaced it,
        // swapping proceeds.
        if (sourceDialect.value!!.key == DialectKey.AUTO) return
        // The previous translation becomes the new input and is translated again with the dialects
        // reversed.
        inputText.value = translatedText.value
        translatedText.value = ""
        setDialects(targetDialect.value!!, sourceDialect.value!!)
        translate()
    }

    fun setInputText(text: String) {
        inputText.value = text
        translate()
    }

    fun setDialectAtPosition(dialect: Dialect, position: Translation.Position) {
        when (position) {
            Translation.Position.SOURCE -> {
                // The flag survives only when an automatic source is replaced, as the translation
                // callback does; picking over a concrete source clears it.
                isSourceDetected = isSourceDetected && sourceDialect.value?.key == DialectKey.AUTO
                sourceDialect.value = dialect
            }
            Translation.Position.TARGET -> targetDialect.value = dialect
        }
        dialectDataSource.trySelectDialect(dialect, position, translationApp)

    }

    fun setDialects(sourceDialect: Dialect, targetDialect: Dialect) {
        // Replacing both dialects always drops the detected flag, unlike a single source change.
        isSourceDetected = false
        this.sourceDialect.value = sourceDialect
        this.targetDialect.value = targetDialect
        dialectDataSource.trySelectDialectPair(sourceDialect, targetDialect, translationApp)
    }

}
