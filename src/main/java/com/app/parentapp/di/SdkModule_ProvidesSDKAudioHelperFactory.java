/*
 * Obtains an SDKAudioHelper from SdkModule.providesSDKAudioHelper on each get, through the static
 * providesSDKAudioHelper. A null from the module becomes a NullPointerException. The factory has
 * no fields, so create returns one shared instance from InstanceHolder.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.media.SDKAudioHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesSDKAudioHelperFactory implements Factory<SDKAudioHelper> {
  @Override
  public SDKAudioHelper get() {
    return providesSDKAudioHelper();
  }

  public static SdkModule_ProvidesSDKAudioHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SDKAudioHelper providesSDKAudioHelper() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesSDKAudioHelper());
  }

  private static final class InstanceHolder {
    static final SdkModule_ProvidesSDKAudioHelperFactory INSTANCE = new SdkModule_ProvidesSDKAudioHelperFactory();
  }
}
