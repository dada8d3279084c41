/*
 * Stores and reads puzzle records in the `puzzlerPuzzles` table through a RoomDatabase, with every
 * call run as a suspending database operation. Writes go through one shared upsert adapter, which
 * pairs an INSERT statement with an UPDATE keyed on `puzzleid`. Reads prepare a SELECT, look up
 * each column's index by name, copy every row field by field into an entity or item, and close the
 * statement in a finally block. The bookmarked query joins against a `bookmark` table by matching
 * `puzzleid` to `articleId`. Text columns keep SQL NULL as Java null, and the boolean bookmark
 * flag is stored as an integer.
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

import com.sollario.livesdk.data.entity.PuzzlerPuzzlesEntity;
import com.sollario.livesdk.data.model.PuzzleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements PuzzlerPuzzlesDao over the given database; each method hands its work to
 * DBUtil.performSuspending and returns its result through the supplied Continuation.
 */
public final class PuzzlerPuzzlesDao_Impl implements PuzzlerPuzzlesDao {
  /**
   * Database that every operation runs against; the read and write blocks receive their
   * connections from it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both upsert methods, so the two write paths bind
   * entities in exactly the same way.
   */
  private final EntityUpsertAdapter<PuzzlerPuzzlesEntity> __upsertAdapterOfPuzzlerPuzzlesEntity;

