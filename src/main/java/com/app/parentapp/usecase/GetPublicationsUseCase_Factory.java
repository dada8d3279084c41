/*
 * Creates GetPublicationsUseCase instances for the dependency graph from a single
 * AppConfigRepository provider. It resolves the repository on each get and passes it to the
 * constructor through newInstance.
 */
package com.app.parentapp.usecase;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPublicationsUseCase_Factory implements Factory<GetPublicationsUseCase> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private GetPublicationsUseCase_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public GetPublicationsUseCase get() {
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static GetPublicationsUseCase_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new GetPublicationsUseCase_Factory(appConfigRepositoryProvider);
  }

  /**
   * Usable without a factory, for example from code that already holds the repository. It only
   * forwards to the constructor.
   */
  public static GetPublicationsUseCase newInstance(AppConfigRepository appConfigRepository) {
    return new GetPublicationsUseCase(appConfigRepository);
  }
}
