/*
 * Sends purchase receipts to the backend for verification and returns the licenses it grants as
 * UserPurchase lists. Huawei purchase data is wrapped in HuaweiReceipt, while Google receipts go
 * to a legacy endpoint and each response is copied field by field into a UserPurchase. Both paths
 * send the bundle id and app version, log each license's expiry, and reject an empty answer with
 * NoLicenseException. Retrofit HTTP failures are turned into API exceptions by getApiException.
 */
package com.cynolor.subscriptionkit.purchase.api

import com.cynolor.foundationkit.AppIdentifiers
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.cynolor.foundationkit.http.BackendService
import com.cynolor.subscriptionkit.purchase.HuaweiReceipt
import com.cynolor.subscriptionkit.purchase.Receipt
import com.cynolor.subscriptionkit.user.UserPurchase
import logging.Logger
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Allows to carry out http requests concerning a subscription purchase state.
 * I.e. to request version specific purchase license states and unique HMS requests
 */
class SubscriptionsService @Inject constructor(private val appIdentifiers: AppIdentifiers, private val api: SubscriptionsApi) : BackendService() {

    /**
     * Each InAppPurchaseData becomes one HuaweiReceipt, so the request carries one receipt per
     * input item.
     */
    suspend fun verify(receipts: List<InAppPurchaseData>): List<UserPurchase> {
        try {
            // get body
            val receiptList = receipts.map { HuaweiReceipt(it) } // from huawei iap data to Receipt
            val body = SubscriptionsApi.VerifyBody(receiptList)
            with(body) {
                // A missing identifier is sent as an empty string rather than stopping the
                // request.
                val bundleId = appIdentifiers.getBundleId() ?: ""
                val appVersion = appIdentifiers.getAppVersion() ?: ""
                // send request
                val response: SubscriptionsApi.VerifyResponse = api.verifyPurchases(body, bundleId, appVersion)
                val userPurchases = response.licenses
                Logger.log("SUBS verified userpurchases: ")
                userPurchases.forEach { userPurchase ->
                    val expirationDate = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.GERMANY).format(userPurchase.expiresDateMs)
                    Logger.log("SUBS exp.Date: $expirationDate verified: $userPurchase")
                }
                if (userPurchases.isNotEmpty()) {
                    return userPurchases
                } else {
                    // This is thrown inside the try, but only HttpException is caught, so it
                    // reaches the caller unchanged.
                    throw NoLicenseException()
                }
            }
        } catch (e: HttpException) {
            Logger.log("SUBS verification threw retrofit2.HttpException: ")
            // If getApiException returns null, the original HttpException is rethrown.
            throw getApiException(e) ?: e
        }
    }

    /**
     * This uses the legacy endpoint, whose licenses need converting before they are returned.
     */
    suspend fun verifyGoogleReceipts(receipts: List<Receipt>): List<UserPurchase> {
        try {
            // get body
            val body = SubscriptionsApi.VerifyBody(receipts)
            with(body) {
                val bundleId = appIdentifiers.getBundleId() ?: ""
                val appVersion = appIdentifiers.getAppVersion() ?: ""
                // send request
                val response = api.verifyLegacyPurchases(body, bundleId, appVersion)
                val legacyUserPurchases = response.licenses
                Logger.log("verified userpurchases: ")
                legacyUserPurchases.forEach { licenseResponse ->
                    val expirationDate = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.GERMANY).format(licenseResponse.expiresDateMs)
                    Logger.log("exp.Date: $expirationDate verified: $licenseResponse")
                }
                if (legacyUserPurchases.isNotEmpty()) {
                    // UserPurchase takes its arguments by position, so their order must match its
                    // constructor.
                    return legacyUserPurchases.map {licenseResponse ->
                        UserPurchase(
                            licenseResponse.isTrialPeriod,
                            licenseResponse.originalTransactionId,
                            licenseResponse.productId,
                            licenseResponse.transactionId,
                            licenseResponse.expiresDateMs?.toLong(),
                            licenseResponse.bundleId,
                            licenseResponse.subscriptionStatus,
                            licenseResponse.autoResumeMs?.toLong(),
                        )
                    }
                } else {
                    throw NoLicenseException()
                }
            }
        } catch (e: HttpException) {
            Logger.log("verification threw retrofit2.HttpException: ")
            throw getApiException(e) ?: e
        }
    }
}
