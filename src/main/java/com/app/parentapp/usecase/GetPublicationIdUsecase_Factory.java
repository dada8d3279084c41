/*
 * Builds GetPublicationIdUsecase objects. create captures a repository provider, and get resolves
 * it and hands the repository to newInstance, which calls the constructor.
 */
package com.app.parentapp.usecase;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPublicationIdUsecase_Factory implements Factory<GetPublicationIdUsecase> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private GetPublicationIdUsecase_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public GetPublicationIdUsecase get() {
    // Nothing is cached here, so two get calls give two distinct use cases. They may share one
    // repository if the provider is scoped.
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static GetPublicationIdUsecase_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new GetPublicationIdUsecase_Factory(appConfigRepositoryProvider);
  }

  public static GetPublicationIdUsecase newInstance(AppConfigRepository appConfigRepository) {
    return new GetPublicationIdUsecase(appConfigRepository);
  }
}
