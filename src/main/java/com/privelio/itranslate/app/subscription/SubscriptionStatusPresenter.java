/*
 * Picks and shows a status dialog for a user's subscription, and logs a view event for the
 * win-back cases. showStatus first calls buildStatusDialog, which maps the purchase's subscription
 * status to an icon, texts and a positive action and stores a new ImageAlertDialog; showStatus
 * then shows that dialog on the activity. The expired and paused statuses also set screenTrackable
 * and expiredTrackable, which showStatus reads to send a ViewEvent. All three fields keep their
 * last values across calls. As a result, a later call with a null status shows the previous dialog
 * again, and any status shown after expired or paused still logs an event.
 */
package com.privelio.itranslate.app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.trackingevents.FeatureTrackable;
import com.cynolor.appkit.trackingevents.OfferTrackable;
import com.cynolor.appkit.trackingevents.PromptSource;
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable;
import com.cynolor.appkit.trackingevents.screen.ViewEvent;
import com.cynolor.appkit.utils.DateFormatKt;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.KeyTrackable;
import com.cynolor.foundationkit.tracking.TagTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.StoreType;
import com.cynolor.subscriptionkit.purchase.GoogleIapClient;
import com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.source.PurchaseSource;
import com.cynolor.subscriptionkit.user.UserPurchase;
import com.cynolor.appkit.tracking.TriggerSource;
import com.privelio.itranslate.app.subscriptions.activity.ProActivity;
import com.privelio.itranslate.app.license.SubscriptionPlan;
import com.privelio.itranslate.app.offline.OfflineRepository;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import timber.itranslate.TimberLogger;

public final class SubscriptionStatusPresenter {
    private final OfflineRepository offlineRepository;
    private final ProductIdentifiers productIdentifiers;
    /**
     * Dialog from the last buildStatusDialog run that reached a known status; null before the
     * first such run.
     */
    private ImageAlertDialog alertDialog;
    /**
     * Set only in the EXPIRED and PAUSED branches and never cleared. Once set, every later
     * showStatus call sends a view event.
     */
    private TextTrackable screenTrackable;
    /**
     * Read from the enums once in the constructor and reused both in each ViewEvent and in the
     * PurchaseSource built on the non-GOOGLE path.
     */
    private final TagTrackable winbackTrackable;
    private final KeyTrackable purchaseViewTrackable;
    /**
     * Paired with screenTrackable and set in the same two branches, so the two always change
     * together.
     */
    private IdTrackable expiredTrackable;

    public SubscriptionStatusPresenter(OfflineRepository offlineRepository, ProductIdentifiers productIdentifiers) {
        this.offlineRepository = offlineRepository;
        this.productIdentifiers = productIdentifiers;
        this.winbackTrackable = PromptSource.WINBACK.getTrackable();
        this.purchaseViewTrackable = PurchaseViewTrackable.PURCHASE_VIEW.getTrackable();
    }

