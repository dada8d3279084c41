/*
 * Wraps KeyModule.provide as a Factory<Boolean>, so the always-true entry for KioskScreenViewModel
 * goes through Dagger's factory interface.
 */
package com.app.parentapp.viewmodels;

import dagger.internal.Factory;

public final class KioskScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KioskScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KioskScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy, thread-safe singleton holder. The factory has no state, so one instance is enough.
   */
  private static final class InstanceHolder {
    static final KioskScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KioskScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
