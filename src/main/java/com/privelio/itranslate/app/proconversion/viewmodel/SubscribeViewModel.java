/*
 * Drives the subscription purchase screen by checking billing availability, finding the selected
 * product among the coordinator's loaded products, starting the purchase and turning the
 * coordinator's callbacks into one-shot events for the view: success, failure, an error message
 * and a loading flag. The view model registers itself as a coordinator observer in its constructor
 * and removes itself in onCleared. When no matching product is loaded, purchase installs a
 * FetchProductsObserver that runs setup and product loading and then calls purchase again. The
 * flags requestInProgress and purchaseInProgress are shared by purchase, fetchProducts and the
 * callbacks, so only one request and one purchase run at a time.
 */
package com.privelio.itranslate.app.proconversion.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.VisibleForTesting;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.NetworkStateReceiver;
import com.cynolor.appkit.extensions.PurchaseCoordinatorExtensions;
import com.cynolor.subscriptionkit.context.PurchaseContext;
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity;
import com.cynolor.subscriptionkit.purchase.Product;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorObserver;
import com.cynolor.subscriptionkit.purchase.StoreException;
import com.privelio.itranslate.app.utils.EventLiveData;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeViewModel extends AndroidViewModel implements PurchaseCoordinatorObserver {
    private final EventLiveData<Void> purchaseSuccess;
    private final EventLiveData<Void> purchaseFailure;
    private final EventLiveData<String> errorMessage;
    private final EventLiveData<Boolean> loadingState;
    /**
     * Product to buy, matched against the loaded products by identifier in purchase; it holds
     * PRO_MONTHLY_TRIAL until setSelectedProduct is called.
     */
    private ProductIdentifier selectedProduct;
    /**
     * Set while a setup, product load or purchase is pending, and fetchProducts and purchase do
     * nothing while it is true; the setup, product and purchase callbacks clear it, and the
     * restore callback clears it only on the restore path.
     */
    private boolean requestInProgress;
    /**
     * Set when purchase hands off to the coordinator and cleared by onPurchaseFinished, or by
     * onPurchasesRestored on the restore path; while it is set, further purchase calls are
     * ignored.
     */
    private boolean purchaseInProgress;
    /**
     * When true, purchase restores earlier purchases instead of buying, and onPurchasesRestored
     * reacts only in that case.
     */
    private boolean restoreRequested;
    private PurchaseContext purchaseContext;
    /**
     * Replaced each time purchase finds no matching product; the instance removes itself from the
     * coordinator after its first product-load, purchase or restore callback.
     */
    public SubscribeViewModel.FetchProductsObserver fetchProductsPurchaseCoordinatorObserver;
    private final Application application;
    private final PurchaseCoordinator purchaseCoordinator;
    private final NetworkStateReceiver networkStateReceiver;

    public final EventLiveData<Void> getPurchaseSuccess() {
        return this.purchaseSuccess;
    }

    public final EventLiveData<Void> getPurchaseFailure() {
        return this.purchaseFailure;
    }

    public final EventLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final EventLiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final void setPurchaseContext(PurchaseContext purchaseContext) {
        this.purchaseContext = purchaseContext;
    }

    public final void setSelectedProduct(ProductIdentifier selectedProduct) {
        Intrinsics.checkParameterIsNotNull(selectedProduct, "<set-?>");
        this.selectedProduct = selectedProduct;
    }

    @Override
    @VisibleForTesting(
            otherwise = 4
    )
    public void onCleared() {
        super.onCleared();
        // Balances the addObserver call in the constructor, so no further coordinator callbacks
        // reach a cleared view model.
        this.purchaseCoordinator.removeObserver(this);
    }

    /**
     * Starts a purchase of the selected product, or takes the fetch path when it isn't loaded.
     * Example: with products loaded and both flags false, it sets both flags and calls the
     * coordinator's purchase, and a second tap before onPurchaseFinished does nothing.
     */
    public final void purchase(PlayStoreActivity playStoreActivity) {
        Intrinsics.checkParameterIsNotNull(playStoreActivity, "playStoreActivity");
        // Billing is only judged unavailable after setup has finished; before that, the fetch path
        // below starts setup instead of showing this message.
        if(this.purchaseCoordinator.isSetupFinished() && !this.purchaseCoordinator.isBillingAvailable()) {
            this.errorMessage.postValue(this.application.getString(R.string.you_need_the_google_play_app_to_purchase_itranslate_pro_please_contact_our_support_for_more_information));
        } else {
            Product matchingProduct;
            // Linear search for the first loaded product whose identifier equals the selected one;
            // matchingProduct stays null when none matches, including when the list is empty.
            search: {
                Iterator iterator = this.purchaseCoordinator.getProducts().iterator();

                Object candidate;
                while(iterator.hasNext()) {
                    candidate = iterator.next();
                    if(Intrinsics.areEqual(((Product)candidate).getIdentifier(), this.selectedProduct.getIdentifier())) {
                        matchingProduct = (Product)candidate;
                        break search;
                    }
                }

                matchingProduct = null;
            }

            Product product = matchingProduct;
            // Needs both a non-empty list and a match; an empty list or an unknown identifier both
            // fall through to the fetch path.
            if(!this.purchaseCoordinator.getProducts().isEmpty() && product != null) {
                // A pending request or purchase makes this call a no-op, with no message to the
                // user, which stops double taps from starting two purchases.
                if(!this.requestInProgress && !this.purchaseInProgress) {
                    this.requestInProgress = true;
                    this.purchaseInProgress = true;
                    if(this.restoreRequested) {
                        this.purchaseCoordinator.restorePurchases();
                    } else {
                        this.purchaseCoordinator.purchase(product, "", playStoreActivity, this.purchaseContext);
                        // Hides the loading indicator once the store flow has the purchase; the
                        // outcome arrives later in onPurchaseFinished.
                        this.loadingState.postValue(false);
                    }

                }
            } else {
                // Products are not loaded yet: set up billing or load the products, then retry the purchase.
                this.fetchProductsPurchaseCoordinatorObserver = new SubscribeViewModel.FetchProductsObserver(playStoreActivity, this, this.purchaseCoordinator);
                // The new observer is added next to this view model, so both receive the setup and
                // product callbacks that follow.
                this.purchaseCoordinator.addObserver(this.fetchProductsPurchaseCoordinatorObserver);
                // Products can only be loaded after setup finishes; the observer's onSetupFinished
                // then calls fetchProducts.
                if(!this.purchaseCoordinator.isSetupFinished()) {
                    this.purchaseCoordinator.startSetup();
                } else {
                    this.fetchProducts();
                }

            }
        }
    }

    /**
     * Loads products through the coordinator extension unless a request is already pending;
     * onProductsLoaded clears requestInProgress again.
     */
    public final void fetchProducts() {
        if(!this.requestInProgress) {
            this.requestInProgress = true;
            PurchaseCoordinatorExtensions.loadProducts(this.purchaseCoordinator);
        }

    }

    /**
     * An offline device gets the offline message even for a null exception. While connected, a
     * billing error fires purchaseFailure, any other error posts the generic retry message, and a
     * null exception does nothing.
     */
    public final void handleError(StoreException exception) {
        if(this.networkStateReceiver.isConnected()) {
            if(exception == null) {
                return;
            }

            if(!exception.isBillingError()) {
                this.errorMessage.postValue(this.application.getString(R.string.something_just_went_wrong_please_try_again));
            } else {
                this.purchaseFailure.call();
            }
        } else {
            this.errorMessage.postValue(this.application.getString(R.string.the_internet_connection_appears_to_be_offline));
        }

    }

    /**
     * Only errors are surfaced here; after a successful setup, a registered FetchProductsObserver
     * goes on to load the products.
     */
    @Override
    public void onSetupFinished(StoreException exception) {
        this.requestInProgress = false;
        if(exception != null) {
            this.handleError(exception);
        }

    }

    @Override
    public void onProductsLoaded(StoreException exception) {
        this.requestInProgress = false;
        if(exception != null) {
            this.handleError(exception);
        }

    }

    /**
     * Purchase errors fire purchaseFailure directly, other errors go through handleError, and a
     * success with a null product fires no event.
     */
    @Override
    public void onPurchaseFinished(Product product, StoreException exception) {
        this.requestInProgress = false;
        this.purchaseInProgress = false;
        if(exception != null) {
            if(!exception.isPurchaseError()) {
                this.handleError(exception);
            } else {
                this.purchaseFailure.call();
            }
        } else if(product != null) {
            this.purchaseSuccess.call();
        }

    }

    /**
     * Acts only when a restore was requested and a purchase is in progress. Then an error is
     * handled, any restored product counts as success, and an empty list counts as failure.
     */
    @Override
    public void onPurchasesRestored(List<? extends ProductIdentifier> restoredProducts, StoreException exception) {
        Intrinsics.checkParameterIsNotNull(restoredProducts, "restoredProducts");
        if(this.restoreRequested && this.purchaseInProgress) {
            this.requestInProgress = false;
            this.purchaseInProgress = false;
            if(exception != null) {
                this.handleError(exception);
            } else if(!restoredProducts.isEmpty()) {
                this.purchaseSuccess.call();
            } else {
                this.purchaseFailure.call();
            }
        }
    }

    @Inject
    public SubscribeViewModel(Application app, PurchaseCoordinator purchaseCoordinator, NetworkStateReceiver networkStateReceiver) {
        super(app);
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(purchaseCoordinator, "purchaseCoordinator");
        Intrinsics.checkParameterIsNotNull(networkStateReceiver, "networkStateReceiver");
        this.application = app;
        this.purchaseCoordinator = purchaseCoordinator;
        this.networkStateReceiver = networkStateReceiver;
        this.purchaseSuccess = new EventLiveData<>();
        this.purchaseFailure = new EventLiveData<>();
        this.errorMessage = new EventLiveData<>();
        this.loadingState = new EventLiveData<>();
        // Default selection until setSelectedProduct is called.
        this.selectedProduct = ProductIdentifier.PRO_MONTHLY_TRIAL;
        // The view model receives coordinator callbacks for its whole life, not only while a
        // purchase runs.
        this.purchaseCoordinator.addObserver(this);
    }

    /**
     * Waits for billing setup and product loading, then retries the purchase once.
     */
    public static final class FetchProductsObserver implements PurchaseCoordinatorObserver {
        private final PlayStoreActivity playStoreActivity;
        private final SubscribeViewModel subscribeViewModel;
        private final PurchaseCoordinator purchaseCoordinator;

        @Override
        public void onSetupFinished(StoreException exception) {
            // A failed setup is not retried here; the view model's own onSetupFinished reports the
            // error, and this observer stays registered.
            if(exception == null) {
                this.subscribeViewModel.fetchProducts();
            }

        }

        @Override
        public void onProductsLoaded(StoreException exception) {
            // Removed before the retry, so callbacks caused by the retried purchase can't start
            // another retry from this instance.
            this.purchaseCoordinator.removeObserver(this);
            if(exception == null) {
                // The retry is skipped silently if requestInProgress is still set when it runs, so
                // the view model's own onProductsLoaded must already have cleared it.
                this.subscribeViewModel.purchase(this.playStoreActivity);
            }

        }

        @Override
        public void onPurchaseFinished(Product product, StoreException exception) {
            // A purchase or restore result also removes this observer, whether or not products
            // ever loaded.
            this.purchaseCoordinator.removeObserver(this);
        }

        @Override
        public void onPurchasesRestored(List<? extends ProductIdentifier> restoredProducts, StoreException exception) {
            Intrinsics.checkParameterIsNotNull(restoredProducts, "restoredProducts");
            this.purchaseCoordinator.removeObserver(this);
        }

        public FetchProductsObserver(PlayStoreActivity playStoreActivity, SubscribeViewModel subscribeViewModel, PurchaseCoordinator purchaseCoordinator) {
            Intrinsics.checkParameterIsNotNull(playStoreActivity, "playStoreActivity");
            Intrinsics.checkParameterIsNotNull(subscribeViewModel, "subscribeViewModel");
            Intrinsics.checkParameterIsNotNull(purchaseCoordinator, "purchaseCoordinator");
            this.playStoreActivity = playStoreActivity;
            this.subscribeViewModel = subscribeViewModel;
            this.purchaseCoordinator = purchaseCoordinator;
        }
    }
}
