/*
 * Runs an in-app purchase offer screen: it picks which screen to show for an entry trigger,
 * records button taps and screen views through EventTracker, supplies product prices and titles,
 * and signals the view through one-shot events. Tracking depends on currentTrigger, set by
 * onTriggerSelected or onTriggerScreenSelected, which the remap methods read to rewrite screens,
 * screen types and triggers before an event is sent. A screen comes either from triggerScreenMap
 * or from ProConversionApiClient, and each chosen screen then updates buttonVisibilityLiveData.
 * Prices and titles are looked up in the PurchaseCoordinator's product list, which
 * ensureProductsLoaded and loadProducts fill by starting setup or a fetch and waiting on listener
 * callbacks. The object observes LicenseViewModel from construction until onCleared.
 */
package com.privelio.itranslate.app.proconversion.viewmodel;

import analytics.core.EventTracker;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;

import com.github.michaelbull.result.Err;
import com.github.michaelbull.result.Ok;
import com.github.michaelbull.result.Result;
import com.cynolor.appkit.NetworkStateReceiver;
import com.cynolor.appkit.purchase.PurchaseCoordinatorExtensions;
import com.cynolor.appkit.tracking.Tracking;
import com.cynolor.appkit.tracking.events.ButtonTapEvent;
import com.cynolor.appkit.tracking.events.ScreenViewEvent;
import com.cynolor.foundationkit.tracking.TrackableScreen;
import com.cynolor.foundationkit.tracking.TrackableScreenCategory;
import com.cynolor.foundationkit.tracking.TrackableScreenTrigger;
import com.cynolor.foundationkit.tracking.TrackableScreenType;
import com.cynolor.subscriptionkit.license.LicenseObserver;
import com.cynolor.subscriptionkit.license.LicenseViewModel;
import com.cynolor.subscriptionkit.purchase.Product;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;
import com.cynolor.subscriptionkit.purchase.ProductIdentifierExtensions;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorListener;
import com.cynolor.subscriptionkit.purchase.StoreException;
import com.cynolor.subscriptionkit.user.UserLicense;
import com.privelio.itranslate.app.proconversion.api.ProConversionApiClient;
import com.privelio.itranslate.app.proconversion.api.ProConversionResponse;
import com.privelio.itranslate.app.utils.EventLiveData;
import com.privelio.itranslate.app.utils.ProConversionViewSettings;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Also a LicenseObserver, so license changes reach onLicenseChanged while the view model is
 * registered.
 */
public final class ProViewModel extends ViewModel implements LicenseObserver {

    private final PurchaseCoordinator purchaseCoordinator;
    private final ProConversionApiClient proConversionApiClient;
    private final NetworkStateReceiver networkStateReceiver;
    private final LicenseViewModel licenseViewModel;
    private final ProConversionViewSettings proConversionViewSettings;

    /**
     * Holds the chosen screen. Besides feeding the view, it is read back by updateButtonVisibility
     * to decide the button state.
     */
    private final EventLiveData<TrackableScreen> screenLiveData = new EventLiveData();
    private final EventLiveData<Void> restoreEvent = new EventLiveData();
    private final EventLiveData<ProductIdentifier> productLiveData = new EventLiveData();
    private final EventLiveData<Void> skipEvent = new EventLiveData();
    private final EventLiveData<Void> systemBackEvent = new EventLiveData();
    private final EventLiveData<Void> closeEvent = new EventLiveData();
    private final EventLiveData<Void> reviewPromptEvent = new EventLiveData();

    /**
     * Holds only 0 or 8; it starts at 0 and becomes 8 once a non-null screen has been set.
     */
    private final ObservableField<Integer> buttonVisibilityLiveData = new ObservableField<>();

    /**
     * Null until a trigger arrives. onTriggerSelected accepts only the first trigger, while
     * onTriggerScreenSelected overwrites it every time.
     */
    private TrackableScreenTrigger currentTrigger;

