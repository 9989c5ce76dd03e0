/*
 * Dagger factory for BackgroundExecutor. get() builds a new BackgroundExecutor on every call, and
 * getInstance() returns one shared factory held by a nested Holder class.
 */
package com.privelio.itranslate.app.utils;

import dagger.internal.Factory;

public final class BackgroundExecutorFactory implements Factory<BackgroundExecutor> {
    public static BackgroundExecutorFactory getInstance() {
        return BackgroundExecutorFactory.Holder.INSTANCE;
    }

    public static BackgroundExecutor createBackgroundExecutor() {
        return new BackgroundExecutor();
    }

    @Override
    public BackgroundExecutor get() {
        return createBackgroundExecutor();
    }

    /**
     * The JVM initializes Holder, and so INSTANCE, on first access from getInstance().
     */
    private static final class Holder {
        private static final BackgroundExecutorFactory INSTANCE = new BackgroundExecutorFactory();
    }
}
