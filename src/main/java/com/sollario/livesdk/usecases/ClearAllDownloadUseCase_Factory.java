/*
 * Builds ClearAllDownloadUseCase objects from a DownloadsRepository provider. create() wraps the
 * provider, and each get() asks it for a repository and constructs a new use case with it.
 */
package com.sollario.livesdk.usecases;

import com.sollario.livesdk.repository.DownloadsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearAllDownloadUseCase_Factory implements Factory<ClearAllDownloadUseCase> {
  /**
   * The provider is read on each get(), not when the factory is created.
   */
  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  private ClearAllDownloadUseCase_Factory(
      Provider<DownloadsRepository> downloadsRepositoryProvider) {
    this.downloadsRepositoryProvider = downloadsRepositoryProvider;
  }

  @Override
  public ClearAllDownloadUseCase get() {
    return newInstance(downloadsRepositoryProvider.get());
  }

  public static ClearAllDownloadUseCase_Factory create(
      Provider<DownloadsRepository> downloadsRepositoryProvider) {
    return new ClearAllDownloadUseCase_Factory(downloadsRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository already in hand.
   */
  public static ClearAllDownloadUseCase newInstance(DownloadsRepository downloadsRepository) {
    return new ClearAllDownloadUseCase(downloadsRepository);
  }
}
