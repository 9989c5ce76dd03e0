package com.privelio.itranslate.app.injection;

/**
 * Supplies the secondary String from StringsModule.Companion through one shared, stateless factory
 * object; get() and the static provideSecondaryString take the same path, passing the module value
 * through h.a.h_2.e.
 */
public final class SecondaryStringFactory implements h.a.d<String> {
    public static SecondaryStringFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static String provideSecondaryString() {

        return (String) h.a.h_2.e(StringsModule.Companion.provideSecondaryString());
    }

    @Override
    public String get() {
        return provideSecondaryString();
    }

    /**
     * The holder class creates the shared instance only when create() first touches it, relying on
     * JVM class initialization.
     */
    private static final class SingletonHolder {
        private static final SecondaryStringFactory INSTANCE = new SecondaryStringFactory();

        private SingletonHolder() {}
    }
}
