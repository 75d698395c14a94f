// Stand-in for the KF5 customer-service SDK's com.support.sdk.im.storage.ChatStorage (the SDK is not
// served by Maven Central): the chat messages and chat users kept on the device, in a SQLite
// database per signed-in user (app.im.sdk.util.common.AppInfo.getStorageKey). The real SDK also
// fills it from KF5's chat server, an outside service not rebuilt here; this keeps what the chat
// screen stores.
package com.support.sdk.im.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.entity.Upload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.im.sdk.util.common.AppInfo;
import app.im.sdk.util.common.KeyUtil;

public final class ChatStorage {

    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_USERS = "users";

    private static final Map<String, Helper> HELPERS = new HashMap<>();

    private ChatStorage() {
    }

    /** A chat user as stored: id, name and head picture address (may be null). */
    public static final class ChatUser {
        private final int id;
        private final String name;
        private final String photo;

        public ChatUser(int id, String name, String photo) {
            this.id = id;
            this.name = name;
            this.photo = photo;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context.getApplicationContext(), name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " message_id TEXT, type TEXT, message TEXT, created INTEGER, user_id INTEGER,"
                    + " mine INTEGER, status TEXT, time_stamp TEXT, upload TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_USERS + " (id INTEGER PRIMARY KEY, name TEXT, photo TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        String name = "kf5_chat_store_" + KeyUtil.encode(AppInfo.getStorageKey()) + ".db";
        Helper helper = HELPERS.get(name);
        if (helper == null) {
            helper = new Helper(context, name);
            HELPERS.put(name, helper);
        }
        return helper.getWritableDatabase();
    }

    /** The stored user of that id; a user with no name or picture when none is stored. */
    public static ChatUser getUser(Context context, int userId) {
        Cursor c = db(context).query(TABLE_USERS, new String[]{"name", "photo"}, "id = ?",
                new String[]{String.valueOf(userId)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return new ChatUser(userId, c.getString(0), c.getString(1));
            }
            return new ChatUser(userId, null, null);
        } finally {
            c.close();
        }
    }

    public static void saveUser(Context context, ChatUser user) {
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("name", user.getName());
        values.put("photo", user.getPhoto());
        db(context).insertWithOnConflict(TABLE_USERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores a new message and sets its row id. */
    public static long saveMessage(Context context, IMMessage message) {
        long id = db(context).insert(TABLE_MESSAGES, null, toValues(message));
        message.setId(id);
        return id;
    }

    /** Writes the message's status back. */
    public static void updateStatus(Context context, IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("status", message.getStatus().name());
        db(context).update(TABLE_MESSAGES, values, "_id = ?", new String[]{String.valueOf(message.getId())});
    }

    /** Keeps the picture size of a message's file, measured once it was loaded. */
    public static void updateImageSize(Context context, String messageId, int width, int height) {
        SQLiteDatabase db = db(context);
        Cursor c = db.query(TABLE_MESSAGES, new String[]{"_id", "upload"}, "message_id = ?",
                new String[]{String.valueOf(messageId)}, null, null, null);
        try {
            while (c.moveToNext()) {
                Upload upload = uploadFromJson(c.getString(1));
                if (upload == null) {
                    continue;
                }
                upload.setWidth(width);
                upload.setHeight(height);
                ContentValues values = new ContentValues();
                values.put("upload", uploadToJson(upload));
                db.update(TABLE_MESSAGES, values, "_id = ?", new String[]{String.valueOf(c.getLong(0))});
            }
        } finally {
            c.close();
        }
    }

    /** Moves the message of that time stamp to now (it is being sent again). */
    public static void updateTimeStamp(Context context, String timeStamp) {
        ContentValues values = new ContentValues();
        values.put("created", System.currentTimeMillis() / 1000L);
        db(context).update(TABLE_MESSAGES, values, "time_stamp = ?", new String[]{String.valueOf(timeStamp)});
    }

    public static void deleteMessage(Context context, IMMessage message) {
        db(context).delete(TABLE_MESSAGES, "_id = ?", new String[]{String.valueOf(message.getId())});
    }

    /** All stored messages, oldest first. */
    public static List<IMMessage> getMessages(Context context) {
        List<IMMessage> messages = new ArrayList<>();
        Cursor c = db(context).query(TABLE_MESSAGES, null, null, null, null, null, "created ASC, _id ASC");
        try {
            while (c.moveToNext()) {
                IMMessage m = new IMMessage();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setMessageId(c.getString(c.getColumnIndexOrThrow("message_id")));
                m.setType(c.getString(c.getColumnIndexOrThrow("type")));
                m.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                m.setCreated(c.getLong(c.getColumnIndexOrThrow("created")));
                m.setUserId(c.getInt(c.getColumnIndexOrThrow("user_id")));
                m.setMine(c.getInt(c.getColumnIndexOrThrow("mine")) != 0);
                String status = c.getString(c.getColumnIndexOrThrow("status"));
                m.setStatus(status == null ? Status.SUCCESS : Status.valueOf(status));
                m.setTimeStamp(c.getString(c.getColumnIndexOrThrow("time_stamp")));
                m.setUpload(uploadFromJson(c.getString(c.getColumnIndexOrThrow("upload"))));
                messages.add(m);
            }
        } finally {
            c.close();
        }
        return messages;
    }

    private static ContentValues toValues(IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getMessageId());
        values.put("type", message.getType());
        values.put("message", message.getMessage());
        values.put("created", message.getCreated());
        values.put("user_id", message.getUserId());
        values.put("mine", message.isMine() ? 1 : 0);
        values.put("status", message.getStatus().name());
        values.put("time_stamp", message.getTimeStamp());
        values.put("upload", message.getUpload() == null ? null : uploadToJson(message.getUpload()));
        return values;
    }

    private static String uploadToJson(Upload upload) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", upload.getName());
            o.put("type", upload.getType());
            o.put("url", upload.getUrl());
            o.put("local_path", upload.getLocalPath());
            o.put("width", upload.getWidth());
            o.put("height", upload.getHeight());
            return o.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static Upload uploadFromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            Upload upload = new Upload();
            upload.setName(o.optString("name", null));
            upload.setType(o.optString("type", null));
            upload.setUrl(o.optString("url", null));
            upload.setLocalPath(o.optString("local_path", null));
            upload.setWidth(o.optInt("width"));
            upload.setHeight(o.optInt("height"));
            return upload;
        } catch (JSONException e) {
            return null;
        }
    }
}
