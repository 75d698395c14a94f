/*
 * Creates the two chat tables on first open. When VERSION rises, it drops and recreates them,
 * which erases every stored message and user. Only the application context is passed on, so the
 * helper does not hold on to an Activity.
 */
package chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the chat database that ChatDbManager names per signed-in user: the chat messages (with
 * their send status, client time stamp and file as JSON) and the chat users. A newer version drops
 * both tables and makes them again, the messages being a local copy.
 */
class ChatOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this calls onUpgrade on the next open, which deletes all local chat data.
     */
    private static final int VERSION = 1;

    static final String TABLE_MESSAGES = "kf5_message";
    static final String TABLE_USERS = "kf5_user";

    ChatOpenHelper(Context context, String name) {
        super(context.getApplicationContext(), name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "message_id TEXT, "
                + "type TEXT, "
                + "message TEXT, "
                + "created INTEGER, "
                + "user_id INTEGER, "
                + "status INTEGER, "
                + "time_stamp TEXT, "
                + "upload TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USERS + " ("
                + "id INTEGER PRIMARY KEY, "
                + "name TEXT, "
                + "photo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        // Recreation goes through onCreate, so the schema is written in one place only.
        onCreate(db);
    }
}
