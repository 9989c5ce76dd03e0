/*
 * Sends store receipts to the backend subscription API and returns the licenses it confirms as
 * UserPurchase objects. Huawei purchase data is first wrapped as HuaweiReceipt objects, while
 * Google receipts arrive ready-made and go to a separate legacy endpoint. Both paths log each
 * license's expiry, treat an empty license list as a failure, and turn HTTP errors into the
 * backend's own exception where one can be parsed.
 */
package com.cynolor.subscriptionkit.purchase.api

import com.huawei.hms.iap.entity.InAppPurchaseData
import com.cynolor.foundationkit.http.BackendService
import com.cynolor.subscriptionkit.purchase.HuaweiReceipt
import com.cynolor.subscriptionkit.purchase.Receipt
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.foundationkit.AppIdentifiers
import retrofit2.HttpException
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class SubscriptionVerifier @Inject constructor(
    private val appIdentifiers: AppIdentifiers,
    private val api: SubscriptionsApi
) : BackendService() {

    /**
     * Each InAppPurchaseData becomes one receipt, so the request carries as many receipts as the
     * input list has entries, and the licenses in the response are returned without conversion.
     */
    suspend fun verifyHuaweiPurchases(
        inAppPurchaseData: List<InAppPurchaseData>
    ): List<UserPurchase> {
        val receipts: List<Receipt> = inAppPurchaseData.map { data -> HuaweiReceipt(data) }
        try {
            val body = SubscriptionsApi.VerifyBody(receipts)
            val response = api.verify(body, "", "", "")

            val userPurchases = response.licenses

            Timber.d("SUBS verified userpurchases: ")
            for (purchase in userPurchases) {
                Timber.d(
                    "SUBS exp.Date: " + SimpleDateFormat(
                        "yyyy-MM-dd_HH:mm:ss",
                        Locale.GERMANY
                    ).format(purchase.expiresDateMs) + " verified: " + purchase
                )
            }

            // A successful response with no licenses still counts as a failure. NoLicenseException
            // is thrown inside the try but is not an HttpException, so the catch below does not
            // handle it and it reaches the caller unchanged.
            if (userPurchases.isEmpty()) throw NoLicenseException()

            return userPurchases

        } catch (exception: HttpException) {
            Timber.d("SUBS verification threw retrofit2.HttpException: ")

            // Prefer the backend's parsed error, fall back to the raw HTTP error
            throw toApiException(exception) ?: exception

        }
    }

    /**
     * Unlike the Huawei path, this rebuilds each license as a new UserPurchase, converting
     * expiresDateMs and autoResumeMs with toLong() and keeping them null when they are null.
     */
    suspend fun verifyGoogleReceipts(googleReceipts: List<Receipt>): List<UserPurchase> {
        try {
            val body = SubscriptionsApi.VerifyBody(googleReceipts)
            val response = api.verifyGoogleLegacy(body, "", "", "")

            val userPurchases = response.licenses

            Timber.d("verified userpurchases: ")
            for (purchase in userPurchases) {
                Timber.d("exp.Date: " + SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.GERMANY).format(purchase.expiresDateMs) + " verified: " + purchase)
            }

            if (userPurchases.isEmpty()) throw NoLicenseException()

            return userPurchases.map {
                UserPurchase(
                    it.isTrialPeriod,
                    it.originalTransactionId,
                    it.productId,
                    it.transactionId,
                    it.expiresDateMs?.toLong(),
                    it.bundleId,
                    it.subscriptionStatus,
                    it.autoResumeMs?.toLong()
                )
            }
        } catch (exception: HttpException) {
            Timber.d("verification threw retrofit2.HttpException: ")

            throw toApiException(exception) ?: exception
        }
    }
}
