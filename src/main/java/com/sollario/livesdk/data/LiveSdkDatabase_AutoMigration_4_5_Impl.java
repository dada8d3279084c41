/*
 * Room migration from schema version 4 to 5. It adds configId to appConfig and cardInfo to
 * article, then creates the downloads, puzzles and receipt tables. No statement refers to
 * another's table, so they could run in any order.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_4_5_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `appConfig` ADD COLUMN `configId` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `cardInfo` TEXT DEFAULT NULL");
    // SQLite never reuses download ids because of AUTOINCREMENT; status is required, while the
    // other fields may be null.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT, `fileName` TEXT, `description` TEXT, `status` INTEGER NOT NULL, `downloadType` TEXT, `author` TEXT)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `puzzles` (`name` TEXT, `key` TEXT NOT NULL, `contentType` TEXT, `shortDescription` TEXT, `longDescription` TEXT, `platform` TEXT, `images` TEXT, `screenshots` TEXT, `categories` TEXT, `technologies` TEXT, `bookmarkStatus` INTEGER NOT NULL, `date` TEXT, PRIMARY KEY(`key`))");
    // Every receipt column is NOT NULL, so a row can't be inserted unless all purchase fields are
    // set, and receiptId is the key.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `receipt` (`receiptId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `obfuscatedAccountId` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `acknowledged` INTEGER NOT NULL, PRIMARY KEY(`receiptId`))");
  }
}
