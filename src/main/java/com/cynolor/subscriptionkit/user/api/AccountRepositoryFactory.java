/*
 * Dagger factory for AccountRepository: get asks the Provider for an AccountApi on every call and
 * hands it to newInstance, which runs the constructor, so each get yields a new repository; create
 * only wraps the constructor.
 */
package com.cynolor.subscriptionkit.user.api;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements dagger.internal.Factory<AccountRepository> {
  private final Provider<AccountApi> accountApiProvider;

  public AccountRepositoryFactory(Provider<AccountApi> accountApiProvider) {
    this.accountApiProvider = accountApiProvider;
  }

  public static AccountRepositoryFactory create(Provider<AccountApi> accountApiProvider) {
    return new AccountRepositoryFactory(accountApiProvider);
  }

  public static AccountRepository newInstance(AccountApi accountApi) {
    return new AccountRepository(accountApi);
  }

  @Override
  public AccountRepository get() {
    return newInstance(accountApiProvider.get());
  }
}
