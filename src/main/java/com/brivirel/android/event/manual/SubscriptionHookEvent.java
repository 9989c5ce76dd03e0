/*
 * AppEvent built with "Subscription Hook" that records the caller's limit string under the "Limit"
 * data key.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

public class SubscriptionHookEvent extends AppEvent {
    public SubscriptionHookEvent(@NonNull String limit) {
        super("Subscription Hook");
        data.putString("Limit", limit);
    }
}
