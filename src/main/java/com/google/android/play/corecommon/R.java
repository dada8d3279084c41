package com.google.android.play.corecommon;

/**
 * Wrapper class for resource identifiers.
 */
public final class R {
  // Private since all fields are static.
  private R() {}

  /** Resource identifiers for styles. */
  public static final class style {
    private style() {}

    public static int Theme_PlayCore_Transparent = 2132018381;
  }
}
