/*
 * Stateless factory whose get() returns NetworkModule.Companion.provideHttpManager() after
 * h.a.h_2.e. create() always hands back one shared instance, built lazily when InstanceHolder is
 * first loaded.
 */
package com.cynolor.appkit.di;

import com.cynolor.foundationkit.http.HttpManager;

public final class HttpManagerFactory implements h.a.d<HttpManager> {
  @Override
  public HttpManager get() {
    return provideHttpManager();
  }

  public static HttpManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpManager provideHttpManager() {
    return h.a.h_2.e(NetworkModule.Companion.provideHttpManager());
  }

  private static final class InstanceHolder {
    private static final HttpManagerFactory INSTANCE = new HttpManagerFactory();
  }
}
