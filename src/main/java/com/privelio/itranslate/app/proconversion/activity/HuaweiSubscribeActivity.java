/*
 * Huawei-store version of the subscription screen, reacting to billing events from
 * HuaweiSubscribeViewModel and handling the store's sign-in and error-resolution screens. onCreate
 * observes the view model's loginIntent and billingError; a login intent is launched with request
 * code 6666, and a billing error is treated as a cancellation, shown as a message, or resolved by
 * launching its PendingIntent with code 4001 or, through LoginRetry, 4002. onActivityResult routes
 * each result by request code to a handler that reads the returnCode extra and either retries the
 * purchase or shows an error.
 */
package com.privelio.itranslate.app.proconversion.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import at.nk.tools.iTranslate.R;

import com.cynolor.subscriptionkit.purchase.BillingException;
import com.cynolor.subscriptionkit.purchase.BillingResultCode;
import com.privelio.itranslate.app.purchase.viewmodel.HuaweiSubscribeViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HuaweiSubscribeActivity extends SubscribeActivity {

    private final Lazy viewModelLazy;

    final class ViewModelInitializer extends Lambda<HuaweiSubscribeViewModel> implements Function0<HuaweiSubscribeViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final HuaweiSubscribeViewModel invoke() {
            return new ViewModelProvider(HuaweiSubscribeActivity.this, HuaweiSubscribeActivity.this.getViewModelFactory()).get(HuaweiSubscribeViewModel.class);
        }
    }

    final class LoginRetry extends Lambda<Unit> implements Function0<Unit> {

        final BillingException billingException;

        LoginRetry(BillingException billingException) {
            super(0);
            this.billingException = billingException;
        }

        /**
         * Built only for a not-logged-in error that carries a resolution; when showError invokes
         * it, this launches that resolution under request code 4002.
         */
        public final void retryLogin() {
            try {
                BillingException exception = this.billingException;
                PendingIntent resolution = exception.getResolution();
                HuaweiSubscribeActivity.this.startIntentSenderForResult(resolution != null ? resolution.getIntentSender() : null, 4002, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                throw rethrow(e);
            }
        }

        @Override
        public Unit invoke() {
            retryLogin();
            return Unit.INSTANCE;
        }
    }

    final class LoginIntentObserver implements Observer<PendingIntent> {
        LoginIntentObserver() {
        }

        @Override
        public final void onChanged(PendingIntent pendingIntent) {
            // Each new login PendingIntent is launched for a result under code 6666; a
            // SendIntentException leaves the observer unchecked through rethrow.
            try {
                HuaweiSubscribeActivity activity = HuaweiSubscribeActivity.this;
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 6666, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                throw rethrow(e);
            }
        }
    }

    final class BillingErrorObserver implements Observer<BillingException> {
        BillingErrorObserver() {
        }

        @Override
        public final void onChanged(BillingException billingException) {
            try {
                // Decision order: USER_CANCELLED goes to onPurchaseCancelled;
                // BILLING_NOT_LOGGED_IN with a resolution shows the login message with a
                // LoginRetry action; any other error with a resolution launches it under code
                // 4001; the rest show errorMessageFor. For example BILLING_NOT_LOGGED_IN without a
                // resolution passes the second test and, having no resolution, shows the same
                // login message but with no retry.
                if (billingException.getResultCode() == BillingResultCode.USER_CANCELLED) {
                    HuaweiSubscribeActivity.this.onPurchaseCancelled();
                } else if (billingException.getResultCode() != BillingResultCode.BILLING_NOT_LOGGED_IN || billingException.getResolution() == null) {
                    PendingIntent resolution = billingException.getResolution();
                    if (resolution != null) {
                        PendingIntent currentResolution = billingException.getResolution();
                        HuaweiSubscribeActivity.this.startIntentSenderForResult(currentResolution != null ? currentResolution.getIntentSender() : null, 4001, null, 0, 0, 0);
                    } else {
                        HuaweiSubscribeActivity activity = HuaweiSubscribeActivity.this;
                        SubscribeActivity.showErrorWithDefaults(activity, HuaweiSubscribeActivity.errorMessageFor(activity, billingException.getResultCode()), null, 2, null);
                    }
                } else {
                    HuaweiSubscribeActivity activity = HuaweiSubscribeActivity.this;
                    activity.showError(HuaweiSubscribeActivity.errorMessageFor(activity, billingException.getResultCode()), new LoginRetry(billingException));
                }
            } catch (IntentSender.SendIntentException e) {
                throw rethrow(e);
            }
        }
    }

    public HuaweiSubscribeActivity() {
        Lazy lazy;
        lazy = LazyKt.lazy(new ViewModelInitializer());
        this.viewModelLazy = lazy;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged and unchecked; this
        // never returns, and callers write throw rethrow(e) only so the compiler sees the branch
        // end.
        throw (T) thrown;
    }

    /**
     * Static bridge used by the observer classes to reach the private getErrorMessage.
     */
    public static final String errorMessageFor(HuaweiSubscribeActivity activity, BillingResultCode resultCode) {
        return activity.getErrorMessage(resultCode);
    }

    private final String getErrorMessage(BillingResultCode resultCode) {
        // null maps to the generic retry message; OK and USER_CANCELLED map to an empty string,
        // and a constant not listed here throws NoWhenBranchMatchedException.
        if (resultCode == null) {
            return getString(R.string.something_just_went_wrong_please_try_again);
        }
        switch (resultCode) {
            case OK:
            case USER_CANCELLED:
                return "";
            case BILLING_NOT_SUPPORTED:
                return getString(R.string.billing_not_supported);
            case BILLING_NOT_READY:
                return getString(R.string.billing_not_ready);
            case BILLING_NOT_LOGGED_IN:
                return getString(R.string.you_must_be_logged_in_to_huawei_appgallery_to_subscribe);
            case ITEM_ALREADY_OWNED:
                return getString(R.string.item_already_owned);
            case DEVELOPER_ERROR:
                return getString(R.string.something_just_went_wrong_please_try_again);
            case API_ERROR:
                return getString(R.string.purchase_failed);
            case NETWORK_ERROR:
                return getString(R.string.the_internet_connection_appears_to_be_offline);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final void handleLoginIntentResult(Intent intent) {
        // A missing returnCode extra defaults to 1; only 60050 shows the login-required message
        // here, so 1 or any other code is passed to onLoginResult for the view model to interpret.
        int returnCode = intent.getIntExtra("returnCode", 1);
        n.a.b.a("Login returnCode: " + returnCode, new Object[0]);
        if (returnCode == 60050) {
            String string = getString(R.string.you_must_be_logged_in_to_huawei_appgallery_to_subscribe);
            showErrorWithDefaults(this, string, null, 2, null);
            return;
        }
        getViewModel().onLoginResult(intent);
    }

    private final void handleLoginResult(Intent intent) {
        int returnCode = intent.getIntExtra("returnCode", 1);
        n.a.b.a("Login returnCode: " + returnCode, new Object[0]);
        // Only returnCode 0 retries the purchase; any other value, including the default 1 when
        // the extra is missing, shows the login-required message.
        if (returnCode == 0) {
            getViewModel().retryPurchase(this);
            return;
        }
        String string = getString(R.string.you_must_be_logged_in_to_huawei_appgallery_to_subscribe);
        showErrorWithDefaults(this, string, null, 2, null);
    }

    private final void handleErrorResolutionResult(Intent intent) {
        int returnCode = intent.getIntExtra("returnCode", 1);
        n.a.b.a("Error resolution returnCode: " + returnCode, new Object[0]);
        // Same rule as the login retry: 0 retries the purchase, anything else shows the
        // purchase-failed message.
        if (returnCode == 0) {
            getViewModel().retryPurchase(this);
            return;
        }
        String string = getString(R.string.purchase_failed);
        showErrorWithDefaults(this, string, null, 2, null);
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they receive updates only while it
     * is started and are removed when it is destroyed.
     */
    private final void observeViewModel() {
        getViewModel().getLoginIntent().observe(this, new LoginIntentObserver());
        getViewModel().getBillingError().observe(this, new BillingErrorObserver());
    }

    @Override
    public HuaweiSubscribeViewModel getViewModel() {
        return (HuaweiSubscribeViewModel) this.viewModelLazy.getValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The flag is set for every returned result, before the null-data check and also for
        // request codes this activity does not otherwise handle.
        getViewModel().setActivityResultReceived(true);
        if (intent == null) {
            n.a.b.a("Purchase failed, onActivityResult intent data is null", new Object[0]);
            n.a.b.l("onActivityResult data is null", new Object[0]);
            String string = getString(R.string.something_just_went_wrong_please_try_again);
            showErrorWithDefaults(this, string, null, 2, null);
            return;
        }
        // 4001: error resolution, 4002: login retry, 6666: login intent
        if (requestCode != 4001) {
            if (requestCode != 4002) {
                if (requestCode == 6666) {
                    handleLoginIntentResult(intent);
                }
            } else {
                handleLoginResult(intent);
            }
        } else {
            handleErrorResolutionResult(intent);
        }
    }

    /**
     * The continue action is overridden with an empty body, so it does nothing on this screen.
     */
    @Override
    public void onClickContinueUsingItranslate(View view) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Observers are registered on every creation, including recreation after a configuration
        // change, since the earlier ones were removed with the old activity.
        observeViewModel();
    }
}
