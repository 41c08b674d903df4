/*
 * Stores one product row per chat session in its own SQLite database, keyed by sessionId. insert
 * copies a ProductInfo's five fields into a row, and queryBasicProduct, also reached through
 * getProduct, reads that row back for one session. update and updateProduct change columns of an
 * existing row from caller-built ContentValues, whose keys must be the table's column names.
 */
package com.quarivo.f2c.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the product of each customer service chat session (name, price, picture and the
 * shop's service account), so the chat list can show it.
 */
public class ProductDao {

    /**
     * The table name, shared with the helper's CREATE statement.
     */
    static final String TABLE = "product";

    private final Helper helper;

    public ProductDao(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public ProductInfo getProduct(String sessionId) {
        return queryBasicProduct(sessionId);
    }

    public ProductInfo queryBasicProduct(String sessionId) {
        // A null id returns null before any query, because SQLiteDatabase refuses null bind
        // arguments.
        if (sessionId == null) {
            return null;
        }
        Cursor c = helper.getReadableDatabase().query(TABLE,
                new String[] { "proName", "proPrice", "proImgUrl", "sessionId", "proSmallNum" }, "sessionId=?",
                new String[] { sessionId }, null, null, null);
        try {
            // sessionId is the primary key, so at most one row matches; when no row matches the
            // method returns null.
            if (c.moveToFirst()) {
                return new ProductInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
            }
            return null;
        } finally {
            c.close();
        }
    }

    public void insert(ProductInfo info) {
        ContentValues values = new ContentValues();
        values.put("proName", info.getName());
        values.put("proPrice", info.getPrice());
        values.put("proImgUrl", info.getImgUrl());
        values.put("sessionId", info.getSessionId());
        values.put("proSmallNum", info.getSmallProNum());
        // SQLiteDatabase.insert returns -1 instead of throwing when the sessionId already exists,
        // and the old row then stays unchanged.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void update(String sessionId, ContentValues values) {
        // A sessionId with no row changes nothing, and this method never inserts a row.
        helper.getWritableDatabase().update(TABLE, values, "sessionId=?", new String[] { sessionId });
    }

    public void updateProduct(String sessionId, ContentValues values) {
        update(sessionId, values);
    }

    static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "product.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (sessionId TEXT PRIMARY KEY, proName TEXT, proPrice TEXT,"
                    + " proImgUrl TEXT, proSmallNum TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
