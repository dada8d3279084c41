/*
 * Builds GetAppConfigResponseUseCase objects from three providers: an AppConfigRepository, an
 * AppConfigResponseMapper and an AppConfigEntityMapper. create() stores the providers, and each
 * get() then pulls one value from each and passes them to newInstance, which calls the use case
 * constructor.
 */
package com.sollario.livesdk.usecases;

import com.sollario.livesdk.data.mapper.AppConfigEntityMapper;
import com.sollario.livesdk.data.mapper.AppConfigResponseMapper;
import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppConfigResponseUseCase_Factory implements Factory<GetAppConfigResponseUseCase> {
  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<AppConfigResponseMapper> responseMapperProvider;

  private final Provider<AppConfigEntityMapper> entityMapperProvider;

  /**
   * The constructor is private, so instances come only through create(). The providers are stored
   * unchanged and are not called here.
   */
  private GetAppConfigResponseUseCase_Factory(Provider<AppConfigRepository> repositoryProvider,
      Provider<AppConfigResponseMapper> responseMapperProvider,
      Provider<AppConfigEntityMapper> entityMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public GetAppConfigResponseUseCase get() {
    // The providers are read in repository, response-mapper, entity-mapper order, which is the
    // same order as the constructor parameters.
    return newInstance(repositoryProvider.get(), responseMapperProvider.get(), entityMapperProvider.get());
  }

  public static GetAppConfigResponseUseCase_Factory create(
      Provider<AppConfigRepository> repositoryProvider,
      Provider<AppConfigResponseMapper> responseMapperProvider,
      Provider<AppConfigEntityMapper> entityMapperProvider) {
    return new GetAppConfigResponseUseCase_Factory(repositoryProvider, responseMapperProvider, entityMapperProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies.
   */
  public static GetAppConfigResponseUseCase newInstance(AppConfigRepository repository,
      AppConfigResponseMapper responseMapper, AppConfigEntityMapper entityMapper) {
    return new GetAppConfigResponseUseCase(repository, responseMapper, entityMapper);
  }
}
