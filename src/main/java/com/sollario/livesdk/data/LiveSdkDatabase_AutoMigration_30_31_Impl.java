/*
 * Room migration from schema version 30 to 31 that runs no SQL, so only the stored version number
 * advances.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_30_31_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_30_31_Impl() {
    super(30, 31);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
