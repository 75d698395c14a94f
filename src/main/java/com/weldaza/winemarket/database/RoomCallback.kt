package com.weldaza.winemarket.database

import androidx.room.RoomDatabase

/**
 * The callback that DatabaseModule adds to the app's database builder.
 */
class RoomCallback : RoomDatabase.Callback()
