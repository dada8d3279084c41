/*
 * Room migration from schema version 5 to 6 that runs no SQL, so only the stored version number
 * advances.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_5_6_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
