/*
 * Base screen for buying a subscription, launched through createIntent, which picks the Google or
 * Huawei subclass and packs the purchase source as JSON, the product identifier, the layout and
 * the theme as extras. onCreate first applies the theme, then inflates and binds one of three
 * layouts to the subclass's view model, then hands the extras to that view model. After that it
 * observes the view model, so success and cancel events close the screen with a result, error
 * messages open a dialog, and the loading flag shows or hides a blocking progress dialog.
 */
package com.privelio.itranslate.app.proconversion.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.SubscribeBlueBinding
import at.nk.tools.iTranslate.databinding.SubscribeTranslucentBinding
import at.nk.tools.iTranslate.databinding.SubscribeWhiteBinding
import com.google.gson.Gson
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theme.ThemeSettings
import com.cynolor.appkit.theme.ThemeStyle
import com.cynolor.foundationkit.tracking.TrackingFeature
import com.cynolor.foundationkit.tracking.TrackingScreen
import com.cynolor.foundationkit.tracking.TrackingTrigger
import com.cynolor.subscriptionkit.BillingChecker
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.tracking.PurchaseSource
import com.privelio.itranslate.app.extensions.setupDialog
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.subscription.viewmodel.SubscribeViewModel
import dagger.android.support.DaggerAppCompatActivity
import timber.log.Timber
import javax.inject.Inject

