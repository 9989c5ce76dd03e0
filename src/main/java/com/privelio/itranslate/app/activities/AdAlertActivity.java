/*
 * Shows a dialog-style screen offering an upgrade as an alternative to ads, and tells the caller
 * the user's choice through the activity result code. Tapping "not now" logs a tap event and
 * finishes with the declined code. Tapping upgrade logs a tap and opens the subscribe screen under
 * REQUEST_CODE. That screen's OK or canceled result is then turned into the done or canceled code.
 * Back presses and outside touches do nothing, so the user leaves only through one of the two
 * buttons. The tracking fields are built once per instance and shared by the view event, both tap
 * events and the purchase source handed to the subscribe screen.
 */
package com.privelio.itranslate.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import at.nk.tools.iTranslate.R;

import com.cynolor.subscriptionuikit.activity.SubscribeActivity;

import java.util.Collections;

import javax.inject.Inject;

import timber.itranslate.TimberLogger;

public final class AdAlertActivity extends dagger.android.support.DaggerAppCompatActivity implements View.OnClickListener {

    @Inject
    public com.cynolor.subscriptionkit.BillingProviderChecker billingChecker;
    @Inject
    public com.cynolor.subscriptionkit.purchase.ProductIdentifiers productIdentifiers;

    private final com.cynolor.foundationkit.tracking.TextTrackable adAlertLocation = com.cynolor.appkit.trackingevents.OfferTrackable.AD_ALERT.getTrackable();
    private final com.cynolor.foundationkit.tracking.TagTrackable iapLocation = com.cynolor.appkit.trackingevents.PromptSource.IN_APP_PURCHASE.getTrackable();
    private final com.cynolor.foundationkit.tracking.KeyTrackable purchaseViewLocation = com.cynolor.appkit.trackingevents.PurchaseViewTrackable.PURCHASE_VIEW.getTrackable();
    private final com.cynolor.foundationkit.tracking.IdTrackable adsLocation = com.cynolor.appkit.trackingevents.FeatureTrackable.ADS.getTrackable();

    /**
     * Bundles the same ad-alert, in-app-purchase and ads locations used for this screen's own
     * events, so purchases made on the subscribe screen are attributed to this alert.
     */
    private final com.cynolor.subscriptionkit.source.PurchaseSource subscriptionEventTracker = new com.cynolor.subscriptionkit.source.PurchaseSource(adAlertLocation, iapLocation, adsLocation,
            null, Collections.emptyList());

    /**
     * Codes 1 to 4 never equal RESULT_OK (-1) or RESULT_CANCELED (0), so a caller can tell them
     * apart from the platform's standard results.
     */
    public enum PurchaseResult {
        PURCHASE_DONE(1),
        PURCHASE_DECLINED(2),
        PURCHASE_CANCELED(3),
        PURCHASE_FAILED(4);
        private final int code;

        PurchaseResult(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * Must match the check in onActivityResult, or the subscribe screen's result would be ignored
     * and this screen would stay open.
     */
    private static final int REQUEST_CODE = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad_alert_dialog);
        // Together with the empty onBackPressed, this stops the dialog from closing without a
        // result code from PurchaseResult.
        setFinishOnTouchOutside(false);
        ((Button) findViewById(R.id.adalert_upgrade_button)).setOnClickListener(this);
        ((Button) findViewById(R.id.adalert_not_now_button)).setOnClickListener(this);

        TimberLogger.track(new com.cynolor.appkit.trackingevents.screen.ViewEvent(adAlertLocation, iapLocation, purchaseViewLocation, adsLocation, null, Collections.emptyList()));
    }

    @Override
    public void onBackPressed() {
        // no operation
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so the click is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.adalert_not_now_button) {
            TimberLogger.track(new com.cynolor.appkit.trackingevents.screen.TapEvent(adAlertLocation, com.cynolor.appkit.trackingevents.SubscriptionTrackable.SKIP.getTrackable(), null, 4, null));
            finishWithResult(PurchaseResult.PURCHASE_DECLINED.getCode());
        } else if (valueOf != null && valueOf.intValue() == R.id.adalert_upgrade_button) {
            TimberLogger.track(new com.cynolor.appkit.trackingevents.screen.TapEvent(adAlertLocation, com.cynolor.appkit.trackingevents.SubscriptionTrackable.MONTHLY_TRIAL.getTrackable(), null, 4, null));
            startSubscribeActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            // Any other result code, for example 1, matches neither branch, and this screen stays
            // open.
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult(PurchaseResult.PURCHASE_DONE.getCode());

            } else if (resultCode == Activity.RESULT_CANCELED) {
                finishWithResult(PurchaseResult.PURCHASE_CANCELED.getCode());
            }
        }
    }

    private final void finishWithResult(int result) {
        // The result must be set before finish() for the caller to receive it.
        setResult(result);
        finish();
    }

    private final void startSubscribeActivity() {
        startActivityForResult(SubscribeActivity.Companion.buildIntent((Context) this, billingChecker,
                subscriptionEventTracker, productIdentifiers.getTrialProduct(), SubscribeActivity.Layout.TRANSLUCENT), REQUEST_CODE);
    }

}
