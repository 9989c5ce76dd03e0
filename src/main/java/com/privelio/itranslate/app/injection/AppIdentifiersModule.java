/*
 * Supplies AppIdentifiers as an AppInfoProvider that carries the purchase store chosen for this
 * build, together with the context, the account-setup API and the locale provider.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.appkit.LocaleProvider;
import com.cynolor.subscriptionkit.user.api.AccountSetupApi;
import com.privelio.itranslate.app.AppInfoProvider;
import com.privelio.itranslate.app.utils.StoreType;
import com.cynolor.foundationkit.AppIdentifiers;
import g.f.store.PurchaseStore;

public abstract class AppIdentifiersModule {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * The first StoreType, checked in the order GOOGLE_PLAY, HUAWEI_CHINA,
         * HUAWEI_REST_OF_WORLD, whose value equals "googlePlay" decides the store. Both Huawei
         * types give HUAWEI_APP_GALLERY, and no match gives null.
         */
        public final AppIdentifiers provideAppIdentifiers(
                Context context,
                LocaleProvider localeUtil,
                AccountSetupApi accountSetupApi
        ) {
            // Map the build's store flavor to the purchase store
            PurchaseStore store = "googlePlay".equals(StoreType.GOOGLE_PLAY.getValue())
                    ? PurchaseStore.GOOGLE_PLAY_STORE
                    : "googlePlay".equals(StoreType.HUAWEI_CHINA.getValue())
                    ? PurchaseStore.HUAWEI_APP_GALLERY
                    : "googlePlay".equals(StoreType.HUAWEI_REST_OF_WORLD.getValue())
                    ? PurchaseStore.HUAWEI_APP_GALLERY
                    : null;

            // The argument order differs from the parameters: accountSetupApi comes before
            // localeUtil, and a null store is passed on unchanged.
            return new AppInfoProvider(store, context, accountSetupApi, localeUtil);
        }
    }
}
