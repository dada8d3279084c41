/*
 * Stores and reads purchase receipt rows in the receipt table through a RoomDatabase. The
 * constructor builds one insert adapter that maps each ReceiptEntity field onto a numbered
 * placeholder. insertReceipt runs that adapter as a suspending write transaction. getReceipt and
 * getReceipts run blocking read-only transactions: each prepares a SELECT, finds every column by
 * name and rebuilds ReceiptEntity objects field by field. The only state shared across calls is
 * the database handle and the adapter, both set once in the constructor and never reassigned.
 */
package com.sollario.livesdk.data.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.sollario.livesdk.data.entity.ReceiptEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDao_Impl implements ReceiptDao {
  // Every method passes this handle to DBUtil, which supplies the connection and transaction the
  // lambda runs in.
  private final RoomDatabase __db;

  // Reused for every insert. Its bind order must match the column list in createQuery, with
  // placeholder 1 as receiptId through placeholder 11 as acknowledged, or values land in the wrong
  // columns.
  private final EntityInsertAdapter<ReceiptEntity> __insertAdapterOfReceiptEntity;

  public ReceiptDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter's insert method, called from insertReceipt, prepares the SQL returned by
    // createQuery and fills it through bind.
    this.__insertAdapterOfReceiptEntity = new EntityInsertAdapter<ReceiptEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReceiptEntity entity) {
        // Nullable text fields get bindNull instead of bindText, so a missing value is stored as
        // SQL NULL and read back as null by both readers below.
        if (entity.getReceiptId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getReceiptId());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOrderId());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPackageName());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getProductId());
        }
        // The numeric fields are bound directly as longs, with no null branch.
        statement.bindLong(5, entity.getPurchaseTime());
        statement.bindLong(6, entity.getPurchaseState());
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPurchaseToken());
        }
        if (entity.getObfuscatedAccountId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getObfuscatedAccountId());
        }
        statement.bindLong(9, entity.getQuantity());
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers turn
        // any nonzero value back into true.
        final int _tmp = entity.getAutoRenewing() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.getAcknowledged() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a row that breaks one of the table's constraints aborts this statement
        // and throws out of insertReceipt, rather than replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `receipt` (`receiptId`,`orderId`,`packageName`,`productId`,`purchaseTime`,`purchaseState`,`purchaseToken`,`obfuscatedAccountId`,`quantity`,`autoRenewing`,`acknowledged`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  @Nullable
  public Object insertReceipt(@NonNull final ReceiptEntity receiptEntity,
      @NonNull final Continuation<? super Unit> $completion) {
    // The arguments false, true ask for a writable connection inside a transaction. The suspending
    // call resumes $completion with Unit once the insert is done, or with the exception the insert
    // raised.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfReceiptEntity.insert(_connection, receiptEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Looks up one receipt by id on the calling thread, blocking it until the query finishes.
  // Returns null when no row matches.
  @Override
  public ReceiptEntity getReceipt(final String receiptId) {
    final String _sql = "select * from receipt where receiptId = ?";
    // The arguments true, true ask for a read-only connection inside a transaction.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL. Because receiptId = NULL is never true in SQL, the query then
        // matches no row and the method returns null.
        if (receiptId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, receiptId);
        }
        // Columns are looked up by name rather than position, so the column order produced by
        // select * does not matter. If a column is missing, this throws before any row is read.
        final int _columnIndexOfReceiptId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiptId");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfPurchaseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseTime");
        final int _columnIndexOfPurchaseState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseState");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfObfuscatedAccountId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "obfuscatedAccountId");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfAutoRenewing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoRenewing");
        final int _columnIndexOfAcknowledged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acknowledged");
        final ReceiptEntity _result;
        // step is called only once, so if several rows share the id, only the first row the
        // database returns is mapped.
        if (_stmt.step()) {
          final String _tmpReceiptId;
          if (_stmt.isNull(_columnIndexOfReceiptId)) {
            _tmpReceiptId = null;
          } else {
            _tmpReceiptId = _stmt.getText(_columnIndexOfReceiptId);
          }
          final String _tmpOrderId;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final long _tmpPurchaseTime;
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime);
          final int _tmpPurchaseState;
          // The stored 64-bit value is narrowed to int. A value outside the int range keeps only
          // its low 32 bits.
          _tmpPurchaseState = (int) (_stmt.getLong(_columnIndexOfPurchaseState));
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpObfuscatedAccountId;
          if (_stmt.isNull(_columnIndexOfObfuscatedAccountId)) {
            _tmpObfuscatedAccountId = null;
          } else {
            _tmpObfuscatedAccountId = _stmt.getText(_columnIndexOfObfuscatedAccountId);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpAutoRenewing;
          final int _tmp;
          // For example, a stored 1 gives true, 0 gives false, and any other nonzero value such as
          // 2 also gives true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfAutoRenewing));
          _tmpAutoRenewing = _tmp != 0;
          final boolean _tmpAcknowledged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfAcknowledged));
          _tmpAcknowledged = _tmp_1 != 0;
          _result = new ReceiptEntity(_tmpReceiptId,_tmpOrderId,_tmpPackageName,_tmpProductId,_tmpPurchaseTime,_tmpPurchaseState,_tmpPurchaseToken,_tmpObfuscatedAccountId,_tmpQuantity,_tmpAutoRenewing,_tmpAcknowledged);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a getter throws.
        _stmt.close();
      }
    });
  }

  // Returns every receipt row, or an empty list when the table is empty. It blocks the caller like
  // getReceipt does. The query has no ORDER BY, so the order is whatever the database yields.
  @Override
  public List<ReceiptEntity> getReceipts() {
    final String _sql = "select * from receipt";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfReceiptId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiptId");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfPurchaseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseTime");
        final int _columnIndexOfPurchaseState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseState");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfObfuscatedAccountId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "obfuscatedAccountId");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfAutoRenewing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoRenewing");
        final int _columnIndexOfAcknowledged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acknowledged");
        final List<ReceiptEntity> _result = new ArrayList<ReceiptEntity>();
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop. Every row adds one new ReceiptEntity to the list.
        while (_stmt.step()) {
          final ReceiptEntity _item;
          final String _tmpReceiptId;
          if (_stmt.isNull(_columnIndexOfReceiptId)) {
            _tmpReceiptId = null;
          } else {
            _tmpReceiptId = _stmt.getText(_columnIndexOfReceiptId);
          }
          final String _tmpOrderId;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final long _tmpPurchaseTime;
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime);
          final int _tmpPurchaseState;
          _tmpPurchaseState = (int) (_stmt.getLong(_columnIndexOfPurchaseState));
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpObfuscatedAccountId;
          if (_stmt.isNull(_columnIndexOfObfuscatedAccountId)) {
            _tmpObfuscatedAccountId = null;
          } else {
            _tmpObfuscatedAccountId = _stmt.getText(_columnIndexOfObfuscatedAccountId);
          }
          final int _tmpQuantity;
          // Same int narrowing as purchaseState: only the low 32 bits of the stored quantity are
          // kept.
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpAutoRenewing;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAutoRenewing));
          _tmpAutoRenewing = _tmp != 0;
          final boolean _tmpAcknowledged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfAcknowledged));
          _tmpAcknowledged = _tmp_1 != 0;
          _item = new ReceiptEntity(_tmpReceiptId,_tmpOrderId,_tmpPackageName,_tmpProductId,_tmpPurchaseTime,_tmpPurchaseState,_tmpPurchaseToken,_tmpObfuscatedAccountId,_tmpQuantity,_tmpAutoRenewing,_tmpAcknowledged);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even if mapping a row throws partway
        // through the list.
        _stmt.close();
      }
    });
  }

  // Empty because every column is bound and read as text or a long, so no type converter classes
  // are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
