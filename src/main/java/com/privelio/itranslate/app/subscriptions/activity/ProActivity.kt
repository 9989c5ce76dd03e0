/*
 * Shows the subscription paywall, or, when the Injet setting is on, hands off to Injet and closes
 * at once. Otherwise onCreate starts collecting one-off events from the shared
 * SubscriptionPaywallViewModel, asks it to open the paywall for the trigger read from the intent,
 * and renders its state in Compose. The view model's state picks the UI: a loading overlay, or a
 * web paywall whose callbacks feed purchases, restores, errors and closing back into the view
 * model. Its events then finish the screen, start the restore screen or show an error toast.
 */
package com.privelio.itranslate.app.subscriptions.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import com.dormevan.injet.Injector
import com.cynolor.appkit.dormevan.PriceIncreasePopupController
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.foundationkit.FoundationModel
import com.privelio.itranslate.app.compose.ItranslateTheme
import com.privelio.itranslate.app.di.ThemeModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProActivity : ThemedActivity() {

    companion object {

        /**
         * Stores the trigger under "EXTRA_TRIGGER", the key onCreate reads back with
         * getSerializableExtra, so the two keys must stay identical.
         */
        fun createIntent(context: Context, trigger: TriggerSource): Intent {
            return Intent(context, ProActivity::class.java).apply {
                putExtra("EXTRA_TRIGGER", trigger)
            }
        }
    }

    /**
     * Like the other lateinit fields, this must be assigned before onCreate reads it, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var foundationComponent: FoundationModel

    lateinit var oracleAppSettingsProvider: PriceIncreasePopupController

    lateinit var injet: Injector

    /**
     * Read once per activity instance, on its first use in onCreate; later setting changes are not
     * seen until the activity is recreated.
     */
    val isInjetEnabled by lazy { oracleAppSettingsProvider.getSettings().isInjetEnabled }

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * ViewModelProvider returns the same instance for this activity's ViewModelStore, so state
     * survives configuration changes; viewModelFactory must already be set when first accessed.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(SubscriptionPaywallViewModel::class.java)
    }

    private fun observeEvents() {
        // The collection is tied to lifecycleScope and is cancelled when the activity is
        // destroyed; collectLatest cancels a still-running handler when a newer event arrives.
        lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    PaywallAction.ClosePaywall -> finish()
                    // The error code is appended in parentheses, e.g. code 42 gives "<message>:
                    // (42)".
                    PaywallAction.RestoreSubscription -> RestoreSubscriptionActivity.start(this@ProActivity)
                    is PaywallAction.ShowDefaultErrorToast ->
                        Toast.makeText(
                            this@ProActivity, "${getString(R.string.something_just_went_wrong_please_try_again)}: (${event.errorCode})",
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With Injet enabled the paywall is shown by Injet, so this screen closes right away.
        if (isInjetEnabled) {
            ThemeModule.setDarkMode(resources.isNightMode())
            // GlobalScope keeps this launch alive after finish() destroys the activity; a
            // lifecycleScope launch could be cancelled first.
            kotlinx.coroutines.GlobalScope.launch(Dispatchers.Main) { injet.openUrl("default") }
            finish()
            // Returning skips event observation, the paywall request and the content, so this path
            // never touches the view model.
            return
        }

        // Collection starts before openPaywall so that events raised while opening can be handled.
        observeEvents()

        // The extra must be present and a TriggerSource, or this cast throws.
        val trigger = intent.getSerializableExtra("EXTRA_TRIGGER") as TriggerSource
        val isNight = resources.isNightMode()
        // Night mode is read once here and reused below for the restore link colour.
        viewModel.openPaywall(trigger.name, resources.getLanguageTag(), isNight)

        val legacyView = ComposeView(this)
        setContentView(legacyView)

        legacyView.setContent {
            ItranslateTheme {
                Surface {
                    // collectAsState recomposes this block on every new state, switching between
                    // the two branches.
                    val state = viewModel.state.collectAsState().value
                    when (state) {
                        is PaywallState.Paywall -> {
                            // Children draw in order: web paywall, then the restore link on top,
                            // then the optional overlay above both.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                WebPaywall(
                                    state = state,
                                    onPurchaseClicked = { productId ->
                                        viewModel.purchaseProduct(this@ProActivity, productId)
                                    },
                                    onBackPressed = { viewModel.closePaywall() },
                                    restoreSubscription = { viewModel.restorePurchases() },
                                    onError = { viewModel.reportWebError(it) },
                                    onClose = { viewModel.closePaywall() }

                                )
                                // Calls the same restorePurchases as the web paywall's restore
                                // callback, giving a native link that does not depend on the page.
                                Text(
                                    stringResource(R.string.restore_purchases),
                                    Modifier
                                        .padding(16.dp)
                                        .clickable { viewModel.restorePurchases() }
                                        .align(Alignment.TopCenter),
                                    color = when {
                                        // Uses the isNight captured in onCreate, not a value
                                        // observed during composition.
                                        isNight -> Color.White
                                        else -> Color.Black
                                    },
                                    style = MaterialTheme.typography.body1,
                                    textDecoration = TextDecoration.Underline
                                )
                                if (state.isLoading) {
                                    // At 0.2 alpha the paywall stays visible under the overlay
                                    // during a purchase or restore.
                                    LoadingOverlay(
                                        Modifier.alpha(0.2f)
                                    )
                                }
                            }
                        }

                        // Full-opacity overlay shown before any paywall state exists.
                        PaywallState.Loading -> LoadingOverlay()
                    }
                }
            }
        }
    }
}
