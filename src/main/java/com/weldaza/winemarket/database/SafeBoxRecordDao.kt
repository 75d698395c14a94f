/*
 * Declares the Room access to safe-box records stored on the device; inserting a record whose id
 * already exists replaces that row rather than failing.
 */
package com.weldaza.winemarket.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord

/**
 * The safe-box records kept on the device: the clipboard check looks a password up here, and the
 * safe-box log screens store what the API returned.
 */
@Dao
interface SafeBoxRecordDao {

    /**
     * Returns null when nothing matches; with duplicates, one unordered row.
     */
    @Query("SELECT * FROM SafeBoxRecord WHERE cofferPassword = :cofferPassword LIMIT 1")
    fun findByCofferPassword(cofferPassword: String): SafeBoxRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replaceRecords(vararg records: SafeBoxRecord)
}
