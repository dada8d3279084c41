package com.app.parentapp.viewmodels;

public final class AirshipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AirshipViewModel keepFieldType;

  /**
   * Must equal AirshipViewModel's fully qualified name, since it serves as the map key.
   */
  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.AirshipViewModel";
}
