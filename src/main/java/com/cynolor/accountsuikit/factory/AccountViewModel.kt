/*
 * Exposes account-screen state as LiveData built from the user repository and the subscription
 * status source: a greeting, an avatar, a licence flag, an HTML renewal summary and a flag derived
 * from store purchases. The purchase lookup runs inside a liveData builder and, as a side effect,
 * sets manageSubscriptionsVisible. onManageClick later reads that field to choose between
 * initialize and launch on the flow launcher. Until the builder has run, the field stays false, so
 * a click goes to launch.
 */
package com.cynolor.accountsuikit.factory

import android.app.Application
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cynolor.accountsuikit.StringResources
import com.cynolor.accountsuikit.util.AccountFlowLauncher
import com.cynolor.appkit.utils.formatDateTime
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.SubscriptionStatusSource
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers
import com.cynolor.subscriptionkit.purchase.Purchase2
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseChecker
import com.cynolor.subscriptionkit.user.UserRepository
import javax.inject.Inject
import timber.log.Timber

internal class AccountViewModel @Inject constructor(
        appContext: Application,
        userRepository: UserRepository,
        licenseManager: SubscriptionStatusSource,
        private val productIdentifiers: ProductIdentifiers,
        private val googlePurchaseCoordinator: GooglePurchaseCoordinator,
        private val huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator,
        private val manageSubscriptionsOffer: AccountFlowLauncher,
        billingChecker: BillingProviderChecker
) : AndroidViewModel(appContext) {

    private val application = appContext

    /**
     * A null user name gives a null greeting. A name such as "Ana Maria" becomes "Ana", while a
     * name starting with a space (index 0) is used whole.
     */
    val greeting: LiveData<String?> = userRepository.userLiveData
        .map { user -> user.name?.let {
            // Only the part before the first space is shown
            val firstName = if (it.indexOf(' ') > 0) it.substring(0, it.indexOf(' ')) else it
            String.format(application.getString(StringResources.hey_xyz), firstName)
        } }

    val avatar: LiveData<Bitmap?> = Transformations.map(userRepository.userLiveData, AvatarBitmapMapper)
    val isLicensed: LiveData<Boolean> = Transformations.map(licenseManager.observeStatus(), TrueCheckMapper)

    private var manageSubscriptionsVisible = false

    val manageSubscriptionsVisibleData = liveData {
        // A failure from the Google coordinator is logged and treated as an empty list, so the
        // Huawei coordinator is queried next.
        val storePurchases = try {
            googlePurchaseCoordinator.getStorePurchases()
        } catch (e: Exception) {
            Timber.e(e)
            listOf<Purchase2>()
        }

        // Any exception from the Huawei query or the product lookup emits false and leaves
        // manageSubscriptionsVisible unchanged.
        try {
            val googlePurchases = storePurchases.ifEmpty {  huaweiPurchaseCoordinator.fetchPurchases() }

            if (googlePurchases.isEmpty()) {
                emit(false)
            } else {
                val hasPurchaseOfMonth = googlePurchases.any {
                    val product = productIdentifiers.findProduct(it.productId)
                    product?.subscriptionCycle == ProductIdentifier.SubscriptionCycle.MONTHLY
                }
                // The field becomes true only when some purchase maps to a monthly product and the
                // default provider is not GOOGLE. True is emitted for any non-empty purchase list
                // either way.
                manageSubscriptionsVisible = hasPurchaseOfMonth && billingChecker.defaultProvider != StoreType.GOOGLE
                emit(true)
            }
        } catch (e: Exception) {
            emit(false)
        }
    }

    val subscriptionSummary: LiveData<Spanned> = userRepository.mergedPurchases.map { purchases ->
        parseHtml(buildPurchaseSummary(purchases))
    }

    /**
     * API 24 and above use the flags overload, and older releases use the single-argument form,
     * hence the deprecation suppression.
     */
    @Suppress("DEPRECATION")
    private fun parseHtml(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    private fun buildPurchaseSummary(currentUserPurchases: List<UserPurchase>?): String {
        // A date appears only when the list is non-null, an active purchase is found and it has an
        // expiry; otherwise the no-previous-purchases string is returned. The bold tags are
        // rendered by parseHtml.
        val renewDate = currentUserPurchases
            ?.let(UserPurchaseChecker::findActivePurchase)
            ?.expiresDateMs
            ?.let { "<b>${it.formatDateTime(application)}</b>" }
        return if (renewDate != null) {
            "${application.getString(StringResources.valid_until)} $renewDate"
        } else {
            application.getString(StringResources.no_previous_purchases)
        }
    }

    fun onManageClick(v: View) {
        if (manageSubscriptionsVisible) {
            manageSubscriptionsOffer.initialize(application)
        } else {
            manageSubscriptionsOffer.launch(application, viewModelScope)
        }
    }

}
