/*
 * Gives Room what it needs to open the SDK database file: the SQL that creates and drops the
 * eleven entity tables, the column layout each table must show after migrating, the auto-migration
 * steps, and one lazily built instance per DAO getter. Room calls createOpenDelegate while
 * opening; the delegate creates tables on a new file, removes FTS sync triggers before migrating,
 * validates the schema afterwards and starts change tracking on each open. The same eleven table
 * names appear in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so renaming or adding a table means changing all five together.
 */
package com.sollario.livesdk.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import com.sollario.livesdk.data.dao.AppConfigDao;
import com.sollario.livesdk.data.dao.AppConfigDao_Impl;
import com.sollario.livesdk.data.dao.ArticleDao;
import com.sollario.livesdk.data.dao.ArticleDao_Impl;
import com.sollario.livesdk.data.dao.BookmarkDao;
import com.sollario.livesdk.data.dao.BookmarkDao_Impl;
import com.sollario.livesdk.data.dao.DownloadsDao;
import com.sollario.livesdk.data.dao.DownloadsDao_Impl;
import com.sollario.livesdk.data.dao.PodcastDao;
import com.sollario.livesdk.data.dao.PodcastDao_Impl;
import com.sollario.livesdk.data.dao.PuzzlerPuzzlesDao;
import com.sollario.livesdk.data.dao.PuzzlerPuzzlesDao_Impl;
import com.sollario.livesdk.data.dao.PuzzlesDao;
import com.sollario.livesdk.data.dao.PuzzlesDao_Impl;
import com.sollario.livesdk.data.dao.ReceiptDao;
import com.sollario.livesdk.data.dao.ReceiptDao_Impl;
import com.sollario.livesdk.data.dao.WebviewPuzzleDao;
import com.sollario.livesdk.data.dao.WebviewPuzzleDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form room-compiler 2.7 generates, as no annotation processor runs in this
 * build. Room.databaseBuilder finds it by name: LiveSdkDatabase + "_Impl".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveSdkDatabase_Impl extends LiveSdkDatabase {
  // Null until appConfigDao() is first called. volatile makes the DAO written inside the
  // synchronized block visible to threads that take the unlocked fast path, and keeps them from
  // seeing a partly built object.
  private volatile AppConfigDao _appConfigDao;

  // Each DAO field below follows the same rule as _appConfigDao: its getter sets it once, and
  // nothing in this class clears it.
  private volatile PodcastDao _podcastDao;

  private volatile ArticleDao _articleDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile DownloadsDao _downloadsDao;

  private volatile ReceiptDao _receiptDao;

  private volatile PuzzlesDao _puzzlesDao;

  private volatile PuzzlerPuzzlesDao _puzzlerPuzzlesDao;

  private volatile WebviewPuzzleDao _webviewPuzzleDao;

  // Room calls this while opening the database to get the callbacks for creating, migrating,
  // validating and opening the file; the anonymous delegate calls back into this database from
  // onOpen.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 34 must equal the version in @Database: Room compares it with the file's stored version to
    // decide whether to create tables, run migrations or just open. The identity hash is passed
    // twice, as current and legacy hash, and must be the same string that createAllTables writes
    // into room_master_table; when a file at version 34 holds a different hash, Room refuses to
    // open it as a schema changed without a version bump.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(34, "218c4ce3062328f946ce2459afc8dbd7", "218c4ce3062328f946ce2459afc8dbd7") {
      // Called for a file that has no tables yet, and again after dropAllTables when Room rebuilds
      // the schema destructively. IF NOT EXISTS makes each statement skip a table that is already
      // present, without checking that table's columns.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Each config section sits in its own TEXT column. id is INTEGER PRIMARY KEY
        // AUTOINCREMENT: an insert that supplies an id uses that key, and one that leaves it null
        // gets a number higher than any this table has used, even after deletes.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `appConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `configId` TEXT, `app` TEXT, `settings` TEXT, `subscriptions` TEXT, `puzzles` TEXT, `replica` TEXT, `footer` TEXT, `tabs` TEXT, `archive` TEXT, `language` TEXT, `media` TEXT, `video` TEXT, `advertising` TEXT, `menu` TEXT, `sections` TEXT, `tabspwa` TEXT, `podcasts` TEXT, `fonts` TEXT, `editionrules` TEXT, `masthead` TEXT, `header` TEXT, `kiosk` TEXT, `apprating` TEXT, `mycontent` TEXT, `localisation` TEXT, `searchOptionsOverride` TEXT)");
        // SQLite assigns podcastId when an insert leaves it null; name, feed and guid are all
        // optional.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `podcast` (`podcastId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `feed` TEXT, `guid` TEXT)");
        // Episodes point at their podcast only by the podcastId value: no foreign key is declared,
        // so SQLite neither checks that the podcast exists nor deletes its episodes with it.
        // title, description, time, publishDate, imageUrl and formattedDate are NOT NULL, so an
        // insert that leaves any of them null fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `podcastEpisodes` (`modelId` INTEGER PRIMARY KEY AUTOINCREMENT, `podcastId` INTEGER, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `time` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `formattedDate` TEXT NOT NULL, `enclosure` TEXT, `itunesAuthor` TEXT, `itunesSubtitle` TEXT, `itunesSummary` TEXT, `guid` TEXT)");
        // The episode columns of podcastEpisodes without guid, keyed by an id that SQLite numbers
        // apart from podcastEpisodes.modelId, so equal numbers in the two tables need not be the
        // same episode.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloadPodcastEpisodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `podcastId` INTEGER, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `time` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `formattedDate` TEXT NOT NULL, `enclosure` TEXT, `itunesAuthor` TEXT, `itunesSubtitle` TEXT, `itunesSummary` TEXT)");
        // Keyed by the TEXT column unique, written in backquotes because UNIQUE is an SQL keyword.
        // Besides the key, only bookmarkStatus, bookmarkType and isLoadArticleUrl are NOT NULL;
        // SQLite reads the DEFAULT false of isLoadArticleUrl as 0, and memberPlus defaults to the
        // text '0'.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `article` (`unique` TEXT NOT NULL DEFAULT '', `articleId` TEXT, `articleFeedGuid` TEXT, `articleHeadline` TEXT, `imageURL` TEXT, `publishedDate` TEXT, `audio` TEXT, `audioLength` REAL, `author` TEXT, `byline` TEXT, `itemIndex` INTEGER, `videos` TEXT, `entitlements` TEXT, `shareLink` TEXT, `contentAccessLevel` TEXT, `textDescription` TEXT, `description` TEXT, `bookmarkStatus` INTEGER NOT NULL, `images` TEXT, `cardInfo` TEXT, `category` TEXT, `bookmarkType` TEXT NOT NULL DEFAULT '', `authorImage` TEXT DEFAULT '', `twitterHandle` TEXT, `authorEmail` TEXT, `label` TEXT, `subheadline` TEXT, `isLoadArticleUrl` INTEGER NOT NULL DEFAULT false, `region` TEXT DEFAULT '', `memberPlus` TEXT DEFAULT '0', `buzzword` TEXT DEFAULT '', `contentType` TEXT DEFAULT '', `summary` TEXT DEFAULT '', PRIMARY KEY(`unique`))");
        // articleId is the primary key, so there is at most one bookmark row per article; a second
        // insert for the same id replaces or fails according to the DAO's conflict rule. json
        // defaults to '' and timestamp to 0 when an insert leaves them out.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bookmark` (`articleId` TEXT NOT NULL, `bookmarkType` TEXT DEFAULT '', `json` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, `headline` TEXT, PRIMARY KEY(`articleId`))");
        // downloads is the one table whose INTEGER key also says NOT NULL, and its TableInfo entry
        // below repeats that with notNull true; besides id, only status is required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT, `fileName` TEXT, `description` TEXT, `status` INTEGER NOT NULL, `downloadType` TEXT, `author` TEXT, `downloadUrl` TEXT, `metadata` TEXT)");
        // key is backquoted as well, KEY being an SQL keyword; only key and bookmarkStatus are
        // required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `puzzles` (`name` TEXT, `key` TEXT NOT NULL, `contentType` TEXT, `shortDescription` TEXT, `longDescription` TEXT, `platform` TEXT, `images` TEXT, `screenshots` TEXT, `categories` TEXT, `technologies` TEXT, `bookmarkStatus` INTEGER NOT NULL, `date` TEXT, PRIMARY KEY(`key`))");
        // Keyed by puzzleid; besides the key, only bookmarkStatus is required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `puzzlerPuzzles` (`name` TEXT, `puzzleid` TEXT NOT NULL, `url` TEXT, `zipname` TEXT, `thumbnail` TEXT, `bookmarkStatus` INTEGER NOT NULL, `date` TEXT, PRIMARY KEY(`puzzleid`))");
        // One row per receiptId, with every column NOT NULL, so a receipt missing any value can't
        // be stored; purchaseTime, purchaseState, quantity, autoRenewing and acknowledged are
        // integers.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `receipt` (`receiptId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `obfuscatedAccountId` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `acknowledged` INTEGER NOT NULL, PRIMARY KEY(`receiptId`))");
        // Keyed by url; every column is NOT NULL, including date, which puzzles and puzzlerPuzzles
        // leave nullable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `webviewPuzzle` (`name` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `bookmarkStatus` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // Room's own bookkeeping table. It isn't an entity, so the drop, clear and tracker lists
        // leave it out, and it survives both dropAllTables and clearAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running createAllTables again
        // rewrites the hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '218c4ce3062328f946ce2459afc8dbd7')");
      }

      // Room calls this when it discards the old schema instead of migrating, so the rows of all
      // eleven tables are lost. room_master_table is not dropped, and createAllTables runs next to
      // rebuild the tables and write the hash.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Each table is dropped on its own with IF EXISTS, so a file that lacks some of them still
        // has the rest dropped.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `appConfig`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `podcast`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `podcastEpisodes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloadPodcastEpisodes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `article`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bookmark`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloads`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `puzzles`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `puzzlerPuzzles`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `receipt`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `webviewPuzzle`");
      }

      // Nothing to do after creation: createAllTables has already made the tables and written the
      // hash.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up Room's change tracking on each open, so observable queries over the tables named
        // in createInvalidationTracker run again after writes to those tables.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes Room's full-text-search sync triggers before any migration step runs, so the
        // steps run without them; this schema defines no FTS table and no shadow tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing extra after migration; the check in onValidateSchema has already passed by then.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Room runs this after migrating, to make sure the file now has the tables the entities
      // describe. Tables are checked in a fixed order and the first mismatch is returned at once,
      // so when several tables are broken only the first is reported until it is fixed.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected layout of appConfig. 27 is the starting capacity and also the column count: id
        // plus 26 section columns.
        final Map<String, TableInfo.Column> _columnsAppConfig = new HashMap<String, TableInfo.Column>(27);
        // Column arguments: name, declared type, notNull, position in the primary key (1 for the
        // single key column, 0 for the others), default value, and where the description comes
        // from. id is nullable here because its CREATE has no NOT NULL.
        _columnsAppConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("configId", new TableInfo.Column("configId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("app", new TableInfo.Column("app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("subscriptions", new TableInfo.Column("subscriptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("puzzles", new TableInfo.Column("puzzles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("replica", new TableInfo.Column("replica", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("tabs", new TableInfo.Column("tabs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("archive", new TableInfo.Column("archive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("advertising", new TableInfo.Column("advertising", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("menu", new TableInfo.Column("menu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("tabspwa", new TableInfo.Column("tabspwa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("podcasts", new TableInfo.Column("podcasts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("fonts", new TableInfo.Column("fonts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("editionrules", new TableInfo.Column("editionrules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("masthead", new TableInfo.Column("masthead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("kiosk", new TableInfo.Column("kiosk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("apprating", new TableInfo.Column("apprating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("mycontent", new TableInfo.Column("mycontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("localisation", new TableInfo.Column("localisation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfig.put("searchOptionsOverride", new TableInfo.Column("searchOptionsOverride", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: appConfig is expected with no foreign keys and no indices, like every table
        // checked here.
        final Set<TableInfo.ForeignKey> _foreignKeysAppConfig = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAppConfig = new HashSet<TableInfo.Index>(0);
        // The expected table: its name, the columns above and both empty sets, the left side of
        // the comparison below.
        final TableInfo _infoAppConfig = new TableInfo("appConfig", _columnsAppConfig, _foreignKeysAppConfig, _indicesAppConfig);
        final TableInfo _existingAppConfig = TableInfo.Companion.read(connection, "appConfig");
        // Columns match by name, type affinity, notNull and key position, so a file column
        // declared INT still matches INTEGER, since both have integer affinity; a missing or extra
        // column fails the match.
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          // Room stops with this text, which names the table and the entity class and prints the
          // expected and found layouts one after the other.
          return new RoomOpenDelegate.ValidationResult(false, "appConfig(com.sollario.livesdk.data.entity.AppConfigEntity).\n"
                  + " Expected:\n" + _infoAppConfig + "\n"
                  + " Found:\n" + _existingAppConfig);
        }

        // podcast: four columns with podcastId as the key; all are nullable, as in its CREATE.
        final Map<String, TableInfo.Column> _columnsPodcast = new HashMap<String, TableInfo.Column>(4);
        _columnsPodcast.put("podcastId", new TableInfo.Column("podcastId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("feed", new TableInfo.Column("feed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPodcast = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPodcast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcast = new TableInfo("podcast", _columnsPodcast, _foreignKeysPodcast, _indicesPodcast);
        final TableInfo _existingPodcast = TableInfo.Companion.read(connection, "podcast");
        if (!_infoPodcast.equals(_existingPodcast)) {
          return new RoomOpenDelegate.ValidationResult(false, "podcast(com.sollario.livesdk.data.entity.PodcastEntity).\n"
                  + " Expected:\n" + _infoPodcast + "\n"
                  + " Found:\n" + _existingPodcast);
        }

        // podcastEpisodes: 13 columns; notNull true on the six required text columns makes the
        // check fail if a migration leaves any of them nullable.
        final Map<String, TableInfo.Column> _columnsPodcastEpisodes = new HashMap<String, TableInfo.Column>(13);
        _columnsPodcastEpisodes.put("modelId", new TableInfo.Column("modelId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("podcastId", new TableInfo.Column("podcastId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("formattedDate", new TableInfo.Column("formattedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("enclosure", new TableInfo.Column("enclosure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("itunesAuthor", new TableInfo.Column("itunesAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("itunesSubtitle", new TableInfo.Column("itunesSubtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("itunesSummary", new TableInfo.Column("itunesSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodes.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPodcastEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPodcastEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastEpisodes = new TableInfo("podcastEpisodes", _columnsPodcastEpisodes, _foreignKeysPodcastEpisodes, _indicesPodcastEpisodes);
        final TableInfo _existingPodcastEpisodes = TableInfo.Companion.read(connection, "podcastEpisodes");
        if (!_infoPodcastEpisodes.equals(_existingPodcastEpisodes)) {
          return new RoomOpenDelegate.ValidationResult(false, "podcastEpisodes(com.sollario.livesdk.data.entity.PodcastEpisodeEntity).\n"
                  + " Expected:\n" + _infoPodcastEpisodes + "\n"
                  + " Found:\n" + _existingPodcastEpisodes);
        }

        // downloadPodcastEpisodes: the episode columns without guid, 12 in all, keyed by id.
        final Map<String, TableInfo.Column> _columnsDownloadPodcastEpisodes = new HashMap<String, TableInfo.Column>(12);
        _columnsDownloadPodcastEpisodes.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("podcastId", new TableInfo.Column("podcastId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("formattedDate", new TableInfo.Column("formattedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("enclosure", new TableInfo.Column("enclosure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("itunesAuthor", new TableInfo.Column("itunesAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("itunesSubtitle", new TableInfo.Column("itunesSubtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadPodcastEpisodes.put("itunesSummary", new TableInfo.Column("itunesSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDownloadPodcastEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDownloadPodcastEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadPodcastEpisodes = new TableInfo("downloadPodcastEpisodes", _columnsDownloadPodcastEpisodes, _foreignKeysDownloadPodcastEpisodes, _indicesDownloadPodcastEpisodes);
        final TableInfo _existingDownloadPodcastEpisodes = TableInfo.Companion.read(connection, "downloadPodcastEpisodes");
        if (!_infoDownloadPodcastEpisodes.equals(_existingDownloadPodcastEpisodes)) {
          return new RoomOpenDelegate.ValidationResult(false, "downloadPodcastEpisodes(com.sollario.livesdk.data.entity.DownloadPodcastEpisodeEntity).\n"
                  + " Expected:\n" + _infoDownloadPodcastEpisodes + "\n"
                  + " Found:\n" + _existingDownloadPodcastEpisodes);
        }

        // article: 33 columns keyed by unique. Only unique, bookmarkStatus, bookmarkType and
        // isLoadArticleUrl have notNull true; in the bookmark table, by contrast, bookmarkType may
        // be null.
        final Map<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(33);
        _columnsArticle.put("unique", new TableInfo.Column("unique", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("articleFeedGuid", new TableInfo.Column("articleFeedGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("articleHeadline", new TableInfo.Column("articleHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("imageURL", new TableInfo.Column("imageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The one REAL column of article; a file column declared FLOAT or DOUBLE would still
        // match, as both have real affinity.
        _columnsArticle.put("audioLength", new TableInfo.Column("audioLength", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("itemIndex", new TableInfo.Column("itemIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("entitlements", new TableInfo.Column("entitlements", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("contentAccessLevel", new TableInfo.Column("contentAccessLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("textDescription", new TableInfo.Column("textDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Required in the file too: a bookmarkStatus column added without NOT NULL would fail this
        // check.
        _columnsArticle.put("bookmarkStatus", new TableInfo.Column("bookmarkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("cardInfo", new TableInfo.Column("cardInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("bookmarkType", new TableInfo.Column("bookmarkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("authorImage", new TableInfo.Column("authorImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("twitterHandle", new TableInfo.Column("twitterHandle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("authorEmail", new TableInfo.Column("authorEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("subheadline", new TableInfo.Column("subheadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("isLoadArticleUrl", new TableInfo.Column("isLoadArticleUrl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("memberPlus", new TableInfo.Column("memberPlus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("buzzword", new TableInfo.Column("buzzword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.Companion.read(connection, "article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenDelegate.ValidationResult(false, "article(com.sollario.livesdk.data.entity.ArticleEntity).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }

        // bookmark: five columns keyed by articleId; json and timestamp are required, while
        // bookmarkType and headline are not.
        final Map<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(5);
        // The only bookmark column at key position 1, matching PRIMARY KEY(articleId).
        _columnsBookmark.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmarkType", new TableInfo.Column("bookmarkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.Companion.read(connection, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenDelegate.ValidationResult(false, "bookmark(com.sollario.livesdk.data.entity.BookmarkEntity).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }

        // downloads: nine columns; id and status are required, and id is the only integer key
        // checked with notNull true.
        final Map<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(9);
        // A downloads table made by the CREATE above reports id as NOT NULL, so leaving notNull
        // false here would make that table fail the check.
        _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.Companion.read(connection, "downloads");
        if (!_infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenDelegate.ValidationResult(false, "downloads(com.sollario.livesdk.data.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }

        // puzzles: 12 columns keyed by key; only key and bookmarkStatus are required.
        final Map<String, TableInfo.Column> _columnsPuzzles = new HashMap<String, TableInfo.Column>(12);
        _columnsPuzzles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 comes from the PRIMARY KEY(key) clause, not from the column's place in
        // the table, where key is second after name.
        _columnsPuzzles.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("screenshots", new TableInfo.Column("screenshots", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("technologies", new TableInfo.Column("technologies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("bookmarkStatus", new TableInfo.Column("bookmarkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzles.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPuzzles = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPuzzles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPuzzles = new TableInfo("puzzles", _columnsPuzzles, _foreignKeysPuzzles, _indicesPuzzles);
        final TableInfo _existingPuzzles = TableInfo.Companion.read(connection, "puzzles");
        if (!_infoPuzzles.equals(_existingPuzzles)) {
          return new RoomOpenDelegate.ValidationResult(false, "puzzles(com.sollario.livesdk.data.entity.PuzzleEntity).\n"
                  + " Expected:\n" + _infoPuzzles + "\n"
                  + " Found:\n" + _existingPuzzles);
        }

        // puzzlerPuzzles: seven columns keyed by puzzleid; only puzzleid and bookmarkStatus are
        // required.
        final Map<String, TableInfo.Column> _columnsPuzzlerPuzzles = new HashMap<String, TableInfo.Column>(7);
        _columnsPuzzlerPuzzles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzlerPuzzles.put("puzzleid", new TableInfo.Column("puzzleid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzlerPuzzles.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzlerPuzzles.put("zipname", new TableInfo.Column("zipname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzlerPuzzles.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzlerPuzzles.put("bookmarkStatus", new TableInfo.Column("bookmarkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuzzlerPuzzles.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPuzzlerPuzzles = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPuzzlerPuzzles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPuzzlerPuzzles = new TableInfo("puzzlerPuzzles", _columnsPuzzlerPuzzles, _foreignKeysPuzzlerPuzzles, _indicesPuzzlerPuzzles);
        final TableInfo _existingPuzzlerPuzzles = TableInfo.Companion.read(connection, "puzzlerPuzzles");
        if (!_infoPuzzlerPuzzles.equals(_existingPuzzlerPuzzles)) {
          return new RoomOpenDelegate.ValidationResult(false, "puzzlerPuzzles(com.sollario.livesdk.data.entity.PuzzlerPuzzlesEntity).\n"
                  + " Expected:\n" + _infoPuzzlerPuzzles + "\n"
                  + " Found:\n" + _existingPuzzlerPuzzles);
        }

        // receipt: 11 columns, each with notNull true, keyed by receiptId.
        final Map<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(11);
        _columnsReceipt.put("receiptId", new TableInfo.Column("receiptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("obfuscatedAccountId", new TableInfo.Column("obfuscatedAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysReceipt = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReceipt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceipt = new TableInfo("receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        final TableInfo _existingReceipt = TableInfo.Companion.read(connection, "receipt");
        if (!_infoReceipt.equals(_existingReceipt)) {
          return new RoomOpenDelegate.ValidationResult(false, "receipt(com.sollario.livesdk.data.entity.ReceiptEntity).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }

        // webviewPuzzle: five columns, all required, keyed by url. name is put before url here,
        // which doesn't matter, because the comparison looks columns up by name, not by order.
        final Map<String, TableInfo.Column> _columnsWebviewPuzzle = new HashMap<String, TableInfo.Column>(5);
        _columnsWebviewPuzzle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewPuzzle.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewPuzzle.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewPuzzle.put("bookmarkStatus", new TableInfo.Column("bookmarkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewPuzzle.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWebviewPuzzle = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWebviewPuzzle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebviewPuzzle = new TableInfo("webviewPuzzle", _columnsWebviewPuzzle, _foreignKeysWebviewPuzzle, _indicesWebviewPuzzle);
        final TableInfo _existingWebviewPuzzle = TableInfo.Companion.read(connection, "webviewPuzzle");
        if (!_infoWebviewPuzzle.equals(_existingWebviewPuzzle)) {
          return new RoomOpenDelegate.ValidationResult(false, "webviewPuzzle(com.sollario.livesdk.data.entity.WebviewPuzzleEntity).\n"
                  + " Expected:\n" + _infoWebviewPuzzle + "\n"
                  + " Found:\n" + _existingWebviewPuzzle);
        }
        // Reached only when all eleven tables matched.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // The tracker knows only the tables named here; observing any other table name fails.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS table has a shadow table, and no database view needs its base
    // tables listed.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appConfig", "podcast", "podcastEpisodes", "downloadPodcastEpisodes", "article", "bookmark", "downloads", "puzzles", "puzzlerPuzzles", "receipt", "webviewPuzzle");
  }

  // Deletes the rows of the eleven tables but keeps the tables and room_master_table, so the
  // schema and hash stay valid afterwards. false tells Room there are no foreign keys to defer
  // while deleting, which fits the empty foreign-key sets checked above.
  @Override
  public void clearAllTables() {
    super.performClear(false, "appConfig", "podcast", "podcastEpisodes", "downloadPodcastEpisodes", "article", "bookmark", "downloads", "puzzles", "puzzlerPuzzles", "receipt", "webviewPuzzle");
  }

  // Room reads this map while the database is built: for each DAO, the converter classes that must
  // be supplied as instances. Room checks each one against the converters handed to the builder
  // and fails the build when one is missing.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO, nine in all, each keyed by the DAO interface.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppConfigDao.class, AppConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastDao.class, PodcastDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadsDao.class, DownloadsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PuzzlesDao.class, PuzzlesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PuzzlerPuzzlesDao.class, PuzzlerPuzzlesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebviewPuzzleDao.class, WebviewPuzzleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty: none of the auto-migration steps needs a spec, such as one declaring a rename or a
  // deleted column, so getAutoMigrations ignores the map it gets.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Room adds these steps to its migrations, skipping a step when the builder already holds a
  // Migration between the same two versions. There are 31 of them, each raising the version by
  // one, starting at 2 and ending at 33.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Listed in ascending order of start version.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_13_14_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_14_15_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_15_16_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_16_17_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_17_18_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_18_19_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_19_20_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_20_21_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_21_22_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_22_23_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_23_24_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_24_25_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_25_26_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_26_27_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_27_28_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_28_29_Impl());
    // Example: a file at version 30 runs 30 to 31, 31 to 32 and 32 to 33 in turn, the last three
    // steps of this list.
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_29_30_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_30_31_Impl());
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_31_32_Impl());
    // The last step ends at 33, below the version 34 given to the open delegate, so these steps
    // alone bring an older file only as far as 33.
    _autoMigrations.add(new LiveSdkDatabase_AutoMigration_32_33_Impl());
    return _autoMigrations;
  }

  // Lazily creates one AppConfigDao per database with double-checked locking: the unlocked read
  // returns the DAO quickly once it exists, and the locked section builds it at most once.
  @Override
  public AppConfigDao appConfigDao() {
    if (_appConfigDao != null) {
      return _appConfigDao;
    } else {
      // Locks on this database, the same monitor all nine getters use, so a first call to one
      // getter waits while another getter creates its DAO.
      synchronized(this) {
        // Checked again under the lock: a second thread that also saw null must not build another
        // DAO once the first thread has set it.
        if(_appConfigDao == null) {
          // The DAO is handed this database and runs its queries through it.
          _appConfigDao = new AppConfigDao_Impl(this);
        }
        return _appConfigDao;
      }
    }
  }

  // Same lazy, locked creation as appConfigDao; every call after the first returns the one
  // PodcastDao.
  @Override
  public PodcastDao podcastDao() {
    if (_podcastDao != null) {
      return _podcastDao;
    } else {
      synchronized(this) {
        if(_podcastDao == null) {
          _podcastDao = new PodcastDao_Impl(this);
        }
        return _podcastDao;
      }
    }
  }

  // One ArticleDao per database, built on the first call under the shared lock.
  @Override
  public ArticleDao articleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // One BookmarkDao per database, built on the first call like the getters above.
  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  // Returns the DownloadsDao held in _downloadsDao, built once, on the first call.
  @Override
  public DownloadsDao downloadDao() {
    if (_downloadsDao != null) {
      return _downloadsDao;
    } else {
      synchronized(this) {
        if(_downloadsDao == null) {
          _downloadsDao = new DownloadsDao_Impl(this);
        }
        return _downloadsDao;
      }
    }
  }

  // One ReceiptDao per database, built on the first call under the shared lock.
  @Override
  public ReceiptDao receiptDao() {
    if (_receiptDao != null) {
      return _receiptDao;
    } else {
      synchronized(this) {
        if(_receiptDao == null) {
          _receiptDao = new ReceiptDao_Impl(this);
        }
        return _receiptDao;
      }
    }
  }

  // One PuzzlesDao per database, created on the first call.
  @Override
  public PuzzlesDao puzzlesDao() {
    if (_puzzlesDao != null) {
      return _puzzlesDao;
    } else {
      synchronized(this) {
        if(_puzzlesDao == null) {
          _puzzlesDao = new PuzzlesDao_Impl(this);
        }
        return _puzzlesDao;
      }
    }
  }

  // One PuzzlerPuzzlesDao per database, created on the first call.
  @Override
  public PuzzlerPuzzlesDao puzzlerPuzzlesDao() {
    if (_puzzlerPuzzlesDao != null) {
      return _puzzlerPuzzlesDao;
    } else {
      synchronized(this) {
        if(_puzzlerPuzzlesDao == null) {
          _puzzlerPuzzlesDao = new PuzzlerPuzzlesDao_Impl(this);
        }
        return _puzzlerPuzzlesDao;
      }
    }
  }

  // One WebviewPuzzleDao per database, created on the first call and, like the others, never reset
  // in this class.
  @Override
  public WebviewPuzzleDao webviewPuzzleDao() {
    if (_webviewPuzzleDao != null) {
      return _webviewPuzzleDao;
    } else {
      synchronized(this) {
        if(_webviewPuzzleDao == null) {
          _webviewPuzzleDao = new WebviewPuzzleDao_Impl(this);
        }
        return _webviewPuzzleDao;
      }
    }
  }
}
