/*
 * Creates GetAppTranslationsUsecase objects from an AppConfigRepository provider. create stores
 * the provider, and get feeds its current value into newInstance, which just calls the
 * constructor.
 */
package com.app.parentapp.usecase;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppTranslationsUsecase_Factory implements Factory<GetAppTranslationsUsecase> {
  private final Provider<AppConfigRepository> repositoryProvider;

  private GetAppTranslationsUsecase_Factory(Provider<AppConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAppTranslationsUsecase get() {
    // A new use case is built on every call, and none is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static GetAppTranslationsUsecase_Factory create(
      Provider<AppConfigRepository> repositoryProvider) {
    return new GetAppTranslationsUsecase_Factory(repositoryProvider);
  }

  public static GetAppTranslationsUsecase newInstance(AppConfigRepository repository) {
    return new GetAppTranslationsUsecase(repository);
  }
}
