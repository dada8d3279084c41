/*
 * Registers the step from version 8 to 9 with an empty body, so this upgrade runs no SQL and only
 * the stored version moves on.
 */
package com.sollario.livesdk.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class LiveSdkDatabase_AutoMigration_8_9_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
  }
}
