/*
 * Builds a TranslationMigrator from six providers. get() pulls one value from each provider and
 * hands them to the static provideStore, which delegates construction to
 * PurchaseModule.Companion.provideUserStore. The static create and provideStore let generated code
 * either build the factory or skip it and pass ready values directly. This factory keeps no built
 * instance of its own, so every get() goes back to the module.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.subscriptionkit.user.AuthTokenStore;
import com.cynolor.subscriptionkit.user.UserPurchaseStore;
import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.migration.TranslationMigrator;
import com.privelio.itranslate.app.utils.BackgroundExecutor;

import javax.inject.Provider;

public final class AppStoreFactory implements h.a.d<TranslationMigrator> {
    private final Provider<BackgroundExecutor> appExecutorsProvider;
    private final Provider<AuthTokenStore> authenticationStoreProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DialectManager> dialectDataSourceProvider;
    private final Provider<UserPurchaseStore> userPurchaseStoreProvider;
    private final Provider<UserStore> userStoreProvider;

    /**
     * Constructor parameters run context, dialect manager, user store, executor, purchase store,
     * auth token store; the fields are declared in a different order, so each assignment below
     * pairs a position with its field.
     */
    public AppStoreFactory(Provider<Context> provider, Provider<DialectManager> provider2, Provider<UserStore> provider3, Provider<BackgroundExecutor> provider4, Provider<UserPurchaseStore> provider5, Provider<AuthTokenStore> provider6) {
        this.contextProvider = provider;
        this.dialectDataSourceProvider = provider2;
        this.userStoreProvider = provider3;
        this.appExecutorsProvider = provider4;
        this.userPurchaseStoreProvider = provider5;
        this.authenticationStoreProvider = provider6;
    }

    public static AppStoreFactory create(Provider<Context> provider, Provider<DialectManager> provider2, Provider<UserStore> provider3, Provider<BackgroundExecutor> provider4, Provider<UserPurchaseStore> provider5, Provider<AuthTokenStore> provider6) {
        return new AppStoreFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static TranslationMigrator provideStore(Context context, DialectManager dialectManager, UserStore userStore, BackgroundExecutor backgroundExecutor, UserPurchaseStore userPurchaseStore, AuthTokenStore authTokenStore) {

        // Arguments follow provideUserStore's parameter order, and the module's result is passed
        // through h.a.h_2.e and cast back to TranslationMigrator.
        return (TranslationMigrator) h.a.h_2.e(PurchaseModule.Companion.provideUserStore(context, dialectManager, userStore, backgroundExecutor, userPurchaseStore, authTokenStore));
    }

    @Override
    public TranslationMigrator get() {
        // Each call reads every provider once, and the module builds a new TranslationMigrator
        // each time, so two calls give two migrators unless something outside this factory caches
        // one.
        return provideStore(this.contextProvider.get(), this.dialectDataSourceProvider.get(), this.userStoreProvider.get(), this.appExecutorsProvider.get(), this.userPurchaseStoreProvider.get(), this.authenticationStoreProvider.get());
    }
}
