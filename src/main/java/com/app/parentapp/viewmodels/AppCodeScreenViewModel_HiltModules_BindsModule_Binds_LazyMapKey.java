/*
 * Records the class name string used as the lazy map key for the BindsModule binding.
 */
package com.app.parentapp.viewmodels;

public final class AppCodeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AppCodeScreenViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.app.parentapp.viewmodels.AppCodeScreenViewModel";
}
