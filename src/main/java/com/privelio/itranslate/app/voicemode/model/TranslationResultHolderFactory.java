/*
 * Dagger factory for the results holder. It keeps one factory instance behind a lazily loaded
 * holder class, while get builds a new holder on every call.
 */
package com.privelio.itranslate.app.voicemode.model;

import dagger.internal.Factory;

public final class TranslationResultHolderFactory implements Factory<TranslationResultHolder> {

    public static TranslationResultHolderFactory getInstance() {
        return FactoryHolder.INSTANCE;
    }

    public static TranslationResultHolder create() {
        return new TranslationResultHolder();
    }

    @Override
    public TranslationResultHolder get() {
        return create();
    }

    /**
     * The nested class is loaded only on the first getInstance call, which creates the single
     * factory without explicit locking.
     */
    private static final class FactoryHolder {
        private static final TranslationResultHolderFactory INSTANCE = new TranslationResultHolderFactory();
    }
}
