/*
 * Registers AirshipViewModel with Dagger under a class-name map key: BindsModule puts the injected
 * AirshipViewModel into the ViewModel map, and KeyModule puts true into a Boolean map under the
 * same key.
 */
package com.app.parentapp.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds two modules that register AirshipViewModel in class-keyed maps. The class itself is
 * never instantiated.
 */
public final class AirshipViewModel_HiltModules {
  private AirshipViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AirshipViewModel.class)
    public abstract ViewModel binds(AirshipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AirshipViewModel.class)
    public static boolean provide() {
      // Always true, so the entry carries nothing beyond its key.
      return true;
    }
  }
}
