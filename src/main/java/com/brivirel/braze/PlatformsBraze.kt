/*
 * Wraps the Braze SDK behind a singleton. init configures Braze from a BrazeSdkConfig, records the
 * device idfv as an alias and attribute, starts Amplitude identifier syncing, and registers a
 * BigFoot logger with event and property filters. The user-facing setters read the Braze current
 * user at call time and skip the Braze write when there is none, though BigFoot events and the
 * transaction manager are still called. A preferences store remembers the last value written per
 * key, so alias and attribute writes repeat only on change. Background work runs on an IO
 * coroutine scope, with each block wrapped in runCatching so failures are swallowed.
 */
package com.brivirel.braze

import com.brivirel.android.AppContext
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.model.events.email.EmailProvidedEvent
import com.brivirel.bigfoot.model.events.email.EmailSubscriptionChangedEvent
import com.brivirel.bigfoot.model.events.email.EmailSubscriptionStatus
import com.brivirel.bigfoot.model.events.withSource
import com.brivirel.bigfoot.util.AmplitudeIdentifiersProvider
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.raw
import com.brivirel.braze.bigfoot.BrazeDefaultEventsFilter
import com.brivirel.braze.bigfoot.BrazeDefaultPropertiesFilter
import com.brivirel.braze.bigfoot.BrazeEventLogger
import com.brivirel.braze.configuration.BrazeSdkConfig
import com.brivirel.braze.configuration.PushSubscriptionStatus
import com.brivirel.braze.tm.TransactionManagerAnalytics
import com.brivirel.braze.utils.BrazeLog
import com.brivirel.braze.utils.Prefs
import com.brivirel.device.info.DeviceInfo
import com.brivirel.device.info.UserInfo
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import com.braze.support.DateTimeUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

object PlatformsBraze {

    /**
     * Cache of the last values pushed to Braze, keyed by attribute or alias name; it is shared by
     * init, syncAmplitudeIdentifiers and setUserPropertyIfChanged.
     */
    private val prefs by lazy {
        Prefs("brazeProperties")
    }
    private val amplitudeIdentifiers: AmplitudeIdentifiersProvider = AmplitudeIdentifiersProvider()
    /**
     * One entry per retry: attempt 0 waits 1 s, attempt 4 waits 20 s, and after five failed
     * attempts (39 s in total) getOrNull yields null and retrying stops.
     */
    private val retryDelaysSeconds = listOf(1L, 3L, 5L, 10L, 20L)
    private val transactionManager by lazy {
        TransactionManagerAnalytics()
    }
    /**
     * SupervisorJob keeps one failed launch from cancelling the other background jobs in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var amplitudeAttempt = 0
    private var currentConfig: BrazeSdkConfig? = null

    /**
     * Order matters here: the in-app listener is set and Braze.configure runs before any
     * Braze.getInstance user lookups below. The BigFoot registration comes after the identifiers
     * are queued.
     */
    internal fun init(config: BrazeSdkConfig) {
        currentConfig = config

        val context = AppContext.app

        // Campaign manager acts as the in-app message listener
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(
            config.campaignManager
        )
        val brazeConfig = BrazeConfig.Builder()
            .setCustomEndpoint(config.endpoint)
            .setApiKey(config.apiKey)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFirebaseCloudMessagingSenderIdKey(config.fcmSenderId)
            .build()

        Braze.configure(context, brazeConfig)

        // The alias is added only when the stored idfv differs from the current one, so repeat
        // launches on the same device do not re-send it.
        prefs.get("android_idfv").let {
            if (it != DeviceInfo.idfv) {
                Braze.getInstance(AppContext.app).currentUser?.addAlias(DeviceInfo.idfv, "android_idfv")
                prefs.set("android_idfv", DeviceInfo.idfv)
            }
        }

        setUserPropertyIfChanged("platforms_idfv", DeviceInfo.idfv)

        syncAmplitudeIdentifiers()

        BigFoot.addLogger(BrazeEventLogger())
        BigFoot.updateEventRegistery("BRAZE", BrazeDefaultEventsFilter())
        BigFoot.updatePropertyRegistery("BRAZE", BrazeDefaultPropertiesFilter())

        context.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
    }

