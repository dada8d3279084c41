/*
 * Holds AdViewModel's fully qualified class name as text, for the KeyModule map key.
 */
package com.sollario.livesdk.ui.shared;

public final class AdViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sollario.livesdk.ui.shared.AdViewModel";

  static AdViewModel keepFieldType;
}
