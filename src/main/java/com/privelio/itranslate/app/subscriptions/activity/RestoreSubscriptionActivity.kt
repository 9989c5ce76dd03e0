/*
 * Hosts the restore-subscription flow as a Compose screen driven by a PaywallViewModel. onCreate
 * first starts collecting the view model's one-off effects. It then sets a ComposeView that
 * redraws from the view model's state, and user actions on it call back into the view model.
 * Effects either close the screen or show a long toast. The companion start method opens the
 * screen from any Context.
 */
package com.privelio.itranslate.app.subscriptions.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.compose.ItranslateTheme
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RestoreSubscriptionActivity : DaggerAppCompatActivity() {
    /**
     * Must be assigned before onCreate runs, because both the effect collector and the composable
     * content read it there.
     */
    lateinit var viewModel: PaywallViewModel

    private fun observeEvents() {
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed, and each
        // effect is handed to EventCollector in emission order.
        lifecycleScope.launch {
            viewModel.actionFlow.collect(EventCollector(this@RestoreSubscriptionActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeEvents()

        setContentView(
            ComposeView(this).apply {
                setContent {
                    ItranslateTheme {
                        // collectAsState recomposes the Box whenever the view model's state
                        // changes.
                        val restoreSubscriptionDialog by viewModel.state.collectAsState()

                        Box {
                            // The empty state shows the loading overlay at 60% opacity, while the
                            // web subscription state shows the alert with sign-in and restore
                            // actions.
                            when(restoreSubscriptionDialog) {
                                is SubscriptionDialog.EmptySubscriptionDialog -> LoadingOverlay(
                                    modifier = Modifier.alpha(0.6f)
                                )
                                is SubscriptionDialog.WebSubscriptionDialog -> RestoreSubscriptionAlert(
                                    modifier = Modifier.fillMaxWidth(),
                                    onLogin = { email, password -> viewModel.signIn(email, password) },
                                    onRestore = { viewModel.restorePurchases() }
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    // Reacts to the one-off effects emitted by the view model.
    private class EventCollector(private val activity: RestoreSubscriptionActivity) :
        FlowCollector<SubscriptionEffect> {
        override suspend fun emit(event: SubscriptionEffect) {
            when (event) {
                // Finished closes the screen, Dismissed keeps it open and announces the unlocked
                // full version, and a migration error shows its message localized with the
                // activity.
                SubscriptionEffect.Finished -> activity.finish()
                SubscriptionEffect.Dismissed -> Toast.makeText(
                    activity,
                    activity.getString(R.string.youve_successfully_unlocked_the_full_version_of_itranslate),
                    Toast.LENGTH_LONG
                ).show()
                is SubscriptionEffect.MigrationErrorToast -> Toast.makeText(
                    activity,
                    event.migrationError.getLocalizedMessage(activity),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RestoreSubscriptionActivity::class.java)
            context.startActivity(intent)
        }
    }
}
