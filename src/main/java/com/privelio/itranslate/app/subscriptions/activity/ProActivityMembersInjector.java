/*
 * Static setters that fill four fields of a ProActivity: the FoundationModel, the Injector kept in
 * the injet field, a PriceIncreasePopupController stored as oracleAppSettingsProvider, and the
 * ViewModelFactory. Each writes one field without checks, so calls may come in any order and the
 * last one wins.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import com.dormevan.injet.Injector;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.foundationkit.FoundationModel;

import dagger.MembersInjector;

public abstract class ProActivityMembersInjector implements MembersInjector {
  public static void injectFoundationComponent(ProActivity instance,
      FoundationModel foundationComponent) {
    instance.foundationComponent = foundationComponent;
  }

  public static void injectInjet(ProActivity instance, Injector injet) {
    instance.injet = injet;
  }

  public static void injectOracleAppSettingsProvider(ProActivity instance,
      PriceIncreasePopupController oracleAppSettingsProvider) {
    instance.oracleAppSettingsProvider = oracleAppSettingsProvider;
  }

  public static void injectViewModelFactory(ProActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
