/*
 * Makes SdkModule.providesAppConfigEntityMapper available as a Factory of AppConfigEntityMapper.
 * get forwards to the static providesAppConfigEntityMapper, which callers can also use without a
 * factory object. checkNotNullFromProvides throws NullPointerException if the module returns null.
 * With no fields, one instance kept in InstanceHolder is shared by every create call.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.data.mapper.AppConfigEntityMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAppConfigEntityMapperFactory implements Factory<AppConfigEntityMapper> {
  @Override
  public AppConfigEntityMapper get() {
    return providesAppConfigEntityMapper();
  }

  public static SdkModule_ProvidesAppConfigEntityMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfigEntityMapper providesAppConfigEntityMapper() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesAppConfigEntityMapper());
  }

  private static final class InstanceHolder {
    static final SdkModule_ProvidesAppConfigEntityMapperFactory INSTANCE = new SdkModule_ProvidesAppConfigEntityMapperFactory();
  }
}
