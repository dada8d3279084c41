package com.app.parentapp;

import com.app.parentapp.util.SharedPrefsHelper;
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase;

/**
 * Sets MainActivity's @Inject fields; the activity component calls these after Hilt_MainActivity
 * asks for injection.
 */
public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  public static void injectSharedPrefsHelper(MainActivity instance,
      SharedPrefsHelper sharedPrefsHelper) {
    instance.sharedPrefsHelper = sharedPrefsHelper;
  }

  public static void injectGetAppConfigResponseUseCase(MainActivity instance,
      GetAppConfigResponseUseCase getAppConfigResponseUseCase) {
    instance.getAppConfigResponseUseCase = getAppConfigResponseUseCase;
  }
}
