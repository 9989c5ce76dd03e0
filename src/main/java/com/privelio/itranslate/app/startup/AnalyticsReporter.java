/*
 * Records the user's license tier, the app's installer package and the default billing provider as
 * tagged values through TimberLogger. reportAll writes all three. The constructor also subscribes
 * to license updates, so the license tag is rewritten on each update. The subscription uses
 * observeForever and is never removed, so it lasts as long as the LicenseManager's LiveData keeps
 * it.
 */
package com.privelio.itranslate.app.startup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.cynolor.subscriptionkit.StoreType;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.user.User;
import com.cynolor.subscriptionkit.user.UserPurchase;
import com.cynolor.subscriptionkit.user.UserPurchaseKt;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.license.LicenseManager;
import com.cynolor.subscriptionkit.user.UserLicense;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import timber.itranslate.TimberLogger;

public final class AnalyticsReporter {

    private final void logInstallSource() {
        String installerPackage = this.installSource.getInstallerPackage();
        // A missing installer is recorded as the text "null" rather than skipped.
        TimberLogger.record("app_market_install_source", installerPackage == null ? "null" : installerPackage);
    }

    private final void logBillingProvider() {
        String value;

        // The checker is nullable in the constructor; without one, no billing_provider tag is
        // written.
        if (billingProvider == null) {
            return;
        }
        StoreType provider = this.billingProvider.getDefaultProvider();
        switch(provider) {
            case GOOGLE:
                value = "google";
                break;
            case HUAWEI:
                value = "huawei";
                break;
            case NONE:
                value = "none";
                break;
            default:
                // Any StoreType value not listed above throws at runtime until it is mapped
                // here.
                throw new NoWhenBranchMatchedException();
        }

        TimberLogger.record("billing_provider", value);
    }

    private final void logLicense() {
        UserPurchase userPurchase;
        // Reads the repository's current LiveData value, which may be null; that case, like a user
        // without purchases, ends as "free".
        User user = userRepository.getCurrentUser().getValue();
        List<UserPurchase> userPurchases;
        if (user != null && (userPurchases = user.getPurchases()) != null) {
            userPurchase = UserPurchaseKt.getLatestActivePurchase(userPurchases);
        } else {
            userPurchase = null;
        }

        // Example: no active purchase gives "free", isTrialPeriod() of TRUE gives "trial", and
        // FALSE or null gives "pro", since areEqual against Boolean.TRUE treats null as not equal.
        TimberLogger.record("license", userPurchase == null ? "free" : Intrinsics.areEqual(userPurchase.isTrialPeriod(), Boolean.TRUE) ? "trial" : "pro");
    }

    public final void reportAll() {
        this.logLicense();
        this.logInstallSource();
        this.logBillingProvider();
    }

    public AnalyticsReporter(
            @NonNull InstallSource installSource,
            @Nullable BillingProviderChecker billingProvider,
            @NonNull UserRepository userRepository,
            @NonNull LicenseManager iTranslateLicenseManager
    ) {
        // Fields are assigned before observeForever because LiveData hands an already set value to
        // a new observer at once, which calls logLicense and needs userRepository.
        this.installSource = installSource;
        this.billingProvider = billingProvider;
        this.userRepository = userRepository;

        Observer<UserLicense> onLicenseLiveData = new Observer<UserLicense>() {
            @Override public final void onChanged(UserLicense license) {
                AnalyticsReporter.this.logLicense();
            }
        };

        iTranslateLicenseManager.licenseUpdates().observeForever(onLicenseLiveData);
    }

    private final InstallSource installSource;
    private final BillingProviderChecker billingProvider;
    private final UserRepository userRepository;
}
