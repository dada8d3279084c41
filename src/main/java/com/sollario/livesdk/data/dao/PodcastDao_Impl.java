/*
 * Reads and writes podcasts, their episodes and downloaded episodes in the podcast,
 * podcastEpisodes and downloadPodcastEpisodes tables through Room's SQLite connection API. The
 * constructor builds one plain insert adapter and two upsert adapters, each binding an entity's
 * getters to numbered SQL parameters, and the write methods pass entities to them. Every public
 * operation is a suspending call run by DBUtil.performSuspending inside a transaction, with reads
 * marked read-only and writes not. Reads bind their arguments, find column positions by name and
 * rebuild entities field by field, turning SQL NULL into Java null. getPodcastWithEpisodes steps
 * through its podcast rows twice, around a batched IN query that fills each podcast's episode
 * list.
 */
package com.sollario.livesdk.data.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.sollario.livesdk.data.entity.DownloadPodcastEpisodeEntity;
import com.sollario.livesdk.data.entity.PodcastEntity;
import com.sollario.livesdk.data.entity.PodcastEpisodeEntity;
import com.sollario.livesdk.data.entity.relationships.PodcastWithEpisodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PodcastDao_Impl implements PodcastDao {
  /**
   * Database that supplies the connections and transactions for every method, through
   * DBUtil.performSuspending.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert for downloaded episodes. With INSERT OR ABORT, a row that breaks a constraint
   * such as a duplicate key makes the call throw instead of replacing the stored row.
   */
  private final EntityInsertAdapter<DownloadPodcastEpisodeEntity> __insertAdapterOfDownloadPodcastEpisodeEntity;

  /**
   * Upsert for episodes, matched on modelId, built from the INSERT and UPDATE adapters set up in
   * the constructor.
   */
  private final EntityUpsertAdapter<PodcastEpisodeEntity> __upsertAdapterOfPodcastEpisodeEntity;

  /**
   * Upsert for podcasts, matched on podcastId, built the same way as the episode upsert.
   */
  private final EntityUpsertAdapter<PodcastEntity> __upsertAdapterOfPodcastEntity;

  public PodcastDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDownloadPodcastEpisodeEntity = new EntityInsertAdapter<DownloadPodcastEpisodeEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The twelve placeholders take their values in the order of this column list, so the bind
        // method below must follow the same order or values land in the wrong columns.
        return "INSERT OR ABORT INTO `downloadPodcastEpisodes` (`id`,`podcastId`,`title`,`description`,`time`,`publishDate`,`imageUrl`,`formattedDate`,`enclosure`,`itunesAuthor`,`itunesSubtitle`,`itunesSummary`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DownloadPodcastEpisodeEntity entity) {
        // Each boxed field is checked for null first, because passing a null Long to bindLong
        // would fail on unboxing; a null field is stored as SQL NULL instead. Parameter indexes
        // start at 1.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getPodcastId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPodcastId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTime());
        }
        if (entity.getPublishDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPublishDate());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getImageUrl());
        }
        if (entity.getFormattedDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getFormattedDate());
        }
        if (entity.getEnclosure() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEnclosure());
        }
        if (entity.getItunesAuthor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getItunesAuthor());
        }
        if (entity.getItunesSubtitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getItunesSubtitle());
        }
        if (entity.getItunesSummary() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getItunesSummary());
        }
      }
    };
    // The first argument is the insert half of the upsert and the second is the update half, which
    // runs only after the insert reports a conflict.
    this.__upsertAdapterOfPodcastEpisodeEntity = new EntityUpsertAdapter<PodcastEpisodeEntity>(new EntityInsertAdapter<PodcastEpisodeEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // There is no conflict clause here, so a duplicate key raises a constraint error; the
        // upsert adapter catches that error and runs the UPDATE below with the same entity.
        return "INSERT INTO `podcastEpisodes` (`modelId`,`podcastId`,`title`,`description`,`time`,`publishDate`,`imageUrl`,`formattedDate`,`enclosure`,`itunesAuthor`,`itunesSubtitle`,`itunesSummary`,`guid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PodcastEpisodeEntity entity) {
        // Follows the same null-to-NULL rule as the download adapter, over thirteen columns with
        // guid last at index 13.
        if (entity.getModelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getModelId());
        }
        if (entity.getPodcastId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPodcastId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTime());
        }
        if (entity.getPublishDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPublishDate());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getImageUrl());
        }
        if (entity.getFormattedDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getFormattedDate());
        }
        if (entity.getEnclosure() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEnclosure());
        }
        if (entity.getItunesAuthor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getItunesAuthor());
        }
        if (entity.getItunesSubtitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getItunesSubtitle());
        }
        if (entity.getItunesSummary() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getItunesSummary());
        }
        if (entity.getGuid() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getGuid());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<PodcastEpisodeEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The WHERE clause finds the row by modelId, so the key is bound twice: once among the SET
        // values and again as parameter 14.
        return "UPDATE `podcastEpisodes` SET `modelId` = ?,`podcastId` = ?,`title` = ?,`description` = ?,`time` = ?,`publishDate` = ?,`imageUrl` = ?,`formattedDate` = ?,`enclosure` = ?,`itunesAuthor` = ?,`itunesSubtitle` = ?,`itunesSummary` = ?,`guid` = ? WHERE `modelId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PodcastEpisodeEntity entity) {
        if (entity.getModelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getModelId());
        }
        if (entity.getPodcastId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPodcastId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTime());
        }
        if (entity.getPublishDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPublishDate());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getImageUrl());
        }
        if (entity.getFormattedDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getFormattedDate());
        }
        if (entity.getEnclosure() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEnclosure());
        }
        if (entity.getItunesAuthor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getItunesAuthor());
        }
        if (entity.getItunesSubtitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getItunesSubtitle());
        }
        if (entity.getItunesSummary() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getItunesSummary());
        }
        if (entity.getGuid() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getGuid());
        }
        // Parameter 14 repeats the key for the WHERE match. If modelId is null, modelId = NULL is
        // never true in SQL, so the update changes no row.
        if (entity.getModelId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getModelId());
        }
      }
    });
    this.__upsertAdapterOfPodcastEntity = new EntityUpsertAdapter<PodcastEntity>(new EntityInsertAdapter<PodcastEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The insert half of the podcast upsert; a podcastId that already exists causes the
        // conflict that switches the call to the UPDATE below.
        return "INSERT INTO `podcast` (`podcastId`,`name`,`feed`,`guid`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PodcastEntity entity) {
        if (entity.getPodcastId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPodcastId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getFeed() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFeed());
        }
        if (entity.getGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getGuid());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<PodcastEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // Five parameters: four SET values, then podcastId again for the WHERE match.
        return "UPDATE `podcast` SET `podcastId` = ?,`name` = ?,`feed` = ?,`guid` = ? WHERE `podcastId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PodcastEntity entity) {
        if (entity.getPodcastId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPodcastId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getFeed() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFeed());
        }
        if (entity.getGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getGuid());
        }
        // A null podcastId here makes the update match nothing, because SQL equality with NULL is
        // never true.
        if (entity.getPodcastId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPodcastId());
        }
      }
    });
  }

  /**
   * Runs the insert on a writable connection inside a transaction. The second argument false means
   * not read-only and the third, true, means in a transaction. The call returns Unit when done, or
   * the coroutine suspension marker while it waits. An ABORT conflict reaches the caller as an
   * exception.
   */
  @Override
  public Object addDownloadedPodcastEpisode(
      @NonNull final DownloadPodcastEpisodeEntity downloadedPodcastEpisodeEntity,
      @NonNull final Continuation<? super Unit> $completion) {
    // The lambda receives a connection chosen by performSuspending and must do all of its work on
    // that connection before returning.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDownloadPodcastEpisodeEntity.insert(_connection, downloadedPodcastEpisodeEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Upserts every episode in the iterable within one transaction, so an exception partway through
   * leaves none of this batch committed. Each element may take the insert path or the update path
   * on its own.
   */
  @Override
  public Object bulkUpsertPodcastEpisodes(
      @NonNull final Iterable<PodcastEpisodeEntity> episodes,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPodcastEpisodeEntity.upsert(_connection, episodes);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Same batch upsert for podcasts; an empty iterable runs no statement inside the transaction.
   */
  @Override
  public Object bulkUpsertPodcasts(@NonNull final Iterable<PodcastEntity> podcasts,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPodcastEntity.upsert(_connection, podcasts);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Returns the result of upsertAndReturnId: the new row id when the insert succeeds, or -1 when a
   * conflict turned the call into an update. So the existing podcastId cannot be read from this
   * result after an update.
   */
  @Override
  public Object upsertPodcast(@NonNull final PodcastEntity podcastEntity,
      @NonNull final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __upsertAdapterOfPodcastEntity.upsertAndReturnId(_connection, podcastEntity);
    }, $completion);
  }

  /**
   * Upserts a single episode. Whether it is inserted or updated depends only on whether its
   * modelId already conflicts with a stored row.
   */
  @Override
  public Object upsertEpisode(@NonNull final PodcastEpisodeEntity podcastEpisodeEntity,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPodcastEpisodeEntity.upsert(_connection, podcastEpisodeEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Builds podcast-with-episodes results in one read transaction, in three ordered steps: collect
   * the podcast keys, load all matching episodes in one batch, then map the podcast rows to
   * results.
   */
  @Override
  public Object getPodcastWithEpisodes(final long podcastId,
      @NonNull final Continuation<? super java.util.List<PodcastWithEpisodes>> $completion) {
    final String _sql = "SELECT * FROM podcast WHERE podcastId = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, podcastId);
        // Column positions are looked up once by name before stepping, and the same indexes serve
        // both passes over the rows.
        final int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfFeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "feed");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        // Maps each podcastId to the list that the relation fetch will fill. LongSparseArray
        // stores the long keys without boxing them.
        final LongSparseArray<ArrayList<PodcastEpisodeEntity>> _collectionPodcastEpisodes = new LongSparseArray<ArrayList<PodcastEpisodeEntity>>();
        // The first pass only collects distinct podcastIds. The containsKey check stops a repeated
        // id from replacing a list that is already in the map.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfPodcastId);
          }
          // Because podcastId = ? is bound to a long, a row with NULL podcastId cannot match, so
          // every row in this query produces a key.
          if (_tmpKey != null) {
            if (!_collectionPodcastEpisodes.containsKey(_tmpKey)) {
              _collectionPodcastEpisodes.put(_tmpKey, new ArrayList<PodcastEpisodeEntity>());
            }
          }
        }
        // reset rewinds the statement so that the second loop reads the same rows again from the
        // start. Without it, step() would return false at once and the result would be empty.
        _stmt.reset();
        // The fetch fills the lists in the map in place. The second pass then hands those same
        // list objects to the results, so the fetch must run before that pass.
        __fetchRelationshippodcastEpisodesAscomSollarioLivesdkDataEntityPodcastEpisodeEntity(_connection, _collectionPodcastEpisodes);
        final java.util.List<PodcastWithEpisodes> _result = new ArrayList<PodcastWithEpisodes>();
        // The second pass builds one PodcastWithEpisodes per podcast row, pairing the entity with
        // its episode list.
        while (_stmt.step()) {
          final PodcastWithEpisodes _item;
          final PodcastEntity _tmpPodcast;
          final Long _tmpPodcastId;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null;
          } else {
            _tmpPodcastId = _stmt.getLong(_columnIndexOfPodcastId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpFeed;
          if (_stmt.isNull(_columnIndexOfFeed)) {
            _tmpFeed = null;
          } else {
            _tmpFeed = _stmt.getText(_columnIndexOfFeed);
          }
          final String _tmpGuid;
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_columnIndexOfGuid);
          }
          _tmpPodcast = new PodcastEntity(_tmpPodcastId,_tmpName,_tmpFeed,_tmpGuid);
          final ArrayList<PodcastEpisodeEntity> _tmpPodcastEpisodesCollection;
          // The key is read from the row again instead of reusing _tmpPodcastId; both hold the
          // same value for the row.
          final Long _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfPodcastId);
          }
          if (_tmpKey_1 != null) {
            // The first pass put a list in the map for every non-null key, so this lookup returns
            // that podcast's episode list, which may be empty. For example, podcast 7 with stored
            // episodes 11 and 12 gives one result whose list holds those two episodes.
            _tmpPodcastEpisodesCollection = _collectionPodcastEpisodes.get(_tmpKey_1);
          } else {
            // Fallback for a row with NULL podcastId, which gets a fresh empty list because it has
            // no entry in the map.
            _tmpPodcastEpisodesCollection = new ArrayList<PodcastEpisodeEntity>();
          }
          _item = new PodcastWithEpisodes(_tmpPodcast,_tmpPodcastEpisodesCollection);
          _result.add(_item);
        }
        // The list is empty when no podcast has the requested id.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Reads every podcast row. The query has no ORDER BY, so list order is whatever SQLite returns,
   * and an empty table gives an empty list.
   */
  @Override
  public Object getAllPodcasts(
      @NonNull final Continuation<? super java.util.List<PodcastEntity>> $completion) {
    final String _sql = "SELECT * FROM podcast";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // getColumnIndexOrThrow throws if the result lacks one of these columns, so a table
        // without them makes the read fail instead of returning partial entities.
        final int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfFeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "feed");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final java.util.List<PodcastEntity> _result = new ArrayList<PodcastEntity>();
        while (_stmt.step()) {
          final PodcastEntity _item;
          final Long _tmpPodcastId;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null;
          } else {
            _tmpPodcastId = _stmt.getLong(_columnIndexOfPodcastId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpFeed;
          if (_stmt.isNull(_columnIndexOfFeed)) {
            _tmpFeed = null;
          } else {
            _tmpFeed = _stmt.getText(_columnIndexOfFeed);
          }
          final String _tmpGuid;
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_columnIndexOfGuid);
          }
          // Constructor arguments follow the order podcastId, name, feed, guid, the same order as
          // the columns the adapters write.
          _item = new PodcastEntity(_tmpPodcastId,_tmpName,_tmpFeed,_tmpGuid);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Only the first row is read. Any further rows with the same id are ignored, and when no row
   * matches the method returns null.
   */
  @Override
  public Object getPodcastById(final long podcastId,
      @NonNull final Continuation<? super PodcastEntity> $completion) {
    final String _sql = "SELECT * FROM podcast WHERE podcastId = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, podcastId);
        final int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfFeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "feed");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final PodcastEntity _result;
        if (_stmt.step()) {
          final Long _tmpPodcastId;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null;
          } else {
            _tmpPodcastId = _stmt.getLong(_columnIndexOfPodcastId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpFeed;
          if (_stmt.isNull(_columnIndexOfFeed)) {
            _tmpFeed = null;
          } else {
            _tmpFeed = _stmt.getText(_columnIndexOfFeed);
          }
          final String _tmpGuid;
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_columnIndexOfGuid);
          }
          _result = new PodcastEntity(_tmpPodcastId,_tmpName,_tmpFeed,_tmpGuid);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Looks up one episode by modelId, with the same first-row-or-null rule as getPodcastById,
   * mapping thirteen columns.
   */
  @Override
  public Object getPodcastEpisodeById(final long episodeId,
      @NonNull final Continuation<? super PodcastEpisodeEntity> $completion) {
    final String _sql = "SELECT * FROM podcastEpisodes WHERE modelId = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, episodeId);
        final int _columnIndexOfModelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelId");
        final int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfPublishDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishDate");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfFormattedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "formattedDate");
        final int _columnIndexOfEnclosure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enclosure");
        final int _columnIndexOfItunesAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itunesAuthor");
        final int _columnIndexOfItunesSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itunesSubtitle");
        final int _columnIndexOfItunesSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itunesSummary");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final PodcastEpisodeEntity _result;
        if (_stmt.step()) {
          final Long _tmpModelId;
          if (_stmt.isNull(_columnIndexOfModelId)) {
            _tmpModelId = null;
          } else {
            _tmpModelId = _stmt.getLong(_columnIndexOfModelId);
          }
          final Long _tmpPodcastId;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null;
          } else {
            _tmpPodcastId = _stmt.getLong(_columnIndexOfPodcastId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpTime;
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime);
          }
          final String _tmpPublishDate;
          if (_stmt.isNull(_columnIndexOfPublishDate)) {
            _tmpPublishDate = null;
          } else {
            _tmpPublishDate = _stmt.getText(_columnIndexOfPublishDate);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          final String _tmpFormattedDate;
          if (_stmt.isNull(_columnIndexOfFormattedDate)) {
            _tmpFormattedDate = null;
          } else {
            _tmpFormattedDate = _stmt.getText(_columnIndexOfFormattedDate);
          }
          final String _tmpEnclosure;
          if (_stmt.isNull(_columnIndexOfEnclosure)) {
            _tmpEnclosure = null;
          } else {
            _tmpEnclosure = _stmt.getText(_columnIndexOfEnclosure);
          }
          final String _tmpItunesAuthor;
          if (_stmt.isNull(_columnIndexOfItunesAuthor)) {
            _tmpItunesAuthor = null;
          } else {
            _tmpItunesAuthor = _stmt.getText(_columnIndexOfItunesAuthor);
          }
          final String _tmpItunesSubtitle;
          if (_stmt.isNull(_columnIndexOfItunesSubtitle)) {
            _tmpItunesSubtitle = null;
          } else {
            _tmpItunesSubtitle = _stmt.getText(_columnIndexOfItunesSubtitle);
          }
          final String _tmpItunesSummary;
          if (_stmt.isNull(_columnIndexOfItunesSummary)) {
            _tmpItunesSummary = null;
          } else {
            _tmpItunesSummary = _stmt.getText(_columnIndexOfItunesSummary);
          }
          final String _tmpGuid;
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_columnIndexOfGuid);
          }
          // Argument order must match the PodcastEpisodeEntity constructor, from modelId first to
          // guid last, or fields are silently swapped.
          _result = new PodcastEpisodeEntity(_tmpModelId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpTime,_tmpPublishDate,_tmpImageUrl,_tmpFormattedDate,_tmpEnclosure,_tmpItunesAuthor,_tmpItunesSubtitle,_tmpItunesSummary,_tmpGuid);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns at most one entity: a downloaded episode whose enclosure equals the argument and that
   * also has a row in downloads whose downloadUrl equals that enclosure. Without such a downloads
   * row, the result is null.
   */
  @Override
  public Object getDownloadedPodcastEpisodes(@Nullable final String enclosure,
      @NonNull final Continuation<? super DownloadPodcastEpisodeEntity> $completion) {
    final String _sql = "SELECT * FROM downloadPodcastEpisodes INNER JOIN downloads ON downloadPodcastEpisodes.enclosure = downloads.downloadUrl WHERE downloadPodcastEpisodes.enclosure = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null enclosure is bound as NULL. Since enclosure = NULL is never true, a null argument
        // always yields null.
        if (enclosure == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, enclosure);
        }
        // SELECT * also returns the columns of downloads. Only the twelve episode columns named
        // here are read, and the rest are ignored.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfPublishDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishDate");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfFormattedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "formattedDate");
        final int _columnIndexOfEnclosure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enclosure");
        final int _columnIndexOfItunesAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itunesAuthor");
        final int _columnIndexOfItunesSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itunesSubtitle");
        final int _columnIndexOfItunesSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itunesSummary");
        final DownloadPodcastEpisodeEntity _result;
        // Only the first joined row is used. If several downloads rows share the same downloadUrl,
        // the extra matches are dropped.
        if (_stmt.step()) {
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          final Long _tmpPodcastId;
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null;
          } else {
            _tmpPodcastId = _stmt.getLong(_columnIndexOfPodcastId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpTime;
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime);
          }
          final String _tmpPublishDate;
          if (_stmt.isNull(_columnIndexOfPublishDate)) {
            _tmpPublishDate = null;
          } else {
            _tmpPublishDate = _stmt.getText(_columnIndexOfPublishDate);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          final String _tmpFormattedDate;
          if (_stmt.isNull(_columnIndexOfFormattedDate)) {
            _tmpFormattedDate = null;
          } else {
            _tmpFormattedDate = _stmt.getText(_columnIndexOfFormattedDate);
          }
          final String _tmpEnclosure;
          if (_stmt.isNull(_columnIndexOfEnclosure)) {
            _tmpEnclosure = null;
          } else {
            _tmpEnclosure = _stmt.getText(_columnIndexOfEnclosure);
          }
          final String _tmpItunesAuthor;
          if (_stmt.isNull(_columnIndexOfItunesAuthor)) {
            _tmpItunesAuthor = null;
          } else {
            _tmpItunesAuthor = _stmt.getText(_columnIndexOfItunesAuthor);
          }
          final String _tmpItunesSubtitle;
          if (_stmt.isNull(_columnIndexOfItunesSubtitle)) {
            _tmpItunesSubtitle = null;
          } else {
            _tmpItunesSubtitle = _stmt.getText(_columnIndexOfItunesSubtitle);
          }
          final String _tmpItunesSummary;
          if (_stmt.isNull(_columnIndexOfItunesSummary)) {
            _tmpItunesSummary = null;
          } else {
            _tmpItunesSummary = _stmt.getText(_columnIndexOfItunesSummary);
          }
          // The twelve values go into the constructor in the same order the download insert
          // adapter binds them, from id first to itunesSummary last.
          _result = new DownloadPodcastEpisodeEntity(_tmpId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpTime,_tmpPublishDate,_tmpImageUrl,_tmpFormattedDate,_tmpEnclosure,_tmpItunesAuthor,_tmpItunesSubtitle,_tmpItunesSummary);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * No type converters are needed, because every mapped column is read and written as a Long or a
   * String.
   */
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in _map with the episodes whose podcastId equals that list's key, using one IN
   * query per call. It returns nothing; the results live in the map that the caller passed in.
   */
  private void __fetchRelationshippodcastEpisodesAscomSollarioLivesdkDataEntityPodcastEpisodeEntity(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<PodcastEpisodeEntity>> _map) {
    // An empty map returns early, so no statement with an empty IN () list is ever prepared.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement can bind. Above
    // RoomDatabase.MAX_BIND_PARAMETER_CNT keys, RelationUtil splits the map into smaller maps and
    // calls back into this method for each, so every query stays within the limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippodcastEpisodesAscomSollarioLivesdkDataEntityPodcastEpisodeEntity(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Example: keys 4, 9 and 12 give "... IN (?,?,?)", and the loop below binds 4, 9 and 12 as
    // parameters 1 to 3, in keyAt order.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `modelId`,`podcastId`,`title`,`description`,`time`,`publishDate`,`imageUrl`,`formattedDate`,`enclosure`,`itunesAuthor`,`itunesSubtitle`,`itunesSummary`,`guid` FROM `podcastEpisodes` WHERE `podcastId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // The SELECT names its columns, so podcastId sits at position 1 and the fields below are
      // read at fixed positions 0 to 12. If the key column cannot be found, the method returns
      // with every list left empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "podcastId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_stmt.step()) {
        final Long _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex);
        }
        // Rows with NULL podcastId, or with a key missing from this map, are skipped. The other
        // rows are appended to their podcast's list in the order the query returns them, and the
        // query has no ORDER BY.
        if (_tmpKey != null) {
          final ArrayList<PodcastEpisodeEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpModelId;
            if (_stmt.isNull(0)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _stmt.getLong(0);
            }
            final Long _tmpPodcastId;
            if (_stmt.isNull(1)) {
              _tmpPodcastId = null;
            } else {
              _tmpPodcastId = _stmt.getLong(1);
            }
            final String _tmpTitle;
            if (_stmt.isNull(2)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _stmt.getText(2);
            }
            final String _tmpDescription;
            if (_stmt.isNull(3)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(3);
            }
            final String _tmpTime;
            if (_stmt.isNull(4)) {
              _tmpTime = null;
            } else {
              _tmpTime = _stmt.getText(4);
            }
            final String _tmpPublishDate;
            if (_stmt.isNull(5)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _stmt.getText(5);
            }
            final String _tmpImageUrl;
            if (_stmt.isNull(6)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(6);
            }
            final String _tmpFormattedDate;
            if (_stmt.isNull(7)) {
              _tmpFormattedDate = null;
            } else {
              _tmpFormattedDate = _stmt.getText(7);
            }
            final String _tmpEnclosure;
            if (_stmt.isNull(8)) {
              _tmpEnclosure = null;
            } else {
              _tmpEnclosure = _stmt.getText(8);
            }
            final String _tmpItunesAuthor;
            if (_stmt.isNull(9)) {
              _tmpItunesAuthor = null;
            } else {
              _tmpItunesAuthor = _stmt.getText(9);
            }
            final String _tmpItunesSubtitle;
            if (_stmt.isNull(10)) {
              _tmpItunesSubtitle = null;
            } else {
              _tmpItunesSubtitle = _stmt.getText(10);
            }
            final String _tmpItunesSummary;
            if (_stmt.isNull(11)) {
              _tmpItunesSummary = null;
            } else {
              _tmpItunesSummary = _stmt.getText(11);
            }
            final String _tmpGuid;
            if (_stmt.isNull(12)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(12);
            }
            // Appending changes the list held in the caller's map; this is how
            // getPodcastWithEpisodes receives the episodes without a return value.
            _tmpRelation.add(new PodcastEpisodeEntity(_tmpModelId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpTime,_tmpPublishDate,_tmpImageUrl,_tmpFormattedDate,_tmpEnclosure,_tmpItunesAuthor,_tmpItunesSubtitle,_tmpItunesSummary,_tmpGuid));
          }
        }
      }
    } finally {
      // Closing in finally releases the statement even when reading a row throws.
      _stmt.close();
    }
  }
}
