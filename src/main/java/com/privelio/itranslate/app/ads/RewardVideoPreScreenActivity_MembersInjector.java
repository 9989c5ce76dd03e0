package com.privelio.itranslate.app.ads;

import com.cynolor.appkit.dormevan.usecase.MonopolyUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.c;
import dagger.internal.f;
import dagger.internal.g;

/**
 * Unlike the abstract injectors nearby, this one is instantiated and holds three providers, read
 * on every injectMembers call.
 */
public final class RewardVideoPreScreenActivity_MembersInjector
    implements MembersInjector<RewardVideoPreScreenActivity> {
  private final f<DispatchingAndroidInjector> androidInjectorProvider;

  private final f<AdsViewModel> adsViewModelProvider;

  private final f<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider;

  public RewardVideoPreScreenActivity_MembersInjector(
      f<DispatchingAndroidInjector> androidInjectorProvider,
      f<AdsViewModel> adsViewModelProvider,
      f<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.adsViewModelProvider = adsViewModelProvider;
    this.isUserEligibleToFreeTrialUseCaseProvider = isUserEligibleToFreeTrialUseCaseProvider;
  }

  public static MembersInjector<RewardVideoPreScreenActivity> create(
      f<DispatchingAndroidInjector> androidInjectorProvider,
      f<AdsViewModel> adsViewModelProvider,
      f<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider) {
    return new RewardVideoPreScreenActivity_MembersInjector(
        androidInjectorProvider,
        adsViewModelProvider,
        isUserEligibleToFreeTrialUseCaseProvider);
  }

  /**
   * Same as the f-based overload, with each javax.inject.Provider passed through g.a first.
   */
  public static MembersInjector<RewardVideoPreScreenActivity> create(
      javax.inject.Provider<DispatchingAndroidInjector> androidInjectorProvider,
      javax.inject.Provider<AdsViewModel> adsViewModelProvider,
      javax.inject.Provider<MonopolyUseCase> isUserEligibleToFreeTrialUseCaseProvider) {
    return new RewardVideoPreScreenActivity_MembersInjector(
        g.a(androidInjectorProvider),
        g.a(adsViewModelProvider),
        g.a(isUserEligibleToFreeTrialUseCaseProvider));
  }

  /**
   * Runs c.a with the android injector first, then the two field setters. Each provider's get() is
   * called once per activity instance, so the activity receives whatever that provider returns at
   * that moment.
   */
  @Override
  public void injectMembers(RewardVideoPreScreenActivity instance) {
    c.a(instance, androidInjectorProvider.get());
    injectAdsViewModel(instance, adsViewModelProvider.get());
    injectIsUserEligibleToFreeTrialUseCase(
        instance, isUserEligibleToFreeTrialUseCaseProvider.get());
  }

  public static void injectAdsViewModel(
      RewardVideoPreScreenActivity instance, AdsViewModel adsViewModel) {
    instance.adsViewModel = adsViewModel;
  }

  /**
   * Stores the MonopolyUseCase in isUserEligibleToFreeTrialUseCase without a null check.
   */
  public static void injectIsUserEligibleToFreeTrialUseCase(
      RewardVideoPreScreenActivity instance,
      MonopolyUseCase isUserEligibleToFreeTrialUseCase) {
    instance.isUserEligibleToFreeTrialUseCase = isUserEligibleToFreeTrialUseCase;
  }
}
