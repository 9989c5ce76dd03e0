/*
 * Assigns the given UserStore directly to the ConjugationCardsActivity field, with no null check.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.subscriptionkit.user.UserStore;

public final class ConjugationCardsActivity_MembersInjector {
    public static void injectUserStore(ConjugationCardsActivity instance, UserStore userStore) {
        instance.userStore = userStore;
    }
}
