/*
 * Wraps a headless consent SDK in one app-wide object. init stores the config and starts the SDK.
 * The success callback marks the module initialized, tells listeners, and registers two broadcast
 * receivers for promotional email and push consent. SDK events (banner shown, consent submitted,
 * all views dismissed) become ConsentListener calls plus analytics. The receivers parse a status
 * from broadcast extras and pass it to PromotionalConsentListener instances. Session tracker value
 * 101 restarts the SDK with the stored config, and value 202 unregisters both receivers.
 */
package com.brivirel.consent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.consent.analytics.PlatformsAnalytics
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object Consent {

    const val TARGETING_GROUP_ID = "4"
    const val SOCIAL_MEDIA_GROUP_ID = "5"
    const val NON_IAB_GROUP_ID = "C0019"

    /**
     * Each of these IDs is used both as a universal consent purpose ID and as the broadcast action
     * its receiver listens for.
     */
    const val PROMOTIONAL_EMAIL_CONSENT_ID = "373a8060-4a93-432c-9c6e-e565733938f6"
    const val PROMOTIONAL_PUSH_CONSENT_ID = "52f6c1e4-e984-4ca8-a699-8c33efe9f8d9"

    /**
     * Created on first use, which happens only when an SDK event reaches consentListener.
     */
    private val analytics by lazy { PlatformsAnalytics() }

    /**
     * Copy-on-write lists let the notify helpers iterate a snapshot, so a listener removed during
     * a callback does not break the loop. Duplicates are kept, so a listener added twice is called
     * twice.
     */
    private val consentListeners = CopyOnWriteArrayList<ConsentListener>()
    private val promotionalConsentListeners = CopyOnWriteArrayList<PromotionalConsentListener>()

    /**
     * Must be set by init before any session event reaches observeSession's callback; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var config: ConsentConfig

    /**
     * Volatile so a value written inside the SDK callback is visible to callers of show or
     * isInitialized on other threads.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * Null until the first initInternal, which is why every public method reaches it through a
     * safe call. Each restart replaces it with a new instance.
     */
    private var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Guards observeSessionStatus so it subscribes at most once, even though initInternal runs on
     * every restart.
     */
    private var sessionStatusObserved: Boolean = false

    /**
     * Bridges SDK events to the listener lists and analytics.
     */
    private val consentListener: BaseOneTrustListener = object : BaseOneTrustListener() {
        override fun onConsentSubmitted() {
            notifyConsentChanged()
            analytics.consentStatusChanged(nonIabVendorsAllowed())
        }

        override fun onShowBanner(otUIDisplayReason: OTUIDisplayReason?) {
            analytics.consentShown()
            notifyShow()
        }

        override fun allSDKViewsDismissed(dismissOption: String?) {
            // Compares ignoring case, so "Banner - Close" also matches; a null option gives false.
            // Closing the banner is saved as a reject-all and then routed through
            // onConsentSubmitted, so listeners see a consent change before onDismiss.
            if (dismissOption.equals("banner - close", true)) {
                sdk?.saveConsent("Banner - Reject All")
                onConsentSubmitted()
            }
            notifyDismiss()
        }
    }

    private val promotionalEmailConsentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra yields null and skips the block. Malformed JSON or a missing
            // "status" key throws, the exception is dropped, and no listener is called.
            runCatching {
                intent?.getStringExtra("OT_UCP_EVENT_STATUS")?.let {
                    val status = JSONObject(it).getInt("status")
                    // Only 1 counts as accepted; 0, 2 or any other integer gives false.
                    val isAccepted = status == 1
                    promotionalConsentListeners.forEach { listener ->
                        listener.onPromotionalEmailConsentChanged(isAccepted)
                    }
                }
            }
        }
    }

    /**
     * Same parsing as the email receiver, but it listens on PROMOTIONAL_PUSH_CONSENT_ID and calls
     * the push callback.
     */
    private val promotionalPushConsentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            runCatching {
                intent?.getStringExtra("OT_UCP_EVENT_STATUS")?.let {
                    val status = JSONObject(it).getInt("status")
                    val isAccepted = status == 1
                    promotionalConsentListeners.forEach { listener ->
                        listener.onPromotionalPushConsentChanged(isAccepted)
                    }
                }
            }
        }
    }

    private fun observeSessionStatus() {
        if (sessionStatusObserved) return
        sessionStatusObserved = true
        // The subscription is never kept or disposed, so it lasts for the life of the process.
        SessionTracker.getInstance()
            .asObservable()
            .doOnNext {
                // The unregister helpers tolerate a receiver that is not currently registered, so
                // repeated 202 values are harmless.
                if (it == 202) {
                    unregisterPromotionalEmailReceiver()
                    unregisterPromotionalPushReceiver()
                }
            }
            .subscribe()
    }

    /**
     * Resets initialized first, so show and showUniversalConsent refuse to run while a restart is
     * in progress. The listener is attached before startSDK so early events are not missed.
     * onInitialized runs on both success and failure; init passes observeSession here, so
     * session-driven restarts begin only after the first start attempt ends.
     */
    private fun initInternal(config: ConsentConfig, onInitialized: () -> Unit = {}) {
        initialized = false
        sdk = OTPublishersHeadlessSDK(AppContext.app).apply {
            addEventListener(consentListener)
        }
        val uxParams = OTUXParams.OTUXParamsBuilder.newInstance()
            .setOTSDKTheme("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR")
            .build()
        val sdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
            .shouldCreateProfile("false")
            .setOTUXParams(uxParams)
            .build()
        // The language argument is only the language part of the default locale, e.g. "en" for an
        // English-US locale.
        sdk!!.startSDK(config.url, config.appId, Locale.getDefault().language, sdkParams,
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // The flag is set before the callbacks, so a listener calling isInitialized
                    // inside onInitialized already sees true.
                    initialized = true
                    onInitialized()
                    notifyInitialized()
                    registerPromotionalEmailReceiver()
                    registerPromotionalPushReceiver()
                }

                // On failure initialized stays false and no receivers are registered; listeners
                // get onError, and onInitialized still runs.
                override fun onFailure(otErrorResponse: OTResponse) {
                    val code = otErrorResponse.responseCode
                    val message = otErrorResponse.responseMessage
                    notifyError(ConsentException(code, message))
                    onInitialized()
                }
            })

        observeSessionStatus()
    }

    private fun notifyConsentChanged() = consentListeners.forEach { it.onConsentChanged() }

    private fun notifyDismiss() = consentListeners.forEach { it.onDismiss() }

    private fun notifyError(exception: ConsentException) =
        consentListeners.forEach { it.onError(exception) }

    private fun notifyInitialized() = consentListeners.forEach { it.onInitialized() }

    private fun notifyShow() = consentListeners.forEach { it.onShow() }

    /**
     * Every 101 value restarts the SDK with the stored config, creating a new SDK instance and
     * re-running the success steps.
     */
    private fun observeSession() {
        SessionTracker.getInstance()
            .asObservable()
            .filter { it == 101 }
            .doOnNext { initInternal(config) }
            .subscribe()
    }

    private fun registerPromotionalEmailReceiver() {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver. The
        // intent action is the consent ID constant.
        ContextCompat.registerReceiver(
                AppContext.app,
                promotionalEmailConsentReceiver,
                IntentFilter(PROMOTIONAL_EMAIL_CONSENT_ID),
                ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun registerPromotionalPushReceiver() {
        ContextCompat.registerReceiver(
                AppContext.app,
                promotionalPushConsentReceiver,
                IntentFilter(PROMOTIONAL_PUSH_CONSENT_ID),
                ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unregisterPromotionalEmailReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // runCatching swallows it.
        runCatching {
            AppContext.app.unregisterReceiver(promotionalEmailConsentReceiver)
        }
    }

    private fun unregisterPromotionalPushReceiver() {
        runCatching {
            AppContext.app.unregisterReceiver(promotionalPushConsentReceiver)
        }
    }

    /**
     * With force the banner is shown directly through showBannerUI; otherwise setupUI is called.
     * Both paths need initialization and a resumed AppCompatActivity, and otherwise log and
     * return.
     */
    fun show(force: Boolean = false) {
        if (!initialized) {
            ConsentLog.e("Module is not initialized yet.")
            return
        }
        val activity = SessionTracker.getInstance().resumedActivity as? AppCompatActivity

        if (activity == null) {
            ConsentLog.e("Unable to start consent screen. Application is not in foreground.")
            return
        }

        if (force) {
            sdk?.showBannerUI(activity)
        } else {
            sdk?.setupUI(activity, 0)
        }
    }

    /**
     * Refuses owners that are already destroyed and removes the listener on ON_DESTROY. Unlike the
     * plain overload, this one does not replay onInitialized when the module is already
     * initialized.
     */
    fun addConsentListener(lifecycleOwner: LifecycleOwner, listener: ConsentListener) {
        val lifecycle = lifecycleOwner.lifecycle

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ConsentLog.e("LifecycleOwner $lifecycleOwner is attempting to register listener" +
                    "while current state is DESTROYED")
            return
        }

        consentListeners.add(listener)

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    consentListeners.remove(listener)
                }
            }
        })
    }

    fun addConsentListener(listener: ConsentListener) {
        // Replays onInitialized for late registrants, so a listener added after start-up still
        // hears about it once.
        if (initialized) {
            listener.onInitialized()
        }
        consentListeners.add(listener)
    }

    fun addPromotionalConsentListener(lifecycleOwner: LifecycleOwner,
        listener: PromotionalConsentListener) {
        val lifecycle = lifecycleOwner.lifecycle

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ConsentLog.e("LifecycleOwner $lifecycleOwner is attempting to register listener" +
                    "while current state is DESTROYED")
            return
        }

        promotionalConsentListeners.add(listener)

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    promotionalConsentListeners.remove(listener)
                }
            }
        })
    }

    /**
     * Has no lifecycle binding, so the caller must call removePromotionalConsentListener.
     */
    fun addPromotionalConsentListener(listener: PromotionalConsentListener) {
        promotionalConsentListeners.add(listener)
    }

    fun ccpaConsentString(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key and a stored null both give an empty string.
        return preferences.getString("IABUSPrivacy_String", "") ?: ""
    }

    fun clear() = sdk?.clearOTSDKData()

    fun emailUniversalConsentStatus() =
        universalConsentStatus(PROMOTIONAL_EMAIL_CONSENT_ID)

    fun gdprApplies(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Only a stored 1 counts; a missing key falls back to 0 and gives false.
        return preferences.getInt("ZALBENIX_gdprApplies", 0) == 1
    }

    fun gdprConsentString(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("ZALBENIX_TCString", "") ?: ""
    }

    fun init(config: ConsentConfig) {
        this.config = config
        initInternal(config, ::observeSession)
    }

    /**
     * Uses foregroundActivity rather than resumedActivity. Any activity that is not a
     * FragmentActivity, or a missing one, gives false.
     */
    fun isConsentShowing(): Boolean {
        val activity = SessionTracker.getInstance().foregroundActivity
        if (activity !is FragmentActivity) return false
        return sdk?.isOTUIPresent(activity) == true
    }

    /**
     * The SDK reports an integer; only 1 maps to true.
     */
    fun isConsentShown() = sdk?.isBannerShown(AppContext.app) == 1

    fun isGroupAllowed(id: String) =
        sdk?.getConsentStatusForGroupId(id) == 1

    fun isInitialized() = initialized

    fun isPurposeAllowed(id: String) =
        sdk?.getPurposeConsentLocal(id) == 1

    fun isSdkAllowed(id: String): Boolean {
        val consentStatus = sdk?.getConsentStatusForSDKId(id)
        return consentStatus == 1
    }

    fun isVendorAllowed(id: String): Boolean {
        // Looks up the vendor's JSON object in the "iab" list and reads its "consent" integer. A
        // missing vendor id or key throws, the result becomes null, and the method returns false;
        // {"consent":1} gives true.
        val consentStatus = runCatching {
            sdk?.getVendorListData("iab")?.getJSONObject(id)?.getInt("consent")
        }.getOrNull()
        return consentStatus == 1
    }

    /**
     * Delegates to the group check with NON_IAB_GROUP_ID; this is also the value sent to analytics
     * after each submit.
     */
    fun nonIabVendorsAllowed() = isGroupAllowed(NON_IAB_GROUP_ID)

    fun pushUniversalConsentStatus() =
        universalConsentStatus(PROMOTIONAL_PUSH_CONSENT_ID)

    fun removeConsentListener(listener: ConsentListener) {
        consentListeners.remove(listener)
    }

    fun removePromotionalConsentListener(listener: PromotionalConsentListener) {
        promotionalConsentListeners.remove(listener)
    }

    fun shouldShowConsent() = sdk?.shouldShowBanner() == true

    fun showUniversalConsent() {
        if (!initialized) {
            ConsentLog.e("Module is not initialized yet.")
            return
        }
        val activity = SessionTracker.getInstance().resumedActivity as? AppCompatActivity

        if (activity == null) {
            ConsentLog.e("Unable to start consent screen. Application is not in foreground.")
            return
        }

        sdk?.showConsentPurposesUI(activity)
    }

    // -1 means the status is unknown; a missing SDK counts as not allowed
    fun socialMediaGroupAllowed() =
        sdk?.getConsentStatusForGroupId(SOCIAL_MEDIA_GROUP_ID)
            .let { if (it == -1) null else it == 1 }

    /**
     * Returns null when the status is -1, true for 1 and false for anything else, e.g. 0. A
     * missing SDK makes the value null, which is not -1, so the result is false.
     */
    fun targetingGroupAllowed() =
        sdk?.getConsentStatusForGroupId(TARGETING_GROUP_ID)
            .let { if (it == -1) null else it == 1 }

    /**
     * Only 1 maps to true; a missing SDK gives false.
     */
    fun universalConsentStatus(id: String) =
        sdk?.getUCPurposeConsent(id) == 1

    /**
     * Does nothing before the first initInternal because sdk is still null.
     */
    fun updatePromotionalEmailConsent(status: Boolean) {
        sdk?.updateUCPurposeConsent(PROMOTIONAL_EMAIL_CONSENT_ID, status)
    }

    fun updatePromotionalPushConsent(status: Boolean) {
        sdk?.updateUCPurposeConsent(PROMOTIONAL_PUSH_CONSENT_ID, status)
    }
}
