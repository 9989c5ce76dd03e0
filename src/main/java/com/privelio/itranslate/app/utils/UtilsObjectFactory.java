/*
 * Supplies SingleThreadExecutorHolder objects through one shared factory, created lazily on the
 * first getInstance call; get builds a new holder on every call.
 */
package com.privelio.itranslate.app.utils;

public final class UtilsObjectFactory implements dagger.internal.Factory<SingleThreadExecutorHolder> {
  public static UtilsObjectFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static SingleThreadExecutorHolder newInstance() {
    return new SingleThreadExecutorHolder();
  }

  @Override
  public SingleThreadExecutorHolder get() {
    return newInstance();
  }

  private static abstract class SingletonHolder {
    static final UtilsObjectFactory INSTANCE = new UtilsObjectFactory();
  }
}
