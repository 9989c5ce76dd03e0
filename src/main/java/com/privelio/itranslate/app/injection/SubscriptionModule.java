/*
 * Creates the subscription and purchase objects for the injection graph through the single
 * Providers instance in the static providers field. Two store-specific coordinators are built from
 * the app's product identifiers. The Google one gets both a subscription list and a one-time list;
 * the Huawei one gets subscriptions only. The BillingProviderChecker's default StoreType then
 * picks which coordinator acts as the PurchaseCoordinator, and whether the ProductRepository reads
 * that coordinator's products. Both methods switch on the store type separately, so a new
 * StoreType value has to be handled in each.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.StoreType;
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.GoogleIapClient;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient;
import com.cynolor.subscriptionkit.purchase.InAppPurchaseDataParser;
import com.cynolor.subscriptionkit.purchase.PendingVerificationStore;
import com.cynolor.subscriptionkit.purchase.PlayPurchaseStore;
import com.cynolor.subscriptionkit.purchase.Product;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.purchase.ProductRepository;
import com.cynolor.subscriptionkit.purchase.ProductType;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.PurchaseTracking;
import com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier;
import com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier;
import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.cynolor.subscriptionkit.user.UserValidator;
import com.cynolor.subscriptionuikit.BaseProFragment;
import com.privelio.itranslate.app.license.SubscriptionProductProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import g.f.store.CoroutineDispatchers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class SubscriptionModule {

    public static final class Providers {
        /**
         * The Context is used at once to read the call-to-action text from resources, so it must
         * be non-null. Each call reads the string again and wraps it in a new CallToAction.
         */
        public final BaseProFragment.CallToAction provideCallToAction(Context context) {
            String string = context.getString(R.string.cta_android_5515);
            return new BaseProFragment.CallToAction(string);
        }

        /**
         * Returns a new UserValidator on every call with the same fixed constructor arguments,
         * which no injected dependency can change.
         */
        public final UserValidator provideUserStatus() {
            return new UserValidator(false, 2, 8, 1, 1);
        }

        /**
         * Marked Singleton, so a scoped component keeps one instance. getPurchaseProducts is
         * called twice, once for each list, and each list is filtered from its own call's result.
         */
        @Singleton
        public final GooglePurchaseCoordinator provideGooglePurchaseCoordinator(
                Context appContext,
                SubscriptionProductProvider appProductIdentifiers,
                GoogleIapClient googleIapClient,
                SubscriptionVerifier subscriptionsService,
                UserPurchaseStore2 userPurchaseStore,
                PlayPurchaseStore purchaseStore,
                PendingVerificationStore pendingPurchaseVerificationStore,
                SubscriptionStatusNotifier subscriptionStatusManager,
                kotlinx.coroutines.j0 appDefaultScope,
                CoroutineDispatchers dispatchers,
                PurchaseTracking purchaseTracking
        ) {
            // split the products into subscriptions and one-time purchases
            List<ProductIdentifier> purchaseProductsSubscription = appProductIdentifiers.getPurchaseProducts();
            // Entries keep their original order. For example, a product list of [monthly
            // subscription, lifetime one-time] yields [monthly] here and [lifetime] below. A
            // product whose type matches neither constant lands in neither list, and an empty
            // product list gives two empty lists.
            ArrayList arrayList = new ArrayList();
            for (Object obj : purchaseProductsSubscription) {
                if (((ProductIdentifier) obj).getProductType() == ProductType.SUBSCRIPTION) {
                    arrayList.add(obj);
                }
            }

            List<ProductIdentifier> purchaseProductsNonSubscription = appProductIdentifiers.getPurchaseProducts();
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : purchaseProductsNonSubscription) {
                if (((ProductIdentifier) obj).getProductType() == ProductType.ONE_TIME_PURCHASE) {
                    arrayList2.add(obj);
                }
            }

            return new GooglePurchaseCoordinator(
                appContext, googleIapClient, arrayList, arrayList2, subscriptionsService,
                userPurchaseStore, purchaseStore, pendingPurchaseVerificationStore,
                subscriptionStatusManager, appDefaultScope, dispatchers, purchaseTracking
            );
        }

        /**
         * Unlike the Google variant, this reads getRestorableProducts rather than
         * getPurchaseProducts. It takes no Context or PlayPurchaseStore, and it creates its own
         * InAppPurchaseDataParser.
         */
        @Singleton
        public final HuaweiPurchaseCoordinator provideHuaweiPurchaseCoordinator(
                HuaweiSubscriptionClient huaweiIapClient,
                SubscriptionProductProvider appProductIdentifiers,
                SubscriptionVerifier subscriptionsService,
                UserPurchaseStore2 userPurchaseStore,
                PendingVerificationStore pendingPurchaseVerificationStore,
                SubscriptionStatusNotifier subscriptionStatusManager,
                kotlinx.coroutines.j0 appDefaultScope,
                CoroutineDispatchers dispatchers,
                PurchaseTracking purchaseTracking
        ) {
            // only subscriptions; the one-time purchase list stays empty
            List<ProductIdentifier> purchaseProductsSubscription = appProductIdentifiers.getRestorableProducts();
            ArrayList arrayList = new ArrayList();
            for (Object obj : purchaseProductsSubscription) {
                if (((ProductIdentifier) obj).getProductType() == ProductType.SUBSCRIPTION) {
                    arrayList.add(obj);
                }
            }
            // Passed where the Google coordinator receives its one-time list, so this coordinator
            // gets no one-time products even if the provider lists some.
            List<ProductIdentifier> emptyList = CollectionsKt.emptyList();

            return new HuaweiPurchaseCoordinator(
                huaweiIapClient, arrayList, emptyList, subscriptionsService,
                userPurchaseStore, pendingPurchaseVerificationStore, subscriptionStatusManager,
                appDefaultScope, dispatchers, purchaseTracking,
                new InAppPurchaseDataParser()
            );
        }

        /**
         * Not scoped, so each call builds a new ProductRepository around the chosen products
         * source and the given identifiers.
         */
        public final ProductRepository provideProductPurchaseData(
                BillingProviderChecker billingChecker,
                PurchaseCoordinator purchaseCoordinator,
                ProductIdentifiers productIdentifiers
        ) {
            StoreType storeType = billingChecker.getDefaultProvider();
            LiveData<List<Product>> publishProducts;
            // With store type NONE, the coordinator is not asked for products and a fresh
            // androidx.lifecycle.b0 created here is used instead. Every other store type uses the
            // coordinator's getProducts.
            switch (storeType) {
                case NONE:
                    publishProducts = new androidx.lifecycle.b0<>();
                    break;
                default:
                    publishProducts = purchaseCoordinator.getProducts();
                    break;
            }

            return new ProductRepository(publishProducts, productIdentifiers);
        }

        @Singleton
        public final PurchaseCoordinator providePurchaseCoordinator(
                BillingProviderChecker billingChecker,
                GooglePurchaseCoordinator googlePurchaseCoordinator,
                HuaweiPurchaseCoordinator huaweiPurchaseCoordinator
        )   {
            StoreType storeType = billingChecker.getDefaultProvider();
            // GOOGLE_PLAY and NONE both map to the Google coordinator, so a coordinator is
            // returned even without a billing provider, and only HUAWEI selects the Huawei one.
            // Both coordinators arrive as parameters, so both exist before the choice is made.
            switch (storeType) {
                case GOOGLE_PLAY:
                case NONE:
                    return googlePurchaseCoordinator;
                case HUAWEI:
                    return huaweiPurchaseCoordinator;
            }
            // Reached only for a store type that none of the cases names, and it throws rather
            // than return null.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The single Providers instance through which the factory classes in this package reach these
     * methods.
     */
    public static final Providers providers = new Providers();
}
