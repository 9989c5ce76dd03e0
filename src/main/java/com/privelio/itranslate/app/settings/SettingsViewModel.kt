/*
 * Builds the settings screen's state as LiveData derived from injected sources. It covers how many
 * offline packs have updates and whether to show that badge, the offline-translation setting,
 * premium access, and a title built from the app name, a premium suffix and the version name. Each
 * value is derived with `map` or a mediator, so it updates only while observed.
 */
package com.privelio.itranslate.app.settings

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import at.nk.tools.iTranslate.R
import com.dormevan.monopoly.Monopoly
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.extensions.packageInfo2
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import kotlinx.coroutines.Dispatchers

class SettingsViewModel(
    appContext: Application,
    offlineRepository: OfflineTranslationManager,
    offlinePackCoordinator: OfflinePackManager,
    private val userSettings: UserSettings,
    private val monopoly: Monopoly,
    private val isUserPremiumUseCase: PlayPassAccessProvider,
) : AndroidViewModel(appContext) {

    private val application: Application = appContext
    var isRestoring = false
    var isUpdateChecked = false

    /**
     * Counts the pairs whose second element reports UPDATE_AVAILABLE; `!!` throws if the source
     * emits null.
     */
    val updatesAvailableCount = offlinePackCoordinator.packsLiveData.map {
        it!!.count { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }
    }

    /**
     * True when at least one update exists: a count of 2 gives true, 0 gives false.
     */
    val updateBadgeVisible = MediatorLiveData<Boolean>().apply {
        addSource(updatesAvailableCount) {
            value = it > 0
        }
    }

    private val loadingLiveData: MutableLiveData<Boolean> =
        MutableLiveData(true)

    /**
     * `!!` throws if the setting emits null.
     */
    val offlineEnabled = offlineRepository.getOfflineTranslationSetting().map {
        it!!
    }

    /**
     * The access flow is collected on the main dispatcher only while this LiveData has active
     * observers.
     */
    val isPremium = isUserPremiumUseCase
        .accessFlow
        .asLiveData(Dispatchers.Main)

    /**
     * Hides the premium badge for premium users and shows it otherwise.
     */
    private val premiumBadgeVisible = isPremium.map {
        if(it) View.GONE else View.VISIBLE
    }
    val toastEvents = SingleLiveEvent<Unit>()

    /**
     * For a premium user with versionName "x" this yields the app name, then " (Premium)", then "
     * x".
     */
    val titleText: LiveData<String> =
        isPremium.map { isPremium ->
            val titleBase = if (isPremium) {
                "${application.getString(R.string.itranslate)} (Premium)"
            } else {
                application.getString(R.string.itranslate)
            }

            "$titleBase ${application.packageInfo2.versionName}"
        }

    private val navigationEvents = SingleLiveEvent<Any>()
}
