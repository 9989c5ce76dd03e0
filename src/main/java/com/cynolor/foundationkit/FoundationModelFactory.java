/*
 * Shares one factory object through a lazily initialized holder class, yet get() and newInstance
 * build a new FoundationModel on every call.
 */
package com.cynolor.foundationkit;

import dagger.internal.Factory;

public final class FoundationModelFactory implements Factory<FoundationModel> {

    public static FoundationModelFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FoundationModel newInstance() {
        return new FoundationModel();
    }

    @Override
    public FoundationModel get() {
        return newInstance();
    }

    /**
     * The JVM initializes this class once, on the first access to INSTANCE in create().
     */
    private abstract static class InstanceHolder {
        static final FoundationModelFactory INSTANCE = new FoundationModelFactory();
    }
}
