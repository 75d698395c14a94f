// Part of the stand-in for the KF5 customer-service SDK's ticket services (the SDK is not served by
// Maven Central). The real services keep tickets on KF5's help-desk server, an outside service not
// rebuilt here; this keeps the signed-in user's tickets and their comments on the device, in a
// SQLite database per user (app.im.sdk.util.common.AppInfo.getStorageKey).
package com.support.sdk.ticket.mvp.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.system.utils.SPUtils;
import com.kf5.sdk.ticket.entity.Requester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.im.sdk.util.common.AppInfo;
import app.im.sdk.util.common.KeyUtil;

public final class TicketStore {

    /** One comment of a ticket: who wrote it (the user or the help desk), when, and what. */
    public static final class Comment {
        public final int id;
        public final String author;
        public final String content;
        public final long created;

        Comment(int id, String author, String content, long created) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.created = created;
        }
    }

    private static final Map<String, Helper> HELPERS = new HashMap<>();

    private TicketStore() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE tickets (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " description TEXT, status INTEGER, created_at INTEGER, updated_at INTEGER,"
                    + " last_comment_id INTEGER)");
            db.execSQL("CREATE TABLE comments (id INTEGER PRIMARY KEY AUTOINCREMENT, ticket_id INTEGER,"
                    + " author TEXT, content TEXT, created INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        Context context = SPUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("KF5SDKInitializer.init(context) has not been called");
        }
        String name = "kf5_tickets_" + KeyUtil.encode(AppInfo.getStorageKey()) + ".db";
        Helper helper = HELPERS.get(name);
        if (helper == null) {
            helper = new Helper(context, name);
            HELPERS.put(name, helper);
        }
        return helper.getWritableDatabase();
    }

    /** Creates an open ticket whose first comment is its description; returns its id. */
    public static synchronized int createTicket(String title, String description) {
        long now = System.currentTimeMillis() / 1000L;
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("status", Requester.STATUS_OPEN);
        values.put("created_at", now);
        values.put("updated_at", now);
        values.put("last_comment_id", 0);
        int id = (int) db().insert("tickets", null, values);
        addComment(id, null, description);
        return id;
    }

    /** Adds a comment (author null: the user) and makes it the ticket's last comment. */
    public static synchronized int addComment(int ticketId, String author, String content) {
        long now = System.currentTimeMillis() / 1000L;
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticketId);
        values.put("author", author);
        values.put("content", content);
        values.put("created", now);
        int commentId = (int) db().insert("comments", null, values);
        ContentValues update = new ContentValues();
        update.put("last_comment_id", commentId);
        update.put("updated_at", now);
        db().update("tickets", update, "id = ?", new String[]{String.valueOf(ticketId)});
        return commentId;
    }

    /** Tickets newest first, one page of perPage; page counts from 1. */
    public static synchronized List<Requester> getTickets(int page, int perPage) {
        List<Requester> list = new ArrayList<>();
        Cursor c = db().query("tickets", null, null, null, null, null, "updated_at DESC, id DESC",
                Math.max(0, (page - 1) * perPage) + "," + perPage);
        try {
            while (c.moveToNext()) {
                list.add(readTicket(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static synchronized int countTickets() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM tickets", null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The ticket of that id, or null. */
    public static synchronized Requester getTicket(int id) {
        Cursor c = db().query("tickets", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return c.moveToFirst() ? readTicket(c) : null;
        } finally {
            c.close();
        }
    }

    public static synchronized List<Comment> getComments(int ticketId) {
        List<Comment> list = new ArrayList<>();
        Cursor c = db().query("comments", new String[]{"id", "author", "content", "created"}, "ticket_id = ?",
                new String[]{String.valueOf(ticketId)}, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                list.add(new Comment(c.getInt(0), c.getString(1), c.getString(2), c.getLong(3)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static Requester readTicket(Cursor c) {
        Requester r = new Requester();
        r.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        r.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        r.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
        r.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        r.setCreated_at(c.getLong(c.getColumnIndexOrThrow("created_at")));
        r.setUpdated_at(c.getLong(c.getColumnIndexOrThrow("updated_at")));
        r.setLast_comment_id(c.getInt(c.getColumnIndexOrThrow("last_comment_id")));
        return r;
    }
}
