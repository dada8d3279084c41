/*
 * Builds SettingsScreenViewModel objects for Dagger from seven dependency providers. create()
 * stores the providers, and each get() call pulls one value from every provider and passes them to
 * newInstance, which calls the view model constructor. No view model is cached here, so every
 * get() yields a new instance. Whether the dependencies themselves are new or shared depends on
 * how their bindings are scoped, not on this class. newInstance can also be called directly with
 * dependencies already in hand.
 */
package com.app.parentapp.viewmodels;

import android.content.SharedPreferences;

import com.app.parentapp.usecase.DeleteAppConfigUseCase;
import com.app.parentapp.usecase.GetAppSettingsFromConfigUsecase;
import com.app.parentapp.util.SharedPrefsHelper;
import com.sollario.livesdk.usecases.ClearAllBookmarkUseCase;
import com.sollario.livesdk.usecases.ClearAllDownloadUseCase;
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsScreenViewModel_Factory implements Factory<SettingsScreenViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GetAppConfigResponseUseCase> getAppConfigResponseUseCaseProvider;

  private final Provider<GetAppSettingsFromConfigUsecase> getAppSettingsFromConfigUsecaseProvider;

  private final Provider<DeleteAppConfigUseCase> deleteAppConfigUseCaseProvider;

  private final Provider<ClearAllBookmarkUseCase> clearAllBookmarkUseCaseProvider;

  private final Provider<ClearAllDownloadUseCase> clearAllDownloadUseCaseProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  /**
   * Private, so create() is the only way to build the factory; it keeps the providers themselves,
   * not their values, so dependencies are resolved on each get() rather than once here.
   */
  private SettingsScreenViewModel_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetAppConfigResponseUseCase> getAppConfigResponseUseCaseProvider,
      Provider<GetAppSettingsFromConfigUsecase> getAppSettingsFromConfigUsecaseProvider,
      Provider<DeleteAppConfigUseCase> deleteAppConfigUseCaseProvider,
      Provider<ClearAllBookmarkUseCase> clearAllBookmarkUseCaseProvider,
      Provider<ClearAllDownloadUseCase> clearAllDownloadUseCaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getAppConfigResponseUseCaseProvider = getAppConfigResponseUseCaseProvider;
    this.getAppSettingsFromConfigUsecaseProvider = getAppSettingsFromConfigUsecaseProvider;
    this.deleteAppConfigUseCaseProvider = deleteAppConfigUseCaseProvider;
    this.clearAllBookmarkUseCaseProvider = clearAllBookmarkUseCaseProvider;
    this.clearAllDownloadUseCaseProvider = clearAllDownloadUseCaseProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public SettingsScreenViewModel get() {
    // Arguments follow the exact parameter order of newInstance; because all seven types differ, a
    // reordering would fail to compile rather than wire the wrong dependency. Each provider's
    // get() runs on every call, in left-to-right order.
    return newInstance(sharedPreferencesProvider.get(), getAppConfigResponseUseCaseProvider.get(), getAppSettingsFromConfigUsecaseProvider.get(), deleteAppConfigUseCaseProvider.get(), clearAllBookmarkUseCaseProvider.get(), clearAllDownloadUseCaseProvider.get(), sharedPrefsHelperProvider.get());
  }

  /**
   * Performs no null checks and no caching: each call returns a fresh factory around the given
   * providers, and a null provider only fails later, when get() dereferences it.
   */
  public static SettingsScreenViewModel_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetAppConfigResponseUseCase> getAppConfigResponseUseCaseProvider,
      Provider<GetAppSettingsFromConfigUsecase> getAppSettingsFromConfigUsecaseProvider,
      Provider<DeleteAppConfigUseCase> deleteAppConfigUseCaseProvider,
      Provider<ClearAllBookmarkUseCase> clearAllBookmarkUseCaseProvider,
      Provider<ClearAllDownloadUseCase> clearAllDownloadUseCaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new SettingsScreenViewModel_Factory(sharedPreferencesProvider, getAppConfigResponseUseCaseProvider, getAppSettingsFromConfigUsecaseProvider, deleteAppConfigUseCaseProvider, clearAllBookmarkUseCaseProvider, clearAllDownloadUseCaseProvider, sharedPrefsHelperProvider);
  }

  /**
   * Skips the providers entirely and passes the arguments straight to the SettingsScreenViewModel
   * constructor, so get() and direct callers build the view model the same way.
   */
  public static SettingsScreenViewModel newInstance(SharedPreferences sharedPreferences,
      GetAppConfigResponseUseCase getAppConfigResponseUseCase,
      GetAppSettingsFromConfigUsecase getAppSettingsFromConfigUsecase,
      DeleteAppConfigUseCase deleteAppConfigUseCase, ClearAllBookmarkUseCase clearAllBookmarkUseCase,
      ClearAllDownloadUseCase clearAllDownloadUseCase, SharedPrefsHelper sharedPrefsHelper) {
    return new SettingsScreenViewModel(sharedPreferences, getAppConfigResponseUseCase, getAppSettingsFromConfigUsecase, deleteAppConfigUseCase, clearAllBookmarkUseCase, clearAllDownloadUseCase, sharedPrefsHelper);
  }
}
