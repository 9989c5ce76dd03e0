package com.privelio.itranslate.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.proconversion.activity.SubscribeActivity;

/**
 * Modal upgrade prompt. The caller reads the outcome from the result code set by finishWithResult.
 */
public final class AdAlertActivity extends dagger.android.a.b_2 implements View.OnClickListener {

    private final com.cynolor.foundationkit.e.d adAlertLocation = com.cynolor.appkit.c.c_2.d.AD_ALERT.a();
    private final com.cynolor.foundationkit.e.f iapLocation = com.cynolor.appkit.c.c_2.c_3.IN_APP_PURCHASE.a();
    private final com.cynolor.foundationkit.e.e purchaseViewLocation = com.cynolor.appkit.c.c_2.b_2.PURCHASE_VIEW.a();
    private final com.cynolor.foundationkit.e.g adsLocation = com.cynolor.appkit.c.c_2.e.ADS.a();

    private final com.cynolor.subscriptionkit.c.a_2 subscriptionEventTracker = new com.cynolor.subscriptionkit.c.a_2(adAlertLocation, iapLocation, adsLocation,
            null, 8, null);

    /**
     * Result codes handed to setResult. They start at 1, so they never equal Activity.RESULT_OK
     * (-1) or RESULT_CANCELED (0).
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
     * Matched in onActivityResult to tell the subscribe screen's reply apart from any other
     * result.
     */
    private static final int REQUEST_CODE = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad_alert_dialog);
        // Together with the ignored back press, this closes the dialog only through its buttons or
        // a subscribe result.
        setFinishOnTouchOutside(false);
        ((Button) findViewById(R.id.adalert_upgrade_button)).setOnClickListener(this);
        ((Button) findViewById(R.id.adalert_not_now_button)).setOnClickListener(this);

        c.a.b_2.a((c.a.a_2) new com.cynolor.appkit.c.a.d(adAlertLocation, iapLocation, purchaseViewLocation, adsLocation, null, 16, null));
    }

    /**
     * Back is swallowed so the user has to pick upgrade or not now.
     */
    @Override
    public void onBackPressed() {
        // no operation
    }

    @Override
    public void onClick(View view) {
        // A null view or any other view ID falls through both branches and does nothing.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.adalert_not_now_button) {
            c.a.b_2.a((c.a.a_2) new com.cynolor.appkit.c.a.c_2(adAlertLocation, com.cynolor.appkit.c.c_2.a_2.SKIP.a(), null, 4, null));
            finishWithResult(PurchaseResult.PURCHASE_DECLINED.getCode());
        } else if (valueOf != null && valueOf.intValue() == R.id.adalert_upgrade_button) {
            c.a.b_2.a((c.a.a_2) new com.cynolor.appkit.c.a.c_2(adAlertLocation, com.cynolor.appkit.c.c_2.a_2.TRIAL.a(), null, 4, null));
            startSubscribeActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code from the subscribe screen leaves this alert open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult(PurchaseResult.PURCHASE_DONE.getCode());

            } else if (resultCode == Activity.RESULT_CANCELED) {
                finishWithResult(PurchaseResult.PURCHASE_CANCELED.getCode());
            }
        }
    }

    private final void finishWithResult(int result) {
        // The result must be set before finish() so it reaches the caller.
        setResult(result);
        finish();
    }

    private final void startSubscribeActivity() {
        startActivityForResult(SubscribeActivity.a_2.a(SubscribeActivity.c_5, (Context) this,
                subscriptionEventTracker, com.cynolor.subscriptionkit.purchase.h.PRO_MONTHLY_TRIAL, 0, 0, 24, null), REQUEST_CODE);
    }

}