    /**
     * No-op before init or when no campaign manager was supplied.
     */
    fun pauseBrazeCampaignExecution() {
        currentConfig?.campaignManager?.pauseBrazeCampaignExecution()
    }

    fun resumeBrazeCampaignExecution() {
        currentConfig?.campaignManager?.resumeBrazeCampaignExecution()
    }

    /**
     * Runs asynchronously. The user id is applied whenever available, and the device id is written
     * as both alias and attribute only if it differs from the cached one. When the device id is
     * still null, the coroutine sleeps for the next retry delay, bumps the counter and launches a
     * fresh sync, which also re-checks the user id; setUserPropertyIfChanged turns repeats into
     * no-ops.
     */
    internal fun syncAmplitudeIdentifiers() {
        scope.launch {
            runCatching {
                BrazeLog.d("Setting amplitude identifiers")
                amplitudeIdentifiers.userId()?.let {
                    setUserPropertyIfChanged("amplitude_user_id", it)
                }
                val amplitudeDeviceId = amplitudeIdentifiers.deviceId()
                if (amplitudeDeviceId != null) {
                    if (prefs.get("amplitude_device_id") != amplitudeDeviceId) {
                        Braze.getInstance(AppContext.app).currentUser?.let {
                            it.addAlias(
                                amplitudeDeviceId,
                                "amplitude_device_id"
                            )

                            it.setCustomUserAttribute(
                                "amplitude_device_id",
                                amplitudeDeviceId
                            )
                        }

                        prefs.set("amplitude_device_id", amplitudeDeviceId)
                    }
                } else {
                    BrazeLog.d("Unable to get amplitude device id - schedule another attempt. Attempt: $amplitudeAttempt")
                    val delaySeconds = retryDelaysSeconds.getOrNull(amplitudeAttempt)
                    if (delaySeconds != null) {
                        // Delays are in seconds, so for example attempt 2 waits 5 × 1000 = 5000 ms
                        // before the next sync.
                        delay(delaySeconds * 1000)
                        amplitudeAttempt++
                        syncAmplitudeIdentifiers()
                    }
                }
            }
        }
    }

    /**
     * Returns silently without a current user. Otherwise it dispatches on the runtime type to the
     * matching Braze setter, with Date sent as epoch seconds and unknown types sent through raw().
     */
    private fun applyUserAttribute(key: String, value: Any) {
        val currentUser = Braze.getInstance(AppContext.app).currentUser ?: return
        when (value) {
            // Add custom attributes with method overloads for specific data types.
            is String -> currentUser.setCustomUserAttribute(key, value)
            is Boolean -> currentUser.setCustomUserAttribute(key, value)
            is Int -> currentUser.setCustomUserAttribute(key, value)
            is Float -> currentUser.setCustomUserAttribute(key, value)
            is Long -> currentUser.setCustomUserAttribute(key, value)
            is Double -> currentUser.setCustomUserAttribute(key, value)

            // Add JSON objects, JSON arrays and dates using their dedicated setters
            is JSONObject -> currentUser.setCustomUserAttribute(key, value, false)
            is JSONArray -> currentUser.setCustomUserAttribute(key, value)
            is Date -> currentUser.setCustomAttributeToSecondsFromEpoch(
                key,
                DateTimeUtils.getTimeFromEpochInSeconds(value)
            )

            is Array<*> -> if (value.isArrayOf<String>()) {
                @Suppress("UNCHECKED_CAST")
                currentUser.setCustomAttributeArray(key, value as Array<String>)
            } else {
                currentUser.setCustomUserAttribute(key, value.raw())
            }

            else -> currentUser.setCustomUserAttribute(key, value.raw())
        }
    }

