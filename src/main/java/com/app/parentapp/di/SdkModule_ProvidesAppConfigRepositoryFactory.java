/*
 * Hands out AppConfigRepository values from SdkModule.providesAppConfigRepository through the
 * Factory interface. Each get reaches the module again through the static method, so this class
 * adds no caching. A null from the module raises NullPointerException via
 * checkNotNullFromProvides. create returns the single stateless instance held in InstanceHolder.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAppConfigRepositoryFactory implements Factory<AppConfigRepository> {
  @Override
  public AppConfigRepository get() {
    return providesAppConfigRepository();
  }

  public static SdkModule_ProvidesAppConfigRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfigRepository providesAppConfigRepository() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesAppConfigRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_ProvidesAppConfigRepositoryFactory INSTANCE = new SdkModule_ProvidesAppConfigRepositoryFactory();
  }
}
