/*
 * Callback for a UserPurchase whose subscription status the notifier reports as changed.
 */
package com.cynolor.subscriptionkit.status;

import com.cynolor.subscriptionkit.user.UserPurchase;

public interface PurchaseUpdateListener {
    void onPurchaseChanged(UserPurchase userPurchase);
}
