/*
 * Converts verification results and billing users from the verification data model into the
 * BigFoot validation model. toValidation is the entry point: it maps each in-app and subscription
 * verification, plus the separately passed main subscription, through private converters that
 * translate enums and copy product and purchase details. toBigFootUser converts each billing
 * account into a BigFoot account.
 */
package com.brivirel.android.bigfoot

import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionStatus
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.android.verification.data.user.BillingAccount
import com.brivirel.android.verification.data.user.BillingUser
import com.brivirel.bigfoot.model.events.validation.BigFootBillingAccount
import com.brivirel.bigfoot.model.events.validation.BigFootBillingUser
import com.brivirel.bigfoot.model.events.validation.Validation

private fun BillingAccount.toBigFootAccount(): BigFootBillingAccount {
    return BigFootBillingAccount(id, this.billingType.name, sourceApp)
}

/**
 * Only ON_HOLD, ACTIVE, ON_GRACE and ON_PAUSE map by name; every other status becomes CANCELLED.
 */
private fun SubscriptionStatus.toBigFootSubscriptionStatus(): Validation.SubscriptionStatus {
    return when(this) {
        SubscriptionStatus.ON_HOLD -> Validation.SubscriptionStatus.ON_HOLD
        SubscriptionStatus.ACTIVE -> Validation.SubscriptionStatus.ACTIVE
        SubscriptionStatus.ON_GRACE -> Validation.SubscriptionStatus.ON_GRACE
        SubscriptionStatus.ON_PAUSE -> Validation.SubscriptionStatus.ON_PAUSE
        else -> Validation.SubscriptionStatus.CANCELLED
    }
}

/**
 * Billing type and purposes are sent as enum names; period, price and currency come from product,
 * and buy time and sharing type from data, each null when its source is null.
 */
private fun InAppVerification.toBigFootInApp(): Validation.InApp {
    return Validation.InApp(
        productId = productId,
        validationStatus = validationStatus.toBigFootStatus(),
        isActive = isActive,
        paymentProcessor = billingType.name,
        purposes = purposes.map { it.name },
        period = product?.period?.string,
        price = product?.price,
        currency = product?.currency,
        buyTime = data?.buyTime,
        sharingType = data?.sharingType
    )
}

/**
 * Any value other than VALID or CANNOT_VERIFY is reported as INVALID.
 */
private fun Status.toBigFootStatus(): Validation.Status {
    return when(this) {
        Status.VALID -> Validation.Status.VALID
        Status.CANNOT_VERIFY -> Validation.Status.CANNOT_VERIFY
        else -> Validation.Status.INVALID
    }
}

/**
 * Follows the in-app mapping and adds trial, expiration time, cancel reason and the mapped
 * subscription status from data, all null when data is null.
 */
private fun SubscriptionVerification.toBigFootSubscription(): Validation.Subscription {
    return Validation.Subscription(
        productId = productId,
        validationStatus = validationStatus.toBigFootStatus(),
        isActive = isActive,
        paymentProcessor = billingType.name,
        purposes = purposes.map { it.name },
        buyTime = data?.buyTime,
        isTrial = data?.isTrial,
        expirationTime = data?.expirationTime,
        status = data?.status?.toBigFootSubscriptionStatus(),
        cancelReason = data?.cancelReason,
        period = product?.period?.string,
        price = product?.price,
        currency = product?.currency,
        sharingType = data?.sharingType

    )
}

fun BillingUser.toBigFootUser(): BigFootBillingUser {
    return BigFootBillingUser(this.accounts.map { it.toBigFootAccount() })
}

/**
 * Source status is OFFLINE only for CANNOT_VERIFY, otherwise ONLINE; a null purchasesVerification
 * or list gives empty lists, and a null mainSubscription stays null.
 */
fun VerificationResult.toValidation(mainSubscription: SubscriptionVerification?): Validation {
    return Validation(
        status = if (this.status == Status.CANNOT_VERIFY) Validation.SourceStatus.OFFLINE else Validation.SourceStatus.ONLINE,
        inapps = purchasesVerification?.inapps?.map { it.toBigFootInApp() }.orEmpty(),
        subscriptions = purchasesVerification?.subscriptions?.map { it.toBigFootSubscription() }.orEmpty(),
        mainSubscription = mainSubscription?.toBigFootSubscription()
    )
}
