/*
 * Room database whose only table holds SafeBoxRecord rows at schema version 1, reached through the
 * DAO getter that Room implements.
 */
package com.weldaza.winemarket.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord

@Database(entities = [SafeBoxRecord::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun safeBoxRecordDao(): SafeBoxRecordDao

}
