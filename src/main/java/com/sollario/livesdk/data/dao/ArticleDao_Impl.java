/*
 * Stores and reads article rows in a SQLite database through the androidx Room runtime, turning
 * table rows into ArticleEntity objects and back. Writes use two adapters built once in the
 * constructor. One deletes by the `unique` column; the other upserts, pairing a 33-column insert
 * with an update of the same columns. Reads prepare a SELECT, bind any argument, step through the
 * rows and rebuild each entity field by field. A lazily fetched Converters instance, shared by
 * every method, turns the list and card-info text columns back into objects. Some queries join the
 * bookmark table so that bookmarkStatus and bookmarkType come from bookmark rows instead of stored
 * values, and one lists bookmarks whose article row is gone.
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

import com.sollario.livesdk.article.ImagesItem;
import com.sollario.livesdk.article.VideoItem;
import com.sollario.livesdk.data.entity.ArticleEntity;
import com.sollario.livesdk.data.entity.typeConverters.Converters;
import com.sollario.livesdk.data.model.CardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The only mutable state in the class is the cached converter, which is filled on first use under
 * the lock of __converters(); every other field is final and set in the constructor. Unchecked and
 * deprecation warnings are silenced for the whole class, including the anonymous adapter
 * subclasses and the query lambdas.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  // Every operation runs against this database through DBUtil.performSuspending, and it is also
  // where the Converters instance is obtained.
  private final RoomDatabase __db;

  // Removes rows by `unique` alone, because its bind reads only getUniqueKey. An entity that holds
  // just the right key is therefore enough to delete its row.
  private final EntityDeleteOrUpdateAdapter<ArticleEntity> __deleteAdapterOfArticleEntity;

  // Serves both upsertArticle and bulkUpsertArticles. The same instance handles a single entity or
  // an iterable and prepares its statements on whatever connection the call supplies.
  private final EntityUpsertAdapter<ArticleEntity> __upsertAdapterOfArticleEntity;

  // Null until the first call of __converters(). The query code never reads this field directly;
  // it always goes through that method, so the cache is filled before use.
  private Converters __converters;

  // Only builds the statement adapters. No SQL runs here, and no statement is prepared until an
  // adapter is handed a connection inside one of the suspend methods. The converter is fetched
  // later, on first use.
  public ArticleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deleteAdapterOfArticleEntity = new EntityDeleteOrUpdateAdapter<ArticleEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The single placeholder is the row key. If the entity's key is null it is bound as NULL,
        // and `unique` = NULL is never true in SQL, so nothing is deleted and no error is raised.
        return "DELETE FROM `article` WHERE `unique` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final ArticleEntity entity) {
        // SQLite placeholders are numbered from 1, so position 1 is the only one in this
        // statement. A null key goes through bindNull because bindText expects a non-null String.
        if (entity.getUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUniqueKey());
        }
      }
    };
    // Upsert tries the insert first. If SQLite rejects it for a unique or primary-key conflict,
    // the update adapter below runs with the same entity instead. Other failures are not turned
    // into an update; they propagate to the caller.
    this.__upsertAdapterOfArticleEntity = new EntityUpsertAdapter<ArticleEntity>(new EntityInsertAdapter<ArticleEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // Lists 33 columns and 33 placeholders, and placeholder k receives the value bound at
        // position k in bind below. Column order, placeholder count and bind positions must
        // therefore change together. There is no conflict clause, so a duplicate key makes the
        // insert fail, which is what lets the upsert switch to the update.
        return "INSERT INTO `article` (`unique`,`articleId`,`articleFeedGuid`,`articleHeadline`,`imageURL`,`publishedDate`,`audio`,`audioLength`,`author`,`byline`,`itemIndex`,`videos`,`entitlements`,`shareLink`,`contentAccessLevel`,`textDescription`,`description`,`bookmarkStatus`,`images`,`cardInfo`,`category`,`bookmarkType`,`authorImage`,`twitterHandle`,`authorEmail`,`label`,`subheadline`,`isLoadArticleUrl`,`region`,`memberPlus`,`buzzword`,`contentType`,`summary`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final ArticleEntity entity) {
        // Binds every column in the same order as the INSERT list; for example, the unique key
        // goes to position 1 and the summary to position 33. Each nullable field is checked first
        // and bound as NULL when absent.
        if (entity.getUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUniqueKey());
        }
        if (entity.getArticleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getArticleId());
        }
        if (entity.getArticleFeedGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getArticleFeedGuid());
        }
        if (entity.getArticleHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getArticleHeadline());
        }
        if (entity.getImageURL() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImageURL());
        }
        if (entity.getPublishedDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPublishedDate());
        }
        if (entity.getAudio() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getAudio());
        }
        if (entity.getAudioLength() == null) {
          statement.bindNull(8);
        } else {
          // audioLength is a Float widened to double for binding, and the readers narrow it back
          // with a float cast. Widening then narrowing always returns the same float, so a value
          // such as 2.5f or 0.1f round-trips unchanged.
          statement.bindDouble(8, entity.getAudioLength());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getAuthor());
        }
        if (entity.getByline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getByline());
        }
        if (entity.getItemIndex() == null) {
          statement.bindNull(11);
        } else {
          // itemIndex is an Integer bound as a long, and the readers cast the long back to int.
          // Values written here come from an Integer, so they fit and round-trip unchanged.
          statement.bindLong(11, entity.getItemIndex());
        }
        // The videos list is stored as one text column produced by the converter. If the converter
        // returns null, the column is set to NULL, and the readers later hand that null back to
        // jsonToVideoItemsList.
        final String _tmp = __converters().videoItemsToString(entity.getVideos());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        // Entitlements go through listOfStringsToJson, and the same null-to-NULL rule as the
        // videos column applies.
        final String _tmp_1 = __converters().listOfStringsToJson(entity.getEntitlements());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_1);
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getShareLink());
        }
        if (entity.getContentAccessLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getContentAccessLevel());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTextDescription());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDescription());
        }
        // bookmarkStatus is a primitive boolean, so this adapter never writes NULL for it: true is
        // stored as 1 and false as 0. The readers treat any nonzero value as true.
        final int _tmp_2 = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        // Images and, in the next statement, card info follow the same converter pattern as
        // videos, each kept in a single text column.
        final String _tmp_3 = __converters().imageItemsToString(entity.getImages());
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, _tmp_3);
        }
        final String _tmp_4 = __converters().cardInfoToString(entity.getCardInfo());
        if (_tmp_4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, _tmp_4);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCategory());
        }
        if (entity.getBookmarkType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getBookmarkType());
        }
        if (entity.getAuthorImage() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getAuthorImage());
        }
        if (entity.getTwitterHandle() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getTwitterHandle());
        }
        if (entity.getAuthorEmail() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getAuthorEmail());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getLabel());
        }
        if (entity.getSubheadline() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getSubheadline());
        }
        // isLoadArticleUrl is stored as 1 or 0 at position 28, exactly like bookmarkStatus at
        // position 18.
        final int _tmp_5 = entity.isLoadArticleUrl() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getRegion() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getRegion());
        }
        if (entity.getMemberPlus() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getMemberPlus());
        }
        if (entity.getBuzzword() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getBuzzword());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getContentType());
        }
        // Summary fills the last insert placeholder, 33. The update variant below reuses the same
        // 33 positions and adds the key at 34.
        if (entity.getSummary() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getSummary());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<ArticleEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // Sets all 33 columns, including `unique` itself, and finds the row by `unique` in the
        // WHERE clause, giving 34 placeholders. The same key feeds both position 1 and position
        // 34, so the matched row keeps its key while every other column is overwritten, including
        // the stored bookmarkStatus and bookmarkType.
        return "UPDATE `article` SET `unique` = ?,`articleId` = ?,`articleFeedGuid` = ?,`articleHeadline` = ?,`imageURL` = ?,`publishedDate` = ?,`audio` = ?,`audioLength` = ?,`author` = ?,`byline` = ?,`itemIndex` = ?,`videos` = ?,`entitlements` = ?,`shareLink` = ?,`contentAccessLevel` = ?,`textDescription` = ?,`description` = ?,`bookmarkStatus` = ?,`images` = ?,`cardInfo` = ?,`category` = ?,`bookmarkType` = ?,`authorImage` = ?,`twitterHandle` = ?,`authorEmail` = ?,`label` = ?,`subheadline` = ?,`isLoadArticleUrl` = ?,`region` = ?,`memberPlus` = ?,`buzzword` = ?,`contentType` = ?,`summary` = ? WHERE `unique` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final ArticleEntity entity) {
        // Positions 1 to 33 mirror the insert binding exactly; only the WHERE binding at the end
        // is extra.
        if (entity.getUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUniqueKey());
        }
        if (entity.getArticleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getArticleId());
        }
        if (entity.getArticleFeedGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getArticleFeedGuid());
        }
        if (entity.getArticleHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getArticleHeadline());
        }
        if (entity.getImageURL() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImageURL());
        }
        if (entity.getPublishedDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPublishedDate());
        }
        if (entity.getAudio() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getAudio());
        }
        if (entity.getAudioLength() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getAudioLength());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getAuthor());
        }
        if (entity.getByline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getByline());
        }
        if (entity.getItemIndex() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getItemIndex());
        }
        final String _tmp = __converters().videoItemsToString(entity.getVideos());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        final String _tmp_1 = __converters().listOfStringsToJson(entity.getEntitlements());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_1);
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getShareLink());
        }
        if (entity.getContentAccessLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getContentAccessLevel());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTextDescription());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDescription());
        }
        final int _tmp_2 = entity.getBookmarkStatus() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        final String _tmp_3 = __converters().imageItemsToString(entity.getImages());
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, _tmp_3);
        }
        final String _tmp_4 = __converters().cardInfoToString(entity.getCardInfo());
        if (_tmp_4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, _tmp_4);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCategory());
        }
        if (entity.getBookmarkType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getBookmarkType());
        }
        if (entity.getAuthorImage() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getAuthorImage());
        }
        if (entity.getTwitterHandle() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getTwitterHandle());
        }
        if (entity.getAuthorEmail() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getAuthorEmail());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getLabel());
        }
        if (entity.getSubheadline() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getSubheadline());
        }
        final int _tmp_5 = entity.isLoadArticleUrl() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getRegion() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getRegion());
        }
        if (entity.getMemberPlus() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getMemberPlus());
        }
        if (entity.getBuzzword() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getBuzzword());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getContentType());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getSummary());
        }
        // Position 34 is the WHERE key. With a null key the update matches no row and so changes
        // nothing.
        if (entity.getUniqueKey() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getUniqueKey());
        }
      }
    });
  }

  // Deletes the row whose `unique` equals the entity's key. Like every method here, it is a Kotlin
  // suspend function seen from Java: it takes a Continuation and returns what
  // DBUtil.performSuspending returns, with Unit.INSTANCE as the final result.
  @Override
  public Object removeArticleFromDB(final ArticleEntity articleEntity,
      final Continuation<? super Unit> $completion) {
    // Calling getClass() on the argument throws NullPointerException at once for a null entity,
    // before any database work starts.
    articleEntity.getClass();
    // The flags mark this as a write (read-only false) run inside a transaction (true), so the
    // delete commits or rolls back as one unit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle returns the number of rows removed, which is discarded here. Deleting a key that is
      // not in the table is therefore not an error.
      __deleteAdapterOfArticleEntity.handle(_connection, articleEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Upserts every entity of the iterable in iteration order, within one transaction. An empty
  // iterable runs no statement and still completes with Unit.
  @Override
  public Object bulkUpsertArticles(final Iterable<ArticleEntity> articles,
      final Continuation<? super Unit> $completion) {
    // Fails fast with NullPointerException when the iterable itself is null; null elements are not
    // checked here.
    articles.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // If any entity fails with an error the upsert does not absorb, the exception leaves the
      // lambda and the transaction is rolled back, so rows written earlier in the same batch are
      // not kept. If two entities in one batch share a key, the later one's values are what
      // remain.
      __upsertAdapterOfArticleEntity.upsert(_connection, articles);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Single-entity form of bulkUpsertArticles, with the same insert-then-update path inside a write
  // transaction.
  @Override
  public Object upsertArticle(final ArticleEntity article,
      final Continuation<? super Unit> $completion) {
    // Throws NullPointerException for a null article before the database is touched.
    article.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The insert or update runs on the connection handed to this lambda, so it shares the
      // transaction opened by performSuspending.
      __upsertAdapterOfArticleEntity.upsert(_connection, article);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Reads every article row with its stored bookmarkStatus and bookmarkType; the bookmark table is
  // not consulted. There is no ORDER BY, so the list order is whatever order SQLite returns.
  @Override
  public Object getAllArticles(final Continuation<? super List<ArticleEntity>> $completion) {
    final String _sql = "SELECT * FROM article";
    // Flags are read-only (true) and in a transaction (true), the same pair every per-feed and
    // per-key read below uses.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved by name once, before the loop, and reused for every row.
        // getColumnIndexOrThrow throws if a column has been renamed or dropped, so a schema change
        // fails on the first call instead of reading the wrong column.
        final int _columnIndexOfUnique = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique");
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfArticleFeedGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleFeedGuid");
        final int _columnIndexOfArticleHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleHeadline");
        final int _columnIndexOfImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageURL");
        final int _columnIndexOfPublishedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedDate");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfAudioLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLength");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
        final int _columnIndexOfItemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemIndex");
        final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
        final int _columnIndexOfEntitlements = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements");
        final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
        final int _columnIndexOfContentAccessLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentAccessLevel");
        final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfCardInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardInfo");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfAuthorImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorImage");
        final int _columnIndexOfTwitterHandle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "twitterHandle");
        final int _columnIndexOfAuthorEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorEmail");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSubheadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subheadline");
        final int _columnIndexOfIsLoadArticleUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadArticleUrl");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfMemberPlus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "memberPlus");
        final int _columnIndexOfBuzzword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "buzzword");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        // An empty table gives an empty list, never null.
        final List<ArticleEntity> _result = new ArrayList<ArticleEntity>();
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          final ArticleEntity _item;
          final String _tmpUniqueKey;
          // Text columns are checked with isNull first, so getText is only called on non-NULL
          // values and a NULL becomes a Java null.
          if (_stmt.isNull(_columnIndexOfUnique)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(_columnIndexOfUnique);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(_columnIndexOfArticleFeedGuid)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(_columnIndexOfArticleFeedGuid);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(_columnIndexOfArticleHeadline)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(_columnIndexOfArticleHeadline);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(_columnIndexOfImageURL)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(_columnIndexOfImageURL);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate);
          }
          final String _tmpAudio;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(_columnIndexOfAudio);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(_columnIndexOfAudioLength)) {
            _tmpAudioLength = null;
          } else {
            // The stored double is narrowed to float to match the entity's Float field, and a NULL
            // stays null instead of becoming 0.
            _tmpAudioLength = (float) (_stmt.getDouble(_columnIndexOfAudioLength));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
          }
          final String _tmpByline;
          if (_stmt.isNull(_columnIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(_columnIndexOfByline);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(_columnIndexOfItemIndex)) {
            _tmpItemIndex = null;
          } else {
            // The long is narrowed to int. Values written by the upsert adapter came from an
            // Integer, so they fit in that range.
            _tmpItemIndex = (int) (_stmt.getLong(_columnIndexOfItemIndex));
          }
          final String _tmpVideos;
          if (_stmt.isNull(_columnIndexOfVideos)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(_columnIndexOfVideos);
          }
          // The converter receives either the raw column text or null, and its result goes
          // straight into the entity constructor.
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(_columnIndexOfEntitlements)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(_columnIndexOfEntitlements);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(_columnIndexOfShareLink)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(_columnIndexOfShareLink);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(_columnIndexOfContentAccessLevel)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(_columnIndexOfContentAccessLevel);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(_columnIndexOfTextDescription)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(_columnIndexOfTextDescription);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // bookmarkStatus is read without an isNull check. SQLite reads a NULL as 0, so a NULL
          // stored value maps to false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(_columnIndexOfCardInfo)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(_columnIndexOfCardInfo);
          }
          // Card info is rebuilt from its text column the same way as the lists above; the raw
          // text or null goes to jsonToCardInfo.
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(_columnIndexOfAuthorImage)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(_columnIndexOfAuthorImage);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(_columnIndexOfTwitterHandle)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(_columnIndexOfTwitterHandle);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(_columnIndexOfAuthorEmail)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(_columnIndexOfAuthorEmail);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(_columnIndexOfSubheadline)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(_columnIndexOfSubheadline);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          // Same zero/nonzero rule as bookmarkStatus: 0 gives false, and any other stored integer,
          // 1 or otherwise, gives true.
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLoadArticleUrl));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(_columnIndexOfMemberPlus)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(_columnIndexOfMemberPlus);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(_columnIndexOfBuzzword)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(_columnIndexOfBuzzword);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpSummary;
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary);
          }
          // The 33 arguments follow the ArticleEntity constructor's parameter order, uniqueKey
          // first and summary last, which is also the table's column order. Swapping two arguments
          // of the same type would still compile and would mix up those fields.
          _item = new ArticleEntity(_tmpUniqueKey,_tmpArticleId,_tmpArticleFeedGuid,_tmpArticleHeadline,_tmpImageURL,_tmpPublishedDate,_tmpAudio,_tmpAudioLength,_tmpAuthor,_tmpByline,_tmpItemIndex,_tmpVideos_1,_tmpEntitlements_1,_tmpShareLink,_tmpContentAccessLevel,_tmpTextDescription,_tmpDescription,_tmpBookmarkStatus,_tmpImages_1,_tmpCardInfo_1,_tmpCategory,_tmpBookmarkType,_tmpAuthorImage,_tmpTwitterHandle,_tmpAuthorEmail,_tmpLabel,_tmpSubheadline,_tmpIsLoadArticleUrl,_tmpRegion,_tmpMemberPlus,_tmpBuzzword,_tmpContentType,_tmpSummary);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup throws or a
        // converter fails partway through the rows.
        _stmt.close();
      }
    }, $completion);
  }

  // The entities returned here carry the bookmark-derived flag, not the stored one, while
  // bookmarkType still comes from the article row. An article matched by two bookmark rows appears
  // twice, because the LEFT JOIN yields one result row per match.
  @Override
  public Object getAllArticlesWithBook(final Continuation<? super List<ArticleEntity>> $completion) {
    // Selects article.* and appends a computed bookmarkStatus, so each row carries two columns
    // named bookmarkStatus: the stored one and the CASE one. The join matches bookmark.articleId
    // against article.`unique`, as the per-feed and bookmarked-list queries do. Results are
    // ordered by itemIndex descending. In SQLite, NULL itemIndex rows come last in that order.
    final String _sql = "SELECT article.*, CASE WHEN bookmark.articleId IS NOT NULL THEN 1 ELSE 0 END as bookmarkStatus FROM article LEFT JOIN bookmark ON article.`unique` = bookmark.articleId ORDER BY article.itemIndex DESC";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfUnique = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique");
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfArticleFeedGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleFeedGuid");
        final int _columnIndexOfArticleHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleHeadline");
        final int _columnIndexOfImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageURL");
        final int _columnIndexOfPublishedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedDate");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfAudioLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLength");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
        final int _columnIndexOfItemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemIndex");
        final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
        final int _columnIndexOfEntitlements = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements");
        final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
        final int _columnIndexOfContentAccessLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentAccessLevel");
        final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        // With two bookmarkStatus columns in this result, the computed one is taken by position:
        // it is the last column, after every column of article.*.
        final int _columnIndexOfBookmarkStatus = _stmt.getColumnCount() - 1;
        // Every name other than bookmarkStatus occurs only once in this result, so looking it up
        // by name still lands on the article.* column.
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfCardInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardInfo");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfAuthorImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorImage");
        final int _columnIndexOfTwitterHandle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "twitterHandle");
        final int _columnIndexOfAuthorEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorEmail");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSubheadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subheadline");
        final int _columnIndexOfIsLoadArticleUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadArticleUrl");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfMemberPlus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "memberPlus");
        final int _columnIndexOfBuzzword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "buzzword");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final List<ArticleEntity> _result = new ArrayList<ArticleEntity>();
        while (_stmt.step()) {
          final ArticleEntity _item;
          final String _tmpUniqueKey;
          if (_stmt.isNull(_columnIndexOfUnique)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(_columnIndexOfUnique);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(_columnIndexOfArticleFeedGuid)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(_columnIndexOfArticleFeedGuid);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(_columnIndexOfArticleHeadline)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(_columnIndexOfArticleHeadline);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(_columnIndexOfImageURL)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(_columnIndexOfImageURL);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate);
          }
          final String _tmpAudio;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(_columnIndexOfAudio);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(_columnIndexOfAudioLength)) {
            _tmpAudioLength = null;
          } else {
            _tmpAudioLength = (float) (_stmt.getDouble(_columnIndexOfAudioLength));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
          }
          final String _tmpByline;
          if (_stmt.isNull(_columnIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(_columnIndexOfByline);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(_columnIndexOfItemIndex)) {
            _tmpItemIndex = null;
          } else {
            _tmpItemIndex = (int) (_stmt.getLong(_columnIndexOfItemIndex));
          }
          final String _tmpVideos;
          if (_stmt.isNull(_columnIndexOfVideos)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(_columnIndexOfVideos);
          }
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(_columnIndexOfEntitlements)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(_columnIndexOfEntitlements);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(_columnIndexOfShareLink)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(_columnIndexOfShareLink);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(_columnIndexOfContentAccessLevel)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(_columnIndexOfContentAccessLevel);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(_columnIndexOfTextDescription)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(_columnIndexOfTextDescription);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // The CASE expression yields only 0 or 1, never NULL. For example, an article whose key
          // appears in bookmark.articleId reads true here even if its stored bookmarkStatus is 0.
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(_columnIndexOfCardInfo)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(_columnIndexOfCardInfo);
          }
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(_columnIndexOfAuthorImage)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(_columnIndexOfAuthorImage);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(_columnIndexOfTwitterHandle)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(_columnIndexOfTwitterHandle);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(_columnIndexOfAuthorEmail)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(_columnIndexOfAuthorEmail);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(_columnIndexOfSubheadline)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(_columnIndexOfSubheadline);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLoadArticleUrl));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(_columnIndexOfMemberPlus)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(_columnIndexOfMemberPlus);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(_columnIndexOfBuzzword)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(_columnIndexOfBuzzword);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpSummary;
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary);
          }
          _item = new ArticleEntity(_tmpUniqueKey,_tmpArticleId,_tmpArticleFeedGuid,_tmpArticleHeadline,_tmpImageURL,_tmpPublishedDate,_tmpAudio,_tmpAudioLength,_tmpAuthor,_tmpByline,_tmpItemIndex,_tmpVideos_1,_tmpEntitlements_1,_tmpShareLink,_tmpContentAccessLevel,_tmpTextDescription,_tmpDescription,_tmpBookmarkStatus,_tmpImages_1,_tmpCardInfo_1,_tmpCategory,_tmpBookmarkType,_tmpAuthorImage,_tmpTwitterHandle,_tmpAuthorEmail,_tmpLabel,_tmpSubheadline,_tmpIsLoadArticleUrl,_tmpRegion,_tmpMemberPlus,_tmpBuzzword,_tmpContentType,_tmpSummary);
          _result.add(_item);
        }
        // Returned in descending itemIndex order, as the query sorts them; an empty article table
        // yields an empty list.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns one feed's articles with their stored bookmark fields, without looking at the bookmark
  // table.
  @Override
  public Object getArticlesForFeed(final String feedGuid,
      final Continuation<? super List<ArticleEntity>> $completion) {
    // There is no ORDER BY, so row order is up to SQLite; getArticlesForFeedWithBookmarking is the
    // variant that sorts by itemIndex.
    final String _sql = "SELECT * FROM article WHERE articleFeedGuid = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null feedGuid is bound as NULL, and articleFeedGuid = NULL is never true. The result
        // is then empty even if some rows have a NULL feed GUID.
        if (feedGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, feedGuid);
        }
        final int _columnIndexOfUnique = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique");
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfArticleFeedGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleFeedGuid");
        final int _columnIndexOfArticleHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleHeadline");
        final int _columnIndexOfImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageURL");
        final int _columnIndexOfPublishedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedDate");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfAudioLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLength");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
        final int _columnIndexOfItemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemIndex");
        final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
        final int _columnIndexOfEntitlements = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements");
        final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
        final int _columnIndexOfContentAccessLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentAccessLevel");
        final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfCardInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardInfo");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfAuthorImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorImage");
        final int _columnIndexOfTwitterHandle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "twitterHandle");
        final int _columnIndexOfAuthorEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorEmail");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSubheadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subheadline");
        final int _columnIndexOfIsLoadArticleUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadArticleUrl");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfMemberPlus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "memberPlus");
        final int _columnIndexOfBuzzword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "buzzword");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final List<ArticleEntity> _result = new ArrayList<ArticleEntity>();
        while (_stmt.step()) {
          final ArticleEntity _item;
          final String _tmpUniqueKey;
          if (_stmt.isNull(_columnIndexOfUnique)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(_columnIndexOfUnique);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(_columnIndexOfArticleFeedGuid)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(_columnIndexOfArticleFeedGuid);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(_columnIndexOfArticleHeadline)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(_columnIndexOfArticleHeadline);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(_columnIndexOfImageURL)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(_columnIndexOfImageURL);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate);
          }
          final String _tmpAudio;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(_columnIndexOfAudio);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(_columnIndexOfAudioLength)) {
            _tmpAudioLength = null;
          } else {
            _tmpAudioLength = (float) (_stmt.getDouble(_columnIndexOfAudioLength));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
          }
          final String _tmpByline;
          if (_stmt.isNull(_columnIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(_columnIndexOfByline);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(_columnIndexOfItemIndex)) {
            _tmpItemIndex = null;
          } else {
            _tmpItemIndex = (int) (_stmt.getLong(_columnIndexOfItemIndex));
          }
          final String _tmpVideos;
          if (_stmt.isNull(_columnIndexOfVideos)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(_columnIndexOfVideos);
          }
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(_columnIndexOfEntitlements)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(_columnIndexOfEntitlements);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(_columnIndexOfShareLink)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(_columnIndexOfShareLink);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(_columnIndexOfContentAccessLevel)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(_columnIndexOfContentAccessLevel);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(_columnIndexOfTextDescription)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(_columnIndexOfTextDescription);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // Unlike in the joined queries, this is the stored value last written by an upsert.
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(_columnIndexOfCardInfo)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(_columnIndexOfCardInfo);
          }
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(_columnIndexOfAuthorImage)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(_columnIndexOfAuthorImage);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(_columnIndexOfTwitterHandle)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(_columnIndexOfTwitterHandle);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(_columnIndexOfAuthorEmail)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(_columnIndexOfAuthorEmail);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(_columnIndexOfSubheadline)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(_columnIndexOfSubheadline);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLoadArticleUrl));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(_columnIndexOfMemberPlus)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(_columnIndexOfMemberPlus);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(_columnIndexOfBuzzword)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(_columnIndexOfBuzzword);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpSummary;
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary);
          }
          _item = new ArticleEntity(_tmpUniqueKey,_tmpArticleId,_tmpArticleFeedGuid,_tmpArticleHeadline,_tmpImageURL,_tmpPublishedDate,_tmpAudio,_tmpAudioLength,_tmpAuthor,_tmpByline,_tmpItemIndex,_tmpVideos_1,_tmpEntitlements_1,_tmpShareLink,_tmpContentAccessLevel,_tmpTextDescription,_tmpDescription,_tmpBookmarkStatus,_tmpImages_1,_tmpCardInfo_1,_tmpCategory,_tmpBookmarkType,_tmpAuthorImage,_tmpTwitterHandle,_tmpAuthorEmail,_tmpLabel,_tmpSubheadline,_tmpIsLoadArticleUrl,_tmpRegion,_tmpMemberPlus,_tmpBuzzword,_tmpContentType,_tmpSummary);
          _result.add(_item);
        }
        // An unknown feed GUID yields an empty list rather than null.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns one feed's articles in ascending itemIndex order, with bookmark state merged in from
  // the bookmark table.
  @Override
  public Object getArticlesForFeedWithBookmarking(final String feedGuid,
      final Continuation<? super List<ArticleEntity>> $completion) {
    // Columns are listed explicitly in entity order so the reader below can use fixed positions 0
    // to 32. Position 17 is the CASE flag, which is 1 when a bookmark row matches. Position 21 is
    // COALESCE(bookmark.bookmarkType, article.bookmarkType): the bookmark's type when it is not
    // NULL, otherwise the article's stored type. In ascending order SQLite sorts NULL itemIndex
    // values first.
    final String _sql = "SELECT article.`unique`, article.articleId, article.articleFeedGuid, article.articleHeadline, article.imageURL, article.publishedDate, article.audio, article.audioLength, article.author, article.byline, article.itemIndex, article.videos, article.entitlements, article.shareLink, article.contentAccessLevel, article.textDescription, article.description, CASE WHEN bookmark.articleId IS NOT NULL THEN 1 ELSE 0 END as bookmarkStatus, article.images, article.cardInfo, article.category, COALESCE(bookmark.bookmarkType, article.bookmarkType) as bookmarkType, article.authorImage, article.twitterHandle, article.authorEmail, article.label, article.subheadline, article.isLoadArticleUrl, article.region, article.memberPlus, article.buzzword, article.contentType, article.summary FROM article LEFT JOIN bookmark ON article.`unique` = bookmark.articleId WHERE articleFeedGuid = ? ORDER BY article.itemIndex ASC";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (feedGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, feedGuid);
        }
        // No name lookups are done here; positions are fixed by the SELECT list, so reordering
        // that list means changing every index below.
        final List<ArticleEntity> _result = new ArrayList<ArticleEntity>();
        while (_stmt.step()) {
          final ArticleEntity _item;
          final String _tmpUniqueKey;
          // Result columns are numbered from 0 while bind placeholders start at 1, so `unique` is
          // column 0 here although the adapters bind it at position 1.
          if (_stmt.isNull(0)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(0);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(1)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(1);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(2)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(2);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(3)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(3);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(4)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(4);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(5)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(5);
          }
          final String _tmpAudio;
          if (_stmt.isNull(6)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(6);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(7)) {
            _tmpAudioLength = null;
          } else {
            _tmpAudioLength = (float) (_stmt.getDouble(7));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(8)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(8);
          }
          final String _tmpByline;
          if (_stmt.isNull(9)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(9);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(10)) {
            _tmpItemIndex = null;
          } else {
            _tmpItemIndex = (int) (_stmt.getLong(10));
          }
          final String _tmpVideos;
          if (_stmt.isNull(11)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(11);
          }
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(12)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(12);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(13)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(13);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(14)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(14);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(15)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(15);
          }
          final String _tmpDescription;
          if (_stmt.isNull(16)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(16);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // Column 17 is the CASE result, so this flag reflects the bookmark table, not the stored
          // column, and is never NULL.
          _tmp = (int) (_stmt.getLong(17));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(18)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(18);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(19)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(19);
          }
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(20)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(20);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(21)) {
            _tmpBookmarkType = null;
          } else {
            // Column 21 is the coalesced type. With a bookmark row whose type is set, that type
            // wins. With no bookmark row, the LEFT JOIN gives NULL and the article's stored type
            // is used. If both are NULL, the field is null.
            _tmpBookmarkType = _stmt.getText(21);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(22)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(22);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(23)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(23);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(24)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(24);
          }
          final String _tmpLabel;
          if (_stmt.isNull(25)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(25);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(26)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(26);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(27));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(28)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(28);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(29)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(29);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(30)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(30);
          }
          final String _tmpContentType;
          if (_stmt.isNull(31)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(31);
          }
          final String _tmpSummary;
          if (_stmt.isNull(32)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(32);
          }
          _item = new ArticleEntity(_tmpUniqueKey,_tmpArticleId,_tmpArticleFeedGuid,_tmpArticleHeadline,_tmpImageURL,_tmpPublishedDate,_tmpAudio,_tmpAudioLength,_tmpAuthor,_tmpByline,_tmpItemIndex,_tmpVideos_1,_tmpEntitlements_1,_tmpShareLink,_tmpContentAccessLevel,_tmpTextDescription,_tmpDescription,_tmpBookmarkStatus,_tmpImages_1,_tmpCardInfo_1,_tmpCategory,_tmpBookmarkType,_tmpAuthorImage,_tmpTwitterHandle,_tmpAuthorEmail,_tmpLabel,_tmpSubheadline,_tmpIsLoadArticleUrl,_tmpRegion,_tmpMemberPlus,_tmpBuzzword,_tmpContentType,_tmpSummary);
          _result.add(_item);
        }
        // Empty when the feed has no rows or feedGuid is null.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up one article by its `unique` key and returns it, or null when no row matches.
  @Override
  public Object getSingleArticleDetails(final String item,
      final Continuation<? super ArticleEntity> $completion) {
    // Matches on the same column the delete and update statements use as their key.
    final String _sql = "SELECT * FROM article WHERE `unique` = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null key is bound as NULL, matches no row, and so makes the method return null.
        if (item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, item);
        }
        final int _columnIndexOfUnique = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique");
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfArticleFeedGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleFeedGuid");
        final int _columnIndexOfArticleHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleHeadline");
        final int _columnIndexOfImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageURL");
        final int _columnIndexOfPublishedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedDate");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfAudioLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLength");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
        final int _columnIndexOfItemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemIndex");
        final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
        final int _columnIndexOfEntitlements = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements");
        final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
        final int _columnIndexOfContentAccessLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentAccessLevel");
        final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfCardInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardInfo");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfAuthorImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorImage");
        final int _columnIndexOfTwitterHandle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "twitterHandle");
        final int _columnIndexOfAuthorEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorEmail");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSubheadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subheadline");
        final int _columnIndexOfIsLoadArticleUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadArticleUrl");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfMemberPlus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "memberPlus");
        final int _columnIndexOfBuzzword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "buzzword");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final ArticleEntity _result;
        // step() is called only once, so zero rows gives null, and if several rows matched only
        // the first one read would be mapped.
        if (_stmt.step()) {
          final String _tmpUniqueKey;
          if (_stmt.isNull(_columnIndexOfUnique)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(_columnIndexOfUnique);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(_columnIndexOfArticleFeedGuid)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(_columnIndexOfArticleFeedGuid);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(_columnIndexOfArticleHeadline)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(_columnIndexOfArticleHeadline);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(_columnIndexOfImageURL)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(_columnIndexOfImageURL);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate);
          }
          final String _tmpAudio;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(_columnIndexOfAudio);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(_columnIndexOfAudioLength)) {
            _tmpAudioLength = null;
          } else {
            _tmpAudioLength = (float) (_stmt.getDouble(_columnIndexOfAudioLength));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
          }
          final String _tmpByline;
          if (_stmt.isNull(_columnIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(_columnIndexOfByline);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(_columnIndexOfItemIndex)) {
            _tmpItemIndex = null;
          } else {
            _tmpItemIndex = (int) (_stmt.getLong(_columnIndexOfItemIndex));
          }
          final String _tmpVideos;
          if (_stmt.isNull(_columnIndexOfVideos)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(_columnIndexOfVideos);
          }
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(_columnIndexOfEntitlements)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(_columnIndexOfEntitlements);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(_columnIndexOfShareLink)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(_columnIndexOfShareLink);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(_columnIndexOfContentAccessLevel)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(_columnIndexOfContentAccessLevel);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(_columnIndexOfTextDescription)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(_columnIndexOfTextDescription);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(_columnIndexOfCardInfo)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(_columnIndexOfCardInfo);
          }
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(_columnIndexOfAuthorImage)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(_columnIndexOfAuthorImage);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(_columnIndexOfTwitterHandle)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(_columnIndexOfTwitterHandle);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(_columnIndexOfAuthorEmail)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(_columnIndexOfAuthorEmail);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(_columnIndexOfSubheadline)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(_columnIndexOfSubheadline);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLoadArticleUrl));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(_columnIndexOfMemberPlus)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(_columnIndexOfMemberPlus);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(_columnIndexOfBuzzword)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(_columnIndexOfBuzzword);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpSummary;
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary);
          }
          _result = new ArticleEntity(_tmpUniqueKey,_tmpArticleId,_tmpArticleFeedGuid,_tmpArticleHeadline,_tmpImageURL,_tmpPublishedDate,_tmpAudio,_tmpAudioLength,_tmpAuthor,_tmpByline,_tmpItemIndex,_tmpVideos_1,_tmpEntitlements_1,_tmpShareLink,_tmpContentAccessLevel,_tmpTextDescription,_tmpDescription,_tmpBookmarkStatus,_tmpImages_1,_tmpCardInfo_1,_tmpCategory,_tmpBookmarkType,_tmpAuthorImage,_tmpTwitterHandle,_tmpAuthorEmail,_tmpLabel,_tmpSubheadline,_tmpIsLoadArticleUrl,_tmpRegion,_tmpMemberPlus,_tmpBuzzword,_tmpContentType,_tmpSummary);
        } else {
          // Reached when the query produced no row; callers receive null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same as getSingleArticleDetails, but matched on the articleId column instead of `unique`.
  @Override
  public Object getSingleArticleDetailsByArticleId(final String item,
      final Continuation<? super ArticleEntity> $completion) {
    // articleId is not the key the write statements use, and nothing here stops several rows from
    // sharing it. Only the first row SQLite returns is mapped, and with no ORDER BY which row that
    // is remains unspecified.
    final String _sql = "SELECT * FROM article WHERE `articleId` = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, item);
        }
        final int _columnIndexOfUnique = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique");
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfArticleFeedGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleFeedGuid");
        final int _columnIndexOfArticleHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleHeadline");
        final int _columnIndexOfImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageURL");
        final int _columnIndexOfPublishedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedDate");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfAudioLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLength");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
        final int _columnIndexOfItemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemIndex");
        final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
        final int _columnIndexOfEntitlements = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements");
        final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
        final int _columnIndexOfContentAccessLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentAccessLevel");
        final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfCardInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardInfo");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfAuthorImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorImage");
        final int _columnIndexOfTwitterHandle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "twitterHandle");
        final int _columnIndexOfAuthorEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorEmail");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSubheadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subheadline");
        final int _columnIndexOfIsLoadArticleUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadArticleUrl");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfMemberPlus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "memberPlus");
        final int _columnIndexOfBuzzword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "buzzword");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final ArticleEntity _result;
        if (_stmt.step()) {
          final String _tmpUniqueKey;
          if (_stmt.isNull(_columnIndexOfUnique)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(_columnIndexOfUnique);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(_columnIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(_columnIndexOfArticleId);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(_columnIndexOfArticleFeedGuid)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(_columnIndexOfArticleFeedGuid);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(_columnIndexOfArticleHeadline)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(_columnIndexOfArticleHeadline);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(_columnIndexOfImageURL)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(_columnIndexOfImageURL);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate);
          }
          final String _tmpAudio;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(_columnIndexOfAudio);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(_columnIndexOfAudioLength)) {
            _tmpAudioLength = null;
          } else {
            _tmpAudioLength = (float) (_stmt.getDouble(_columnIndexOfAudioLength));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
          }
          final String _tmpByline;
          if (_stmt.isNull(_columnIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(_columnIndexOfByline);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(_columnIndexOfItemIndex)) {
            _tmpItemIndex = null;
          } else {
            _tmpItemIndex = (int) (_stmt.getLong(_columnIndexOfItemIndex));
          }
          final String _tmpVideos;
          if (_stmt.isNull(_columnIndexOfVideos)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(_columnIndexOfVideos);
          }
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(_columnIndexOfEntitlements)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(_columnIndexOfEntitlements);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(_columnIndexOfShareLink)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(_columnIndexOfShareLink);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(_columnIndexOfContentAccessLevel)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(_columnIndexOfContentAccessLevel);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(_columnIndexOfTextDescription)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(_columnIndexOfTextDescription);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfBookmarkStatus));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(_columnIndexOfCardInfo)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(_columnIndexOfCardInfo);
          }
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(_columnIndexOfBookmarkType)) {
            _tmpBookmarkType = null;
          } else {
            _tmpBookmarkType = _stmt.getText(_columnIndexOfBookmarkType);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(_columnIndexOfAuthorImage)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(_columnIndexOfAuthorImage);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(_columnIndexOfTwitterHandle)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(_columnIndexOfTwitterHandle);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(_columnIndexOfAuthorEmail)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(_columnIndexOfAuthorEmail);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(_columnIndexOfSubheadline)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(_columnIndexOfSubheadline);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLoadArticleUrl));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(_columnIndexOfMemberPlus)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(_columnIndexOfMemberPlus);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(_columnIndexOfBuzzword)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(_columnIndexOfBuzzword);
          }
          final String _tmpContentType;
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType);
          }
          final String _tmpSummary;
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary);
          }
          _result = new ArticleEntity(_tmpUniqueKey,_tmpArticleId,_tmpArticleFeedGuid,_tmpArticleHeadline,_tmpImageURL,_tmpPublishedDate,_tmpAudio,_tmpAudioLength,_tmpAuthor,_tmpByline,_tmpItemIndex,_tmpVideos_1,_tmpEntitlements_1,_tmpShareLink,_tmpContentAccessLevel,_tmpTextDescription,_tmpDescription,_tmpBookmarkStatus,_tmpImages_1,_tmpCardInfo_1,_tmpCategory,_tmpBookmarkType,_tmpAuthorImage,_tmpTwitterHandle,_tmpAuthorEmail,_tmpLabel,_tmpSubheadline,_tmpIsLoadArticleUrl,_tmpRegion,_tmpMemberPlus,_tmpBuzzword,_tmpContentType,_tmpSummary);
        } else {
          // No article has that articleId, or the argument was null, so the result is null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes every article of one feed in a single statement, inside a write transaction.
  @Override
  public Object purgeArticles(final String articleFeedGuid,
      final Continuation<? super Unit> $completion) {
    // Bookmark rows are left in place. Their articles then show up in getOrphanedBookmarks,
    // provided the bookmark's headline is neither NULL nor empty.
    final String _sql = "DELETE FROM article WHERE articleFeedGuid = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null GUID is bound as NULL and deletes nothing, since the equality test is never true
        // for NULL.
        if (articleFeedGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, articleFeedGuid);
        }
        // One step() runs the DELETE to completion; the number of rows removed is not reported.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns only bookmarked articles, sorted by bookmark.timestamp descending, with bookmarkType
  // taken from the bookmark row.
  @Override
  public Object getBookmarkedArticles(final Continuation<? super List<ArticleEntity>> $completion) {
    // The WHERE bookmark.articleId IS NOT NULL filter keeps only articles that have a bookmark
    // match. Bookmarks without an article row never appear, because the query starts from article.
    // The columns follow entity order, as in getArticlesForFeedWithBookmarking, but bookmarkType
    // at position 21 has no fallback to the article's own type.
    final String _sql = "SELECT \n" +
            "    article.`unique`, article.articleId, article.articleFeedGuid, article.articleHeadline, \n" +
            "    article.imageURL, article.publishedDate, article.audio, article.audioLength, \n" +
            "    article.author, article.byline, article.itemIndex, article.videos, \n" +
            "    article.entitlements, article.shareLink, article.contentAccessLevel, \n" +
            "    article.textDescription, article.description, \n" +
            "    CASE WHEN bookmark.articleId IS NOT NULL THEN 1 ELSE 0 END AS bookmarkStatus, \n" +
            "    article.images, article.cardInfo, article.category, \n" +
            "    bookmark.bookmarkType as bookmarkType, \n" +
            "    article.authorImage, article.twitterHandle, article.authorEmail, \n" +
            "    article.label, article.subheadline, article.isLoadArticleUrl, \n" +
            "    article.region, article.memberPlus, article.buzzword, \n" +
            "    article.contentType, article.summary \n" +
            "FROM \n" +
            "    article \n" +
            "LEFT JOIN \n" +
            "    bookmark ON article.`unique` = bookmark.articleId \n" +
            "WHERE \n" +
            "    bookmark.articleId IS NOT NULL \n" +
            "ORDER BY \n" +
            "    bookmark.timestamp DESC;";

    // Flags are read-only (true) and not in a transaction (false), unlike the per-feed and per-key
    // reads, which pass true for both.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<ArticleEntity> _result = new ArrayList<ArticleEntity>();
        while (_stmt.step()) {
          final ArticleEntity _item;
          final String _tmpUniqueKey;
          if (_stmt.isNull(0)) {
            _tmpUniqueKey = null;
          } else {
            _tmpUniqueKey = _stmt.getText(0);
          }
          final String _tmpArticleId;
          if (_stmt.isNull(1)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _stmt.getText(1);
          }
          final String _tmpArticleFeedGuid;
          if (_stmt.isNull(2)) {
            _tmpArticleFeedGuid = null;
          } else {
            _tmpArticleFeedGuid = _stmt.getText(2);
          }
          final String _tmpArticleHeadline;
          if (_stmt.isNull(3)) {
            _tmpArticleHeadline = null;
          } else {
            _tmpArticleHeadline = _stmt.getText(3);
          }
          final String _tmpImageURL;
          if (_stmt.isNull(4)) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _stmt.getText(4);
          }
          final String _tmpPublishedDate;
          if (_stmt.isNull(5)) {
            _tmpPublishedDate = null;
          } else {
            _tmpPublishedDate = _stmt.getText(5);
          }
          final String _tmpAudio;
          if (_stmt.isNull(6)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = _stmt.getText(6);
          }
          final Float _tmpAudioLength;
          if (_stmt.isNull(7)) {
            _tmpAudioLength = null;
          } else {
            _tmpAudioLength = (float) (_stmt.getDouble(7));
          }
          final String _tmpAuthor;
          if (_stmt.isNull(8)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _stmt.getText(8);
          }
          final String _tmpByline;
          if (_stmt.isNull(9)) {
            _tmpByline = null;
          } else {
            _tmpByline = _stmt.getText(9);
          }
          final Integer _tmpItemIndex;
          if (_stmt.isNull(10)) {
            _tmpItemIndex = null;
          } else {
            _tmpItemIndex = (int) (_stmt.getLong(10));
          }
          final String _tmpVideos;
          if (_stmt.isNull(11)) {
            _tmpVideos = null;
          } else {
            _tmpVideos = _stmt.getText(11);
          }
          final List<VideoItem> _tmpVideos_1 =
              __converters().jsonToVideoItemsList(_tmpVideos);
          final String _tmpEntitlements;
          if (_stmt.isNull(12)) {
            _tmpEntitlements = null;
          } else {
            _tmpEntitlements = _stmt.getText(12);
          }
          final List<String> _tmpEntitlements_1 =
              __converters().jsonToListOfStrings(_tmpEntitlements);
          final String _tmpShareLink;
          if (_stmt.isNull(13)) {
            _tmpShareLink = null;
          } else {
            _tmpShareLink = _stmt.getText(13);
          }
          final String _tmpContentAccessLevel;
          if (_stmt.isNull(14)) {
            _tmpContentAccessLevel = null;
          } else {
            _tmpContentAccessLevel = _stmt.getText(14);
          }
          final String _tmpTextDescription;
          if (_stmt.isNull(15)) {
            _tmpTextDescription = null;
          } else {
            _tmpTextDescription = _stmt.getText(15);
          }
          final String _tmpDescription;
          if (_stmt.isNull(16)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(16);
          }
          final boolean _tmpBookmarkStatus;
          final int _tmp;
          // Always 1 here, since every row that survives the WHERE clause has a bookmark match.
          _tmp = (int) (_stmt.getLong(17));
          _tmpBookmarkStatus = _tmp != 0;
          final String _tmpImages;
          if (_stmt.isNull(18)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(18);
          }
          final List<ImagesItem> _tmpImages_1 =
              __converters().jsonToImageItemsList(_tmpImages);
          final String _tmpCardInfo;
          if (_stmt.isNull(19)) {
            _tmpCardInfo = null;
          } else {
            _tmpCardInfo = _stmt.getText(19);
          }
          final CardInfo _tmpCardInfo_1 = __converters().jsonToCardInfo(_tmpCardInfo);
          final String _tmpCategory;
          if (_stmt.isNull(20)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(20);
          }
          final String _tmpBookmarkType;
          if (_stmt.isNull(21)) {
            _tmpBookmarkType = null;
          } else {
            // Taken straight from the bookmark row, so a bookmark stored with a NULL type gives a
            // null bookmarkType even if the article row holds one.
            _tmpBookmarkType = _stmt.getText(21);
          }
          final String _tmpAuthorImage;
          if (_stmt.isNull(22)) {
            _tmpAuthorImage = null;
          } else {
            _tmpAuthorImage = _stmt.getText(22);
          }
          final String _tmpTwitterHandle;
          if (_stmt.isNull(23)) {
            _tmpTwitterHandle = null;
          } else {
            _tmpTwitterHandle = _stmt.getText(23);
          }
          final String _tmpAuthorEmail;
          if (_stmt.isNull(24)) {
            _tmpAuthorEmail = null;
          } else {
            _tmpAuthorEmail = _stmt.getText(24);
          }
          final String _tmpLabel;
          if (_stmt.isNull(25)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(25);
          }
          final String _tmpSubheadline;
          if (_stmt.isNull(26)) {
            _tmpSubheadline = null;
          } else {
            _tmpSubheadline = _stmt.getText(26);
          }
          final boolean _tmpIsLoadArticleUrl;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(27));
          _tmpIsLoadArticleUrl = _tmp_1 != 0;
          final String _tmpRegion;
          if (_stmt.isNull(28)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(28);
          }
          final String _tmpMemberPlus;
          if (_stmt.isNull(29)) {
            _tmpMemberPlus = null;
          } else {
            _tmpMemberPlus = _stmt.getText(29);
          }
          final String _tmpBuzzword;
          if (_stmt.isNull(30)) {
            _tmpBuzzword = null;
          } else {
            _tmpBuzzword = _stmt.getText(30);
          }
          final String _tmpContentType;
          if (_stmt.isNull(31)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _stmt.getText(31);
          }
          final String _tmpSummary;
          if (_stmt.isNull(32)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _stmt.getText(32);
          }
          // Same 33-argument order as the other readers; the list ends up sorted with the largest
          // bookmark timestamp first.
          _item = new ArticleEntity(_tmpUniqueKey, _tmpArticleId, _tmpArticleFeedGuid, _tmpArticleHeadline, _tmpImageURL,
                  _tmpPublishedDate, _tmpAudio, _tmpAudioLength, _tmpAuthor, _tmpByline, _tmpItemIndex, _tmpVideos_1,
                  _tmpEntitlements_1, _tmpShareLink, _tmpContentAccessLevel, _tmpTextDescription, _tmpDescription,
                  _tmpBookmarkStatus, _tmpImages_1, _tmpCardInfo_1, _tmpCategory, _tmpBookmarkType, _tmpAuthorImage,
                  _tmpTwitterHandle, _tmpAuthorEmail, _tmpLabel, _tmpSubheadline, _tmpIsLoadArticleUrl,
                  _tmpRegion, _tmpMemberPlus, _tmpBuzzword, _tmpContentType, _tmpSummary);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
  // Finds an article whose headline equals the given text exactly, and returns null when none
  // does.
  @Override
  public Object findArticleByHeadline(final String headline,
      final Continuation<? super ArticleEntity> $completion) {
    // LIMIT 1 stops SQLite after the first match. With no ORDER BY, if several rows share a
    // headline, which one is returned is unspecified.
    final String query = "SELECT * FROM article WHERE articleHeadline = ? LIMIT 1";

    // Read-only and outside a transaction, like the bookmark-list query.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(query);
      try {
        // Bind the headline argument
        int _argIndex = 1;
        // A null headline is bound as NULL and matches nothing, so the method returns null.
        if (headline == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, headline);
        }

        // Map column indices
        final int _columnIndexOfUnique = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique");
        final int _columnIndexOfArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleId");
        final int _columnIndexOfArticleFeedGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleFeedGuid");
        final int _columnIndexOfArticleHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleHeadline");
        final int _columnIndexOfImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageURL");
        final int _columnIndexOfPublishedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedDate");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfAudioLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLength");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
        final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
        final int _columnIndexOfItemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemIndex");
        final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
        final int _columnIndexOfEntitlements = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements");
        final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
        final int _columnIndexOfContentAccessLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentAccessLevel");
        final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfBookmarkStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkStatus");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfCardInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardInfo");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfBookmarkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkType");
        final int _columnIndexOfAuthorImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorImage");
        final int _columnIndexOfTwitterHandle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "twitterHandle");
        final int _columnIndexOfAuthorEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorEmail");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSubheadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subheadline");
        final int _columnIndexOfIsLoadArticleUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadArticleUrl");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfMemberPlus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "memberPlus");
        final int _columnIndexOfBuzzword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "buzzword");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentType");
        final int _columnIndexOfSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");

        // A matching row was found
        final ArticleEntity _result;
        if (_stmt.step()) {
          // Each field uses the compact isNull ? null : get form, with the same NULL rules as the
          // longer readers above.
          final String _tmpUniqueKey = _stmt.isNull(_columnIndexOfUnique) ? null : _stmt.getText(_columnIndexOfUnique);
          final String _tmpArticleId = _stmt.isNull(_columnIndexOfArticleId) ? null : _stmt.getText(_columnIndexOfArticleId);
          final String _tmpArticleFeedGuid = _stmt.isNull(_columnIndexOfArticleFeedGuid) ? null : _stmt.getText(_columnIndexOfArticleFeedGuid);
          final String _tmpArticleHeadline = _stmt.isNull(_columnIndexOfArticleHeadline) ? null : _stmt.getText(_columnIndexOfArticleHeadline);
          final String _tmpImageURL = _stmt.isNull(_columnIndexOfImageURL) ? null : _stmt.getText(_columnIndexOfImageURL);
          final String _tmpPublishedDate = _stmt.isNull(_columnIndexOfPublishedDate) ? null : _stmt.getText(_columnIndexOfPublishedDate);
          final String _tmpAudio = _stmt.isNull(_columnIndexOfAudio) ? null : _stmt.getText(_columnIndexOfAudio);
          final Float _tmpAudioLength = _stmt.isNull(_columnIndexOfAudioLength) ? null : (float) _stmt.getDouble(_columnIndexOfAudioLength);
          final String _tmpAuthor = _stmt.isNull(_columnIndexOfAuthor) ? null : _stmt.getText(_columnIndexOfAuthor);
          final String _tmpByline = _stmt.isNull(_columnIndexOfByline) ? null : _stmt.getText(_columnIndexOfByline);
          final Integer _tmpItemIndex = _stmt.isNull(_columnIndexOfItemIndex) ? null : (int) _stmt.getLong(_columnIndexOfItemIndex);
          // The converter is called even when the column is NULL, and then receives null as its
          // argument.
          final List<VideoItem> _tmpVideos = __converters().jsonToVideoItemsList(_stmt.isNull(_columnIndexOfVideos) ? null : _stmt.getText(_columnIndexOfVideos));
          final List<String> _tmpEntitlements = __converters().jsonToListOfStrings(_stmt.isNull(_columnIndexOfEntitlements) ? null : _stmt.getText(_columnIndexOfEntitlements));
          final String _tmpShareLink = _stmt.isNull(_columnIndexOfShareLink) ? null : _stmt.getText(_columnIndexOfShareLink);
          final String _tmpContentAccessLevel = _stmt.isNull(_columnIndexOfContentAccessLevel) ? null : _stmt.getText(_columnIndexOfContentAccessLevel);
          final String _tmpTextDescription = _stmt.isNull(_columnIndexOfTextDescription) ? null : _stmt.getText(_columnIndexOfTextDescription);
          final String _tmpDescription = _stmt.isNull(_columnIndexOfDescription) ? null : _stmt.getText(_columnIndexOfDescription);
          // No isNull check here: a NULL reads as 0, which gives false.
          final boolean _tmpBookmarkStatus = (int) _stmt.getLong(_columnIndexOfBookmarkStatus) != 0;
          final List<ImagesItem> _tmpImages = __converters().jsonToImageItemsList(_stmt.isNull(_columnIndexOfImages) ? null : _stmt.getText(_columnIndexOfImages));
          final CardInfo _tmpCardInfo = __converters().jsonToCardInfo(_stmt.isNull(_columnIndexOfCardInfo) ? null : _stmt.getText(_columnIndexOfCardInfo));
          final String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
          final String _tmpBookmarkType = _stmt.isNull(_columnIndexOfBookmarkType) ? null : _stmt.getText(_columnIndexOfBookmarkType);
          final String _tmpAuthorImage = _stmt.isNull(_columnIndexOfAuthorImage) ? null : _stmt.getText(_columnIndexOfAuthorImage);
          final String _tmpTwitterHandle = _stmt.isNull(_columnIndexOfTwitterHandle) ? null : _stmt.getText(_columnIndexOfTwitterHandle);
          final String _tmpAuthorEmail = _stmt.isNull(_columnIndexOfAuthorEmail) ? null : _stmt.getText(_columnIndexOfAuthorEmail);
          final String _tmpLabel = _stmt.isNull(_columnIndexOfLabel) ? null : _stmt.getText(_columnIndexOfLabel);
          final String _tmpSubheadline = _stmt.isNull(_columnIndexOfSubheadline) ? null : _stmt.getText(_columnIndexOfSubheadline);
          final boolean _tmpIsLoadArticleUrl = (int) _stmt.getLong(_columnIndexOfIsLoadArticleUrl) != 0;
          final String _tmpRegion = _stmt.isNull(_columnIndexOfRegion) ? null : _stmt.getText(_columnIndexOfRegion);
          final String _tmpMemberPlus = _stmt.isNull(_columnIndexOfMemberPlus) ? null : _stmt.getText(_columnIndexOfMemberPlus);
          final String _tmpBuzzword = _stmt.isNull(_columnIndexOfBuzzword) ? null : _stmt.getText(_columnIndexOfBuzzword);
          final String _tmpContentType = _stmt.isNull(_columnIndexOfContentType) ? null : _stmt.getText(_columnIndexOfContentType);
          final String _tmpSummary = _stmt.isNull(_columnIndexOfSummary) ? null : _stmt.getText(_columnIndexOfSummary);

          _result = new ArticleEntity(_tmpUniqueKey, _tmpArticleId, _tmpArticleFeedGuid, _tmpArticleHeadline, _tmpImageURL,
                  _tmpPublishedDate, _tmpAudio, _tmpAudioLength, _tmpAuthor, _tmpByline, _tmpItemIndex, _tmpVideos,
                  _tmpEntitlements, _tmpShareLink, _tmpContentAccessLevel, _tmpTextDescription, _tmpDescription,
                  _tmpBookmarkStatus, _tmpImages, _tmpCardInfo, _tmpCategory, _tmpBookmarkType, _tmpAuthorImage,
                  _tmpTwitterHandle, _tmpAuthorEmail, _tmpLabel, _tmpSubheadline, _tmpIsLoadArticleUrl, _tmpRegion,
                  _tmpMemberPlus, _tmpBuzzword, _tmpContentType, _tmpSummary);
        } else {
          // No matching row
          _result = null;
        }
        // Either the first matching article or null when step() found no row.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Lists bookmarks that point at no existing article row, as small records holding the bookmark's
  // own id, headline, type and timestamp.
  @Override
  public Object getOrphanedBookmarks(final Continuation<? super List<OrphanedBookmark>> $completion) {
    // The LEFT JOIN leaves article.`unique` NULL only when no article matched, since an equality
    // match requires a non-NULL key; those rows are the ones kept. The headline filter drops both
    // empty and NULL headlines, because a comparison with NULL is not true. There is no ORDER BY.
    final String _sql = "SELECT bookmark.articleId, bookmark.headline, bookmark.bookmarkType, bookmark.timestamp " +
            "FROM bookmark " +
            "LEFT JOIN article ON bookmark.articleId = article.`unique` " +
            "WHERE article.`unique` IS NULL " +
            "AND bookmark.headline != ''";

    // Read-only and outside a transaction, like getBookmarkedArticles.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<OrphanedBookmark> _result = new ArrayList<OrphanedBookmark>();

        while (_stmt.step()) {
          // Columns are read by position in SELECT order: articleId is 0, headline 1, type 2 and
          // timestamp 3.
          final String _tmpArticleId = _stmt.isNull(0) ? null : _stmt.getText(0);
          final String _tmpHeadline = _stmt.isNull(1) ? null : _stmt.getText(1);
          final String _tmpBookmarkType = _stmt.isNull(2) ? null : _stmt.getText(2);
          // timestamp is a primitive long, so a NULL timestamp reads as 0.
          final long _tmpTimestamp = _stmt.getLong(3);

          _result.add(new OrphanedBookmark(_tmpArticleId, _tmpHeadline, _tmpBookmarkType, _tmpTimestamp));
        }
        // Empty list when every bookmark has its article or no bookmark has a non-empty headline.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Names the type-converter classes this DAO needs from the database. Converters is the only one,
  // and it matches the single converter fetched in __converters().
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(Converters.class);
  }

  // Fetches the Converters instance from the database once and caches it. Because the method is
  // synchronized, concurrent first calls from different threads cause only one fetch and all see
  // the same cached instance.
  private synchronized Converters __converters() {
    if (__converters == null) {
      // getTypeConverter returns the Converters instance held by the database; after this
      // assignment the field is no longer null, so later calls skip the fetch.
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }
}
