/*
 * Builds GetAppConfigUseCase objects from providers of an AppConfigRepository, an
 * AppConfigResponseMapper and a PodcastRepository. create() stores the three providers, and each
 * get() pulls one value from each and hands them to newInstance, which calls the use case
 * constructor.
 */
package com.sollario.livesdk.usecases;

import com.sollario.livesdk.data.mapper.AppConfigResponseMapper;
import com.sollario.livesdk.repository.AppConfigRepository;
import com.sollario.livesdk.repository.PodcastRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppConfigUseCase_Factory implements Factory<GetAppConfigUseCase> {
  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<AppConfigResponseMapper> responseMapperProvider;

  private final Provider<PodcastRepository> podcastRepositoryProvider;

  /**
   * The constructor is private, so instances come only through create(). The providers are stored
   * at this point, not called.
   */
  private GetAppConfigUseCase_Factory(Provider<AppConfigRepository> repositoryProvider,
      Provider<AppConfigResponseMapper> responseMapperProvider,
      Provider<PodcastRepository> podcastRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
  }

  @Override
  public GetAppConfigUseCase get() {
    // The providers are read in app-config repository, mapper, podcast repository order, matching
    // the constructor parameters.
    return newInstance(repositoryProvider.get(), responseMapperProvider.get(), podcastRepositoryProvider.get());
  }

  public static GetAppConfigUseCase_Factory create(
      Provider<AppConfigRepository> repositoryProvider,
      Provider<AppConfigResponseMapper> responseMapperProvider,
      Provider<PodcastRepository> podcastRepositoryProvider) {
    return new GetAppConfigUseCase_Factory(repositoryProvider, responseMapperProvider, podcastRepositoryProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies.
   */
  public static GetAppConfigUseCase newInstance(AppConfigRepository repository,
      AppConfigResponseMapper responseMapper, PodcastRepository podcastRepository) {
    return new GetAppConfigUseCase(repository, responseMapper, podcastRepository);
  }
}
