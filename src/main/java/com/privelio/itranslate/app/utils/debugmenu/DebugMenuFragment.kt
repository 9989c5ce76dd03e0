/*
 * Shows and edits developer settings in a fragment built from a data-binding layout. When the view
 * is created it copies the current values of TokenCache.token, DebugSettings and the billing
 * choice into the widgets, and only then attaches the listeners. Each listener writes one change
 * straight back to TokenCache, DebugSettings or UserRepository, so there is no separate save step.
 * Other buttons start the no-account screen, sync purchases, or post one of three
 * feature-introduction notifications.
 */
package com.privelio.itranslate.app.utils.debugmenu

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.DebugSettingsBindingBase
import com.cynolor.accountsuikit.activity.NoAccountActivity
import com.cynolor.foundationkit.http.TokenCache
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.SubscriptionStatusSource
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.notification.FeatureIntroductionNotifier
import com.privelio.itranslate.app.utils.DebugSettings
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class DebugMenuFragment : DaggerFragment() {

    @Inject lateinit var userRepository: UserRepository

    @Inject lateinit var debugSettings: DebugSettings

    @Inject lateinit var licenseManager: SubscriptionStatusSource

    /**
     * Set in onCreateView, and read with safe calls by every helper, so a missing view makes those
     * helpers do nothing.
     */
    private var binding: DebugSettingsBindingBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_debugmenu_general, container, false)

        // The widgets are filled before the listeners are attached. Because of this, setting the
        // billing radio button here does not fire selectBillingProvider and write the same value
        // back.
        updateDebugViews()
        bindListeners()

        return binding?.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The section number is stored in the arguments under the key "section_number". Nothing in
         * this class reads it back.
         */
        fun newInstance(sectionNumber: Int): DebugMenuFragment {
            val fragment = DebugMenuFragment()
            val bundle = Bundle()
            bundle.putInt("section_number", sectionNumber)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private fun updateDebugViews() {
        // A null token is shown as the text "None" rather than as an empty field.
        binding?.textBackendHost?.text = TokenCache.token ?: "None"

        // Maps the stored provider onto the radio group, with null meaning the default button. For
        // example, HUAWEI checks radioBillingHuawei.
        when (debugSettings.billingProvider) {
            null -> binding?.radioBillingDefault?.isChecked = true
            StoreType.GOOGLE -> binding?.radioBillingGoogle?.isChecked = true
            StoreType.HUAWEI -> binding?.radioBillingHuawei?.isChecked = true
            StoreType.NONE -> binding?.radioBillingNone?.isChecked = true
            else -> {} // do nothing
        }

        binding?.checkboxWriteToLogfile?.let { it.isChecked = debugSettings.isWriteToLogfile }
        binding?.checkboxLensDrawDebugInfo?.let { it.isChecked = debugSettings.isLensDrawDebugInfo }
    }

    private fun showLongToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun showBackendHostDialog() {
        // If the fragment is not attached, context is null and no dialog is shown.
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Debug Backend Host")

            val input = EditText(context)
            input.setHint("backend.example")
            input.setText(TokenCache.token)

            builder.setPositiveButton(R.string.ok) { _, _ ->
                val token = input.text.toString()
                // Empty or whitespace-only input, such as "  ", leaves the previous token in
                // place. Clearing it is done only through resetBackendHost.
                if (token.isNotBlank()) {
                    TokenCache.token = token
                }
            }
            builder.setNegativeButton(R.string.cancel) { _, _ ->

            }

            builder.create().apply {
                setCanceledOnTouchOutside(false)
                // Adds 25 pixels of spacing on each side of the input field inside the dialog.
                setView(input, 25, 25, 25, 25)
                show()
            }
        }
    }

    private fun resetBackendHost() {
        TokenCache.token = null
    }

    private fun refreshUser() {
        // Only a failed sync gives feedback. A successful result shows nothing.
        userRepository.syncPurchases { result ->
            result.exceptionOrNull()?.let {
                // Posting to the main looper puts the toast on the UI thread, whichever thread
                // runs the callback. A failure with no message shows the text "null".
                Handler(Looper.getMainLooper()).post {
                    showLongToast(it.message.toString())
                }
            }
        }
    }

    private fun onLensDrawDebugInfoToggled(view: View) {
        (view as CheckBox?)?.let {
            debugSettings.isLensDrawDebugInfo = it.isChecked
        }
    }

    private fun openNoAccountActivity() {
        startActivity(Intent(context, NoAccountActivity::class.java))
    }

    private fun onWriteToLogfileToggled(view: View) {
        (view as CheckBox?)?.let {
            debugSettings.isWriteToLogfile = it.isChecked
        }
    }

    private fun sendNotificationOne() {
        // Each notification button builds a new FeatureIntroductionNotifier from the current
        // context and licenseManager. Nothing is posted while the fragment is detached.
        context?.let { FeatureIntroductionNotifier(it, licenseManager).showLensNotification() }
    }

    private fun sendNotificationTwo() {
        context?.let { FeatureIntroductionNotifier(it, licenseManager).showPhrasebookNotification() }
    }

    private fun sendNotificationThree() {
        context?.let { FeatureIntroductionNotifier(it, licenseManager).showVoiceModeNotification() }
    }

    private fun removeProData() {
        // Logging out through the user repository is what removes the PRO data. The toast is shown
        // right after the call returns.
        userRepository.logOut()
        showShortToast("PRO data removed")
    }

    private fun selectBillingProvider(viewId: Int) {
        // Any other id, such as -1 when the group is cleared, leaves the stored provider
        // unchanged.
        when (viewId) {
            R.id.radio_billing_default -> { debugSettings.billingProvider = null }
            R.id.radio_billing_google -> { debugSettings.billingProvider = StoreType.GOOGLE }
            R.id.radio_billing_huawei -> { debugSettings.billingProvider = StoreType.HUAWEI }
            R.id.radio_billing_none -> { debugSettings.billingProvider = StoreType.NONE }
        }
    }

    private fun bindListeners() {
        binding?.buttonSetBackendHost?.setOnClickListener { showBackendHostDialog() }
        binding?.buttonResetBackendHost?.setOnClickListener { resetBackendHost() }
        binding?.buttonRemoveProData?.setOnClickListener { removeProData() }
        binding?.buttonNoAccount?.setOnClickListener { openNoAccountActivity() }
        binding?.buttonRefreshUser?.setOnClickListener { refreshUser() }

        binding?.buttonNotificationThree?.setOnClickListener { sendNotificationThree() }
        binding?.buttonNotificationOne?.setOnClickListener { sendNotificationOne() }
        binding?.buttonNotificationTwo?.setOnClickListener { sendNotificationTwo() }

        // Every radio change is written to debugSettings at once.
        binding?.radioGroupBilling?.setOnCheckedChangeListener { _, checkedId -> selectBillingProvider(checkedId) }

        // Checkboxes use click listeners rather than change listeners, so the programmatic
        // isChecked calls in updateDebugViews never trigger a write.
        binding?.checkboxWriteToLogfile?.setOnClickListener{ onWriteToLogfileToggled(it) }
        binding?.checkboxLensDrawDebugInfo?.setOnClickListener { onLensDrawDebugInfoToggled(it) }
    }

    private fun showShortToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
