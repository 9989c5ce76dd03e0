/*
 * Drives the paywall. On creation it restores store purchases, then either dismisses the paywall
 * or switches the state to the web-subscription dialog. `signIn` migrates a web subscription with
 * email and an encoded password. Results leave by two routes: `state` holds which dialog to show,
 * and one-off effects go through an unbounded channel exposed as a flow. Each effect is delivered
 * to a single collector, and effects keep their send order.
 */
package com.privelio.itranslate.app.subscriptions.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormevan.core.functional.Result
import com.dormevan.monopoly.Monopoly
import com.dormevan.monopoly.RestoreResult
import com.cynolor.foundationkit.security.PasswordEncoder
import com.privelio.itranslate.app.subscriptions.data.WebSubscriptionMigrationService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A view model for the subscription paywall.
 *
 * @param subscriptionMigrationService The [WebSubscriptionMigrationService] for migrating web subscriptions.
 */
class PaywallViewModel(
    monopoly: Monopoly,
    private val subscriptionMigrationService: WebSubscriptionMigrationService,
) :
    ViewModel() {
    /**
     * UNLIMITED capacity means `send` never suspends, and effects sent before the UI starts
     * collecting are buffered.
     */
    private val actionChannel = Channel<SubscriptionEffect>(Channel.UNLIMITED)

    /**
     * `receiveAsFlow` hands each effect to one collector only, so effects are not replayed to a
     * second collector.
     */
    val actionFlow = actionChannel.receiveAsFlow()

    /**
     * Starts on the empty dialog until the restore result is known.
     */
    private val mutableState =
        MutableStateFlow<SubscriptionDialog>(SubscriptionDialog.EmptySubscriptionDialog.INSTANCE)
    val state: StateFlow<SubscriptionDialog> = mutableState

    init {
        viewModelScope.launch {
            when (monopoly.restorePurchases()) {
                RestoreResult.RESTORED ->
                    actionChannel.send(SubscriptionEffect.Dismissed)

                // Both outcomes show the web dialog and return early, so only RESTORED goes on to
                // send Finished after Dismissed.
                RestoreResult.NOTHING_TO_RESTORE,
                RestoreResult.CONNECTION_ERROR -> {
                    mutableState.value = SubscriptionDialog.WebSubscriptionDialog.INSTANCE
                    return@launch
                }
            }

            actionChannel.send(SubscriptionEffect.Finished)
        }
    }

    /**
     * Sign in with email and password to migrate a web subscription.
     *
     * @param email The user's email address.
     * @param password The user's password.
     */
    fun signIn(email: String, password: String) {

        viewModelScope.launch {

            // Clears the dialog before the migration call, so the web dialog is gone while the
            // request runs.
            mutableState.value = SubscriptionDialog.EmptySubscriptionDialog.INSTANCE

            // The password is encoded before it is placed in the credentials; the bspId is a fixed
            // string.
            val credentials = WebSubscriptionMigrationService.Credentials.EmailAndPassword(
                email = email,
                password = PasswordEncoder.encode(password),
                bspId = "itranslate_translator_android"
            )
            // try to migrate the web-subscription
            when (val result = subscriptionMigrationService.redeemGiftCode(credentials)) {
                // web-subscription migrated successfully -> close paywall
                is Result.Success -> {
                    // Dismissed is sent before Finished, and the channel keeps that order for the
                    // collector.
                    actionChannel.send(SubscriptionEffect.Dismissed)
                    actionChannel.send(SubscriptionEffect.Finished)
                }
                // show the migration error
                is Result.Failure -> {
                    // Passes the failure's error on to the toast effect, then ends with Finished
                    // as on success.
                    actionChannel.send(SubscriptionEffect.MigrationErrorToast(result.error))
                    actionChannel.send(SubscriptionEffect.Finished)
                }
            }
        }
    }

    fun restorePurchases() {
        viewModelScope.launch {
            actionChannel.send(SubscriptionEffect.Finished)
        }
    }

}
