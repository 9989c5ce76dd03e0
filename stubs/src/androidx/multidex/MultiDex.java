/*
 * Replacement for androidx.multidex (not served by the registry). On API 21 and later the runtime
 * loads every classes*.dex of the APK itself, so installing has nothing left to do.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
