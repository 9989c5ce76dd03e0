package com.privelio.itranslate.app.favorite;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectRepository;

import dagger.internal.f;

public final class FavoriteViewModelFactory implements f {
  private final f contextProvider;

  private final f dialectsProvider;

  public FavoriteViewModelFactory(f contextProvider, f dialectsProvider) {
    this.contextProvider = contextProvider;
    this.dialectsProvider = dialectsProvider;
  }

  public static FavoriteViewModelFactory create(f contextProvider,
      f dialectsProvider) {
    return new FavoriteViewModelFactory(contextProvider, dialectsProvider);
  }

  public static FavoriteStore newInstance(Context context, DialectRepository dialects) {
    return new FavoriteStore(context, dialects);
  }

  @Override
  public FavoriteStore get() {
    // Builds a new FavoriteStore on every get(), resolving the context before the dialects. Any
    // sharing of one store has to happen outside this factory.
    return newInstance((Context) contextProvider.get(), (DialectRepository) dialectsProvider.get());
  }
}
