/*
 * Implements the activity injector contract by starting a screen instead of injecting fields. Each
 * inject call checks the feature toggle and starts one of two restore purchase activities from the
 * given activity.
 */
package com.cynolor.accountsuikit.util;

import android.app.Activity;
import android.content.Intent;

import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity;
import com.cynolor.subscriptionkit.FeatureToggle;
import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity;
import com.cynolor.subscriptionuikit.ActivityInjector;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the restore purchase screen, using the account-based variant when the account settings allow it.
 */
public final class RestorePurchaseNavigator implements ActivityInjector {
    /**
     * The toggle object is kept rather than its value, so it is consulted afresh on every inject
     * call.
     */
    private final FeatureToggle accountSettings;

    @Inject
    public RestorePurchaseNavigator(FeatureToggle accountSettings) {
        Intrinsics.checkNotNullParameter(accountSettings, "accountSettings");
        this.accountSettings = accountSettings;
    }

    @Override
    public void inject(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Because isEnabled is read here and not in the constructor, a toggle change takes effect
        // on the next call; the intent carries no flags or extras.
        activity.startActivity(this.accountSettings.isEnabled() ?
                new Intent(activity, RestorePurchaseWithAccountActivity.class) :
                new Intent(activity, RestorePurchaseActivity.class));
    }
}
