package com.cynolor.websitetranslationkit.di;

import com.cynolor.websitetranslationkit.JalvaTroActivity;

import dagger.android.AndroidInjector;

public abstract class JalvaTroActivitiesModule_BindJalvaTroActivity {
  /**
   * Subcomponent through which dagger.android injects a JalvaTroActivity. Its Builder
   * receives the activity instance being injected.
   */
  public interface JalvaTroActivitySubcomponent extends AndroidInjector<JalvaTroActivity> {
    abstract class Builder extends AndroidInjector.Builder<JalvaTroActivity> { }
  }
}
