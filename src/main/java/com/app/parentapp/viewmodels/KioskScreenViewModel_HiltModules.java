/*
 * Registers KioskScreenViewModel with Hilt. BindsModule maps its class to the view model as a
 * ViewModel, and KeyModule maps the same class to true in a boolean map.
 */
package com.app.parentapp.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KioskScreenViewModel_HiltModules {
  private KioskScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding only upcasts the injected instance, and no new object is made here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(KioskScreenViewModel.class)
    public abstract ViewModel binds(KioskScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KioskScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
