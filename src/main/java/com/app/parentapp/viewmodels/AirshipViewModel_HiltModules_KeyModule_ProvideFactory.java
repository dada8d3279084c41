/*
 * Supplies KeyModule's Boolean to Dagger: get and the static provide both return
 * KeyModule.provide(), and create hands out one shared factory.
 */
package com.app.parentapp.viewmodels;

import dagger.internal.Factory;

public final class AirshipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AirshipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AirshipViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final AirshipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AirshipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
