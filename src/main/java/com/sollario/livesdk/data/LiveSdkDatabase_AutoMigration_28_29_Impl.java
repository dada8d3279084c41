/*
 * Room migration from schema version 28 to 29 that adds the isLoadArticleUrl column to article.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_28_29_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_28_29_Impl() {
    super(28, 29);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // The column is NOT NULL, so a default is needed; existing articles get false.
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `isLoadArticleUrl` INTEGER NOT NULL DEFAULT false");
  }
}
