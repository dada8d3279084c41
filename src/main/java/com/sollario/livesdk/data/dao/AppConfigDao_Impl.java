/*
 * Keeps app configuration records in the SQLite table appConfig through Room, turning each nested
 * configuration object into one text column and back. The two scalar fields id and configId are
 * stored directly; the other 25 fields go through the shared Converters instance on the way in and
 * on the way out. Writes go through an upsert adapter built from an INSERT binder and an UPDATE
 * binder. The class has three operations: upsert one entity, read every row, and delete every row.
 * Each runs its SQL on a connection handed out by DBUtil.performSuspending and completes through a
 * Kotlin Continuation. The column order written in the SQL strings, the bind positions and the
 * entity constructor's argument order all have to stay in step.
 */
package com.sollario.livesdk.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.sollario.livesdk.appconfig.Advertising;
import com.sollario.livesdk.appconfig.App;
import com.sollario.livesdk.appconfig.Apprating;
import com.sollario.livesdk.appconfig.Editionrules;
import com.sollario.livesdk.appconfig.Fonts;
import com.sollario.livesdk.appconfig.Footer;
import com.sollario.livesdk.appconfig.Header;
import com.sollario.livesdk.appconfig.Kiosk;
import com.sollario.livesdk.appconfig.Language;
import com.sollario.livesdk.appconfig.Localisation;
import com.sollario.livesdk.appconfig.Masthead;
import com.sollario.livesdk.appconfig.MediaItem;
import com.sollario.livesdk.appconfig.Menu;
import com.sollario.livesdk.appconfig.Mycontent;
import com.sollario.livesdk.appconfig.Podcasts;
import com.sollario.livesdk.appconfig.Puzzles;
import com.sollario.livesdk.appconfig.Replica;
import com.sollario.livesdk.appconfig.SectionsItem;
import com.sollario.livesdk.appconfig.Settings;
import com.sollario.livesdk.appconfig.Subscriptions;
import com.sollario.livesdk.appconfig.TabsItem;
import com.sollario.livesdk.appconfig.TabspwaItem;
import com.sollario.livesdk.appconfig.Video;
import com.sollario.livesdk.data.entity.AppConfigEntity;
import com.sollario.livesdk.data.entity.typeConverters.Converters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppConfigDao_Impl implements AppConfigDao {
  // Database that supplies the connections for all three operations and holds the registered
  // Converters instance that __converters() fetches.
  private final RoomDatabase __db;

  // Room's upsert adapter first runs the INSERT binder below. If that insert fails on a
  // primary-key or unique conflict, it runs the UPDATE binder for the same entity instead, so one
  // call either adds a row or rewrites the existing one.
  private final EntityUpsertAdapter<AppConfigEntity> __upsertAdapterOfAppConfigEntity;

  // Not final and starts as null, because it is filled lazily on the first __converters() call. It
  // then stays the same instance for the life of this DAO.
  private Converters __converters;

  // Only builds the two binders and the upsert adapter; no database access and no converter lookup
  // happens until one of the DAO methods runs.
  public AppConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfAppConfigEntity = new EntityUpsertAdapter<AppConfigEntity>(new EntityInsertAdapter<AppConfigEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // Lists 27 columns with 27 placeholders. Placeholder n receives the value bound at
        // position n in bind(), so adding or moving a column means changing this string, both
        // bind() methods and the read loop together. The statement is a plain INSERT without OR
        // REPLACE, so an existing id raises a conflict, and that conflict is what sends the upsert
        // adapter to the UPDATE path.
        return "INSERT INTO `appConfig` (`id`,`configId`,`app`,`settings`,`subscriptions`,`puzzles`,`replica`,`footer`,`tabs`,`archive`,`language`,`media`,`video`,`advertising`,`menu`,`sections`,`tabspwa`,`podcasts`,`fonts`,`editionrules`,`masthead`,`header`,`kiosk`,`apprating`,`mycontent`,`localisation`,`searchOptionsOverride`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final AppConfigEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getConfigId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getConfigId());
        }
        // __converters() is called once per column, so one bind makes 25 synchronized calls. After
        // the first call each one just returns the cached instance.
        final String _tmp = __converters().appToString(entity.getApp());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        final String _tmp_1 = __converters().settingsToString(entity.getSettings());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        final String _tmp_2 = __converters().subscriptionsToString(entity.getSubscriptions());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_2);
        }
        final String _tmp_3 = __converters().puzzlesToString(entity.getPuzzles());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_3);
        }
        final String _tmp_4 = __converters().replicaToString(entity.getReplica());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_4);
        }
        final String _tmp_5 = __converters().footerToString(entity.getFooter());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_5);
        }
        // Tabs, archive, media, sections, tabspwa and mycontent are lists, but each whole list is
        // still flattened into a single text column, not spread over extra rows or tables.
        final String _tmp_6 = __converters().tabsItemsToString(entity.getTabs());
        if (_tmp_6 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_6);
        }
        final String _tmp_7 = __converters().archiveItemsToString(entity.getArchive());
        if (_tmp_7 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp_7);
        }
        final String _tmp_8 = __converters().languageToString(entity.getLanguage());
        if (_tmp_8 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_8);
        }
        final String _tmp_9 = __converters().mediaItemsToString(entity.getMedia());
        if (_tmp_9 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_9);
        }
        final String _tmp_10 = __converters().videoToString(entity.getVideo());
        if (_tmp_10 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_10);
        }
        final String _tmp_11 = __converters().advertisingToString(entity.getAdvertising());
        if (_tmp_11 == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, _tmp_11);
        }
        final String _tmp_12 = __converters().menuToString(entity.getMenu());
        if (_tmp_12 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_12);
        }
        final String _tmp_13 = __converters().sectionsListToString(entity.getSections());
        if (_tmp_13 == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp_13);
        }
        final String _tmp_14 = __converters().tabsPwaListToString(entity.getTabspwa());
        if (_tmp_14 == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, _tmp_14);
        }
        final String _tmp_15 = __converters().podcastsToString(entity.getPodcasts());
        if (_tmp_15 == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, _tmp_15);
        }
        final String _tmp_16 = __converters().fontsToString(entity.getFonts());
        if (_tmp_16 == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, _tmp_16);
        }
        final String _tmp_17 = __converters().editionRulesToString(entity.getEditionrules());
        if (_tmp_17 == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, _tmp_17);
        }
        final String _tmp_18 = __converters().mastheadToString(entity.getMasthead());
        if (_tmp_18 == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, _tmp_18);
        }
        final String _tmp_19 = __converters().headerToString(entity.getHeader());
        if (_tmp_19 == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, _tmp_19);
        }
        final String _tmp_20 = __converters().kioskToString(entity.getKiosk());
        if (_tmp_20 == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, _tmp_20);
        }
        final String _tmp_21 = __converters().appratingToString(entity.getApprating());
        if (_tmp_21 == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, _tmp_21);
        }
        final String _tmp_22 = __converters().myContentToString(entity.getMycontent());
        if (_tmp_22 == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, _tmp_22);
        }
        final String _tmp_23 = __converters().localisationToString(entity.getLocalisation());
        if (_tmp_23 == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, _tmp_23);
        }
        // The list of strings is stored as one text value through listOfStringsToJson.
        // getAppConfig reads it back through jsonToListOfStrings, so the two methods must keep a
        // matching format.
        final String _tmp_24 = __converters().listOfStringsToJson(entity.getSearchOptionsOverride());
        if (_tmp_24 == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, _tmp_24);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<AppConfigEntity>() {
      // Fallback statement used only when the insert conflicts; it rewrites every column of the
      // row whose id matches.
      @Override
      protected @NonNull String createQuery() {
        // Has 28 placeholders: positions 1 to 27 follow the same column order as the INSERT, and
        // position 28 is the WHERE id. The SET list also writes id, but since positions 1 and 28
        // both get entity.getId(), the key stays the same. For example, an entity with id 5 binds
        // 5 at both ends and rewrites row 5 in place.
        return "UPDATE `appConfig` SET `id` = ?,`configId` = ?,`app` = ?,`settings` = ?,`subscriptions` = ?,`puzzles` = ?,`replica` = ?,`footer` = ?,`tabs` = ?,`archive` = ?,`language` = ?,`media` = ?,`video` = ?,`advertising` = ?,`menu` = ?,`sections` = ?,`tabspwa` = ?,`podcasts` = ?,`fonts` = ?,`editionrules` = ?,`masthead` = ?,`header` = ?,`kiosk` = ?,`apprating` = ?,`mycontent` = ?,`localisation` = ?,`searchOptionsOverride` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final AppConfigEntity entity) {
        // Positions 1 to 27 repeat the INSERT binder exactly, so a change to one binder has to be
        // mirrored here.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getConfigId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getConfigId());
        }
        final String _tmp = __converters().appToString(entity.getApp());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        final String _tmp_1 = __converters().settingsToString(entity.getSettings());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        final String _tmp_2 = __converters().subscriptionsToString(entity.getSubscriptions());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_2);
        }
        final String _tmp_3 = __converters().puzzlesToString(entity.getPuzzles());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_3);
        }
        final String _tmp_4 = __converters().replicaToString(entity.getReplica());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_4);
        }
        final String _tmp_5 = __converters().footerToString(entity.getFooter());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_5);
        }
        final String _tmp_6 = __converters().tabsItemsToString(entity.getTabs());
        if (_tmp_6 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_6);
        }
        final String _tmp_7 = __converters().archiveItemsToString(entity.getArchive());
        if (_tmp_7 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp_7);
        }
        final String _tmp_8 = __converters().languageToString(entity.getLanguage());
        if (_tmp_8 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_8);
        }
        final String _tmp_9 = __converters().mediaItemsToString(entity.getMedia());
        if (_tmp_9 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_9);
        }
        final String _tmp_10 = __converters().videoToString(entity.getVideo());
        if (_tmp_10 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_10);
        }
        final String _tmp_11 = __converters().advertisingToString(entity.getAdvertising());
        if (_tmp_11 == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, _tmp_11);
        }
        final String _tmp_12 = __converters().menuToString(entity.getMenu());
        if (_tmp_12 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_12);
        }
        final String _tmp_13 = __converters().sectionsListToString(entity.getSections());
        if (_tmp_13 == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp_13);
        }
        final String _tmp_14 = __converters().tabsPwaListToString(entity.getTabspwa());
        if (_tmp_14 == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, _tmp_14);
        }
        final String _tmp_15 = __converters().podcastsToString(entity.getPodcasts());
        if (_tmp_15 == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, _tmp_15);
        }
        final String _tmp_16 = __converters().fontsToString(entity.getFonts());
        if (_tmp_16 == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, _tmp_16);
        }
        final String _tmp_17 = __converters().editionRulesToString(entity.getEditionrules());
        if (_tmp_17 == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, _tmp_17);
        }
        final String _tmp_18 = __converters().mastheadToString(entity.getMasthead());
        if (_tmp_18 == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, _tmp_18);
        }
        final String _tmp_19 = __converters().headerToString(entity.getHeader());
        if (_tmp_19 == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, _tmp_19);
        }
        final String _tmp_20 = __converters().kioskToString(entity.getKiosk());
        if (_tmp_20 == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, _tmp_20);
        }
        final String _tmp_21 = __converters().appratingToString(entity.getApprating());
        if (_tmp_21 == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, _tmp_21);
        }
        final String _tmp_22 = __converters().myContentToString(entity.getMycontent());
        if (_tmp_22 == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, _tmp_22);
        }
        final String _tmp_23 = __converters().localisationToString(entity.getLocalisation());
        if (_tmp_23 == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, _tmp_23);
        }
        final String _tmp_24 = __converters().listOfStringsToJson(entity.getSearchOptionsOverride());
        if (_tmp_24 == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, _tmp_24);
        }
        // The matching key for the WHERE clause. If id is null this binds NULL, and since id =
        // NULL is never true in SQL the update then changes no row.
        if (entity.getId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getId());
        }
      }
    });
  }

  // Writes one configuration row, either inserting it or updating the row with the same id. The
  // Object return follows the compiled form of a Kotlin suspend function: the value may be the
  // suspension marker, with the real completion going through $completion.
  @Override
  public Object upsertAppConfig(final AppConfigEntity confg,
      final Continuation<? super Unit> $completion) {
    // A null entity fails immediately with NullPointerException, before any connection or
    // transaction is opened.
    if (confg == null) throw new NullPointerException();
    // The false flag asks for a writable connection and the true flag wraps the work in a
    // transaction. The insert attempt and any fallback update therefore commit or roll back
    // together.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The upsert adapter drives both binders on this connection. It returns nothing the caller
      // needs, so the block yields Unit to complete the suspend call.
      __upsertAdapterOfAppConfigEntity.upsert(_connection, confg);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Returns every row of appConfig as entities, in whatever order SQLite yields them, since the
  // query has no ORDER BY. An empty table gives an empty list, not null.
  @Override
  public Object getAppConfig(final Continuation<? super List<AppConfigEntity>> $completion) {
    final String _sql = "Select * FROM appConfig";
    // The first true requests a read-only connection and the second runs the read inside a
    // transaction, so all rows come from one consistent snapshot.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the row loop, so the loop does no
        // string lookups. getColumnIndexOrThrow fails the whole read if the table lacks any
        // expected column, rather than returning partial entities.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "configId");
        final int _columnIndexOfApp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app");
        final int _columnIndexOfSettings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settings");
        final int _columnIndexOfSubscriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscriptions");
        final int _columnIndexOfPuzzles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puzzles");
        final int _columnIndexOfReplica = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "replica");
        final int _columnIndexOfFooter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "footer");
        final int _columnIndexOfTabs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tabs");
        final int _columnIndexOfArchive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "archive");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfMedia = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media");
        final int _columnIndexOfVideo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video");
        final int _columnIndexOfAdvertising = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advertising");
        final int _columnIndexOfMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "menu");
        final int _columnIndexOfSections = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sections");
        final int _columnIndexOfTabspwa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tabspwa");
        final int _columnIndexOfPodcasts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcasts");
        final int _columnIndexOfFonts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fonts");
        final int _columnIndexOfEditionrules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionrules");
        final int _columnIndexOfMasthead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "masthead");
        final int _columnIndexOfHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "header");
        final int _columnIndexOfKiosk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kiosk");
        final int _columnIndexOfApprating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apprating");
        final int _columnIndexOfMycontent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mycontent");
        final int _columnIndexOfLocalisation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localisation");
        final int _columnIndexOfSearchOptionsOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchOptionsOverride");
        // Filled row by row; the returned list holds one entity per row in the table.
        final List<AppConfigEntity> _result = new ArrayList<AppConfigEntity>();
        // step() advances to the next row and returns false after the last one. With no rows the
        // loop body never runs and the empty list is returned.
        while (_stmt.step()) {
          // Read into a boxed Long so that a NULL id stays null instead of becoming 0.
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          final String _tmpConfigId;
          if (_stmt.isNull(_columnIndexOfConfigId)) {
            _tmpConfigId = null;
          } else {
            _tmpConfigId = _stmt.getText(_columnIndexOfConfigId);
          }
          // Every converted column follows the same two steps: first read the raw text, with SQL
          // NULL turned into a Java null, then hand that text to the matching Converters method,
          // which builds the object.
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfApp)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfApp);
          }
          // The converter receives null when the column was NULL, so whatever it returns for null
          // is what the entity's app field gets.
          final App _tmpApp = __converters().jsonToApp(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfSettings)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSettings);
          }
          final Settings _tmpSettings = __converters().jsonToSettings(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfSubscriptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfSubscriptions);
          }
          final Subscriptions _tmpSubscriptions = __converters().jsonToSubscriptions(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfPuzzles)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPuzzles);
          }
          final Puzzles _tmpPuzzles = __converters().jsonToPuzzles(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfReplica)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfReplica);
          }
          final Replica _tmpReplica = __converters().jsonToReplica(_tmp_4);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfFooter)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfFooter);
          }
          final Footer _tmpFooter = __converters().jsonToFooter(_tmp_5);
          final String _tmp_6;
          if (_stmt.isNull(_columnIndexOfTabs)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfTabs);
          }
          final List<TabsItem> _tmpTabs = __converters().jsonToTabsItemsList(_tmp_6);
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfArchive)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfArchive);
          }
          // The archive list's element type comes from a different package than the other
          // configuration types, and jsonToArchiveItemsList must produce that exact type for the
          // constructor below to compile.
          final List<com.sollario.configlib.model.Archive> _tmpArchive = __converters().jsonToArchiveItemsList(_tmp_7);
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfLanguage);
          }
          final Language _tmpLanguage = __converters().jsonToLanguage(_tmp_8);
          final String _tmp_9;
          if (_stmt.isNull(_columnIndexOfMedia)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfMedia);
          }
          final List<MediaItem> _tmpMedia = __converters().jsonToMediaItemsList(_tmp_9);
          final String _tmp_10;
          if (_stmt.isNull(_columnIndexOfVideo)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfVideo);
          }
          final Video _tmpVideo = __converters().jsonToVideo(_tmp_10);
          final String _tmp_11;
          if (_stmt.isNull(_columnIndexOfAdvertising)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfAdvertising);
          }
          final Advertising _tmpAdvertising = __converters().jsonToAdvertising(_tmp_11);
          final String _tmp_12;
          if (_stmt.isNull(_columnIndexOfMenu)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _stmt.getText(_columnIndexOfMenu);
          }
          final Menu _tmpMenu = __converters().jsonToMenu(_tmp_12);
          final String _tmp_13;
          if (_stmt.isNull(_columnIndexOfSections)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _stmt.getText(_columnIndexOfSections);
          }
          final List<SectionsItem> _tmpSections = __converters().jsonToSectionsList(_tmp_13);
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfTabspwa)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfTabspwa);
          }
          final List<TabspwaItem> _tmpTabspwa = __converters().jsonToTabspwaList(_tmp_14);
          final String _tmp_15;
          if (_stmt.isNull(_columnIndexOfPodcasts)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfPodcasts);
          }
          final Podcasts _tmpPodcasts = __converters().jsonToPodcasts(_tmp_15);
          final String _tmp_16;
          if (_stmt.isNull(_columnIndexOfFonts)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _stmt.getText(_columnIndexOfFonts);
          }
          final Fonts _tmpFonts = __converters().jsonToFonts(_tmp_16);
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfEditionrules)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfEditionrules);
          }
          final Editionrules _tmpEditionrules = __converters().jsonToEditionRules(_tmp_17);
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMasthead)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMasthead);
          }
          final Masthead _tmpMasthead = __converters().jsonToMasthead(_tmp_18);
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfHeader)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfHeader);
          }
          final Header _tmpHeader = __converters().jsonToHeader(_tmp_19);
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfKiosk)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfKiosk);
          }
          final Kiosk _tmpKiosk = __converters().jsonToKiosk(_tmp_20);
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfApprating)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfApprating);
          }
          final Apprating _tmpApprating = __converters().jsonToApprating(_tmp_21);
          final String _tmp_22;
          if (_stmt.isNull(_columnIndexOfMycontent)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _stmt.getText(_columnIndexOfMycontent);
          }
          final List<Mycontent> _tmpMycontent = __converters().jsonToMyContent(_tmp_22);
          final String _tmp_23;
          if (_stmt.isNull(_columnIndexOfLocalisation)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _stmt.getText(_columnIndexOfLocalisation);
          }
          final Localisation _tmpLocalisation = __converters().jsonTolocalisation(_tmp_23);
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfSearchOptionsOverride)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfSearchOptionsOverride);
          }
          // Last of the 27 columns. Every value for the row is now in hand and the entity can be
          // built in one step.
          final List<String> _tmpSearchOptionsOverride = __converters().jsonToListOfStrings(_tmp_24);
          // Arguments are positional and follow the table's column order. They must match the
          // order of AppConfigEntity's constructor parameters, or values of the same type, such as
          // two lists, could land in the wrong field without any error.
          _result.add(new AppConfigEntity(_tmpId,_tmpConfigId,_tmpApp,_tmpSettings,_tmpSubscriptions,_tmpPuzzles,_tmpReplica,_tmpFooter,_tmpTabs,_tmpArchive,_tmpLanguage,_tmpMedia,_tmpVideo,_tmpAdvertising,_tmpMenu,_tmpSections,_tmpTabspwa,_tmpPodcasts,_tmpFonts,_tmpEditionrules,_tmpMasthead,_tmpHeader,_tmpKiosk,_tmpApprating,_tmpMycontent,_tmpLocalisation,_tmpSearchOptionsOverride));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every row of appConfig, since the statement has no WHERE clause, and completes with
  // Unit once the delete has run.
  @Override
  public Object deleteConfig(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM appConfig";
    // Uses a writable connection inside a transaction, the same flags as upsertAppConfig, so the
    // delete is applied completely or not at all.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step() runs the DELETE. It returns no rows, so its boolean result is ignored.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closes the statement whether the step succeeded or threw.
        _stmt.close();
      }
    }, $completion);
  }

  // Reports that this DAO needs a Converters instance registered on the database, which is what
  // __converters() later fetches through getTypeConverter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(Converters.class);
  }

  // Fetches the Converters instance from the database on first use and caches it in the field. The
  // method is synchronized so that concurrent reads and writes on different threads see one cached
  // instance and never observe the field half-set. Every bind and every row read passes through
  // here 25 times.
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }
}
