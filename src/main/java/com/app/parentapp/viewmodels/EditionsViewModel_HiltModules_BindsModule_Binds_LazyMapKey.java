/*
 * Class name string that keys the BindsModule's lazy map entry for EditionsViewModel.
 */
package com.app.parentapp.viewmodels;

public final class EditionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditionsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.EditionsViewModel";
}
