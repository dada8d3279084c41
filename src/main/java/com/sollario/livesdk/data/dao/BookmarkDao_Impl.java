/*
 * Reads and writes rows of the bookmark table for the BookmarkDao interface. Writes go through two
 * adapters built once in the constructor, one for insert and one for delete by articleId, while
 * reads prepare their SQL on each call. Each suspending method passes a lambda to
 * DBUtil.performSuspending, which runs it on a connection from the shared RoomDatabase and resumes
 * the caller's continuation with the lambda's result. getLiveAllBookmarks instead returns LiveData
 * that the database's invalidation tracker refreshes when the bookmark table changes. Every read
 * maps columns to a BookmarkEntity by name and turns SQL NULL into Java null for the text fields.
 */
package com.sollario.livesdk.data.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.sollario.livesdk.data.entity.BookmarkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
  // Shared by every method: both adapters and all queries run on connections that this database
  // hands out.
  private final RoomDatabase __db;

  // Built once and reused; it holds the INSERT text and the mapping from entity getters to its
  // five placeholders.
  private final EntityInsertAdapter<BookmarkEntity> __insertAdapterOfBookmarkEntity;

  private final EntityDeleteOrUpdateAdapter<BookmarkEntity> __deleteAdapterOfBookmarkEntity;

  public BookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBookmarkEntity = new EntityInsertAdapter<BookmarkEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // If the row breaks a table rule such as a uniqueness or NOT NULL constraint, OR ABORT
        // fails this statement with an error and leaves the table as it was, instead of replacing
        // the old row.
        return "INSERT OR ABORT INTO `bookmark` (`articleId`,`bookmarkType`,`json`,`timestamp`,`headline`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BookmarkEntity entity) {
        // Placeholders are 1-based and follow the column list: 1 articleId, 2 bookmarkType, 3
        // json, 4 timestamp, 5 headline. Nullable text is bound as SQL NULL, never as an empty
        // string.
        if (entity.getArticleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getArticleId());
        }
        if (entity.getBookmarkType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getBookmarkType());
        }
        // The json column is filled from getCardJson, so the column name and the getter name
        // differ.
        if (entity.getCardJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCardJson());
        }
        // timestamp is a primitive long, so it is always bound as a number and needs no null
        // branch.
        statement.bindLong(4, entity.getTimestamp());
        if (entity.getHeadline() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getHeadline());
        }
      }
    };
    // Only articleId is bound, so every bookmark row with that articleId is removed, whatever the
    // entity's other fields hold.
    this.__deleteAdapterOfBookmarkEntity = new EntityDeleteOrUpdateAdapter<BookmarkEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `bookmark` WHERE `articleId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BookmarkEntity entity) {
        // A null articleId binds NULL, and `articleId` = NULL is never true in SQL, so such an
        // entity deletes nothing.
        if (entity.getArticleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getArticleId());
        }
      }
    };
  }

  @Override
  public Object addBookmark(final BookmarkEntity bookmarkEntity,
      final Continuation<? super Unit> $completion) {
    // A null entity is rejected here, before any database work is scheduled.
    if (bookmarkEntity == null) throw new NullPointerException();
    // The arguments false, true ask for a writable connection inside a transaction, so a failed
    // insert leaves the table unchanged. The returned Object follows the Kotlin suspend
    // convention.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfBookmarkEntity.insert(_connection, bookmarkEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object removeBookmark(final BookmarkEntity bookmarkEntity,
      final Continuation<? super Unit> $completion) {
    if (bookmarkEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle runs the delete for this one entity; the count it returns is not used, and Unit
      // goes back to the caller.
      __deleteAdapterOfBookmarkEntity.handle(_connection, bookmarkEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getBookmarkViaID(final String articleId,
      final Continuation<? super BookmarkEntity> $completion) {
    // The argument is bound as parameter 1 below and is never spliced into the SQL text.
    final String _sql = "SELECT * FROM bookmark WHERE articleId = ?";
    // The arguments true, true ask for a read-only connection inside a transaction.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (articleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, articleId);
        }
        // Column positions are looked up by name once per call. A column missing from the result
        // makes the lookup throw instead of returning a bad index.
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headline");
        final BookmarkEntity _result;
        // Only the first row is read. With no match the result is null, so an articleId such as
        // "a1" with no stored bookmark returns null, not an exception.
        if (_stmt.step()) {
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpJson;
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          final long _tmpTimestamp;
          // getLong returns 0 for a NULL timestamp, so this field never ends up null.
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpHeadline;
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null;
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline);
          }
          _result = new BookmarkEntity(_tmpArticleId,_tmpBookmarkType,_tmpJson,_tmpTimestamp,_tmpHeadline);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally closes the statement on every path, including when a column lookup throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAllBookmarks(
      final Continuation<? super List<BookmarkEntity>> $completion) {
    final String _sql = "SELECT * FROM bookmark";
    // Follows the same read path as getBookmarkViaID but steps through every row; an empty table
    // gives an empty list, not null.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headline");
        final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>();
        while (_stmt.step()) {
          final BookmarkEntity _item;
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpJson;
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpHeadline;
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null;
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline);
          }
          _item = new BookmarkEntity(_tmpArticleId,_tmpBookmarkType,_tmpJson,_tmpTimestamp,_tmpHeadline);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public LiveData<List<BookmarkEntity>> getLiveAllBookmarks() {
    final String _sql = "SELECT * FROM bookmark";
    // Watches only the bookmark table: after a write to it, the tracker reruns this lambda and
    // posts the new list. The false runs the query outside a transaction, and nothing runs until
    // the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmark"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headline");
        final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>();
        while (_stmt.step()) {
          final BookmarkEntity _item;
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpJson;
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpHeadline;
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null;
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline);
          }
          _item = new BookmarkEntity(_tmpArticleId,_tmpBookmarkType,_tmpJson,_tmpTimestamp,_tmpHeadline);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object removeBookmarkViaID(final String articleId,
      final Continuation<? super Unit> $completion) {
    // Deletes by id without needing an entity, so it can be used when only the articleId is known.
    final String _sql = "DELETE FROM bookmark WHERE articleId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (articleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, articleId);
        }
        // One step runs the DELETE; it yields no rows, so its result is not checked.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object removeAllBookmarks(final Continuation<? super Unit> $completion) {
    // There is no WHERE clause, so one statement removes every bookmark row.
    final String _sql = "DELETE FROM bookmark";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO uses no type converters, so the list is empty.
    return Collections.emptyList();
  }
}
