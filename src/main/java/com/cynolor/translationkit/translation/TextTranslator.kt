/*
 * Translates a single text, first checking the cache under a key signed from the dialect pair and
 * the trimmed text. On a miss, the untrimmed text goes to the service through translateWith. A
 * text reply is cached under that same key, saved to the store when one is set, and then passed to
 * onSuccess. A multipart reply or a service error reaches onFailure.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect
import java.util.Date

class TextTranslator(
    override val service: Translator.TranslationService,
    val store: Translator.Store?,
    val cache: Translator.TranslationCache?
) : Translator {
    /**
     * Convenience method to cancel all ongoing translations.
     */
    override fun cancelAll(): Unit = service.cancelAll()

    /**
     * Sends the request to the given service
     */
    fun translateWith(
        service: Translator.TranslationService,
        request: TranslatorRequest,
        onSuccess: (TranslatorOutput) -> Unit, onFailure: (Exception) -> Unit
    ) = translate(service, request, onSuccess, onFailure)

    fun translateText(
        text: String,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: (TextTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // check cache
        val validKey = HttpTranslator.sign(
            source,
            target,
            arrayOf(text.trim())
        )
        // A hit returns at once, so neither the service nor the store is used. Because the key is
        // built from the trimmed text, " Hi " and "Hi" share one entry.
        cache?.getText(validKey)?.let { cachedTextTranslationResult ->
            return onSuccess(cachedTextTranslationResult)
        }
        // if not cached continue with translation
        val data = TranslationData.TextData(
            source = source,
            target = target,
            text = text
        )
        val request = TranslatorRequest(data, input = input)
        this.translateWith(
            service, request,
            { serviceOutCome ->
                when (serviceOutCome) {
                    is TranslatorOutput.Text -> {
                        cache?.putText(validKey, serviceOutCome.result)
                        // The save is stamped with the current time. Its success and failure
                        // callbacks are empty, so nothing reports how the save turned out.
                        store?.save(
                            serviceOutCome.result,
                            input,
                            Translator.Store.Type.TEXT,
                            Date(),
                            {
                            },
                            { _: Exception ->
                            }
                        )

                        onSuccess(serviceOutCome.result)
                    }
                    is TranslatorOutput.Multipart -> {
                        onFailure(Exception("MultipartTranslator should not return text result."))
                    }
                }
            },
            onFailure
        )
    }

}
