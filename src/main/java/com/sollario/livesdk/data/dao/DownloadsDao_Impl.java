/*
 * Stores and reads download records in the downloads table for the DownloadsDao interface. Two
 * adapters made in the constructor handle insert and delete by id, while getAllDownloads and
 * removeAllDownloads prepare their SQL on each call. Two fields are converted both ways:
 * downloadType is stored as the enum constant's name through the private switch helpers, and
 * metadata is stored as text through a Converters instance fetched lazily from the database. All
 * suspending work runs through DBUtil.performSuspending on the shared RoomDatabase.
 */
package com.sollario.livesdk.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.sollario.livesdk.data.entity.DownloadEntity;
import com.sollario.livesdk.data.entity.typeConverters.Converters;
import com.sollario.livesdk.managers.download.DownloadType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadsDao_Impl implements DownloadsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DownloadEntity> __insertAdapterOfDownloadEntity;

  private final EntityDeleteOrUpdateAdapter<DownloadEntity> __deleteAdapterOfDownloadEntity;

  // Not final: it stays null until __converters() first needs it, then caches the instance the
  // database supplies.
  private Converters __converters;

  public DownloadsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDownloadEntity = new EntityInsertAdapter<DownloadEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity built with id 0 is inserted without
        // an explicit id. Any other id, such as 5, is stored as given.
        return "INSERT OR ABORT INTO `downloads` (`id`,`uri`,`fileName`,`description`,`status`,`downloadType`,`author`,`downloadUrl`,`metadata`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DownloadEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUri());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFileName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        // status is a primitive int, so it is always bound, widened to a long.
        statement.bindLong(5, entity.getStatus());
        if (entity.getDownloadType() == null) {
          statement.bindNull(6);
        } else {
          // The enum is stored by constant name, so PODCAST becomes the text PODCAST; a null type
          // stays SQL NULL.
          statement.bindText(6, __DownloadType_enumToString(entity.getDownloadType()));
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getAuthor());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDownloadUrl());
        }
        // Metadata goes through the converter even when it is null; only a null result from
        // fromHashMap is bound as SQL NULL.
        final String _tmp = __converters().fromHashMap(entity.getMetadata());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp);
        }
      }
    };
    this.__deleteAdapterOfDownloadEntity = new EntityDeleteOrUpdateAdapter<DownloadEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed entity play no part.
        return "DELETE FROM `downloads` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DownloadEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object addDownload(final DownloadEntity downloadEntity,
      final Continuation<? super Unit> $completion) {
    // A null entity fails with NullPointerException before any database work starts.
    if (downloadEntity == null) throw new NullPointerException();
    // The arguments false, true ask for a writable connection inside a transaction, so an aborted
    // insert leaves no partial change.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDownloadEntity.insert(_connection, downloadEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final DownloadEntity download,
      final Continuation<? super Unit> $completion) {
    if (download == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfDownloadEntity.handle(_connection, download);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAllDownloads(
      final Continuation<? super List<DownloadEntity>> $completion) {
    final String _sql = "SELECT * FROM downloads";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDownloadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadType");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadUrl");
        final int _columnIndexOfMetadata = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadata");
        final List<DownloadEntity> _result = new ArrayList<DownloadEntity>();
        while (_stmt.step()) {
          final DownloadEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpUri;
          if (_stmt.isNull(_columnIndexOfUri)) {
            _tmpUri = null;
          } else {
            _tmpUri = _stmt.getText(_columnIndexOfUri);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpStatus;
          // The value is stored as a 64-bit integer and cast to int, so a value outside the int
          // range would wrap.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final DownloadType _tmpDownloadType;
          if (_stmt.isNull(_columnIndexOfDownloadType)) {
            _tmpDownloadType = null;
          } else {
            // Any text other than the three known names throws IllegalArgumentException here,
            // which ends the whole read with no list returned.
            _tmpDownloadType = __DownloadType_stringToEnum(_stmt.getText(_columnIndexOfDownloadType));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
          }
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfMetadata)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfMetadata);
          }
          final HashMap<String, String> _tmpMetadata;
          // This is also called for NULL metadata, so what a row without metadata yields depends
          // on Converters.toHashMap.
          _tmpMetadata = __converters().toHashMap(_tmp);
          _item = new DownloadEntity(_tmpId,_tmpUri,_tmpFileName,_tmpDescription,_tmpStatus,_tmpDownloadType,_tmpAuthor,_tmpDownloadUrl,_tmpMetadata);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally closes the statement even when a row fails to convert.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object removeAllDownloads(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM downloads";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One statement deletes every row; on an empty table it changes nothing.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Names Converters so the database knows this DAO needs that converter to be available through
    // getTypeConverter.
    return Arrays.asList(Converters.class);
  }

  // This is the reverse of __DownloadType_stringToEnum, and the two switches must list the same
  // names, or stored rows can no longer be read back. The default branch is reached only by a
  // DownloadType constant that has no case here.
  private String __DownloadType_enumToString(@NonNull final DownloadType _value) {
    switch (_value) {
      case PUZZLE:
        return "PUZZLE";
      case PODCAST:
        return "PODCAST";
      case CONTENT:
        return "CONTENT";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // synchronized so that two threads calling at the same time do one lookup and share the same
  // cached instance.
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }

  // Matching is exact and case-sensitive, so "podcast" in lower case is rejected by the default
  // branch.
  private DownloadType __DownloadType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "PUZZLE":
        return DownloadType.PUZZLE;
      case "PODCAST":
        return DownloadType.PODCAST;
      case "CONTENT":
        return DownloadType.CONTENT;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
