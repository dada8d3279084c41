/*
 * Builds KioskScreenViewModel objects from three dependencies: the SDK's GetAppConfigUseCase,
 * GetAppTranslationsUsecase and a SharedPrefsHelper. create stores one provider per dependency,
 * get resolves each when it is called, and newInstance hands them to the constructor. Unlike the
 * app code screen factory, no Context is passed in.
 */
package com.app.parentapp.viewmodels;

import com.app.parentapp.usecase.GetAppTranslationsUsecase;
import com.app.parentapp.util.SharedPrefsHelper;
import com.sollario.livesdk.usecases.GetAppConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KioskScreenViewModel_Factory implements Factory<KioskScreenViewModel> {
  private final Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider;

  private final Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private KioskScreenViewModel_Factory(Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider,
      Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    this.getAppConfigUseCaseProvider = getAppConfigUseCaseProvider;
    this.getAppTranslationsUsecaseProvider = getAppTranslationsUsecaseProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public KioskScreenViewModel get() {
    // Dependencies are resolved left to right in constructor order. Every call produces a new view
    // model, and nothing is cached.
    return newInstance(getAppConfigUseCaseProvider.get(), getAppTranslationsUsecaseProvider.get(), sharedPrefsHelperProvider.get());
  }

  public static KioskScreenViewModel_Factory create(
      Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider,
      Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new KioskScreenViewModel_Factory(getAppConfigUseCaseProvider, getAppTranslationsUsecaseProvider, sharedPrefsHelperProvider);
  }

  /**
   * Static path for building the view model from dependencies already in hand, skipping the
   * providers.
   */
  public static KioskScreenViewModel newInstance(GetAppConfigUseCase getAppConfigUseCase,
      GetAppTranslationsUsecase getAppTranslationsUsecase, SharedPrefsHelper sharedPrefsHelper) {
    return new KioskScreenViewModel(getAppConfigUseCase, getAppTranslationsUsecase, sharedPrefsHelper);
  }
}
