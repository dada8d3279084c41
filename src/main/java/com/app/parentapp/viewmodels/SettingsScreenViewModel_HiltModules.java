/*
 * Registers SettingsScreenViewModel in two Dagger maps under the same lazy class key: BindsModule
 * maps it to the view model as a ViewModel, and KeyModule maps it to true. The outer class only
 * groups the modules; its constructor is private.
 */
package com.app.parentapp.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsScreenViewModel_HiltModules {
  private SettingsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsScreenViewModel.class)
    public abstract ViewModel binds(SettingsScreenViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsScreenViewModel.class)
    public static boolean provide() {
      // The value is constant; only the key's presence in the map carries information.
      return true;
    }
  }
}