    /**
     * Has seven entries. FORTYEIGHTHOURS has no entry, because onTriggerSelected swaps it for
     * ONBOARDING before any lookup. A trigger absent from the map yields a null screen.
     */
    private final Map<TrackableScreenTrigger, TrackableScreen> triggerScreenMap = MapsKt.mapOf(
            TuplesKt.to(Tracking.Trigger.ONBOARDING.getTrackable(), Tracking.Screen.POP10049.getTrackable()),
            TuplesKt.to(Tracking.Trigger.SECOND_PHASE.getTrackable(), Tracking.Screen.POP10029.getTrackable()),
            TuplesKt.to(Tracking.Trigger.VOICE_MODE.getTrackable(), Tracking.Screen.IAP10049.getTrackable()),
            TuplesKt.to(Tracking.Trigger.OFFLINE.getTrackable(), Tracking.Screen.IAP10049.getTrackable()),
            TuplesKt.to(Tracking.Trigger.WEB.getTrackable(), Tracking.Screen.IAP10049.getTrackable()),
            TuplesKt.to(Tracking.Trigger.LENS.getTrackable(), Tracking.Screen.IAP10049.getTrackable()),
            TuplesKt.to(Tracking.Trigger.SETTINGS.getTrackable(), Tracking.Screen.IAP10049.getTrackable())
    );

    /**
     * Registered by ensureProductsLoaded. It chains setup or restore into a product fetch and
     * unregisters itself once the fetch reports back.
     */
    private final PurchaseCoordinatorListener purchaseListener = (PurchaseCoordinatorListener) new PurchaseCoordinatorListener() {
        @Override
        public void onSetupFinished(@Nullable StoreException storeException) {
            // A failed setup triggers no fetch, and the listener stays registered until some later
            // fetch completes.
            if (storeException == null) {
                PurchaseCoordinatorExtensions.fetchProducts(getPurchaseCoordinator());
            }

        }

        @Override
        public void onRestoreFinished(@NotNull List<? extends ProductIdentifier> restoredProducts, @Nullable StoreException storeException) {
            if (storeException == null) {
                PurchaseCoordinatorExtensions.fetchProducts(getPurchaseCoordinator());
            }

        }

        @Override
        public void onProductsFetched(@Nullable StoreException storeException) {
            // Runs whether or not the fetch failed, so the listener never outlives one completed
            // fetch.
            getPurchaseCoordinator().removeListener(this);
        }

        @Override
        public void onPurchaseFinished(@Nullable Product product, @Nullable StoreException storeException) {
        }
    };

    public final PurchaseCoordinator getPurchaseCoordinator() {
        return this.purchaseCoordinator;
    }

    public final EventLiveData<TrackableScreen> getScreenLiveData() {
        return this.screenLiveData;
    }

    public final EventLiveData<Void> getRestoreEvent() {
        return this.restoreEvent;
    }

    public final EventLiveData<ProductIdentifier> getProductLiveData() {
        return this.productLiveData;
    }

    public final EventLiveData<Void> getSkipEvent() {
        return this.skipEvent;
    }

    public final EventLiveData<Void> getSystemBackEvent() {
        return this.systemBackEvent;
    }

    public final EventLiveData<Void> getCloseEvent() {
        return this.closeEvent;
    }

    public final EventLiveData<Void> getReviewPromptEvent() {
        return this.reviewPromptEvent;
    }

    public final ObservableField<Integer> getButtonVisibilityLiveData() {
        return this.buttonVisibilityLiveData;
    }

    public final TrackableScreenTrigger getCurrentTrigger() {
        return this.currentTrigger;
    }

