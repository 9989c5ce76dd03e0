/*
 * Static helpers that each write one dependency into a field of a ConjugationCardsActivity: a
 * LicenseManager, a TextTranslationResultParser and a UserPurchaseStore2. They keep no state of
 * their own, and each field stays unset until its helper has been called on the instance.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.cynolor.translationkit.translation.TextTranslationResultParser;
import com.privelio.itranslate.app.license.LicenseManager;

public final class ConjugationCardsInjector {

    public static void injectConjugationRouter(
            ConjugationCardsActivity instance,
            LicenseManager licenseManager) {
        instance.licenseManager = licenseManager;
    }

    public static void injectResultParser(
            ConjugationCardsActivity instance,
            TextTranslationResultParser resultParser) {
        instance.textTranslationResultParser = resultParser;
    }

    public static void injectSubscriptionUser(
            ConjugationCardsActivity instance,
            UserPurchaseStore2 subscriptionUser) {
        instance.subscriptionUser = subscriptionUser;
    }
}