    /**
     * Only closes the dialog on screen; alertDialog stays set.
     */
    public final void dismissStatusDialog() {
        ImageAlertDialog alertDialog = this.alertDialog;
        if(alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Fills one set of locals per status and constructs the dialog at the end, without showing it;
     * showing is left to showStatus.
     */
    private final void buildStatusDialog(final Context context, final BillingProviderChecker billingChecker, final UserPurchase userPurchase) {
        int drawableRes;
        String titleText;
        String text;
        String positiveText;
        Function0<Unit> positiveAction;
        String negativeText;

        // Shared callback for TRIAL and ACTIVE, where the positive button only closes the dialog.
        NoOpAction action = NoOpAction.INSTANCE;
        UserPurchase.SubscriptionStatus subscriptionStatus = userPurchase.getSubscriptionStatus();
        // A null status returns early and leaves alertDialog and both trackables as they were.
        if(subscriptionStatus == null) {
            return;
        }
        switch(subscriptionStatus) {
            case TRIAL: {
                titleText = context.getString(R.string.welcome_to_the_world_of_itranslate_pro);
                // Two strings joined by a single space, so the message reads as one paragraph.
                text = context.getString(R.string.thank_you_for_trying_itranslate_pro) + ' ' + context.getString(R.string.enjoy_all_the_features_of_itranslate_pro);
                positiveText = context.getString(R.string.lets_go);
                drawableRes = R.drawable.pro_trial;
                positiveAction = action;
                negativeText = null;
                break;
            }
            case ACTIVE: {
                titleText = context.getString(R.string.welcome_to_the_world_of_itranslate_pro);
                text = context.getString(R.string.thank_you_for_subscribing) + ' ' + context.getString(R.string.enjoy_all_the_features_of_itranslate_pro);
                positiveText = context.getString(R.string.lets_go);
                drawableRes = R.drawable.pro_subscription;
                positiveAction = action;
                negativeText = null;
                break;
            }
            case GRACE_PERIOD: {
                titleText = context.getString(R.string.we_ran_into_some_issues_with_your_payment);
                text = context.getString(R.string.please_update_your_payment_method_to_continue_using_all_the_features_of_itranslate_pro);
                positiveText = context.getString(R.string.update_now);
                drawableRes = R.drawable.pro_subscription_grace_period;
                // Opens the store's subscription screen for the product in this purchase so the
                // user can update payment. The store is chosen by buildPurchaseIntent when the
                // button is tapped.
                positiveAction = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = SubscriptionStatusPresenter.this.buildPurchaseIntent(context, userPurchase.getProductId());
                        context.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                };
                negativeText = null;
                break;
            }
            // Same texts, action and single button as GRACE_PERIOD; only the icon differs.
            case HOLD: {
                titleText = context.getString(R.string.we_ran_into_some_issues_with_your_payment);
                text = context.getString(R.string.please_update_your_payment_method_to_continue_using_all_the_features_of_itranslate_pro);
                positiveText = context.getString(R.string.update_now);
                drawableRes = R.drawable.pro_subscription_hold;
                positiveAction = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = SubscriptionStatusPresenter.this.buildPurchaseIntent(context, userPurchase.getProductId());
                        context.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                };
                negativeText = null;
                break;
            }
            case EXPIRED: {
                titleText = context.getString(R.string.pro_subscription_expired);
                text = context.getString(R.string.unfortunately_your_pro_subscription);
                positiveText = context.getString(R.string.resubscribe_now);
                // EXPIRED and PAUSED are the only statuses whose dialog gets a second button.
                negativeText = context.getString(R.string.maybe_later);
                positiveAction = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent;
                        // The default billing provider is read when the button is tapped, not when
                        // the dialog is built.
                        if((billingChecker.getDefaultProvider() == StoreType.GOOGLE)) {
                            intent = ProActivity.Companion.createIntent(context, TriggerSource.SUBSCRIPTION_EXPIRED);
                        }
                        else {
                            // The trailing 16 is a mask with bit 4 set, so the fifth argument
                            // takes its default. The fourth is passed as null explicitly.
                            PurchaseSource purchaseSource = new PurchaseSource(OfferTrackable.WIN10005.getTrackable(), SubscriptionStatusPresenter.this.winbackTrackable, FeatureTrackable.SUBSCRIPTION_EXPIRED.getTrackable(), null, null, 16, null);
                            ProductIdentifier productIdentifier = SubscriptionStatusPresenter.this.productIdentifiers.getProductBySku(userPurchase.getProductId());
                            // A SKU not found in productIdentifiers falls back to the yearly
                            // plan's product.
                            if(productIdentifier == null) {
                                productIdentifier = SubscriptionPlan.PRO_YEARLY.getProductIdentifier();
                            }
                            // No subscribe screen is in the build (both copies stay out): the paywall the
                            // build has opens; the source and product above wait for that screen.
                            intent = ProActivity.Companion.createIntent(context, TriggerSource.SUBSCRIPTION_EXPIRED);
                        }
                        context.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                };
                // Set while building, not on tap, so the ViewEvent in showStatus fires as soon as
                // the dialog is shown.
                this.screenTrackable = OfferTrackable.WIN10005.getTrackable();
                this.expiredTrackable = FeatureTrackable.SUBSCRIPTION_EXPIRED.getTrackable();
                drawableRes = R.drawable.pro_subscription_expired;
                break;
            }
            case PAUSED: {
                // Auto-resume time in milliseconds. When it is null, null is passed as the format
                // argument of the message below.
                Long autoResumeDate = userPurchase.getAutoResumeMs();
                String autoResumeReadableDate = autoResumeDate == null ? null : DateFormatKt.formatDate(autoResumeDate.longValue(), context);
                titleText = context.getString(R.string.pro_subscription_paused);
                text = context.getString(R.string.your_pro_subscription_has_been_paused_and_will_be_resumed_automatically_on_xyz, autoResumeReadableDate);
                positiveText = context.getString(R.string.resume_now);
                // Here the second button reads as an acknowledgement; like every negative button
                // in ImageAlertDialog, it only closes the dialog.
                negativeText = context.getString(R.string.ok);
                positiveAction = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent;
                        if((billingChecker.getDefaultProvider() == StoreType.GOOGLE)) {
                            intent = ProActivity.Companion.createIntent(context, TriggerSource.SUBSCRIPTION_PAUSED);
                        }
                        else {
                            PurchaseSource purchaseSource = new PurchaseSource(OfferTrackable.WIN10006.getTrackable(), SubscriptionStatusPresenter.this.winbackTrackable, FeatureTrackable.SUBSCRIPTION_PAUSED.getTrackable(), null, null, 16, null);
                            ProductIdentifier productIdentifier = SubscriptionStatusPresenter.this.productIdentifiers.getProductBySku(userPurchase.getProductId());
                            if(productIdentifier == null) {
                                productIdentifier = SubscriptionPlan.PRO_YEARLY.getProductIdentifier();
                            }
                            // No subscribe screen is in the build (both copies stay out): the paywall the
                            // build has opens; the source and product above wait for that screen.
                            intent = ProActivity.Companion.createIntent(context, TriggerSource.SUBSCRIPTION_PAUSED);
                        }
                        context.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                };
                this.screenTrackable = OfferTrackable.WIN10006.getTrackable();
                this.expiredTrackable = FeatureTrackable.SUBSCRIPTION_PAUSED.getTrackable();
                drawableRes = R.drawable.pro_subscription_paused;
                break;
            }
            default: {
                // Any status value not listed above throws instead of building a dialog.
                throw new NoWhenBranchMatchedException();
            }
        }
        // Reached for all six listed statuses. The earlier dialog, if any, is replaced without
        // being dismissed, so dismissStatusDialog can no longer reach it.
        this.alertDialog = new ImageAlertDialog(drawableRes, titleText, text, positiveText, positiveAction, negativeText, this.offlineRepository);
    }

    /**
     * Looks the SKU up and branches on its store. For example, a product whose store is HUAWEI
     * gets the Huawei client's intent. An unknown SKU yields a null product and so a null store,
     * which falls through to the Google client, as does any other store.
     */
    private final Intent buildPurchaseIntent(Context context, String productId) {
        ProductIdentifier productIdentifier = this.productIdentifiers.getProductBySku(productId);
        StoreType storeType = productIdentifier == null ? null : productIdentifier.getStore();
        if(storeType == StoreType.HUAWEI) {
            return HuaweiSubscriptionClient.Companion.createSubscriptionIntent(context, productId);
        }
        return GoogleIapClient.Companion.createSubscriptionIntent(context, productId);
    }

    /**
     * The activity serves as the Context for building and as the host for showing. Build must run
     * first, because show reads the alertDialog that build sets.
     */
    public final void showStatus(Activity activity, BillingProviderChecker billingChecker, UserPurchase userPurchase) {
        this.buildStatusDialog(activity, billingChecker, userPurchase);
        ImageAlertDialog imageAlertDialog = this.alertDialog;
        if(imageAlertDialog != null) {
            imageAlertDialog.show(activity);
        }
        TextTrackable screenTrackable = this.screenTrackable;
        if(screenTrackable != null) {
            // Mask 48 is bits 4 and 5, so the fifth and sixth arguments take their defaults. The
            // two nulls before it are placeholders for those slots.
            TimberLogger.track(new ViewEvent(screenTrackable, this.winbackTrackable, this.purchaseViewTrackable, this.expiredTrackable, null, null, 48, null));
        }
    }

    /**
     * Singleton callback of arity zero, as passed to super(0), that does nothing and returns Unit.
     * Sharing one instance avoids a new object per dialog.
     */
    static final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpAction INSTANCE;

        static {
            INSTANCE = new NoOpAction();
        }

        NoOpAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }
}
