/*
 * Exposes AppModule.providesJsonParser as a Factory of JsonParser. get and the static
 * providesJsonParser both reach the module, and checkNotNullFromProvides turns a null result into
 * a NullPointerException. The factory holds no state, so create hands back one shared instance.
 */
package com.app.parentapp.di;

import com.sollario.livesdk.util.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesJsonParserFactory implements Factory<JsonParser> {
  @Override
  public JsonParser get() {
    return providesJsonParser();
  }

  public static AppModule_ProvidesJsonParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonParser providesJsonParser() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesJsonParser());
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded on the first create call; class initialization
     * makes this lazy and thread-safe.
     */
    static final AppModule_ProvidesJsonParserFactory INSTANCE = new AppModule_ProvidesJsonParserFactory();
  }
}
