/*
 * Single static setter that stores a PaywallViewModel, the type SubscriptionViewModelFactory
 * builds, into a RestoreSubscriptionActivity.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import dagger.MembersInjector;

public abstract class RestoreSubscriptionMembersInjector implements MembersInjector {
  public static void injectViewModel(RestoreSubscriptionActivity instance,
      PaywallViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
