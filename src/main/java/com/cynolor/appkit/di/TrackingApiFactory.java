/*
 * Supplies the EventDao by reading AppDatabase from its provider on each get() and calling
 * DatabaseModule.Companion.provideTrackingApi, which returns the database's trackingDao().
 * checkNotNullFromProvides throws a NullPointerException when that result is null. Nothing is
 * cached here.
 */
package com.cynolor.appkit.di;

import com.cynolor.appkit.AppDatabase;
import com.cynolor.appkit.tracking.backendtrackingapi.EventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingApiFactory implements Factory<EventDao> {
  private final Provider<AppDatabase> databaseProvider;

  public TrackingApiFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EventDao get() {
    return provideTrackingApi(databaseProvider.get());
  }

  public static TrackingApiFactory create(Provider<AppDatabase> databaseProvider) {
    return new TrackingApiFactory(databaseProvider);
  }

  public static EventDao provideTrackingApi(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.Companion.provideTrackingApi(database));
  }
}
