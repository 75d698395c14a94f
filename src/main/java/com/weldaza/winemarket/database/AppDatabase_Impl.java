/*
 * Builds the SQLite open helper for the safe-box database, which creates the single table on first
 * open and registers it with Room's invalidation tracker. The DAO is created lazily and shared by
 * all callers. Clearing the tables must run off the main thread.
 */
package com.weldaza.winemarket.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The Room implementation of AppDatabase, in the form that Room's processor generates: Room's
 * databaseBuilder loads it by name. One table, SafeBoxRecord.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in safeBoxRecordDao sees a fully built instance published
   * by another thread.
   */
  private volatile SafeBoxRecordDao _safeBoxRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the delegate's hooks run inside RoomOpenHelper when the file is created or
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SafeBoxRecord` (`changes` INTEGER NOT NULL, `cofferPassword` TEXT, `createTime` INTEGER, `outTime` INTEGER, `id` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SafeBoxRecord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker set up before the callbacks run, so a callback
        // that queries finds a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "safe_box_record_v1", "safe_box_record_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks only SafeBoxRecord, with no shadow tables or views, so observers are notified when
    // that table changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "SafeBoxRecord");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the vacuum run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SafeBoxRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. The checkpoint folds the WAL into the main file, and
      // VACUUM, which SQLite refuses inside a transaction, then shrinks the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SafeBoxRecordDao safeBoxRecordDao() {
    // Double-checked: once the DAO exists, the fast path skips the lock, and the second null check
    // inside the lock stops two threads from each creating one.
    if (_safeBoxRecordDao != null) {
      return _safeBoxRecordDao;
    } else {
      synchronized (this) {
        if (_safeBoxRecordDao == null) {
          _safeBoxRecordDao = new SafeBoxRecordDao_Impl(this);
        }
        return _safeBoxRecordDao;
      }
    }
  }
}
