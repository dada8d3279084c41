/*
 * Exposes KeyModule's constant true as a Factory. get() autoboxes the boolean to a Boolean, and
 * create() always returns the same lazily built instance.
 */
package com.sollario.livesdk.ui.shared;

import dagger.internal.Factory;

public final class AdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates straight to KeyModule, so the value is always true.
   */
  public static boolean provide() {
    return AdViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
