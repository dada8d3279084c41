package com.app.parentapp.activities;

/**
 * Entry point through which Hilt_AppCodeActivity asks the activity component to inject
 * AppCodeActivity.
 */
public interface AppCodeActivity_GeneratedInjector {
  void injectAppCodeActivity(AppCodeActivity appCodeActivity);
}
