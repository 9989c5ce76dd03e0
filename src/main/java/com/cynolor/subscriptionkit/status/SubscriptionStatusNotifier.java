/*
 * Holds the last known subscription status and tells registered listeners when an update changes
 * it. A change that arrives while no listener is registered is parked and handed to the next
 * listener that registers. All state lives in one instance, scoped as a singleton for injection.
 */
package com.cynolor.subscriptionkit.status;

import com.cynolor.subscriptionkit.user.UserPurchase;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

@Singleton
public final class SubscriptionStatusNotifier {
    /**
     * Insertion-ordered set, so each listener is held once and notified in registration order.
     * Listeners must not add or remove listeners inside onPurchaseChanged, since that changes the
     * set while it is being iterated.
     */
    private Set<PurchaseUpdateListener> listeners = new LinkedHashSet();
    /**
     * Only the most recent undelivered purchase is kept; it goes to the first listener added
     * afterwards and is then cleared.
     */
    private UserPurchase pendingPurchase;
    private UserPurchase.SubscriptionStatus subscriptionStatus;

    @Inject
    public SubscriptionStatusNotifier() {
    }

    public final void addListener(PurchaseUpdateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            UserPurchase userPurchase = this.pendingPurchase;
            if (userPurchase != null) {
                listener.onPurchaseChanged(userPurchase);
                this.pendingPurchase = null;
            }
        }
    }

    public final void removeListener(PurchaseUpdateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Changes the baseline that the next update compares against, without notifying anyone.
     */
    public final void setSubscriptionStatus(UserPurchase.SubscriptionStatus status) {
        this.subscriptionStatus = status;
    }

    public final void updateSubscriptionStatus(UserPurchase.SubscriptionStatus newSubscriptionStatus, UserPurchase userPurchase) {
        Intrinsics.checkNotNullParameter(newSubscriptionStatus, "newSubscriptionStatus");
        Intrinsics.checkNotNullParameter(userPurchase, "userPurchase");
        Timber.d("SUBS update subscription status");
        UserPurchase.SubscriptionStatus oldSubscriptionStatus = this.subscriptionStatus;
        Timber.d("SUBS update subscription status old: " + oldSubscriptionStatus + " new: " + newSubscriptionStatus);
        this.subscriptionStatus = newSubscriptionStatus;
        // Notifies on any real status change, and on every GRACE_PERIOD update even when
        // unchanged, but stays silent when the first known status is PAUSED. Example: null to
        // PAUSED is silent, GRACE_PERIOD to GRACE_PERIOD notifies, and PAUSED to PAUSED is silent;
        // the new status is stored in every case.
        if ((oldSubscriptionStatus != newSubscriptionStatus || newSubscriptionStatus == UserPurchase.SubscriptionStatus.GRACE_PERIOD) && (oldSubscriptionStatus != null || newSubscriptionStatus != UserPurchase.SubscriptionStatus.PAUSED)) {
            // Without listeners the purchase is kept until the next listener is added.
            if (this.listeners.isEmpty()) {
                this.pendingPurchase = userPurchase;
                return;
            }
            Iterable<PurchaseUpdateListener> listenersToNotify = this.listeners;
            for (PurchaseUpdateListener listener : listenersToNotify) {
                Timber.d("SUBS notify subscription status change");
                listener.onPurchaseChanged(userPurchase);
            }
        }
    }
}