  /**
   * Sets up the upsert adapter; an upsert first tries the insert half and turns to the update half
   * when the row conflicts on its key.
   */
  public PuzzlerPuzzlesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfPuzzlerPuzzlesEntity = new EntityUpsertAdapter<PuzzlerPuzzlesEntity>(new EntityInsertAdapter<PuzzlerPuzzlesEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder positions 1 to 7 must match the bind indexes below; reordering columns here
        // without changing bind() would store values in the wrong columns.
        return "INSERT INTO `puzzlerPuzzles` (`name`,`puzzleid`,`url`,`zipname`,`thumbnail`,`bookmarkStatus`,`date`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds all seven fields, writing SQL NULL for each null text field so the insert does not
      // fail on a null string.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final PuzzlerPuzzlesEntity entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getPuzzleid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPuzzleid());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUrl());
        }
        if (entity.getZipname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getZipname());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getThumbnail());
        }
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0; the read
        // paths turn any nonzero value back into true.
        final int _tmp = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDate());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<PuzzlerPuzzlesEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses eight placeholders: the first seven set every column, including `puzzleid` itself,
        // and the eighth is the `puzzleid` that picks which row to update.
        return "UPDATE `puzzlerPuzzles` SET `name` = ?,`puzzleid` = ?,`url` = ?,`zipname` = ?,`thumbnail` = ?,`bookmarkStatus` = ?,`date` = ? WHERE `puzzleid` = ?";
      }

      // Binds the same seven values as the insert half, then `puzzleid` a second time for the
      // WHERE clause.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final PuzzlerPuzzlesEntity entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getPuzzleid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPuzzleid());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUrl());
        }
        if (entity.getZipname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getZipname());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getThumbnail());
        }
        final int _tmp = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDate());
        }
        // When `puzzleid` is null the WHERE becomes `puzzleid` = NULL, which matches no row in
        // SQL, so the update changes nothing.
        if (entity.getPuzzleid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPuzzleid());
        }
      }
    });
  }

  /**
   * Upserts every entity in the iterable inside one write transaction (read-only false,
   * transaction true), so a failure midway rolls back the whole batch.
   */
  @Override
  public Object bulkUpsertPuzzles(final Iterable<PuzzlerPuzzlesEntity> puzzles,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPuzzlerPuzzlesEntity.upsert(_connection, puzzles);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Single-entity version of bulkUpsertPuzzles, with the same write-transaction settings and the
   * same conflict handling.
   */
  @Override
  public Object upsertPuzzle(final PuzzlerPuzzlesEntity puzzle,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPuzzlerPuzzlesEntity.upsert(_connection, puzzle);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Returns every row of the table with no filter or ORDER BY, so the order of the list is
   * whatever SQLite yields; an empty table gives an empty list rather than null.
   */
  @Override
  public Object getPuzzles(final Continuation<? super List<PuzzlerPuzzlesEntity>> $completion) {
    final String _sql = "SELECT * FROM puzzlerPuzzles";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by name once before the row loop, so the table's physical column
        // order does not matter, but a missing column throws before any row is read.
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPuzzleid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puzzleid");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfZipname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipname");
        final int _columnIndexOfThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<PuzzlerPuzzlesEntity> _result = new ArrayList<PuzzlerPuzzlesEntity>();
        // step() moves to the next row and returns false once the rows run out, which ends the
        // loop.
        while (_stmt.step()) {
          final PuzzlerPuzzlesEntity _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpPuzzleid;
          if (_stmt.isNull(_columnIndexOfPuzzleid)) {
            _tmpPuzzleid = null;
          } else {
            _tmpPuzzleid = _stmt.getText(_columnIndexOfPuzzleid);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpZipname;
          if (_stmt.isNull(_columnIndexOfZipname)) {
            _tmpZipname = null;
          } else {
            _tmpZipname = _stmt.getText(_columnIndexOfZipname);
          }
          final String _tmpThumbnail;
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null;
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // Unlike the text columns there is no null check here; the stored integer is read and
          // any nonzero value counts as bookmarked, so 1 gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          // Argument order must follow the constructor's parameter order: name, puzzleid, url,
          // zipname, thumbnail, bookmark flag, date.
          _item = new PuzzlerPuzzlesEntity(_tmpName,_tmpPuzzleid,_tmpUrl,_tmpZipname,_tmpThumbnail,_tmpBookmarkStatus,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Looks up one puzzle by `puzzleid` and maps it to a PuzzleItem rather than an entity, returning
   * null when no row matches.
   */
  @Override
  public Object getPuzzle(final String key,
      final Continuation<? super PuzzleItem> $completion) {
    // Passing a null key binds NULL, and `puzzleid` = NULL is never true in SQL, so a null key
    // always ends in a null result.
    final String _sql = "SELECT * FROM puzzlerPuzzles WHERE `puzzleid` = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite bind positions start at 1, matching the single ? in the query.
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPuzzleid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puzzleid");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfZipname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipname");
        final int _columnIndexOfThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final PuzzleItem _result;
        // step() is called only once, so if several rows share the key, only the first one
        // returned is used.
        if (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpPuzzleid;
          if (_stmt.isNull(_columnIndexOfPuzzleid)) {
            _tmpPuzzleid = null;
          } else {
            _tmpPuzzleid = _stmt.getText(_columnIndexOfPuzzleid);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpZipname;
          if (_stmt.isNull(_columnIndexOfZipname)) {
            _tmpZipname = null;
          } else {
            _tmpZipname = _stmt.getText(_columnIndexOfZipname);
          }
          final String _tmpThumbnail;
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null;
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          // Fields are copied in the same order as in getPuzzles, but the target type is
          // PuzzleItem.
          _result = new PuzzleItem(_tmpName,_tmpPuzzleid,_tmpUrl,_tmpZipname,_tmpThumbnail,_tmpBookmarkStatus,_tmpDate);
        } else {
          // No matching row is reported as null, not as an exception, so callers must handle a
          // null result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns only those puzzles whose `puzzleid` appears as an `articleId` in the bookmark table.
   */
  @Override
  public Object getBookmarkedPuzzles(
      final Continuation<? super List<PuzzlerPuzzlesEntity>> $completion) {
    // The WHERE on bookmark.articleId IS NOT NULL drops every unmatched row of the LEFT JOIN, so
    // it behaves as an inner join and the CASE yields 1 for each returned row. A puzzle matched by
    // two bookmark rows appears twice in the result.
    final String _sql = "SELECT puzzlerPuzzles.*, CASE WHEN bookmark.articleId IS NOT NULL THEN 1 ELSE 0 END as bookmarkStatus FROM puzzlerPuzzles LEFT JOIN bookmark ON puzzlerPuzzles.`puzzleid` = bookmark.articleId WHERE bookmark.articleId IS NOT NULL";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPuzzleid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puzzleid");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfZipname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipname");
        final int _columnIndexOfThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail");
        // The result has a `bookmarkStatus` column from puzzlerPuzzles.* and also the computed
        // alias of the same name; this lookup resolves just one of them by name.
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<PuzzlerPuzzlesEntity> _result = new ArrayList<PuzzlerPuzzlesEntity>();
        while (_stmt.step()) {
          final PuzzlerPuzzlesEntity _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpPuzzleid;
          if (_stmt.isNull(_columnIndexOfPuzzleid)) {
            _tmpPuzzleid = null;
          } else {
            _tmpPuzzleid = _stmt.getText(_columnIndexOfPuzzleid);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpZipname;
          if (_stmt.isNull(_columnIndexOfZipname)) {
            _tmpZipname = null;
          } else {
            _tmpZipname = _stmt.getText(_columnIndexOfZipname);
          }
          final String _tmpThumbnail;
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null;
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          _item = new PuzzlerPuzzlesEntity(_tmpName,_tmpPuzzleid,_tmpUrl,_tmpZipname,_tmpThumbnail,_tmpBookmarkStatus,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns an empty list because the only non-text field, the bookmark flag, is converted inline
   * in the bind and read code.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
