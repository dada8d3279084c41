/*
 * Upgrades the stored schema from version 7 to 8 in two steps: it adds a bookmarkType column to
 * bookmark, then rebuilds the article table with `unique` as its primary key. SQLite cannot change
 * a primary key in place, so the rebuild creates a new table, copies the rows into it, drops the
 * old table and renames the new one.
 */
package com.sollario.livesdk.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class LiveSdkDatabase_AutoMigration_7_8_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_7_8_Impl() {
    // The version pair sets which upgrade this covers: it runs only when a database stored at
    // version 7 is opened by code expecting version 8.
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // The DEFAULT also applies to rows already in the table, so existing bookmarks read '' for
    // bookmarkType, not NULL.
    SQLite.execSQL(connection, "ALTER TABLE `bookmark` ADD COLUMN `bookmarkType` TEXT DEFAULT ''");
    // `unique` and bookmarkStatus are NOT NULL here, so the copy below aborts on any old row whose
    // articleId or bookmarkStatus is NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_article` (`unique` TEXT NOT NULL DEFAULT '', `articleId` TEXT, `articleFeedGuid` TEXT, `articleHeadline` TEXT, `imageURL` TEXT, `publishedDate` TEXT, `audio` TEXT, `audioLength` REAL, `author` TEXT, `itemIndex` INTEGER, `videos` TEXT, `entitlements` TEXT, `shareLink` TEXT, `contentAccessLevel` TEXT, `textDescription` TEXT, `description` TEXT, `bookmarkStatus` INTEGER NOT NULL, `images` TEXT, `cardInfo` TEXT, PRIMARY KEY(`unique`))");
    // Each copied row takes its old key, articleId, as `unique`, so the keys stay distinct and
    // bookmarks still find their article.
    SQLite.execSQL(connection, "INSERT INTO `_new_article` (`unique`,`articleId`,`articleFeedGuid`,`articleHeadline`,`imageURL`,`publishedDate`,`audio`,`audioLength`,`author`,`itemIndex`,`videos`,`entitlements`,`shareLink`,`contentAccessLevel`,`textDescription`,`description`,`bookmarkStatus`,`images`,`cardInfo`) SELECT `articleId`,`articleId`,`articleFeedGuid`,`articleHeadline`,`imageURL`,`publishedDate`,`audio`,`audioLength`,`author`,`itemIndex`,`videos`,`entitlements`,`shareLink`,`contentAccessLevel`,`textDescription`,`description`,`bookmarkStatus`,`images`,`cardInfo` FROM `article`");
    // The drop has to come before the rename, because the name article is still taken until the
    // old table is gone.
    SQLite.execSQL(connection, "DROP TABLE `article`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_article` RENAME TO `article`");
  }
}
