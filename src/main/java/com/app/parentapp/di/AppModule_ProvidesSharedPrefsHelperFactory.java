/*
 * Supplies SharedPrefsHelper objects built from a Context taken from the injected Provider. Each
 * get call fetches a Context and runs it through the static providesSharedPrefsHelper. That method
 * calls AppModule and throws NullPointerException on a null result. This factory caches nothing,
 * so any reuse of the helper depends on AppModule.
 */
package com.app.parentapp.di;

import android.content.Context;

import com.app.parentapp.util.SharedPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvidesSharedPrefsHelperFactory implements Factory<SharedPrefsHelper> {
  // Read on every get rather than at construction, so a Context is resolved only when a helper is
  // requested.
  private final Provider<Context> contextProvider;

  private AppModule_ProvidesSharedPrefsHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsHelper get() {
    return providesSharedPrefsHelper(contextProvider.get());
  }

  public static AppModule_ProvidesSharedPrefsHelperFactory create(
      Provider<Context> contextProvider) {
    // Unlike the stateless factories, this creates a new factory on each call because each one
    // carries its own Provider.
    return new AppModule_ProvidesSharedPrefsHelperFactory(contextProvider);
  }

  public static SharedPrefsHelper providesSharedPrefsHelper(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSharedPrefsHelper(context));
  }
}
