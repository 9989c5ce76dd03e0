/*
 * Exposes subscription state as observable LiveData and as an immediate boolean.
 */
package com.cynolor.subscriptionkit;

import androidx.lifecycle.LiveData;

public interface SubscriptionStatusSource {

    public LiveData<Boolean> observeStatus();

    public boolean isSubscribed();

}
