/*
 * Lets the user restore earlier purchases through whichever billing backend the checker reports,
 * and opens a log-in screen on request. A restore tap goes either to a callback-based Google flow
 * or to a coroutine-based Huawei flow. Both disable the two buttons while working, re-enable them
 * afterwards, and show an alert only when nothing was found or the attempt failed. The lazily
 * created binding must be touched before super.onCreate, and the account card's visibility is
 * re-checked on every resume.
 */
package com.cynolor.accountsuikit.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cynolor.accounts.AccountSettings
import com.cynolor.accountsuikit.R
import com.cynolor.accountsuikit.databinding.RestorePurchaseBinding
import com.cynolor.foundationkit.http.BackendService
import com.cynolor.subscriptionkit.BillingChecker
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionkit.purchase.BillingResult
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.user.UserRepository
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class RestorePurchaseActivity : AccountBaseActivity() {

    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var purchaseCoordinator: PurchaseCoordinator
    @Inject lateinit var huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator
    @Inject lateinit var accountSettings: AccountSettings
    @Inject lateinit var billingChecker: BillingChecker

    /**
     * Creating the binding also sets the content view, so the first access of this property has to
     * happen before any view is used.
     */
    private val binding: RestorePurchaseBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_restore_purchase) as RestorePurchaseBinding
    }

    private fun restoreGooglePurchases() {
        purchaseCoordinator.restorePurchases { result, purchases ->
            result.exceptionOrNull()?.let {
                Timber.e(it)
            } ?: run {
                result.getOrNull()?.errorMessage()?.let { Timber.e(Exception(it)) }
            }

            // Posting to the main looper keeps every view change and dialog on the main thread,
            // whatever thread runs the callback.
            Handler(Looper.getMainLooper()).post {
                val alertMessage =
                    if (result.isSuccess) {
                        val billingResult = result.getOrDefault(BillingResult.BILLING_UNAVAILABLE)

                        // Only an OK result with at least one purchase counts as restored; an OK
                        // result with an empty list still yields the "couldn't find" message.
                        if (billingResult.isOk && purchases.isNotEmpty()) {
                            binding.restorePurchaseButton.F()
                            ""
                        } else {
                            binding.restorePurchaseButton.E()
                            getString(R.string.we_couldnt_find_any_previous_purchases)
                        }
                    } else {
                        binding.restorePurchaseButton.E()
                        getString(R.string.something_just_went_wrong_please_try_again)
                    }

                // An empty message means success, so no dialog is shown.
                if (alertMessage.isNotEmpty()) {
                    // Returning here skips the dialog and also the button re-enabling below.
                    if (isFinishing) return@post
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.restore_purchases))
                        .setMessage(alertMessage)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }

                binding.itranslateAccountButton.isEnabled = true
                binding.restorePurchaseButton.isEnabled = true
            }
        }

        // These lines run before the posted block, because that block is queued on the main looper
        // even if the callback fires at once.
        binding.restorePurchaseButton.R()
        binding.itranslateAccountButton.isEnabled = false
        binding.restorePurchaseButton.isEnabled = false
    }

    private fun restoreHuaweiPurchases() {
        // The coroutine is tied to the activity's lifecycle scope, so the suspending restore call
        // does not block the main thread.
        lifecycleScope.launch {
            var alertMessage = ""
            var hasValidRestoredSubscription = false

            try {
                binding.restorePurchaseButton.R()
                binding.itranslateAccountButton.isEnabled = false
                binding.restorePurchaseButton.isEnabled = false

                // The call returns false when no valid subscription was restored; it may also
                // throw, which lands in one of the catches below.
                hasValidRestoredSubscription = huaweiPurchaseCoordinator.restorePurchases()

                if (!hasValidRestoredSubscription) {
                    alertMessage = getString(R.string.we_couldnt_find_any_previous_purchases)
                }
            } catch (exception: BillingException) {
                alertMessage = getString(R.string.something_just_went_wrong_please_try_again)
                Timber.e(exception)
            } catch (exception: BackendService.ApiException) {
                alertMessage = getString(R.string.something_just_went_wrong_please_try_again)
                Timber.e(exception)
            } catch (exception: Exception) {
                alertMessage = getString(R.string.something_just_went_wrong_please_try_again)
                Timber.e(exception)
            } finally {
                // Buttons are restored and the alert shown whatever the outcome
                if (hasValidRestoredSubscription)
                    binding.restorePurchaseButton.F()
                else
                    binding.restorePurchaseButton.E()

                binding.itranslateAccountButton.isEnabled = true
                binding.restorePurchaseButton.isEnabled = true

                if (alertMessage.isNotEmpty())
                    Handler(Looper.getMainLooper()).post {
                        // isFinishing is checked when the posted block runs, not when it was
                        // queued.
                        if (!isFinishing)
                            AlertDialog.Builder(this@RestorePurchaseActivity)
                                .setTitle(getString(R.string.restore_purchases))
                                .setMessage(alertMessage)
                                .setPositiveButton(R.string.ok, null)
                                .show()
                    }
            }
        }
    }

    fun onClickLogIn(v: View) {
        val intent = Intent(this, NoAccountActivity::class.java)
        startActivity(intent)
    }

    fun onClickRestorePurchases(v: View) {
        // Any other billing type makes the tap do nothing.
        when (billingChecker.billingType()) {
            BillingChecker.BillingType.GOOGLE -> restoreGooglePurchases()
            BillingChecker.BillingType.HUAWEI -> restoreHuaweiPurchases()
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflates the layout and sets it as content view
        binding
        super.onCreate(savedInstanceState)

        // The cards are only ever shown here, never hidden; their starting visibility comes from
        // the layout.
        if (accountSettings.isAccountEnabled()) {
            binding.proAnotherAppCardview.visibility = View.VISIBLE
            binding.itranslateAccountCardview.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // This reads the LiveData's current value and does not observe it; a null user, for
        // example one not yet loaded, hides the card.
        val user = userRepository.userLiveData().value
        if (user?.isSubscribed() == true && accountSettings.isAccountEnabled()) {
            binding.itranslateAccountCardview.visibility = View.VISIBLE
        } else {
            binding.itranslateAccountCardview.visibility = View.GONE
        }
    }

}
