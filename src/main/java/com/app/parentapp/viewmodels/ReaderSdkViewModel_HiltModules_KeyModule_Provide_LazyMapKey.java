/*
 * Holds ReaderSdkViewModel's fully qualified name as a string map key, beside a static field typed
 * to that class.
 */
package com.app.parentapp.viewmodels;

public final class ReaderSdkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReaderSdkViewModel keepFieldType;

  public static String lazyClassKeyName = "com.app.parentapp.viewmodels.ReaderSdkViewModel";
}
