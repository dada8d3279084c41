/*
 * Room migration from schema version 2 to 3 that creates the article table, keyed by articleId.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_2_3_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // Only articleId, articleFeedGuid, articleHeadline and bookmarkStatus are required. Columns
    // such as images, videos and entitlements are plain TEXT, so their contents are stored as
    // strings.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `article` (`articleId` TEXT NOT NULL, `articleFeedGuid` TEXT NOT NULL, `articleHeadline` TEXT NOT NULL, `imageURL` TEXT, `publishedDate` TEXT, `audio` TEXT, `author` TEXT, `videos` TEXT, `entitlements` TEXT, `shareLink` TEXT, `contentAccessLevel` TEXT, `textDescription` TEXT, `description` TEXT, `bookmarkStatus` INTEGER NOT NULL, `images` TEXT, PRIMARY KEY(`articleId`))");
  }
}
