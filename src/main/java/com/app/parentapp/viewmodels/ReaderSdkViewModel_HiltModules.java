/*
 * Registers ReaderSdkViewModel with Hilt. BindsModule maps its class to the view model as a
 * ViewModel, and KeyModule maps the same class to true in a boolean map.
 */
package com.app.parentapp.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReaderSdkViewModel_HiltModules {
  private ReaderSdkViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReaderSdkViewModel.class)
    public abstract ViewModel binds(ReaderSdkViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed, so the entry's key is what records the class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ReaderSdkViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
