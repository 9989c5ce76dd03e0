/*
 * Links the consent library to AppLovin privacy settings and the ad networks. The constructor
 * registers the instance as a consent listener. After that, each consent change reads
 * nonIabVendorsAllowed, writes it to AppLovin as user consent and its inverse as do-not-sell, and
 * then asks the stub to update network consent. The static helpers answer consent queries without
 * an instance. dialogReadySubject emits true and completes once the consent library reports it is
 * initialized.
 */
package com.brivirel.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.brivirel.android.sessiontracker.SessionTracker;
import com.brivirel.consent.Consent;
import com.brivirel.consent.ConsentException;
import com.brivirel.consent.ConsentListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

import org.jetbrains.annotations.NotNull;

public class OptimizerConsentManager implements ConsentListener {

    private Context context;
    private OptimizerStub stub;
    /**
     * A ReplaySubject replays the stored value and completion, so subscribers that arrive after
     * onInitialized still receive true.
     */
    private ReplaySubject<Boolean> dialogReadySubject = ReplaySubject.create();

    OptimizerConsentManager(Context context, OptimizerStub stub) {
        this.context = context;
        this.stub = stub;

        // Registering here means every instance gets callbacks from the shared Consent singleton
        // from construction on.
        Consent.INSTANCE.addConsentListener(this);
    }

    @Keep
    public static boolean canCollectInformation() {
        return Consent.INSTANCE.nonIabVendorsAllowed();
    }

    @Keep
    public static boolean gdprApplies() {
        Activity activity = SessionTracker.getInstance().getForegroundActivity();
        // With no foreground activity there is nothing to get the SDK from, so GDPR is reported as
        // not applying.
        if (activity == null) {
            return false;
        }
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        AppLovinSdkConfiguration configuration = sdk.getConfiguration();
        // A missing configuration also counts as not applying; only the APPLIES state returns
        // true.
        return configuration != null &&
                configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES;
    }

    @Keep
    public static String gdprConsentString(Context context) {
        return Consent.INSTANCE.gdprConsentString(context);
    }

    @Keep
    public static String ccpaConsentString(Context context) {
        return Consent.INSTANCE.ccpaConsentString(context);
    }

    @Deprecated
    public Observable<Boolean> asDialogReadyObservable() {
        return dialogReadySubject;
    }

    @Keep
    public boolean shouldShowConsent() {
        // The global config flag and the consent library must both agree; either one alone can
        // suppress the dialog.
        return Optimizer.getInstance().getGlobalConfig().shouldShowConsent() && Consent.INSTANCE.shouldShowConsent();
    }

    @Deprecated
    public void showConsent(boolean needForce) {
        Consent.INSTANCE.show(needForce);
    }

    @Override
    public void onInitialized() {
        dialogReadySubject.onNext(Boolean.TRUE);
        // Completion follows the single value, so later onInitialized calls emit nothing more to
        // subscribers.
        dialogReadySubject.onComplete();
    }

    @Override
    public void onError(@NotNull ConsentException e) {
        // do nothing
    }

    @Override
    public void onShow() {
        // do nothing
    }

    @Override
    public void onDismiss() {
        // do nothing
    }

    @Override
    public void onConsentChanged() {
        final boolean hasConsent = Consent.INSTANCE.nonIabVendorsAllowed();
        OptimizerLog.i("OptimizedConsentManager", "onConsentStatusChanged: %s", hasConsent);
        applyConsent(hasConsent);
    }

    private void applyConsent(boolean hasConsent) {
        // The two AppLovin settings are derived from one flag, so consent true gives consent on
        // and do-not-sell off, and false gives the reverse.
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, context);
        AppLovinPrivacySettings.setDoNotSell(!hasConsent, context);
        // Runs after AppLovin is updated, so the network update follows the new privacy settings.
        stub.updateNetworksConsentStatus();
    }
}
