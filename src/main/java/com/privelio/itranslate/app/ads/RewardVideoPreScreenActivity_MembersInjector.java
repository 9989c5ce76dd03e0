/*
 * Injects a RewardVideoPreScreenActivity. The injector holds three suppliers, and injectMembers
 * pulls one value from each and writes it into the activity. The android injector is set through
 * DaggerAppCompatActivity_MembersInjector, while the ads view model and MonopolyUseCase are set by
 * this class's own static setters. Other code can also call those setters directly with ready
 * values. Instances come from the create overloads, which wrap javax suppliers when needed.
 */
package com.privelio.itranslate.app.ads;

import com.cynolor.appkit.dormevan.usecase.MonopolyUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Providers;

public final class RewardVideoPreScreenActivity_MembersInjector
    implements MembersInjector<RewardVideoPreScreenActivity> {
  /**
   * Uses the raw DispatchingAndroidInjector type without a type argument, whereas the
   * MainApplication setter takes DispatchingAndroidInjector<Object>.
   */
  private final dagger.internal.Provider<DispatchingAndroidInjector> androidInjectorProvider;

  private final dagger.internal.Provider<AdsViewModel> adsViewModelProvider;

  /**
   * Supplies a MonopolyUseCase, which ends up in the activity's isUserEligibleToFreeTrialUseCase
   * field.
   */
  private final dagger.internal.Provider<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider;

  public RewardVideoPreScreenActivity_MembersInjector(
      dagger.internal.Provider<DispatchingAndroidInjector> androidInjectorProvider,
      dagger.internal.Provider<AdsViewModel> adsViewModelProvider,
      dagger.internal.Provider<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.adsViewModelProvider = adsViewModelProvider;
    this.isUserEligibleToFreeTrialUseCaseProvider = isUserEligibleToFreeTrialUseCaseProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<RewardVideoPreScreenActivity>, so callers see
   * only injectMembers and the static setters.
   */
  public static MembersInjector<RewardVideoPreScreenActivity> create(
      dagger.internal.Provider<DispatchingAndroidInjector> androidInjectorProvider,
      dagger.internal.Provider<AdsViewModel> adsViewModelProvider,
      dagger.internal.Provider<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider) {
    return new RewardVideoPreScreenActivity_MembersInjector(
        androidInjectorProvider,
        adsViewModelProvider,
        isUserEligibleToFreeTrialUseCaseProvider);
  }

  /**
   * Same as the dagger-Provider overload, with each javax.inject.Provider passed through Providers.asDaggerProvider first.
   */
  public static MembersInjector<RewardVideoPreScreenActivity> create(
      javax.inject.Provider<DispatchingAndroidInjector> androidInjectorProvider,
      javax.inject.Provider<AdsViewModel> adsViewModelProvider,
      javax.inject.Provider<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider) {
    return new RewardVideoPreScreenActivity_MembersInjector(
        Providers.asDaggerProvider(androidInjectorProvider),
        Providers.asDaggerProvider(adsViewModelProvider),
        Providers.asDaggerProvider(isUserEligibleToFreeTrialUseCaseProvider));
  }

  /**
   * Injects the android injector first, then the two field setters. Each provider's get() is
   * called once per activity instance, so the activity receives whatever that provider returns at
   * that moment.
   */
  @Override
  public void injectMembers(RewardVideoPreScreenActivity instance) {
    // Delegates the androidInjector field to DaggerAppCompatActivity_MembersInjector because this
    // class declares no setter for it.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAdsViewModel(instance, adsViewModelProvider.get());
    injectIsUserEligibleToFreeTrialUseCase(
        instance, isUserEligibleToFreeTrialUseCaseProvider.get());
  }

  /**
   * Plain assignment with no null check; injectMembers and outside callers go through this same
   * path.
   */
  public static void injectAdsViewModel(
      RewardVideoPreScreenActivity instance, AdsViewModel adsViewModel) {
    instance.adsViewModel = adsViewModel;
  }

  /**
   * Stores the MonopolyUseCase exactly as passed, so a later call replaces it.
   */
  public static void injectIsUserEligibleToFreeTrialUseCase(
      RewardVideoPreScreenActivity instance,
      MonopolyUseCase isUserEligibleToFreeTrialUseCase) {
    instance.isUserEligibleToFreeTrialUseCase = isUserEligibleToFreeTrialUseCase;
  }
}
