/*
 * Dagger factory that yields an AccountService built from an AccountApi.
 */
package com.cynolor.subscriptionkit.user.api;


import javax.inject.Provider;

public final class AccountManagerFactory implements dagger.internal.Factory<AccountService> {
  private final Provider<AccountApi> accountApiProvider;

  public AccountManagerFactory(Provider<AccountApi> accountApiProvider) {
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public AccountService get() {
    // Asks the provider on every call, so each get returns a new AccountService.
    return newInstance(accountApiProvider.get());
  }

  public static AccountManagerFactory create(Provider<AccountApi> accountApiProvider) {
    return new AccountManagerFactory(accountApiProvider);
  }

  public static AccountService newInstance(AccountApi accountApi) {
    return new AccountService(accountApi);
  }
}
