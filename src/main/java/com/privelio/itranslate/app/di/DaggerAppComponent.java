/*
 * Builds and holds the translation app's object graph with Dagger. A Builder takes an AppModule,
 * and the private constructor wires every application-level provider in initialize.
 * inject(MainApplication) then hands the application its shared services and two dispatching
 * injectors. Those injectors map each activity and support-fragment class to a provider of a
 * nested subcomponent builder: when a screen is injected, dagger.android gets a fresh builder,
 * seeds it with the screen, builds the subcomponent and lets it set the screen's fields. The
 * nested classes are inner classes, so they read the outer providers directly and share the same
 * cached instances.
 */
package com.privelio.itranslate.app.di;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.cynolor.accountsuikit.activity.AccountActivity;
import com.cynolor.accountsuikit.activity.AccountActivity_MembersInjector;
import com.cynolor.accountsuikit.activity.CreateAccountActivity;
import com.cynolor.accountsuikit.activity.CreateAccountActivity_MembersInjector;
import com.cynolor.accountsuikit.activity.ForgotPasswordActivity;
import com.cynolor.accountsuikit.activity.ForgotPasswordActivity_MembersInjector;
import com.cynolor.accountsuikit.activity.NoAccountActivity;
import com.cynolor.accountsuikit.activity.NoAccountActivity_MembersInjector;
import com.cynolor.accountsuikit.activity.RestorePurchaseActivity;
import com.cynolor.accountsuikit.activity.RestorePurchaseActivity_MembersInjector;
import com.cynolor.accountsuikit.activity.SignInActivity;
import com.cynolor.accountsuikit.activity.SignInActivity_MembersInjector;
import com.cynolor.accountsuikit.activity.YourProfileActivity;
import com.cynolor.accountsuikit.activity.YourProfileActivity_MembersInjector;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindAccountActivity;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindCreateAccountActivity;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindForgotPasswordActivity;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindNoAccountActivity;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindRestorePurchaseActivity;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindSignInActivity;
import com.cynolor.accountsuikit.di.AccountsUiActivitiesModule_BindYourProfileActivity;
import com.cynolor.appkit.AppDialectSettings;
import com.cynolor.appkit.AppDialectSettings_Factory;
import com.cynolor.appkit.di.NetworkModule_ProvideClientCredentialsFactory;
import com.cynolor.appkit.di.NetworkModule_ProvideHttpClientFactory;
import com.cynolor.appkit.di.SpeechModule_ProvideTriggerControllerFactory;
import com.cynolor.appkit.di.SubscriptionModule_ProvidePlayStoreClientFactory;
import com.cynolor.appkit.security.AesEncrypter;
import com.cynolor.appkit.security.AesEncrypter_Factory;
import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.appkit.tracking.EventTracker_Factory;
import com.cynolor.speechkit.texttospeech.TriggerController;
import com.cynolor.speechkit.texttospeech.TtsApiClient;
import com.cynolor.speechkit.texttospeech.TtsApiClient_Factory;
import com.cynolor.subscriptionkit.coupon.CouponApiClient;
import com.cynolor.subscriptionkit.coupon.CouponApiClient_Factory;
import com.cynolor.subscriptionkit.login.LoginApiClient;
import com.cynolor.subscriptionkit.login.LoginApiClient_Factory;
import com.cynolor.subscriptionkit.purchase.PlayStoreClient;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator_Factory;
import com.cynolor.subscriptionkit.user.HttpAccessTokenStore;
import com.cynolor.subscriptionkit.user.HttpAccessTokenStore_Factory;
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore;
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore_Factory;
import com.cynolor.subscriptionkit.user.UserAvatarStore_Factory;
import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.subscriptionkit.user.UserStore_Factory;
import com.cynolor.subscriptionkit.user.api.UserApiClient;
import com.cynolor.subscriptionkit.user.api.UserApiClient_Factory;
import com.cynolor.subscriptionkit.user.api.UserAvatarApiClient;
import com.cynolor.subscriptionkit.user.api.UserAvatarApiClient_Factory;
import com.cynolor.subscriptionkit.user.api.UserPurchaseApiClient;
import com.cynolor.subscriptionkit.user.api.UserPurchaseApiClient_Factory;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource_Factory;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource_Factory;
import com.cynolor.translationkit.translation.TextTranslationResultParser;
import com.cynolor.translationkit.translation.TextTranslationResultParser_Factory;
import com.cynolor.translationkit.translation.TranslationApiClient;
import com.cynolor.translationkit.translation.TranslationApiClient_Factory;
import com.cynolor.websitetranslationkit.WebsiteTranslationActivity;
import com.cynolor.websitetranslationkit.WebsiteTranslationActivity_MembersInjector;
import com.cynolor.websitetranslationkit.di.WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity;
import com.privelio.itranslate.app.ItranslateAppIdentifiers;
import com.privelio.itranslate.app.ItranslateAppIdentifiers_Factory;
import com.privelio.itranslate.app.MainApplication;
import com.privelio.itranslate.app.MainApplication_MembersInjector;
import com.privelio.itranslate.app.activities.AdAlertActivity;
import com.privelio.itranslate.app.activities.AdAlertActivity_MembersInjector;
import com.privelio.itranslate.app.activities.ConjugationCardsActivity;
import com.privelio.itranslate.app.activities.ConjugationCardsActivity_MembersInjector;
import com.privelio.itranslate.app.activities.MainActivity;
import com.privelio.itranslate.app.activities.MainActivity_MembersInjector;
import com.privelio.itranslate.app.activities.NewLanguagePickerActivity;
import com.privelio.itranslate.app.activities.NewLanguagePickerActivity_MembersInjector;
import com.privelio.itranslate.app.activities.OfflineLanguagePickerActivity;
import com.privelio.itranslate.app.activities.OfflineLanguagePickerActivity_MembersInjector;
import com.privelio.itranslate.app.activities.SettingsActivity;
import com.privelio.itranslate.app.activities.SettingsActivity_MembersInjector;
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity;
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity_MembersInjector;
import com.privelio.itranslate.app.activities.VoiceRecordingActivity;
import com.privelio.itranslate.app.activities.VoiceRecordingActivity_MembersInjector;
import com.privelio.itranslate.app.ads.InterstitialAdController;
import com.privelio.itranslate.app.ads.InterstitialAdSettingsApiClient_Factory;
import com.privelio.itranslate.app.ads.InterstitialAdSettingsStore_Factory;
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment;
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment_MembersInjector;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.fragments.FeedbackDialogFragment;
import com.privelio.itranslate.app.fragments.FeedbackDialogFragment_MembersInjector;
import com.privelio.itranslate.app.fragments.favoritesandhistory.FavoritesFragment;
import com.privelio.itranslate.app.fragments.favoritesandhistory.FavoritesFragment_MembersInjector;
import com.privelio.itranslate.app.fragments.favoritesandhistory.HistoryFragment;
import com.privelio.itranslate.app.fragments.favoritesandhistory.HistoryFragment_MembersInjector;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.history.TranslationHistoryStore_Factory;
import com.privelio.itranslate.app.iap.RedeemHelper;
import com.privelio.itranslate.app.proconversion.activity.ProConversionActivity;
import com.privelio.itranslate.app.proconversion.activity.ProConversionActivity_MembersInjector;
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingActivity;
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingActivity_MembersInjector;
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingAlternativeActivity;
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingAlternativeActivity_MembersInjector;
import com.privelio.itranslate.app.proconversion.activity.YearlyOfferActivity;
import com.privelio.itranslate.app.proconversion.activity.YearlyOfferActivity_MembersInjector;
import com.privelio.itranslate.app.proconversion.fragment.FullScreenProConversionFragment;
import com.privelio.itranslate.app.proconversion.fragment.FullScreenProConversionFragment_MembersInjector;
import com.privelio.itranslate.app.proconversion.fragment.ProConversionFragment;
import com.privelio.itranslate.app.proconversion.fragment.ProConversionFragment_MembersInjector;
import com.privelio.itranslate.app.rating.RatingController;
import com.privelio.itranslate.app.rating.RatingController_Factory;
import com.privelio.itranslate.app.rating.RatingSettings;
import com.privelio.itranslate.app.rating.RatingSettings_Factory;
import com.privelio.itranslate.app.utils.ManageSubscriptionsYearlyOffer;
import com.privelio.itranslate.app.utils.ManageSubscriptionsYearlyOffer_Factory;
import com.privelio.itranslate.app.utils.ProConversionViewSettings;
import com.privelio.itranslate.app.utils.ProConversionViewSettings_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds every cached instance of the graph inside its own provider fields. A second
 * DaggerAppComponent would therefore build its own separate EventTracker, UserStore,
 * PurchaseCoordinator and so on, instead of sharing the ones held by this object.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() creates the EventTracker under a lock and every
   * later get() on this component returns that same object. Activities, fragments and the
   * application all read it through this field.
   */
  private Provider<EventTracker> eventTrackerProvider;

  /**
   * Context comes from the AppModule passed to the Builder. Almost every other provider takes it
   * as an input, so it must be assigned before any of them in initialize.
   */
  private Provider<Context> provideContextProvider;

  /**
   * SingleCheck-wrapped, so it is cached after the first get() but without a lock: two threads
   * racing on the first call could each build one. It feeds the app identifiers into nearly every
   * API client below.
   */
  private Provider<ItranslateAppIdentifiers> itranslateAppIdentifiersProvider;

  private Provider<PlayStoreClient> providePlayStoreClientProvider;

  /**
   * The one OkHttpClient per component, cached by DoubleCheck. Every API client in the graph
   * receives this provider, so they all send requests through the same client.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<AesEncrypter> aesEncrypterProvider;

  /**
   * Token store built from the context and the AES encrypter and cached by SingleCheck. The user,
   * login, purchase, avatar, coupon, TTS, translation and ad-settings clients all receive this
   * provider, as does UserStore, so they all see the same token holder.
   */
  private Provider<HttpAccessTokenStore> httpAccessTokenStoreProvider;

  private Provider<UserPurchaseApiClient> userPurchaseApiClientProvider;

  private Provider<UserAvatarApiClient> userAvatarApiClientProvider;

  private Provider<UserApiClient> userApiClientProvider;

  private Provider<LoginApiClient> loginApiClientProvider;

  /**
   * Held as the bare factory type rather than a caching Provider, so no caching wrapper sits
   * between it and UserStore, which is its only consumer here.
   */
  private UserAvatarStore_Factory userAvatarStoreProvider;

  private Provider<PreferencesUserPurchaseStore> preferencesUserPurchaseStoreProvider;

  /**
   * DoubleCheck-cached UserStore. It takes eight other providers as inputs, so it is created late
   * in initialize. It is injected into the application, most activities and the pro-conversion and
   * feedback fragments, which all share this one instance.
   */
  private Provider<UserStore> userStoreProvider;

  /**
   * DoubleCheck-cached coordinator for purchases, built from the Play Store client, the user
   * purchase API client and UserStore. SettingsActivity also passes it into RedeemHelper.
   */
  private Provider<PurchaseCoordinator> purchaseCoordinatorProvider;

  private Provider<RatingSettings> ratingSettingsProvider;

  /**
   * Cached dialect settings shared by DialectDataSource and by every
   * DialectConfigurationDataSource this component creates.
   */
  private Provider<AppDialectSettings> appDialectSettingsProvider;

  /**
   * DoubleCheck-cached dialect source, used by the application, several activities, the favorite
   * store and both translation-history stores.
   */
  private Provider<DialectDataSource> dialectDataSourceProvider;

  /**
   * Unwrapped factory, so this class applies no caching to it. It is passed only to the
   * TriggerController factories in the MainActivity and ConjugationCardFragment subcomponents.
   * Other callers use getDialectConfigurationDataSource instead.
   */
  private DialectConfigurationDataSource_Factory dialectConfigurationDataSourceProvider;

  /**
   * Unwrapped factory for the ad-settings API client; it reaches the app only through the settings
   * store and the interstitial controller built from it.
   */
  private InterstitialAdSettingsApiClient_Factory interstitialAdSettingsApiClientProvider;

  /**
   * Unwrapped factory for the ad-settings store, used only as an input to the interstitial
   * controller factory.
   */
  private InterstitialAdSettingsStore_Factory interstitialAdSettingsStoreProvider;

  /**
   * DoubleCheck-cached interstitial controller; only MainActivity receives it.
   */
  private Provider<InterstitialAdController> provideInterstitialAdControllerProvider;

  /**
   * One field per injectable activity. Each provider returns a new, unseeded subcomponent builder
   * on every get(). These providers are the values of the activity map built in
   * getMapOfClassOfAndProviderOfFactoryOf.
   */
  private Provider<ActivitiesModule_BindMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindProConversionActivity.ProConversionActivitySubcomponent.Builder> proConversionActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindProConversionOnboardingActivity.ProConversionOnboardingActivitySubcomponent.Builder> proConversionOnboardingActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindProConversionOnboardingAlternativeActivity.ProConversionOnboardingAlternativeActivitySubcomponent.Builder> proConversionOnboardingAlternativeActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindAdAlertActivity.AdAlertActivitySubcomponent.Builder> adAlertActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindNewLanguagePickerActivity.NewLanguagePickerActivitySubcomponent.Builder> newLanguagePickerActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindTranslationSuggestionActivity.TranslationSuggestionActivitySubcomponent.Builder> translationSuggestionActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindVoiceRecordingActivity.VoiceRecordingActivitySubcomponent.Builder> voiceRecordingActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindOfflineLanguagePickerActivity.OfflineLanguagePickerActivitySubcomponent.Builder> offlineLanguagePickerActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindConjugationCardsActivity.ConjugationCardsActivitySubcomponent.Builder> conjugationCardsActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesModule_BindYearlyOfferActivity.YearlyOfferActivitySubcomponent.Builder> yearlyOfferActivitySubcomponentBuilderProvider;

  /**
   * Builders for the account screens from the accounts UI module. They follow the same pattern,
   * and their subcomponents draw mainly on userStoreProvider.
   */
  private Provider<AccountsUiActivitiesModule_BindNoAccountActivity.NoAccountActivitySubcomponent.Builder> noAccountActivitySubcomponentBuilderProvider;

  private Provider<AccountsUiActivitiesModule_BindAccountActivity.AccountActivitySubcomponent.Builder> accountActivitySubcomponentBuilderProvider;

  private Provider<AccountsUiActivitiesModule_BindCreateAccountActivity.CreateAccountActivitySubcomponent.Builder> createAccountActivitySubcomponentBuilderProvider;

  private Provider<AccountsUiActivitiesModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder> forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<AccountsUiActivitiesModule_BindRestorePurchaseActivity.RestorePurchaseActivitySubcomponent.Builder> restorePurchaseActivitySubcomponentBuilderProvider;

  private Provider<AccountsUiActivitiesModule_BindSignInActivity.SignInActivitySubcomponent.Builder> signInActivitySubcomponentBuilderProvider;

  private Provider<AccountsUiActivitiesModule_BindYourProfileActivity.YourProfileActivitySubcomponent.Builder> yourProfileActivitySubcomponentBuilderProvider;

  private Provider<WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity.WebsiteTranslationActivitySubcomponent.Builder> websiteTranslationActivitySubcomponentBuilderProvider;

  /**
   * Six fragment builder providers with the same pattern. They are keyed into the support-fragment
   * map built here, and into the copies built inside the MainActivity and ProConversionActivity
   * subcomponents.
   */
  private Provider<FragmentsModule_BindFullScreenProConversionFragment.FullScreenProConversionFragmentSubcomponent.Builder> fullScreenProConversionFragmentSubcomponentBuilderProvider;

  private Provider<FragmentsModule_BindProConversionFragment.ProConversionFragmentSubcomponent.Builder> proConversionFragmentSubcomponentBuilderProvider;

  private Provider<FragmentsModule_BindFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent.Builder> feedbackDialogFragmentSubcomponentBuilderProvider;

  private Provider<FragmentsModule_BindConjugationCardFragment.ConjugationCardFragmentSubcomponent.Builder> conjugationCardFragmentSubcomponentBuilderProvider;

  private Provider<FragmentsModule_BindHistoryFragment.HistoryFragmentSubcomponent.Builder> historyFragmentSubcomponentBuilderProvider;

  private Provider<FragmentsModule_BindFavoritesFragment.FavoritesFragmentSubcomponent.Builder> favoritesFragmentSubcomponentBuilderProvider;

  /**
   * Reached only through Builder.build, which has already checked that an AppModule was set.
   * initialize must run here because every field starts null and all the inject methods read them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts configuration of a new component. appModule(...) must be called before build(), or
   * build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call, with a capacity hint of 20 that matches the 20 put calls. Each
   * value is cast to a raw Provider so that a provider of a specific subcomponent builder can sit
   * under the map's value type, which avoids generic invariance. An activity class left out of
   * this map cannot be injected through the dispatching injector.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(20)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(ProConversionActivity.class, (Provider) proConversionActivitySubcomponentBuilderProvider)
        .put(ProConversionOnboardingActivity.class, (Provider) proConversionOnboardingActivitySubcomponentBuilderProvider)
        .put(
            ProConversionOnboardingAlternativeActivity.class,
            (Provider) proConversionOnboardingAlternativeActivitySubcomponentBuilderProvider)
        .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider)
        .put(AdAlertActivity.class, (Provider) adAlertActivitySubcomponentBuilderProvider)
        .put(NewLanguagePickerActivity.class, (Provider) newLanguagePickerActivitySubcomponentBuilderProvider)
        .put(TranslationSuggestionActivity.class, (Provider) translationSuggestionActivitySubcomponentBuilderProvider)
        .put(VoiceRecordingActivity.class, (Provider) voiceRecordingActivitySubcomponentBuilderProvider)
        .put(OfflineLanguagePickerActivity.class, (Provider) offlineLanguagePickerActivitySubcomponentBuilderProvider)
        .put(ConjugationCardsActivity.class, (Provider) conjugationCardsActivitySubcomponentBuilderProvider)
        .put(YearlyOfferActivity.class, (Provider) yearlyOfferActivitySubcomponentBuilderProvider)
        .put(NoAccountActivity.class, (Provider) noAccountActivitySubcomponentBuilderProvider)
        .put(AccountActivity.class, (Provider) accountActivitySubcomponentBuilderProvider)
        .put(CreateAccountActivity.class, (Provider) createAccountActivitySubcomponentBuilderProvider)
        .put(ForgotPasswordActivity.class, (Provider) forgotPasswordActivitySubcomponentBuilderProvider)
        .put(RestorePurchaseActivity.class, (Provider) restorePurchaseActivitySubcomponentBuilderProvider)
        .put(SignInActivity.class, (Provider) signInActivitySubcomponentBuilderProvider)
        .put(YourProfileActivity.class, (Provider) yourProfileActivitySubcomponentBuilderProvider)
        .put(WebsiteTranslationActivity.class, (Provider) websiteTranslationActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps a freshly built activity map in a new DispatchingAndroidInjector. Lookup uses the
   * instance's exact runtime class, so a subclass of a listed activity needs its own entry. This
   * injector is passed only to MainApplication.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Same shape as the activity map, for support-library fragments: six entries and a capacity hint
   * of 6. Framework android.app.Fragment classes are not covered here.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(6)
        .put(
            FullScreenProConversionFragment.class,
            (Provider) fullScreenProConversionFragmentSubcomponentBuilderProvider)
        .put(ProConversionFragment.class, (Provider) proConversionFragmentSubcomponentBuilderProvider)
        .put(FeedbackDialogFragment.class, (Provider) feedbackDialogFragmentSubcomponentBuilderProvider)
        .put(ConjugationCardFragment.class, (Provider) conjugationCardFragmentSubcomponentBuilderProvider)
        .put(HistoryFragment.class, (Provider) historyFragmentSubcomponentBuilderProvider)
        .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Creates a new injector on each call. It goes to MainApplication, to 18 of the 20 activity
   * subcomponents as their support-fragment injector, and to each of the six fragment
   * subcomponents as its child-fragment injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * Not cached: each call constructs a new DialectConfigurationDataSource around the cached
   * AppDialectSettings. MainApplication, SettingsActivity and NewLanguagePickerActivity therefore
   * each get their own instance, but all of them share one settings object.
   */
  private DialectConfigurationDataSource getDialectConfigurationDataSource() {
    return new DialectConfigurationDataSource(appDialectSettingsProvider.get());
  }

  /**
   * Wires the whole application graph. The 26 builder providers come first; they only instantiate
   * inner classes when called, so their position is free. The service providers after them are
   * order-sensitive: each create call receives the current value of the fields it is passed, so
   * using a field before it is assigned would pass null. For example, httpAccessTokenStoreProvider
   * must follow aesEncrypterProvider, and userStoreProvider must follow all eight of its inputs.
   * Only builder.appModule is read from the argument.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Returns a new MainActivitySubcomponentBuilder on every get(). Each MainActivity injection
    // therefore gets its own subcomponent, with its own cached RatingController, TtsApiClient and
    // TriggerController.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    // A new builder per get() means each ProConversionActivity injection gets its own cached
    // ProConversionViewSettings.
    this.proConversionActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindProConversionActivity.ProConversionActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindProConversionActivity.ProConversionActivitySubcomponent.Builder get() {
            return new ProConversionActivitySubcomponentBuilder();
          }
        };
    this.proConversionOnboardingActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindProConversionOnboardingActivity.ProConversionOnboardingActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindProConversionOnboardingActivity.ProConversionOnboardingActivitySubcomponent.Builder get() {
            return new ProConversionOnboardingActivitySubcomponentBuilder();
          }
        };
    this.proConversionOnboardingAlternativeActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindProConversionOnboardingAlternativeActivity.ProConversionOnboardingAlternativeActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindProConversionOnboardingAlternativeActivity.ProConversionOnboardingAlternativeActivitySubcomponent.Builder get() {
            return new ProConversionOnboardingAlternativeActivitySubcomponentBuilder();
          }
        };
    // Each SettingsActivity injection gets a new subcomponent, so its
    // ManageSubscriptionsYearlyOffer and CouponApiClient are cached only for that one injection.
    this.settingsActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder get() {
            return new SettingsActivitySubcomponentBuilder();
          }
        };
    this.adAlertActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindAdAlertActivity.AdAlertActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindAdAlertActivity.AdAlertActivitySubcomponent.Builder get() {
            return new AdAlertActivitySubcomponentBuilder();
          }
        };
    this.newLanguagePickerActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindNewLanguagePickerActivity.NewLanguagePickerActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindNewLanguagePickerActivity.NewLanguagePickerActivitySubcomponent.Builder get() {
            return new NewLanguagePickerActivitySubcomponentBuilder();
          }
        };
    // A new subcomponent per TranslationSuggestionActivity also means a new
    // TextTranslationResultParser and TranslationApiClient for each one.
    this.translationSuggestionActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindTranslationSuggestionActivity.TranslationSuggestionActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindTranslationSuggestionActivity.TranslationSuggestionActivitySubcomponent.Builder get() {
            return new TranslationSuggestionActivitySubcomponentBuilder();
          }
        };
    this.voiceRecordingActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindVoiceRecordingActivity.VoiceRecordingActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindVoiceRecordingActivity.VoiceRecordingActivitySubcomponent.Builder get() {
            return new VoiceRecordingActivitySubcomponentBuilder();
          }
        };
    this.offlineLanguagePickerActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindOfflineLanguagePickerActivity.OfflineLanguagePickerActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindOfflineLanguagePickerActivity.OfflineLanguagePickerActivitySubcomponent.Builder get() {
            return new OfflineLanguagePickerActivitySubcomponentBuilder();
          }
        };
    this.conjugationCardsActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindConjugationCardsActivity.ConjugationCardsActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindConjugationCardsActivity.ConjugationCardsActivitySubcomponent.Builder get() {
            return new ConjugationCardsActivitySubcomponentBuilder();
          }
        };
    this.yearlyOfferActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesModule_BindYearlyOfferActivity.YearlyOfferActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesModule_BindYearlyOfferActivity.YearlyOfferActivitySubcomponent.Builder get() {
            return new YearlyOfferActivitySubcomponentBuilder();
          }
        };
    // First of the seven account-screen builder providers. Their subcomponents keep no providers
    // of their own, except AccountActivity's yearly-offer provider.
    this.noAccountActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindNoAccountActivity.NoAccountActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindNoAccountActivity.NoAccountActivitySubcomponent.Builder get() {
            return new NoAccountActivitySubcomponentBuilder();
          }
        };
    this.accountActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindAccountActivity.AccountActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindAccountActivity.AccountActivitySubcomponent.Builder get() {
            return new AccountActivitySubcomponentBuilder();
          }
        };
    this.createAccountActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindCreateAccountActivity.CreateAccountActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindCreateAccountActivity.CreateAccountActivitySubcomponent.Builder get() {
            return new CreateAccountActivitySubcomponentBuilder();
          }
        };
    this.forgotPasswordActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder get() {
            return new ForgotPasswordActivitySubcomponentBuilder();
          }
        };
    this.restorePurchaseActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindRestorePurchaseActivity.RestorePurchaseActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindRestorePurchaseActivity.RestorePurchaseActivitySubcomponent.Builder get() {
            return new RestorePurchaseActivitySubcomponentBuilder();
          }
        };
    this.signInActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindSignInActivity.SignInActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindSignInActivity.SignInActivitySubcomponent.Builder get() {
            return new SignInActivitySubcomponentBuilder();
          }
        };
    this.yourProfileActivitySubcomponentBuilderProvider =
        new Provider<AccountsUiActivitiesModule_BindYourProfileActivity.YourProfileActivitySubcomponent.Builder>() {
          @Override
          public AccountsUiActivitiesModule_BindYourProfileActivity.YourProfileActivitySubcomponent.Builder get() {
            return new YourProfileActivitySubcomponentBuilder();
          }
        };
    // The website translation screen gets its own parser and translation client per injection,
    // separate from TranslationSuggestionActivity's pair.
    this.websiteTranslationActivitySubcomponentBuilderProvider =
        new Provider<WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity.WebsiteTranslationActivitySubcomponent.Builder>() {
          @Override
          public WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity.WebsiteTranslationActivitySubcomponent.Builder get() {
            return new WebsiteTranslationActivitySubcomponentBuilder();
          }
        };
    // From here the providers serve support fragments, and they are looked up through the fragment
    // maps rather than the activity map.
    this.fullScreenProConversionFragmentSubcomponentBuilderProvider =
        new Provider<FragmentsModule_BindFullScreenProConversionFragment.FullScreenProConversionFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_BindFullScreenProConversionFragment.FullScreenProConversionFragmentSubcomponent.Builder get() {
            return new FullScreenProConversionFragmentSubcomponentBuilder();
          }
        };
    this.proConversionFragmentSubcomponentBuilderProvider =
        new Provider<FragmentsModule_BindProConversionFragment.ProConversionFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_BindProConversionFragment.ProConversionFragmentSubcomponent.Builder get() {
            return new ProConversionFragmentSubcomponentBuilder();
          }
        };
    this.feedbackDialogFragmentSubcomponentBuilderProvider =
        new Provider<FragmentsModule_BindFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_BindFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent.Builder get() {
            return new FeedbackDialogFragmentSubcomponentBuilder();
          }
        };
    // Each ConjugationCardFragment injection builds a subcomponent with its own TtsApiClient and
    // TriggerController, distinct from MainActivity's.
    this.conjugationCardFragmentSubcomponentBuilderProvider =
        new Provider<FragmentsModule_BindConjugationCardFragment.ConjugationCardFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_BindConjugationCardFragment.ConjugationCardFragmentSubcomponent.Builder get() {
            return new ConjugationCardFragmentSubcomponentBuilder();
          }
        };
    // Each HistoryFragment injection creates a subcomponent whose history store is cached only
    // inside it.
    this.historyFragmentSubcomponentBuilderProvider =
        new Provider<FragmentsModule_BindHistoryFragment.HistoryFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_BindHistoryFragment.HistoryFragmentSubcomponent.Builder get() {
            return new HistoryFragmentSubcomponentBuilder();
          }
        };
    this.favoritesFragmentSubcomponentBuilderProvider =
        new Provider<FragmentsModule_BindFavoritesFragment.FavoritesFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_BindFavoritesFragment.FavoritesFragmentSubcomponent.Builder get() {
            return new FavoritesFragmentSubcomponentBuilder();
          }
        };
    // EventTracker_Factory takes no inputs, so it can be created first.
    this.eventTrackerProvider = DoubleCheck.provider(EventTracker_Factory.create());
    // builder.appModule is non-null here because Builder.build throws before calling the
    // constructor when it is missing.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // SingleCheck avoids a lock but may build twice under a concurrent first get(). DoubleCheck,
    // used on the next lines, guarantees one instance per component.
    this.itranslateAppIdentifiersProvider = SingleCheck.provider(ItranslateAppIdentifiers_Factory.create(provideContextProvider));
    // These three depend only on the context, so they can follow it directly.
    this.providePlayStoreClientProvider =
        DoubleCheck.provider(SubscriptionModule_ProvidePlayStoreClientFactory.create(provideContextProvider));
    this.provideHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(provideContextProvider));
    this.aesEncrypterProvider = DoubleCheck.provider(AesEncrypter_Factory.create(provideContextProvider));
    // Placed after aesEncrypterProvider because it is one of its inputs. The raw casts let the
    // wrapped providers fit the factory's parameter types.
    this.httpAccessTokenStoreProvider =
        SingleCheck.provider(HttpAccessTokenStore_Factory.create(provideContextProvider, (Provider) aesEncrypterProvider));
    // The purchase and avatar clients share the HTTP client, token store and app identifiers. The
    // avatar client must exist before userApiClientProvider, which takes it as its first input.
    this.userPurchaseApiClientProvider =
        SingleCheck.provider(
            UserPurchaseApiClient_Factory.create(
                provideHttpClientProvider, (Provider) httpAccessTokenStoreProvider, (Provider) itranslateAppIdentifiersProvider));
    this.userAvatarApiClientProvider =
        SingleCheck.provider(
            UserAvatarApiClient_Factory.create(
                provideContextProvider,
                provideHttpClientProvider,
                (Provider) httpAccessTokenStoreProvider,
                (Provider) itranslateAppIdentifiersProvider));
    this.userApiClientProvider =
        SingleCheck.provider(
            UserApiClient_Factory.create(
                userAvatarApiClientProvider,
                provideHttpClientProvider,
                (Provider) httpAccessTokenStoreProvider,
                (Provider) itranslateAppIdentifiersProvider));
    // The client credentials come from an unwrapped module factory, so this class applies no
    // caching to them.
    this.loginApiClientProvider =
        SingleCheck.provider(
            LoginApiClient_Factory.create(
                NetworkModule_ProvideClientCredentialsFactory.create(),
                provideHttpClientProvider,
                (Provider) httpAccessTokenStoreProvider,
                (Provider) itranslateAppIdentifiersProvider));
    // Stored without a caching wrapper; only userStoreProvider consumes it.
    this.userAvatarStoreProvider = UserAvatarStore_Factory.create(provideContextProvider);
    // The purchase store shares the AES encrypter with the token store.
    this.preferencesUserPurchaseStoreProvider =
        SingleCheck.provider(PreferencesUserPurchaseStore_Factory.create(provideContextProvider, (Provider) aesEncrypterProvider));
    // Consumes the context, encrypter, identifiers, both user API clients, avatar store, token
    // store and purchase store. That is why it comes after all of them.
    this.userStoreProvider =
        DoubleCheck.provider(
            UserStore_Factory.create(
                provideContextProvider,
                (Provider) aesEncrypterProvider,
                (Provider) itranslateAppIdentifiersProvider,
                userApiClientProvider,
                loginApiClientProvider,
                userAvatarStoreProvider,
                (Provider) httpAccessTokenStoreProvider,
                (Provider) preferencesUserPurchaseStoreProvider));
    this.purchaseCoordinatorProvider =
        DoubleCheck.provider(PurchaseCoordinator_Factory.create((Provider) providePlayStoreClientProvider, (Provider) userPurchaseApiClientProvider, userStoreProvider));
    // Rating settings are cached here; each MainActivity subcomponent wraps them in its own
    // RatingController.
    this.ratingSettingsProvider = SingleCheck.provider(RatingSettings_Factory.create(provideContextProvider));
    this.appDialectSettingsProvider = DoubleCheck.provider(AppDialectSettings_Factory.create(provideContextProvider));
    // Both dialect providers read the same cached AppDialectSettings, so changes made through one
    // settings object are seen by both.
    this.dialectDataSourceProvider = DoubleCheck.provider(DialectDataSource_Factory.create((Provider) appDialectSettingsProvider));
    this.dialectConfigurationDataSourceProvider = DialectConfigurationDataSource_Factory.create((Provider) appDialectSettingsProvider);
    // The ad chain runs API client, then settings store, then controller, and only the last link
    // is cached, by DoubleCheck.
    this.interstitialAdSettingsApiClientProvider =
        InterstitialAdSettingsApiClient_Factory.create(provideHttpClientProvider, (Provider) httpAccessTokenStoreProvider, (Provider) itranslateAppIdentifiersProvider);
    this.interstitialAdSettingsStoreProvider =
        InterstitialAdSettingsStore_Factory.create(provideContextProvider, interstitialAdSettingsApiClientProvider);
    this.provideInterstitialAdControllerProvider =
        DoubleCheck.provider(InterstitialsModule_ProvideInterstitialAdControllerFactory.create(provideContextProvider, interstitialAdSettingsStoreProvider));
  }

  /**
   * Entry point used by the application object. It delegates to injectMainApplication and discards
   * its return value.
   */
  @Override
  public void inject(MainApplication mainApplication) {
    injectMainApplication(mainApplication);
  }

  /**
   * Sets eleven members. The first two calls build new dispatching injectors, and the rest read
   * cached providers, so the application holds the same instances that screens receive later. Lazy
   * providers create their objects here if nothing has asked for them yet.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    // The activity injector built here holds all 20 builder providers.
    MainApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    MainApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    MainApplication_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
    MainApplication_MembersInjector.injectAppIdentifiers(instance, itranslateAppIdentifiersProvider.get());
    // The first get() of the purchase coordinator creates its chain if needed: the Play Store
    // client, the purchase API client, and UserStore together with its clients and stores.
    MainApplication_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
    MainApplication_MembersInjector.injectOkHttpClient(instance, provideHttpClientProvider.get());
    MainApplication_MembersInjector.injectAccessTokenStore(instance, httpAccessTokenStoreProvider.get());
    MainApplication_MembersInjector.injectUserStore(instance, userStoreProvider.get());
    MainApplication_MembersInjector.injectRatingSettings(instance, ratingSettingsProvider.get());
    MainApplication_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
    // A new, uncached DialectConfigurationDataSource.
    MainApplication_MembersInjector.injectDialectConfigurationDataSource(instance, getDialectConfigurationDataSource());
    return instance;
  }

  /**
   * Builder for one MainActivity injection. seedInstance must be called before build().
   * dagger.android does this in that order when it dispatches an activity.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivitiesModule_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivitiesModule_BindMainActivity.MainActivitySubcomponent build() {
      // build() without a seed fails with IllegalStateException, for example
      // "com.privelio.itranslate.app.activities.MainActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null activity; a second call
     * replaces the earlier seed.
     */
    @Override
    public void seedInstance(MainActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed-then-build contract, for ProConversionActivity; the built subcomponent creates its
   * view-settings provider.
   */
  private final class ProConversionActivitySubcomponentBuilder
      extends ActivitiesModule_BindProConversionActivity.ProConversionActivitySubcomponent.Builder {
    private ProConversionActivity seedInstance;

    @Override
    public ActivitiesModule_BindProConversionActivity.ProConversionActivitySubcomponent build() {
      // Guards against building before the activity has been supplied.
      if (seedInstance == null) {
        throw new IllegalStateException(ProConversionActivity.class.getCanonicalName() + " must be set");
      }
      return new ProConversionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProConversionActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Seed-then-build builder for ProConversionOnboardingActivity. Its subcomponent keeps no state
   * of its own.
   */
  private final class ProConversionOnboardingActivitySubcomponentBuilder
      extends ActivitiesModule_BindProConversionOnboardingActivity.ProConversionOnboardingActivitySubcomponent.Builder {
    private ProConversionOnboardingActivity seedInstance;

    @Override
    public ActivitiesModule_BindProConversionOnboardingActivity.ProConversionOnboardingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProConversionOnboardingActivity.class.getCanonicalName() + " must be set");
      }
      return new ProConversionOnboardingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProConversionOnboardingActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the alternative onboarding screen; it follows the same null checks as the other
   * activity builders.
   */
  private final class ProConversionOnboardingAlternativeActivitySubcomponentBuilder
      extends ActivitiesModule_BindProConversionOnboardingAlternativeActivity.ProConversionOnboardingAlternativeActivitySubcomponent.Builder {
    private ProConversionOnboardingAlternativeActivity seedInstance;

    @Override
    public ActivitiesModule_BindProConversionOnboardingAlternativeActivity.ProConversionOnboardingAlternativeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProConversionOnboardingAlternativeActivity.class.getCanonicalName() + " must be set");
      }
      return new ProConversionOnboardingAlternativeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProConversionOnboardingAlternativeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SettingsActivity; build() creates a subcomponent that wires the coupon client and
   * yearly-offer providers.
   */
  private final class SettingsActivitySubcomponentBuilder
      extends ActivitiesModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public ActivitiesModule_BindSettingsActivity.SettingsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for AdAlertActivity, whose subcomponent only supplies the purchase coordinator.
   */
  private final class AdAlertActivitySubcomponentBuilder
      extends ActivitiesModule_BindAdAlertActivity.AdAlertActivitySubcomponent.Builder {
    private AdAlertActivity seedInstance;

    @Override
    public ActivitiesModule_BindAdAlertActivity.AdAlertActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdAlertActivity.class.getCanonicalName() + " must be set");
      }
      return new AdAlertActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdAlertActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for NewLanguagePickerActivity; a null seed is rejected by checkNotNull, and a missing
   * one by build().
   */
  private final class NewLanguagePickerActivitySubcomponentBuilder
      extends ActivitiesModule_BindNewLanguagePickerActivity.NewLanguagePickerActivitySubcomponent.Builder {
    private NewLanguagePickerActivity seedInstance;

    @Override
    public ActivitiesModule_BindNewLanguagePickerActivity.NewLanguagePickerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NewLanguagePickerActivity.class.getCanonicalName() + " must be set");
      }
      return new NewLanguagePickerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NewLanguagePickerActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for TranslationSuggestionActivity; the resulting subcomponent builds its own
   * translation client providers.
   */
  private final class TranslationSuggestionActivitySubcomponentBuilder
      extends ActivitiesModule_BindTranslationSuggestionActivity.TranslationSuggestionActivitySubcomponent.Builder {
    private TranslationSuggestionActivity seedInstance;

    @Override
    public ActivitiesModule_BindTranslationSuggestionActivity.TranslationSuggestionActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TranslationSuggestionActivity.class.getCanonicalName() + " must be set");
      }
      return new TranslationSuggestionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TranslationSuggestionActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for VoiceRecordingActivity; build() requires a prior seedInstance call.
   */
  private final class VoiceRecordingActivitySubcomponentBuilder
      extends ActivitiesModule_BindVoiceRecordingActivity.VoiceRecordingActivitySubcomponent.Builder {
    private VoiceRecordingActivity seedInstance;

    @Override
    public ActivitiesModule_BindVoiceRecordingActivity.VoiceRecordingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VoiceRecordingActivity.class.getCanonicalName() + " must be set");
      }
      return new VoiceRecordingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VoiceRecordingActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for OfflineLanguagePickerActivity with the same contract.
   */
  private final class OfflineLanguagePickerActivitySubcomponentBuilder
      extends ActivitiesModule_BindOfflineLanguagePickerActivity.OfflineLanguagePickerActivitySubcomponent.Builder {
    private OfflineLanguagePickerActivity seedInstance;

    @Override
    public ActivitiesModule_BindOfflineLanguagePickerActivity.OfflineLanguagePickerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OfflineLanguagePickerActivity.class.getCanonicalName() + " must be set");
      }
      return new OfflineLanguagePickerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OfflineLanguagePickerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ConjugationCardsActivity; the subcomponent it builds only sets the user store.
   */
  private final class ConjugationCardsActivitySubcomponentBuilder
      extends ActivitiesModule_BindConjugationCardsActivity.ConjugationCardsActivitySubcomponent.Builder {
    private ConjugationCardsActivity seedInstance;

    @Override
    public ActivitiesModule_BindConjugationCardsActivity.ConjugationCardsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ConjugationCardsActivity.class.getCanonicalName() + " must be set");
      }
      return new ConjugationCardsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConjugationCardsActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for YearlyOfferActivity; its subcomponent sets user store, event tracker and purchase
   * coordinator.
   */
  private final class YearlyOfferActivitySubcomponentBuilder
      extends ActivitiesModule_BindYearlyOfferActivity.YearlyOfferActivitySubcomponent.Builder {
    private YearlyOfferActivity seedInstance;

    @Override
    public ActivitiesModule_BindYearlyOfferActivity.YearlyOfferActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(YearlyOfferActivity.class.getCanonicalName() + " must be set");
      }
      return new YearlyOfferActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(YearlyOfferActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the accounts UI NoAccountActivity, following the same seed-then-build rule.
   */
  private final class NoAccountActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindNoAccountActivity.NoAccountActivitySubcomponent.Builder {
    private NoAccountActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindNoAccountActivity.NoAccountActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NoAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new NoAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NoAccountActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for AccountActivity; build() creates a subcomponent with its own yearly-offer
   * provider.
   */
  private final class AccountActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindAccountActivity.AccountActivitySubcomponent.Builder {
    private AccountActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindAccountActivity.AccountActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for CreateAccountActivity.
   */
  private final class CreateAccountActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindCreateAccountActivity.CreateAccountActivitySubcomponent.Builder {
    private CreateAccountActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindCreateAccountActivity.CreateAccountActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreateAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateAccountActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ForgotPasswordActivity.
   */
  private final class ForgotPasswordActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder {
    private ForgotPasswordActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPasswordActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for RestorePurchaseActivity.
   */
  private final class RestorePurchaseActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindRestorePurchaseActivity.RestorePurchaseActivitySubcomponent.Builder {
    private RestorePurchaseActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindRestorePurchaseActivity.RestorePurchaseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RestorePurchaseActivity.class.getCanonicalName() + " must be set");
      }
      return new RestorePurchaseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RestorePurchaseActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SignInActivity.
   */
  private final class SignInActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindSignInActivity.SignInActivitySubcomponent.Builder {
    private SignInActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindSignInActivity.SignInActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignInActivity.class.getCanonicalName() + " must be set");
      }
      return new SignInActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignInActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for YourProfileActivity.
   */
  private final class YourProfileActivitySubcomponentBuilder
      extends AccountsUiActivitiesModule_BindYourProfileActivity.YourProfileActivitySubcomponent.Builder {
    private YourProfileActivity seedInstance;

    @Override
    public AccountsUiActivitiesModule_BindYourProfileActivity.YourProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(YourProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new YourProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(YourProfileActivity instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the website translation screen from the website translation module.
   */
  private final class WebsiteTranslationActivitySubcomponentBuilder
      extends WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity.WebsiteTranslationActivitySubcomponent.Builder {
    private WebsiteTranslationActivity seedInstance;

    @Override
    public WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity.WebsiteTranslationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebsiteTranslationActivity.class.getCanonicalName() + " must be set");
      }
      return new WebsiteTranslationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebsiteTranslationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Fragment builder: the same seed-then-build rule, seeded with a
   * FullScreenProConversionFragment.
   */
  private final class FullScreenProConversionFragmentSubcomponentBuilder
      extends FragmentsModule_BindFullScreenProConversionFragment.FullScreenProConversionFragmentSubcomponent.Builder {
    private FullScreenProConversionFragment seedInstance;

    @Override
    public FragmentsModule_BindFullScreenProConversionFragment.FullScreenProConversionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FullScreenProConversionFragment.class.getCanonicalName() + " must be set");
      }
      return new FullScreenProConversionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FullScreenProConversionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ProConversionFragment.
   */
  private final class ProConversionFragmentSubcomponentBuilder
      extends FragmentsModule_BindProConversionFragment.ProConversionFragmentSubcomponent.Builder {
    private ProConversionFragment seedInstance;

    @Override
    public FragmentsModule_BindProConversionFragment.ProConversionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProConversionFragment.class.getCanonicalName() + " must be set");
      }
      return new ProConversionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProConversionFragment instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for FeedbackDialogFragment.
   */
  private final class FeedbackDialogFragmentSubcomponentBuilder
      extends FragmentsModule_BindFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent.Builder {
    private FeedbackDialogFragment seedInstance;

    @Override
    public FragmentsModule_BindFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FeedbackDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new FeedbackDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedbackDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ConjugationCardFragment; its subcomponent creates speech-related providers in
   * initialize.
   */
  private final class ConjugationCardFragmentSubcomponentBuilder
      extends FragmentsModule_BindConjugationCardFragment.ConjugationCardFragmentSubcomponent.Builder {
    private ConjugationCardFragment seedInstance;

    @Override
    public FragmentsModule_BindConjugationCardFragment.ConjugationCardFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ConjugationCardFragment.class.getCanonicalName() + " must be set");
      }
      return new ConjugationCardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConjugationCardFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for HistoryFragment; its subcomponent creates a history-store provider.
   */
  private final class HistoryFragmentSubcomponentBuilder
      extends FragmentsModule_BindHistoryFragment.HistoryFragmentSubcomponent.Builder {
    private HistoryFragment seedInstance;

    @Override
    public FragmentsModule_BindHistoryFragment.HistoryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HistoryFragment.class.getCanonicalName() + " must be set");
      }
      return new HistoryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HistoryFragment instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for FavoritesFragment; its subcomponent creates a history-store provider and builds
   * favorite stores.
   */
  private final class FavoritesFragmentSubcomponentBuilder
      extends FragmentsModule_BindFavoritesFragment.FavoritesFragmentSubcomponent.Builder {
    private FavoritesFragment seedInstance;

    @Override
    public FragmentsModule_BindFavoritesFragment.FavoritesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FavoritesFragment.class.getCanonicalName() + " must be set");
      }
      return new FavoritesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FavoritesFragment instance) { this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Lives for one MainActivity injection. It adds three SingleCheck providers cached only within
   * this object and reads everything else from the enclosing component.
   */
  private final class MainActivitySubcomponentImpl implements ActivitiesModule_BindMainActivity.MainActivitySubcomponent {
    /**
     * Cached only within this subcomponent, so each MainActivity receives a new RatingController
     * built on the shared RatingSettings and EventTracker.
     */
    private Provider<RatingController> ratingControllerProvider;

    private Provider<TtsApiClient> ttsApiClientProvider;

    /**
     * Built from the subcomponent's own TtsApiClient provider, so this TriggerController and that
     * client are paired per injection.
     */
    private Provider<TriggerController> provideTriggerControllerProvider;

    /**
     * initialize must run before inject, because the three provider fields start null.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * Its own copy of the six-entry support-fragment map. The values are the enclosing component's
     * builder providers, so fragments inside MainActivity resolve to the same subcomponents as
     * elsewhere.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(6)
          .put(
              FullScreenProConversionFragment.class,
              (Provider)
                  DaggerAppComponent.this.fullScreenProConversionFragmentSubcomponentBuilderProvider)
          .put(
              ProConversionFragment.class,
              (Provider) DaggerAppComponent.this.proConversionFragmentSubcomponentBuilderProvider)
          .put(
              FeedbackDialogFragment.class,
              (Provider) DaggerAppComponent.this.feedbackDialogFragmentSubcomponentBuilderProvider)
          .put(
              ConjugationCardFragment.class,
              (Provider) DaggerAppComponent.this.conjugationCardFragmentSubcomponentBuilderProvider)
          .put(
              HistoryFragment.class,
              (Provider) DaggerAppComponent.this.historyFragmentSubcomponentBuilderProvider)
          .put(
              FavoritesFragment.class,
              (Provider) DaggerAppComponent.this.favoritesFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * A new dispatching injector over the local map, passed to the activity as its
     * support-fragment injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Built over an empty map, so it has no factory for any android.app.Fragment; dagger.android's
     * DispatchingAndroidInjector.inject throws IllegalArgumentException for a class with no
     * binding.
     */
    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    /**
     * Creates a new FavoriteStore on each call, from the shared context and the cached
     * DialectDataSource.
     */
    private FavoriteStore getFavoriteStore() {
      return new FavoriteStore(provideContextProvider.get(),
                  dialectDataSourceProvider.get());
    }

    /**
     * ttsApiClientProvider must be assigned before provideTriggerControllerProvider, which is
     * passed the field's value at that point.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.ratingControllerProvider = SingleCheck.provider(RatingController_Factory.create(ratingSettingsProvider, eventTrackerProvider));
      // The TTS client uses the shared HTTP client, token store and identifiers, but the client
      // itself is cached only for this activity's subcomponent.
      this.ttsApiClientProvider = SingleCheck.provider(TtsApiClient_Factory.create(provideHttpClientProvider, httpAccessTokenStoreProvider, itranslateAppIdentifiersProvider));
      // The dialect configuration input is the outer unwrapped factory, so the trigger controller
      // does not receive the shared instance from getDialectConfigurationDataSource.
      this.provideTriggerControllerProvider =
          SingleCheck.provider(
              SpeechModule_ProvideTriggerControllerFactory.create(
                  provideContextProvider,
                  ttsApiClientProvider,
                  DaggerAppComponent.this.dialectConfigurationDataSourceProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets the two fragment injectors first, then eight MainActivity members. The rating, TTS and
     * trigger objects come from this subcomponent, and the rest are component-wide.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      MainActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      MainActivity_MembersInjector.injectRatingController(instance, ratingControllerProvider.get());
      MainActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      MainActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      MainActivity_MembersInjector.injectTriggerController(instance, provideTriggerControllerProvider.get());
      MainActivity_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
      // MainActivity is the only receiver of the DoubleCheck-cached interstitial controller.
      MainActivity_MembersInjector.injectInterstitialAdController(instance, provideInterstitialAdControllerProvider.get());
      // The favorite store is created fresh here and is not shared with FavoritesFragment, which
      // builds its own.
      MainActivity_MembersInjector.injectFavoriteStore(instance, getFavoriteStore());
      MainActivity_MembersInjector.injectAppIdentifiers(instance, itranslateAppIdentifiersProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for one ProConversionActivity. It keeps a view-settings provider and, like
   * MainActivity, builds its own support-fragment map.
   */
  private final class ProConversionActivitySubcomponentImpl implements ActivitiesModule_BindProConversionActivity.ProConversionActivitySubcomponent {
    private Provider<ProConversionViewSettings> proConversionViewSettingsProvider;

    private ProConversionActivitySubcomponentImpl(ProConversionActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * The same six fragment bindings as the enclosing component, rebuilt on each call.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(6)
          .put(
              FullScreenProConversionFragment.class,
              (Provider)
                  DaggerAppComponent.this.fullScreenProConversionFragmentSubcomponentBuilderProvider)
          .put(
              ProConversionFragment.class,
              (Provider) DaggerAppComponent.this.proConversionFragmentSubcomponentBuilderProvider)
          .put(
              FeedbackDialogFragment.class,
              (Provider) DaggerAppComponent.this.feedbackDialogFragmentSubcomponentBuilderProvider)
          .put(
              ConjugationCardFragment.class,
              (Provider) DaggerAppComponent.this.conjugationCardFragmentSubcomponentBuilderProvider)
          .put(
              HistoryFragment.class,
              (Provider) DaggerAppComponent.this.historyFragmentSubcomponentBuilderProvider)
          .put(
              FavoritesFragment.class,
              (Provider) DaggerAppComponent.this.favoritesFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Empty framework-fragment injector, as in the other activity subcomponents.
     */
    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ProConversionActivitySubcomponentBuilder builder) {
      // ProConversionViewSettings is built from the shared context and cached only within this
      // subcomponent.
      this.proConversionViewSettingsProvider =
          SingleCheck.provider(ProConversionViewSettings_Factory.create(provideContextProvider));
    }

    @Override
    public void inject(ProConversionActivity activity) {
      injectProConversionActivity(activity);
    }

    /**
     * Sets the two fragment injectors, then the view settings; no other app services reach this
     * activity.
     */
    private ProConversionActivity injectProConversionActivity(ProConversionActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      ProConversionActivity_MembersInjector.injectProConversionViewSettings(instance, proConversionViewSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no state of its own; the constructor ignores the builder and there is no initialize
   * step.
   */
  private final class ProConversionOnboardingActivitySubcomponentImpl implements ActivitiesModule_BindProConversionOnboardingActivity.ProConversionOnboardingActivitySubcomponent {
    private ProConversionOnboardingActivitySubcomponentImpl(ProConversionOnboardingActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(ProConversionOnboardingActivity activity) {
      injectProConversionOnboardingActivity(activity);
    }

    private ProConversionOnboardingActivity injectProConversionOnboardingActivity(ProConversionOnboardingActivity instance) {
      // Uses the enclosing component's support-fragment injector instead of a local map.
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      // Receives the shared UserStore, EventTracker and PurchaseCoordinator, so purchases made
      // here update the same objects as the rest of the app.
      ProConversionOnboardingActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      ProConversionOnboardingActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      ProConversionOnboardingActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for the alternative onboarding screen, with the same three services as
   * the standard onboarding screen.
   */
  private final class ProConversionOnboardingAlternativeActivitySubcomponentImpl implements ActivitiesModule_BindProConversionOnboardingAlternativeActivity.ProConversionOnboardingAlternativeActivitySubcomponent {
    private ProConversionOnboardingAlternativeActivitySubcomponentImpl(ProConversionOnboardingAlternativeActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(ProConversionOnboardingAlternativeActivity activity) {
      injectProConversionOnboardingAlternativeActivity(activity);
    }

    private ProConversionOnboardingAlternativeActivity injectProConversionOnboardingAlternativeActivity(ProConversionOnboardingAlternativeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      ProConversionOnboardingAlternativeActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      ProConversionOnboardingAlternativeActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      ProConversionOnboardingAlternativeActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SettingsActivity, holding a yearly-offer provider and a coupon client
   * provider, both cached only for this injection.
   */
  private final class SettingsActivitySubcomponentImpl implements ActivitiesModule_BindSettingsActivity.SettingsActivitySubcomponent {
    private Provider<ManageSubscriptionsYearlyOffer> manageSubscriptionsYearlyOfferProvider;

    private Provider<CouponApiClient> couponApiClientProvider;

    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    /**
     * Creates a new RedeemHelper on each call, pairing this subcomponent's coupon client with the
     * shared PurchaseCoordinator.
     */
    private RedeemHelper getRedeemHelper() {
      return new RedeemHelper(couponApiClientProvider.get(), purchaseCoordinatorProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsActivitySubcomponentBuilder builder) {
      // ManageSubscriptionsYearlyOffer_Factory takes no inputs; SingleCheck caches the result only
      // within this subcomponent.
      this.manageSubscriptionsYearlyOfferProvider =
          SingleCheck.provider(ManageSubscriptionsYearlyOffer_Factory.create());
      // The coupon client uses the shared context, HTTP client, token store and identifiers.
      this.couponApiClientProvider =
          SingleCheck.provider(CouponApiClient_Factory.create(provideContextProvider, provideHttpClientProvider, httpAccessTokenStoreProvider, itranslateAppIdentifiersProvider));
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    /**
     * Sets nine members. The redeem helper is new, and the dialect configuration source is a new
     * instance from the enclosing component's method.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      SettingsActivity_MembersInjector.injectManageSubscriptionsOffer(instance, manageSubscriptionsYearlyOfferProvider.get());
      SettingsActivity_MembersInjector.injectRedeemHelper(instance, getRedeemHelper());
      SettingsActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      SettingsActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      SettingsActivity_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
      SettingsActivity_MembersInjector.injectDialectConfigurationDataSource(instance, DaggerAppComponent.this.getDialectConfigurationDataSource());
      SettingsActivity_MembersInjector.injectAppIdentifiers(instance, itranslateAppIdentifiersProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for AdAlertActivity; it injects only the purchase coordinator after the
   * two fragment injectors.
   */
  private final class AdAlertActivitySubcomponentImpl implements ActivitiesModule_BindAdAlertActivity.AdAlertActivitySubcomponent {
    private AdAlertActivitySubcomponentImpl(AdAlertActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(AdAlertActivity activity) {
      injectAdAlertActivity(activity);
    }

    private AdAlertActivity injectAdAlertActivity(AdAlertActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      AdAlertActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for NewLanguagePickerActivity.
   */
  private final class NewLanguagePickerActivitySubcomponentImpl implements ActivitiesModule_BindNewLanguagePickerActivity.NewLanguagePickerActivitySubcomponent {
    private NewLanguagePickerActivitySubcomponentImpl(NewLanguagePickerActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(NewLanguagePickerActivity activity) {
      injectNewLanguagePickerActivity(activity);
    }

    private NewLanguagePickerActivity injectNewLanguagePickerActivity(NewLanguagePickerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      NewLanguagePickerActivity_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
      // Each injection gets a new DialectConfigurationDataSource over the shared settings.
      NewLanguagePickerActivity_MembersInjector.injectDialectConfigurationDataSource(instance, DaggerAppComponent.this.getDialectConfigurationDataSource());
      return instance;
    }
  }

  /**
   * Subcomponent for TranslationSuggestionActivity, holding a result parser and a translation
   * client, both cached only here.
   */
  private final class TranslationSuggestionActivitySubcomponentImpl implements ActivitiesModule_BindTranslationSuggestionActivity.TranslationSuggestionActivitySubcomponent {
    private Provider<TextTranslationResultParser> textTranslationResultParserProvider;

    private Provider<TranslationApiClient> translationApiClientProvider;

    private TranslationSuggestionActivitySubcomponentImpl(TranslationSuggestionActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TranslationSuggestionActivitySubcomponentBuilder builder) {
      // The parser must be assigned first, because the translation client's factory is passed this
      // field on the next line.
      this.textTranslationResultParserProvider = SingleCheck.provider(TextTranslationResultParser_Factory.create(dialectDataSourceProvider));
      // The translation client combines the shared dialect source, this subcomponent's parser and
      // the shared network objects.
      this.translationApiClientProvider =
          SingleCheck.provider(
              TranslationApiClient_Factory.create(
                  dialectDataSourceProvider,
                  textTranslationResultParserProvider,
                  provideHttpClientProvider,
                  httpAccessTokenStoreProvider,
                  itranslateAppIdentifiersProvider));
    }

    @Override
    public void inject(TranslationSuggestionActivity activity) {
      injectTranslationSuggestionActivity(activity);
    }

    private TranslationSuggestionActivity injectTranslationSuggestionActivity(TranslationSuggestionActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      TranslationSuggestionActivity_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
      TranslationSuggestionActivity_MembersInjector.injectTranslationApiClient(instance, translationApiClientProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for VoiceRecordingActivity; only the dialect source is injected.
   */
  private final class VoiceRecordingActivitySubcomponentImpl implements ActivitiesModule_BindVoiceRecordingActivity.VoiceRecordingActivitySubcomponent {
    private VoiceRecordingActivitySubcomponentImpl(VoiceRecordingActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(VoiceRecordingActivity activity) {
      injectVoiceRecordingActivity(activity);
    }

    private VoiceRecordingActivity injectVoiceRecordingActivity(VoiceRecordingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      VoiceRecordingActivity_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for OfflineLanguagePickerActivity, injecting user store, event tracker
   * and dialect source.
   */
  private final class OfflineLanguagePickerActivitySubcomponentImpl implements ActivitiesModule_BindOfflineLanguagePickerActivity.OfflineLanguagePickerActivitySubcomponent {
    private OfflineLanguagePickerActivitySubcomponentImpl(OfflineLanguagePickerActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(OfflineLanguagePickerActivity activity) {
      injectOfflineLanguagePickerActivity(activity);
    }

    private OfflineLanguagePickerActivity injectOfflineLanguagePickerActivity(OfflineLanguagePickerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      OfflineLanguagePickerActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      OfflineLanguagePickerActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      OfflineLanguagePickerActivity_MembersInjector.injectDialectDataSource(instance, dialectDataSourceProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for ConjugationCardsActivity; only the user store is injected.
   */
  private final class ConjugationCardsActivitySubcomponentImpl implements ActivitiesModule_BindConjugationCardsActivity.ConjugationCardsActivitySubcomponent {
    private ConjugationCardsActivitySubcomponentImpl(ConjugationCardsActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(ConjugationCardsActivity activity) {
      injectConjugationCardsActivity(activity);
    }

    private ConjugationCardsActivity injectConjugationCardsActivity(ConjugationCardsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      ConjugationCardsActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for YearlyOfferActivity.
   */
  private final class YearlyOfferActivitySubcomponentImpl implements ActivitiesModule_BindYearlyOfferActivity.YearlyOfferActivitySubcomponent {
    private YearlyOfferActivitySubcomponentImpl(YearlyOfferActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(YearlyOfferActivity activity) {
      injectYearlyOfferActivity(activity);
    }

    private YearlyOfferActivity injectYearlyOfferActivity(YearlyOfferActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      YearlyOfferActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      YearlyOfferActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      YearlyOfferActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for NoAccountActivity.
   */
  private final class NoAccountActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindNoAccountActivity.NoAccountActivitySubcomponent {
    private NoAccountActivitySubcomponentImpl(NoAccountActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(NoAccountActivity activity) {
      injectNoAccountActivity(activity);
    }

    private NoAccountActivity injectNoAccountActivity(NoAccountActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      NoAccountActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      NoAccountActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AccountActivity. Its yearly-offer provider is separate from
   * SettingsActivity's, so the two screens never share that object.
   */
  private final class AccountActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindAccountActivity.AccountActivitySubcomponent {
    private Provider<ManageSubscriptionsYearlyOffer> manageSubscriptionsYearlyOfferProvider;

    private AccountActivitySubcomponentImpl(AccountActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AccountActivitySubcomponentBuilder builder) {
      // Created in initialize, so the constructor must call it before inject reads the field.
      this.manageSubscriptionsYearlyOfferProvider =
          SingleCheck.provider(ManageSubscriptionsYearlyOffer_Factory.create());
    }

    @Override
    public void inject(AccountActivity activity) {
      injectAccountActivity(activity);
    }

    /**
     * Sets the fragment injectors, then the user store, the yearly offer and the shared purchase
     * coordinator.
     */
    private AccountActivity injectAccountActivity(AccountActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      AccountActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      AccountActivity_MembersInjector.injectManageSubscriptionsOffer(instance, manageSubscriptionsYearlyOfferProvider.get());
      AccountActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for CreateAccountActivity; only the user store is injected.
   */
  private final class CreateAccountActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindCreateAccountActivity.CreateAccountActivitySubcomponent {
    private CreateAccountActivitySubcomponentImpl(CreateAccountActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(CreateAccountActivity activity) {
      injectCreateAccountActivity(activity);
    }

    private CreateAccountActivity injectCreateAccountActivity(CreateAccountActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      CreateAccountActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for ForgotPasswordActivity.
   */
  private final class ForgotPasswordActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent {
    private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(ForgotPasswordActivity activity) {
      injectForgotPasswordActivity(activity);
    }

    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      ForgotPasswordActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for RestorePurchaseActivity, injecting user store and purchase
   * coordinator.
   */
  private final class RestorePurchaseActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindRestorePurchaseActivity.RestorePurchaseActivitySubcomponent {
    private RestorePurchaseActivitySubcomponentImpl(RestorePurchaseActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(RestorePurchaseActivity activity) {
      injectRestorePurchaseActivity(activity);
    }

    private RestorePurchaseActivity injectRestorePurchaseActivity(RestorePurchaseActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      RestorePurchaseActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      RestorePurchaseActivity_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for SignInActivity.
   */
  private final class SignInActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindSignInActivity.SignInActivitySubcomponent {
    private SignInActivitySubcomponentImpl(SignInActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(SignInActivity activity) {
      injectSignInActivity(activity);
    }

    private SignInActivity injectSignInActivity(SignInActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      SignInActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for YourProfileActivity.
   */
  private final class YourProfileActivitySubcomponentImpl implements AccountsUiActivitiesModule_BindYourProfileActivity.YourProfileActivitySubcomponent {
    private YourProfileActivitySubcomponentImpl(YourProfileActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @Override
    public void inject(YourProfileActivity activity) {
      injectYourProfileActivity(activity);
    }

    private YourProfileActivity injectYourProfileActivity(YourProfileActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      YourProfileActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      YourProfileActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebsiteTranslationActivity, with its own parser and translation client wired
   * the same way as in the suggestion screen.
   */
  private final class WebsiteTranslationActivitySubcomponentImpl implements WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity.WebsiteTranslationActivitySubcomponent {
    private Provider<TextTranslationResultParser> textTranslationResultParserProvider;

    private Provider<TranslationApiClient> translationApiClientProvider;

    private WebsiteTranslationActivitySubcomponentImpl(WebsiteTranslationActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebsiteTranslationActivitySubcomponentBuilder builder) {
      // Assigned before the translation client, which is passed this field as an input.
      this.textTranslationResultParserProvider = SingleCheck.provider(TextTranslationResultParser_Factory.create(dialectDataSourceProvider));
      this.translationApiClientProvider =
          SingleCheck.provider(
              TranslationApiClient_Factory.create(
                  dialectDataSourceProvider,
                  textTranslationResultParserProvider,
                  provideHttpClientProvider,
                  httpAccessTokenStoreProvider,
                  itranslateAppIdentifiersProvider));
    }

    @Override
    public void inject(WebsiteTranslationActivity activity) {
      injectWebsiteTranslationActivity(activity);
    }

    /**
     * Only the translation client is injected after the two fragment injectors.
     */
    private WebsiteTranslationActivity injectWebsiteTranslationActivity(WebsiteTranslationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());

      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      WebsiteTranslationActivity_MembersInjector.injectTranslationApiClient(instance, translationApiClientProvider.get());
      return instance;
    }
  }

  /**
   * Fragment subcomponent with no state of its own. Its child-fragment injector is a new one built
   * from the enclosing component's six-entry map.
   */
  private final class FullScreenProConversionFragmentSubcomponentImpl implements FragmentsModule_BindFullScreenProConversionFragment.FullScreenProConversionFragmentSubcomponent {
    private FullScreenProConversionFragmentSubcomponentImpl(FullScreenProConversionFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(FullScreenProConversionFragment fragment) {
      injectFullScreenProConversionFragment(fragment);
    }

    /**
     * Sets the same user store, event tracker and purchase coordinator that the pro-conversion
     * activities receive.
     */
    private FullScreenProConversionFragment injectFullScreenProConversionFragment(FullScreenProConversionFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      FullScreenProConversionFragment_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      FullScreenProConversionFragment_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      FullScreenProConversionFragment_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for ProConversionFragment, mirroring the full-screen variant.
   */
  private final class ProConversionFragmentSubcomponentImpl implements FragmentsModule_BindProConversionFragment.ProConversionFragmentSubcomponent {
    private ProConversionFragmentSubcomponentImpl(ProConversionFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ProConversionFragment fragment) {
      injectProConversionFragment(fragment);
    }

    private ProConversionFragment injectProConversionFragment(ProConversionFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      ProConversionFragment_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      ProConversionFragment_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
      ProConversionFragment_MembersInjector.injectPurchaseCoordinator(instance, purchaseCoordinatorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless subcomponent for FeedbackDialogFragment; its child injector is set through the
   * AppCompat dialog fragment's members injector.
   */
  private final class FeedbackDialogFragmentSubcomponentImpl implements FragmentsModule_BindFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent {
    private FeedbackDialogFragmentSubcomponentImpl(FeedbackDialogFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(FeedbackDialogFragment fragment) {
      injectFeedbackDialogFragment(fragment);
    }

    private FeedbackDialogFragment injectFeedbackDialogFragment(FeedbackDialogFragment instance) {
      DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      FeedbackDialogFragment_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      FeedbackDialogFragment_MembersInjector.injectAppIdentifiers(instance, itranslateAppIdentifiersProvider.get());
      return instance;
    }
  }

  /**
   * Fragment subcomponent with its own TTS client and trigger controller, built each time a
   * ConjugationCardFragment is injected.
   */
  private final class ConjugationCardFragmentSubcomponentImpl implements FragmentsModule_BindConjugationCardFragment.ConjugationCardFragmentSubcomponent {
    private Provider<TtsApiClient> ttsApiClientProvider;

    private Provider<TriggerController> provideTriggerControllerProvider;

    private ConjugationCardFragmentSubcomponentImpl(ConjugationCardFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConjugationCardFragmentSubcomponentBuilder builder) {
      // The TTS client is assigned first because the trigger controller factory on the next line
      // takes this provider.
      this.ttsApiClientProvider = SingleCheck.provider(TtsApiClient_Factory.create(provideHttpClientProvider, httpAccessTokenStoreProvider, itranslateAppIdentifiersProvider));
      this.provideTriggerControllerProvider =
          SingleCheck.provider(
              SpeechModule_ProvideTriggerControllerFactory.create(
                  provideContextProvider,
                  ttsApiClientProvider,
                  DaggerAppComponent.this.dialectConfigurationDataSourceProvider));
    }

    @Override
    public void inject(ConjugationCardFragment fragment) {
      injectConjugationCardFragment(fragment);
    }

    private ConjugationCardFragment injectConjugationCardFragment(ConjugationCardFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      ConjugationCardFragment_MembersInjector.injectTriggerController(instance, provideTriggerControllerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HistoryFragment, holding a history-store provider cached only for this
   * injection.
   */
  private final class HistoryFragmentSubcomponentImpl implements FragmentsModule_BindHistoryFragment.HistoryFragmentSubcomponent {
    private Provider<TranslationHistoryStore> translationHistoryStoreProvider;

    private HistoryFragmentSubcomponentImpl(HistoryFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HistoryFragmentSubcomponentBuilder builder) {
      // The history store is built from the enclosing component's context and dialect source
      // providers.
      this.translationHistoryStoreProvider =
          SingleCheck.provider(
              TranslationHistoryStore_Factory.create(
                  DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.dialectDataSourceProvider));
    }

    @Override
    public void inject(HistoryFragment fragment) {
      injectHistoryFragment(fragment);
    }

    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      HistoryFragment_MembersInjector.injectHistoryStore(instance, translationHistoryStoreProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for FavoritesFragment, holding its own history-store provider and building a
   * favorite store per injection.
   */
  private final class FavoritesFragmentSubcomponentImpl implements FragmentsModule_BindFavoritesFragment.FavoritesFragmentSubcomponent {
    private Provider<TranslationHistoryStore> translationHistoryStoreProvider;

    private FavoritesFragmentSubcomponentImpl(FavoritesFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * Creates a new FavoriteStore per call, separate from the one MainActivity receives.
     */
    private FavoriteStore getFavoriteStore() {
      return new FavoriteStore(provideContextProvider.get(),
                  dialectDataSourceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FavoritesFragmentSubcomponentBuilder builder) {
      this.translationHistoryStoreProvider =
          SingleCheck.provider(
              TranslationHistoryStore_Factory.create(
                  DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.dialectDataSourceProvider));
    }

    @Override
    public void inject(FavoritesFragment fragment) {
      injectFavoritesFragment(fragment);
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      // The history store is set through HistoryFragment's members injector, which accepts a
      // FavoritesFragment instance.
      HistoryFragment_MembersInjector.injectHistoryStore(instance, translationHistoryStoreProvider.get());
      FavoritesFragment_MembersInjector.injectFavoriteStore(instance, getFavoriteStore());
      return instance;
    }
  }

  /**
   * The only way to create a component. It requires exactly one AppModule, which supplies the
   * Context.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once with NullPointerException; calling this again replaces
      // the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Fails with IllegalStateException naming AppModule if appModule(...) was never called.
     * Otherwise it returns a new component, and each call builds a separate graph.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
