/*
 * Converts SafeBoxRecord objects to and from rows of the SafeBoxRecord table. Writes go through
 * one reusable insertion adapter inside a transaction. The lookup binds the password, reads at
 * most one row and maps each column back by name, with readDate turning nullable longs into Dates.
 */
package com.weldaza.winemarket.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

import java.util.Date;

/**
 * The Room implementation of SafeBoxRecordDao, in the form that Room's processor generates.
 * Dates are kept as milliseconds since the epoch, the status as 0 or 1.
 */
public final class SafeBoxRecordDao_Impl implements SafeBoxRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SafeBoxRecord> __insertionAdapterOfSafeBoxRecord;

  public SafeBoxRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSafeBoxRecord = new EntityInsertionAdapter<SafeBoxRecord>(__db) {
      @Override
      public String createQuery() {
        // bind below fills the seven placeholders in this column order, indexes 1 to 7.
        return "INSERT OR REPLACE INTO `SafeBoxRecord` (`changes`,`cofferPassword`,`createTime`,`outTime`,`id`,`memberId`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafeBoxRecord value) {
        stmt.bindLong(1, value.getChanges());
        // A null password or date becomes SQL NULL; a date is stored as getTime, so a Date one
        // second after the epoch is stored as 1000.
        if (value.getCofferPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCofferPassword());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreateTime().getTime());
        }
        if (value.getOutTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOutTime().getTime());
        }
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getMemberId());
        stmt.bindLong(7, value.getStatus() ? 1 : 0);
      }
    };
  }

  @Override
  public void replaceRecords(final SafeBoxRecord... records) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and every row is rolled back. An empty array commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSafeBoxRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SafeBoxRecord findByCofferPassword(final String cofferPassword) {
    final String _sql = "SELECT * FROM SafeBoxRecord WHERE cofferPassword = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Null binds SQL NULL, and because "= NULL" is never true in SQL, the lookup then returns
    // null.
    if (cofferPassword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, cofferPassword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final SafeBoxRecord _item = new SafeBoxRecord();
      // Columns are looked up by name, so a missing column throws instead of reading the wrong
      // one.
      _item.setChanges(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "changes")));
      _item.setCofferPassword(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cofferPassword")));
      _item.setCreateTime(readDate(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "createTime")));
      _item.setOutTime(readDate(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "outTime")));
      _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
      _item.setMemberId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "memberId")));
      // Any nonzero status reads back as true; a stored 2, for example, gives true.
      _item.setStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status")) != 0);
      return _item;
    } finally {
      // Runs on every exit, including a throwing mapper, so the cursor is closed and the query
      // object goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Mirrors bind: NULL gives null, and a stored long is read back as the same milliseconds.
   */
  private static Date readDate(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
  }
}
