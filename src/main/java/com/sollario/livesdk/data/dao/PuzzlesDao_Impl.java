/*
 * Stores and reads puzzle records in the SQLite table `puzzles` through a Room database, turning
 * each row into a PuzzleEntity or Puzzle and back. Every write goes through one upsert adapter
 * that pairs an INSERT with an UPDATE keyed on the `key` column. Every read prepares a SELECT,
 * finds each column by name, and rebuilds objects field by field, turning JSON text columns back
 * into lists through a Converters instance fetched lazily and shared by the write and read paths.
 * All public methods are suspending: each hands a block to DBUtil.performSuspending together with
 * the caller's Continuation, so the work runs inside a transaction on the database's own threads.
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

import com.sollario.livesdk.data.entity.PuzzleEntity;
import com.sollario.livesdk.data.entity.PuzzleImage;
import com.sollario.livesdk.data.entity.Technology;
import com.sollario.livesdk.data.entity.typeConverters.Converters;
import com.sollario.livesdk.data.model.Puzzle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the PuzzlesDao contract against the `puzzles` table and, for bookmarked reads, the
 * `bookmark` table.
 */
@SuppressWarnings("all")
public final class PuzzlesDao_Impl implements PuzzlesDao {
  /**
   * Database that every query and upsert runs against, and the source of the Converters instance.
   */
  private final RoomDatabase __db;

  /**
   * Single adapter shared by both upsert methods, so a bulk write and a single write bind columns
   * in exactly the same way.
   */
  private final EntityUpsertAdapter<PuzzleEntity> __upsertAdapterOfPuzzleEntity;

  /**
   * Cached Converters instance, null until the first call to __converters() fills it from the
   * database.
   */
  private Converters __converters;

