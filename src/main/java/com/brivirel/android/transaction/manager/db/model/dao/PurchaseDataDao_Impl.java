/*
 * Stores and reads purchase records in the SQLite table purchase_data through Room, mapping each
 * PurchaseDataDbo to fourteen columns. Single-row and list writes go through Room entity adapters,
 * while the two bulk deletes reuse pooled SharedSQLiteStatement objects that are acquired and
 * released around each run; every write runs inside a transaction on the one RoomDatabase passed
 * to the constructor. Reads bind a RoomSQLiteQuery, run it through DBUtil.query, find each column
 * index by name and rebuild one PurchaseDataDbo per row. Four converter instances are shared by
 * the write and read paths, so the text they produce on write is the text they must parse on read.
 * Booleans are stored as the integers 1 and 0.
 */
package com.brivirel.android.transaction.manager.db.model.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.android.billing.abstraction.data.BillingType;
import com.brivirel.android.transaction.manager.db.model.converter.BillingTypeConverter;
import com.brivirel.android.transaction.manager.db.model.converter.InAppPurposeConverter;
import com.brivirel.android.transaction.manager.db.model.converter.PurchaseTypeConverter;
import com.brivirel.android.transaction.manager.db.model.converter.StatusConverter;
import com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo;
import com.brivirel.android.transaction.manager.model.data.InAppPurpose;
import com.brivirel.android.transaction.manager.model.data.PurchaseType;
import com.brivirel.android.verification.data.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDataDao_Impl extends PurchaseDataDao {
  // Database that owns every adapter, shared statement and transaction used by this DAO; all
  // methods run against it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT used by insertPurchaseData; the adapter binds and executes each
  // list element on its own.
  private final EntityInsertionAdapter<PurchaseDataDbo> __insertionAdapterOfPurchaseDataDbo;

  // Converters live as instance fields so one instance serves both binding on write and decoding
  // on read; getRequiredConverters therefore has nothing to supply.
  private final PurchaseTypeConverter __purchaseTypeConverter = new PurchaseTypeConverter();

  // Used only by deletePurchaseData; it binds nothing but the id, so all other fields of the
  // passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<PurchaseDataDbo> __deletionAdapterOfPurchaseDataDbo;

  // Used by both updatePurchaseData overloads; it rewrites every column of the row whose id
  // matches.
  private final EntityDeletionOrUpdateAdapter<PurchaseDataDbo> __updateAdapterOfPurchaseDataDbo;

  private final StatusConverter __statusConverter = new StatusConverter();

  private final BillingTypeConverter __billingTypeConverter = new BillingTypeConverter();

  private final InAppPurposeConverter __inAppPurposeConverter = new InAppPurposeConverter();

  // Pooled statement for delete(String); acquire and release must always be paired so the pool can
  // hand it out again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Pooled statement for deleteAll; it takes no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creates each adapter and shared statement once, all bound to the same database, so a DAO
  // instance must not outlive that database.
  public PurchaseDataDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseDataDbo = new EntityInsertionAdapter<PurchaseDataDbo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks the key itself, while any other
        // id is inserted as given: id 0 stores a new key, id 7 stores 7. INSERT OR ABORT makes a
        // constraint clash throw and undo only this statement.
        return "INSERT OR ABORT INTO `purchase_data` (`id`,`product_id`,`type`,`purchase_token`,`order_id`,`bundle_id`,`developer_payload`,`exist_on_google`,`sdk_version`,`validation_status`,`is_active`,`billing_type`,`purposes`,`subscription_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseDataDbo value) {
        // Parameter indexes are 1-based and follow the column order of the INSERT text above;
        // changing one without the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        // The converter may return null for a null type, which is stored as SQL NULL rather than
        // as text.
        final String _tmp = __purchaseTypeConverter.toPurchaseTypeName(value.type);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.purchaseToken == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.purchaseToken);
        }
        if (value.orderId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.orderId);
        }
        if (value.bundleId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bundleId);
        }
        if (value.developerPayload == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.developerPayload);
        }
        // Booleans become 1 or 0; readers turn any nonzero integer back into true.
        final int _tmp_1 = value.existOnGoogle ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.sdkVersion == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sdkVersion);
        }
        // Status is stored as the converter's text form; getPurchasesDataToVerify compares this
        // text against fixed literals, so the converter's output and that query must agree.
        final String _tmp_2 = __statusConverter.toStatusName(value.validationStatus);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final int _tmp_3 = value.isActive ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        // Billing type goes through the same converter as the filter parameter in
        // getAllPurchasesData(BillingType), so stored rows and the query value share one text
        // form.
        final String _tmp_4 = __billingTypeConverter.fromType(value.billingType);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        // The whole purposes list is folded into one text column by the converter and unfolded
        // again by its toType on read.
        final String _tmp_5 = __inAppPurposeConverter.fromType(value.purposes);
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.subscriptionId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.subscriptionId);
        }
      }
    };
    // Deletes by id only; if no row has that id, nothing changes and no error is raised.
    this.__deletionAdapterOfPurchaseDataDbo = new EntityDeletionOrUpdateAdapter<PurchaseDataDbo>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `purchase_data` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseDataDbo value) {
        // Only parameter of the DELETE; the id must already be the stored key, so an object with
        // id 0 that was never read back matches no row.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPurchaseDataDbo = new EntityDeletionOrUpdateAdapter<PurchaseDataDbo>(__db) {
      @Override
      protected String createQuery() {
        // The SET list includes id itself, but parameter 15 in the WHERE clause is the same
        // value.id, so the row keeps its key. UPDATE OR ABORT makes a constraint clash throw.
        return "UPDATE OR ABORT `purchase_data` SET `id` = ?,`product_id` = ?,`type` = ?,`purchase_token` = ?,`order_id` = ?,`bundle_id` = ?,`developer_payload` = ?,`exist_on_google` = ?,`sdk_version` = ?,`validation_status` = ?,`is_active` = ?,`billing_type` = ?,`purposes` = ?,`subscription_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseDataDbo value) {
        // Parameters 1 to 14 are bound exactly as in the insertion adapter; any column added there
        // must also be added here in the same position.
        stmt.bindLong(1, value.id);
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        final String _tmp = __purchaseTypeConverter.toPurchaseTypeName(value.type);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.purchaseToken == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.purchaseToken);
        }
        if (value.orderId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.orderId);
        }
        if (value.bundleId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bundleId);
        }
        if (value.developerPayload == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.developerPayload);
        }
        final int _tmp_1 = value.existOnGoogle ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.sdkVersion == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sdkVersion);
        }
        final String _tmp_2 = __statusConverter.toStatusName(value.validationStatus);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final int _tmp_3 = value.isActive ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final String _tmp_4 = __billingTypeConverter.fromType(value.billingType);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5 = __inAppPurposeConverter.fromType(value.purposes);
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.subscriptionId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.subscriptionId);
        }
        // Fifteenth parameter fills the WHERE clause; an object whose id matches no row updates
        // nothing.
        stmt.bindLong(15, value.id);
      }
    };
    // Removes every row whose product_id or purchase_token equals one value, so a single call can
    // remove several rows.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM purchase_data WHERE product_id= ? OR purchase_token=?";
        return _query;
      }
    };
    // Empties the table in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM purchase_data";
        return _query;
      }
    };
  }

  // All rows are inserted in one transaction: if any insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the list. An empty list commits a
  // transaction that changes nothing.
  @Override
  public void insertPurchaseData(final List<PurchaseDataDbo> purchaseData) {
    // Guards against running this blocking call inside a suspending Room transaction, where it
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchaseDataDbo.insert(purchaseData);
      // Without this call endTransaction rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on an exception, so the transaction is always closed and the database is not
      // left locked.
      __db.endTransaction();
    }
  }

  // Removes the one row with the object's id inside a transaction; other fields need not match the
  // stored row.
  @Override
  public void deletePurchaseData(final PurchaseDataDbo purchaseData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPurchaseDataDbo.handle(purchaseData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row with the same id; a missing row leaves the table unchanged.
  @Override
  public void updatePurchaseData(final PurchaseDataDbo purchaseData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPurchaseDataDbo.handle(purchaseData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each element is updated in turn within one transaction, so a failure part way rolls back the
  // earlier updates of the same list.
  @Override
  public void updatePurchaseData(final List<PurchaseDataDbo> purchaseData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPurchaseDataDbo.handleMultiple(purchaseData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The one argument is bound twice, to the product_id and purchase_token parameters, so it
  // matches on either column. A null argument binds NULL twice, and since SQL NULL compares equal
  // to nothing, no row is deleted.
  @Override
  public void delete(final String productIdOrToken) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from the pool here and is only returned in the outer finally
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (productIdOrToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productIdOrToken);
    }
    _argIndex = 2;
    if (productIdOrToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productIdOrToken);
    }
    // The transaction sits inside the try whose finally releases the statement, so the statement
    // goes back to the pool even when the delete throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the pool so the next call can reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Looks up by the product_id column, not by the id key; LIMIT 1 means only the first matching
  // row comes back when several share a product id. Returns null when none match.
  @Override
  public PurchaseDataDbo findPurchaseDataById(final String productId) {
    final String _sql = "SELECT * FROM purchase_data WHERE product_id = ? LIMIT 1";
    // The second argument is the count of parameters in the SQL; here there is one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null product id binds NULL, and product_id = NULL matches no row, so the method returns
    // null.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and reads the cursor directly rather than copying
    // it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once before reading rows, and a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
      final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
      final int _cursorIndexOfPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "purposes");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final PurchaseDataDbo _result;
      // Only the first row is read; an empty cursor takes the else branch and yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // The id column is read without a null check; SQLite's getLong returns 0 for NULL.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // A null type text is passed on as null, and the converter decides what that becomes.
        final PurchaseType _tmpType = __purchaseTypeConverter.toPurchaseType(_tmp);
        final String _tmpPurchaseToken;
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpBundleId;
        if (_cursor.isNull(_cursorIndexOfBundleId)) {
          _tmpBundleId = null;
        } else {
          _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        }
        final String _tmpDeveloperPayload;
        if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
          _tmpDeveloperPayload = null;
        } else {
          _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
        }
        final boolean _tmpExistOnGoogle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
        // Any nonzero stored integer counts as true, matching the 1 or 0 written on insert and
        // update.
        _tmpExistOnGoogle = _tmp_1 != 0;
        final String _tmpSdkVersion;
        if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
          _tmpSdkVersion = null;
        } else {
          _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfValidationStatus);
        }
        // Status text is decoded by the same converter that encoded it on write.
        final Status _tmpValidationStatus = __statusConverter.toStatus(_tmp_2);
        final boolean _tmpIsActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_3 != 0;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBillingType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBillingType);
        }
        final BillingType _tmpBillingType = __billingTypeConverter.toType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPurposes)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPurposes);
        }
        // Rebuilds the purposes list from the single text column written by fromType.
        final List<InAppPurpose> _tmpPurposes = __inAppPurposeConverter.toType(_tmp_5);
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        // Constructor arguments follow the column order of the insert; reordering fields of
        // PurchaseDataDbo must be mirrored here.
        _result = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpPurposes,_tmpSubscriptionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in the table; an empty table gives an empty list, never null.
  @Override
  public List<PurchaseDataDbo> getAllPurchasesData() {
    final String _sql = "SELECT * FROM purchase_data";
    // No parameters, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
      final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
      final int _cursorIndexOfPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "purposes");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      // The list is sized to the row count up front, so it does not grow while filling.
      final List<PurchaseDataDbo> _result = new ArrayList<PurchaseDataDbo>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row one and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final PurchaseDataDbo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        final PurchaseType _tmpType = __purchaseTypeConverter.toPurchaseType(_tmp);
        final String _tmpPurchaseToken;
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpBundleId;
        if (_cursor.isNull(_cursorIndexOfBundleId)) {
          _tmpBundleId = null;
        } else {
          _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        }
        final String _tmpDeveloperPayload;
        if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
          _tmpDeveloperPayload = null;
        } else {
          _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
        }
        final boolean _tmpExistOnGoogle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
        _tmpExistOnGoogle = _tmp_1 != 0;
        final String _tmpSdkVersion;
        if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
          _tmpSdkVersion = null;
        } else {
          _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfValidationStatus);
        }
        final Status _tmpValidationStatus = __statusConverter.toStatus(_tmp_2);
        final boolean _tmpIsActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_3 != 0;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBillingType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBillingType);
        }
        final BillingType _tmpBillingType = __billingTypeConverter.toType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPurposes)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPurposes);
        }
        final List<InAppPurpose> _tmpPurposes = __inAppPurposeConverter.toType(_tmp_5);
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        _item = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpPurposes,_tmpSubscriptionId);
        // Rows are added in the order the cursor returns them; the SQL has no ORDER BY, so that
        // order is not fixed.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects rows whose validation_status text is exactly VALID or CANNOT_VERIFY; rows with any
  // other status or NULL are left out. The literals only match if StatusConverter writes those
  // exact names.
  @Override
  public List<PurchaseDataDbo> getPurchasesDataToVerify() {
    // The == operator in SQLite is the same as =, so this is a plain text equality test.
    final String _sql = "SELECT * FROM purchase_data WHERE validation_status == 'VALID' OR validation_status == 'CANNOT_VERIFY'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
      final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
      final int _cursorIndexOfPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "purposes");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      // Empty when no row has one of the two statuses.
      final List<PurchaseDataDbo> _result = new ArrayList<PurchaseDataDbo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseDataDbo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        final PurchaseType _tmpType = __purchaseTypeConverter.toPurchaseType(_tmp);
        final String _tmpPurchaseToken;
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpBundleId;
        if (_cursor.isNull(_cursorIndexOfBundleId)) {
          _tmpBundleId = null;
        } else {
          _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        }
        final String _tmpDeveloperPayload;
        if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
          _tmpDeveloperPayload = null;
        } else {
          _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
        }
        final boolean _tmpExistOnGoogle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
        _tmpExistOnGoogle = _tmp_1 != 0;
        final String _tmpSdkVersion;
        if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
          _tmpSdkVersion = null;
        } else {
          _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfValidationStatus);
        }
        // The status is decoded from text that must be one of the two literals in the query.
        final Status _tmpValidationStatus = __statusConverter.toStatus(_tmp_2);
        final boolean _tmpIsActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_3 != 0;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBillingType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBillingType);
        }
        final BillingType _tmpBillingType = __billingTypeConverter.toType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPurposes)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPurposes);
        }
        final List<InAppPurpose> _tmpPurposes = __inAppPurposeConverter.toType(_tmp_5);
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        _item = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpPurposes,_tmpSubscriptionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters by billing type, encoding the argument with the same converter used when rows are
  // written. If the converter gives null, the bound NULL makes billing_type = NULL match nothing
  // and the list comes back empty.
  @Override
  public List<PurchaseDataDbo> getAllPurchasesData(final BillingType billingType) {
    final String _sql = "SELECT * FROM purchase_data WHERE billing_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Encoding here must match the write path exactly, or no stored row matches.
    final String _tmp = __billingTypeConverter.fromType(billingType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
      final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
      final int _cursorIndexOfPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "purposes");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      // An empty result still returns an empty list.
      final List<PurchaseDataDbo> _result = new ArrayList<PurchaseDataDbo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseDataDbo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        final PurchaseType _tmpType = __purchaseTypeConverter.toPurchaseType(_tmp_1);
        final String _tmpPurchaseToken;
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpBundleId;
        if (_cursor.isNull(_cursorIndexOfBundleId)) {
          _tmpBundleId = null;
        } else {
          _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        }
        final String _tmpDeveloperPayload;
        if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
          _tmpDeveloperPayload = null;
        } else {
          _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
        }
        final boolean _tmpExistOnGoogle;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
        _tmpExistOnGoogle = _tmp_2 != 0;
        final String _tmpSdkVersion;
        if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
          _tmpSdkVersion = null;
        } else {
          _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfValidationStatus);
        }
        final Status _tmpValidationStatus = __statusConverter.toStatus(_tmp_3);
        final boolean _tmpIsActive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_4 != 0;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBillingType)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBillingType);
        }
        // Every returned row holds the billing type that was asked for, decoded from the stored
        // text.
        final BillingType _tmpBillingType = __billingTypeConverter.toType(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPurposes)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPurposes);
        }
        final List<InAppPurpose> _tmpPurposes = __inAppPurposeConverter.toType(_tmp_6);
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        _item = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpPurposes,_tmpSubscriptionId);
        _result.add(_item);
      }
      // The caller receives a list it can read straight away; the cursor is already closed by
      // then.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every converter this DAO uses is created as a field here, so nothing has to be
  // supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
