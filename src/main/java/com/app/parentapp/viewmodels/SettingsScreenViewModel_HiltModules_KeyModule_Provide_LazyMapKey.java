/*
 * Holds SettingsScreenViewModel's fully qualified name as a string key for KeyModule's entry,
 * beside a field typed to that class.
 */
package com.app.parentapp.viewmodels;

public final class SettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.SettingsScreenViewModel";
}
