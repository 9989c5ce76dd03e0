/*
 * Builds a ViewModelFactory from an Application and a map from ViewModel class to a Provider for
 * that ViewModel. Both providers are read only when get() runs, not in the constructor.
 */
package com.cynolor.appkit.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class AppViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<Application> applicationProvider;

  /**
   * The map values stay Providers, so the ViewModelFactory receives creators rather than built
   * ViewModels; this class never calls those inner Providers.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<? extends ViewModel>>> creatorsProvider;

  public AppViewModelFactoryFactory(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<? extends ViewModel>>> creatorsProvider) {
    this.applicationProvider = applicationProvider;
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelFactory get() {
    return provideAppViewModelFactory(applicationProvider.get(), creatorsProvider.get());
  }

  public static AppViewModelFactoryFactory create(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<? extends ViewModel>>> creatorsProvider) {
    return new AppViewModelFactoryFactory(applicationProvider, creatorsProvider);
  }

  /**
   * Creates a new ViewModelFactory on every call, and nothing is cached here.
   */
  public static ViewModelFactory provideAppViewModelFactory(Application application,
      Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators) {
    return new ViewModelFactory(application, creators);
  }
}
