/*
 * A Dagger factory for AppModule.providesSharedPreferences. The component can call get on an
 * instance or call the static method directly.
 */
package com.app.parentapp.di;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the SharedPreferences from AppModule, resolving the Context on every get.
 */
public final class AppModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * A provider is held instead of a Context, so the context is looked up only when a value is
   * requested.
   */
  private final Provider<Context> contextProvider;

  private AppModule_ProvidesSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(contextProvider.get());
  }

  public static AppModule_ProvidesSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providesSharedPreferences(Context context) {
    // If the module returns null, checkNotNullFromProvides throws rather than injecting null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSharedPreferences(context));
  }
}
