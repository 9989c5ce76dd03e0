/*
 * Backs the settings screen through data binding. It derives account and PRO status flags from
 * LicenseViewModel and UserStore, and builds display texts such as the version line and the PRO
 * expiry date. It handles item clicks by starting activities, browser intents, a share chooser or
 * a help dialog. The bindable setters notify their BR ids, so refreshProfile has to be called to
 * push the authentication state and user name into the views. Work that must run in the hosting
 * screen, such as showing the profile image or starting an activity for a result, goes through
 * InteractionListener. Each browser launch catches failures, shows a generic error toast and logs
 * them.
 */
package com.privelio.itranslate.app.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.BaseObservable
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.text.format.DateFormat
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import com.cynolor.accountsuikit.activity.AccountActivity
import com.cynolor.accountsuikit.activity.NoAccountActivity
import com.cynolor.accountsuikit.activity.RestorePurchaseActivity
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.user.User
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel
import com.privelio.itranslate.app.AppEnvironment
import com.privelio.itranslate.app.R
import com.privelio.itranslate.app.SupportEmail
import com.privelio.itranslate.app.activities.AdvancedPreferencesActivity
import com.privelio.itranslate.app.activities.OfflineLanguagePickerActivity
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.extensions.trackEvent
import com.privelio.itranslate.app.proconversion.activity.ProConversionActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import timber.log.Timber

/**
 * Settings ViewModel
 */
class SettingsViewModel(private val mContext: Context, private val licenseViewModel: LicenseViewModel, private val userStore: UserStore, private val appIdentifiers: AppIdentifiers, private val mInteractionListener: InteractionListener) : BaseObservable() {

    /**
     * Stays at this fallback when updateVersionText hits PackageManager.NameNotFoundException.
     */
    var versionText: String = "iTranslate unknown Version"
        private set
    var moreTitle: String = "More"
        private set
    var userName: String = ""
        /**
         * The custom setter notifies the binding, so a view bound to userName updates when
         * refreshProfile assigns it.
         */
        private set(s) {
            field = s
            notifyPropertyChanged(com.privelio.itranslate.app.BR.userName)
        }
    private var newsletterTitle: String = "Newsletter"
    private var couponTitle: String = "Redeem iTranslate coupon code"
    private var authenticated: Boolean = false
        /**
         * One assignment fires notifications for the five bindable ids below, so views bound to
         * any of them re-read their values.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(com.privelio.itranslate.app.BR.authenticated)
            notifyPropertyChanged(com.privelio.itranslate.app.BR.accountSectionVisible)
            notifyPropertyChanged(com.privelio.itranslate.app.BR.notAuthenticated)
            notifyPropertyChanged(com.privelio.itranslate.app.BR.unauthenticatedSectionVisible)
            notifyPropertyChanged(com.privelio.itranslate.app.BR.subscriptionEndDateSectionVisible)
        }

    // PRO right without account
    val proWithoutAccount: Boolean
        get() = licenseViewModel.isPro() && userStore.userStatus() != User.Status.Authenticated
    // PRO right with account
    val proAccount: Boolean
        get() = licenseViewModel.isPro() && userStore.userStatus() == User.Status.Authenticated

    // Account without PRO
    val accountWithoutPro: Boolean
        get() = !licenseViewModel.isPro() && userStore.userStatus() == User.Status.Authenticated
    // Free without account
    val freeWithoutAccount: Boolean
        get() = !licenseViewModel.isPro() && userStore.userStatus() != User.Status.Authenticated

    /**
     * True in any state without PRO, signed in or not; the four flags above split the same license
     * check by authentication status.
     */
    val notPro: Boolean
        get() = !licenseViewModel.isPro()

