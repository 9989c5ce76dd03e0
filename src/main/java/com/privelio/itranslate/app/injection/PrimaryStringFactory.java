/*
 * Supplies the primary String from StringsModule.Companion through one shared, stateless factory
 * object; get() and the static providePrimaryString take the same path, passing the module value
 * through h.a.h_2.e.
 */
package com.privelio.itranslate.app.injection;

public final class PrimaryStringFactory implements h.a.d<String> {
    public static PrimaryStringFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static String providePrimaryString() {

        return (String) h.a.h_2.e(StringsModule.Companion.providePrimaryString());
    }

    @Override
    public String get() {
        return providePrimaryString();
    }

    /**
     * The holder class creates the shared instance only when create() first touches it, relying on
     * JVM class initialization.
     */
    private static final class SingletonHolder {
        private static final PrimaryStringFactory INSTANCE = new PrimaryStringFactory();

        private SingletonHolder() {}
    }
}
