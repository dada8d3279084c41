package com.app.parentapp;

/**
 * Entry point through which Hilt_MainActivity asks the activity component to inject MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