    @Inject
    public ProViewModel(PurchaseCoordinator purchaseCoordinator, ProConversionApiClient proConversionApiClient, NetworkStateReceiver networkStateReceiver, LicenseViewModel licenseViewModel, ProConversionViewSettings proConversionViewSettings) {
        super();
        this.purchaseCoordinator = purchaseCoordinator;
        this.proConversionApiClient = proConversionApiClient;
        this.networkStateReceiver = networkStateReceiver;
        this.licenseViewModel = licenseViewModel;
        this.proConversionViewSettings = proConversionViewSettings;

        // The button starts at 0, before any screen has been chosen.
        this.buttonVisibilityLiveData.set(0);

        // Paired with the removal in onCleared. Without that removal, LicenseViewModel would keep
        // calling a cleared view model.
        this.licenseViewModel.addObserver((LicenseObserver) this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Undoes the registration made in the constructor.
        this.licenseViewModel.removeObserver((LicenseObserver) this);
    }

    //region Trigger handling

    public final void onTriggerSelected(TrackableScreenTrigger trigger) {
        // Any later call is ignored, so repeated triggers neither reload the screen nor restart
        // product loading.
        if (this.currentTrigger != null) {
            return;
        }
        this.currentTrigger = trigger;

        int width = 320;
        int height = 480;
        // Only the screen choice uses ONBOARDING for FORTYEIGHTHOURS. currentTrigger keeps
        // FORTYEIGHTHOURS, and the remap methods key on that value.
        TrackableScreenTrigger screenType = Intrinsics.areEqual(trigger, Tracking.Trigger.FORTYEIGHTHOURS.getTrackable()) ? Tracking.Trigger.ONBOARDING.getTrackable() : trigger;
        this.loadScreenForTrigger(width, height, screenType);

        ensureProductsLoaded();
    }

    /**
     * Unlike onTriggerSelected, this sets the screen directly with no API call or map lookup,
     * leaves the button state alone, and replaces any earlier trigger.
     */
    public final void onTriggerScreenSelected(Tracking.Trigger trigger, Tracking.Screen screen) {
        this.currentTrigger = trigger.getTrackable();

        this.screenLiveData.setValue(screen.getTrackable());

        ensureProductsLoaded();
    }

    private final void loadScreenForTrigger(int width, int height, final TrackableScreenTrigger trigger) {
        // Three paths: SECOND_PHASE and the five fixed triggers read the map at once, and every
        // other trigger, ONBOARDING included, asks the API. For example, LENS gives the map's
        // screen synchronously, while ONBOARDING waits for fetchScreen's callback.
        if (Intrinsics.areEqual(trigger, Tracking.Trigger.SECOND_PHASE.getTrackable())) {
            this.screenLiveData.setValue(this.triggerScreenMap.get(trigger));

            this.updateButtonVisibility();
        } else if (!Intrinsics.areEqual(trigger, Tracking.Trigger.VOICE_MODE.getTrackable()) && !Intrinsics.areEqual(trigger, Tracking.Trigger.OFFLINE.getTrackable()) && !Intrinsics.areEqual(trigger, Tracking.Trigger.WEB.getTrackable()) && !Intrinsics.areEqual(trigger, Tracking.Trigger.LENS.getTrackable()) && !Intrinsics.areEqual(trigger, Tracking.Trigger.SETTINGS.getTrackable())) {
            // Ask the API which screen to show; fall back to the default screen for the trigger
            Function1 callback = (Function1) (new Function1() {

                @Override
                public Object invoke(Object result) {
                    this.onResult((Result) result);
                    return Unit.INSTANCE;
                }

                // An Ok result whose screen name fromName cannot resolve also falls back to the
                // map. A result that is neither Ok nor Err leaves the screen as it was but still
                // refreshes the button.
                public final void onResult(@NotNull Result<ProConversionResponse, ? extends Exception> result) {
                    if (result instanceof Ok) {
                        Tracking.Screen screen = Tracking.Screen.Companion.fromName(((ProConversionResponse) ((Ok) result).a()).getScreenName());
                        TrackableScreen trackableScreen;
                        if (screen == null || (trackableScreen = screen.getTrackable()) == null) {
                            trackableScreen = triggerScreenMap.get(trigger);
                        }
                        screenLiveData.setValue(trackableScreen);
                    } else if (result instanceof Err) {
                        // A failed request uses the map's screen for the trigger, which is null
                        // for a trigger the map lacks.
                        screenLiveData.setValue(triggerScreenMap.get(trigger));
                    }

                    // Runs after the screen has been set, so the visibility reflects the screen
                    // chosen by this response.
                    updateButtonVisibility();
                }
            });
            // The width and height constants from onTriggerSelected are passed along with the
            // trigger. The screen is set only when the callback runs.
            this.proConversionApiClient.fetchScreen(width, height, trigger, callback);
        } else {
            // Shares the lookup with the SECOND_PHASE branch. Both update the button
            // synchronously.
            this.screenLiveData.setValue(this.triggerScreenMap.get(trigger));
            this.updateButtonVisibility();
        }
    }

    private final void updateButtonVisibility() {
        // Reads back the screen just set, so it must be called after screenLiveData is assigned. A
        // null screen leaves the value at 0.
        boolean shouldHide = this.screenLiveData.getValue() != null;
        this.buttonVisibilityLiveData.set(shouldHide ? 8 : 0);
    }

    //endregion

    //region Click Handlers


    public final void incrementSessionCount() {
        // Only increments the stored count. triggerReviewIfDue is the one that compares it and
        // resets it.
        this.proConversionViewSettings.setSessionCount(this.proConversionViewSettings.getSessionCount() + 1);
    }

    private final void triggerReviewIfDue() {
        // Fires on a count of 3 or more and resets it to 0. For example, after three increments
        // the next skip or system back fires reviewPromptEvent, and later calls do nothing until
        // the count reaches 3 again.
        if (this.proConversionViewSettings.getSessionCount() >= 3) {
            this.proConversionViewSettings.setSessionCount(0);
            this.reviewPromptEvent.call();
        }
    }

    public final void onClickRestorePurchases(@NotNull TrackableScreen trackableScreen) {
        // The tap is logged under the remapped screen, so under the FORTYEIGHTHOURS trigger the
        // reminder screen is recorded instead of the shown one.
        TrackableScreen remappedScreen_ = this.remapScreenForTrigger(trackableScreen);
        // the mask 4 leaves the third argument at its default value
        ButtonTapEvent event = new ButtonTapEvent(remappedScreen_, Tracking.Action.RESTORE.getTrackable(), null, 4, null);
        EventTracker.track(event);
        this.restoreEvent.call();
    }

    public final void onSkipClicked(@NotNull TrackableScreen trackableScreen) {
        TrackableScreen remappedScreen_ = this.remapScreenForTrigger(trackableScreen);
        ButtonTapEvent event = new ButtonTapEvent(remappedScreen_, Tracking.Action.SKIP.getTrackable(), null, 4, null);
        EventTracker.track(event);
        // Order: track the tap, check the review prompt, then fire skipEvent, so observers of both
        // events see the prompt event first.
        this.triggerReviewIfDue();
        this.skipEvent.call();
    }

    public final void onYearlyClicked(@NotNull TrackableScreen trackableScreen) {
        TrackableScreen remappedScreen_ = this.remapScreenForTrigger(trackableScreen);
        ButtonTapEvent event = new ButtonTapEvent(remappedScreen_, Tracking.Action.YEARLY.getTrackable(), null, 4, null);
        EventTracker.track(event);
        // The view observing productLiveData acts on this identifier. No purchase is started here.
        this.productLiveData.setValue(ProductIdentifier.PRO_YEARLY);
    }

    public final void onTrialClicked(@NotNull TrackableScreen trackableScreen) {
        TrackableScreen remappedScreen_ = this.remapScreenForTrigger(trackableScreen);
        ButtonTapEvent event = new ButtonTapEvent(remappedScreen_, Tracking.Action.TRIAL.getTrackable(), null, 4, null);
        EventTracker.track(event);
        this.productLiveData.setValue(ProductIdentifier.PRO_MONTHLY_TRIAL);
    }

    public final void onSystemBackClicked(@NotNull TrackableScreen trackableScreen) {
        // Unlike onSkipClicked, the review check runs before the tap is tracked, but still before
        // systemBackEvent fires.
        this.triggerReviewIfDue();
        TrackableScreen remappedScreen_ = this.remapScreenForTrigger(trackableScreen);
        ButtonTapEvent event = new ButtonTapEvent(remappedScreen_, Tracking.Action.SYSTEM_BACK.getTrackable(), null, 4, null);
        EventTracker.track(event);
        this.systemBackEvent.call();
    }

    public final void onCloseClicked(@NotNull TrackableScreen trackableScreen) {
        // Fires only closeEvent, with no tap event and no review check.
        this.closeEvent.call();
    }

    /**
     * Only the FORTYEIGHTHOURS trigger changes anything. Under it, POP10007, POP10013 and POP10049
     * map to REM10005, REM10003 and REM10049, and every other screen passes through unchanged.
     */
    @NotNull
    public final TrackableScreen remapScreenForTrigger(@NotNull TrackableScreen trackableScreen) {
        TrackableScreen remapped = trackableScreen;
        if (Intrinsics.areEqual(this.currentTrigger, Tracking.Trigger.FORTYEIGHTHOURS.getTrackable())) {
            if (Intrinsics.areEqual(trackableScreen, Tracking.Screen.POP10007.getTrackable())) {
                remapped = Tracking.Screen.REM10005.getTrackable();
            } else if (Intrinsics.areEqual(trackableScreen, Tracking.Screen.POP10013.getTrackable())) {
                remapped = Tracking.Screen.REM10003.getTrackable();
            } else if (Intrinsics.areEqual(trackableScreen, Tracking.Screen.POP10049.getTrackable())) {
                remapped = Tracking.Screen.REM10049.getTrackable();
            }
        }

        return remapped;
    }

    /**
     * Under the FORTYEIGHTHOURS trigger every screen type becomes REMINDER. Otherwise the type is
     * returned as given.
     */
    @NotNull
    public final TrackableScreenType remapScreenType(@NotNull TrackableScreenType trackableScreenType) {
        TrackableScreenType remapped = trackableScreenType;
        if (Intrinsics.areEqual(this.currentTrigger, Tracking.Trigger.FORTYEIGHTHOURS.getTrackable())) {
            remapped = Tracking.ScreenType.REMINDER.getTrackable();
        }

        return remapped;
    }

    /**
     * Drops the trigger for ONBOARDING screen types, so onboarding views are tracked without one.
     * Any other type keeps the trigger as passed, null included.
     */
    @Nullable
    public final TrackableScreenTrigger resolveTrigger(@Nullable TrackableScreenTrigger trigger, @NotNull TrackableScreenType trackScreenType) {
        TrackableScreenTrigger resolved = trigger;
        if (Intrinsics.areEqual(trackScreenType, Tracking.ScreenType.ONBOARDING.getTrackable())) {
            resolved = (TrackableScreenTrigger) null;
        }

        return resolved;
    }

    public final void trackScreenEvent(@NotNull TrackableScreen trackableScreen, @NotNull TrackableScreenType trackableScreenType, @NotNull TrackableScreenCategory trackableScreenCategory) {
        TrackableScreen remappedScreen = this.remapScreenForTrigger(trackableScreen);
        TrackableScreenType remappedScreenType = this.remapScreenType(trackableScreenType);
        // The trigger is resolved against the remapped type. Under FORTYEIGHTHOURS the type is
        // already REMINDER, so the trigger survives even when the caller passed ONBOARDING.
        TrackableScreenTrigger resolvedTrigger = this.resolveTrigger(this.currentTrigger, remappedScreenType);
        // the mask 16 leaves the fifth argument at its default value
        ScreenViewEvent event = new ScreenViewEvent(remappedScreen, remappedScreenType, trackableScreenCategory, resolvedTrigger, null, 16, null);
        EventTracker.track(event);
    }

    //endregion

    //region Pricing

    public final int getDiscountPercent() {
        // Compares the yearly and monthly trial prices after dividing each by its product's
        // divisor. It returns 0 when either product is absent from the coordinator's list, for
        // example before products are fetched.
        float monthlyDivisor;
        ProductIdentifier monthlyTrialProduct = ProductIdentifier.PRO_MONTHLY_TRIAL;
        String monthlyProductId = monthlyTrialProduct.getProductId();
        monthlyDivisor = ProductIdentifierExtensions.getDivisor(monthlyTrialProduct);
        ProductIdentifier yearlyProduct = ProductIdentifier.PRO_YEARLY;
        String yearlyProductId = yearlyProduct.getProductId();
        float yearlyDivisor = ProductIdentifierExtensions.getDivisor(yearlyProduct);
        Iterable monthlyCandidates = (Iterable) this.purchaseCoordinator.getProducts();

        Object match;
        // A labeled block acts as a first-match search. The break leaves match on the found
        // product, and falling out of the loop sets it to null.
        monthlySearch:
        {
            Iterator iterator = monthlyCandidates.iterator();

            while (iterator.hasNext()) {
                match = iterator.next();
                if (Intrinsics.areEqual((Object) ((Product) match).getProductId(), (Object) monthlyProductId)) {
                    break monthlySearch;
                }
            }

            // Reached only when no product id matched, so a missing monthly product skips the
            // yearly search and returns 0.
            match = null;
        }

        Product monthlyProduct = (Product) match;
        if (monthlyProduct != null) {
            Iterable yearlyCandidates = (Iterable) this.purchaseCoordinator.getProducts();

            yearlySearch:
            {
                Iterator iterator = yearlyCandidates.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (Intrinsics.areEqual((Object) ((Product) element).getProductId(), (Object) yearlyProductId)) {
                        match = element;
                        break yearlySearch;
                    }
                }

                match = null;
            }

            Product yearlyProductInfo = (Product) match;
            if (yearlyProductInfo != null) {
                // Micros are millionths of the currency unit. For example, 9,990,000 micros with a
                // divisor of 1.0 gives 9.99.
                double monthlyPrice = (double) monthlyProduct.getPriceAmountMicros() / 1000000.0D / (double) monthlyDivisor;
                double yearlyPrice = (double) yearlyProductInfo.getPriceAmountMicros() / 1000000.0D / (double) yearlyDivisor;
                // The cast truncates toward zero. For example, per-divisor prices of 6.67 yearly
                // and 10.0 monthly give 100 - 66.7 = 33.3, which returns 33. A yearly price above
                // the monthly one gives a negative percent.
                return (int) (100.0D - yearlyPrice / monthlyPrice * 100.0D);
            }
        }

        // Also returned when the monthly product exists but the yearly one does not.
        return 0;
    }

