/*
 * Places each of nine collaborators into its own MainActivity field through one static method per
 * field. Each method is a plain assignment with no null check, and the methods do not depend on
 * one another, so they can run in any order. A field whose method is never called keeps whatever
 * value it already held.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.speechkit.texttospeech.TriggerController;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.ads.InterstitialAdController;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.rating.RatingController;

public final class MainActivity_MembersInjector {
    public static void injectEventTracker(MainActivity instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectRatingController(MainActivity instance, RatingController ratingController) {
        instance.ratingController = ratingController;
    }

    public static void injectUserStore(MainActivity instance, UserStore userStore) {
        instance.userStore = userStore;
    }

    public static void injectPurchaseCoordinator(MainActivity instance, PurchaseCoordinator purchaseCoordinator) {
        instance.purchaseCoordinator = purchaseCoordinator;
    }

    public static void injectTriggerController(MainActivity instance, TriggerController triggerController) {
        instance.triggerController = triggerController;
    }

    /**
     * Sets only MainActivity's field; the language picker activities receive the same
     * DialectDataSource type through their own injectors.
     */
    public static void injectDialectDataSource(MainActivity instance, DialectDataSource dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    public static void injectInterstitialAdController(MainActivity instance, InterstitialAdController interstitialAdController) {
        instance.interstitialAdController = interstitialAdController;
    }

    public static void injectFavoriteStore(MainActivity instance, FavoriteStore favoriteStore) {
        instance.favoriteStore = favoriteStore;
    }

    /**
     * AppIdentifiers is the same type that the TranslationApiClient factory passes to its client.
     */
    public static void injectAppIdentifiers(MainActivity instance, AppIdentifiers appIdentifiers) {
        instance.appIdentifiers = appIdentifiers;
    }
}
