/*
 * Provides DownloadsRepository objects by calling SdkModule.providesDownloadRepository each time
 * get runs. Whether the same repository comes back depends on the module. A null result is turned
 * into a NullPointerException by checkNotNullFromProvides. create shares one field-less instance
 * held in InstanceHolder.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.repository.DownloadsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesDownloadRepositoryFactory implements Factory<DownloadsRepository> {
  @Override
  public DownloadsRepository get() {
    return providesDownloadRepository();
  }

  public static SdkModule_ProvidesDownloadRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadsRepository providesDownloadRepository() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesDownloadRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_ProvidesDownloadRepositoryFactory INSTANCE = new SdkModule_ProvidesDownloadRepositoryFactory();
  }
}
