/*
 * Supplies GetAppSettingsFromConfigUsecase instances to Dagger by pairing a stored repository
 * provider with a direct constructor call. get resolves the repository when it is called, not when
 * the factory is created, so the factory can exist before any repository is built.
 */
package com.app.parentapp.usecase;

import com.sollario.livesdk.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppSettingsFromConfigUsecase_Factory implements Factory<GetAppSettingsFromConfigUsecase> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private GetAppSettingsFromConfigUsecase_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public GetAppSettingsFromConfigUsecase get() {
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static GetAppSettingsFromConfigUsecase_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new GetAppSettingsFromConfigUsecase_Factory(appConfigRepositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the use case without a factory.
   */
  public static GetAppSettingsFromConfigUsecase newInstance(
      AppConfigRepository appConfigRepository) {
    return new GetAppSettingsFromConfigUsecase(appConfigRepository);
  }
}
