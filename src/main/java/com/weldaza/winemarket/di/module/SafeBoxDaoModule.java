/*
 * Gets the SafeBoxRecordDao from an AppDatabase; SafeBoxRecordDaoFactory calls this with the
 * database from its provider.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.database.AppDatabase;
import com.weldaza.winemarket.database.SafeBoxRecordDao;

public final class SafeBoxDaoModule {
    public final SafeBoxRecordDao provideSafeBoxRecordDao(AppDatabase appDatabase) {
        return appDatabase.safeBoxRecordDao();
    }
}
