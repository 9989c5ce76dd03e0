/*
 * Builds analytics events that all share the event name "UserAction" and differ by an action_kind
 * string, then hands them to the config holder for tracking. Each named builder fills a fresh
 * AdditionalInfo with its own fixed keys, merges the caller's additionalInfo into it, and passes
 * the result to createUserActionEvent. That function nests the whole payload under action_info
 * beside action_kind, so consumers read event-specific fields one level down. trackUserAction is
 * the only path shown from an action kind to PicoConfigHolder.track, and it sends its info without
 * adding any keys.
 */
package com.dormevan.pico.ext

import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.core.serialization.putCollection
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.domain.entities.PicoEvent

// Helper function to create user action events
fun PicoEvent.Companion.createUserActionEvent(
    actionKind: String,
    info: AdditionalInfo
) = create(
    "UserAction",
    AdditionalInfo().apply {
        // Because every event here uses the same name "UserAction", this key is what tells setup,
        // paywall and purchase events apart.
        putString("action_kind", actionKind)
        // The caller's info is nested as one object rather than flattened, so its keys can never
        // collide with action_kind.
        putObject("action_info", info)
    }
)



// Setup Events
fun PicoEvent.Companion.setupStarted(
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "setup_started",
    info = additionalInfo
)

/**
 * setupStarted and setupCompleted add no keys of their own, so the caller's info is passed through
 * as-is.
 */
fun PicoEvent.Companion.setupCompleted(
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "setup_completed",
    info = additionalInfo
)

/**
 * Unlike the two setup builders above, setupFailed writes its own keys first and then merges the
 * caller's info into them.
 */
fun PicoEvent.Companion.setupFailed(
    errorType: ErrorCode,
    errorMessage: String? = null,
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "setup_failed",
    info = AdditionalInfo().apply {
        // Only errorType.code is recorded; no other property of the ErrorCode reaches the event.
        putString("errorCode", errorType.code)
        // A null message adds no errorMessage key at all, rather than storing a null value.
        errorMessage?.let { putString("errorMessage", it) }
    }.merge(additionalInfo)
)

/**
 * paywallShown and paywallDismissed write the same two keys and differ only in action_kind.
 */
fun PicoEvent.Companion.paywallShown(
    trigger: String,
    isFirstPaywall: Boolean,
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "paywall_shown",
    info = AdditionalInfo().apply {
        putString("trigger", trigger)
        putBoolean("is_first_paywall", isFirstPaywall)
    }.merge(additionalInfo)
)

fun PicoEvent.Companion.paywallDismissed(
    trigger: String,
    isFirstPaywall: Boolean,
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "paywall_dismissed",
    info = AdditionalInfo().apply {
        putString("trigger", trigger)
        putBoolean("is_first_paywall", isFirstPaywall)
    }.merge(additionalInfo)
)

/**
 * The four purchase builders share one key layout; only purchaseCompleted adds purchase_token.
 */
fun PicoEvent.Companion.purchaseInitiated(
    productId: String,
    trigger: String,
    isFirstPaywall: Boolean,
    planId: String? = null,
    features: Set<String> = emptySet(),
    secondaryApps: Set<String> = emptySet(),
    activePlanIds: Set<String> = emptySet(),
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_initiated",
    info = AdditionalInfo().apply {
        putString("product_id", productId)
        putString("trigger", trigger)
        putBoolean("is_first_paywall", isFirstPaywall)
        // plan_id is left out when planId is null, so consumers must treat it as optional.
        planId?.let { putString("plan_id", it) }
        // putCollection is called even for the default empty sets, so these three keys are written
        // in every purchase event.
        putCollection("features", features)
        putCollection("secondary_apps", secondaryApps)
        putCollection("active_plan_ids", activePlanIds)
    }.merge(additionalInfo)
)

fun PicoEvent.Companion.purchaseCompleted(
    productId: String,
    purchaseToken: String,
    trigger: String,
    isFirstPaywall: Boolean,
    planId: String? = null,
    features: Set<String> = emptySet(),
    secondaryApps: Set<String> = emptySet(),
    activePlanIds: Set<String> = emptySet(),
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_completed",
    info = AdditionalInfo().apply {
        putString("product_id", productId)
        // purchase_token is only written by this builder; the failed and canceled variants have no
        // token to record.
        putString("purchase_token", purchaseToken)
        putString("trigger", trigger)
        putBoolean("is_first_paywall", isFirstPaywall)
        planId?.let { putString("plan_id", it) }
        putCollection("features", features)
        putCollection("secondary_apps", secondaryApps)
        putCollection("active_plan_ids", activePlanIds)
    }.merge(additionalInfo)
)

fun PicoEvent.Companion.purchaseFailed(
    productId: String,
    trigger: String,
    isFirstPaywall: Boolean,
    planId: String? = null,
    features: Set<String> = emptySet(),
    secondaryApps: Set<String> = emptySet(),
    activePlanIds: Set<String> = emptySet(),
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_failed",
    info = AdditionalInfo().apply {
        putString("product_id", productId)
        putString("trigger", trigger)
        putBoolean("is_first_paywall", isFirstPaywall)
        planId?.let { putString("plan_id", it) }
        putCollection("features", features)
        putCollection("secondary_apps", secondaryApps)
        putCollection("active_plan_ids", activePlanIds)
    }.merge(additionalInfo)
)

fun PicoEvent.Companion.purchaseCanceled(
    productId: String,
    trigger: String,
    isFirstPaywall: Boolean,
    planId: String? = null,
    features: Set<String> = emptySet(),
    secondaryApps: Set<String> = emptySet(),
    activePlanIds: Set<String> = emptySet(),
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_canceled",
    info = AdditionalInfo().apply {
        putString("product_id", productId)
        putString("trigger", trigger)
        putBoolean("is_first_paywall", isFirstPaywall)
        planId?.let { putString("plan_id", it) }
        putCollection("features", features)
        putCollection("secondary_apps", secondaryApps)
        putCollection("active_plan_ids", activePlanIds)
    }.merge(additionalInfo)
)

/**
 * The restore builders carry only is_first_paywall plus the caller's info, with no product or plan
 * fields.
 */
fun PicoEvent.Companion.purchaseRestoreInitiated(
    isFirstPaywall: Boolean,
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_restore_initiated",
    info = AdditionalInfo().apply {
        putBoolean("is_first_paywall", isFirstPaywall)
    }.merge(additionalInfo)
)

fun PicoEvent.Companion.purchaseRestoreCompleted(
    isFirstPaywall: Boolean,
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_restore_completed",
    info = AdditionalInfo().apply {
        putBoolean("is_first_paywall", isFirstPaywall)
    }.merge(additionalInfo)
)

fun PicoEvent.Companion.purchaseRestoreFailed(
    isFirstPaywall: Boolean,
    additionalInfo: AdditionalInfo = AdditionalInfo()
) = createUserActionEvent(
    actionKind = "purchase_restore_failed",
    info = AdditionalInfo().apply {
        putBoolean("is_first_paywall", isFirstPaywall)
    }.merge(additionalInfo)
)

// Extension functions on PicoConfigHolder
/**
 * Tracks a user action event.
 *
 * @param actionKind The type of action
 * @param info Additional information about the action
 */
fun PicoConfigHolder.trackUserAction(
    actionKind: String,
    info: AdditionalInfo = AdditionalInfo()
) {
    // Hands the event to track right away, so each call records one event. For example,
    // trackUserAction("share") sends "UserAction" with action_kind "share" and an empty
    // action_info.
    track(PicoEvent.createUserActionEvent(actionKind, info))
}
