/*
 * Connects the Factory interface to SdkModule.providesPodcastsRepository for PodcastRepository.
 * get delegates to the static method, which also serves callers without a factory and throws
 * NullPointerException if the module yields null. create reuses the one instance in
 * InstanceHolder.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.repository.PodcastRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesPodcastsRepositoryFactory implements Factory<PodcastRepository> {
  @Override
  public PodcastRepository get() {
    return providesPodcastsRepository();
  }

  public static SdkModule_ProvidesPodcastsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PodcastRepository providesPodcastsRepository() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesPodcastsRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_ProvidesPodcastsRepositoryFactory INSTANCE = new SdkModule_ProvidesPodcastsRepositoryFactory();
  }
}
