/*
 * Implements AccountFlowLauncher with two entry points. initialize opens ProActivity tagged with
 * the manage-subscriptions trigger source. launch hands off to ManageSubscriptionUtil on the io
 * dispatcher inside the caller's scope, so cancelling that scope cancels a pending call.
 */
package com.privelio.itranslate.app.utils

import android.content.Context
import android.content.Intent
import com.cynolor.accountsuikit.util.AccountFlowLauncher
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.subscriptionkit.ManageSubscriptionUtil
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import g.f.store.CoroutineDispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ManageSubscriptionsLauncher @Inject constructor(
    private val manageSubscriptionUtil: ManageSubscriptionUtil,
    private val coroutineDispatchers: CoroutineDispatchers
) : AccountFlowLauncher {

    override fun initialize(context: Context) {
        val intent = ProActivity.createIntent(context, TriggerSource.MANAGE_SUBSCRIPTIONS)
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from such a context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launch(context: Context, coroutineScope: CoroutineScope) {
        coroutineScope.launch(coroutineDispatchers.io) {
            manageSubscriptionUtil.showManageSubscription(context)
        }
    }

}
