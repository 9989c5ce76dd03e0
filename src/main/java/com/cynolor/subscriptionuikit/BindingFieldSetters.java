/*
 * Static setters that each store one injected value into a field of a BaseProFragment, for any
 * binding type T. They keep no state, check nothing and can run in any order; calling one again
 * simply overwrites the field. Each setter writes the field named in its body, e.g. setNavigator
 * writes viewModelFactory and setCallback writes fallbackString.
 */
package com.cynolor.subscriptionuikit;

import androidx.databinding.ViewDataBinding;

import com.cynolor.appkit.TitledDialogHost;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.subscriptionkit.BillingProviderChecker;

/**
 * Assigns injected dependencies to the fields of a {@link BaseProFragment}.
 */
public final class BindingFieldSetters {

  public static <T extends ViewDataBinding> void setSubscriptionManager(
      final BaseProFragment<T> view, final BillingProviderChecker subscriptionService) {
    view.subscriptionService = subscriptionService;
  }

  public static <T extends ViewDataBinding> void setAppSettings(
      final BaseProFragment<T> view, final TitledDialogHost errorResourcesDialog) {
    view.errorResourcesDialog = errorResourcesDialog;
  }

  public static <T extends ViewDataBinding> void setCallback(
      final BaseProFragment<T> view, final BaseProFragment.CallToAction fallbackString) {
    view.fallbackString = fallbackString;
  }

  public static <T extends ViewDataBinding> void setNavigator(
      final BaseProFragment<T> view, final ViewModelFactory viewModelFactory) {
    view.viewModelFactory = viewModelFactory;
  }
}
