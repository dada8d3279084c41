package com.app.parentapp.viewmodels;

public final class AirshipViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AirshipViewModel keepFieldType;

  /**
   * This must match AirshipViewModel's fully qualified name, because the map is keyed by this
   * string.
   */
  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.AirshipViewModel";
}
