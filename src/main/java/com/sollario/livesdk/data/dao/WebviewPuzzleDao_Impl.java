/*
 * Saves and lists puzzle entries in the webviewPuzzle table, and finds those that have a matching
 * row in the bookmark table. The constructor pairs an insert adapter with an update adapter inside
 * one upsert adapter, which upsertWebviewPuzzleEntity runs in a suspending write transaction. Both
 * readers are suspending read-only transactions that map each result row to a WebviewPuzzleEntity
 * by column name. getBookmarkedPuzzles differs only in its SQL, which computes bookmarkStatus from
 * the join instead of reading the stored column.
 */
package com.sollario.livesdk.data.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.sollario.livesdk.data.entity.WebviewPuzzleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebviewPuzzleDao_Impl implements WebviewPuzzleDao {
  private final RoomDatabase __db;

  // Tries the insert first. If the insert fails on a unique constraint, it runs the update with
  // the same entity, which finds the existing row by url.
  private final EntityUpsertAdapter<WebviewPuzzleEntity> __upsertAdapterOfWebviewPuzzleEntity;

  public WebviewPuzzleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert half: placeholders 1 to 5 follow the column list in its query. Plain INSERT keeps
    // SQLite's default abort on conflict, and that conflict is what makes the upsert fall back to
    // the update.
    this.__upsertAdapterOfWebviewPuzzleEntity = new EntityUpsertAdapter<WebviewPuzzleEntity>(new EntityInsertAdapter<WebviewPuzzleEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WebviewPuzzleEntity entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUrl());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getThumbnail());
        }
        // bookmarkStatus is stored as 1 for true and 0 for false. The readers treat any nonzero
        // value as true.
        final int _tmp = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDate());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `webviewPuzzle` (`name`,`url`,`thumbnail`,`bookmarkStatus`,`date`) VALUES (?,?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<WebviewPuzzleEntity>() {
      // Update half: binds the same five values in the same order as the insert, then binds url
      // again as placeholder 6 for the WHERE clause.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WebviewPuzzleEntity entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUrl());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getThumbnail());
        }
        final int _tmp = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDate());
        }
        // Placeholder 6 is the row key. With a null url, url = NULL matches no row, so the update
        // changes nothing.
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUrl());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `webviewPuzzle` SET `name` = ?,`url` = ?,`thumbnail` = ?,`bookmarkStatus` = ?,`date` = ? WHERE `url` = ?";
      }
    });
  }

  // Suspends the caller until the row is inserted or updated. Resumes $completion with Unit, or
  // with the exception the write raised.
  @Override
  @Nullable
  public Object upsertWebviewPuzzleEntity(@NonNull final WebviewPuzzleEntity puzzle,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfWebviewPuzzleEntity.upsert(_connection, puzzle);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Returns every stored puzzle with its stored bookmarkStatus, or an empty list when the table is
  // empty. The query has no ORDER BY, so the order is whatever the database yields.
  @Override
  @Nullable
  public Object getWebviewPuzzle(
      @NonNull final Continuation<? super List<WebviewPuzzleEntity>> $completion) {
    final String _sql = "SELECT * FROM webviewPuzzle";
    // The arguments true, true ask for a read-only connection inside a transaction. The mapped
    // list is delivered through $completion.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<WebviewPuzzleEntity> _result = new ArrayList<WebviewPuzzleEntity>();
        while (_stmt.step()) {
          final WebviewPuzzleEntity _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpThumbnail;
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null;
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // A nonzero value means true: a stored 1 gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          _item = new WebviewPuzzleEntity(_tmpName,_tmpUrl,_tmpThumbnail,_tmpBookmarkStatus,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Lists puzzles whose url equals some bookmark's articleId. Each returned entity has
  // bookmarkStatus true.
  @Override
  @Nullable
  public Object getBookmarkedPuzzles(
      @NonNull final Continuation<? super List<WebviewPuzzleEntity>> $completion) {
    // The WHERE filter drops the rows the LEFT JOIN leaves unmatched, so the query acts as an
    // inner join and the CASE always yields 1. A puzzle whose url matches two bookmark rows
    // appears twice.
    final String _sql = "SELECT webviewPuzzle.`name`, webviewPuzzle.`url`, webviewPuzzle.`thumbnail`, webviewPuzzle.`date`, CASE WHEN bookmark.articleID IS NOT NULL THEN 1 ELSE 0 END as bookmarkStatus FROM webviewPuzzle LEFT JOIN bookmark ON  webviewPuzzle.`url` = bookmark.articleId WHERE bookmark.articleId Is NOT NULL";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail");
        // Here bookmarkStatus is the CASE alias, found by name just like the table columns, so the
        // stored column of that name is not read.
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<WebviewPuzzleEntity> _result = new ArrayList<WebviewPuzzleEntity>();
        while (_stmt.step()) {
          final WebviewPuzzleEntity _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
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
          _item = new WebviewPuzzleEntity(_tmpName,_tmpUrl,_tmpThumbnail,_tmpBookmarkStatus,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even if a lookup or getter throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Empty because every column is read as text or a long, so no type converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
