/*
 * Implements the accounts UI kit's ManageSubscriptionsOffer with two screens. One is the yearly
 * offer screen, tagged with the manage-subscriptions conversion source; the other is the Play
 * Store account page, opened through an ACTION_VIEW intent.
 */
package com.privelio.itranslate.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.cynolor.accountsuikit.util.ManageSubscriptionsOffer
import com.cynolor.appkit.tracking.ConversionSource
import com.privelio.itranslate.app.proconversion.activity.YearlyOfferActivity

import javax.inject.Inject

class ManageSubscriptionsYearlyOffer @Inject constructor() : ManageSubscriptionsOffer {

    override fun showUpgradeOffer(context: Context) {
        val intent = YearlyOfferActivity.createIntent(context, ConversionSource.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS)
        // NEW_TASK is needed because the given context may not be an Activity, and starting an
        // activity from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun showManageSubscriptions(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
