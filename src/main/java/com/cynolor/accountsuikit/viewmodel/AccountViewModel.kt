/*
 * Backs a data-bound account screen: it exposes the user's name, greeting, newsletter flag and
 * license validity text from UserStore, and sends the manage button to ManageSubscriptionsOffer.
 * Setters call notifyPropertyChanged so bound views refresh. onResume must run to refresh the
 * validity text and hand any stored license to the view. It also settles, through
 * PurchaseCoordinator callbacks, whether the manage button shows and which offer it opens.
 */
package com.cynolor.accountsuikit.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.BaseObservable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.format.DateFormat
import android.view.View

import com.cynolor.accountsuikit.util.ManageSubscriptionsOffer
import com.cynolor.libaccountsuikit.BR
import com.cynolor.libaccountsuikit.R
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.user.latestExpiryTime
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The [AccountViewModel] presents subscriptions for a user account.
 */
class AccountViewModel(appContext: Context, private val userStore: UserStore,
                       private val viewInteractionListener: ViewInteractionListener,
                       val purchaseCoordinator: PurchaseCoordinator,
                       private val manageSubscriptionsOffer: ManageSubscriptionsOffer) : BaseObservable() {

    /**
     * Set in init from the passed context's application context, so date formatting and offer
     * calls use that rather than the context passed in.
     */
    private val applicationContext: Context

    private var newsletterSubscribed: Boolean = false

    private var subscriptionManageable: Boolean = false

    /**
     * Empty when the stored user has no name, so firstName and greeting then use an empty name
     * too.
     */
    val userName: String
        get() = userStore.user().name() ?: ""

    /**
     * @return true when the user has subscribed to the newsletter
     */
    var isNewsletterSubscribed: Boolean
        get() = this.newsletterSubscribed
        set(newsletterSubscribed) {
            this.newsletterSubscribed = newsletterSubscribed
            notifyPropertyChanged(BR.newsletterSubscribed)
        }

    /**
     * @return greeting message for the user
     */
    val greeting: String
        get() = String.format(viewInteractionListener.getString(R.string.hey_xyz), firstName)

    private var manageButtonVisible = true

    private var validityHtml: Spanned = parseHtml("")

    /**
     * Chooses which offer onClickManageSubscription shows. It is set only by the upgrade check in
     * onResume, sends no binding notification, and stays false until that check answers.
     */
    private var upgradable: Boolean = false

    /**
     * Rebuilt on every read, so the <b> tags in subscriptionValidityText become bold spans;
     * onResume notifies this property to force a re-read.
     */
    val subscriptionValidityHtml: Spanned
        get() = parseHtml(subscriptionValidityText)

    val firstName: String
        get() {
            // Returns the text before the first space, so "ab cd" gives "ab"; with no space, or a
            // space at index 0, the whole name is returned.
            val whiteSpaceIndex = userName.indexOf(' ')
            return if (whiteSpaceIndex > 0) userName.substring(0, whiteSpaceIndex) else userName
        }

    interface ViewInteractionListener {
        fun getString(resId: Int): String
        fun handleLicense(license: ByteArray)
    }

    private val subscriptionValidityText: String
        @SuppressLint("SimpleDateFormat")
        get() {
            val licenseValidUntil = userStore.licenseValidUntil().latestExpiryTime()

            return if (licenseValidUntil != null) {
                // Formatting to this minute-precision pattern and parsing it back drops seconds
                // and milliseconds before the device formats are applied.
                val df = SimpleDateFormat("yyyy-MMM-dd,HH:mm")
                val licenseValidUntilString = df.format(Date(licenseValidUntil))

                var licenseValidUntilFormatted = licenseValidUntilString

                // On success the text is the device's long date plus its time format, wrapped in
                // <b>; if parsing throws, the unbolded pattern text is kept.
                try {
                    val sdf = SimpleDateFormat("yyyy-MMM-dd,HH:mm")
                    val sdfDate = sdf.parse(licenseValidUntilString)
                    val longDateFormat = DateFormat.getLongDateFormat(applicationContext)
                    val timeFormat = DateFormat.getTimeFormat(applicationContext)

                    val dateText = longDateFormat.format(sdfDate)
                    val timeText = timeFormat.format(sdfDate)

                    licenseValidUntilFormatted = "<b>$dateText, $timeText</b>"
                } catch (e: ParseException) {
                }

                "${viewInteractionListener.getString(R.string.your_pro_is_valid_until)} $licenseValidUntilFormatted"
            } else {
                viewInteractionListener.getString(R.string.we_couldnt_find_any_previous_purchases)
            }
        }

    init {
        // The first callback keeps the newsletter flag in step with later user updates; the second
        // does nothing.
        userStore.register({ isNewsletterSubscribed = it.newsletterSubscribed() }, { _ -> })
        isNewsletterSubscribed = userStore.user().newsletterSubscribed()
        applicationContext = appContext.applicationContext
    }

    var isSubscriptionManageable: Boolean
        get() = subscriptionManageable
        set(upgradable) {
            this.subscriptionManageable = upgradable
            notifyPropertyChanged(BR.subscriptionManageable)
        }


    var isManageButtonVisible: Boolean
        get() = manageButtonVisible
        set(upgradeButtonVisible) {
            // Visible only when requested and the subscription is manageable: passing true while
            // subscriptionManageable is false still stores false.
            this.manageButtonVisible = upgradeButtonVisible && subscriptionManageable

            notifyPropertyChanged(BR.manageButtonVisible)
        }

    private fun parseHtml(htmlString: String): Spanned {
        val spanned: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlString, 0)
        } else {
            @Suppress("DEPRECATION")
            spanned = Html.fromHtml(htmlString)
        }
        return spanned
    }

    /**
     * Toggles newsletter subscription
     *
     * @param v view
     */
    fun onClickNewsletterSubscription(v: View) {
        // Reads the stored value before the local flip below; the store is asked for the negation
        // of this value, not of the local flag.
        val isNewsletterSubscribed = userStore.user().newsletterSubscribed()

        this@AccountViewModel.isNewsletterSubscribed = !this@AccountViewModel.isNewsletterSubscribed

        // The first callback does nothing; the second flips the bound flag back, undoing the
        // change made just above.
        userStore.setNewsletterSubscribed(!isNewsletterSubscribed, {}, { this@AccountViewModel.isNewsletterSubscribed = !this@AccountViewModel.isNewsletterSubscribed })
    }

    fun onClickManageSubscription(v: View) {
        // upgradable stays false until the check in onResume sets it, so earlier clicks open
        // subscription management.
        if (upgradable) {
            manageSubscriptionsOffer.showUpgradeOffer(applicationContext)
        } else {
            manageSubscriptionsOffer.showManageSubscriptions(applicationContext)
        }
    }

    fun onResume() {
        this.notifyPropertyChanged(BR.subscriptionValidityHtml)

        val license = userStore.user().license()

        // Must come before the coordinator callbacks below, because the manage-button setter
        // combines its argument with this flag.
        isSubscriptionManageable = LicenseViewModel(userStore).getPro()

        if (null != license) {
            viewInteractionListener.handleLicense(license)
        }
        // The first callback requests the manage button and starts the upgrade check that sets
        // upgradable; the second hides the button.
        purchaseCoordinator.checkSubscriptionManageable({
            isManageButtonVisible = true
            purchaseCoordinator.checkUpgradeableSubscription({ upgradable = true }, { upgradable = false })
        }) {
            isManageButtonVisible = false
        }
    }
}
