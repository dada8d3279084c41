/*
 * Stateless factory that builds a new AdViewModel on each get() call, since the view model takes
 * no dependencies.
 */
package com.sollario.livesdk.ui.shared;

import dagger.internal.Factory;

public final class AdViewModel_Factory implements Factory<AdViewModel> {
  @Override
  public AdViewModel get() {
    return newInstance();
  }

  public static AdViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdViewModel newInstance() {
    return new AdViewModel();
  }

  /**
   * This holder class defers creating the single shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    static final AdViewModel_Factory INSTANCE = new AdViewModel_Factory();
  }
}
