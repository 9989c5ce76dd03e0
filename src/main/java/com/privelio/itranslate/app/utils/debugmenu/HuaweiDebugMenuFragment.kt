/*
 * A debug screen that inflates a data-bound layout and wires three buttons. One lists store
 * purchases as JSON in a text field, one shows the sandbox status in a dialog, and one shares
 * whatever that text field holds. Both coordinator calls run on the injected IO dispatcher inside
 * lifecycleScope, then resume on the main thread to touch views. The binding is assigned in
 * onCreateView before listeners are attached, and every later access goes through it with safe
 * calls.
 */
package com.privelio.itranslate.app.utils.debugmenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionSettingsBinding
import com.cynolor.subscriptionkit.purchase.HuaweiPurchase
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import dagger.android.support.DaggerFragment
import g.f.store.CoroutineDispatchers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class HuaweiDebugMenuFragment : DaggerFragment() {
    @Inject
    lateinit var huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator
    @Inject
    lateinit var coroutineDispatchers: CoroutineDispatchers

    /**
     * Null until onCreateView assigns it, so each use is a safe call that does nothing without a
     * binding.
     */
    private var binding: SubscriptionSettingsBinding? = null

    private var viewCache: HashMap<Int, View>? = null

    // region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before bindClickListeners, which looks up the buttons through this binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_debugmenu_huawei, container, false)
        bindClickListeners()
        // The scrollView from the binding is the fragment's root, or null if no binding was
        // produced.
        return binding?.scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // endregion Fragment lifecycle

    // region Listeners

    private fun bindClickListeners() {
        binding?.shareButton?.setOnClickListener {
            onShareClicked()
        }

        binding?.fetchSubscriptionsButton?.setOnClickListener {
            onFetchSubscriptionsClicked()
        }

        binding?.checkSandboxStatusButton?.setOnClickListener {
            onCheckSandboxClicked()
        }
    }

    private fun onShareClicked() {
        // A missing binding or empty field shares an empty string.
        val subscriptionDetails = binding?.subscriptionDetails?.text?.toString() ?: ""
        shareText(subscriptionDetails)
    }

    private fun shareText(text: String) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        sharingIntent.type = "text/plain"
        // A null title leaves the system chooser with its default heading.
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    private fun onFetchSubscriptionsClicked() {
        fetchSubscriptions()
    }

    private fun onCheckSandboxClicked() {
        checkSandboxStatus()
    }

    // endregion Listeners

    // region API

    private fun checkSandboxStatus() {
        lifecycleScope.launch {
            // requireActivity is evaluated inside the IO block and throws IllegalStateException if
            // the fragment has detached by then.
            val sandboxState = withContext(coroutineDispatchers.io) {
                huaweiPurchaseCoordinator.checkSandboxStatus(requireActivity())
            }
            // Checked again after the suspension, so no dialog is built if the fragment detached
            // while the status was loading.
            activity?.let { context ->
                AlertDialog.Builder(context)
                        .setMessage(sandboxState)
                        .show()
            }
        }
    }

    private fun fetchSubscriptions() {
        lifecycleScope.launch {
            val purchases = withContext(coroutineDispatchers.io) {
                // Each purchase is cast, so a purchase of any other type throws
                // ClassCastException.
                huaweiPurchaseCoordinator.getStorePurchases().map { it as HuaweiPurchase }
            }
            // Objects are joined with no separator, so two purchases give {...}{...} back to back,
            // and no purchases give an empty string.
            val json = purchases.fold("") { acc: String, purchase: HuaweiPurchase ->
                val jsonPurchase = Json { encodeDefaults = true }.encodeToString(HuaweiPurchase.serializer(), purchase)
                acc + jsonPurchase
            }
            binding?.subscriptionDetails?.setText(json)
        }
    }
    // endregion API

    // region ViewCache

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * Stores sectionNumber under "section_number"; this class never reads it back.
         */
        fun newInstance(sectionNumber: Int): HuaweiDebugMenuFragment =
                HuaweiDebugMenuFragment().apply {
                    arguments = Bundle().apply { putInt("section_number", sectionNumber) }
                }
    }

    // endregion ViewCache
}