    /**
     * Null unless the most recent PRO purchase has an expiration time; otherwise the expiry date
     * is inserted into R.string.device_until.
     */
    val proPurchaseDateText: String?
        get() {
            var proDateText: String? = null
            val lastProPurchase = lastProPurchase
            if (lastProPurchase != null && lastProPurchase.expirationTime() != null) {
                val inputFromatter = SimpleDateFormat("yyyy-MMM-dd")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = lastProPurchase.expirationTime()!!
                // The expiry millis are first formatted with the fixed pattern yyyy-MMM-dd.
                var dateString = inputFromatter.format(calendar.time)

                // Transform date to locale format
                try {
                    // The fixed-pattern string is parsed back to a Date and reformatted in the
                    // device's long date style; if parsing throws, the fixed-pattern string is
                    // used as is.
                    val date = SimpleDateFormat("yyyy-MMM-dd").parse(dateString)
                    val mediumDateFormat = DateFormat.getLongDateFormat(mContext)
                    dateString = mediumDateFormat.format(date)
                } catch (e: ParseException) {
                    Timber.a(e)
                }

                proDateText = mContext.getString(R.string.device_until, dateString)
            }

            return proDateText
        }

    /**
     * Version, newsletter and coupon texts are computed once here; their update methods are
     * private and called nowhere else in the class, so they reflect state at construction time.
     */
    init {
        moreTitle = mContext.getString(R.string.more)
        updateVersionText()
        updateNewsletterTitle()
        updateCouponTitle()
    }

    private fun updateVersionText() {
        try {
            var suffix = ""
            // Only a legacy-premium user without PRO gets the " (Premium)" suffix; PRO users get
            // none, with or without legacy premium.
            if (licenseViewModel.isLegacyPremium() && licenseViewModel.isPro()) {
                suffix = ""
            } else if (licenseViewModel.isPro()) {
                suffix = ""
            } else if (licenseViewModel.isLegacyPremium()) {
                suffix = " (Premium)"
            }

            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // then leaves versionText at its default.
            val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            // E.g. legacy premium without PRO and versionName 5.2 give the version label followed
            // by " (Premium) 5.2".
            versionText = mContext.getString(R.string.version) + suffix + " " + packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.a(e)
        }
    }

    private fun updateCouponTitle() {
        couponTitle = String.format(mContext.getString(R.string.redeem_xyz_coupon_code), mContext.getString(R.string.version))
    }

    private fun updateNewsletterTitle() {
        // Chooses the unsubscribe text from this app's resources or the subscribe text from the
        // accounts UI kit's resources, depending on the current user's newsletter flag.
        if (userStore.currentUser().isSubscribedToNewsletter()) {
            newsletterTitle = mContext.getString(R.string.unsubscribe_from_newsletter)
        } else {
            newsletterTitle = mContext.getString(com.cynolor.libaccountsuikit.R.string.subscribe_to_newsletter)
        }
    }

    /**
     * Assigning authenticated fires its binding notifications even when the value is unchanged;
     * when the user is not authenticated, userName and the profile image are left as they were.
     */
    fun refreshProfile() {
        authenticated = userStore.userStatus() == User.Status.Authenticated

        if (authenticated) {
            val user = userStore.currentUser()
            userName = user.name()

            // The image bytes are decoded in full and passed to the listener only when the user
            // has a profile image.
            if (user.profileImage() != null) {
                val bitmap = BitmapFactory.decodeByteArray(user.profileImage(), 0, user.profileImage()!!.size)
                mInteractionListener.setProfileImage(bitmap)
            }
        }
    }

    fun onProConversionClicked(view: View) {
        // ConversionSource.SETTINGS records that the conversion screen was opened from settings.
        val intent = ProConversionActivity.createIntent(mContext, ConversionSource.SETTINGS)
        mContext.startActivity(intent)
    }

