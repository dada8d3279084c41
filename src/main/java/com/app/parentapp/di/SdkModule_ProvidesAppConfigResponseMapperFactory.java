/*
 * Wraps SdkModule.providesAppConfigResponseMapper in a Factory of AppConfigResponseMapper. get and
 * the static method share one path to the module, and that path rejects a null with
 * NullPointerException.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.data.mapper.AppConfigResponseMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAppConfigResponseMapperFactory implements Factory<AppConfigResponseMapper> {
  @Override
  public AppConfigResponseMapper get() {
    return providesAppConfigResponseMapper();
  }

  public static SdkModule_ProvidesAppConfigResponseMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfigResponseMapper providesAppConfigResponseMapper() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesAppConfigResponseMapper());
  }

  private static final class InstanceHolder {
    /**
     * InstanceHolder is initialized on the first create call, so the shared instance is built
     * lazily, and the JVM's class initialization makes that thread-safe.
     */
    static final SdkModule_ProvidesAppConfigResponseMapperFactory INSTANCE = new SdkModule_ProvidesAppConfigResponseMapperFactory();
  }
}