  /**
   * Builds the upsert adapter from an insert half and an update half; both halves must bind the
   * twelve columns in the same order as their SQL strings.
   */
  public PuzzlesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The upsert adapter first runs the INSERT and falls back to the UPDATE when the insert hits a
    // unique-key conflict, so an existing key is overwritten in place rather than rejected.
    this.__upsertAdapterOfPuzzleEntity = new EntityUpsertAdapter<PuzzleEntity>(new EntityInsertAdapter<PuzzleEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PuzzleEntity entity) {
        // Parameter positions 1 to 12 follow the column list in createQuery below; reordering a
        // bind without reordering the SQL would write values into the wrong columns.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getKey());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getContentType());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getShortDescription());
        }
        if (entity.getLongDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLongDescription());
        }
        if (entity.getPlatform() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPlatform());
        }
        // List fields are not stored natively: images and screenshots become text through the same
        // converter, and a null result from the converter is stored as SQL NULL.
        final String _tmp = __converters().puzzleImagesListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp);
        }
        final String _tmp_1 = __converters().puzzleImagesListToString(entity.getScreenshots());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_1);
        }
        // Categories are a list of strings stored as JSON text, turned back into a list by
        // jsonToListOfStrings on read.
        final String _tmp_2 = __converters().listOfStringsToJson(entity.getCategories());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_2);
        }
        final String _tmp_3 = __converters().technologyListToString(entity.getTechnologies());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp_3);
        }
        // SQLite has no boolean type, so the bookmark flag is stored as an integer, for example
        // true becomes 1 and false becomes 0.
        final int _tmp_4 = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDate());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the meaning of placeholders 1 to 12 in the bind method above.
        return "INSERT INTO `puzzles` (`name`,`key`,`contentType`,`shortDescription`,`longDescription`,`platform`,`images`,`screenshots`,`categories`,`technologies`,`bookmarkStatus`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<PuzzleEntity>() {
      // Binds the same twelve values as the insert half, plus one more for the WHERE clause.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PuzzleEntity entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getKey());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getContentType());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getShortDescription());
        }
        if (entity.getLongDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLongDescription());
        }
        if (entity.getPlatform() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPlatform());
        }
        // Uses the same converters as the insert half so an updated row reads back exactly like a
        // freshly inserted one.
        final String _tmp = __converters().puzzleImagesListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp);
        }
        final String _tmp_1 = __converters().puzzleImagesListToString(entity.getScreenshots());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_1);
        }
        final String _tmp_2 = __converters().listOfStringsToJson(entity.getCategories());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_2);
        }
        final String _tmp_3 = __converters().technologyListToString(entity.getTechnologies());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp_3);
        }
        final int _tmp_4 = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDate());
        }
        // Parameter 13 is the key again, used by WHERE `key` = ? to pick the row to overwrite; the
        // SET clause also rewrites `key` with the same value.
        if (entity.getKey() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getKey());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 12 set every column and placeholder 13 selects the row, so the whole
        // record is replaced, not merged field by field.
        return "UPDATE `puzzles` SET `name` = ?,`key` = ?,`contentType` = ?,`shortDescription` = ?,`longDescription` = ?,`platform` = ?,`images` = ?,`screenshots` = ?,`categories` = ?,`technologies` = ?,`bookmarkStatus` = ?,`date` = ? WHERE `key` = ?";
      }
    });
  }

  @Override
  public Object bulkUpsertPuzzles(final Iterable<PuzzleEntity> puzzles,
      final Continuation<? super Unit> $completion) {
    // Passing false marks the block as a write and true runs it inside one transaction, so every
    // puzzle in the iterable is upserted under a single transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter walks the iterable and upserts each entity in turn; for an empty iterable it
      // does nothing.
      __upsertAdapterOfPuzzleEntity.upsert(_connection, puzzles);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object upsertPuzzle(final PuzzleEntity puzzle, final Continuation<? super Unit> $completion) {
    // Same write path as bulkUpsertPuzzles, for a single entity.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPuzzleEntity.upsert(_connection, puzzle);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getPuzzles(final Continuation<? super List<PuzzleEntity>> $completion) {
    // Returns every stored puzzle as a PuzzleEntity, with no filter or ordering, so row order is
    // whatever SQLite yields.
    final String _sql = "SELECT * FROM puzzles";
    // The first true marks the block as read-only and the second runs it inside a transaction.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name rather than by position, so a missing column makes the
        // lookup throw before any row is read.
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfLongDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longDescription");
        final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfScreenshots = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshots");
        final int _columnIndexOfCategories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categories");
        final int _columnIndexOfTechnologies = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technologies");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        // An empty table yields an empty list, never null.
        final List<PuzzleEntity> _result = new ArrayList<PuzzleEntity>();
        // step() advances one row at a time and returns false after the last row, which ends the
        // loop.
        while (_stmt.step()) {
          final PuzzleEntity _item;
          final String _tmpName;
          // A NULL text column comes back as a Java null instead of being read with getText.
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpLongDescription;
          if (_stmt.isNull(_columnIndexOfLongDescription)) {
            _tmpLongDescription = null;
          } else {
            _tmpLongDescription = _stmt.getText(_columnIndexOfLongDescription);
          }
          final String _tmpPlatform;
          if (_stmt.isNull(_columnIndexOfPlatform)) {
            _tmpPlatform = null;
          } else {
            _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
          }
          final List<PuzzleImage> _tmpImages;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfImages);
          }
          // A NULL images column is passed to the converter as null; the list the entity receives
          // is whatever the converter returns for it.
          _tmpImages = __converters().jsonToPuzzleImagesList(_tmp);
          final List<PuzzleImage> _tmpScreenshots;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfScreenshots)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfScreenshots);
          }
          _tmpScreenshots = __converters().jsonToPuzzleImagesList(_tmp_1);
          final List<String> _tmpCategories;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCategories);
          }
          _tmpCategories = __converters().jsonToListOfStrings(_tmp_2);
          final List<Technology> _tmpTechnologies;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfTechnologies)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfTechnologies);
          }
          _tmpTechnologies = __converters().jsonToTechnologyList(_tmp_3);
          final boolean _tmpBookmarkStatus;
          final int _tmp_4;
          // The stored integer is read as a long and narrowed to int; any nonzero value, for
          // example 1 or 2, becomes true, and 0 becomes false.
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp_4 != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          // Constructor arguments follow the same twelve-field order used by the binds in the
          // constructor.
          _item = new PuzzleEntity(_tmpName,_tmpKey,_tmpContentType,_tmpShortDescription,_tmpLongDescription,_tmpPlatform,_tmpImages,_tmpScreenshots,_tmpCategories,_tmpTechnologies,_tmpBookmarkStatus,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when a column lookup or a
        // converter throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getPuzzle(final String key, final Continuation<? super Puzzle> $completion) {
    // Looks up one puzzle by key and returns it as the Puzzle model type rather than a
    // PuzzleEntity.
    final String _sql = "SELECT * FROM puzzles WHERE `key` = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The query has a single placeholder, so the key always binds at position 1.
        int _argIndex = 1;
        // A null key binds SQL NULL, and `key` = NULL never matches any row in SQL, so a null key
        // makes this method return null.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfLongDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longDescription");
        final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfScreenshots = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshots");
        final int _columnIndexOfCategories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categories");
        final int _columnIndexOfTechnologies = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technologies");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final Puzzle _result;
        // Only the first matching row is read: if several rows shared a key, the rest would be
        // ignored.
        if (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpLongDescription;
          if (_stmt.isNull(_columnIndexOfLongDescription)) {
            _tmpLongDescription = null;
          } else {
            _tmpLongDescription = _stmt.getText(_columnIndexOfLongDescription);
          }
          final String _tmpPlatform;
          if (_stmt.isNull(_columnIndexOfPlatform)) {
            _tmpPlatform = null;
          } else {
            _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
          }
          final List<PuzzleImage> _tmpImages;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfImages);
          }
          _tmpImages = __converters().jsonToPuzzleImagesList(_tmp);
          final List<PuzzleImage> _tmpScreenshots;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfScreenshots)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfScreenshots);
          }
          _tmpScreenshots = __converters().jsonToPuzzleImagesList(_tmp_1);
          final List<String> _tmpCategories;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCategories);
          }
          _tmpCategories = __converters().jsonToListOfStrings(_tmp_2);
          final List<Technology> _tmpTechnologies;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfTechnologies)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfTechnologies);
          }
          _tmpTechnologies = __converters().jsonToTechnologyList(_tmp_3);
          final boolean _tmpBookmarkStatus;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp_4 != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          // Field order and conversions match the list readers; only the resulting type differs.
          _result = new Puzzle(_tmpName,_tmpKey,_tmpContentType,_tmpShortDescription,_tmpLongDescription,_tmpPlatform,_tmpImages,_tmpScreenshots,_tmpCategories,_tmpTechnologies,_tmpBookmarkStatus,_tmpDate);
        } else {
          // No matching row gives null, not an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getBookmarkedPuzzles(final Continuation<? super List<PuzzleEntity>> $completion) {
    // The LEFT JOIN followed by WHERE bookmark.articleId IS NOT NULL keeps only puzzles whose key
    // has a bookmark row, so the CASE expression is 1 on every row returned; a puzzle matching two
    // bookmark rows appears twice.
    final String _sql = "SELECT puzzles.*, CASE WHEN bookmark.articleId IS NOT NULL THEN 1 ELSE 0 END as bookmarkStatus FROM puzzles LEFT JOIN bookmark ON puzzles.`key` = bookmark.articleId WHERE bookmark.articleId IS NOT NULL";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfLongDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longDescription");
        final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfScreenshots = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshots");
        final int _columnIndexOfCategories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categories");
        final int _columnIndexOfTechnologies = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technologies");
        // Read the same way as in getPuzzles; the joined query supplies a bookmarkStatus column
        // alongside the stored one from puzzles.*.
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<PuzzleEntity> _result = new ArrayList<PuzzleEntity>();
        while (_stmt.step()) {
          final PuzzleEntity _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpLongDescription;
          if (_stmt.isNull(_columnIndexOfLongDescription)) {
            _tmpLongDescription = null;
          } else {
            _tmpLongDescription = _stmt.getText(_columnIndexOfLongDescription);
          }
          final String _tmpPlatform;
          if (_stmt.isNull(_columnIndexOfPlatform)) {
            _tmpPlatform = null;
          } else {
            _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
          }
          final List<PuzzleImage> _tmpImages;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfImages);
          }
          _tmpImages = __converters().jsonToPuzzleImagesList(_tmp);
          final List<PuzzleImage> _tmpScreenshots;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfScreenshots)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfScreenshots);
          }
          _tmpScreenshots = __converters().jsonToPuzzleImagesList(_tmp_1);
          final List<String> _tmpCategories;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCategories);
          }
          _tmpCategories = __converters().jsonToListOfStrings(_tmp_2);
          final List<Technology> _tmpTechnologies;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfTechnologies)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfTechnologies);
          }
          _tmpTechnologies = __converters().jsonToTechnologyList(_tmp_3);
          final boolean _tmpBookmarkStatus;
          final int _tmp_4;
          // For rows picked by the CASE expression this value is 1, so the flag comes out true.
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp_4 != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          // Builds the same entity type as getPuzzles, so callers can treat both lists alike.
          _item = new PuzzleEntity(_tmpName,_tmpKey,_tmpContentType,_tmpShortDescription,_tmpLongDescription,_tmpPlatform,_tmpImages,_tmpScreenshots,_tmpCategories,_tmpTechnologies,_tmpBookmarkStatus,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally for the same reason as in the other readers.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Names the converter classes this class asks the database for, so the database can provide an
   * instance of Converters when __converters() requests it.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(Converters.class);
  }

  /**
   * Synchronized so that binds and reads running on different threads fetch the converter once and
   * all see the same cached instance; later calls return the cached field without asking the
   * database again.
   */
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }
}
