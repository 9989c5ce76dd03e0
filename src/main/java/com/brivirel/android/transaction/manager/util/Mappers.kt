/*
 * Converts purchase records between the store billing layer, the local `PurchaseData` model,
 * `PurchaseDataDbo` database rows, server network objects and the verification result types handed
 * to callers. A store `Purchase` becomes `PurchaseData`, which is then either saved as a row or
 * sent as a `ServerPurchase`. Server verification results come back either as a
 * `PurchasesVerification` or as rows for purchases known only to the server. Enum and sealed-type
 * mappers are exhaustive `when` expressions, and the web billing variant carries its `name` across
 * every layer. `toDeviceData` and `ServerVerification.toPurchaseDataDbo` also read global state
 * from `TransactionManagerCore` and the device info singletons.
 */
package com.brivirel.android.transaction.manager.util

import com.brivirel.android.billing.abstraction.Purchase
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.billing.abstraction.history.PurchaseHistoryItem
import com.brivirel.android.transaction.manager.core.Config
import com.brivirel.android.transaction.manager.core.TransactionManagerCore
import com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo
import com.brivirel.android.transaction.manager.model.data.InAppPurpose
import com.brivirel.android.transaction.manager.model.data.PurchaseData
import com.brivirel.android.transaction.manager.model.data.PurchaseHistory
import com.brivirel.android.transaction.manager.model.data.PurchaseType
import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.brivirel.android.transaction.manager.net.data.ServerDeviceData
import com.brivirel.android.transaction.manager.net.data.ServerInAppPurpose
import com.brivirel.android.transaction.manager.net.data.ServerInAppVerification
import com.brivirel.android.transaction.manager.net.data.ServerInAppVerificationData
import com.brivirel.android.transaction.manager.net.data.ServerPurchase
import com.brivirel.android.transaction.manager.net.data.ServerPurchaseType
import com.brivirel.android.transaction.manager.net.data.ServerPurchaseVerificationResult
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionOfferDetails
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionStatus
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerification
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerificationData
import com.brivirel.android.transaction.manager.net.data.ServerValidationStatus
import com.brivirel.android.transaction.manager.net.data.ServerVerification
import com.brivirel.android.transaction.manager.net.data.history.ServerPurchaseHistory
import com.brivirel.android.transaction.manager.net.data.history.ServerPurchaseHistoryItem
import com.brivirel.android.transaction.manager.net.data.user.ServerBillingAccount
import com.brivirel.android.transaction.manager.net.data.user.ServerBillingUser
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.InAppVerificationData
import com.brivirel.android.verification.data.Period
import com.brivirel.android.verification.data.ProductDetails
import com.brivirel.android.verification.data.PurchasesVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionOfferDetails
import com.brivirel.android.verification.data.SubscriptionStatus
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.SubscriptionVerificationData
import com.brivirel.android.verification.data.VerificationBillingType
import com.brivirel.android.verification.data.VerificationInAppPurpose
import com.brivirel.android.verification.data.user.BillingAccount
import com.brivirel.android.verification.data.user.BillingUser
import com.brivirel.bigfoot.DeviceIdProvider
import com.brivirel.bigfoot.util.Parameters
import com.brivirel.device.info.AnalyticsInfo
import com.brivirel.device.info.ApplicationInfo
import com.brivirel.device.info.DeviceInfo
import com.brivirel.device.info.OSInfo
import com.brivirel.device.info.UserInfo
import org.json.JSONObject

/**
 * The stored `existOnGoogle` comes from the parameter, not from the receiver's own flag. It
 * defaults to true, so callers saving server-only purchases must pass false explicitly.
 */
fun PurchaseData.toPurchaseDataDbo(existOnGoogle: Boolean = true) = PurchaseDataDbo(
    productId = productId,
    type = type,
    purchaseToken = purchaseToken,
    bundleId = bundleId,
    developerPayload = developerPayload,
    orderId = orderId,
    sdkVersion = sdkVersion,
    existOnGoogle = existOnGoogle,
    billingType = billingType,
    purposes = purposes,
    subscriptionId = subscriptionId
)

/**
 * A null `purposes` column turns into an empty list, so `PurchaseData` consumers never see null
 * purposes.
 */
fun PurchaseDataDbo.toPurchaseData(): PurchaseData = PurchaseData(
    type = type,
    purchaseToken = purchaseToken,
    orderId = orderId,
    productId = productId,
    bundleId = bundleId,
    developerPayload = developerPayload,
    sdkVersion = sdkVersion,
    existOnGoogle = existOnGoogle,
    billingType = billingType,
    purposes = purposes.orEmpty(),
    subscriptionId = subscriptionId
)

