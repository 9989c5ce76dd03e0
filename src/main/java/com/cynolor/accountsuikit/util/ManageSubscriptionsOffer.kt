/*
 * Lets the host show an upgrade offer or subscription management, given a Context.
 */
package com.cynolor.accountsuikit.util

import android.content.Context

interface ManageSubscriptionsOffer {

    fun showUpgradeOffer(context: Context)
    fun showManageSubscriptions(context: Context)

}
