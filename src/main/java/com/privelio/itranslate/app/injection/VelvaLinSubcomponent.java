package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.lanrarix.VelvaLinActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for VelvaLinActivity; its Builder makes one per instance.
 */
public interface VelvaLinSubcomponent extends AndroidInjector<VelvaLinActivity> {
  interface Builder extends AndroidInjector.Factory<VelvaLinActivity> {
  }
}