/**
 * `existOnGoogle` is sent as `existOnMarket`, and the type and billing type go through the private
 * mappers below.
 */
fun PurchaseData.toServerPurchase(): ServerPurchase = ServerPurchase(
    type = type.toServerPurchaseType(),
    purchaseToken = purchaseToken,
    orderId = orderId,
    productId = productId,
    bundleId = bundleId,
    developerPayload = developerPayload,
    sdkVersion = sdkVersion,
    existOnMarket = existOnGoogle,
    billingType = billingType.mapToServer(),
    subscriptionId = subscriptionId
)

/**
 * An exhaustive `when` with no `else`, so adding a server status fails compilation until a branch
 * is added here.
 */
fun ServerValidationStatus.toStatus(): Status = when (this) {
    ServerValidationStatus.VALID -> Status.VALID
    ServerValidationStatus.INVALID -> Status.INVALID
    ServerValidationStatus.CANNOT_VERIFY -> Status.CANNOT_VERIFY
}

/**
 * Missing subscription or in-app lists become empty lists. A missing user becomes a `BillingUser`
 * with no accounts rather than null.
 */
fun ServerPurchaseVerificationResult.toPurchasesVerification(): PurchasesVerification =
    PurchasesVerification(
        subscriptions = subscriptions?.map { it.toSubscriptionVerification() }.orEmpty(),
        inapps = inapps?.map { it.toInAppVerification() }.orEmpty(),
        user = user.toBillingUser()
    )

/**
 * Builds a row for a purchase reported by the server, with no store purchase behind it.
 * `existOnGoogle` is therefore false, and `orderId` and `subscriptionId` stay null.
 */
fun ServerVerification.toPurchaseDataDbo(
    sdkVersion: String? = null
) = PurchaseDataDbo(
    productId = token,
    type = if (this is ServerSubscriptionVerification) {
        PurchaseType.SUBSCRIPTION
    } else {
        PurchaseType.INAPP
    },
    purchaseToken = token,
    orderId = null,
    bundleId = TransactionManagerCore.webPurchases?.apiKey ?: ApplicationInfo.packageName,
    developerPayload = null,
    sdkVersion = sdkVersion,
    isActive = data?.active ?: false,
    billingType = billingType.mapToLocal(),
    existOnGoogle = false,
    purposes = purposes?.map { it.toLocalPurpose() }.orEmpty(),
    subscriptionId = null
)

/**
 * Each history item is mapped one-to-one, and list order is preserved.
 */
fun PurchaseHistory.toServerHistory(): ServerPurchaseHistory = ServerPurchaseHistory(
    subscriptions = subscriptions.map { it.toServerHistoryItem() },
    inapps = inapps.map { it.toServerHistoryItem() }
)

fun PurchaseHistoryItem.toServerHistoryItem(): ServerPurchaseHistoryItem =
    ServerPurchaseHistoryItem(
        sku = sku,
        purchaseToken = purchaseToken,
        purchaseTime = purchaseTime,
        developerPayload = developerPayload
    )

/**
 * Collects the device, app, attribution and consent fields sent with server requests. Most values
 * come from singletons and `prefs`, not from the receiver.
 */
internal fun DeviceInfo.toDeviceData(
    config: Config,
    prefs: Prefs,
    customProperties: CustomProperties,
    billingVersion: String,
): ServerDeviceData = ServerDeviceData(
    gpsAdid = idfa,
    idfv = idfv,
    trackingEnabled = if (isLimitAdTrackingEnabled) 0 else 1,
    bundleId = ApplicationInfo.packageName,
    appVersion = ApplicationInfo.appVersion,
    appVersionShort = ApplicationInfo.appVersion,
    deviceType = deviceType,
    deviceName = deviceName,
    osName = OSInfo.osName,
    osVersion = OSInfo.osVersion,
    language = UserInfo.language,
    country = UserInfo.country,
    hardwareName = hardwareName,
    cpuType = cpuType,
    appToken = config.adjustAppToken,
    environment = if (config.isDebug) "sandbox" else "production",
    androidUuid = AnalyticsInfo.adjustAndroidUuid,
    adjustClientSdk = AnalyticsInfo.adjustSdkVersion,
    adjustSubscriptionVersion = "2.68.2",
    ldTrackId = prefs.getLdTrackId(),
    adjustId = AnalyticsInfo.adjustId,
    consent = prefs.consent,
    integrations = prefs.integrations?.let { Parameters(it.toString()) },
    customProperties = customProperties.get(),
    paymentInfo = TransactionManagerCore.paymentInfo?.let { JSONObject(it).toString() },
    mosaicAuthId = TransactionManagerCore.paymentId,
    deviceId = DeviceIdProvider.provide(),
    androidId = androidId.orEmpty(),
    billingVersion = billingVersion,
)

