/*
 * Builds EditionsViewModel objects from two use cases, GetPublicationsUseCase and
 * GetKnownAppConfigUseCase. create stores a provider for each, get resolves both when a view model
 * is requested, and newInstance passes them to the constructor in that order.
 */
package com.app.parentapp.viewmodels;

import com.app.parentapp.usecase.GetKnownAppConfigUseCase;
import com.app.parentapp.usecase.GetPublicationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditionsViewModel_Factory implements Factory<EditionsViewModel> {
  private final Provider<GetPublicationsUseCase> getPublicationsUseCaseProvider;

  private final Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider;

  private EditionsViewModel_Factory(
      Provider<GetPublicationsUseCase> getPublicationsUseCaseProvider,
      Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider) {
    this.getPublicationsUseCaseProvider = getPublicationsUseCaseProvider;
    this.getKnownAppConfigUseCaseProvider = getKnownAppConfigUseCaseProvider;
  }

  @Override
  public EditionsViewModel get() {
    // The publications use case is resolved first, then the known-config use case. A failure in
    // either leaves no view model.
    return newInstance(getPublicationsUseCaseProvider.get(), getKnownAppConfigUseCaseProvider.get());
  }

  public static EditionsViewModel_Factory create(
      Provider<GetPublicationsUseCase> getPublicationsUseCaseProvider,
      Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider) {
    return new EditionsViewModel_Factory(getPublicationsUseCaseProvider, getKnownAppConfigUseCaseProvider);
  }

  /**
   * Builds the view model directly from dependencies that are ready, without any provider.
   */
  public static EditionsViewModel newInstance(GetPublicationsUseCase getPublicationsUseCase,
      GetKnownAppConfigUseCase getKnownAppConfigUseCase) {
    return new EditionsViewModel(getPublicationsUseCase, getKnownAppConfigUseCase);
  }
}
