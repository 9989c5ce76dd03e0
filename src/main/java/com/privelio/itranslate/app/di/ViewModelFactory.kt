/*
 * Builds the two translation ViewModels, text translation and voice mode, from dependencies the
 * caller supplies. Each function constructs a fresh instance on every call and returns it typed as
 * ViewModel, so callers must cast to the concrete class. Both pass Translation.App.MAIN as the app
 * tag, and both hand their arguments on positionally in an order that differs from their own
 * parameter lists.
 */
package com.privelio.itranslate.app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.dormevan.legal.Legal
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.TensorPackStore
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.DialectRepository
import com.cynolor.translationkit.translation.RatingApiClient
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyRepository
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.texttranslation.TextTranslationViewModel
import com.privelio.itranslate.app.texttranslation.data.TextTranslationRepository
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel

abstract class ViewModelFactory {

    companion object {

        /**
         * Returns a TextTranslationViewModel; the parameters may be reordered freely by callers
         * using names, but the constructor call below fixes what each argument becomes.
         */
        fun createMainViewModel(
            app: Application,
            appIdentifiers: AppInfoProvider,
            dialectDataSource: DialectRepository,
            translatorUtility: TranslationManager,
            ratingApiClient: RatingApiClient,
            ratingController: RatingPromptPolicy,
            privacyPolicyRepository: PrivacyPolicyRepository,
            networkState: NetworkConnectivity,
            offlineRepository: OfflineTranslationManager,
            offlinePackCoordinator: OfflinePackManager,
            favoriteStore: FavoriteStore,
            voiceDataSource: VoiceDataSource,
            ttsTriggerController: TextToSpeechPlayer,
            userSettings: UserSettings,
            suggestionsRepository: TextTranslationRepository,
            textTranslationResultParser: TextTranslationResultParser,
            isUserPremiumUseCase: PlayPassAccessProvider,
            legal: Legal,
        ): ViewModel {
            // Positional order here: offlineRepository and offlinePackCoordinator come before
            // networkState, the App.MAIN tag sits after userSettings, and isUserPremiumUseCase
            // precedes suggestionsRepository and textTranslationResultParser. Swapping these
            // arguments changes what the constructor receives, so keep this order when editing the
            // call.
            return TextTranslationViewModel(
                app,
                appIdentifiers,
                dialectDataSource,
                translatorUtility,
                ratingApiClient,
                ratingController,
                offlineRepository,
                offlinePackCoordinator,
                networkState,
                favoriteStore,
                voiceDataSource,
                ttsTriggerController,
                userSettings,
                Translation.App.MAIN,
                isUserPremiumUseCase,
                suggestionsRepository,
                textTranslationResultParser,
            )
        }

        /**
         * Returns a VoiceModeViewModel built from eleven parameters plus the App.MAIN tag.
         */
        fun createVoiceModeViewModel(app: Application,
                                     appIdentifiers: AppInfoProvider,
                                     dialectDataSource: DialectRepository,
                                     offlineRepository: OfflineTranslationManager,
                                     favoriteStore: FavoriteStore,
                                     userSettings: UserSettings,
                                     isUserPremiumUseCase: PlayPassAccessProvider,
                                     tensorPackStore: TensorPackStore,
                                     translatorUtility: TranslationManager,
                                     networkState: NetworkConnectivity,
                                     ratingController: RatingPromptPolicy): ViewModel {
            // tensorPackStore is passed before isUserPremiumUseCase, the reverse of the parameter
            // list, and the App.MAIN tag goes between networkState and ratingController; keep this
            // order when editing the constructor call.
            return VoiceModeViewModel(app,
                    appIdentifiers,
                    dialectDataSource,
                    offlineRepository,
                    favoriteStore,
                    userSettings,
                    tensorPackStore,
                    isUserPremiumUseCase,
                    translatorUtility,
                    networkState,
                    Translation.App.MAIN,
                    ratingController)
        }

    }

}
