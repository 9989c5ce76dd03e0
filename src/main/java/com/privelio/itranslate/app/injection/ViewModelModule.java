/*
 * Builds three view models from their injected dependencies through the single Providers instance
 * in the static providers field. Each method forwards its parameters to one view model constructor
 * and appends a fixed Translation.App value. That value is LIGHTWEIGHT_UI for the lightweight view
 * model and MAIN for the other two. All three methods return the common type
 * androidx.lifecycle.j0, so callers receive them without their concrete class.
 */
package com.privelio.itranslate.app.injection;

import android.app.Application;

import com.cynolor.appkit.connectivity.PurchaseState;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.offlinekit.OfflinePackManager2;
import com.cynolor.subscriptionkit.SubscriptionStatusSource;
import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.translation.Translation;
import com.cynolor.translationkit.translation.TranslationRatingApiClient;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.lightweightui.LightweightViewModel;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager;
import com.privelio.itranslate.app.rating.RatingReminderPolicy;
import com.privelio.itranslate.app.switchmaps.VoiceModeViewModel;
import com.privelio.itranslate.app.translation.TranslationResultViewModel;
import com.privelio.itranslate.app.utils.TranslationManager;
import com.cynolor.foundationkit.AppIdentifiers;

public abstract class ViewModelModule {

    public static final class Providers {
        /**
         * Returns a new LightweightViewModel on each call. Arguments keep their parameter order,
         * with the app marker appended last.
         */
        public final androidx.lifecycle.j0 provideLightweightViewModel(Application app, AppIdentifiers appIdentifiers, DialectManager dialectDataSource, OfflineRepository offlineRepository, TranslationManager translatorUtility, PurchaseState networkState) {
            return new LightweightViewModel(app, appIdentifiers, dialectDataSource, offlineRepository, translatorUtility, networkState, Translation.App.LIGHTWEIGHT_UI);
        }

        /**
         * The constructor order differs from the parameter order: offlineRepository and
         * offlinePackCoordinator go before licenseManager and networkState. Match arguments by
         * position with care whenever either signature changes.
         */
        public final androidx.lifecycle.j0 provideMainViewModel(Application app, AppIdentifiers appIdentifiers, DialectManager dialectDataSource, TranslationManager translatorUtility, TranslationRatingApiClient ratingApiClient, RatingReminderPolicy ratingController, PrivacyPolicyManager privacyPolicyRepository, SubscriptionStatusSource licenseManager, PurchaseState networkState, OfflineRepository offlineRepository, OfflinePackManager offlinePackCoordinator) {
            return new TranslationResultViewModel(app, appIdentifiers, dialectDataSource, translatorUtility, ratingApiClient, ratingController, privacyPolicyRepository, offlineRepository, offlinePackCoordinator, licenseManager, networkState, Translation.App.MAIN);
        }

        /**
         * Builds a VoiceModeViewModel, passing the history store, user settings and
         * OfflinePackManager2 along with the shared translation dependencies, in parameter order.
         */
        public final androidx.lifecycle.j0 provideFavoritesViewModel(Application app, AppIdentifiers appIdentifiers, DialectManager dialectDataSource, OfflineRepository offlineRepository, TranslationHistoryStore favoriteStore, UserSettings userSettings, OfflinePackManager2 tensorPackStore, TranslationManager translatorUtility, PurchaseState networkState) {
            return new VoiceModeViewModel(app, appIdentifiers, dialectDataSource, offlineRepository, favoriteStore, userSettings, tensorPackStore, translatorUtility, networkState, Translation.App.MAIN);
        }

    }

    /**
     * Providers holds no state, so this one shared object serves every caller.
     */
    public static final Providers providers = new Providers();
}
