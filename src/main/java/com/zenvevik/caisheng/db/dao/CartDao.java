package com.zenvevik.caisheng.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvevik.caisheng.db.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart: one CART_ITEM row per product, keyed by PRODUCT_ID. All calls are synchronous
 * and run on the caller's thread. transactionNumbersEntity is not stored.
 */
public class CartDao {
    static final String DB_NAME = "cart.db";
    static final int DB_VERSION = 1;

    public static final String TABLE = "CART_ITEM";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String TITLE = "TITLE";
    public static final String IMG_COVER = "IMG_COVER";
    public static final String REQUIRE_TOTAL_NUM = "REQUIRE_TOTAL_NUM";
    public static final String SOLD_NUM = "SOLD_NUM";
    public static final String PERIOD_CODE = "PERIOD_CODE";
    public static final String PERIOD_ID = "PERIOD_ID";
    public static final String STATUS = "STATUS";
    public static final String PRICE_STEP_LENGTH = "PRICE_STEP_LENGTH";
    public static final String IS_SELECT = "IS_SELECT";
    public static final String NUMBER = "NUMBER";

    private static final String WHERE_PRODUCT_ID = PRODUCT_ID + " = ?";

    private final SQLiteOpenHelper helper;

    public CartDao(Context context) {
        helper = new CartOpenHelper(context);
    }

    /**
     * Number of products in the cart (rows, not quantities).
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    /**
     * The stored item for the product, or null if it is not in the cart.
     */
    public CartItem findByProductId(Long productId) {
        if (productId == null) {
            return null;
        }
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, WHERE_PRODUCT_ID,
                new String[]{String.valueOf(productId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? readItem(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds a product that is not in the cart yet; a row with the same product id is kept as it is.
     */
    public void insert(CartItem item) {
        helper.getWritableDatabase().insert(TABLE, null, toValues(item));
    }

    /**
     * Overwrites the stored row of item's product; nothing happens if the product is not stored.
     */
    public void update(CartItem item) {
        helper.getWritableDatabase().update(TABLE, toValues(item), WHERE_PRODUCT_ID,
                new String[]{String.valueOf(item.getProductId())});
    }

    public void insertAll(List<CartItem> items) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CartItem item : items) {
                db.insert(TABLE, null, toValues(item));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts or replaces each item by product id.
     */
    public void saveAll(List<CartItem> items) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CartItem item : items) {
                db.insertWithOnConflict(TABLE, null, toValues(item), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the rows of the items' products.
     */
    public void deleteList(List<CartItem> items) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CartItem item : items) {
                db.delete(TABLE, WHERE_PRODUCT_ID, new String[]{String.valueOf(item.getProductId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Every stored item; an empty list when the cart is empty.
     */
    public List<CartItem> queryAll() {
        List<CartItem> items = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private static ContentValues toValues(CartItem item) {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, item.getProductId());
        values.put(TITLE, item.getTitle());
        values.put(IMG_COVER, item.getImgCover());
        values.put(REQUIRE_TOTAL_NUM, item.getRequireTotalNum());
        values.put(SOLD_NUM, item.getSoldNum());
        values.put(PERIOD_CODE, item.getPeriodCode());
        values.put(PERIOD_ID, item.getPeriodId());
        values.put(STATUS, item.getStatus());
        values.put(PRICE_STEP_LENGTH, item.getPriceStepLength());
        values.put(IS_SELECT, item.getIsSelect());
        values.put(NUMBER, item.getNumber());
        return values;
    }

    private static CartItem readItem(Cursor cursor) {
        return new CartItem(
                getLong(cursor, PRODUCT_ID),
                getString(cursor, TITLE),
                getString(cursor, IMG_COVER),
                getInt(cursor, REQUIRE_TOTAL_NUM),
                getInt(cursor, SOLD_NUM),
                getInt(cursor, PERIOD_CODE),
                getInt(cursor, PERIOD_ID),
                getInt(cursor, STATUS),
                getInt(cursor, PRICE_STEP_LENGTH),
                getBoolean(cursor, IS_SELECT),
                getInt(cursor, NUMBER));
    }

    // Null columns come back as null, matching CartItem's boxed fields.

    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static Boolean getBoolean(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static class CartOpenHelper extends SQLiteOpenHelper {

        CartOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + PRODUCT_ID + " INTEGER PRIMARY KEY, "
                    + TITLE + " TEXT, "
                    + IMG_COVER + " TEXT, "
                    + REQUIRE_TOTAL_NUM + " INTEGER, "
                    + SOLD_NUM + " INTEGER, "
                    + PERIOD_CODE + " INTEGER, "
                    + PERIOD_ID + " INTEGER, "
                    + STATUS + " INTEGER, "
                    + PRICE_STEP_LENGTH + " INTEGER, "
                    + IS_SELECT + " INTEGER, "
                    + NUMBER + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
