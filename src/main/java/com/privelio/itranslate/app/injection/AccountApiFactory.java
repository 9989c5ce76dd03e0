/*
 * Supplies AccountApi instances for injection: each get() pulls a Retrofit from the provider and
 * passes it to AppModule.Companion.provideAccountApi, which creates the service interface from it.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.user.api.AccountApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class AccountApiFactory implements Factory<AccountApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AccountApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideAccountApi(retrofitProvider.get());
  }

  public static AccountApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AccountApiFactory(retrofitProvider);
  }

  public static AccountApi provideAccountApi(
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAccountApi(retrofit));
  }
}
