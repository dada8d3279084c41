/*
 * Makes AirshipViewModel instances, which take no dependencies. The factory holds no state, so
 * create returns one shared object.
 */
package com.app.parentapp.viewmodels;

import dagger.internal.Factory;

public final class AirshipViewModel_Factory implements Factory<AirshipViewModel> {
  @Override
  public AirshipViewModel get() {
    return newInstance();
  }

  public static AirshipViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AirshipViewModel newInstance() {
    return new AirshipViewModel();
  }

  /**
   * INSTANCE is built once, on first use of this nested class, under the JVM's
   * class-initialisation locking.
   */
  private static final class InstanceHolder {
    static final AirshipViewModel_Factory INSTANCE = new AirshipViewModel_Factory();
  }
}
