/*
 * Wires view clicks to the offer view model. Selection listeners only change the chosen plan,
 * while the trial and yearly purchase listeners set the plan first so startPurchase reads it.
 * Restore and purchase clicks do nothing when no activity was given.
 */
package com.privelio.itranslate.app.proconversion.handler

import android.view.View
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel

class ProConversionHandler(
        private val viewModel: ProConversionViewModel,
        private val activity: PlayStoreActivity?
) {

    val restoreClickListener = View.OnClickListener { activity?.let { viewModel.restorePurchases(it) } }

    val selectTrialListener = View.OnClickListener { viewModel.selectTrial() }

    val selectYearlyListener = View.OnClickListener { viewModel.selectYearly() }

    /**
     * Selecting before purchasing matters because startPurchase buys whatever plan is currently
     * selected.
     */
    val trialPurchaseListener = View.OnClickListener {
        viewModel.selectTrial()
        assert(activity != null)
        activity?.let { viewModel.startPurchase(it) }
    }

    val yearlyPurchaseListener = View.OnClickListener {
        viewModel.selectYearly()
        assert(activity != null)
        activity?.let { viewModel.startPurchase(it) }
    }

    val purchaseClickListener = View.OnClickListener {
        assert(activity != null)
        activity?.let { viewModel.startPurchase(it) }
    }
}