    /**
     * Returns an empty string when the product is not in the coordinator's list. Otherwise it
     * formats micros divided by one million and by the product's divisor.
     */
    @NotNull
    public final String getFormattedPrice(@NotNull ProductIdentifier productIdentifier) {
        String productId = productIdentifier.getProductId();
        float divisor = ProductIdentifierExtensions.getDivisor(productIdentifier);
        Iterable candidates = (Iterable) this.purchaseCoordinator.getProducts();

        Object match;
        search:
        {
            Iterator iterator = candidates.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (Intrinsics.areEqual((Object) ((Product) element).getProductId(), (Object) productId)) {
                    match = element;
                    break search;
                }
            }

            match = null;
        }

        Product product = (Product) match;
        if (product != null) {
            StringBuilder price2;
            String price;
            try {
                // Currency.getInstance throws for a null or unrecognized ISO 4217 code, which
                // sends control to the catch branch.
                Currency currencyValue = Currency.getInstance(product.getPriceCurrencyCode());
                // The currency format follows the device's default locale for symbol placement and
                // separators, while the currency itself comes from the product.
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                numberFormat.setCurrency(currencyValue);
                price2 = new StringBuilder();
                String formatted = numberFormat.format((double) product.getPriceAmountMicros() / 1000000.0D / (double) divisor);
                price = price2.append(formatted).toString();
            } catch (Exception e) {
                // Unknown currency code: show the code followed by the plain amount
                price2 = new StringBuilder();
                String currencyCode = product.getPriceCurrencyCode();
                // Same amount as the formatted branch. For example, 4,990,000 micros with a
                // divisor of 1.0 gives "USD 4.99" for code USD. The decimal separator still
                // follows the default locale.
                Object[] args = new Object[]{(double) product.getPriceAmountMicros() / 1000000.0D / (double) divisor};
                String amount = String.format("%.2f", Arrays.copyOf(args, args.length));
                price = price2.append(currencyCode).append(" ").append(amount).toString();
            }

            return price;
        } else {
            // The same empty result appears before products are fetched, so callers cannot tell a
            // missing product from an unloaded list.
            return "";
        }
    }

    /**
     * Matches on the identifier's product id and returns the store title. It gives an empty string
     * if no product matches.
     */
    @NotNull
    public final String getProductTitle(@NotNull ProductIdentifier productIdentifier) {
        Iterable candidates = (Iterable) this.purchaseCoordinator.getProducts();

        Object match;
        search:
        {
            Iterator iterator = candidates.iterator();

            while (iterator.hasNext()) {
                match = iterator.next();
                if (Intrinsics.areEqual((Object) ((Product) match).getProductId(), (Object) productIdentifier.getProductId())) {
                    break search;
                }
            }

            // The loop assigns match on every step, so this reset is what keeps a failed search
            // from returning the last product.
            match = null;
        }

        Product product = (Product) match;
        return product != null ? product.getTitle() : "";
    }

    private final void ensureProductsLoaded() {
        // Does nothing when the coordinator is idle, set up and already holds products. In every
        // other case the shared purchaseListener is registered to finish the work.
        if (this.purchaseCoordinator.isBusy() || !this.purchaseCoordinator.isSetupDone() || this.purchaseCoordinator.getProducts().isEmpty()) {
            this.purchaseCoordinator.addListener((PurchaseCoordinatorListener) this.purchaseListener);
            // If the coordinator is busy, neither call is made, and the registered listener relies
            // on the callbacks of the operation already running.
            if (!this.purchaseCoordinator.isBusy() && !this.purchaseCoordinator.isSetupDone()) {
                this.purchaseCoordinator.startSetup();
            } else if (!this.purchaseCoordinator.isBusy() && this.purchaseCoordinator.isSetupDone() && this.purchaseCoordinator.getProducts().isEmpty()) {
                // Setup is already done here, so the fetch is started directly and the listener
                // unregisters when it completes.
                PurchaseCoordinatorExtensions.fetchProducts(this.purchaseCoordinator);
            }
        }

    }

    /**
     * Uses the same three checks as ensureProductsLoaded but registers a fresh listener each call.
     * onFetched runs only after a fetch reports no error.
     */
    public final void loadProducts(@NotNull final Function0<Unit> onFetched) {
        if (this.purchaseCoordinator.isBusy() || !this.purchaseCoordinator.isSetupDone() || this.purchaseCoordinator.getProducts().isEmpty()) {
            this.purchaseCoordinator.addListener((PurchaseCoordinatorListener) (new PurchaseCoordinatorListener() {
                @Override
                public void onPurchaseFinished(@Nullable Product product, @Nullable StoreException error) {
                }

                @Override
                public void onProductsFetched(@Nullable StoreException error) {
                    // Removed before invoking onFetched, so the callback runs at most once per
                    // registration even if more fetches complete.
                    purchaseCoordinator.removeListener(this);

                    if (error == null) {
                        onFetched.invoke();
                    }
                }

                @Override
                public void onRestoreFinished(@NotNull List<? extends ProductIdentifier> restoredProducts, @Nullable StoreException error) {
                }

                @Override
                public void onSetupFinished(@Nullable StoreException error) {
                    // Chains setup into a fetch, so onFetched can run after a coordinator that
                    // started without setup.
                    PurchaseCoordinatorExtensions.fetchProducts(purchaseCoordinator);
                }
            }));

            // Setup and fetch are started only when the coordinator is idle. A busy coordinator is
            // left to deliver its own callbacks.
            if (!this.purchaseCoordinator.isBusy() && !this.purchaseCoordinator.isSetupDone()) {
                this.purchaseCoordinator.startSetup();
            } else if (!this.purchaseCoordinator.isBusy() && this.purchaseCoordinator.isSetupDone() && this.purchaseCoordinator.getProducts().isEmpty()) {
                PurchaseCoordinatorExtensions.fetchProducts(this.purchaseCoordinator);
            }
        }
    }

    //endregion

    @Override
    public void onLicenseChanged(@NotNull UserLicense oldLicense, @NotNull UserLicense newLicense) {
        // Only a change to PRO reacts, and it reuses skipEvent without the tap tracking or review
        // check done by onSkipClicked.
        if (newLicense == UserLicense.PRO) {
            this.skipEvent.call();
        }
    }

}
