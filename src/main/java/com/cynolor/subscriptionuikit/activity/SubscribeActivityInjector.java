/*
 * Static helpers that each place one injected dependency into a field of a SubscribeActivity. They
 * check nothing, keep no state and may run in any order, and repeating a call replaces the
 * previous value.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.appkit.MessageDialogHost;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;

/**
 * Assigns injected dependencies to the fields of a {@link SubscribeActivity}.
 */
public final class SubscribeActivityInjector {

  /**
   * The MessageDialogHost is kept as errorDialog.
   */
  public static void injectAppSettings(
      final SubscribeActivity view, final MessageDialogHost errorDialog) {
    view.errorDialog = errorDialog;
  }

  /**
   * ProductIdentifiers are stored as productIdentifiers.
   */
  public static void injectPurchaseService(
      final SubscribeActivity view, final ProductIdentifiers productIdentifiers) {
    view.productIdentifiers = productIdentifiers;
  }

  /**
   * Stores the ThemeSettings into themeSettings.
   */
  public static void injectThemeProvider(
      final SubscribeActivity view, final ThemeSettings themeSettings) {
    view.themeSettings = themeSettings;
  }

  /**
   * injectNavigator fills viewModelFactory with the given ViewModelFactory.
   */
  public static void injectNavigator(
      final SubscribeActivity view, final ViewModelFactory viewModelFactory) {
    view.viewModelFactory = viewModelFactory;
  }
}
