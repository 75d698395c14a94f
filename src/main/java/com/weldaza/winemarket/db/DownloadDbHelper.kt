/*
 * Opens a SQLite database kept in the app's files directory and sets up a single download_game_res
 * table. It holds an autoincrement id, a state, a version defaulting to 0, and md5 and
 * update_version strings defaulting to empty.
 */
package com.weldaza.winemarket.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.File

class DownloadDbHelper : SQLiteOpenHelper {

    /**
     * Passing an absolute path instead of a bare name makes SQLiteOpenHelper place the database
     * under filesDir rather than its default databases folder.
     */
    constructor(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) : super(context,
            context.filesDir?.absolutePath.toString()  + File.separator + name, factory, version)

    companion object DbHelperCompanion{

    }

    override fun onCreate(db: SQLiteDatabase) {
        Log.i("SQLiteHelper","onCreate: ")
        val sql = "CREATE TABLE IF NOT EXISTS  download_game_res (id integer primary key autoincrement, state integer, version integer default 0, md5 varchar(256) default '',update_version varchar(256) default '')"
        db.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.i("SQLiteHelper","onUpgrade: ")
        // Only an upgrade from version 1 does work, re-running the same CREATE TABLE IF NOT
        // EXISTS. Other old versions change nothing.
        when (oldVersion) {
            1->{
                val updateTableV20= "CREATE TABLE IF NOT EXISTS  download_game_res (id integer primary key autoincrement, state integer, version integer default 0, md5 varchar(256) default '',update_version varchar(256) default '')"
                db.execSQL(updateTableV20)
            }
        }
    }


}
