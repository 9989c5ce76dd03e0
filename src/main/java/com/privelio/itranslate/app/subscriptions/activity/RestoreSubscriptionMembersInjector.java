package com.privelio.itranslate.app.subscriptions.activity;

import dagger.a;

/**
 * Receives the PaywallViewModel type that SubscriptionViewModelFactory builds.
 */
public abstract class RestoreSubscriptionMembersInjector implements a {
  public static void injectViewModel(RestoreSubscriptionActivity instance,
      PaywallViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