    fun onAccountClicked(view: View) {
        // Signed-in users go to the account screen, everyone else to the no-account screen.
        if (userStore.userStatus() == User.Status.Authenticated) {
            val intent = Intent(mContext, AccountActivity::class.java)
            mContext.startActivity(intent)
        } else {
            val intent = Intent(mContext, NoAccountActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    fun onAdvancedClicked(view: View) {
        val intent = Intent(mContext, AdvancedPreferencesActivity::class.java)
        mContext.startActivity(intent)
    }

    fun onOfflineLanguagesClicked(view: View) {
        val intent = Intent(mContext, OfflineLanguagePickerActivity::class.java)
        // Both extras carry the SettingsActivity class name.
        intent.putExtra("start_activity", SettingsActivity::class.java.getName())
        intent.putExtra("started_from_activity", SettingsActivity::class.java.getName())
        // Routed through the listener so that the result for request code 50 returns to the
        // hosting screen rather than to this view model.
        mInteractionListener.startActivityForResult(intent, 50)
    }

    fun onEmailSupportClicked(view: View) {
        val supportEmail = SupportEmail()
        // Hands the license state, the app-wide user settings and the app type to
        // SupportEmail.sendEmail.
        supportEmail.sendEmail(mContext, licenseViewModel, AppEnvironment.getInstance().userSettings2, appIdentifiers.appType);
    }

    fun onWebsiteClicked(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.web_url)))

        // startActivity throws ActivityNotFoundException when no app can handle the URL; the catch
        // turns any failure into a toast and a log entry instead of a crash.
        try {
            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }

    fun onShareClicked(view: View) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_itranslate))
        sendIntent.type = "text/plain"
        // The chooser lets the user pick the app that receives the plain-text share message.
        try {
            mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.share_chooser_title)))
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }

    fun onHelpClicked(view: View) {
        try {
            val builder = AlertDialog.Builder(mContext)
            // The adapter order fixes the dialog indexes: 0 is the connect-device help and 1 the
            // camera-mode help.
            val arrayAdapter = ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item)
            arrayAdapter.add(mContext.getString(R.string.help_option_connect_device))
            arrayAdapter.add(mContext.getString(R.string.help_option_camera_mode))
            builder.setAdapter(arrayAdapter) { dialog, which ->
                when (which) {
                    0 -> {
                        val connectDeviceIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.help_connect_device_url)))
                        try {
                            mContext.startActivity(connectDeviceIntent)
                        } catch (e: Exception) {
                            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
                            Timber.a(e)
                        }
                    }
                    1 -> {
                        val cameraModeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.help_camera_mode_url)))
                        try {
                            mContext.startActivity(cameraModeIntent)
                        } catch (e: Exception) {
                            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
                            Timber.a(e)
                        }
                    }
                }
            }
            builder.show()
        } catch (e: Exception) {
            // If building or showing the dialog fails, only an error event is tracked, with no
            // toast.
            trackEvent(Event.Error("SettingsVM octp"))
        }
    }

    fun onTermsClicked(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.terms_url)))

        try {
            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }

    fun onPrivacyClicked(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.privacy_url)))

        try {
            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }


    fun onLicenseClicked(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.license_url)))

        try {
            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }

    fun onImprintClicked(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.imprint_url)))

        try {
            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }

    fun onCookiesClicked(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.cookies_url)))

        try {
            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            Timber.a(e)
        }

    }

    fun onRestorePurchaseClicked(view: View) {
        val intent = Intent(mContext, RestorePurchaseActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * Collects purchases whose product id maps to a known ProductIdentifier with a PRO license and
     * sorts them by purchase time, oldest first. It returns the last one, the most recent, or null
     * when none qualify.
     */
    private val lastProPurchase: UserPurchase?
        get() {
            val proProductIdentifiers = ArrayList<UserPurchase>()
            for (purchase in userStore.purchaseStore().purchases()) {
                // fromProductId yields null for ids it does not know, and those purchases are
                // skipped.
                val pi = ProductIdentifier.fromProductId(purchase.productId())
                if (pi != null && UserLicense.forProduct(pi) == UserLicense.PRO) {
                    proProductIdentifiers.add(purchase)
                }
            }

            // Sort by purchase date
            proProductIdentifiers.sortWith(kotlin.Comparator { up1, up2 ->
                val v1 = up1.purchaseTime()
                val v2 = up2.purchaseTime()
                // Ascending order: purchases at times 100 and 300 sort as 100, 300, so the last
                // index holds the one at 300.
                v1!!.compareTo(v2!!)
            })

            // Latest purchase, if any
            val lastProPurchase = if (proProductIdentifiers.isNotEmpty()) proProductIdentifiers[proProductIdentifiers.size - 1] else null

            return lastProPurchase
        }


    /**
     * Implemented by the hosting screen for work that needs its views or its activity.
     */
    interface InteractionListener {
        fun setProfileImage(bitmap: Bitmap)

        fun startActivityForResult(intent: Intent, requestCode: Int)
    }
}
