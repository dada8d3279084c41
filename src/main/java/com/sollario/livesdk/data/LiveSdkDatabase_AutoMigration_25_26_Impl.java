/*
 * Room migration from schema version 25 to 26 that runs no SQL, so only the stored version number
 * advances.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_25_26_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_25_26_Impl() {
    super(25, 26);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
