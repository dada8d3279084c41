/*
 * Class name string that keys the KeyModule's lazy boolean map entry for KioskScreenViewModel.
 */
package com.app.parentapp.viewmodels;

public final class KioskScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static KioskScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.KioskScreenViewModel";
}
