package com.privelio.itranslate.app.injection;

import android.app.Application;
import android.content.Context;

import com.cynolor.appkit.theme.ThemeProvider;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.FeatureToggle;
import com.cynolor.subscriptionkit.StoreType;
import com.privelio.itranslate.app.FeedbackIntentBuilder;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.MainApplication;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.utils.DebugSettings;
import com.privelio.itranslate.app.utils.AppStore;

import app.speech2.PlaybackControl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Wraps the MainApplication instance, so it must be constructed with it before the component is
 * built.
 */
@Module
public final class ApplicationModule {
    private final MainApplication application;

    public ApplicationModule(MainApplication application) {
        this.application = application;
    }

    /**
     * Using the annotation @Singleton, means that every time something requests this dependency
     * it will always be the same instance (reference) of the object that is created or provide
     */
    @Provides
    @Singleton
    public final CoroutineScope provideCoroutineScope() {
        // SupervisorJob(null) has no parent, and one failing child coroutine (a store that is not
        // there, say) does not cancel the scope's other work. Work runs on Dispatchers.Default.
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
    }

    @Provides
    @Singleton
    public final Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public final Context provideContext() {
        // Returns the same object as the Application binding, so it lives as long as the process.
        return application;
    }

    @Provides
    public final PlaybackControl providePlaybackControl() {
        // Unscoped: each injection creates a new UserSettings, separate from the one handed out as
        // ThemeProvider. Its offline-mode and system-voice states are read under the names
        // PlaybackControl gives them.
        final UserSettings settings = new UserSettings(application);
        return new PlaybackControl() {
            @Override public boolean isPlaying() { return settings.isEnabled(); }
            @Override public boolean isReady() { return settings.isActive(); }
            @Override public void setEnabled(boolean enabled) { settings.setEnabled(enabled); }
        };
    }

    @Provides
    public final FeatureToggle provideFeatureToggle() {
        // A new instance is created per injection, always constructed with true.
        return new FeatureToggle(true);
    }

    @Provides
    public final ThemeProvider provideThemeProvider() {
        return new UserSettings(application);
    }

    // The support mail with the user's licence code; FeedbackIntentBuilder is the copy of it that
    // the app's screens use (FeedbackHelper is an older one).
    @Provides
    public final FeedbackIntentBuilder provideLicensedUser(PlayPassAccessProvider isUserPremiumUseCase,
                                                           UserSettings userSettings) {
        return new FeedbackIntentBuilder(isUserPremiumUseCase, userSettings);
    }

    /**
     * A billing provider set in the debug settings wins; otherwise the build flavor decides.
     */
    @Provides
    public final BillingProviderChecker provideSubscriptionManager(Context context, DebugSettings debugSettings) {
        // Unscoped, so debug settings are read again on every injection. A changed billing
        // provider applies to the next one.
        StoreType debugBillingProvider = debugSettings.getBillingProvider();
        if (debugBillingProvider != null) {
            return new BillingProviderChecker(context, Collections.singletonList(debugBillingProvider));
        }

        List<StoreType> billingProviders;
        // The literal is compared with each flavor value in turn and the first match wins. With no
        // match, only StoreType.NONE is used.
        if ("googlePlay".equals(AppStore.GOOGLE_PLAY.getValue())) {
            billingProviders = Collections.singletonList(StoreType.GOOGLE);
        } else if ("googlePlay".equals(AppStore.HUAWEI_CHINA.getValue())) {
            billingProviders = Collections.singletonList(StoreType.HUAWEI);
        } else if ("googlePlay".equals(AppStore.HUAWEI_REST_OF_WORLD.getValue())) {
            // Both stores are passed, in this order.
            billingProviders = Arrays.asList(StoreType.HUAWEI, StoreType.GOOGLE);
        } else if ("googlePlay".equals(AppStore.NO_STORE.getValue())) {
            billingProviders = Collections.singletonList(StoreType.NONE);
        } else {
            billingProviders = Collections.singletonList(StoreType.NONE);
        }

        return new BillingProviderChecker(context, billingProviders);
    }
}