/**
 * Returns null when no offer qualifies. For example, a subscription with only multi-phase offers,
 * or an in-app product without a one-time offer.
 */
fun com.brivirel.android.billing.abstraction.ProductDetails.toProductDetails(basePlan: String?): ProductDetails? {
    return if (isSubscription) {
        // With a base plan given, only single-phase base offers of that plan qualify
        val subscriptionOffer = if (basePlan == null) {
            // With no base plan, the first offer with a single pricing phase is taken from any
            // plan, including offers that have an `offerId`.
            subscriptionOffers.find { it.pricingPhases.size == 1 }
        } else {
            subscriptionOffers
                .filter { it.pricingPhases.size == 1 && it.offerId == null }
                .find { it.basePlanId == basePlan }
        }
        // Prices arrive in micros. For example, 4_990_000 micros divided by 1_000_000.0 gives
        // 4.99.
        subscriptionOffer?.pricingPhases?.firstOrNull()?.let {
            ProductDetails(it.billingPeriod, it.priceAmountMicros / 1_000_000.0, it.currencyCode)
        }
    } else {
        oneTimePurchaseOffer?.let {
            // One-time products have no billing period, so `Period.empty()` fills that slot.
            ProductDetails(Period.empty(), it.priceAmountMicros / 1_000_000.0, it.currencyCode)
        }
    }
}

fun BillingType.toVerificationType() = when (this) {
    is BillingType.Web -> VerificationBillingType.Web(name)
    BillingType.Google -> VerificationBillingType.Google
    BillingType.Huawei -> VerificationBillingType.Huawei
}

/**
 * Exhaustive over both purchase types; a new `PurchaseType` needs a branch here.
 */
private fun PurchaseType.toServerPurchaseType(): ServerPurchaseType = when (this) {
    PurchaseType.INAPP -> ServerPurchaseType.INAPP
    PurchaseType.SUBSCRIPTION -> ServerPurchaseType.SUBSCRIPTION
}

/**
 * Unlike the server-to-row mapping, a missing `data` block counts as active here.
 */
private fun ServerInAppVerification.toInAppVerification(): InAppVerification = InAppVerification(
    productId = productId,
    validationStatus = validationStatus.toStatus(),
    isActive = data?.active ?: true,
    billingType = billingType.toVerificationType(),
    purposes = purposes?.map { it.toVerificationPurpose() }.orEmpty(),
    paymentProcessor = paymentProcessor,
    data = data.toInAppVerificationData()
)

/**
 * This mapper and `mapToServer` below are mirror images, so a value survives a round trip,
 * including the web variant's `name`.
 */
private fun ServerBillingType.mapToLocal(): BillingType = when (this) {
    ServerBillingType.Google -> BillingType.Google
    ServerBillingType.Huawei -> BillingType.Huawei
    is ServerBillingType.Web -> BillingType.Web(name)
}

private fun BillingType.mapToServer(): ServerBillingType = when (this) {
    BillingType.Google -> ServerBillingType.Google
    BillingType.Huawei -> ServerBillingType.Huawei
    is BillingType.Web -> ServerBillingType.Web(name)
}

/**
 * Any server purpose other than `RemoveAds` or `Premium` becomes `Custom` and keeps its `name`.
 * New server purposes therefore map without a code change.
 */
fun ServerInAppPurpose.toLocalPurpose(): InAppPurpose = when (this) {
    com.brivirel.android.transaction.manager.net.data.ServerInAppPurpose.RemoveAds ->
        com.brivirel.android.transaction.manager.model.data.InAppPurpose.RemoveAds
    com.brivirel.android.transaction.manager.net.data.ServerInAppPurpose.Premium ->
        com.brivirel.android.transaction.manager.model.data.InAppPurpose.Premium
    else -> InAppPurpose.Custom(name)
}

/**
 * Non-built-in purposes fall to `Custom` by `name`, matching the server-side mapping below.
 */
fun InAppPurpose.toVerificationPurpose(): VerificationInAppPurpose = when (this) {
    InAppPurpose.RemoveAds -> VerificationInAppPurpose.RemoveAds
    InAppPurpose.Premium -> VerificationInAppPurpose.Premium
    else -> VerificationInAppPurpose.Custom(name)
}

/**
 * Goes straight from server to verification purposes, skipping the local `InAppPurpose`. It
 * applies the same `Custom` fallback.
 */
fun ServerInAppPurpose.toVerificationPurpose(): VerificationInAppPurpose = when (this) {
    com.brivirel.android.transaction.manager.net.data.ServerInAppPurpose.RemoveAds ->
        VerificationInAppPurpose.RemoveAds

    com.brivirel.android.transaction.manager.net.data.ServerInAppPurpose.Premium ->
        VerificationInAppPurpose.Premium

    else -> VerificationInAppPurpose.Custom(name)
}

