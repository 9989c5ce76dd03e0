/*
 * Shows a debug screen whose eight buttons run Google Play purchase actions through the injected
 * purchase coordinator. The actions consume one-time purchases, print the purchase history and the
 * store purchases, and start billing flows for one premium product and four subscription plans.
 * onCreateView inflates the binding first and then attaches the listeners, because every listener
 * is reached through the nullable binding. Each action runs in lifecycleScope, so its coroutine is
 * cancelled when the fragment is destroyed. The billing actions first load products, then pass the
 * current activity and a fixed PurchaseSource to launchBillingFlow, and leave the result callback
 * empty.
 */
package com.privelio.itranslate.app.utils.debugmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.ButtonsScrollBinding
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.subscriptionkit.purchase.GooglePurchase
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.Purchase2
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.privelio.itranslate.app.license.SubscriptionPlan
import g.f.store.CoroutineDispatchers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleDebugMenuFragment : dagger.android.f.f() {

    /**
     * These fields are set by field injection, so they can be used only after injection has run;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var purchaseCoordinator: GooglePurchaseCoordinator
    @Inject lateinit var coroutineDispatchers: CoroutineDispatchers

    /**
     * This stays null until onCreateView sets it, and every listener is attached through safe
     * calls, so bindClickListeners does nothing while it is null.
     */
    private var binding: ButtonsScrollBinding? = null

    // Create new instance of the fragment
    companion object {

        /**
         * The section number goes into the arguments Bundle under "section_number", and the
         * framework keeps that Bundle when it recreates the fragment.
         */
        fun newInstance(sectionNumber: Int): GoogleDebugMenuFragment {
            return GoogleDebugMenuFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", sectionNumber)
                }
            }
        }
    }


    //------------------------- Button Actions ---------------------------
    // -------------------- Coroutines ---------------------

    // Consume Premium
    private fun onClickConsumePremium() {
        n.a.b.a("--- onClickConsumePremium")
        // The coroutine starts on lifecycleScope's main dispatcher and moves to the io dispatcher
        // with withContext. It then consumes every one-time purchase in order. An empty list
        // consumes nothing.
        lifecycleScope.launch {
            withContext(coroutineDispatchers.io()) {
                purchaseCoordinator.getOnetimePurchases().forEach {
                    purchaseCoordinator.consumePurchase(it)
                }
            }
        }
    }

    // GetPurchaseHistoryForSkuType
    private fun onClickGetPurchaseHistoryForSkuType() {
        // "subs" is the Play Billing type for subscriptions. Each entry goes to n.a.b.a with its
        // zero-based index, so two purchases give the messages "purchase 0" and "purchase 1".
        lifecycleScope.launch(coroutineDispatchers.io()) {
            purchaseCoordinator.getPurchaseHistoryForSkuType("subs")
                    .forEachIndexed { index, purchase ->
                        n.a.b.a("--- purchase $index: $purchase")
                    }
        }
    }

    // getPurchases
    private fun onClickGetPurchases() {
        lifecycleScope.launch(coroutineDispatchers.io()) {
             // Handles each store purchase the same way as the history, by index and value, on the
             // io dispatcher.
             purchaseCoordinator.getStorePurchases().forEachIndexed { index, purchase ->
                n.a.b.a("--- purchase $index: $purchase")
            }
        }
    }

    // Purchase Premium
    private fun onClickPurchasePremium () {

        // Three arguments are named and the fourth, null, is positional. The same source is built
        // in all five billing actions.
        val source = PurchaseSource(
                purchaseTrigger = OfferTrackable.SETTINGS_DIRECT_OPTION.trackable,
                promptTrigger = PromptSource.IN_APP_PURCHASE.trackable,
                launchFeature = FeatureTrackable.SETTINGS.trackable,
                null
        )

        // The ?.size call gives null instead of throwing when e() returns null.
        n.a.b.a("--- onClickPurchasePremium; puCo.products.size: ${purchaseCoordinator.products.e()?.size}")

        lifecycleScope.launch  {
            withContext(coroutineDispatchers.io()) {
                val products = purchaseCoordinator.fetchOneTimeProducts2()
                // An empty product list leaves only the withContext block, so the billing flow for
                // the premium product is never launched.
                if (products.isEmpty()) return@withContext
                // activity is null when the fragment is no longer attached, for example after the
                // fetch ends, and in that case the launch is skipped.
                activity?.let {
                    purchaseCoordinator.launchBillingFlow(
                            activity = it,
                            productId = SubscriptionPlan.LEGACY_PREMIUM.productIdentifier,
                            purchaseSource = source,
                            callback = object : GooglePurchaseCoordinator.PurchaseCallback {
                                // The callback body is empty, so a purchase result never changes
                                // this screen.
                                override fun onResult(result: Purchase2<GooglePurchase>) {
                                    // The result is not handled in the debug menu
                                }
                            })
                }
            }
        }
    }

    // Switch subscription plan
    private fun onClickSwitchSubscriptionToMonthly() {

        val source = PurchaseSource(
                purchaseTrigger = OfferTrackable.SETTINGS_DIRECT_OPTION.trackable,
                promptTrigger = PromptSource.IN_APP_PURCHASE.trackable,
                launchFeature = FeatureTrackable.SETTINGS.trackable,
                null
        )

        n.a.b.a("--- switchsubtomonthly; puCo.products.size: ${purchaseCoordinator.products.e()?.size}")

        // Here the whole coroutine runs on the io dispatcher, with no withContext switch.
        lifecycleScope.launch(coroutineDispatchers.io()) {

            // The returned products are not checked, so the billing flow is launched even if none
            // were loaded.
            purchaseCoordinator.fetchProducts2()

            activity?.let {

                purchaseCoordinator.launchBillingFlow(
                        activity = it,
                        productId = SubscriptionPlan.PRO_MONTHLY_TRIAL.productIdentifier,
                        purchaseSource = source,
                        callback = object : GooglePurchaseCoordinator.PurchaseCallback {
                            override fun onResult(result: Purchase2<GooglePurchase>) {
                                // The result is not handled in the debug menu
                            }
                        })
            }
        }
    }

    /**
     * Follows the same path as the monthly switch, but buys the 14-day trial plan.
     */
    private fun onClickSwitchSubscriptionToMonthly14dTrial() {


        val source = PurchaseSource(
                        purchaseTrigger = OfferTrackable.SETTINGS_DIRECT_OPTION.trackable,
                        promptTrigger = PromptSource.IN_APP_PURCHASE.trackable,
                        launchFeature = FeatureTrackable.SETTINGS.trackable,
                        null
                )

        n.a.b.a("--- switchsubtomonthly; puCo.products.size: ${purchaseCoordinator.products.e()?.size}")

                lifecycleScope.launch(coroutineDispatchers.io()) {
                    purchaseCoordinator.fetchProducts2()
                    activity?.let {
                        purchaseCoordinator.launchBillingFlow(
                                activity = it,
                                productId = SubscriptionPlan.PRO_MONTHLY_14D_TRIAL.productIdentifier,
                                purchaseSource = source,
                                callback = object : GooglePurchaseCoordinator.PurchaseCallback {
                                    override fun onResult(result: Purchase2<GooglePurchase>) {
                                        // The result is not handled in the debug menu
                                    }
                                })
                    }
                }
    }

    /**
     * Follows the same path as the monthly switch, but buys the subscribe-and-install monthly
     * plan.
     */
    private fun onClickSwitchSubscriptionToSubscribeAndInstallMonthly() {

        val source = PurchaseSource(
                purchaseTrigger = OfferTrackable.SETTINGS_DIRECT_OPTION.trackable,
                promptTrigger = PromptSource.IN_APP_PURCHASE.trackable,
                launchFeature = FeatureTrackable.SETTINGS.trackable,
                null
        )

        n.a.b.a("--- switchsubtomonthly; puCo.products.size: ${purchaseCoordinator.products.e()?.size}")

        lifecycleScope.launch(coroutineDispatchers.io()) {
            purchaseCoordinator.fetchProducts2()
            activity?.let {
                purchaseCoordinator.launchBillingFlow(
                        activity = it,
                        productId = SubscriptionPlan.PRO_MONTHLY_SUBSCRIBE_AND_INSTALL.productIdentifier,
                        purchaseSource = source,
                        callback = object : GooglePurchaseCoordinator.PurchaseCallback {
                            override fun onResult(result: Purchase2<GooglePurchase>) {
                                // The result is not handled in the debug menu
                            }
                        })
            }
        }
    }

    /**
     * Follows the same path as the monthly switch, but buys the yearly plan.
     */
    private fun onClickSwitchSubscriptionToYearly() {

        val source = PurchaseSource(
                purchaseTrigger = OfferTrackable.SETTINGS_DIRECT_OPTION.trackable,
                promptTrigger = PromptSource.IN_APP_PURCHASE.trackable,
                launchFeature = FeatureTrackable.SETTINGS.trackable,
                null
        )

        n.a.b.a("--- switchsubtoyearly; puCo.products.size: ${purchaseCoordinator.products.e()?.size}")

        lifecycleScope.launch(coroutineDispatchers.io()) {

            purchaseCoordinator.fetchProducts2()


            activity?.let {
                purchaseCoordinator.launchBillingFlow(
                        activity = it,
                        productId = SubscriptionPlan.PRO_YEARLY.productIdentifier,
                        purchaseSource = source,
                        callback = object : GooglePurchaseCoordinator.PurchaseCallback {
                            override fun onResult(result: Purchase2<GooglePurchase>) {
                                // The result is not handled in the debug menu
                            }
                        })
            }
        }
    }

    // -------------------- Bindings ---------------------

    private fun bindClickListeners() {

        binding?.firstButton?.setOnClickListener {
            onClickConsumePremium()
        }

        binding?.secondButton?.setOnClickListener {
            onClickGetPurchaseHistoryForSkuType()
        }

        binding?.thirdButton?.setOnClickListener {
            onClickGetPurchases()
        }

        binding?.fourthButton?.setOnClickListener {
            onClickPurchasePremium()
        }

        // The order of wiring does not matter, because each button has its own listener.
        binding?.eighthButton?.setOnClickListener {
            onClickSwitchSubscriptionToYearly()
        }

        // Setting a listener a second time replaces the first one. Both run onClickConsumePremium,
        // so the button behaves the same either way.
        binding?.firstButton?.setOnClickListener {
            onClickConsumePremium()
        }

        binding?.fifthButton?.setOnClickListener {
            onClickSwitchSubscriptionToMonthly()
        }

        binding?.sixthButton?.setOnClickListener {
            onClickSwitchSubscriptionToMonthly14dTrial()
        }

        binding?.seventhButton?.setOnClickListener {
            onClickSwitchSubscriptionToSubscribeAndInstallMonthly()
        }


    }

    // -------------------- Overrides ---------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only calls the superclass; everything this fragment sets up happens in onCreateView.
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_debugmenu_google, container, false)
        // This must come after the binding is assigned, or every safe call in bindClickListeners
        // would skip its listener.
        bindClickListeners()
        // The scrollView becomes the fragment's view; if the binding were null, the method would
        // return null.
        return binding?.scrollView
    }

    override fun onDestroyView() {
        // Only calls the superclass, so the binding keeps its reference after the view is gone.
        super.onDestroyView()
    }

}
