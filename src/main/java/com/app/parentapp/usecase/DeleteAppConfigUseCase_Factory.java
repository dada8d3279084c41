/*
 * Builds DeleteAppConfigUseCase objects for Dagger. create wraps a provider of the repository, and
 * each get call asks that provider for a repository and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.app.parentapp.usecase;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteAppConfigUseCase_Factory implements Factory<DeleteAppConfigUseCase> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private DeleteAppConfigUseCase_Factory(Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public DeleteAppConfigUseCase get() {
    // Each call makes a fresh use case. Whether the repository is shared between them depends on
    // the provider's scope.
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static DeleteAppConfigUseCase_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new DeleteAppConfigUseCase_Factory(appConfigRepositoryProvider);
  }

  public static DeleteAppConfigUseCase newInstance(AppConfigRepository appConfigRepository) {
    return new DeleteAppConfigUseCase(appConfigRepository);
  }
}