/**
 * Declared on a nullable receiver, so `data.toInAppVerificationData()` can be called without a
 * null check. It returns null when `data` is absent.
 */
private fun ServerInAppVerificationData?.toInAppVerificationData(): InAppVerificationData? =
    this?.let {
        InAppVerificationData(
            buyTime = it.buyTime,
            orderId = it.orderId,
            payload = it.payload,
            sharingType = it.sharingType
        )
    }

/**
 * Built only from a purchase the store returned, so `existOnGoogle` is always true here. The store
 * `sku` becomes `productId`, and `packageName` becomes `bundleId`.
 */
fun Purchase.toPurchaseData(
    type: PurchaseType, sdkVersion: String? = null, billingType: BillingType, purposes: List<InAppPurpose>
): PurchaseData = PurchaseData(
    type = type,
    purchaseToken = purchaseToken,
    orderId = orderId,
    productId = sku,
    bundleId = packageName,
    developerPayload = developerPayload,
    sdkVersion = sdkVersion,
    existOnGoogle = true,
    billingType = billingType,
    purposes = purposes,
    subscriptionId = subscriptionId
)

/**
 * Mirrors the local `BillingType.toVerificationType`, keeping the web variant's `name`.
 */
fun com.brivirel.android.transaction.manager.net.data.ServerBillingType.toVerificationType() = when (this) {
    is ServerBillingType.Web -> VerificationBillingType.Web(name)
    ServerBillingType.Google -> VerificationBillingType.Google
    ServerBillingType.Huawei -> VerificationBillingType.Huawei
}

/**
 * Null offer tags become an empty list; the base plan and offer IDs pass through unchanged.
 */
private fun ServerSubscriptionOfferDetails.toSubscriptionOfferDetails() = SubscriptionOfferDetails(
    offerTags = offerTags.orEmpty(),
    basePlanId = basePlanId,
    offerId = offerId
)

/**
 * `offerDetails` is mapped without a null check, unlike `data`, which may be absent.
 */
private fun ServerSubscriptionVerification.toSubscriptionVerification(): SubscriptionVerification =
    SubscriptionVerification(
        productId = productId,
        validationStatus = validationStatus.toStatus(),
        isActive = data?.active ?: true,
        billingType = billingType.toVerificationType(),
        purposes = purposes?.map { it.toVerificationPurpose() }.orEmpty(),
        paymentProcessor = paymentProcessor,
        data = data.toSubscriptionVerificationData(),
        offerDetails = offerDetails.toSubscriptionOfferDetails()
    )

/**
 * Returns null for a missing data block, so `SubscriptionVerification.data` is null in exactly the
 * cases where the server sent none.
 */
private fun ServerSubscriptionVerificationData?.toSubscriptionVerificationData(): SubscriptionVerificationData? = this?.let {
    SubscriptionVerificationData(
        buyTime = it.buyTime,
        orderId = it.orderId,
        isTrial = it.isTrial,
        expirationTime = it.expirationTime,
        status = it.subscriptionStatus.toSubscriptionStatus(),
        cancelReason = it.cancelReason,
        payload = it.payload,
        sharingType = it.sharingType
    )
}

/**
 * Covers all five server subscription states with no `else`, so a new state breaks compilation
 * until it is mapped.
 */
private fun com.brivirel.android.transaction.manager.net.data.ServerSubscriptionStatus.toSubscriptionStatus(): SubscriptionStatus = when (this) {
    ServerSubscriptionStatus.ACTIVE -> SubscriptionStatus.ACTIVE
    ServerSubscriptionStatus.ON_GRACE -> SubscriptionStatus.ON_GRACE
    ServerSubscriptionStatus.ON_HOLD -> SubscriptionStatus.ON_HOLD
    ServerSubscriptionStatus.ON_PAUSE -> SubscriptionStatus.ON_PAUSE
    ServerSubscriptionStatus.CANCELLED -> SubscriptionStatus.CANCELLED
}

/**
 * Each account's billing type goes through `ServerBillingType.toVerificationType`, so web accounts
 * keep their name.
 */
private fun ServerBillingAccount.toBillingAccount(): BillingAccount = BillingAccount(
    id = id,
    billingType = billingType.toVerificationType(),
    sourceApp = sourceApp
)

/**
 * A null user and a null account list both produce an empty `accounts` list.
 */
private fun ServerBillingUser?.toBillingUser(): BillingUser = BillingUser(
    accounts = this?.accounts?.map { it.toBillingAccount() }.orEmpty()
)
