/*
 * Room migration from schema version 31 to 32 that adds four text columns to article in one step.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_31_32_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_31_32_Impl() {
    super(31, 32);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `region` TEXT DEFAULT ''");
    // memberPlus defaults to the text '0', not a number, because the column is TEXT; the other
    // three default to ''.
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `memberPlus` TEXT DEFAULT '0'");
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `buzzword` TEXT DEFAULT ''");
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `contentType` TEXT DEFAULT ''");
  }
}
