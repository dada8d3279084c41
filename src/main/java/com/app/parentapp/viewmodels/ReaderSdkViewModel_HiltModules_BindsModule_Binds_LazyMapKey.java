/*
 * Class name string that keys the BindsModule's lazy map entry for ReaderSdkViewModel.
 */
package com.app.parentapp.viewmodels;

public final class ReaderSdkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReaderSdkViewModel keepFieldType;

  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.ReaderSdkViewModel";
}
