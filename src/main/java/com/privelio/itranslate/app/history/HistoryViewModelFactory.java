package com.privelio.itranslate.app.history;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectRepository;

import dagger.internal.f;

public final class HistoryViewModelFactory implements f {
  private final f contextProvider;

  private final f dialectsProvider;

  public HistoryViewModelFactory(f contextProvider, f dialectsProvider) {
    this.contextProvider = contextProvider;
    this.dialectsProvider = dialectsProvider;
  }

  public static HistoryViewModelFactory create(f contextProvider,
      f dialectsProvider) {
    return new HistoryViewModelFactory(contextProvider, dialectsProvider);
  }

  public static GartaLorStore newInstance(Context context, DialectRepository dialects) {
    return new GartaLorStore(context, dialects);
  }

  @Override
  public GartaLorStore get() {
    // Builds a new GartaLorStore on every get(), resolving the context before the
    // dialects. Any sharing of one store has to happen outside this factory.
    return newInstance((Context) contextProvider.get(), (DialectRepository) dialectsProvider.get());
  }
}
