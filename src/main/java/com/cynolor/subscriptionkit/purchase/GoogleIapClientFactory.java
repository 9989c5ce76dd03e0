/*
 * Dagger factory for GoogleIapClient. get() and create() each build a new instance with the
 * no-argument constructor. getInstance returns one shared factory held lazily by InstanceHolder.
 */
package com.cynolor.subscriptionkit.purchase;

public final class GoogleIapClientFactory implements dagger.internal.Factory<GoogleIapClient> {
    public static GoogleIapClientFactory getInstance() {
        return GoogleIapClientFactory.InstanceHolder.INSTANCE;
    }

    public static GoogleIapClient create() {
        return new GoogleIapClient();
    }

    @Override
    public GoogleIapClient get() {
        return create();
    }

    private static final class InstanceHolder {

        private static final GoogleIapClientFactory INSTANCE = new GoogleIapClientFactory();
    }
}
