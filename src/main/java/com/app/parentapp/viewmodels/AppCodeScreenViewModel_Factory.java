/*
 * Builds AppCodeScreenViewModel objects for Dagger from four dependencies: an Android Context, the
 * SDK's GetAppConfigUseCase, GetAppTranslationsUsecase and a SharedPrefsHelper. create stores one
 * provider per dependency, get resolves all four when it is called, and newInstance passes them to
 * the constructor. The factory keeps nothing but these providers, so every get builds a new view
 * model.
 */
package com.app.parentapp.viewmodels;

import android.content.Context;

import com.app.parentapp.usecase.GetAppTranslationsUsecase;
import com.app.parentapp.util.SharedPrefsHelper;
import com.sollario.livesdk.usecases.GetAppConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppCodeScreenViewModel_Factory implements Factory<AppCodeScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider;

  private final Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private AppCodeScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider,
      Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    this.contextProvider = contextProvider;
    this.getAppConfigUseCaseProvider = getAppConfigUseCaseProvider;
    this.getAppTranslationsUsecaseProvider = getAppTranslationsUsecaseProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public AppCodeScreenViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in constructor
    // order. If any provider throws, construction stops before the view model exists.
    return newInstance(contextProvider.get(), getAppConfigUseCaseProvider.get(), getAppTranslationsUsecaseProvider.get(), sharedPrefsHelperProvider.get());
  }

  public static AppCodeScreenViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider,
      Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new AppCodeScreenViewModel_Factory(contextProvider, getAppConfigUseCaseProvider, getAppTranslationsUsecaseProvider, sharedPrefsHelperProvider);
  }

  /**
   * Static entry point for building the view model from dependencies that are already resolved,
   * bypassing the providers.
   */
  public static AppCodeScreenViewModel newInstance(Context context,
      GetAppConfigUseCase getAppConfigUseCase, GetAppTranslationsUsecase getAppTranslationsUsecase,
      SharedPrefsHelper sharedPrefsHelper) {
    return new AppCodeScreenViewModel(context, getAppConfigUseCase, getAppTranslationsUsecase, sharedPrefsHelper);
  }
}
