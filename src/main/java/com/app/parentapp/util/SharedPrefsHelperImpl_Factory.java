/*
 * Supplies SharedPrefsHelperImpl objects by taking an Android Context from a provider on each get
 * call and passing it to the constructor through newInstance.
 */
package com.app.parentapp.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPrefsHelperImpl_Factory implements Factory<SharedPrefsHelperImpl> {
  private final Provider<Context> contextProvider;

  private SharedPrefsHelperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsHelperImpl get() {
    // Which Context arrives, and whether it is shared, is decided by the provider's binding.
    return newInstance(contextProvider.get());
  }

  public static SharedPrefsHelperImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefsHelperImpl_Factory(contextProvider);
  }

  public static SharedPrefsHelperImpl newInstance(Context context) {
    return new SharedPrefsHelperImpl(context);
  }
}
