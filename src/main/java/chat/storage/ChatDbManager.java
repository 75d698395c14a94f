/*
 * Shares one SQLite open helper and database handle across all instances through static fields,
 * opening them lazily and releasing them on request. Construction opens a writable handle, and
 * getDatabase reopens one if close cleared it.
 */
package chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.im.sdk.util.common.KeyUtil;
import app.im.sdk.util.common.AppInfo;

class ChatDbManager {
    private static ChatOpenHelper helper;
    private static SQLiteDatabase database;

    ChatDbManager(Context context) {
        this.init(context);
    }

    private void init(Context context) {
        // The database file name is derived from a per-app key
        if(helper == null) {
            // The helper is created only once; later instances reuse it whatever context they
            // pass.
            helper = new ChatOpenHelper(context, KeyUtil.encode("kf5_chat_" + AppInfo.getStorageKey()) + "v1.db");
        }

        if(database == null) {
            database = helper.getWritableDatabase();
        }

    }

    private void openDatabase(boolean readOnly) {
        if(helper == null) {
            return;
        }
        if(database == null) {
            // The mode matters only when no handle is held; an existing handle is returned as is.
            database = !readOnly?helper.getWritableDatabase():helper.getReadableDatabase();
        }

    }

    private void closeDatabase() {
        if(database != null) {
            database.close();
            // Clearing the field lets openDatabase open a new handle on the next getDatabase call.
            database = null;
        }

    }

    public void close() {
        try {
            if(helper != null) {
                helper.close();
            }
            this.closeDatabase();
        } catch (Exception e) {
        }

    }

    final SQLiteDatabase getDatabase() {
        this.openDatabase(false);
        return database;
    }

    void reset() {
        this.close();
        this.closeDatabase();
        // With the helper cleared, getDatabase returns null until a new instance runs init.
        helper = null;
    }
}
