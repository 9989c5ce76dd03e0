/*
 * Shared, stateless factory returning the AdjustEventSource chosen by
 * StoreModule.Companion.provideStoreConfig; unlike the other factories here it applies no null
 * check, so get() returns null whenever that method does.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.appkit.trackingevents.screen.AdjustEventSource;

public final class StoreConfigFactory implements dagger.internal.Factory<AdjustEventSource> {
    public static StoreConfigFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static AdjustEventSource provideStoreConfig() {
        return StoreModule.Companion.provideStoreConfig();
    }

    @Override
    public AdjustEventSource get() {
        return provideStoreConfig();
    }

    /**
     * Holder class creates the single factory lazily, on the first create() call.
     */
    private static final class SingletonHolder {
        private static final StoreConfigFactory INSTANCE = new StoreConfigFactory();

        private SingletonHolder() {}
    }
}
