/*
 * Holds the construction logic behind AppStoreFactory and PurchaseManagerFactory. Both go through
 * the shared Companion, whose two methods first pass every argument with its parameter name to q.e
 * and then construct either a TranslationMigrator or a PurchaseRestorer. The abstract outer class
 * has no members of its own besides that Companion field.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;
import com.cynolor.subscriptionkit.user.AuthTokenStore;
import com.cynolor.subscriptionkit.user.UserPurchaseStore;
import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.migration.PurchaseRestorer;
import com.privelio.itranslate.app.migration.TranslationMigrator;
import com.privelio.itranslate.app.utils.BackgroundExecutor;
import g.f.store.CoroutineDispatchers;

import javax.inject.Singleton;

import kotlin.c0.d.j_2;
import kotlin.c0.d.q;
import kotlinx.coroutines.CoroutineScope;

public abstract class PurchaseModule {
    /**
     * One Companion object is created when the class loads; the null argument only selects the
     * public constructor.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the private one.
         */
        public Companion(j_2 marker) {
            this();
        }

        @Singleton
        public final TranslationMigrator provideUserStore(Context context, DialectManager dialectDataSource, UserStore userStore, BackgroundExecutor appExecutors, UserPurchaseStore userPurchaseStore, AuthTokenStore authenticationStore) {
            // Each argument reaches q.e with its name before any object is constructed, and all
            // six then go to the constructor in the same order they arrive.
            q.e(context, "context");
            q.e(dialectDataSource, "dialectDataSource");
            q.e(userStore, "userStore");
            q.e(appExecutors, "appExecutors");
            q.e(userPurchaseStore, "userPurchaseStore");
            q.e(authenticationStore, "authenticationStore");
            return new TranslationMigrator(context, dialectDataSource, userStore, appExecutors, userPurchaseStore, authenticationStore);
        }

        public final PurchaseRestorer providePurchaseManager(GooglePurchaseCoordinator googlePurchaseCoordinator, HuaweiPurchaseCoordinator huaweiPurchaseCoordinator, CoroutineScope appDefaultScope, UserPurchaseStore userPurchaseStore, BillingProviderChecker billingChecker, CoroutineDispatchers coroutineDispatchers) {
            q.e(googlePurchaseCoordinator, "googlePurchaseCoordinator");
            q.e(huaweiPurchaseCoordinator, "huaweiPurchaseCoordinator");
            q.e(appDefaultScope, "appDefaultScope");
            q.e(userPurchaseStore, "userPurchaseStore");
            q.e(billingChecker, "billingChecker");
            q.e(coroutineDispatchers, "coroutineDispatchers");
            // The restorer receives the value of userPurchaseStore.getPurchases(), read once at
            // construction, rather than the purchase store itself.
            return new PurchaseRestorer(googlePurchaseCoordinator, huaweiPurchaseCoordinator, appDefaultScope, userPurchaseStore.getPurchases(), billingChecker, coroutineDispatchers);
        }
    }
}
