/*
 * Persists records of one type as JSON text in one SQLite file shared by every store, one table
 * per store, one row per key given by the caller's key function. The helper is static and is
 * rebuilt whenever BaseController.application is a different object, and each store recreates its
 * table the first time it sees a new database object. Records are written by reflecting over the
 * type's own instance fields and read back through a no-argument constructor. Public methods lock
 * on the store, and database() locks on the class.
 */
package com.synono.sdk.core.openapi.union;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Keeps records of one kind in the app's private database, one row per key, the record's fields
 * as JSON. Uses the application the SDK was given at app start.
 */
public class RecordStore<T extends StoredRecord> {

    private static final String DATABASE = "jy_sdk_records.db";

    /**
     * Shared by every store; helperContext tells database() when the application has changed and
     * the helper must be rebuilt.
     */
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private final String table;
    private final Class<T> type;
    /**
     * Gives the value for the UNIQUE record_key column, so two records with the same key share one
     * row.
     */
    private final Function<T, String> key;
    /** The database this store's table was made in. */
    private SQLiteDatabase tableMadeIn;

    public RecordStore(String table, Class<T> type, Function<T, String> key) {
        this.table = table;
        this.type = type;
        this.key = key;
    }

    /**
     * Returns a writable database from the shared helper, making the helper on first use and
     * replacing it when the application object changes; the old helper is closed first, which
     * closes the database it had handed out.
     */
    private static synchronized SQLiteDatabase database() {
        Context context = BaseController.application;
        if (helper == null || helperContext != context) {
            if (context == null) {
                throw new IllegalStateException("SDK application not assigned");
            }
            if (helper != null) {
                helper.close();
            }
            helperContext = context;
            // Version 1 with empty callbacks: tables are made per store in tableDatabase, not
            // here.
            helper = new SQLiteOpenHelper(context, DATABASE, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Compares by object identity, so after the helper is replaced the new database gets CREATE
     * TABLE IF NOT EXISTS again. The table name goes into the SQL as given, so it must be a valid
     * SQLite identifier.
     */
    private SQLiteDatabase tableDatabase() {
        SQLiteDatabase db = database();
        if (db != tableMadeIn) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, record_key TEXT UNIQUE, body TEXT)");
            tableMadeIn = db;
        }
        return db;
    }

    /**
     * Inserts the record, or replaces the one with the same key, and gives it its row id.
     */
    public synchronized void save(T record) {
        ContentValues values = new ContentValues();
        // key.apply is called up to three times per save, so it must give the same value each
        // time.
        values.put("record_key", key.apply(record));
        values.put("body", toJson(record));
        SQLiteDatabase db = tableDatabase();
        // Tries an update by key first; 0 rows updated means no row has that key yet.
        int updated = db.update(table, values, "record_key = ?", new String[]{key.apply(record)});
        if (updated == 0) {
            // A new row takes its id from the insert; insertOrThrow throws SQLException instead of
            // returning -1.
            record.setBaseObjId(db.insertOrThrow(table, null, values));
        } else {
            // An update does not return the row id, so it is read back by key; if no row is found,
            // the record keeps the id it had.
            try (Cursor cursor = db.query(table, new String[]{"id"}, "record_key = ?", new String[]{key.apply(record)}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    record.setBaseObjId(cursor.getLong(0));
                }
            }
        }
    }

    /**
     * Deletes by key only; the record's id is left as it was.
     */
    public synchronized void delete(T record) {
        tableDatabase().delete(table, "record_key = ?", new String[]{key.apply(record)});
    }

    public synchronized List<T> findAll() {
        List<T> records = new ArrayList<>();
        // Ordered by id, which is the order of first insert, since an update keeps the row's id.
        // One unreadable body makes fromJson throw and fails the whole list.
        try (Cursor cursor = tableDatabase().query(table, new String[]{"id", "body"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T record = fromJson(cursor.getString(1));
                record.setBaseObjId(cursor.getLong(0));
                records.add(record);
            }
        }
        return records;
    }

    private String toJson(T record) {
        // JSONObject.put with a null value removes the key, so a null field is left out of the
        // body and stays at its default when read back.
        JSONObject json = new JSONObject();
        try {
            for (Field field : fields()) {
                json.put(field.getName(), field.get(record));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot store " + type.getSimpleName(), e);
        }
        return json.toString();
    }

    /**
     * Fields missing from the body keep whatever the no-argument constructor set. Only long,
     * double and String fields are read: long and double by type, every other field from the JSON
     * string.
     */
    private T fromJson(String body) {
        try {
            JSONObject json = new JSONObject(body);
            T record = type.getDeclaredConstructor().newInstance();
            for (Field field : fields()) {
                if (!json.has(field.getName())) {
                    continue;
                }
                if (field.getType() == long.class) {
                    field.setLong(record, json.getLong(field.getName()));
                } else if (field.getType() == double.class) {
                    field.setDouble(record, json.getDouble(field.getName()));
                } else {
                    // getString gives a number's text form, so a String field that was stored as a
                    // number comes back as its digits.
                    field.set(record, json.getString(field.getName()));
                }
            }
            return record;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + type.getSimpleName(), e);
        }
    }

    /**
     * Only fields declared on the type itself, so inherited ones, including baseObjId, are never
     * in the body; the id comes from the row instead. The list is rebuilt on every call.
     */
    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