abstract class SubscribeActivity : DaggerAppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var themeSettings: ThemeSettings

    abstract val viewModel: SubscribeViewModel
    /**
     * Replaced by the intent extra in readLayoutFromIntent, which runs before bindLayout reads
     * this value.
     */
    private var layout: SubscribeLayout = SubscribeLayout.TRANSLUCENT
    /**
     * readThemeFromIntent always overwrites this default, using the extra or the theme settings'
     * translucent style.
     */
    private var theme: Int = R.style.TranslucentSubscribeTheme
    @Inject lateinit var offlineRepository: OfflineRepository

    /**
     * Built on first use, so it is created after injection and onCreate, with the dialog style
     * taken from offlineRepository.
     */
    private val progressDialog: AlertDialog by lazy {
        val builder = AlertDialog.Builder(this@SubscribeActivity)
        val dialogView = layoutInflater.inflate(R.layout.alertdialog_progressbar, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.setupDialog(offlineRepository.dialogStyle())
        dialog
    }

    private fun finishWithResultOk() {
        // Passes back the launching intent, so the caller gets its own extras as result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    protected fun finishWithResultCancelled() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    private fun observeViewModel() {
        with(viewModel) {
            finishWithSuccessEvent().observe(this@SubscribeActivity, Observer { finishWithResultOk() })
            finishWithCancelEvent().observe(this@SubscribeActivity, Observer { finishWithResultCancelled() })
            // Null messages are skipped, so clearing the error does not open an empty dialog.
            errorMessage().observe(this@SubscribeActivity, Observer { errorMessage ->
                errorMessage?.let { showDialog(errorMessage) }
            })
            loading().observe(this@SubscribeActivity, Observer { loading ->
                loading?.let {
                    setProgressDialogVisible(loading)
                }
            })
        }
    }

    private fun readLayoutFromIntent() {
        with(viewModel) {
            // Loading is set true before observeViewModel runs, and LiveData delivers this latest
            // value to the observer once the activity is started, so the progress dialog shows at
            // launch.
            setShowsProgress(true)
            loading().value = true
        }
        if (intent.hasExtra(EXTRA_LAYOUT_IDENTIFIER)) {
            // Throws ClassCastException if the extra is not a SubscribeLayout.
            layout = intent.getSerializableExtra(EXTRA_LAYOUT_IDENTIFIER) as SubscribeLayout
        }
    }

    private fun readThemeFromIntent() {
        theme = intent.getIntExtra(EXTRA_THEME, themeSettings.styleResource(ThemeStyle.TRANSLUCENT))
    }

    @SuppressLint("BinaryOperationInTimber")
    private fun readPurchaseExtras() {
        if (intent.hasExtra(EXTRA_PURCHASE_SOURCE)) {
            // Gson yields null when the extra decodes to nothing, and that case takes the fallback
            // branch below.
            val json = Gson().fromJson(intent.getStringExtra(EXTRA_PURCHASE_SOURCE), PurchaseSource::class.java)

            if (json == null) {
                Timber.e(Exception("SubscribeActivity purchaseSource == null -> only start SubscribeActivity via buildSubscribeStartActivityIntent()!!"))
                // A source with every field set to "unknown" keeps the view model from running
                // without a purchase source.
                val purchaseSource = PurchaseSource(
                    TrackingScreen("unknown"),
                    TrackingFeature("unknown"),
                    TrackingTrigger("unknown"),
                    null
                )
                viewModel.setPurchaseSource(purchaseSource)
            } else {
                viewModel.setPurchaseSource(json)
            }
        }

        if (intent.hasExtra(EXTRA_PRODUCT_IDENTIFIER)) {
            viewModel.setProductIdentifier(intent.getSerializableExtra(EXTRA_PRODUCT_IDENTIFIER) as ProductIdentifier)
        }
    }

    private fun setProgressDialogVisible(visible: Boolean) {
        // When showsProgress is false, neither show nor dismiss runs, so a dialog already visible
        // stays as it is.
        if (viewModel.showsProgress()) {
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            if (visible) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Cancelling the dialog, by back press or by OK with no action, finishes the screen with
     * RESULT_CANCELED.
     */
    protected fun showDialog(message: String, action: (() -> Unit)? = null) {
        val builder = AlertDialog.Builder(this)
        with(builder) {
            setMessage(message)
            setPositiveButton(R.string.ok, OkClickListener(action))
            setOnCancelListener { finishWithResultCancelled() }
        }
        val dialog = builder.show()
        dialog.setupDialog(offlineRepository.dialogStyle())
    }

    /**
     * Each entry names a layout resource, and bindLayout's branch for it must use the matching
     * binding class.
     */
    enum class SubscribeLayout(val layoutIdentifier: Int) {
        TRANSLUCENT(R.layout.activity_subscribe_translucent_background),
        WHITE(R.layout.activity_subscribe_white_background),
        BLUE(R.layout.activity_subscribe_blue_progress_background)
    }

    /**
     * setContentView replaces the content, and the lifecycleOwner lets LiveData bound in the
     * layout refresh the views.
     */
    fun bindLayout() {
        val binding = when (layout) {
            SubscribeLayout.TRANSLUCENT -> {
                val translucentBinding: SubscribeTranslucentBinding = DataBindingUtil.setContentView(this, layout.layoutIdentifier)
                translucentBinding.setViewModel(viewModel)
                translucentBinding
            }
            SubscribeLayout.WHITE -> {
                val whiteBinding: SubscribeWhiteBinding = DataBindingUtil.setContentView(this, layout.layoutIdentifier)
                whiteBinding.setViewModel(viewModel)
                whiteBinding
            }
            SubscribeLayout.BLUE -> {
                val blueBinding: SubscribeBlueBinding = DataBindingUtil.setContentView(this, layout.layoutIdentifier)
                blueBinding.setViewModel(viewModel)
                blueBinding
            }
        }
        binding.lifecycleOwner = this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK from a launched screen keeps the progress dialog up, while any other code,
        // for example RESULT_CANCELED, sets loading false, which dismisses it through the
        // observer.
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.loading().value = true
            }
            else -> {
                viewModel.loading().value = false
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onClickContinueUsingItranslate(view: View) {
        finishWithResultCancelled()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be applied before bindLayout calls setContentView, or the views inflate
        // with the manifest theme.
        readThemeFromIntent()
        setTheme(theme)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        readLayoutFromIntent()
        bindLayout()

        // The purchase extras are read after binding, and the view model is attached only after
        // its observers exist.
        readPurchaseExtras()

        observeViewModel()
        viewModel.attach(this)
    }

    companion object {

        /**
         * Returns null for any billing type other than GOOGLE or HUAWEI. The purchase source goes
         * in as JSON and is decoded again by readPurchaseExtras.
         */
        fun createIntent(context: Context, billingChecker: BillingChecker, purchaseSource: PurchaseSource, productIdentifier: ProductIdentifier, layout: SubscribeLayout = SubscribeLayout.TRANSLUCENT, @StyleRes theme: Int = R.style.TranslucentSubscribeTheme): Intent? {
            val gson = Gson()
            val intent: Intent? = when (billingChecker.billingType()) {
                BillingChecker.BillingType.GOOGLE -> {
                    Intent(context, GoogleSubscribeActivity::class.java)
                }

                BillingChecker.BillingType.HUAWEI-> {
                    Intent(context, HuaweiSubscribeActivity::class.java)
                }
                else -> {
                    null
                }
            }

            intent?.apply {
                putExtra(EXTRA_PURCHASE_SOURCE, gson.toJson(purchaseSource).toString())
                putExtra(EXTRA_PRODUCT_IDENTIFIER, productIdentifier)
                putExtra(EXTRA_LAYOUT_IDENTIFIER, layout)
                putExtra(EXTRA_THEME, theme)
            }

            return intent
        }

        /**
         * These keys are shared by createIntent and the read methods, and a mismatch would make
         * the read methods find no extra and keep their defaults.
         */
        private const val EXTRA_PURCHASE_SOURCE = "EXTRA_PURCHASE_SOURCE"
        private const val EXTRA_PRODUCT_IDENTIFIER = "EXTRA_PRODUCT_IDENTIFIER"
        private const val EXTRA_LAYOUT_IDENTIFIER = "EXTRA_LAYOUT_IDENTIFIER"
        private const val EXTRA_THEME = "EXTRA_THEME"
    }

    // Runs the given action, or cancels the dialog when there is none.
    private class OkClickListener(private val action: (() -> Unit)?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // invoke returns Unit for a non-null action, so the check is null only when there is
            // no action, and the cancel then reaches showDialog's cancel listener.
            if (action?.invoke() == null) {
                dialog.cancel()
            }
        }
    }
}
