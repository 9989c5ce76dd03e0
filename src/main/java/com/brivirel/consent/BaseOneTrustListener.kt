/*
 * Adapts OneTrust's OTEventListener so a subclass implements only onConsentSubmitted. That method
 * runs when the user accepts or rejects all on the banner, confirms, accepts all or rejects all in
 * the preference center, or confirms in the vendor list. Banner, preference center and vendor list
 * show and hide events, SDK view dismissal, and individual purpose or vendor toggles are all
 * ignored.
 */
package com.brivirel.consent

import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

abstract class BaseOneTrustListener : OTEventListener() {

    /**
     * Called by each of six submit callbacks below, so it runs once per submit action.
     */
    abstract fun onConsentSubmitted()

    override fun onShowBanner(otUIDisplayReason: OTUIDisplayReason?) = Unit

    override fun onHideBanner() = Unit

    override fun onBannerClickedAcceptAll() = onConsentSubmitted()

    override fun onBannerClickedRejectAll() = onConsentSubmitted()

    override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) = Unit

    override fun onHidePreferenceCenter() = Unit

    override fun allSDKViewsDismissed(reason: String?) = Unit

    override fun onPreferenceCenterConfirmChoices() = onConsentSubmitted()

    override fun onPreferenceCenterAcceptAll() = onConsentSubmitted()

    override fun onPreferenceCenterRejectAll() = onConsentSubmitted()

    /**
     * A single purpose toggle is ignored; the change reaches onConsentSubmitted only when the user
     * confirms or accepts or rejects all.
     */
    override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, status: Int) = Unit

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, status: Int) =
        Unit

    override fun onShowVendorList() = Unit

    override fun onHideVendorList() = Unit

    override fun onVendorConfirmChoices() = onConsentSubmitted()

    override fun onVendorListVendorConsentChanged(vendorId: String?, status: Int) = Unit

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, status: Int) = Unit
}
