/*
 * Dagger factory for SubscriptionStatusNotifier; each get or createNotifier call builds a new
 * notifier, and getInstance returns one shared factory created lazily through the holder class on
 * first use.
 */
package com.cynolor.subscriptionkit.status;


public final class SubscriptionStatusNotifierProvider implements dagger.internal.Factory<SubscriptionStatusNotifier> {
    public static final SubscriptionStatusNotifierProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static SubscriptionStatusNotifier createNotifier() {
        return new SubscriptionStatusNotifier();
    }

    @Override
    public SubscriptionStatusNotifier get() {
        return createNotifier();
    }

    private static final class Holder {
        private static final SubscriptionStatusNotifierProvider INSTANCE = new SubscriptionStatusNotifierProvider();
    }
}
