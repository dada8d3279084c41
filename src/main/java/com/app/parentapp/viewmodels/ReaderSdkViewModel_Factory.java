/*
 * Creates ReaderSdkViewModel objects that depend only on GetKnownAppConfigUseCase. create stores
 * that use case's provider, get resolves it, and newInstance passes it to the constructor.
 */
package com.app.parentapp.viewmodels;

import com.app.parentapp.usecase.GetKnownAppConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReaderSdkViewModel_Factory implements Factory<ReaderSdkViewModel> {
  private final Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider;

  private ReaderSdkViewModel_Factory(
      Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider) {
    this.getKnownAppConfigUseCaseProvider = getKnownAppConfigUseCaseProvider;
  }

  @Override
  public ReaderSdkViewModel get() {
    // The use case is resolved on each call, so each view model gets whatever instance the
    // provider returns at that moment, and none is cached here.
    return newInstance(getKnownAppConfigUseCaseProvider.get());
  }

  public static ReaderSdkViewModel_Factory create(
      Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider) {
    return new ReaderSdkViewModel_Factory(getKnownAppConfigUseCaseProvider);
  }

  public static ReaderSdkViewModel newInstance(
      GetKnownAppConfigUseCase getKnownAppConfigUseCase) {
    return new ReaderSdkViewModel(getKnownAppConfigUseCase);
  }
}
