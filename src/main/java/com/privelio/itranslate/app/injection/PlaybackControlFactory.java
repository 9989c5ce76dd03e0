/*
 * Provides the PlaybackControl that ApplicationModule exposes. It asks the module on each get()
 * and throws a NullPointerException with the given message on null.
 */
package com.privelio.itranslate.app.injection;

import app.speech2.PlaybackControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaybackControlFactory implements Factory<PlaybackControl> {
  private final ApplicationModule applicationModule;

  public PlaybackControlFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public PlaybackControl get() {
    return provideKeyValueStore(applicationModule);
  }

  public static PlaybackControlFactory create(ApplicationModule applicationModule) {
    return new PlaybackControlFactory(applicationModule);
  }

  // Returns the result of ApplicationModule.providePlaybackControl(), and get() delegates here, so
  // both paths apply the same null check.
  public static PlaybackControl provideKeyValueStore(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providePlaybackControl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
