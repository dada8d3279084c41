/*
 * Builds ClearAllBookmarkUseCase objects from a BookmarkRepository provider. create() wraps the
 * provider, and each get() asks it for a repository and constructs a new use case with it.
 */
package com.sollario.livesdk.usecases;

import com.sollario.livesdk.data.model.BookmarkRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearAllBookmarkUseCase_Factory implements Factory<ClearAllBookmarkUseCase> {
  /**
   * The provider is read on each get(), not when the factory is created.
   */
  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private ClearAllBookmarkUseCase_Factory(
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public ClearAllBookmarkUseCase get() {
    return newInstance(bookmarkRepositoryProvider.get());
  }

  public static ClearAllBookmarkUseCase_Factory create(
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new ClearAllBookmarkUseCase_Factory(bookmarkRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository already in hand.
   */
  public static ClearAllBookmarkUseCase newInstance(BookmarkRepository bookmarkRepository) {
    return new ClearAllBookmarkUseCase(bookmarkRepository);
  }
}
