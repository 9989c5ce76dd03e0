/*
 * Builds an AdjustInitializer from an Application; its injected fields stay unset until member
 * injection runs.
 */
package com.privelio.itranslate.app.startup;

import android.app.Application;

public final class AdjustInitializerFactory {

    public static AdjustInitializer create(Application app) {
        return new AdjustInitializer(app);
    }

}
