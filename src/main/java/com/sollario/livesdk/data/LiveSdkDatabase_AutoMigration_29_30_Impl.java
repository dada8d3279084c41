/*
 * Room migration from schema version 29 to 30 that runs no SQL, so only the stored version number
 * advances.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_29_30_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_29_30_Impl() {
    super(29, 30);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
