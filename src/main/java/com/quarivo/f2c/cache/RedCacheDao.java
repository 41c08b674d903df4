/*
 * Tracks which list items a user has already seen, so the menu can show red dots. queryRedCaches
 * loads the kept rows for a key, type and page, and one of the build methods turns a freshly
 * fetched list into unsaved rows. refreshRedDots compares the two lists and raises a static flag
 * for the type, and deleteRedCache and insertRedCache then replace the kept rows. The flags are
 * shared by every instance and are only ever set to true here. buildFromZenviNo relies on
 * lastPage, so it must follow queryRedCaches on the same instance.
 */
package com.quarivo.f2c.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarivo.f2c.mould.types.ItemGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The red dots of the menu. For each user key, type (1 orders and activities, 2 group buying)
 * and page the ids of the items last seen are kept in a table; a fetched list that holds an id
 * not kept there sets the type's flag, and read_state 1 marks dots not looked at yet.
 */
public class RedCacheDao {

    /**
     * refreshRedDots sets these for type 1, type 2, and any other type; nothing in this class
     * clears them.
     */
    public static boolean hasType1Red;
    public static boolean hasType2Red;
    public static boolean hasType3Red;

    static final String TABLE = "red_cache";

    private final Helper helper;

    /** The page last read by queryRedCaches; a group buying list is built for that page. */
    private int lastPage;

    public RedCacheDao(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    /** One kept item. */
    public static class RedCache {
        public String key;
        public int type;
        public int page;
        public String itemId;
        /**
         * Stays 0 in rows made by build, and insertRedCache writes it as it is.
         */
        public int readState;
    }

    public ArrayList queryRedCaches(String key, int type, int page) {
        // Remembered so that a later buildFromZenviNo puts its rows on this same page.
        lastPage = page;
        ArrayList list = new ArrayList();
        // Type and page are bound as text, and SQLite converts them to numbers when it compares
        // them with the INTEGER columns, so "2" matches 2.
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[] { "item_id", "read_state" },
                "user_key=? AND type=? AND page=?", new String[] { key, String.valueOf(type), String.valueOf(page) },
                null, null, null);
        try {
            while (c.moveToNext()) {
                RedCache row = new RedCache();
                row.key = key;
                row.type = type;
                row.page = page;
                row.itemId = c.getString(0);
                row.readState = c.getInt(1);
                list.add(row);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The read states kept for a key and type, over all pages. */
    public ArrayList<Integer> queryReadStates(String key, int type) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[] { "read_state" }, "user_key=? AND type=?",
                new String[] { key, String.valueOf(type) }, null, null, null);
        try {
            while (c.moveToNext()) {
                list.add(Integer.valueOf(c.getInt(0)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Rows for the shops of the shopping cart's orders, kept as page 2. */
    public ArrayList buildFromShoppingCart(ArrayList shops, int type, String key) {
        return build(shops, type, 2, key);
    }

    /** Rows for the activities of the envelope list, kept as page 3. */
    public ArrayList buildFromEnvelope(ItemGroup group, int type, String key) {
        // A null group or subGroup gives an empty list rather than an exception.
        List items = group != null && group.subGroup != null ? group.subGroup.items : null;
        return build(items, type, 3, key);
    }

    /** Rows for a group buying list, for the page queryRedCaches read last. */
    public ArrayList buildFromZenviNo(ArrayList items, int type, String key) {
        // After queryRedCaches(key, 2, 5), the rows built here carry page 5; before any query on
        // this instance they carry page 0.
        return build(items, type, lastPage, key);
    }

    private ArrayList build(List items, int type, int page, String key) {
        ArrayList rows = new ArrayList();
        // Null items give an empty list, and that list sets no flag in refreshRedDots.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                RedCache row = new RedCache();
                row.key = key;
                row.type = type;
                row.page = page;
                // readState is left at 0 in every built row.
                row.itemId = idOf(items.get(i));
                rows.add(row);
            }
        }
        return rows;
    }

    /** An item's "id" field, or its text when it has none. */
    static String idOf(Object item) {
        if (item == null) {
            return "";
        }
        // Walks up the class chain, so an id declared in a superclass is found; Object itself is
        // never searched.
        for (Class c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                // String.valueOf turns a numeric id into its decimal text, so 42 becomes "42", and
                // a null id becomes "null".
                return String.valueOf(f.get(item));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // An inaccessible field stops the search and falls through to the item's text.
                break;
            }
        }
        // The fallback uses toString, so two such items match only when their texts are equal.
        return String.valueOf(item);
    }

    /** Sets the type's flag when a built row's item is not among the kept ones. */
    public void refreshRedDots(List kept, List built, int type) {
        // A null fetched list changes no flag, and a null kept list counts every built row as new.
        if (built == null) {
            return;
        }
        boolean found = false;
        // Example: kept ids {a, b} and built ids {b, c} give found true, because c is not kept;
        // built {a} alone leaves every flag as it was. Each built row scans the whole kept list.
        for (int i = 0; i < built.size(); i++) {
            RedCache row = (RedCache) built.get(i);
            boolean seen = false;
            for (int j = 0; kept != null && j < kept.size(); j++) {
                // Rows match by itemId alone; their pages are not compared.
                if (((RedCache) kept.get(j)).itemId.equals(row.itemId)) {
                    seen = true;
                    break;
                }
            }
            if (!seen) {
                found = true;
            }
        }
        if (found) {
            // Any type other than 1 or 2 sets the third flag.
            if (type == 1) {
                hasType1Red = true;
            } else if (type == 2) {
                hasType2Red = true;
            } else {
                hasType3Red = true;
            }
        }
    }

    public void deleteRedCache(String key, int type, int page) {
        // Only this one page is removed, so the type's other pages keep their rows.
        helper.getWritableDatabase().delete(TABLE, "user_key=? AND type=? AND page=?",
                new String[] { key, String.valueOf(type), String.valueOf(page) });
    }

    public void insertRedCache(List rows) {
        if (rows == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // If a row throws, for example because an element is not a RedCache, the transaction ends
        // without setTransactionSuccessful and the rows inserted so far are rolled back.
        db.beginTransaction();
        try {
            for (int i = 0; i < rows.size(); i++) {
                RedCache row = (RedCache) rows.get(i);
                ContentValues values = new ContentValues();
                values.put("user_key", row.key);
                values.put("type", row.type);
                values.put("page", row.page);
                values.put("item_id", row.itemId);
                values.put("read_state", row.readState);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateReadState(String key, int type, int readState) {
        ContentValues values = new ContentValues();
        values.put("read_state", readState);
        // Sets the state on every page of the key and type at once.
        helper.getWritableDatabase().update(TABLE, values, "user_key=? AND type=?",
                new String[] { key, String.valueOf(type) });
    }

    static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "redcache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No column is unique, so inserting the same page's rows twice keeps both copies.
            db.execSQL("CREATE TABLE " + TABLE + " (user_key TEXT, type INTEGER, page INTEGER, item_id TEXT,"
                    + " read_state INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
