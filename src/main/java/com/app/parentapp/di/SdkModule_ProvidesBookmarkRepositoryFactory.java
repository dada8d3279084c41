/*
 * Routes requests for a BookmarkRepository to SdkModule.providesBookmarkRepository. get goes
 * through the static providesBookmarkRepository, which rejects a null result with
 * NullPointerException via checkNotNullFromProvides. The factory keeps no state, so create returns
 * one lazily built instance from InstanceHolder.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.data.model.BookmarkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesBookmarkRepositoryFactory implements Factory<BookmarkRepository> {
  @Override
  public BookmarkRepository get() {
    return providesBookmarkRepository();
  }

  public static SdkModule_ProvidesBookmarkRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookmarkRepository providesBookmarkRepository() {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesBookmarkRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_ProvidesBookmarkRepositoryFactory INSTANCE = new SdkModule_ProvidesBookmarkRepositoryFactory();
  }
}