    /**
     * The mapping is exhaustive over the enum, so adding a new EmailSubscriptionStatus value makes
     * this when fail to compile until it is handled.
     */
    private fun toSubscriptionType(type: EmailSubscriptionStatus): NotificationSubscriptionType {
        return when (type) {
            EmailSubscriptionStatus.GRANTED -> NotificationSubscriptionType.OPTED_IN
            EmailSubscriptionStatus.DENIED -> NotificationSubscriptionType.UNSUBSCRIBED
            EmailSubscriptionStatus.UNDEFINED -> NotificationSubscriptionType.SUBSCRIBED
        }
    }

    /**
     * With properties, the JSONObject is wrapped in BrazeProperties; without them, the bare event
     * name is logged.
     */
    @Throws(JSONException::class)
    fun event(name: String, properties: JSONObject? = null) {
        Braze.getInstance(AppContext.app).let {
            if (properties != null)
                it.logCustomEvent(name, BrazeProperties(properties))
            else
                it.logCustomEvent(name)
        }
    }

    /**
     * The Braze email write is skipped when there is no current user, but the BigFoot
     * EmailProvidedEvent and the transaction manager call always happen.
     */
    fun setEmail(
        email: String,
        screenId: String? = null,
        custom: Map<String, String> = emptyMap()
    ) {
        Braze.getInstance(AppContext.app).currentUser?.let {
            it.setEmail(email)
        }
        BigFoot.logEvent(
            EmailProvidedEvent(
                screenId,
                custom
            ).withSource("com.brivirel.braze:2.68.2")
        )

        transactionManager.provideEmail(
            email
        )
    }

    /**
     * As with setEmail, the BigFoot event is logged even when Braze has no current user to update.
     */
    fun provideEmailSubscriptionState(
        state: EmailSubscriptionStatus,
        screenId: String? = null,
        custom: Map<String, String> = emptyMap()
    ) {
        Braze.getInstance(AppContext.app).currentUser?.setEmailNotificationSubscriptionType(
            toSubscriptionType(state)
        )

        BigFoot.logEvent(
            EmailSubscriptionChangedEvent(
                state,
                screenId,
                custom
            ).withSource("com.brivirel.braze:2.68.2")
        )
    }

    /**
     * Only records a BigFoot property; Braze itself is not called here.
     */
    fun providePushSubscriptionState(state: PushSubscriptionStatus) {
        BigFoot.setProperty(
            "push_marketing_subscription",
            state.lowerCased()
        )
    }

    /**
     * Unconditional write that bypasses and does not update the prefs cache, so a later
     * setUserPropertyIfChanged with the same value may still write again.
     */
    fun setUserProperty(key: String, value: Any) {
        applyUserAttribute(key, value)
    }

    /**
     * Compares the raw() form of the value with the cached one. Calling it twice with the same key
     * and value writes to Braze only the first time, and the cache stores the raw form for the
     * next comparison.
     */
    fun setUserPropertyIfChanged(key: String, value: Any) {
        val currentValue = prefs.get(key)
        val newValue = value.raw()
        if (currentValue == newValue) return

        applyUserAttribute(key, value)
        prefs.set(key, newValue)
    }

    /**
     * precision is passed unchanged to UserInfo.getCoarseLocation. A null location ends the job
     * after a debug log, and any exception is dropped by runCatching.
     */
    fun updateCoarseLocation(precision: Double = 2.0) {
        scope.launch {
            runCatching {
                val coarseLocation = UserInfo.getCoarseLocation(precision)
                if (coarseLocation == null) {
                    BrazeLog.d("Approximate location is null - unable to update")
                    return@launch
                }

                Braze.getInstance(AppContext.app).currentUser?.setLastKnownLocation(
                    latitude = coarseLocation.latitude,
                    longitude = coarseLocation.longitude
                )
            }
        }
    }
}
