/*
 * Keeps chat sessions in one SQLite table, reached through a single process-wide instance built
 * from the application context. getTalkList reads one owner's page of rows, newest time first,
 * into SessionInfo objects. clearMessages empties the whole table and raises the cleared flag.
 * close shuts the helper for every holder of the shared instance.
 */
package com.quarivo.f2c.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarivo.f2c.mould.types.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of chat sessions (table talklist), one per talk partner of a user.
 */
public class MessageCache {

    /**
     * The shared instance: getInstance creates it on the first call and returns that same object
     * on every later call.
     */
    private static MessageCache instance;

    /** Set once the messages were cleared, until the message tab has reloaded. */
    public boolean cleared;

    private Helper helper;

    private MessageCache(Context context) {
        // The helper gets the application context, so the long-lived singleton never holds the
        // caller's activity or service.
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized MessageCache getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCache(context);
        }
        return instance;
    }

    /** A user's sessions, newest first, from offset on, at most count. */
    public List getTalkList(String userId, int offset, int count) {
        List list = new ArrayList();
        // The limit uses SQLite's "offset,count" form, so offset 20 and count 10 give "20,10",
        // which returns rows 21 to 30. The time column is TEXT, so the newest-first order comes
        // from comparing strings.
        Cursor c = helper.getReadableDatabase().query("talklist",
                new String[] { "uid", "title", "content", "time", "unread" }, "owner=?", new String[] { userId }, null,
                null, "time DESC", offset + "," + count);
        try {
            while (c.moveToNext()) {
                SessionInfo info = new SessionInfo();
                // Columns are read by position, in the order of the projection above, so both must
                // change together.
                info.talkId = c.getString(0);
                info.name = c.getString(1);
                info.lastMessage = c.getString(2);
                info.lastTime = c.getString(3);
                info.unreadCount = c.getString(4);
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int deleteRows(String table, String where, String[] args) {
        return helper.getWritableDatabase().delete(table, where, args);
    }

    public void clearMessages() {
        // A null where clause deletes every row of every owner, not only one user's sessions.
        helper.getWritableDatabase().delete("talklist", null, null);
        cleared = true;
    }

    public synchronized void close() {
        // A later getReadableDatabase or getWritableDatabase on the same helper opens the database
        // again.
        helper.close();
    }

    static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "messages.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE talklist (uid TEXT, owner TEXT, title TEXT, content TEXT, time TEXT, unread TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
