/*
 * Produces GetKnownAppConfigUseCase instances for Dagger. It holds only a repository provider and
 * builds one use case per get call through newInstance.
 */
package com.app.parentapp.usecase;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetKnownAppConfigUseCase_Factory implements Factory<GetKnownAppConfigUseCase> {
  /**
   * Kept as a provider rather than a repository, so each get resolves the dependency only when a
   * use case is actually needed.
   */
  private final Provider<AppConfigRepository> repositoryProvider;

  private GetKnownAppConfigUseCase_Factory(Provider<AppConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetKnownAppConfigUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetKnownAppConfigUseCase_Factory create(
      Provider<AppConfigRepository> repositoryProvider) {
    return new GetKnownAppConfigUseCase_Factory(repositoryProvider);
  }

  public static GetKnownAppConfigUseCase newInstance(AppConfigRepository repository) {
    return new GetKnownAppConfigUseCase(repository);
  }
}
