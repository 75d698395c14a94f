// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.db.MessageManager (the SDK is
// not served by Maven Central): remembers, per ticket, the last comment id the user has seen, in a
// small SQLite database, so the list can mark tickets with newer comments.
package com.support.sdk.ticket.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.ticket.entity.Message;

import app.im.sdk.util.common.AppInfo;
import app.im.sdk.util.common.KeyUtil;

public class MessageManager {

    private SQLiteOpenHelper helper;

    public MessageManager(Context context) {
        String name = "kf5_ticket_read_" + KeyUtil.encode(AppInfo.getStorageKey()) + ".db";
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, last_comment_id TEXT, read INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void saveMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("last_comment_id", message.getLastCommentId());
        values.put("read", message.isRead() ? 1 : 0);
        helper.getWritableDatabase().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** What is stored for the ticket id, or null. */
    public Message getMessage(String id) {
        Cursor c = helper.getReadableDatabase().query("messages", new String[]{"last_comment_id", "read"},
                "id = ?", new String[]{id}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Message message = new Message();
            message.setId(id);
            message.setLastCommentId(c.getString(0));
            message.setRead(c.getInt(1) != 0);
            return message;
        } finally {
            c.close();
        }
    }

    public void close() {
        helper.close();
    }
}
